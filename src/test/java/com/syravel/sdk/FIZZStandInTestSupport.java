package com.syravel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.managers.FIZZUserManager;
import com.syravel.sdk.core.models.maintenance.IFIZZStatus;
import com.syravel.sdk.core.sdkinterface.FIZZSDKConfig;
import com.syravel.sdk.core.sdkinterface.IFIZZConnectionListener;
import com.syravel.sdk.core.util.Base64;
import com.syravel.sdk.core.util.FIZZGsonFactory;
import com.syravel.sdk.engine.unity.FIZZUnityAck;
import com.syravel.sdk.engine.unity.bridge.FIZZUnityBridge;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityConnectionListener;
import com.syravel.sdk.platform.FIZZContextPlatform;
import com.syravel.standin.FIZZStandInServer;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server and connects users through FIZZUnityBridge the way Unity does:
 * createOrFindUser with the Base64 user id, then initialize with the config JSON. Each test class
 * runs in its own JVM (see the pom), so the SDK's process-wide state starts fresh per class.
 */
public final class FIZZStandInTestSupport {

    public static final int SANDBOX_ENVIRONMENT = 40333;

    /** Connection callbacks heard by the listener connect() adds, in order. */
    public static final List<String> CONNECTION_EVENTS = new CopyOnWriteArrayList<>();

    private FIZZStandInTestSupport() {
    }

    public static FIZZStandInServer startServer() throws Exception {
        FIZZStandInServer server = new FIZZStandInServer(0);
        server.start();
        System.setProperty(FIZZSDKConfig.SERVER_URL_PROPERTY, server.getUrl());
        return server;
    }

    /**
     * Unity's createOrFindUser: returns {data, error} as the ack gives them.
     */
    public static String[] createOrFindUser(FIZZStandInServer server, String secret, String userId) {
        final String[] result = new String[2];
        FIZZUnityBridge.getInstance().createOrFindUser(secret, server.getAppId(),
                Base64.encode(userId.getBytes()), SANDBOX_ENVIRONMENT, (data, error) -> {
                    result[1] = error;
                    result[0] = data;
                });
        FIZZLooperWait.until("createOrFindUser ack", () -> result[0] != null);
        return result;
    }

    /**
     * Unity's initialize with the config JSON of the given token; returns the ack's error ("" for
     * none) once the ack has come.
     */
    public static String initialize(Activity activity, FIZZStandInServer server, String token) throws Exception {
        final String[] error = new String[1];
        String initParams = new JSONObject().put("token", token).put("gameId", server.getAppId())
                .put("sdkEnvironment", SANDBOX_ENVIRONMENT).toString();
        FIZZUnityBridge.getInstance().initialize(activity, initParams, (data, err) -> error[0] = err);
        FIZZLooperWait.until("initialize ack", () -> error[0] != null);
        return error[0];
    }

    /**
     * Creates the user on the stand-in and connects the SDK as that user; returns the activity.
     */
    public static Activity connect(FIZZStandInServer server, String userId) throws Exception {
        FIZZUnityBridge.getInstance().addConnectionListener(new IFIZZUnityConnectionListener() {
            @Override public void onFizzConnected() { CONNECTION_EVENTS.add("onFizzConnected"); }
            @Override public void onFizzDisconnected() { CONNECTION_EVENTS.add("onFizzDisconnected"); }
            @Override public void onServiceSuspended(String service) { CONNECTION_EVENTS.add("onServiceSuspended"); }
            @Override public void onServiceActive(String service) { CONNECTION_EVENTS.add("onServiceActive"); }
            @Override public void onServiceSuspensionImminent(String service) { CONNECTION_EVENTS.add("onServiceSuspensionImminent"); }
        });
        String token = new JSONObject(createOrFindUser(server, server.getAppSecret(), userId)[0]).getString("token");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("", initialize(activity, server, token));
        FIZZLooperWait.until("onFizzConnected", () -> CONNECTION_EVENTS.contains("onFizzConnected"));
        return activity;
    }

    /**
     * A listener of the given interface that records each callback as its method name followed by
     * its arguments (strings as they are, anything else as its JSON), e.g. for a Unity listener or
     * a second user's FIZZManager listener.
     */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getSimpleName();
            }
            StringBuilder call = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg instanceof String ? arg : FIZZGsonFactory.getInstance().toJson(arg));
            }
            calls.add(call.toString());
            return null;
        }));
    }

    /**
     * Waits for a recorded callback of the given method whose arguments mention the text; returns
     * the record.
     */
    public static String awaitCall(List<String> calls, String method, String text) {
        final String[] found = new String[1];
        FIZZLooperWait.until(method + " with " + text, () -> {
            for (String call : calls) {
                if (call.startsWith(method + " ") && call.contains(text)) {
                    found[0] = call;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Connects a second user in the same process, as the SDK allows: its own FIZZManager from
     * FIZZUserManager, a token from FIZZSDKConfig.createOrFindUser. The Unity bridge stays with
     * the first user.
     */
    public static FIZZManager connectOtherUser(FIZZStandInServer server, String userId) {
        final FIZZSDKConfig[] config = new FIZZSDKConfig[1];
        FIZZSDKConfig.createOrFindUser(server.getAppSecret(), server.getAppId(), userId,
                FIZZDefines.FIZZSDKEnvironment.getEnum(SANDBOX_ENVIRONMENT), (result, error) -> config[0] = result);
        FIZZLooperWait.until("token of " + userId, () -> config[0] != null);

        final boolean[] connected = new boolean[1];
        FIZZManager manager = FIZZUserManager.getInstance().createFizzManagerForUser();
        manager.addConnectionListener(new IFIZZConnectionListener() {
            @Override public void onFizzConnected() { connected[0] = true; }
            @Override public void onFizzDisconnected() { }
            @Override public void onServiceActive(IFIZZStatus status) { }
            @Override public void onServiceSuspensionImminent(IFIZZStatus status) { }
            @Override public void onServiceSuspended(IFIZZStatus status) { }
        });
        manager.initialize(FIZZContextPlatform.create(RuntimeEnvironment.getApplication()), config[0], error -> { });
        FIZZLooperWait.until("onFizzConnected of " + userId, () -> connected[0]);
        return manager;
    }

    /**
     * Runs a Unity process call and waits for its ack; returns {data, error}.
     */
    public static String[] process(Consumer<FIZZUnityAck> call) {
        final String[] result = new String[2];
        call.accept((data, error) -> {
            result[1] = error;
            result[0] = data;
        });
        FIZZLooperWait.until("ack", () -> result[0] != null);
        return result;
    }

    /**
     * The object id of a create call's request JSON, plain or Base64.
     */
    public static String idOf(String request) {
        try {
            return new JSONObject(request.startsWith("{") ? request : new String(Base64.decode(request))).getString("objectId");
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The error code of an ack's error JSON, which must be there.
     */
    public static int errorCode(String[] result) throws Exception {
        assertFalse(result[1].isEmpty());
        return new JSONObject(result[1]).getInt("errorCode");
    }

    /**
     * Base64 of the text, as Unity's side encodes what it passes.
     */
    public static String b64(String text) {
        return Base64.encode(text.getBytes());
    }
}
