package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.IFIZZObject;

/**
 * IFIZZPendingJoinRoomRequestInfo is an interface definition for a class that holds pending join
 * room request information.
 *
 */

public interface IFIZZPendingJoinRoomRequestInfo extends IFIZZObject {
    /**
     * The user asking to join the room given by getRoomId.
     */
    String getUserId();
    String getRoomId();
    boolean isRequestPending();
}
