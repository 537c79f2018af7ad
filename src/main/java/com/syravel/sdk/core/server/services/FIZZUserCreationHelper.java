/*
 * Obtains a user token for a game user id in two POST calls and writes it into the SDK config.
 * fetchUserToken runs an AsyncTask whose background step first exchanges the app id and client
 * secret for a server auth token. It then sends that token as a Bearer header to request a user
 * token, and skips the second call if the first yields no token. Each step reports through a small
 * holder with data or error set. onPostExecute, on the main thread, either stores the token with
 * setToken and reports success, or passes the failing step's error to the listener.
 */
package com.syravel.sdk.core.server.services;

import android.os.AsyncTask;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.sdkinterface.FIZZSDKConfig;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FIZZUserCreationHelper {
    private static final String SERVER_PATH = "/api/s2s/v1.0";
    private static final String REQUEST_METHOD_POST = "POST";

    private FIZZSDKConfig mSDKConfig;
    private String mClientSecret;

    private FIZZUserCreationHelper() {}

    /**
     * mSDKConfig and mClientSecret are set once here and read by every later call; with a private
     * constructor, create is the only way to get an instance.
     */
    public static FIZZUserCreationHelper create(FIZZSDKConfig config, String clientSecret) {
        FIZZUserCreationHelper obj = new FIZZUserCreationHelper();
        obj.init(config, clientSecret);

        return obj;
    }

    protected void init(FIZZSDKConfig config, String clientSecret) {
        mSDKConfig = config;
        mClientSecret = clientSecret;
    }

    public void fetchUserToken(String gameUserId, IFIZZUserCreationHelperListener listener) {
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            private String mUserToken = null;
            private String mErrorMessage = null;

            @Override
            protected Boolean doInBackground(Void... voids) {
                // Success needs both tokens to be non-null; a failed first step leaves mUserToken
                // null and takes mErrorMessage from that step.
                boolean isSuccess;

                IFIZZHTTPResponse authResponse = new IFIZZHTTPResponse();
                getServerAuthToken(authResponse);

                String serverAuthToken = authResponse.data;

                if (serverAuthToken == null) {
                    isSuccess = false;
                    mErrorMessage = authResponse.error;
                } else {
                    IFIZZHTTPResponse userTokenResponse = new IFIZZHTTPResponse();
                    getUserToken(serverAuthToken, gameUserId, userTokenResponse);
                    mUserToken = userTokenResponse.data;

                    if (mUserToken == null) {
                        isSuccess = false;
                        mErrorMessage = userTokenResponse.error;
                    } else {
                        isSuccess = true;
                    }
                }

                return isSuccess;
            }

            @Override
            protected void onPostExecute(Boolean status) {
                super.onPostExecute(status);



                if (status) {
                    // The config given to create is modified in place and then handed to the
                    // listener, so the listener receives that same object.
                    mSDKConfig.setToken(mUserToken);
                    listener.onUserCreationSuccess(mSDKConfig);
                } else {
                    listener.onUserCreationFailed(mErrorMessage);
                }
            }
        };

        task.execute();
    }

    /**
     * Sets either data or error on response: data from the token field when the reply has one,
     * otherwise error from error_desc, otherwise a fixed message. A JSONException from building
     * params or reading values also sets the fixed message.
     */
    private void getServerAuthToken(IFIZZHTTPResponse response) {
        try {
            String api = "/apps/auth";
            JSONObject params = new JSONObject();
            params.put("app_id", mSDKConfig.getGameId());
            params.put("client_secret", mClientSecret);
            JSONObject jObject = makeHttpCall(api, params, REQUEST_METHOD_POST);

            // An offline failure arrives here as an error_desc entry added by makeHttpCall, so
            // that message is passed through to the listener.
            if (jObject.has("token")) {
                response.data = jObject.getString("token");
            } else if (jObject.has("error_desc")) {
                response.error = jObject.getString("error_desc");
            } else {
                response.error = "Failed to get auth token.";
            }
        } catch (JSONException e) {
            FIZZLog.e(e);
            response.error = "Failed to get auth token.";
        }
    }

    private void getUserToken(String authToken, String gameUserId, IFIZZHTTPResponse response){
        try {
            String api = "/apps/users";
            JSONObject params = new JSONObject();
            params.put("user_id", gameUserId);
            JSONObject jObject = makeHttpCall(api, params, REQUEST_METHOD_POST, authToken);

            if (jObject.has("user_token")) {
                response.data = jObject.getString("user_token");
            } else if (jObject.has("error_desc")) {
                response.error = jObject.getString("error_desc");
            } else {
                response.error = "Failed to get user token.";
            }
        } catch (JSONException e){
            FIZZLog.e(e);
            response.error = "Failed to get user token.";
        }
    }

    /**
     * Same as the four-argument form, with no Authorization header.
     */
    private JSONObject makeHttpCall(String api, JSONObject params, String method) {
        return makeHttpCall(api, params, method, null);
    }

    /**
     * Never returns null: an empty object means no body or a body that failed to parse, and an
     * object holding only error_desc means an IOException such as no connection.
     */
    private JSONObject makeHttpCall(String api, JSONObject params, String method, String auth) {
        JSONObject jsonData = new JSONObject();

        try {
            // A new OkHttpClient is built for each call rather than shared.
            OkHttpClient client = new OkHttpClient();
            // The URL is the config's server URL, then SERVER_PATH, then the api path such as
            // /apps/auth.
            String url = mSDKConfig.getServerUrl() + SERVER_PATH + api;
            MediaType mediaType = MediaType.parse("application/json");
            RequestBody body = RequestBody.create(mediaType, params.toString());
            Request.Builder builder = new Request.Builder().url(url).method(method, body).addHeader("content-type", "application/json");

            if (auth != null) {
                // Only getUserToken passes auth, so only the user token call carries the Bearer
                // token from the first step.
                builder.addHeader("Authorization", "Bearer " + auth);
            }

            Request request = builder.build();
            Response resp = client.newCall(request).execute();
            ResponseBody respBody = resp.body();

            if (respBody != null) {
                String jsonStr = respBody.string();
                jsonData = new JSONObject(jsonStr);
            }

        } catch (JSONException e) {
            FIZZLog.e(e);
        } catch (IOException e) {
            try {
                jsonData.put("error_desc", "The Internet connection appears to be offline.");
            } catch (JSONException e1) {
                FIZZLog.e(e);
            }

            FIZZLog.e(e);
        }

        return jsonData;
    }

    public interface IFIZZUserCreationHelperListener {
        void onUserCreationSuccess(FIZZSDKConfig config);
        void onUserCreationFailed(String errorMessage);
    }

    /**
     * Holds one step's outcome; callers check data for null to decide success, and error then
     * explains why it failed.
     */
    private class IFIZZHTTPResponse {
        public String data;
        public String error;
    }
}
