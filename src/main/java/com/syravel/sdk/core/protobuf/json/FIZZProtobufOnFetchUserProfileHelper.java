/*
 * Builds the JSON reply for a user profile fetch from an array of converted profiles, an array of
 * filtered ids and the warnings, in that order. The profile-array helper lets exceptions rise, so
 * the public method's catch handles them and returns the object with only the keys written before
 * the failure.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnFetchUserProfiles;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufOnFetchUserProfileHelper extends FIZZProtobufBaseHelper
{
	public static final String   USER_PROFILES_KEY   = "userProfiles";
	public static final String   USER_FILTEREDIDS_KEY   = "filteredIds";

	public static JSONObject convertOnFetchUserProfileAckToJson(FIZZPOnFetchUserProfiles.FIZZOnFetchUserProfilesP fizzOnFetchUserProfilesP)
	{
		JSONObject s = new JSONObject();
		try
		{
			s.put(USER_PROFILES_KEY, convertUserProfileArrayToJson(fizzOnFetchUserProfilesP.userProfiles));
			s.put(USER_FILTEREDIDS_KEY, convertFilteredIDsToJson(fizzOnFetchUserProfilesP.filteredIds));
			s.put("warning", convertWarningsToJson(fizzOnFetchUserProfilesP.warning));
		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}
		return s;
	}

	/**
	 * There is no null check, so a null profile array throws here, and the caller then skips the
	 * filtered ids and warning keys.
	 */
	private static JSONArray convertUserProfileArrayToJson(FIZZPUserProfile.FIZZUserProfileP[] userProfiles) throws Exception
	{
		JSONArray profileArray = new JSONArray();

		for(FIZZPUserProfile.FIZZUserProfileP up : userProfiles)
		{
			profileArray.put(FIZZProtobufUserProfileHelper.convertUserProfileAckToJson(up));
		}

		return profileArray;
	}

	private static JSONArray convertFilteredIDsToJson(String[] filteredIDS)
	{
		JSONArray filteredIDsArray = new JSONArray();

		if(filteredIDS != null && filteredIDS.length != 0)
		{
			for(String id : filteredIDS)
			{
				filteredIDsArray.put(id);
			}
		}
		return filteredIDsArray;
	}
}
