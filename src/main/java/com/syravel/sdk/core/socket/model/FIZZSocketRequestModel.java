package com.syravel.sdk.core.socket.model;

import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.socket.FIZZSocketConstant;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import org.json.JSONObject;

/**
 * One request from FIZZSocketManager to the transport. The constructor used decides the type:
 * a byte[] payload makes a binary event, a JSONObject with an event name a JSON event, and the
 * type-only forms are control requests (token update, connect, disconnect) that send no event.
 * It is also the object posted on the Otto bus to FIZZSocketService.
 */
public class FIZZSocketRequestModel {
    private FIZZSocketConstant.FizzOttoRequestType mType;
    private IFIZZRequest mFizzRequest;
    /**
     * Null for control requests.
     */
    private String mEventName;
    private byte[] mByteRequest;
    private JSONObject mJSONRequest;
    private boolean mShouldTimeout;
    private IFIZZSocketAckListener mAckListener;

    /**
     * Control request with no payload: connect, disconnect, or disconnect and unregister events.
     */
    public FIZZSocketRequestModel(FIZZSocketConstant.FizzOttoRequestType type) {
        mType = type;
    }

    /**
     * Control request with a JSON payload, e.g. FIZZ_UPDATE_USER_TOKEN with {"token": ...}.
     */
    public FIZZSocketRequestModel(FIZZSocketConstant.FizzOttoRequestType type, JSONObject jsonRequest, boolean shouldTimeout, IFIZZSocketAckListener ackListener) {
        mType = type;
        mJSONRequest = jsonRequest;
        mShouldTimeout = shouldTimeout;
        mAckListener = ackListener;
    }

    /**
     * JSON event (fetchAppMeta); the type is FIZZ_REQUEST_TYPE_JSON.
     */
    public FIZZSocketRequestModel(IFIZZRequest fizzRequest, String eventName, JSONObject jsonRequest, boolean shouldTimeout, IFIZZSocketAckListener ackListener) {
        mType = FIZZSocketConstant.FizzOttoRequestType.FIZZ_REQUEST_TYPE_JSON;
        mFizzRequest = fizzRequest;
        mEventName = eventName;
        mJSONRequest = jsonRequest;
        mShouldTimeout = shouldTimeout;
        mAckListener = ackListener;
    }

    /**
     * Protobuf event whose serialized message travels as a binary attachment; the type is
     * FIZZ_REQUEST_TYPE_BINARY.
     */
    public FIZZSocketRequestModel(IFIZZRequest fizzRequest, String eventName, byte[] byteRequest, boolean shouldTimeout, IFIZZSocketAckListener ackListener) {
        mType = FIZZSocketConstant.FizzOttoRequestType.FIZZ_REQUEST_TYPE_BINARY;
        mFizzRequest = fizzRequest;
        mEventName = eventName;
        mByteRequest = byteRequest;
        mShouldTimeout = shouldTimeout;
        mAckListener = ackListener;
    }

    public FIZZSocketConstant.FizzOttoRequestType getType() {
        return mType;
    }

    public IFIZZRequest getFizzRequest() {
        return mFizzRequest;
    }

    public String getEventName() {
        return mEventName;
    }

    public byte[] getByteRequest() {
        return mByteRequest;
    }

    public JSONObject getJSONRequest() {
        return mJSONRequest;
    }

    /**
     * True when the ack is to be tracked by FIZZSocketAckHandler and answered with a timeout error
     * if the server does not reply.
     */
    public boolean shouldTimeout() {
        return mShouldTimeout;
    }

    public IFIZZSocketAckListener getAckListener() {
        return mAckListener;
    }
}
