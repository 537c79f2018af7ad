/*
 * Converts one page of join-room request changes into JSON, copying the status, error and warning
 * fields, the request list and the paging data. Exceptions are not caught here but passed to the
 * caller.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPOnJoinRoomRequestChangeSet;

import org.json.JSONObject;

public class FIZZProtobufOnJoinRoomRequestChangeSetHelper extends FIZZProtobufBaseHelper
{
	public static final String REQUESTS_KEY = "requests";
	public static final String MAX_TIMESTAMP_KEY = "maxTimeStamp";
	public static final String PAGE_INDEX_KEY = "pageIndex";
	public static final String IS_LAST_PAGE_KEY = "isLast";

	public static JSONObject convertOnJoinRoomRequestChangeSetEventToJson(FIZZPOnJoinRoomRequestChangeSet.FIZZOnJoinRoomRequestChangeSetP changeset) throws Exception
	{
		final JSONObject s = new JSONObject();

		s.put("status", changeset.status);
		s.put("errorCode", changeset.errorCode);
		s.put("errorMsg", changeset.errorMsg);
		s.put("warning", convertWarningsToJson(changeset.warning));
		s.put(REQUESTS_KEY, FIZZProtobufRoomsHelper.convertRoomsAckToJson(changeset.requests));
		// The server's lastTimeStamp and index are written under the names maxTimeStamp and
		// pageIndex, so readers must use those keys.
		s.put(MAX_TIMESTAMP_KEY, changeset.lastTimeStamp);
		s.put(PAGE_INDEX_KEY, changeset.index);
		s.put(IS_LAST_PAGE_KEY, changeset.isLast);

		return s;
	}

}
