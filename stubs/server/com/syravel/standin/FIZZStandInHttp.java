package com.syravel.standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The HTTP side of the stand-in for the chat service's server (tests and the example): a request
 * as a route sees it, the answer it gives, and the route interface. The SDK sends its parameters
 * as a JSON body (FIZZServer, FIZZUserCreationHelper), as query parameters (GETs) or, in other
 * clients, as a form; {@link Request#param(String)} reads them from any of the three.
 */
public final class FIZZStandInHttp {

    private static final Gson GSON = new Gson();

    private FIZZStandInHttp() {
    }

    /**
     * Answers one path. Runs on a network thread and must not block.
     */
    public interface Route {
        Response handle(Request request) throws Exception;
    }

    public static final class Request {
        private final String mMethod;
        private final String mPath;
        private final Map<String, String> mHeaders;
        private final Map<String, String> mParams;

        /**
         * @param headers header names in lower case
         * @param query   the raw query string, or null
         */
        public Request(String method, String path, String query, Map<String, String> headers, String body) {
            mMethod = method;
            mPath = path;
            mHeaders = headers;
            String text = body == null ? "" : body;
            mParams = new LinkedHashMap<>();
            parseForm(query, mParams);
            String contentType = header("content-type");
            if (contentType != null && contentType.contains("application/x-www-form-urlencoded")) {
                parseForm(text, mParams);
            } else if (!text.trim().isEmpty()) {
                parseJson(text, mParams);
            }
        }

        public String getMethod() {
            return mMethod;
        }

        public String getPath() {
            return mPath;
        }

        public String header(String name) {
            return mHeaders.get(name.toLowerCase());
        }

        /**
         * The Bearer token of the Authorization header, or null.
         */
        public String bearerToken() {
            String auth = header("authorization");
            if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
                return auth.substring(7).trim();
            }
            return null;
        }

        /**
         * A parameter from the JSON body, the form body or the query, in that order of
         * precedence; JSON values that are not strings come as their JSON text. Null if absent.
         */
        public String param(String name) {
            return mParams.get(name);
        }

        private static void parseForm(String text, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.put(key, value);
            }
        }

        private static String decode(String text) {
            try {
                return URLDecoder.decode(text, "UTF-8");
            } catch (Exception ex) {
                return text;
            }
        }

        private static void parseJson(String body, Map<String, String> into) {
            try {
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) {
                    JsonObject object = element.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                        JsonElement value = entry.getValue();
                        if (value.isJsonNull()) {
                            continue;
                        }
                        into.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                    }
                }
            } catch (Exception ex) {
                // Not JSON: only the query parameters count.
            }
        }
    }

    public static final class Response {
        private final int mStatus;
        private final String mBody;
        private String mContentType = "application/json; charset=utf-8";
        private String mLocation;

        private Response(int status, String body) {
            mStatus = status;
            mBody = body;
        }

        /**
         * A web page (the account forms).
         */
        public static Response html(int status, String html) {
            Response response = new Response(status, html);
            response.mContentType = "text/html; charset=utf-8";
            return response;
        }

        /**
         * A 302 redirect to location.
         */
        public static Response redirect(String location) {
            Response response = html(302, "");
            response.mLocation = location;
            return response;
        }

        /**
         * A JSON answer; body is a Map (or anything Gson writes).
         */
        public static Response json(int status, Object body) {
            return new Response(status, GSON.toJson(body));
        }

        public static Response ok(Object body) {
            return json(200, body);
        }

        /**
         * The error shape the s2s API uses, read by FIZZUserCreationHelper.
         */
        public static Response errorDesc(int status, String description) {
            Map<String, Object> body = new HashMap<>();
            body.put("error_desc", description);
            return json(status, body);
        }

        public int getStatus() {
            return mStatus;
        }

        public String getContentType() {
            return mContentType;
        }

        /**
         * The Location header of a redirect, or null.
         */
        public String getLocation() {
            return mLocation;
        }

        public byte[] getBodyBytes() {
            return mBody.getBytes(StandardCharsets.UTF_8);
        }
    }
}
