/*
 * Converts a profile-fetched acknowledgement into JSON holding only its status, error message,
 * error code and warnings. Exceptions are left for the caller to handle.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPProfileFetched;

import org.json.JSONObject;

public class FIZZProtobufProfileFetchedHelper extends FIZZProtobufBaseHelper
{
	public static JSONObject convertProfileFetchedAckToJson(FIZZPProfileFetched.FIZZProfileFetchedAckP profileFetchedAckP) throws Exception
	{
		final JSONObject s = new JSONObject();

		s.put("status", profileFetchedAckP.status);
		s.put("errorMsg", profileFetchedAckP.errorMsg);
		s.put("errorCode", profileFetchedAckP.errorCode);
		s.put("warning", convertWarningsToJson(profileFetchedAckP.warning));

		return s;
	}
}
