/*
 * Holds the data for one HTTP call: the URL, the request type, the delegate to notify, and a body
 * given either as a parameter map or as a raw JSON object. Instances are made only through the two
 * static create factories, and the overload chosen decides which body field is filled. The other
 * body field stays null, so whoever executes the request must read the one that matches how it was
 * built.
 */
package com.syravel.sdk.core.server.requests;

import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.server.responses.FIZZHttpResponseDelegate;

import java.util.HashMap;

import org.json.JSONObject;

public class FIZZHttpRequest {
    protected String mUrl;
    protected FIZZSDKEnums.FIZZRequestType mType;
    protected HashMap<String, Object> mParams;
    protected FIZZHttpResponseDelegate mResponse;
    protected JSONObject mRawJSONParams;

    public String getUrl() { return mUrl; }
    public FIZZSDKEnums.FIZZRequestType getType() { return mType; }
    public HashMap<String, Object> getParams() { return mParams; }
    public JSONObject getRawJSONParams() { return mRawJSONParams; }
    public FIZZHttpResponseDelegate getResponse() { return mResponse; }

    public static FIZZHttpRequest create(String url, FIZZHttpResponseDelegate response, FIZZSDKEnums.FIZZRequestType type, HashMap<String, Object> params) {
        FIZZHttpRequest req = new FIZZHttpRequest();
        req.init(url, response, type, params);
        return req;
    }

    private void init(String url, FIZZHttpResponseDelegate response, FIZZSDKEnums.FIZZRequestType type, HashMap<String, Object> params) {
        mUrl = url;
        mResponse = response;
        mType = type;
        mParams = params;
    }

    /**
     * Used when the body is already a JSONObject; mParams stays null, so getParams returns null
     * for requests made this way.
     */
    public static FIZZHttpRequest create(String url, FIZZHttpResponseDelegate response, FIZZSDKEnums.FIZZRequestType type, JSONObject params) {
        FIZZHttpRequest req = new FIZZHttpRequest();
        req.init(url, response, type, params);
        return req;
    }

    private void init(String url, FIZZHttpResponseDelegate response, FIZZSDKEnums.FIZZRequestType type, JSONObject params) {
        mUrl = url;
        mResponse = response;
        mType = type;
        mRawJSONParams = params;
    }


}
