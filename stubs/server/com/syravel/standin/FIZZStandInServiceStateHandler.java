package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the chat service's server (tests and the example): HTTP
 * {@code service_state}, which the SDK's maintenance manager asks after profileFetched, on error
 * 1001 and on server-side disconnects. It reports {@link FIZZStandInState#getServiceState()},
 * which tests set with {@link FIZZStandInState#setServiceState}.
 */
class FIZZStandInServiceStateHandler extends FIZZStandInHandler {

    static final String PATH = "/api/v4.0/service_state";

    @Override
    protected void register() {
        mServer.onHttp(PATH, this::serviceState);
    }

    private FIZZStandInHttp.Response serviceState(FIZZStandInHttp.Request request) {
        Map<String, Object> body = new LinkedHashMap<>();
        String appId = request.param("appId");
        if (appId == null || !appId.equals(mState.getAppSettings().appId)) {
            body.put("success", false);
            body.put("errorCode", FIZZPErrorCodes.ERROR_APP_NOT_FOUND);
            body.put("errorMsg", "App not found: " + appId);
            return FIZZStandInHttp.Response.ok(body);
        }
        if (mState.userIdForToken(request.param("token")) == null) {
            body.put("success", false);
            body.put("errorCode", FIZZPErrorCodes.ERROR_INVALID_TOKEN);
            body.put("errorMsg", "Invalid token");
            return FIZZStandInHttp.Response.ok(body);
        }
        synchronized (mState) {
            FIZZStandInState.ServiceState state = mState.getServiceState();
            body.put("success", true);
            body.put("state", state.state);
            if (state.state != FIZZStandInState.SERVICE_ACTIVE) {
                body.put("reason", state.reason);
                body.put("currTs", System.currentTimeMillis());
                body.put("suspensionStartTs", state.suspensionStartTs);
                body.put("suspensionEndTs", state.suspensionEndTs);
            }
            body.put("warning", new ArrayList<>());
        }
        return FIZZStandInHttp.Response.ok(body);
    }
}
