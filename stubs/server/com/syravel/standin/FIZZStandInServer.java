package com.syravel.standin;

import com.corundumstudio.socketio.AckMode;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.ExceptionListenerAdapter;
import com.corundumstudio.socketio.protocol.Packet;
import com.corundumstudio.socketio.protocol.PacketType;
import com.google.gson.Gson;
import com.google.protobuf.nano.MessageNano;
import com.sun.net.httpserver.HttpsServer;
import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnBatchEvents;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import io.netty.channel.ChannelHandlerContext;

/**
 * Stand-in for the chat service's server, for the SDK's tests and its example. One port on
 * 127.0.0.1 serves both Socket.IO (netty-socketio, Engine.IO 3, as socket.io-client 1.x speaks)
 * and the HTTP API under {@code /api/}; point the SDK at {@link #getUrl()} with the system
 * property {@code syravel.serverUrl}. The same HTTP routes are served over TLS on a second port
 * ({@link FIZZStandInTls}) for the topic and sticker-pack URLs, which the SDK fetches as https.
 * <p>
 * Everything it answers is computed from the request and the in-memory {@link FIZZStandInState}.
 * Each area of the protocol is a {@link FIZZStandInHandler} registered here; a handler registers
 * its events with {@link #onBinaryEvent}/{@link #onJsonEvent} and its paths with {@link #onHttp},
 * and tells clients about changes with {@link #push}, which wraps them in {@code onBatchEvents}
 * (the only event the SDK listens for) and sends them to every connection of the users concerned.
 * <p>
 * In a test: {@code server = new FIZZStandInServer(0); server.start(); ... server.stop();}. On its
 * own: {@link #main(String[])}.
 */
public class FIZZStandInServer {

    public static final String PORT_PROPERTY = "syravel.standin.port";
    public static final String APP_ID_PROPERTY = "syravel.standin.appId";
    public static final String APP_SECRET_PROPERTY = "syravel.standin.appSecret";
    /** "true" prints each event and request the server handles. */
    public static final String VERBOSE_PROPERTY = "syravel.standin.verbose";
    /** A data file (JSON, see {@link FIZZStandInState#loadData}) to load into the state at construction. */
    public static final String DATA_PROPERTY = "syravel.standin.data";
    public static final int DEFAULT_PORT = 8765;
    public static final String DEFAULT_APP_ID = "standin-app";
    public static final String DEFAULT_APP_SECRET = "standin-secret";
    public static final String HOST = "127.0.0.1";

    /** How long a connection refused for its token stays open for the client to read the error. */
    private static final long REFUSED_CLOSE_DELAY_MS = 3000;
    private static final int MAX_PAYLOAD = 16 * 1024 * 1024;

    /**
     * Answers one binary (nano) event; the returned message is the ack. The request is decoded
     * with the project's nano class for the event.
     */
    public interface BinaryEventHandler<T extends MessageNano> {
        MessageNano onEvent(FIZZStandInCall call, T request) throws Exception;
    }

    /**
     * Answers one JSON event; the returned Map (or String) is the ack.
     */
    public interface JsonEventHandler {
        Object onEvent(FIZZStandInCall call, Map<String, Object> request) throws Exception;
    }

    private interface SocketRegistration {
        void apply(SocketIOServer server);
    }

    private final int mRequestedPort;
    private volatile int mPort;
    private final FIZZStandInState mState;
    private final boolean mVerbose;
    private final List<FIZZStandInHandler> mHandlers = new ArrayList<>();
    private final List<SocketRegistration> mSocketRegistrations = new ArrayList<>();
    private final Map<String, FIZZStandInHttp.Route> mRoutes = new ConcurrentHashMap<>();
    private final Map<UUID, FIZZStandInSession> mSessions = new ConcurrentHashMap<>();
    private ScheduledExecutorService mScheduler;
    private SocketIOServer mSocketServer;
    private HttpsServer mHttpsServer;

    /**
     * A server with the default app id and secret (or those of the system properties).
     *
     * @param port the port to bind on 127.0.0.1; 0 picks a free one
     */
    public FIZZStandInServer(int port) {
        this(port, System.getProperty(APP_ID_PROPERTY, DEFAULT_APP_ID),
                System.getProperty(APP_SECRET_PROPERTY, DEFAULT_APP_SECRET));
    }

    public FIZZStandInServer(int port, String appId, String appSecret) {
        mRequestedPort = port;
        mState = new FIZZStandInState(appId, appSecret);
        mVerbose = Boolean.getBoolean(VERBOSE_PROPERTY);

        addHandler(new FIZZStandInAppApiHandler());
        addHandler(new FIZZStandInServiceStateHandler());
        addHandler(new FIZZStandInConnectionHandler());
        addHandler(new FIZZStandInRelationshipHandler());
        addHandler(new FIZZStandInProfileHandler());
        addHandler(new FIZZStandInRoomHandler());
        addHandler(new FIZZStandInRoomMembershipHandler());
        addHandler(new FIZZStandInJoinRequestHandler());
        addHandler(new FIZZStandInTransientRoomHandler());
        addHandler(new FIZZStandInActionHandler());
        addHandler(new FIZZStandInTopicHandler());
        addHandler(new FIZZStandInAccountFormHandler());
        addHandler(new FIZZStandInSearchHandler());
        addHandler(new FIZZStandInTranslationHandler());

        String dataFile = System.getProperty(DATA_PROPERTY);
        if (dataFile != null) {
            try {
                mState.loadData(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            } catch (IOException ex) {
                throw new IllegalStateException("cannot read " + dataFile, ex);
            }
        }
    }

    /**
     * Adds an area handler; its events take effect at the next {@link #start()}.
     */
    public final void addHandler(FIZZStandInHandler handler) {
        mHandlers.add(handler);
        handler.attach(this);
    }

    public FIZZStandInState getState() {
        return mState;
    }

    public String getAppId() {
        return mState.getAppSettings().appId;
    }

    public String getAppSecret() {
        return mState.getAppSettings().appSecret;
    }

    /**
     * The bound port, once started.
     */
    public int getPort() {
        return mPort;
    }

    /**
     * The port of the same routes over TLS ({@link FIZZStandInTls}), once started.
     */
    public int getTlsPort() {
        return mHttpsServer.getAddress().getPort();
    }

    /**
     * The server URL for the SDK ({@code syravel.serverUrl}), once started.
     */
    public String getUrl() {
        return "http://" + HOST + ":" + mPort;
    }

    // ---- Lifecycle ----------------------------------------------------------------------------

    /**
     * Binds and starts serving. With port 0 a free port is chosen (retried if another process
     * takes it first).
     */
    public synchronized void start() {
        if (mSocketServer != null) {
            return;
        }
        mScheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "standin-scheduler");
            thread.setDaemon(true);
            return thread;
        });
        startTls();
        int attempts = mRequestedPort == 0 ? 10 : 1;
        RuntimeException failure = null;
        for (int attempt = 0; attempt < attempts; attempt++) {
            int port = mRequestedPort == 0 ? freePort() : mRequestedPort;
            SocketIOServer server = createSocketServer(port);
            try {
                server.start();
                mSocketServer = server;
                mPort = port;
                return;
            } catch (RuntimeException ex) {
                failure = ex;
                server.stop();
            }
        }
        stop();
        throw new IllegalStateException("stand-in server could not bind " + HOST + ":" + mRequestedPort, failure);
    }

    /**
     * Closes every connection and the port. The state stays, so a later start() serves the same
     * users and rooms.
     */
    public synchronized void stop() {
        if (mHttpsServer != null) {
            mHttpsServer.stop(0);
            mHttpsServer = null;
        }
        if (mSocketServer != null) {
            mSocketServer.stop();
            mSocketServer = null;
        }
        if (mScheduler != null) {
            mScheduler.shutdownNow();
            mScheduler = null;
        }
        mSessions.clear();
    }

    private void startTls() {
        try {
            mHttpsServer = FIZZStandInTls.start(this);
        } catch (Exception ex) {
            stop();
            throw new IllegalStateException("stand-in server could not serve TLS", ex);
        }
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName(HOST))) {
            return socket.getLocalPort();
        } catch (IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private SocketIOServer createSocketServer(int port) {
        Configuration config = new Configuration();
        config.setHostname(HOST);
        config.setPort(port);
        // Every ack is sent by the handlers; an automatic empty ack would reach the SDK as a
        // missing answer.
        config.setAckMode(AckMode.MANUAL);
        config.setMaxFramePayloadLength(MAX_PAYLOAD);
        config.setMaxHttpContentLength(MAX_PAYLOAD);
        config.getSocketConfig().setReuseAddress(true);
        config.setExceptionListener(new ExceptionListenerAdapter() {
            @Override
            public void onEventException(Exception e, List<Object> args, SocketIOClient client) {
                error("event failed", e);
            }

            @Override
            public void onConnectException(Exception e, SocketIOClient client) {
                error("connect failed", e);
            }

            @Override
            public boolean exceptionCaught(ChannelHandlerContext ctx, Throwable e) {
                // A client closing its connection is routine.
                if (!(e instanceof IOException)) {
                    error("channel failed", e);
                }
                return true;
            }
        });

        SocketIOServer server = new SocketIOServer(config);
        server.setPipelineFactory(new FIZZStandInChannelInitializer(this));
        server.addConnectListener(this::onConnect);
        server.addDisconnectListener(this::onDisconnect);
        for (SocketRegistration registration : mSocketRegistrations) {
            registration.apply(server);
        }
        return server;
    }

    // ---- Connections --------------------------------------------------------------------------

    /**
     * Accepts a connection whose handshake token belongs to a user. Any other is refused the way
     * the SDK reads it (§1.1): an error packet {@code {status:false, errorCode, errorMsg}} (301
     * invalid token, 303 token missing), which fails its initialization and makes it close the
     * socket; the server closes it too a little later.
     */
    private void onConnect(SocketIOClient client) {
        String token = client.getHandshakeData().getSingleUrlParam("token");
        String userId = mState.userIdForToken(token);
        if (userId == null) {
            boolean missing = token == null || token.isEmpty() || "null".equals(token);
            refuse(client, missing ? FIZZPErrorCodes.ERROR_TOKEN_MISSING : FIZZPErrorCodes.ERROR_INVALID_TOKEN,
                    missing ? "Token missing" : "Invalid token");
            return;
        }
        FIZZStandInSession session = new FIZZStandInSession(client, userId);
        mSessions.put(client.getSessionId(), session);
        log("connected " + userId + " (" + client.getSessionId() + ")");
        for (FIZZStandInHandler handler : mHandlers) {
            handler.onConnect(session);
        }
    }

    /**
     * The error packet's payload is the JSON object as a string: socket.io-client 1.x accepts
     * only a string there, and the SDK parses that string as a JSON object.
     */
    private void refuse(SocketIOClient client, int errorCode, String errorMsg) {
        log("refused connection: " + errorMsg);
        Map<String, Object> error = new LinkedHashMap<>();
        error.put("status", false);
        error.put("errorCode", errorCode);
        error.put("errorMsg", errorMsg);
        Packet packet = new Packet(PacketType.MESSAGE);
        packet.setSubType(PacketType.ERROR);
        packet.setNsp("");
        packet.setData(new Gson().toJson(error));
        client.send(packet);
        ScheduledExecutorService scheduler = mScheduler;
        if (scheduler != null) {
            scheduler.schedule(() -> {
                if (client.isChannelOpen()) {
                    client.disconnect();
                }
            }, REFUSED_CLOSE_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void onDisconnect(SocketIOClient client) {
        FIZZStandInSession session = mSessions.remove(client.getSessionId());
        if (session != null) {
            log("disconnected " + session.getUserId() + " (" + client.getSessionId() + ")");
            for (FIZZStandInHandler handler : mHandlers) {
                handler.onDisconnect(session);
            }
        }
    }

    /**
     * The open connections of a user.
     */
    public List<FIZZStandInSession> sessionsOf(String userId) {
        List<FIZZStandInSession> sessions = new ArrayList<>();
        for (FIZZStandInSession session : mSessions.values()) {
            if (session.getUserId().equals(userId)) {
                sessions.add(session);
            }
        }
        return sessions;
    }

    /**
     * Sets the service state ({@link FIZZStandInState#setServiceState}). A service suspended from
     * now on drops every connection, as the real one does: the SDK takes the server-side
     * disconnect as a reason to ask service_state. A planned window (suspension imminent first)
     * closes nothing: the SDK asks again at its start by itself.
     */
    public void setServiceState(int state, int reason, long suspensionStartTs, long suspensionEndTs) {
        mState.setServiceState(state, reason, suspensionStartTs, suspensionEndTs);
        synchronized (mState) {
            if (mState.getServiceState().stateAt(System.currentTimeMillis()) != FIZZStandInState.SERVICE_SUSPENDED) {
                return;
            }
        }
        for (FIZZStandInSession session : mSessions.values()) {
            log("service suspended: closing " + session.getUserId() + " (" + session.getClient().getSessionId() + ")");
            session.getClient().disconnect();
        }
    }

    // ---- Registration -------------------------------------------------------------------------

    /**
     * Registers a binary event: the payload is decoded into a fresh {@code requestFactory}
     * message and the handler's answer is sent back as the binary ack. Events from refused
     * connections are not answered.
     */
    public <T extends MessageNano> void onBinaryEvent(String eventName, Supplier<T> requestFactory,
                                                      BinaryEventHandler<T> handler) {
        mSocketRegistrations.add(server -> server.addEventListener(eventName, byte[].class, (client, data, ackRequest) -> {
            FIZZStandInSession session = mSessions.get(client.getSessionId());
            if (session == null) {
                log("ignored " + eventName + " from a refused connection");
                return;
            }
            try {
                T request = MessageNano.mergeFrom(requestFactory.get(), data == null ? new byte[0] : data);
                log(session.getUserId() + " -> " + eventName);
                FIZZStandInCall call = new FIZZStandInCall(session);
                MessageNano answer = handler.onEvent(call, request);
                FIZZStandInServiceStateHandler.addWarning(answer, mState);
                if (answer != null && ackRequest.isAckRequested()) {
                    ackRequest.sendAckData((Object) MessageNano.toByteArray(answer));
                }
                call.runAfterAck();
            } catch (Exception ex) {
                error(eventName + " failed", ex);
            }
        }));
    }

    /**
     * Registers a JSON event: the payload arrives as a Map, the handler's answer is the ack.
     */
    public void onJsonEvent(String eventName, JsonEventHandler handler) {
        mSocketRegistrations.add(server -> server.addEventListener(eventName, Object.class, (client, data, ackRequest) -> {
            FIZZStandInSession session = mSessions.get(client.getSessionId());
            if (session == null) {
                log("ignored " + eventName + " from a refused connection");
                return;
            }
            try {
                @SuppressWarnings("unchecked")
                Map<String, Object> request = data instanceof Map ? (Map<String, Object>) data
                        : Collections.<String, Object>emptyMap();
                log(session.getUserId() + " -> " + eventName);
                FIZZStandInCall call = new FIZZStandInCall(session);
                Object answer = handler.onEvent(call, request);
                FIZZStandInServiceStateHandler.addWarning(answer, mState);
                if (answer != null && ackRequest.isAckRequested()) {
                    ackRequest.sendAckData(answer);
                }
                call.runAfterAck();
            } catch (Exception ex) {
                error(eventName + " failed", ex);
            }
        }));
    }

    /**
     * Registers the route of an HTTP path under {@code /api/} (any method).
     */
    public void onHttp(String path, FIZZStandInHttp.Route route) {
        mRoutes.put(path, route);
    }

    FIZZStandInHttp.Response handleHttp(FIZZStandInHttp.Request request) {
        FIZZStandInHttp.Route route = mRoutes.get(request.getPath());
        if (route == null) {
            log("HTTP " + request.getMethod() + " " + request.getPath() + ": no such path");
            return FIZZStandInHttp.Response.errorDesc(404, "No such path: " + request.getPath());
        }
        try {
            log("HTTP " + request.getMethod() + " " + request.getPath());
            return route.handle(request);
        } catch (Exception ex) {
            error("HTTP " + request.getPath() + " failed", ex);
            return FIZZStandInHttp.Response.errorDesc(500, "Internal error: " + ex);
        }
    }

    // ---- Pushes -------------------------------------------------------------------------------

    /**
     * One entry of an onBatchEvents push: the event name and its serialized nano message.
     */
    public static FIZZPOnBatchEvents.FIZZBatchEventP event(String name, MessageNano message) {
        FIZZPOnBatchEvents.FIZZBatchEventP event = new FIZZPOnBatchEvents.FIZZBatchEventP();
        event.name = name;
        event.data = MessageNano.toByteArray(message);
        return event;
    }

    /**
     * Pushes one event to every connection of the given users.
     */
    public void push(Collection<String> userIds, String name, MessageNano message) {
        push(userIds, event(name, message));
    }

    /**
     * Pushes events, in order, in one onBatchEvents to every connection of the given users.
     */
    public void push(Collection<String> userIds, FIZZPOnBatchEvents.FIZZBatchEventP... events) {
        byte[] batch = batch(events);
        for (String userId : new LinkedHashSet<>(userIds)) {
            for (FIZZStandInSession session : sessionsOf(userId)) {
                send(session, batch, events);
            }
        }
    }

    /**
     * Pushes one event to a single connection (sync answers go only to the connection that
     * asked).
     */
    public void push(FIZZStandInSession session, String name, MessageNano message) {
        push(session, event(name, message));
    }

    public void push(FIZZStandInSession session, FIZZPOnBatchEvents.FIZZBatchEventP... events) {
        send(session, batch(events), events);
    }

    private static byte[] batch(FIZZPOnBatchEvents.FIZZBatchEventP... events) {
        FIZZPOnBatchEvents.FIZZOnBatchEventsP batch = new FIZZPOnBatchEvents.FIZZOnBatchEventsP();
        batch.pubTimestamp = String.valueOf(System.currentTimeMillis());
        batch.event = events;
        return MessageNano.toByteArray(batch);
    }

    private void send(FIZZStandInSession session, byte[] batch, FIZZPOnBatchEvents.FIZZBatchEventP... events) {
        if (mVerbose) {
            StringBuilder names = new StringBuilder();
            for (FIZZPOnBatchEvents.FIZZBatchEventP event : events) {
                names.append(names.length() == 0 ? "" : ", ").append(event.name);
            }
            log(session.getUserId() + " <- onBatchEvents[" + names + "]");
        }
        session.getClient().sendEvent("onBatchEvents", (Object) batch);
    }

    // ---- Logging ------------------------------------------------------------------------------

    void log(String message) {
        if (mVerbose) {
            System.out.println("[stand-in] " + message);
        }
    }

    static void error(String message, Throwable ex) {
        System.err.println("[stand-in] " + message + ": " + ex);
        ex.printStackTrace();
    }

    // ---- Running on its own -------------------------------------------------------------------

    /**
     * Runs the stand-in until the process is killed. Port: first argument, else the system
     * property {@value #PORT_PROPERTY}, else {@value #DEFAULT_PORT}; app id and secret from
     * {@value #APP_ID_PROPERTY} / {@value #APP_SECRET_PROPERTY}.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT);
        FIZZStandInServer server = new FIZZStandInServer(port);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Stand-in chat server at " + server.getUrl()
                + " (set -Dsyravel.serverUrl=" + server.getUrl() + "), TLS on port " + server.getTlsPort());
        System.out.println("App id: " + server.getAppId() + "  App secret: " + server.getAppSecret());
        System.out.flush();
        Thread.currentThread().join();
    }
}
