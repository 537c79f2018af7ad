/*
 * Shared JSON key names for the protobuf/JSON helpers in this package; FIZZProtobufActionHelper
 * reads FA_ROOMID_KEY and FA_EXTENSIONS_KEY from here. The fields are declared in an interface, so
 * they are implicitly public, static and final. The string values must match the keys used on the
 * other side of each conversion.
 */
package com.syravel.sdk.core.protobuf.json;

public interface FIZZProtobufActionKeyHelper {

	public static String ID = "id",
						USERPROFILE = "userProfile",
						NICK = "nick",
						FCA_USER_LANG_KEY = "user_lang",
						FCA_USER_TRANS_LANG = "trans_lang", 
						FCA_MSG_KEY = "msg",
						FCA_TRANSLATED_MSG_KEY = "translated_msg",
						FCA_DATA = "data",
						FSA_STICKER_ID_KEY = "stickerId",
						FSA_PACK_ID_KEY = "packId",
						FSF_FILEURL = "fileUrl",
						FSA_TOPIC_ID_KEY = "topicId",
						TS_STATUS = "status",
						FA_FIZZUSERID_KEY = "fizz_user_id", 
						FA_TIMESTAMP_KEY = "timestamp",
						FA_ACTION_ID_KEY = "action_id",
						FA_FIELDS_KEY = "fields",
						FA_EXTENSIONS_KEY = "extensions",
						FCU_ROLE = "userRole",
						FCU_IDS = "ids", 
						FA_ROOMID_KEY = "roomID",
						KEY_ROOM_ADDED_USERS = "addedUsers",
						KEY_ROOM_REMOVED_USERS = "removedUsers",
						RS_AVATAR = "avatar",
						RS_PASSWORD = "password",
						RS_USERLIMIT = "userLimit",
						RS_SETTING = "setting",
						RS_NAME = "name",
						FA_CLIENT_ACTION_ID_KEY = "client_action_id";
}
