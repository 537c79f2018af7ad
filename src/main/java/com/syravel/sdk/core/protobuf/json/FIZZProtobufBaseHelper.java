package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.protobuf.nano.FIZZPWarning;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufBaseHelper {

	// General
	public static final String STATUS_KEY = "status",
                                ERROR_KEY = "error",
								ERROR_MESSAGE_KEY = "errorMsg",
								ERROR_CODE_KEY = "errorCode",
                                WARNINGS_KEY = "warning",
                                WARNING_MESSAGE_KEY = "warningMessage",
                                WARNING_CODE_KEY = "warningCode";

    /**
     * Converts the given 'FIZZWarningP' array to a 'JSONArray'.
     *
     * @param protoArr The 'FIZZWarningP' array to convert.
     * @return JSONArray
     */
    static protected JSONArray convertWarningsToJson(FIZZPWarning.FIZZWarningP[] protoArr) {
        // A null protoArr throws inside the try and yields an empty array. A failure part way
        // through keeps the warnings converted so far.
        JSONArray theJsonArray = new JSONArray();
        try {

            JSONObject theJsonObj = null;
            for(FIZZPWarning.FIZZWarningP protoObj : protoArr) {
                theJsonObj = new JSONObject();
                theJsonObj.put(WARNING_CODE_KEY, protoObj.code);
                theJsonObj.put(WARNING_MESSAGE_KEY, protoObj.msg);
                theJsonArray.put(theJsonObj);
            }

        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return theJsonArray;
    }

	/**
	 * Nullifies the given 'String' if it is empty.
	 * TODO:  Does this nullification of empty matter client side??
	 * @param toCheck The String to check.
	 * @return String
	 */
	static String getStringValue(String toCheck) {
		// With org.json, putting a null value removes the key, so an empty string leads to the key
		// being left out entirely.
		return FIZZUtil.isEmptyOrNull(toCheck) ? null : toCheck;
	}

	/**
	 * creates new JsonObject that has single key "error" for passed FIZZError object
	 * @param fizzError
	 * @return JSONObject
	 */

	public static JSONObject getNewJsonObjectFromError(FIZZErrorImpl fizzError) {
		JSONObject jsonObject = new JSONObject();

		try {
			// A null fizzError is caught here, and an empty object is returned.
			jsonObject.put(FIZZProtobufBaseHelper.ERROR_KEY, fizzError.toJson());
		} catch (Exception e) {
			FIZZLog.e(e);
		}

		return jsonObject;
	}

}
