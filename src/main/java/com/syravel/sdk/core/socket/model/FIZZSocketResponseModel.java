package com.syravel.sdk.core.socket.model;

import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

/**
 * One thing the transport hands back to FIZZSocketManager: a connection event, a pushed event or
 * an ack result. An ack result carries the original request and listener, so the manager needs no
 * table of pending requests. It is also the object FIZZSocketService posts on the Otto bus.
 */
public class FIZZSocketResponseModel {
    /**
     * Never null: FIZZSocketManager switches on it.
     */
    private String mEventName;
    private IFIZZRequest mFizzRequest;
    /**
     * The raw payload as the socket gave it: byte[] for binary acks and events, a JSON object or
     * string for fetchAppMeta.
     */
    private Object mEventData;
    private IFIZZError mError;
    private IFIZZSocketAckListener mAckListener;

    /**
     * Connection event with no payload and no error (connect, reconnect).
     */
    public FIZZSocketResponseModel(String eventName) {
        mEventName = eventName;
    }

    /**
     * Connection event with a possible error (disconnect, connect_error, error).
     */
    public FIZZSocketResponseModel(String eventName, IFIZZError error) {
        mEventName = eventName;
        mError = error;
    }

    /**
     * Pushed event with its payload (onBatchEvents).
     */
    public FIZZSocketResponseModel(String eventName, Object eventData) {
        mEventName = eventName;
        mEventData = eventData;
    }

    /**
     * Ack result for a request sent under eventName.
     */
    public FIZZSocketResponseModel(IFIZZRequest fizzRequest, String eventName, Object eventData, IFIZZError error, IFIZZSocketAckListener ackListener) {
        mFizzRequest = fizzRequest;
        mEventName = eventName;
        mEventData = eventData;
        mError = error;
        mAckListener = ackListener;
    }

    public String getEventName() {
        return mEventName;
    }

    public IFIZZRequest getFizzRequest() {
        return mFizzRequest;
    }

    public IFIZZError getError() {
        return mError;
    }

    public Object getEventData() {
        return mEventData;
    }

    public IFIZZSocketAckListener getAckListener() {
        return mAckListener;
    }
}
