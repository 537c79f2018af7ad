/*
 * Turns a paginated relations change-set acknowledgement from its protobuf form into a JSONObject.
 * The public entry first copies the status, error and warning fields. Two private array builders
 * then turn the lists and details arrays into JSONArrays, each element built by its own per-item
 * converter. Last, the paging cursor and modified-since timestamps are copied under the public key
 * constants. The per-item converters catch and log put failures, so a bad element gives a partial
 * object in the array, while failures at top level reach the caller through the throws clause.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchPaginatedRelationsChangeSet;
import com.syravel.sdk.core.protobuf.nano.FIZZPRelationships;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufFetchPaginatedRelationsChangeSetHelper extends FIZZProtobufBaseHelper {

    /**
     * Public key constants, so code reading the produced JSON can look up the paging and timestamp
     * fields by the same strings written here; each value is copied verbatim from the
     * acknowledgement.
     */
    public static final String FPRCS_PAGING_LAST_UPDATED_KEY = "pagingLastUpdated";
    public static final String FPRCS_PAGING_LAST_LIST_ID_KEY = "pagingLastListId";
    public static final String FPRCS_PAGING_LAST_MEMBER_ID_KEY = "pagingLastMemberId";
    public static final String FPRCS_PAGING_FULL_LIST_FETCH_KEY = "pagingFullListFetch";
    public static final String FPRCS_MODIFIED_SINCE_LIST_TIMESTAMP_KEY = "modifiedSinceListTimestamp";
    public static final String FPRCS_MODIFIED_SINCE_DETAILS_TIMESTAMP_KEY = "modifiedSinceDetailsTimestamp";
    public static final String RM_LISTS_KEY = "lists";
    public static final String RM_DETAILS_KEY = "details";

    /**
     * A failure in any put or nested conversion escapes to the caller and no partial object is
     * returned. A null lists or details array throws NullPointerException from the loop in the
     * matching array builder.
     */
    public static JSONObject convertFetchPaginatedRelationsChangeSetResponseToJson(FIZZPFetchPaginatedRelationsChangeSet.FIZZFetchPaginatedRelationsChangeSetAckP changeSetP)
            throws Exception{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", changeSetP.status);
        jsonObject.put("errorCode", changeSetP.errorCode);
        jsonObject.put("errorMsg", changeSetP.errorMsg);
        jsonObject.put("warning", convertWarningsToJson(changeSetP.warning));
        jsonObject.put(RM_LISTS_KEY, convertFizzRelationshipListAckToJson(changeSetP.lists));
        jsonObject.put(RM_DETAILS_KEY, convertFizzDetailListAckToJson(changeSetP.details));
        jsonObject.put(FPRCS_PAGING_LAST_UPDATED_KEY, changeSetP.pagingLastUpdated);
        jsonObject.put(FPRCS_PAGING_LAST_LIST_ID_KEY, changeSetP.pagingLastListId);
        jsonObject.put(FPRCS_PAGING_LAST_MEMBER_ID_KEY, changeSetP.pagingLastMemberId);
        jsonObject.put(FPRCS_PAGING_FULL_LIST_FETCH_KEY, changeSetP.pagingFullListFetch);
        jsonObject.put(FPRCS_MODIFIED_SINCE_LIST_TIMESTAMP_KEY, changeSetP.modifiedSinceListTimestamp);
        jsonObject.put(FPRCS_MODIFIED_SINCE_DETAILS_TIMESTAMP_KEY, changeSetP.modifiedSinceDetailsTimestamp);
        return jsonObject;
    }

    /**
     * Keeps input order, so element i of the protobuf array becomes element i of the JSONArray; an
     * empty array gives an empty JSONArray.
     */
    private static JSONArray convertFizzRelationshipListAckToJson(
            FIZZPRelationships.FIZZListP[] listPS) {
        JSONArray jsonArray = new JSONArray();
        for (FIZZPRelationships.FIZZListP listP :listPS) {
            JSONObject object = convertFizzListObjectActToJson(listP);
            jsonArray.put(object);
        }
        return jsonArray;
    }

    private static JSONArray convertFizzDetailListAckToJson(
            FIZZPRelationships.FIZZListDetailsP[] listPS) {
        JSONArray jsonArray = new JSONArray();
        for (FIZZPRelationships.FIZZListDetailsP listP :listPS) {
            JSONObject object = convertDetailListObjectActToJson(listP);
            jsonArray.put(object);
        }
        return jsonArray;
    }

    /**
     * The owner is written under listOwner from appUserId, so the JSON key differs from the
     * protobuf field name. On a put failure the object built so far is still returned after
     * logging.
     */
    private static JSONObject convertFizzListObjectActToJson(
            FIZZPRelationships.FIZZListP listP) {
        JSONObject object = new JSONObject();
        try {
            object.put("listOwner", listP.appUserId);
            object.put("listId", listP.listId);
            object.put("name", listP.name);
        }catch (Exception e) {
            FIZZLog.e(e);
        }
        return object;
    }

    /**
     * Writes only listId and userId, the latter from appUserId2. The details converter in the
     * fetch-relationship helper uses snake_case keys and also writes updated, so detail objects
     * from the two helpers differ in shape.
     */
    private static JSONObject convertDetailListObjectActToJson(
            FIZZPRelationships.FIZZListDetailsP listP) {
        JSONObject object = new JSONObject();
        try {
            object.put("listId", listP.listId);
            object.put("userId", listP.appUserId2);
        }catch (Exception e) {
            FIZZLog.e(e);
        }
        return object;
    }
}
