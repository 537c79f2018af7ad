/*
 * Owns the socket.io client connection for one SDK instance and routes all traffic through it.
 * Outgoing work arrives as request models in emitRequestToSocket, which either emits JSON or
 * binary events with a timed acknowledgement, or connects, reconnects and disconnects. Lifecycle
 * events, batch events and acknowledgement results are each wrapped in a FIZZSocketResponseModel.
 * onReceiveSocketEvent then passes them to the socket manager on an executor thread. The user
 * token, set by connectToSocket or by a token update, is shared state that is read each time a
 * connection is built.
 */
package com.syravel.sdk.core.socket;

import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZDataModelRequestImpl;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.socket.model.FIZZSocketRequestModel;
import com.syravel.sdk.core.socket.model.FIZZSocketResponseModel;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FIZZSocketActivityEventHandler extends FIZZObject implements ISocketEventEmitter {

    private final static String TAG = FIZZSocketActivityEventHandler.class.getSimpleName();

    /**
     * Replaced on every connect, and the previous instance is closed first, so this handler keeps
     * at most one live socket.
     */
    private Socket mSocket;
    /**
     * Sent in the connection query, so a change takes effect only on the next
     * connectToSocketInternal.
     */
    private String mUserToken;

    private FIZZSocketActivityEventHandler(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * The constructor is private, so construction goes through here, which runs init before the
     * handler is returned.
     */
    public static FIZZSocketActivityEventHandler create(int internalFizzId) {
        FIZZSocketActivityEventHandler manager = new FIZZSocketActivityEventHandler(internalFizzId);
        manager.init();
        return manager;
    }

    /**
     * Keeps listeners attached, unlike disconnectToSocketAndUnregisterEvent, so the resulting
     * disconnect still reaches onDisconnectListener.
     */
    private void disconnectToSocket() {
        try {
            if (mSocket != null && mSocket.connected()) {
                mSocket.disconnect();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Listeners are removed before disconnecting, so the resulting disconnect event is not
     * forwarded to the socket manager.
     */
    private void disconnectToSocketAndUnregisterEvent() {
        try {
            unregisterListeners();
            if (mSocket != null && mSocket.connected()) {
                mSocket.disconnect();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }


    /**
     * Used after a token change: the old socket is disconnected and a new one is built with the
     * current mUserToken.
     */
    private void reconnectToSocket() {
        try {
            disconnectToSocket();
            connectToSocketInternal();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void connectToSocketInternal() {

        IO.Options opts = new IO.Options();
        // Uses the websocket transport only. forceNew makes IO.socket build a fresh manager rather
        // than reuse a cached one for the same URL.
        opts.transports = new String[]{"websocket"};
        opts.secure = true;
        opts.forceNew = true;
        // Example: for token abc the query is token=abc&apiVersion=v4.0.
        opts.query = "token=" + mUserToken + "&apiVersion=" + "v4.0";

        String serverUrl = getFizzManager().getSDKConfig().getServerUrl();

        FIZZLog.dev("CONNECTION_FLOW: " + "FIZZ SERVER URL: " + serverUrl);

        try {
            // Detaching listeners and closing the old socket first stops its late events from
            // reaching the manager alongside the new socket's events.
            if (mSocket != null) {
                unregisterListeners();
                mSocket.close();
            }
            // A malformed server URL makes IO.socket throw URISyntaxException. That case is
            // reported as a connect error with ErrorCodeUnKnown rather than rethrown.
            mSocket = IO.socket(serverUrl, opts);
            // Listeners are attached before connect so the connect event cannot be missed.
            registerListeners();
            mSocket.connect();
        } catch (URISyntaxException e) {
            FIZZLog.e(e);
            IFIZZError fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown, mInternalFizzId);
            onReceiveSocketEvent(new FIZZSocketResponseModel(io.socket.client.Socket.EVENT_CONNECT_ERROR, fizzError));
        }
    }


    /**
     * Each listener passed to on must be the same field instance that unregisterListeners passes
     * to off, or removal would not match.
     */
    private void registerListeners() {
        try {
            mSocket.on(io.socket.client.Socket.EVENT_CONNECT, onConnectListener);
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnectListener);
            mSocket.on(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);
            mSocket.on(io.socket.client.Socket.EVENT_ERROR, onErrorListener);
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onTimeOutListener);
            mSocket.on(Socket.EVENT_RECONNECT, onReconnectListener);
            mSocket.on(FIZZSocketConstant.EVENT_ON_BATCH_EVENTS, onBatchEventListener);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void unregisterListeners() {
        try {
            mSocket.off(io.socket.client.Socket.EVENT_CONNECT, onConnectListener);
            mSocket.off(Socket.EVENT_DISCONNECT, onDisconnectListener);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, onConnectErrorListener);
            mSocket.off(Socket.EVENT_ERROR, onErrorListener);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onTimeOutListener);
            mSocket.off(Socket.EVENT_RECONNECT, onReconnectListener);
            mSocket.off(FIZZSocketConstant.EVENT_ON_BATCH_EVENTS, onBatchEventListener);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private Emitter.Listener onConnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                FIZZLog.d(TAG, "onConnectListener");
                onReceiveSocketEvent(new FIZZSocketResponseModel(io.socket.client.Socket.EVENT_CONNECT));
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };

    private Emitter.Listener onReconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                FIZZLog.d(TAG, "onReconnectListener");
                onReceiveSocketEvent(new FIZZSocketResponseModel(io.socket.client.Socket.EVENT_RECONNECT));
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };

    private Emitter.Listener onDisconnectListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                FIZZLog.d(TAG, "onDisconnectListener");

                // args[0] is the disconnect reason from socket.io. Only a server-initiated
                // disconnect maps to ErrorServiceUnavailable; any other reason sends the event
                // with a null error.
                Object result = args[0];
                IFIZZError fizzError = null;
                if (result.equals("io server disconnect")) {
                    fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorServiceUnavailable, mInternalFizzId);
                }
                onReceiveSocketEvent(new FIZZSocketResponseModel(Socket.EVENT_DISCONNECT, fizzError));
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };

    private Emitter.Listener onConnectErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                FIZZLog.d(TAG, "onConnectErrorListener");
                Object result = args[0];
                // onSocketError returns null when the payload is JSON whose status is true, so the
                // event may carry no error.
                IFIZZError fizzError = onSocketError(result);

                // Payloads that cannot be parsed come back as ErrorCodeUnKnown and are reported as
                // ErrorConnectionFailure. Error codes the server supplies pass through unchanged.
                if (fizzError != null && fizzError.getErrorCode() == FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown) {
                    fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorConnectionFailure, mInternalFizzId);
                }

                onReceiveSocketEvent(new FIZZSocketResponseModel(Socket.EVENT_CONNECT_ERROR, fizzError));
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };

    private Emitter.Listener onErrorListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                FIZZLog.d(TAG, "onErrorListener");
                Object result = args[0];
                IFIZZError fizzError = onSocketError(result);

                // Same mapping as the connect error listener: an unknown code becomes a connection
                // failure.
                if (fizzError != null && fizzError.getErrorCode() == FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown) {
                    fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorConnectionFailure, mInternalFizzId);
                }
                onReceiveSocketEvent(new FIZZSocketResponseModel(io.socket.client.Socket.EVENT_ERROR, fizzError));
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };


    private Emitter.Listener onTimeOutListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // Only logs. No response model is sent for a connect timeout.
                FIZZLog.e(TAG, "Socket Connection Timed Out");
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };

    private Emitter.Listener onBatchEventListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                // The first argument is forwarded unparsed as the batch payload.
                onReceiveSocketEvent(new FIZZSocketResponseModel(FIZZSocketConstant.EVENT_ON_BATCH_EVENTS, args[0]));
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };

    /**
     * Turns an error payload into an IFIZZError. Example: if toString gives a JSON object with
     * status false, the error is built from that object. If status is true, the result is null.
     * Text that is not a JSON object makes the parse or cast throw, which gives ErrorCodeUnKnown
     * with the exception message.
     */
    private IFIZZError onSocketError(Object result) {
        IFIZZError fizzError = null;
        try {
            String serverCallback = result.toString();
            FIZZLog.e("Error Response:" + serverCallback);
            JSONObject json = (JSONObject) new JSONTokener(serverCallback).nextValue();
            if (json == null) {
                fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown, mInternalFizzId);
            } else {
                boolean isValidResponse = FIZZUtil.parseKey(mClassName, json, "status", boolean.class);
                if (!isValidResponse) {
                    fizzError = FIZZErrorImpl.create(json, mInternalFizzId);
                }
            }
        } catch (Exception ex) {
            fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown, ex.getMessage(), mInternalFizzId);
        }
        return fizzError;
    }

    /**
     * If the token key is missing, the JSONException is logged and neither the token nor the
     * connection changes.
     */
    private void updateUserToken(JSONObject jsonObject) {
        try {
            mUserToken = jsonObject.getString("token");
            reconnectToSocket();
        } catch (JSONException e) {
            FIZZLog.e(e);
        }
    }

    @Override
    public void emitRequestToSocket(FIZZSocketRequestModel request) {
        try {

            FIZZLog.appendFile("EmitRequestToSocket Socket Id: " + mSocket.id());

            // Binary and JSON requests are emitted with an ack; the other types change the
            // connection and emit nothing.
            switch (request.getType()) {
                case FIZZ_REQUEST_TYPE_BINARY:
                    emitBinary(request.getFizzRequest(), request.getEventName(), request.getByteRequest(), request.shouldTimeout(), request.getAckListener());
                    break;
                case FIZZ_REQUEST_TYPE_JSON:
                    emitJson(request.getFizzRequest(), request.getEventName(), request.getJSONRequest(), request.shouldTimeout(), request.getAckListener());
                    break;
                case FIZZ_UPDATE_USER_TOKEN:
                    updateUserToken(request.getJSONRequest());
                    break;
                case FIZZ_REQUEST_CONNECT_SOCKET:
                    connectToSocketInternal();
                    break;
                case FIZZ_REQUEST_DISCONNECT_SOCKET:
                    disconnectToSocket();
                    break;
                case FIZZ_REQUEST_DISCONNECT_SOCKET_UNREGISTER_EVENTS:
                    disconnectToSocketAndUnregisterEvent();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void emitJson(final IFIZZRequest fizzRequest, final String eventName, JSONObject params, boolean shouldTimeout, final IFIZZSocketAckListener ackListener) {
        try {
            // The ack registers with the timeout handler only when shouldTimeout is true;
            // otherwise onResult runs only on a server reply.
            final Ack fetchAppMetaAck = new FIZZSocketAck(shouldTimeout) {
                @Override
                public void onResult(Object result) {
                    try {
                        // isValidResponse runs first, so the request already carries its error
                        // when the response model is dispatched.
                        IFIZZError fizzError = isValidResponse(fizzRequest, this, result);
                        onReceiveSocketEvent(new FIZZSocketResponseModel(fizzRequest,
                                eventName,
                                result,
                                fizzError,
                                ackListener));
                    } catch (Exception ex) {
                        FIZZLog.e(ex);
                    }
                }
            };
            // params is sent as the single event argument, and the ack hands the first reply
            // argument, or null, to onResult.
            mSocket.emit(eventName, params, fetchAppMetaAck);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    @Override
    public void connectToSocket(String userToken) {
        try {
            mUserToken = userToken;
            connectToSocketInternal();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void emitBinary(final IFIZZRequest request, final String eventName, final byte[] data,
                            boolean shouldTimeout, final IFIZZSocketAckListener ackListener) {
        try {
            final Ack ack = new FIZZSocketAck(shouldTimeout) {
                @Override
                public void onResult(Object result) {
                    IFIZZError fizzError = isValidResponse(request, this, result);
                    onReceiveSocketEvent(new FIZZSocketResponseModel(request,
                            eventName,
                            result,
                            fizzError,
                            ackListener));
                }
            };
            // The byte array is sent as socket.io binary data, and the result takes the same path
            // as in emitJson.
            mSocket.emit(eventName, data, ack);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }


    /**
     * Timeout is checked before null because a timed-out ack also calls onResult with null; this
     * order separates ErrorNoAckResponse from ErrorResponseParsing. A valid result yields null,
     * and that null is still written to the request.
     */
    private FIZZErrorImpl isValidResponse(IFIZZRequest fizzRequest, FIZZSocketAck fizzSocketAck, Object result) {
        FIZZErrorImpl error = null;
        try {

            if (fizzSocketAck.isCallTimeout()) {
                error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorNoAckResponse, "Network Unavailability", mInternalFizzId);
            } else if (result == null) {
                error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorResponseParsing, "Invalid Response", mInternalFizzId);
            }

            // Any request that is not a FIZZRequestImpl is cast to FIZZDataModelRequestImpl. Any
            // other type throws ClassCastException, which is caught below, and
            // ErrorResponseParsing is returned.
            if (fizzRequest != null) {
                if (fizzRequest instanceof FIZZRequestImpl) {
                    FIZZRequestImpl requestImpl = (FIZZRequestImpl) fizzRequest;
                    requestImpl.setError(error);
                } else {
                    FIZZDataModelRequestImpl requestImpl = (FIZZDataModelRequestImpl) fizzRequest;
                    requestImpl.setError(error);
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorResponseParsing, "Invalid Response", mInternalFizzId);
        }
        return error;
    }

    /**
     * Socket and ack callbacks arrive on socket.io's threads, and handing off to
     * FIZZExecutorService runs the manager work elsewhere. The manager is looked up when the task
     * runs, and if it is null the response is dropped.
     */
    private void onReceiveSocketEvent(final FIZZSocketResponseModel response) {
        try {
            FIZZLog.appendFile("OnReceiveSocketEvent Socket Id: " + (mSocket != null ? mSocket.id() : null));

            FIZZExecutorService.executeTask(new FIZZRunnable() {
                @Override
                public void run() {
                    FIZZManager fizzManager = getFizzManager();
                    if (fizzManager != null) {
                        fizzManager.getSocketManager().onReceiveSocketEvent(response);
                    }
                }
            });

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }
}
