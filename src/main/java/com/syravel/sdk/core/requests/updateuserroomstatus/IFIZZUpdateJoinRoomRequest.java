/*
 * Read-only view of an update-room-status request, exposing the target room id and the requested
 * user status.
 */
package com.syravel.sdk.core.requests.updateuserroomstatus;

import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.requests.IFIZZRequest;

public interface IFIZZUpdateJoinRoomRequest extends IFIZZRequest<IFIZZUpdateJoinRoomRequest> {

    String getRoomId();
    FIZZDefines.FIZZRoomUserStatus getRoomStatus();
}
