/*
 * Each test starts a JDK HttpServer on a free loopback port, and its single handler records the
 * method, content type, query params and body of every request into mSeen, then answers with the
 * method, path and body. Tests send requests through FIZZServer.executeRequest or
 * executeRawJSONRequest, poll mSeen to see what the server read, and wait on a Result delegate to
 * see what came back. The server is started before and stopped after each test, so no test sees
 * another test's requests. The last test sends to a port with no listener to check the failure
 * result.
 */
package com.syravel.sdk.core.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.server.requests.FIZZHttpRequest;
import com.syravel.sdk.core.server.responses.FIZZHttpResponseDelegate;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * FIZZServer against a JDK HttpServer: what the server reads from each kind of request, and what
 * the delegate receives (and on which thread).
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZServerTest {

    private HttpServer mServer;
    private String mBaseUrl;
    /**
     * What the server read: method, content type, params (query for GET, JSON body for POST).
     */
    private final BlockingQueue<Map<String, Object>> mSeen = new ArrayBlockingQueue<>(4);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back once the server has
        // started.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" matches every path, so one handler serves /topic, the API paths and any
        // other path.
        mServer.createContext("/", exchange -> {
            Map<String, Object> seen = new HashMap<>();
            seen.put("method", exchange.getRequestMethod());
            // String.valueOf turns a missing header into the text "null", so the map never holds a
            // null value.
            seen.put("contentType", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
            Map<String, String> params = new LinkedHashMap<>();
            // The raw query is split on & and on the first = before decoding, so an encoded & or =
            // inside a value such as "a b&c" stays in that value.
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    params.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
                }
            }
            // Read for every method; a GET has an empty body, which is why its answer ends in a
            // trailing space.
            String body = readAll(exchange.getRequestBody());
            seen.put("body", body);
            seen.put("params", params);
            // add throws once the four-slot queue is full; each test sends at most two requests.
            mSeen.add(seen);

            // The answer is built from what was read, so the test sees it reach the delegate.
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body).getBytes(StandardCharsets.UTF_8);
            // The exact byte length is given, so the response is sent with a fixed length.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        mServer.start();
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, with no wait for open exchanges.
        mServer.stop(0);
    }

    @Test
    public void getSendsParamsInQueryAndDeliversBodyOnExecutor() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sdk_version", "v4.0");
        params.put("q", "a b&c");
        Result result = new Result();

        FIZZServer.executeRequest(FIZZHttpRequest.create(mBaseUrl + "/topic", result, FIZZSDKEnums.FIZZRequestType.TYPE_GET, params));

        Map<String, Object> seen = mSeen.poll(10, TimeUnit.SECONDS);
        assertEquals("GET", seen.get("method"));
        Map<String, String> expected = new HashMap<>();
        expected.put("sdk_version", "v4.0");
        expected.put("q", "a b&c");
        // Both params arrive in the query and decode back to their sent values, including the
        // space and the & in "a b&c".
        assertEquals(expected, seen.get("params"));
        assertEquals("GET /topic ", result.await());
        // The delegate is expected to run on a thread named "FizzSdk", not on the test thread.
        assertEquals("FizzSdk", result.mThread);
    }

    @Test
    public void postSendsParamsAsJsonAndRawJsonAsIs() throws Exception {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appId", "game-1");
        params.put("token", "tok");
        Result mapResult = new Result();

        FIZZServer.executeRequest(FIZZHttpRequest.create(mBaseUrl + "/api/v4.0/service_state", mapResult, FIZZSDKEnums.FIZZRequestType.TYPE_POST, params));

        Map<String, Object> seen = mSeen.poll(10, TimeUnit.SECONDS);
        assertEquals("POST", seen.get("method"));
        // Checked with startsWith, since a charset may follow the media type.
        assertTrue(String.valueOf(seen.get("contentType")).startsWith("application/json"));
        JSONObject body = new JSONObject((String) seen.get("body"));
        // Exactly the two map entries are sent, with no keys added.
        assertEquals(2, body.length());
        assertEquals("game-1", body.getString("appId"));
        assertEquals("tok", body.getString("token"));
        assertEquals("POST /api/v4.0/service_state " + seen.get("body"), mapResult.await());

        JSONObject raw = new JSONObject().put("target_lang", "fr").put("sdk_version", "1.0");
        Result rawResult = new Result();
        FIZZServer.executeRawJSONRequest(FIZZHttpRequest.create(mBaseUrl + "/api/v4.0/translate_array", rawResult, FIZZSDKEnums.FIZZRequestType.TYPE_POST, raw));

        seen = mSeen.poll(10, TimeUnit.SECONDS);
        assertEquals("POST", seen.get("method"));
        // The JSONObject's own toString is expected as the body, character for character.
        assertEquals(raw.toString(), seen.get("body"));
        assertEquals("POST /api/v4.0/translate_array " + raw, rawResult.await());
    }

    @Test
    public void unreachableServerDeliversEmptyString() throws Exception {
        // The socket is bound to get a free port and then closed, leaving no listener there when
        // the request is sent.
        int closedPort;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        String url = "http://127.0.0.1:" + closedPort + "/gone";
        Result result = new Result();

        FIZZServer.executeRequest(FIZZHttpRequest.create(url, result, FIZZSDKEnums.FIZZRequestType.TYPE_POST, new HashMap<String, Object>()));

        // A failed connection still reaches the delegate, with an empty string as its result.
        assertEquals("", result.await());
    }

    /**
     * Reads until read returns -1 and decodes the collected bytes as UTF-8.
     */
    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString("UTF-8");
    }

    /**
     * Receives results on the delivery thread and hands them to the test thread through a queue;
     * mThread is volatile because it is written on one thread and read on the other.
     */
    private static class Result implements FIZZHttpResponseDelegate {
        private final BlockingQueue<String> mResults = new ArrayBlockingQueue<>(2);
        private volatile String mThread;

        @Override
        public void onHTTPResult(String result) {
            mThread = Thread.currentThread().getName();
            mResults.add(result);
        }

        /**
         * Waits up to ten seconds and turns a missing result into an AssertionError, so the test
         * fails instead of comparing against null.
         */
        String await() throws InterruptedException {
            String result = mResults.poll(10, TimeUnit.SECONDS);
            if (result == null) {
                throw new AssertionError("no result delivered");
            }
            return result;
        }
    }
}
