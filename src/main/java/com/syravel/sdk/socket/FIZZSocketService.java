/*
 * Runs in an Android service that owns one socket.io connection to the chat server and bridges it
 * to the SDK over the Otto bus. The start intent supplies the user token, internal id and server
 * URL, and connectToSocket must run after these are set, since the connection query carries the
 * token. Requests arrive as FIZZSocketRequestModel through onSocketPostRequest, which is
 * subscribed from onCreate on. Emits, acks and every connection event come back as
 * FIZZSocketResponseModel posts on the same bus, carrying an IFIZZError when something failed. The
 * socket, token and id are shared by all methods, and the token can be replaced at runtime to
 * force a reconnect.
 */
package com.syravel.sdk.socket;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZDataModelRequestImpl;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.socket.FIZZSocketAck;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;
import com.syravel.sdk.core.socket.model.FIZZSocketRequestModel;
import com.syravel.sdk.core.socket.model.FIZZSocketResponseModel;
import com.syravel.sdk.socket.otto.FIZZBusProvider;
import com.squareup.otto.Subscribe;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FIZZSocketService extends Service {

    private static final String TAG = FIZZSocketService.class.getSimpleName();

    /**
     * Passed into every FIZZErrorImpl this service creates.
     */
    private int mInternalFizzId;
    /**
     * Sent in the connection query; replaced by updateUserToken, which then reconnects.
     */
    private String mUserToken;

    /**
     * Null until the first connectToSocket; each connect builds a fresh socket rather than reusing
     * this one.
     */
    private Socket mSocket = null;
    private String mServerUrl;

    /**
     * Lets a client in the same process bound through onBind call the service's methods directly.
     */
    public class LocalBinder extends Binder {
        public FIZZSocketService getService() {

            return FIZZSocketService.this;
        }
    }

    private final IBinder myBinder = new LocalBinder();

    private String getClassName() {

        return getClass().getName();
    }

    @Override
    public void onCreate() {

        super.onCreate();

        try {
            // Without this registration no bus request reaches onSocketPostRequest; a failure is
            // only logged.
            FIZZBusProvider.getInstance().register(this);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Extras are copied only when present, so a null intent keeps the values already held
            // by this instance.
            if (intent != null && intent.getExtras() != null) {
                mUserToken = intent.getExtras().getString("fizz_userToken");
                mInternalFizzId = intent.getExtras().getInt("fizz_internalFizzId");
                mServerUrl = intent.getExtras().getString("fizz_server_url");
            }

            // With no token no connection is attempted; a later FIZZ_REQUEST_CONNECT_SOCKET can
            // still connect.
            if (mUserToken != null) {
                connectToSocket();
            }

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        // Asks the system to recreate the service after killing it; the recreated instance gets a
        // null intent and so has no token to connect with.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        try {
            super.onDestroy();
            disconnectToSocket();
            // Unregistering from the bus stops further requests from reaching a destroyed service.
            FIZZBusProvider.getInstance().unregister(this);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

    }

    @Override
    public IBinder onBind(Intent intent) {

        return myBinder;
    }

    /**
     * Builds a new connection: forceNew keeps it from sharing a manager with an earlier socket,
     * secure and websocket-only fix the transport, and the query carries the token and API
     * version, e.g. token "abc" gives "token=abc&apiVersion=v4.0". A malformed server URL is
     * reported on the bus as a connect_error.
     */
    public void connectToSocket() {

        IO.Options opts = new IO.Options();

        // force new connection
        opts.forceNew = true;
        opts.secure = true;

        opts.query = "token=" + mUserToken + "&apiVersion=v4.0";

        opts.transports = new String[]{"websocket"};

        try {
            // Listeners come off the old socket before it is closed, so its closing events are not
            // posted as if they came from the new connection.
            if (mSocket != null) {
                unregisterListeners();
                mSocket.close();
            }
            FIZZLog.dev("CONNECTION_FLOW: FIZZ SERVER URL: " + mServerUrl);
            mSocket = IO.socket(mServerUrl, opts);
            // Listeners are attached before connect() so the first connect event is not missed.
            registerListeners();
            mSocket.connect();
        } catch (URISyntaxException exc) {
            FIZZLog.e(exc);

            IFIZZError fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown, exc.getMessage(), mInternalFizzId);
            FIZZBusProvider.getInstance().post(new FIZZSocketResponseModel("connect_error", fizzError));
        }
    }

    /**
     * Disconnects the socket, including one still connecting or reconnecting. Listeners stay
     * attached and the socket object is kept until connectToSocket replaces it.
     */
    public void disconnectToSocket() {

        try {
            if (this.mSocket != null) {
                this.mSocket.disconnect();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Removes the listeners first, so the disconnect this causes is not posted on the bus, and
     * calls disconnect only while the socket is connected.
     */
    public void disconnectToSocketAndUnregisterEvent() {

        try {
            unregisterListeners();
            if (this.mSocket != null && this.mSocket.connected()) {
                this.mSocket.disconnect();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * connectToSocket replaces the socket, so the reconnect uses the current mUserToken.
     */
    public void reconnectToSocket() {

        try {
            this.disconnectToSocket();
            this.connectToSocket();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Attaches the same listener objects that unregisterListeners removes; off() only detaches by
     * reference. With no socket yet the resulting exception is logged.
     */
    private void registerListeners() {

        try {
            this.mSocket.on("connect", onConnectListener);
            this.mSocket.on("disconnect", onDisconnectListener);
            this.mSocket.on("connect_error", onConnectErrorListener);
            this.mSocket.on("error", onErrorListener);
            this.mSocket.on("connect_timeout", onTimeOutListener);
            this.mSocket.on("reconnect", onReconnectListener);

            this.mSocket.on("onBatchEvents", onBatchEventListener);

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void unregisterListeners() {

        try {
            this.mSocket.off("connect", onConnectListener);
            this.mSocket.off("disconnect", onDisconnectListener);
            this.mSocket.off("connect_error", onConnectErrorListener);
            this.mSocket.off("error", onErrorListener);
            this.mSocket.off("connect_timeout", onTimeOutListener);
            this.mSocket.off("reconnect", onReconnectListener);

            this.mSocket.off("onBatchEvents", onBatchEventListener);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Each event listener turns a socket event into a FIZZSocketResponseModel posted on the bus
     * under the same event name.
     */
    private Emitter.Listener onConnectListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            try {
                FIZZLog.d(TAG, "onConnectListener");
                FIZZBusProvider.getInstance().post(new FIZZSocketResponseModel("connect"));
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
                FIZZBusProvider.getInstance().post(new FIZZSocketResponseModel("reconnect"));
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
                IFIZZError fizzError = null;

                // socket.io passes the disconnect reason first; only a server-initiated close ("io
                // server disconnect") is reported as ErrorServiceUnavailable, and other reasons
                // post a null error.
                Object result = args[0];
                if (result.equals("io server disconnect")) {
                    fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorServiceUnavailable, mInternalFizzId);
                }

                FIZZBusProvider.getInstance().post(new FIZZSocketResponseModel("disconnect", fizzError));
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
                IFIZZError fizzError = onSocketError(result);

                // A reply that could not be parsed is reported as ErrorConnectionFailure; a reply
                // whose status is true gives a null error.
                if (fizzError != null && fizzError.getErrorCode() == FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown) {
                    fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorConnectionFailure, mInternalFizzId);
                }

                FIZZBusProvider.getInstance().post(new FIZZSocketResponseModel("connect_error", fizzError));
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

                if (fizzError != null && fizzError.getErrorCode() == FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown) {
                    fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorConnectionFailure, mInternalFizzId);
                }

                FIZZBusProvider.getInstance().post(new FIZZSocketResponseModel("error", fizzError));
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };

    private Emitter.Listener onTimeOutListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            try {
                // A timeout is only logged and nothing is posted on the bus.
                FIZZLog.d(TAG, "onTimeOutListener");
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };

    private Emitter.Listener onBatchEventListener = new Emitter.Listener() {

        @Override
        public void call(Object... args) {

            try {
                // The batch payload is forwarded as received, without parsing.
                FIZZBusProvider.getInstance().post(new FIZZSocketResponseModel("onBatchEvents", args[0]));
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    };

    /**
     * Turns an error payload into an IFIZZError by stringifying it and parsing it as JSON. A JSON
     * object whose "status" is false becomes an error built from that object, and a true status
     * gives null. Any parsing failure, including a payload that is not a JSON object (e.g. plain
     * text), becomes ErrorCodeUnKnown carrying the exception message.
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

                boolean isValidResponse = FIZZUtil.parseKey(getClassName(), json, "status", boolean.class).booleanValue();
                if (isValidResponse == false) {
                    fizzError = FIZZErrorImpl.create(json, mInternalFizzId);
                }
            }
        } catch (Exception ex) {

            fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeUnKnown, ex.getMessage(), mInternalFizzId);
        }

        return fizzError;
    }

    /**
     * Takes the new token from the "token" key and reconnects so it goes into the query. A missing
     * key is logged and the existing connection is kept.
     */
    private void updateUserToken(JSONObject jsonObject) {

        try {
            mUserToken = jsonObject.getString("token");
            reconnectToSocket();
        } catch (JSONException e) {
            FIZZLog.e(e);
        }
    }

    /**
     * Sends params under eventName with a fresh FIZZSocketAck per call. When the ack fires, or
     * times out if shouldTimeout is set, the result is checked by isValidResponse and posted back
     * with the original request and ackListener so the receiver can match it. With no socket yet
     * the exception is logged and nothing is posted.
     */
    public void emitJson(final IFIZZRequest fizzRequest, final String eventName, final JSONObject params, boolean shouldTimeout, final IFIZZSocketAckListener ackListener) {

        try {
            Ack fetchAppMetaAck = new FIZZSocketAck(shouldTimeout) {

                @Override
                public void onResult(Object result) {

                    try {
                        final IFIZZError fizzError = isValidResponse(fizzRequest, this, result);
                        FIZZBusProvider.getInstance().post(new FIZZSocketResponseModel(fizzRequest, eventName, result, fizzError, ackListener));
                    } catch (Exception ex) {
                        FIZZLog.e(ex);
                    }
                }
            };

            mSocket.emit(eventName, params, fetchAppMetaAck);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

    }


    /**
     * Works like emitJson but sends raw bytes as the payload.
     */
    public void emitBinary(final IFIZZRequest request, final String eventName,
                           byte[] data, boolean shouldTimeout, final IFIZZSocketAckListener ackListener) {

        try {

            Ack ack = new FIZZSocketAck(shouldTimeout) {

                @Override
                public void onResult(Object result) {

                    final IFIZZError fizzError = isValidResponse(request, this, result);
                    FIZZBusProvider.getInstance().post(new FIZZSocketResponseModel(request, eventName, result, fizzError, ackListener));
                }
            };

            this.mSocket.emit(eventName, data, ack);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * A timeout takes precedence and gives ErrorNoAckResponse; otherwise a null result gives
     * ErrorResponseParsing, and any other result gives no error. The outcome, null included, is
     * written into the request so it holds the latest result. A request that is neither
     * FIZZRequestImpl nor FIZZDataModelRequestImpl fails the cast and is reported as
     * ErrorResponseParsing.
     */
    private FIZZErrorImpl isValidResponse(IFIZZRequest fizzRequest, FIZZSocketAck fizzSocketAck, Object result) {

        FIZZErrorImpl error = null;

        try {
            if (fizzSocketAck.isCallTimeout()) {
                error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorNoAckResponse, "Network Unavailability", mInternalFizzId);
            } else if (result == null) {
                error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorResponseParsing, "Invalid Response", mInternalFizzId);
            }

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

    @Subscribe
    public void onSocketPostRequest(FIZZSocketRequestModel request) {
        try {
            // Dispatches each bus request by its type; unknown types are ignored.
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
                    connectToSocket();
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
}
