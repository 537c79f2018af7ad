package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.server.services.FIZZUserCreationHelper;
import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class FIZZSDKConfig {

    /**
     * System property that, when set, replaces the environment's server URL.
     */
    public static final String SERVER_URL_PROPERTY = "syravel.serverUrl";

    @SerializedName("token")
    private String mToken;

    @SerializedName("gameId")
    private String mGameId;

    @SerializedName("sdkEnvironment")
    private FIZZDefines.FIZZSDKEnvironment mSDKEnvironment;

    /**
     * @description SDK token for the user.
     * @return User specific token retrieved from the server.
     */
    public String getToken() {
        return mToken;
    }

    /**
     * @description Sets SDK token for the user.
     * @param token User specific token retrieved from the server.
     */
    public void setToken(String token) {
        this.mToken = token;
    }

    /**
     * @description appId for the SDK
     * @return Game/Company specific id aka app id.
     */
    public String getGameId() {
        return mGameId;
    }

    /**
     * @description Sets appId for the SDK
     * @param gameId Game/Company specific id aka app id.
     */
    public void setGameId(String gameId) {
        this.mGameId = gameId;
    }

    /**
     * @description Gets the environment for the SDK
     * @return The current SDK Connect Environment.
     */
    public FIZZDefines.FIZZSDKEnvironment getSDKEnvironment() {
        return mSDKEnvironment;
    }

    /**
     * @description Sets the environment for the SDK
     * @param environment - The SDK Connect Environment to apply.
     */
    public void setSDKEnvironment(FIZZDefines.FIZZSDKEnvironment environment){

        this.mSDKEnvironment = environment;
    }

    /**
     * @return The server environment url.
     */
    public String getServerUrl(){
        // The setting SERVER_URL_PROPERTY points the SDK at a server of the developer's choice,
        // e.g. a stand-in on this machine, whatever the environment.
        String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        if (serverUrl != null && !serverUrl.isEmpty()) {
            return serverUrl;
        }

        // Stays empty for any environment that has no case below.
        String url = "";
        // A null environment makes this switch throw a NullPointerException, so set the
        // environment before asking for the URL.
        switch(mSDKEnvironment){
            case FIZZSDKSandboxEnvironment:  url = "https://sandbox.chat-service.example:443"; break;
            case FIZZSDKStagingEnvironment: url = "https://staging.chat-service.example:443"; break;
            case FIZZSDKQAEnvironment:      url = "https://qa-sdk.chat-service.example:443"; break;
            case FIZZSDKDevEnvironment:     url = "https://dev-sdk.chat-service.example:443"; break;
            case FIZZSDKServerEnvironment:  url = "https://server-sdk.chat-service.example:443"; break;
            case FIZZSDKProductionEnvironment:
                url = "https://" + mGameId + ".chat.chat-service.example:443"; break;
        }

        return url;
    }

    /**
     * Protected, so instances come from the static factories or from subclasses.
     */
    protected FIZZSDKConfig() {

    }

    /**
     * This is the public initializer of this class.
     *
     * @param token - User specific token retrieved from the server.
     * @param gameId - Game/Company specific id.
     * @param sdkConnectEnvironment - the environment to connect to.
     * @return An instance of {@link FIZZSDKConfig}
     */
    public static FIZZSDKConfig createWithEnvironment(String token,
                                                      String gameId,
                                                      FIZZDefines.FIZZSDKEnvironment sdkConnectEnvironment) {

        FIZZSDKConfig config = new FIZZSDKConfig();
        config.initWithEnvironment(token, gameId, sdkConnectEnvironment);
        return config;
    }

    protected void initWithEnvironment(String token, String gameId,
                                       FIZZDefines.FIZZSDKEnvironment sdkConnectEnvironment) {

       // Values are stored unchecked; nulls are accepted.
       this.mToken = token;
       this.mGameId = gameId;
       this.mSDKEnvironment = sdkConnectEnvironment;
    }

    /**
     * This is the public initializer of this class from a JSON configuration.
     * @param configJsonStr - JSON String containing the SDK configuration.
     * @return An instance of {@link FIZZSDKConfig}
     * @throws IllegalArgumentException when the JSON can't be read as a configuration.
     */
    public static FIZZSDKConfig create(String configJsonStr){

        FIZZSDKConfig sdkConfig = new FIZZSDKConfig();
        sdkConfig.init(configJsonStr);
        return sdkConfig;
    }

    public void init(String configJsonStr){

        try
        {
            // Text that is no JSON object, a missing key or a wrong type is logged and thrown on
            // as IllegalArgumentException, so no config with missing fields reaches the caller.
            JSONObject jobj = new JSONObject(configJsonStr);
            mToken = jobj.getString("token");
            mGameId = jobj.getString("gameId");

            // The environment is read as an integer code, not as a name.
            mSDKEnvironment = FIZZDefines.FIZZSDKEnvironment.getEnum(jobj.getInt("sdkEnvironment"));
        }

        catch (JSONException e) {
            FIZZLog.e(e);
            throw new IllegalArgumentException(e);
        }
    }

    /**
     *
     * @param appSecret - secret key per app.
     * @param appId - identifier per app.
     * @param gameUserId - user identifier.
     * @param sdkConnectEnvironment - environment that can be development, staging, production etc.
     * @param ack - callback which gets the SDK Config object.
     */
    public static void createOrFindUser(final String appSecret, final String appId, final String gameUserId, final FIZZDefines.FIZZSDKEnvironment sdkConnectEnvironment,
                                        final FIZZCreateOrFindUserAck ack ){

        // Built without a token, only to carry app id and environment to the helper. The ack
        // receives whatever config the helper returns, not this object.
        FIZZSDKConfig config = createWithEnvironment("", appId, sdkConnectEnvironment);
        FIZZUserCreationHelper creationHelper = FIZZUserCreationHelper.create(config, appSecret);
        creationHelper.fetchUserToken(gameUserId, new FIZZUserCreationHelper.IFIZZUserCreationHelperListener() {
            @Override
            public void onUserCreationSuccess(FIZZSDKConfig sdkConfig) {
                ack.onResult(sdkConfig, null);
            }

            @Override
            public void onUserCreationFailed(String error) {
                // Failure reaches the ack as a token-generation error carrying the helper's
                // message and internal id -1, with a null config.
                IFIZZError fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeTokenGenerationFailed, error, -1);
                ack.onResult(null, fizzError);
            }
        });
    }
}
