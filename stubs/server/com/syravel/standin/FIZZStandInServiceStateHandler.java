package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPWarning;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the chat service's server (tests and the example): HTTP
 * {@code service_state}, which the SDK's maintenance manager asks after profileFetched, on error
 * 1001, on the warnings 101/102 and on server-side disconnects. It reports
 * {@link FIZZStandInState.ServiceState#stateAt} of {@link FIZZStandInState#getServiceState()},
 * which tests set with {@link FIZZStandInState#setServiceState} and a data file with
 * {@link FIZZStandInState#loadData}. While the service is not active every ack carries the warning
 * the SDK checks for ({@link #addWarning}).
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
            long now = System.currentTimeMillis();
            int current = state.stateAt(now);
            body.put("success", true);
            body.put("state", current);
            if (current != FIZZStandInState.SERVICE_ACTIVE) {
                body.put("reason", state.reason);
                body.put("currTs", now);
                body.put("suspensionStartTs", state.suspensionStartTs);
                body.put("suspensionEndTs", state.suspensionEndTs);
            }
            body.put("warning", new ArrayList<>());
        }
        return FIZZStandInHttp.Response.ok(body);
    }

    /**
     * Adds to an ack the warning of the current service state, 101 (suspension imminent) or 102
     * (suspended), as the SDK's FIZZMaintenanceManager reads it: in the nano message's
     * {@code warning} field, or under "warning" of a JSON ack. Nothing while the service is active.
     */
    static void addWarning(Object ack, FIZZStandInState state) throws Exception {
        int current;
        synchronized (state) {
            current = state.getServiceState().stateAt(System.currentTimeMillis());
        }
        if (current == FIZZStandInState.SERVICE_ACTIVE) {
            return;
        }
        int code = current == FIZZStandInState.SERVICE_SUSPENDED ? 102 : 101;
        String message = current == FIZZStandInState.SERVICE_SUSPENDED ? "Service suspended" : "Service suspension imminent";
        if (ack instanceof Map) {
            Map<String, Object> warning = new LinkedHashMap<>();
            warning.put("warningCode", code);
            warning.put("warningMessage", message);
            @SuppressWarnings("unchecked")
            Map<String, Object> json = (Map<String, Object>) ack;
            json.put("warning", Collections.singletonList(warning));
        } else if (ack != null) {
            for (Field field : ack.getClass().getFields()) {
                if (field.getName().equals("warning") && field.getType() == FIZZPWarning.FIZZWarningP[].class) {
                    FIZZPWarning.FIZZWarningP warning = new FIZZPWarning.FIZZWarningP();
                    warning.code = code;
                    warning.msg = message;
                    field.set(ack, new FIZZPWarning.FIZZWarningP[] {warning});
                }
            }
        }
    }
}
