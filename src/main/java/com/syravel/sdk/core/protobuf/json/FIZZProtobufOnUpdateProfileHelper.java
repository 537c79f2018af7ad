/*
 * Builds the profile-update event JSON by taking the object made by the user profile helper and
 * adding the warnings to it.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPOnUpdateProfile;

import org.json.JSONObject;

public class FIZZProtobufOnUpdateProfileHelper extends FIZZProtobufBaseHelper
{
	public static JSONObject convertOnFetchProfileEventToJson(FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP fizzOnUpdateProfileRequestP)
	{
		// user profile part
		JSONObject retJSON = FIZZProtobufUserProfileHelper.convertUserProfileEventToJson(fizzOnUpdateProfileRequestP.userProfile);
		try
		{
			retJSON.put("warning", convertWarningsToJson(fizzOnUpdateProfileRequestP.warning));
		}
		catch (Exception e)
		{
			// A failure here is printed rather than sent to FIZZLog, and the profile JSON is still
			// returned without the warning key.
			e.printStackTrace();
		}

		return retJSON;
	}
}
