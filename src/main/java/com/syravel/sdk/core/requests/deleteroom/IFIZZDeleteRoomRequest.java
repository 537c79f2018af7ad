/*
 * Read-only view of a delete-room request, exposing only the target room id.
 */
package com.syravel.sdk.core.requests.deleteroom;

import com.syravel.sdk.core.requests.IFIZZRequest;

public interface IFIZZDeleteRoomRequest extends IFIZZRequest<IFIZZDeleteRoomRequest> {

    String getRoomId();

}
