package com.syravel.standin;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the chat service's server (tests and the example): the server-to-server
 * app API that FIZZSDKConfig.createOrFindUser uses (FIZZUserCreationHelper). {@code apps/auth}
 * trades the app id and client secret for an app token; {@code apps/users} trades that token
 * (Bearer) and a game user id for a user token, creating the user on first sight. The user token
 * is what the socket handshake accepts.
 */
class FIZZStandInAppApiHandler extends FIZZStandInHandler {

    static final String AUTH_PATH = "/api/s2s/v1.0/apps/auth";
    static final String USERS_PATH = "/api/s2s/v1.0/apps/users";

    @Override
    protected void register() {
        mServer.onHttp(AUTH_PATH, this::auth);
        mServer.onHttp(USERS_PATH, this::users);
    }

    private FIZZStandInHttp.Response auth(FIZZStandInHttp.Request request) {
        String appId = request.param("app_id");
        String secret = request.param("client_secret");
        if (isEmpty(appId) || isEmpty(secret)) {
            return FIZZStandInHttp.Response.errorDesc(400, "app_id and client_secret are required.");
        }
        String token = mState.issueAppToken(appId, secret);
        if (token == null) {
            return FIZZStandInHttp.Response.errorDesc(401, "Invalid app id or client secret.");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("token", token);
        return FIZZStandInHttp.Response.ok(body);
    }

    private FIZZStandInHttp.Response users(FIZZStandInHttp.Request request) {
        if (!mState.isAppToken(request.bearerToken())) {
            return FIZZStandInHttp.Response.errorDesc(401, "Invalid or missing app token.");
        }
        String userId = request.param("user_id");
        if (isEmpty(userId)) {
            return FIZZStandInHttp.Response.errorDesc(400, "user_id is required.");
        }
        // The SDK builds 1-to-1 room ids as "<id>_<id>", so an id with '_' could not be told apart.
        if (userId.contains("_")) {
            return FIZZStandInHttp.Response.errorDesc(400, "user_id must not contain '_'.");
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("user_token", mState.issueUserToken(userId));
        body.put("user_id", userId);
        return FIZZStandInHttp.Response.ok(body);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
