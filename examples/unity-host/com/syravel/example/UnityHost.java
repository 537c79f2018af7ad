package com.syravel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syravel.sdk.core.sdkinterface.FIZZSDKConfig;
import com.syravel.sdk.core.util.Base64;
import com.syravel.standin.FIZZStandInServer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays the Unity host's part under Robolectric (Android's host here): reads a file of calls
 * (system property "calls"), makes each on the SDK's Unity-facing classes by reflection with the
 * arguments as Unity's AndroidJavaObject passes them, prints every return value, ack and listener
 * callback, and does what Android would do that Robolectric leaves undone: it idles the main
 * looper and launches the activities and services the code started. When no server answers at
 * the "syravel.serverUrl" setting (default http://127.0.0.1:8765) it starts the stand-in there.
 * <p>
 * Each line of the file is a call, a directive or a comment (#):
 * <pre>
 *   FIZZUnityBridge.createOrFindUser "standin-secret" "standin-app" b64:"alice" 40333 $ack
 *   await onResult
 *   FIZZUnityBridge.initialize $activity $data $ack
 *   await onFizzConnected
 *   sleep 500
 * </pre>
 * Arguments: JSON literals ("text", 12, true, null); b64:"text" (Base64 of the text, as Unity's
 * side encodes it); $activity (the host activity); $ack and $listener (printing proxies of the
 * parameter's interface); $data / $return (the data of the latest ack, the latest return value),
 * and $data.key / $return.key for one field of that JSON (Base64 JSON is decoded first; the key
 * is a dotted path in which numbers index arrays, e.g. $return.0.objectId).
 * "await NAME [seconds]" idles until one more callback NAME has arrived than earlier awaits took.
 * "device NAME FILE" starts a second host process (another game instance, another user) on its
 * own calls file, its lines printed with [NAME]; the run ends when every device has finished.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:" + FIZZStandInServer.DEFAULT_PORT;
    private static final Map<String, String> TARGETS = new HashMap<>();

    static {
        TARGETS.put("FIZZUnityBridge", "com.syravel.sdk.engine.unity.bridge.FIZZUnityBridge");
        TARGETS.put("UnityEditBoxDialog", "com.syravel.uicomponent.keyboard.dialogs.UnityEditBoxDialog");
        TARGETS.put("AN_PermissionsProxyActivity", "com.quavoro.android.support.v4.app.AN_PermissionsProxyActivity");
    }

    private final List<Process> mDevices = new ArrayList<>();
    private final Map<String, Integer> mArrived = new HashMap<>();
    private final Map<String, Integer> mTaken = new HashMap<>();
    private Activity mActivity;
    private String mLastData = "";
    private String mLastReturn = "";

    @Test
    public void run() throws Exception {
        String serverUrl = System.getProperty(FIZZSDKConfig.SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
        System.setProperty(FIZZSDKConfig.SERVER_URL_PROPERTY, serverUrl);
        URI uri = URI.create(serverUrl);
        FIZZStandInServer server = null;
        if (!answers(uri)) {
            server = new FIZZStandInServer(uri.getPort());
            server.start();
            print("stand-in server started at " + server.getUrl());
        }
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    print("> " + line);
                    runLine(line);
                }
            }
            for (Process device : mDevices) {
                device.waitFor();
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private void runLine(String line) throws Exception {
        List<String> words = tokenize(line);
        String head = words.get(0);
        if (head.equals("await")) {
            long seconds = words.size() > 2 ? Long.parseLong(words.get(2)) : 30;
            await(words.get(1), seconds * 1000);
        } else if (head.equals("sleep")) {
            idleFor(Long.parseLong(words.get(1)));
        } else if (head.equals("device")) {
            startDevice(words.get(1), words.get(2));
        } else {
            call(head, words.subList(1, words.size()));
            idleFor(100);
        }
    }

    /**
     * Calls a static method of the target class, or an instance method on the object its static
     * no-argument accessor (getInstance, getKeyboardInstance) returns.
     */
    private void call(String targetAndMethod, List<String> args) throws Exception {
        int dot = targetAndMethod.indexOf('.');
        Class<?> type = Class.forName(TARGETS.getOrDefault(targetAndMethod.substring(0, dot), targetAndMethod.substring(0, dot)));
        String name = targetAndMethod.substring(dot + 1);
        for (Method method : type.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != args.size()) {
                continue;
            }
            Object[] values = new Object[args.size()];
            boolean fits = true;
            for (int i = 0; i < values.length && fits; i++) {
                values[i] = argument(args.get(i), method.getParameterTypes()[i]);
                fits = values[i] != NO_FIT;
            }
            if (!fits) {
                continue;
            }
            Object target = Modifier.isStatic(method.getModifiers()) ? null : instanceOf(type);
            Object result = method.invoke(target, values);
            if (method.getReturnType() != void.class) {
                mLastReturn = String.valueOf(result);
                print("= " + mLastReturn);
            }
            return;
        }
        throw new IllegalArgumentException("No method " + targetAndMethod + " takes these arguments: " + args);
    }

    /**
     * Runs this host on another calls file in a JVM of its own, as a second game instance would.
     */
    private void startDevice(String name, String callsFile) throws IOException {
        Process device = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Drobolectric.usePreinstrumentedJars=false",
                "-Dcalls=" + callsFile, "-D" + FIZZSDKConfig.SERVER_URL_PROPERTY + "=" + System.getProperty(FIZZSDKConfig.SERVER_URL_PROPERTY),
                "org.junit.runner.JUnitCore", UnityHost.class.getName()).redirectErrorStream(true).start();
        mDevices.add(device);
        Thread printer = new Thread(() -> {
            try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.InputStreamReader(device.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    print("[" + name + "] " + line);
                }
            } catch (IOException e) {
                print("[" + name + "] " + e);
            }
        });
        printer.setDaemon(true);
        printer.start();
    }

    private static Object instanceOf(Class<?> type) throws Exception {
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.getParameterCount() == 0 && method.getReturnType() == type) {
                return method.invoke(null);
            }
        }
        throw new IllegalArgumentException(type.getSimpleName() + " has no instance accessor");
    }

    private static final Object NO_FIT = new Object();

    private Object argument(String word, Class<?> type) throws Exception {
        if (word.equals("$activity")) {
            return type.isInstance(mActivity) ? mActivity : NO_FIT;
        }
        if (word.equals("$ack") || word.equals("$listener")) {
            return type.isInterface() ? printingProxy(type) : NO_FIT;
        }
        String text;
        if (word.startsWith("$data") || word.startsWith("$return")) {
            text = field(word.startsWith("$data") ? mLastData : mLastReturn, word.contains(".") ? word.substring(word.indexOf('.') + 1) : null);
        } else if (word.startsWith("b64:")) {
            text = Base64.encode(((String) new JSONTokener(word.substring(4)).nextValue()).getBytes(StandardCharsets.UTF_8));
        } else {
            Object value = new JSONTokener(word).nextValue();
            if (value == JSONObject.NULL) {
                return type.isPrimitive() ? NO_FIT : null;
            }
            if (type == int.class || type == long.class || type == float.class) {
                return value instanceof Number ? convertNumber((Number) value, type) : NO_FIT;
            }
            if (type == boolean.class) {
                return value instanceof Boolean ? value : NO_FIT;
            }
            text = value.toString();
        }
        return type == String.class ? text : NO_FIT;
    }

    private static Object convertNumber(Number number, Class<?> type) {
        if (type == int.class) {
            return number.intValue();
        }
        return type == long.class ? (Object) number.longValue() : (Object) number.floatValue();
    }

    /**
     * One field of a JSON text, or the text itself; Base64 JSON (as several create* calls return
     * it) is decoded first. The key is a dotted path in which numbers index arrays.
     */
    private static String field(String text, String key) throws Exception {
        if (key == null) {
            return text;
        }
        String json = text.trim().startsWith("{") || text.trim().startsWith("[") ? text
                : new String(Base64.decode(text), StandardCharsets.UTF_8);
        Object value = new JSONTokener(json).nextValue();
        for (String part : key.split("\\.")) {
            value = value instanceof JSONArray ? ((JSONArray) value).get(Integer.parseInt(part)) : ((JSONObject) value).get(part);
        }
        return value.toString();
    }

    private Object printingProxy(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            List<Object> values = args == null ? new ArrayList<>() : Arrays.asList(args);
            if (type.getSimpleName().endsWith("Ack") && values.size() == 2) {
                mLastData = String.valueOf(values.get(0));
            }
            print("[" + type.getSimpleName() + "] " + method.getName() + values);
            synchronized (mArrived) {
                mArrived.merge(method.getName(), 1, Integer::sum);
            }
            return null;
        });
    }

    private void await(String name, long timeoutMs) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMs;
        int wanted = mTaken.merge(name, 1, Integer::sum);
        while (arrived(name) < wanted) {
            if (System.currentTimeMillis() > deadline) {
                print("! no " + name + " within " + timeoutMs / 1000 + " s");
                mTaken.merge(name, -1, Integer::sum);
                return;
            }
            idleFor(20);
        }
    }

    private int arrived(String name) {
        synchronized (mArrived) {
            return mArrived.getOrDefault(name, 0);
        }
    }

    /**
     * Runs the main looper for a while, and starts what the code asked Android to start.
     */
    private void idleFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            launchStarted();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private void launchStarted() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = next(shadowOf(mActivity).getNextStartedActivity(), shadowOf(application).getNextStartedActivity())) != null) {
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                print("(android) starting activity " + type.getSimpleName());
                Robolectric.buildActivity(type, intent).setup();
            } catch (ClassNotFoundException e) {
                print("(android) no activity for " + intent);
            }
        }
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            try {
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>) Class.forName(intent.getComponent().getClassName());
                print("(android) starting service " + type.getSimpleName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                print("(android) no service for " + intent);
            }
        }
    }

    private static Intent next(Intent first, Intent second) {
        return first != null ? first : second;
    }

    private static boolean answers(URI uri) {
        try (Socket ignored = new Socket(uri.getHost(), uri.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Splits a line into words: JSON strings (with their quotes), b64:"..." and plain words.
     */
    private static List<String> tokenize(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            if (Character.isWhitespace(line.charAt(i))) {
                i++;
                continue;
            }
            int start = i;
            boolean quoted = false;
            while (i < line.length() && (quoted || !Character.isWhitespace(line.charAt(i)))) {
                char c = line.charAt(i);
                if (c == '\\' && quoted) {
                    i++;
                } else if (c == '"') {
                    quoted = !quoted;
                }
                i++;
            }
            words.add(line.substring(start, i));
        }
        return words;
    }

    private static void print(String text) {
        System.out.println(text);
        System.out.flush();
    }
}
