/*
 * Turns a batched action-history fetch result into nested JSON. The outer method writes the
 * status, error and warning fields, then builds an array with one object per fetched room history.
 * Each of those objects hands its own action list to FIZZProtobufOnActionHelper. Each of the three
 * methods catches and logs its own exceptions and returns what it had built so far, so a failure
 * inside one history entry leaves the other entries in place.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnFetchBatchedActionHistory;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufOnFetchBatchedActionHistoryHelper extends FIZZProtobufBaseHelper
{
	/**
	 * Outer key for the array of per-room histories. It has the same text as ACTIONS_KEY, which
	 * names the inner list of actions one level deeper.
	 */
	public static final String ACTION_HISTORY_PARAMS_KEY = "actions";

	// constants for action serialization
	public static final String ACTIONS_KEY       = "actions";
	public static final String ROOM_ID_KEY          = "roomId";
	public static final String FETCH_NEW_KEY         = "fetchNew";
	public static final String LAST_FETCH_ACTION_ID_KEY     = "lastFetchedActionId";

	public static JSONObject convertOnFetchBatchedActionHistoryEventToJson(FIZZPOnFetchBatchedActionHistory.FIZZOnFetchBatchedActionHistoryP fizzOnFetchBatchedActionHistoryP)
	{
		JSONObject s = new JSONObject();

		try
		{
			s.put("status", fizzOnFetchBatchedActionHistoryP.status);
			s.put("errorCode", fizzOnFetchBatchedActionHistoryP.errorCode);
			s.put("errorMsg", fizzOnFetchBatchedActionHistoryP.errorMsg);
			s.put("warning", convertWarningsToJson(fizzOnFetchBatchedActionHistoryP.warning));
			// Put last, so an exception in any earlier put leaves this key out of the result.
			s.put(ACTION_HISTORY_PARAMS_KEY, convertOnActionHistoryParamsListToJson(fizzOnFetchBatchedActionHistoryP.actions));
		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}
		return s;
	}

	private static JSONArray convertOnActionHistoryParamsListToJson(FIZZPOnFetchBatchedActionHistory.FIZZOnActionHistoryParamsP[] fizzActionHistoryParams)
	{
		JSONArray logs = new JSONArray();

		try
		{
			// A null array makes this loop throw, and the catch below then returns an empty array.
			// A failure inside one element is caught by the element converter, so it does not stop
			// the loop.
			for (FIZZPOnFetchBatchedActionHistory.FIZZOnActionHistoryParamsP param : fizzActionHistoryParams)
			{
				JSONObject actionHistoryParam = convertOnActionHistoryParamsToJson(param);
				logs.put(actionHistoryParam);
			}

		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}
		return logs;
	}

	private static JSONObject convertOnActionHistoryParamsToJson(FIZZPOnFetchBatchedActionHistory.FIZZOnActionHistoryParamsP fizzActionHistoryParams)
	{
		JSONObject actionHistoryParams = new JSONObject();

		try{
			actionHistoryParams.put("status", fizzActionHistoryParams.status);
			actionHistoryParams.put("errorCode", fizzActionHistoryParams.errorCode);
			actionHistoryParams.put("errorMsg", fizzActionHistoryParams.errorMsg);
			actionHistoryParams.put(ROOM_ID_KEY, fizzActionHistoryParams.roomId);
			actionHistoryParams.put(FETCH_NEW_KEY, fizzActionHistoryParams.fetchNew);
			actionHistoryParams.put(LAST_FETCH_ACTION_ID_KEY, fizzActionHistoryParams.lastFetchedActionId);
			actionHistoryParams.put(ACTIONS_KEY, FIZZProtobufOnActionHelper.convertOnActionListAckToJson(fizzActionHistoryParams.actions));

		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}
		return actionHistoryParams;
	}


}
