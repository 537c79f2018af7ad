/*
 * Public view of a pending-join update request that exposes the pending request info the request
 * was created for.
 */
package com.syravel.sdk.core.requests.updatependingjoinroomrequest;

import com.syravel.sdk.core.models.room.IFIZZPendingJoinRoomRequestInfo;
import com.syravel.sdk.core.requests.IFIZZRequest;

public interface IFIZZUpdatePendingJoinRoomRequest extends IFIZZRequest<IFIZZUpdatePendingJoinRoomRequest> {
    IFIZZPendingJoinRoomRequestInfo getPendingJoinRoomRequest();
}
