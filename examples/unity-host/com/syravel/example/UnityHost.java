package com.syravel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;

import com.quavoro.core.utility.AN_UnityBridge;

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
import java.time.Duration;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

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
 * side encodes it); $activity (the host activity); $application (the application, a Context that
 * is no Activity); $ack and $listener (printing proxies of the parameter's interface;
 * $listener:NAME prints NAME with its callbacks); $data / $return (the data of the latest ack, the
 * latest return value), and $data.key / $return.key for one field of that JSON (Base64 JSON is
 * decoded first; a key may be a path such as 1.objectId, where numbers index arrays); a JSON
 * array of strings for a String[].
 * "$object.method args..." calls a method on the object (not a number or text) the latest
 * callback handed over, such as the activity AN_ActivityCreateCallback.OnCreate gives, as Unity
 * does with the AndroidJavaObject it gets.
 * "await NAME [seconds]" idles until one more callback NAME has arrived than earlier awaits took.
 * "device NAME FILE" starts a second host process (another game instance, another user) on its
 * own calls file, its lines printed with [NAME]; the run ends when every device has finished.
 * What the user does on the device: "type "text"" (the keyboard types into the focused field),
 * "press send|emoji" (taps that button of the chat input bar: send at the right, emoji left of
 * it), "press back" (the back key), "press allow|deny" (answers the system's permission prompt),
 * "network off|wifi|mobile" (airplane mode on, or the device back on Wi-Fi or mobile data: Android
 * reports it, and HostNetwork drops the device's connections and lets them through again; a file
 * that uses it reaches the server through that relay);
 * on a web page the SDK shows (HostWebView plays Android's WebView): "web show" prints the page,
 * "web form name="value" ..." fills in and submits its form, "web link HREF" taps a link.
 * The host is the Unity activity (AN_UnityBridge.currentActivity) and has a soft keyboard,
 * AndroidIme.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostWebView.class, AndroidIme.ShadowImeLinearLayout.class})
public class UnityHost {

    private static final String DEFAULT_SERVER_URL = "http://127.0.0.1:" + FIZZStandInServer.DEFAULT_PORT;
    private static final Map<String, String> TARGETS = new HashMap<>();

    static {
        TARGETS.put("FIZZUnityBridge", "com.syravel.sdk.engine.unity.bridge.FIZZUnityBridge");
        TARGETS.put("UnityEditBoxDialog", "com.syravel.uicomponent.keyboard.dialogs.UnityEditBoxDialog");
        TARGETS.put("AN_PermissionsProxyActivity", "com.quavoro.android.support.v4.app.AN_PermissionsProxyActivity");
    }

    private final List<Process> mDevices = new ArrayList<>();
    private final List<Activity> mActivities = new ArrayList<>();
    private final Map<String, Integer> mArrived = new HashMap<>();
    private final Map<String, Integer> mTaken = new HashMap<>();
    private Activity mActivity;
    private String mLastData = "";
    private String mLastReturn = "";
    private Object mLastObject;
    private Intent mPermissionPrompt;
    private HostNetwork mNetwork;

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
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("calls")), StandardCharsets.UTF_8);
        if (lines.stream().anyMatch(line -> line.trim().startsWith("network "))) {
            mNetwork = new HostNetwork(uri);
            System.setProperty(FIZZSDKConfig.SERVER_URL_PROPERTY, mNetwork.url());
        }
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mActivities.add(mActivity);
        AN_UnityBridge.currentActivity = mActivity;
        AndroidIme.install(mActivity);
        try {
            for (String line : lines) {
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
        } else if (head.equals("web")) {
            web(words.get(1), words.subList(2, words.size()));
            idleFor(100);
        } else if (head.equals("type")) {
            View field = topWindow().findFocus();
            field.onCreateInputConnection(new EditorInfo()).commitText((String) new JSONTokener(words.get(1)).nextValue(), 1);
            idleFor(100);
        } else if (head.equals("press")) {
            press(words.get(1));
            idleFor(100);
        } else if (head.equals("network")) {
            network(words.get(1));
            mNetwork.set(!words.get(1).equals("off"));
            idleFor(100);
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
        boolean onObject = targetAndMethod.startsWith("$object.");
        Class<?> type = onObject ? mLastObject.getClass()
                : Class.forName(TARGETS.getOrDefault(targetAndMethod.substring(0, dot), targetAndMethod.substring(0, dot)));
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
            Object target = Modifier.isStatic(method.getModifiers()) ? null : onObject ? mLastObject : instanceOf(type);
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
     * Prints the page the latest web view shows, then fills in its form or taps a link.
     */
    private void web(String action, List<String> args) throws Exception {
        HostWebView view = HostWebView.latest();
        print("(android) page " + view.getPageUrl() + ": " + view.getPageText());
        if (action.equals("form")) {
            Map<String, String> typed = new HashMap<>();
            for (String arg : args) {
                typed.put(arg.substring(0, arg.indexOf('=')), (String) new JSONTokener(arg.substring(arg.indexOf('=') + 1)).nextValue());
            }
            view.submitForm(typed);
        } else if (action.equals("link")) {
            view.clickLink((String) new JSONTokener(args.get(0)).nextValue());
        }
    }

    /**
     * Runs this host on another calls file in a JVM of its own, as a second game instance would.
     */
    private void startDevice(String name, String callsFile) throws IOException {
        List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Drobolectric.usePreinstrumentedJars=false",
                "-Dcalls=" + callsFile, "-D" + FIZZSDKConfig.SERVER_URL_PROPERTY + "=" + System.getProperty(FIZZSDKConfig.SERVER_URL_PROPERTY)));
        // The device trusts what this host trusts (the stand-in's TLS certificate).
        for (String property : new String[]{"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword"}) {
            if (System.getProperty(property) != null) {
                command.add("-D" + property + "=" + System.getProperty(property));
            }
        }
        command.addAll(Arrays.asList("org.junit.runner.JUnitCore", UnityHost.class.getName()));
        Process device = new ProcessBuilder(command).redirectErrorStream(true).start();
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
        if (word.equals("$application")) {
            return type.isInstance(RuntimeEnvironment.getApplication()) ? RuntimeEnvironment.getApplication() : NO_FIT;
        }
        if (word.equals("$ack") || word.startsWith("$listener")) {
            return type.isInterface() ? printingProxy(type, word.startsWith("$listener:") ? " " + word.substring(10) : "") : NO_FIT;
        }
        if (word.startsWith("[")) {
            JSONArray array = new JSONArray(word);
            String[] strings = new String[array.length()];
            for (int i = 0; i < strings.length; i++) {
                strings[i] = array.getString(i);
            }
            return type == String[].class ? strings : NO_FIT;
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

    private Object printingProxy(Class<?> type, String name) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            List<Object> values = args == null ? new ArrayList<>() : Arrays.asList(args);
            if (type.getSimpleName().endsWith("Ack") && values.size() == 2) {
                mLastData = String.valueOf(values.get(0));
            } else if (!values.isEmpty() && !(values.get(0) instanceof Number || values.get(0) instanceof String)) {
                mLastObject = values.get(0);
            }
            print("[" + type.getSimpleName() + name + "] " + method.getName() + Arrays.deepToString(values.toArray()));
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
     * Runs the main looper for a while, its clock keeping up with real time so that delayed posts
     * run (the input box opens its keyboard and answers its buttons that way), and starts what the
     * code asked Android to start.
     */
    private void idleFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            launchStarted();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    @SuppressWarnings("unchecked")
    private void launchStarted() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = next(shadowOf(mActivity).getNextStartedActivity(), shadowOf(application).getNextStartedActivity())) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                mPermissionPrompt = intent;
                print("(android) asks the user to allow " + Arrays.toString(intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
                continue;
            }
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                print("(android) starting activity " + type.getSimpleName());
                mActivities.add(Robolectric.buildActivity(type, intent).setup().get());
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

    /**
     * The user's touch: a button of the chat input bar in the top window, the back key to that
     * window (the focused view sees it before the keyboard does), or an answer to the permission
     * prompt, which Android returns to the activity that asked.
     */
    private void press(String what) {
        if (what.equals("allow") || what.equals("deny")) {
            String[] names = mPermissionPrompt.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            Arrays.fill(results, what.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (what.equals("allow")) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
            }
            for (int i = mActivities.size() - 1; i >= 0; i--) {
                if (shadowOf(mActivities.get(i)).getLastRequestedPermission() != null) {
                    shadowOf(mActivities.get(i)).receiveResult(mPermissionPrompt, Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
                    break;
                }
            }
            mPermissionPrompt = null;
            return;
        }
        View window = topWindow();
        if (what.equals("back")) {
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                if (!window.dispatchKeyEventPreIme(event)) {
                    window.dispatchKeyEvent(event);
                }
            }
            return;
        }
        List<ImageButton> buttons = new ArrayList<>();
        ViewGroup bar = (ViewGroup) window.findFocus().getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton && bar.getChildAt(i).isShown()) {
                buttons.add((ImageButton) bar.getChildAt(i));
            }
        }
        buttons.sort((a, b) -> b.getLeft() - a.getLeft());
        ImageButton button = buttons.get(what.equals("send") ? 0 : 1);
        Drawable art = button.getDrawable();
        int resource = shadowOf(art).getCreatedFromResId();
        print("(user) taps the button showing " + (resource > 0 ? "drawable/" + button.getResources().getResourceEntryName(resource)
                : "a " + art.getIntrinsicWidth() + "x" + art.getIntrinsicHeight() + " image"));
        button.performClick();
    }

    /**
     * The user switches the device's network: Android changes its active network (none when
     * off) and broadcasts CONNECTIVITY_ACTION.
     */
    private static void network(String what) {
        Application application = RuntimeEnvironment.getApplication();
        NetworkInfo network = what.equals("off") ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                what.equals("wifi") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        print("(android) network " + what);
        application.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, network == null));
    }

    private static View topWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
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
