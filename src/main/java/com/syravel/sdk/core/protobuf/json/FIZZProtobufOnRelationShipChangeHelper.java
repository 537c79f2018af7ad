/*
 * Converts a relationship change event into JSON with two lists, the entries added to and the
 * entries removed from. Both lists are built by the same relationship-detail converter, and the
 * warnings are added after them.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRelationShipChange;

import org.json.JSONObject;

public class FIZZProtobufOnRelationShipChangeHelper extends FIZZProtobufBaseHelper
{
	public static final String  ADDED_TO_KEY = "addedTo";
	public static final String  REMOVED_FROM_KEY = "removedFrom";

	public static JSONObject convertOnRelationShipChangeEventToJson(FIZZPOnRelationShipChange.FIZZOnRelationShipChangeP fizzOnRelationShipChangeP)
	{
		JSONObject s = new JSONObject();
		try
		{
			s.put(ADDED_TO_KEY, FIZZProtobufFetchRelationshipHelper.convertFizzDetailListAckToJson(fizzOnRelationShipChangeP.addedTo));
			// If converting addedTo throws, the catch below skips this key and the warnings as
			// well.
			s.put(REMOVED_FROM_KEY, FIZZProtobufFetchRelationshipHelper.convertFizzDetailListAckToJson(fizzOnRelationShipChangeP.removedFrom));
			s.put("warning", convertWarningsToJson(fizzOnRelationShipChangeP.warning));
		}
		catch (Exception vol_es)
		{
			FIZZLog.e(vol_es);
		}
		return s;
	}
}
