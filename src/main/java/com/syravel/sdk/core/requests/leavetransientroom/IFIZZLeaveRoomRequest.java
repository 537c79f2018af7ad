package com.syravel.sdk.core.requests.leavetransientroom;

import com.syravel.sdk.core.requests.IFIZZRequest;

/**
 * Read-only view of a leave-room request, exposing only the target room id.
 */
public interface IFIZZLeaveRoomRequest extends IFIZZRequest<IFIZZLeaveRoomRequest> {

    /**
     * Get room id.
     *
     * @return room id.
     */
    String getRoomId();
}
