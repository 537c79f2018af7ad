/*
 * Read-only view of a join request, giving the room id and the optional password.
 */
package com.syravel.sdk.core.requests.joinroom;

import com.syravel.sdk.core.requests.IFIZZRequest;

public interface IFIZZJoinRoomRequest extends IFIZZRequest<IFIZZJoinRoomRequest> {

    String getPassword();

    String getRoomId();

}
