/*
 * Declares the integer error codes that responses carry in their errorCode field, grouped in
 * blocks by hundreds: 0 for no error, then codes from 100, 200, 300 and so on, up to the single
 * codes 1000 and 1001. The parsers in FIZZPFetchActionContent keep an incoming errorCode only if
 * it exactly matches one of these values and discard any other number. A code added here must
 * therefore also be added to those switch statements, or it will not survive parsing.
 */
package com.syravel.sdk.core.protobuf.nano;

/**
 * Fields declared in an interface are implicitly public static final, so each constant is a
 * compile-time int that callers can use directly as a switch case label.
 */
public interface FIZZPErrorCodes {
  /**
   * Zero is also the value an errorCode field holds after clear, and writeTo leaves zero off the
   * wire, so a response with no error sends no errorCode field at all.
   */
  int              ERROR_NONE = 0;

  int                   ERROR_INVALID_APPID = 100;
  int                   ERROR_APP_NOT_FOUND = 101;
  int                   ERROR_INVALID_APP_CREDENTIALS = 102;
  int                   ERROR_APP_DISABLED = 103;
  int                   ERROR_TRANSLATION_DISABLED = 104;

  int        ERROR_INTERNAL_ID_NOT_PROVIDED = 200;
  int        ERROR_GAME_USER_NOT_FOUND = 201;
  int        ERROR_FIZZ_USER_NOT_FOUND = 202;
  int        ERROR_FIZZ_ID_DUPLICATES = 203;
  int        ERROR_GAME_USER_ID_DUPLICATES = 204;
  int        ERROR_RELATIONSHIP_NOT_FOUND = 205;
  int        ERROR_NOT_A_BLOCKER = 206;
  int        ERROR_RELATIONSHIP_ALREADY_EXISTS = 207;
  int        ERROR_OPERATION_NOT_ALLOWED = 208;
  int        ERROR_ALREADY_FRIENDS = 209;
  int        ERROR_ALREADY_BLOCKED = 210;
  int        ERROR_MAX_RELATIONSHIP_LIMIT_REACHED = 211;
  int        ERROR_ROOM_OWNER_CANT_BE_MODIFIED = 212;
  int        ERROR_NEXT_OWNER_MUST_BE_A_MEMEBER = 213;
  int        ERROR_OWNER_CAN_NOT_PERFORM_THIS_OPERRATION = 214;
  int        ERROR_CONFLICTING_USER_ROLES = 215;
  int        ERROR_ALREADY_FOLLOWING = 216;
  int        ERROR_ALREADY_FAVOURITE = 217;
  int        ERROR_ANONYMOUS_USER_NOT_PERMITTED = 218;
  int        ERROR_BLOCKED_USER_LIMIT_EXCEEDED = 219;
  int        ERROR_CAN_NOT_ADD_ANONYMOUS_USER = 220;
  int        ERROR_ALREADY_REGISTERED = 221;
  int        ERROR_EMAIL_ALREADY_IN_USE = 222;
  int        ERROR_EMAIL_NOT_IN_USE = 223;
  int        ERROR_USER_IS_BANNED = 224;
  int        ERROR_USER_IS_BLOCKED = 225;
  int        ERROR_USER_IS_BLOCKER = 226;

  int        ERROR_DECODING_TOKEN = 300;
  int        ERROR_INVALID_TOKEN = 301;
  int        ERROR_TOKEN_EXPIRED = 302;
  int        ERROR_TOKEN_MISSING = 303;
  int        ERROR_UNAUTHORIZED_ACCESS_TOKEN = 304;

  int                  ERROR_DB_ERROR = 400;

  int            ERROR_SOCKET_NO_USER_BOUND = 500;

  int           ERROR_PERMISSION_DENIED = 600;

  int                  ERROR_ROOM_SETTINGS_NOT_ALLOWED = 700;
  int                  ERROR_ROOM_NOT_FOUND = 701;
  int        ERROR_ROOM_INVALID_PASSWORD = 702;
  int    ERROR_CREATE_GROUP_ROOM_LIMIT_EXCEEDED = 703;
  int             ERROR_ROOM_AVATAR_INVALID = 704;
  int              ERROR_ROOM_TYPE_DISABLED = 705;

  int        ERROR_ROOM_JOIN_INVALID_PASSWORD = 800;
  int        ERROR_ROOM_JOIN_INVITE_REQUIRED = 801;
  int        ERROR_ROOM_JOIN_NOT_ALLOWED = 802;
  int        ERROR_ROOM_JOIN_NOT_ALLOWED_ONE_X_ONE_ROOM = 803;
  int     ERROR_ROOM_MAX_USER_LIMIT = 804;
  int                 ERROR_ROOM_USER_ALREADY_ADDED = 805;
  int               ERROR_ROOM_USER_DOES_NOT_EXIST = 806;
  int       ERROR_USER_HAS_REQUESTED_TO_JOIN_ROOM = 807;
  int       ERROR_USER_REJECTED_INVITATION_BEFORE = 808;
  int              ERROR_OWNER_CAN_TRANSFER_OWNERSHIP = 809;
  int          ERROR_ANONYMOUS_USER_CANT_BE_MADE_OWNER = 810;
  int              ERROR_CANT_LEAVE_OR_KICK_FROM_GLOBAL_ROOM = 811;
  int            ERROR_CANT_LEAVE_OR_KICK_FROM_ONEXONE_ROOM = 812;
  int       ERROR_SUPER_MODE_CAN_PERFORM_THIS_ACTION = 813;
  int       ERROR_JOIN_ROOM_STATUS_CHANGED = 814;
  int             ERROR_INVALID_UPDATE_TYPE = 815;
  int   ERROR_KICKED_FROM_ROOM = 816;
  int        ERROR_ROOM_JOIN_REQUEST_DECLINED = 817;
  int    ERROR_TRANSIENT_ROOM_MAX_JOIN_PER_USER_LIMIT = 819;

  /**
   * The numbering is not contiguous across blocks, so a range test such as value >= 900 && value <
   * 1000 only groups codes by block; the parsers rely on exact matches.
   */
  int ERROR_MISSING_PARAMETER = 900;
  int              ERROR_INVALID_PARAMETER_FORMAT = 901;

  /**
   * 1000 and 1001 are two separate codes in the same thousand range, not the start of a block like
   * the groups above.
   */
  int                   ERROR_DISCONTINUED_API_VERSION = 1000;

  int                         ERROR_SERVER_MAINTENANCE = 1001;


}
