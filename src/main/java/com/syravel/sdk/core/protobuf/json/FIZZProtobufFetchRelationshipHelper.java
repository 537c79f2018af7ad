/*
 * Builds a JSONArray of list-detail entries, one object per protobuf element in input order, using
 * the snake_case keys in the constants. The array method is package-visible so other helpers here
 * can call it, and the per-element converter logs and swallows put failures.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPRelationships;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufFetchRelationshipHelper extends FIZZProtobufBaseHelper {

    public static final String LD_LIST_ID_KEY = "list_id";
    public static final String LD_USER_KEY = "app_user_id2";
    public static final String LD_UPDATE_KEY = "update";

    /**
     * An empty array yields an empty JSONArray; a null array throws NullPointerException from the
     * loop.
     */
    static JSONArray convertFizzDetailListAckToJson(
            FIZZPRelationships.FIZZListDetailsP[] listPS) {
        JSONArray jsonArray = new JSONArray();
        for (FIZZPRelationships.FIZZListDetailsP listP :listPS) {
            JSONObject object = convertDetailListObjectActToJson(listP);
            jsonArray.put(object);
        }
        return jsonArray;
    }

    private static JSONObject convertDetailListObjectActToJson(
            FIZZPRelationships.FIZZListDetailsP listP) {
        JSONObject object = new JSONObject();
        try {
            object.put(LD_LIST_ID_KEY, listP.listId);
            object.put(LD_USER_KEY, listP.appUserId2);
            // The updated field is stored under the key update, not under its own field name.
            object.put(LD_UPDATE_KEY, listP.updated);
        }catch (Exception e) {
            FIZZLog.e(e);
        }
        return object;
    }
}
