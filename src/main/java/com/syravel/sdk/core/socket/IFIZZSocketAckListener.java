package com.syravel.sdk.core.socket;

import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.IFIZZRequest;

import org.json.JSONObject;

/**
 * Receives the result of one socket request. FIZZSocketManager calls it on the executor thread,
 * after the reply was converted to JSON and checked for server status.
 */
public interface IFIZZSocketAckListener {
    /**
     * result is null on the error paths (timeout, no reply, a reply that does not decode); error is
     * then set.
     */
    void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error);
}
