package com.syravel.sdk.core.protobuf.nano;

public interface FIZZPRelationshipStatus {
    /**
     * Values are not sequential: 2 and 5 are unused, and FRIEND (3) is listed after 4. Compare by
     * constant rather than by range or order.
     */
    int BLOCKED                 = 0;
    /**
     * Friend Request Sent
     */
    int FRIEND_REQUEST_SENT     = 1;
    /**
     * Friend Request Rejected
     */
    int FRIEND_REQUEST_REJECTED = 4;
    /**
     * Friend
     */
    int FRIEND                  = 3;
    /**
     * Friend Request Cancelled
     */
    int FRIEND_REQUEST_CANCELLED = 7;
    /**
     * Un-Block
     */
    int UN_BLOCK                 = 6;
    /**
     * Un-Friend
     */
    int UN_FRIEND                = 8;
    /**
     * Follow
     */
    int FOLLOW                   = 9;
    /**
     * Un-Follow
     */
    int UN_FOLLOW                = 10;
    /**
     * Favourite Friend
     */
    int FAVOURITE_FRIEND         = 11;
    /**
     * Un-Favourite Friend
     */
    int UNFAVOURITE_FRIEND       = 12;
}
