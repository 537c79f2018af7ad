/*
 * Builds the SDK's outgoing HTTP requests for guest user creation, translation, topic and sticker
 * pack fetches, and a service state check, then hands each to FIZZServer for execution. Each
 * method assembles a URL and parameters and wraps them with the caller's response delegate in a
 * FIZZHttpRequest. It then returns without waiting, and results arrive later through the delegate.
 * The create factory returns a FIZZMockHttpService instead when the test helper reports a mocking
 * build.
 */
package com.syravel.sdk.core.server.services;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.server.FIZZServer;
import com.syravel.sdk.core.server.requests.FIZZHttpRequest;
import com.syravel.sdk.core.server.responses.FIZZHttpResponseDelegate;
import com.syravel.sdk.core.test.mock.manager.serive.FIZZMockHttpService;
import com.syravel.sdk.core.test.util.FIZZTestHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FIZZHttpService extends FIZZObject {
    public FIZZHttpService(int fizzId) {
        super(fizzId);
    }

    /**
     * init runs here on whichever instance was chosen, so a mock instance gets the same setup step
     * as the real one.
     */
    public static FIZZHttpService create(int fizzId) {
        FIZZHttpService instance;

        if (FIZZTestHelper.getInstance().isMockingBuild()) {
            instance = new FIZZMockHttpService(fizzId);
        } else {
            instance = new FIZZHttpService(fizzId);
        }

        instance.init();

        return instance;
    }

    public void createGuestUser(String serverUrl, String gameId, String appSecretKey, String deviceId, FIZZHttpResponseDelegate response) {

        // The endpoint path is appended directly to serverUrl, so a serverUrl ending in a slash
        // produces a double slash in the path.
        String url = serverUrl + "/api/sdk/v4.0/create_anonymous_user";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", gameId);
        params.put("appSecret", appSecretKey);
        params.put("deviceId", deviceId);
        // The device id is sent twice, once as deviceId and once as internal_user_id.
        params.put("internal_user_id", deviceId);

        String version = "0.5.14";
        params.put("sdk_version", version);

        FIZZHttpRequest req = FIZZHttpRequest.create(url, response, FIZZSDKEnums.FIZZRequestType.TYPE_POST, params);
        FIZZServer.executeRequest(req);
    }

    /**
     * params is the caller's own JSONObject and gains an sdk_version key before sending. The
     * JSONObject create overload stores it in mRawJSONParams, which is why executeRawJSONRequest
     * is used here.
     */
    public void sendTranslationRequest(String serverUrl, JSONObject params, FIZZHttpResponseDelegate response, FIZZDefines.FIZZSDKEnvironment sdkEnvironment) {
        String url = serverUrl + "/api/v4.0/translate_array";

        try {
            String version = "1.0";
            params.put("sdk_version", version);
        } catch (JSONException e) {
            // If adding the key fails, the error is only logged and the request is still sent.
            FIZZLog.e(e);
        }

        FIZZHttpRequest req = FIZZHttpRequest.create(url, response, FIZZSDKEnums.FIZZRequestType.TYPE_POST, params);
        FIZZServer.executeRawJSONRequest(req);
    }

    public void fetchTopicDetails(String serverUrl, String topicId, FIZZSDKEnums.FIZZTopicType topicType, FIZZHttpResponseDelegate response) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            String version = "v4.0";
            params.put("sdk_version", version);
            serverUrl = serverUrl.replace("http://", "https://");
            FIZZHttpRequest req = FIZZHttpRequest.create(serverUrl, response, FIZZSDKEnums.FIZZRequestType.TYPE_GET, params);
            // Whether the result may come from cache is decided by the test helper at call time.
            FIZZServer.executeRequest(req, FIZZTestHelper.getInstance().isCacheEnabled());
        } catch (Exception e) {
            // Any exception, for example from replace on a null serverUrl, is logged and no
            // request is executed, so the delegate is never called.
            FIZZLog.e(e);
        }
    }

    public void fetchStickerPackDetails(String serverUrl, FIZZHttpResponseDelegate response) {
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            String version = "v4.0";
            params.put("sdk_version", version);
            serverUrl = serverUrl.replace("http://", "https://");
            FIZZHttpRequest req = FIZZHttpRequest.create(serverUrl, response, FIZZSDKEnums.FIZZRequestType.TYPE_GET, params);
            FIZZServer.executeRequest(req);
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }
    
    public void isServiceAvailable(String userToken, String serverUrl, String appId, FIZZHttpResponseDelegate response) {
        String url = serverUrl + "/api/v4.0/service_state";
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("appId", appId);
        params.put("token", userToken);
        FIZZHttpRequest req = FIZZHttpRequest.create(url, response, FIZZSDKEnums.FIZZRequestType.TYPE_POST, params);
        FIZZServer.executeRequest(req);
    }
}
