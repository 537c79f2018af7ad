/*
 * Translates search traffic in both directions. convertJsonToRequest copies a request object into
 * a FIZZSearchRequestP, and convertSearchAckToJson turns the returned FIZZSearchAckP into a
 * JSONObject. The ack path writes the status, error and paging fields itself. It then hands each
 * room to convertSearchRoomAckToJson and each user to the user profile helper's
 * convertUserProfileAckToJson, collecting both into arrays. The SR_ constants are the JSON keys
 * these methods write, so renaming one changes the JSON shape callers receive.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.protobuf.nano.FIZZPSearch;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile;
import com.syravel.sdk.core.requests.search.FIZZSearchRequestImpl;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufSearchHelper extends FIZZProtobufBaseHelper {
    public final static String SR_NAME_KEY = "name";

    public final static String SR_PAGE_SIZE_KEY = "pageSize";

    public final static String SR_LAST_FETCHED_NAME_KEY = "lastFetchedName";

    public final static String SR_LAST_FETCHED_ID_KEY = "lastFetchedId";

    public final static String SR_TYPE_KEY = "type";

    public final static String SR_ROOM_LIST_KEY = "roomList";

    public final static String SR_USER_LIST_KEY = "userList";

    // Inside Room
    public final static String SR_ID_KEY = "id";

    public final static String SR_USER_LIMIT_KEY = "userlimit";

    public final static String SR_USER_COUNT_KEY = "userCount";

    public final static String SR_SETTINGS_KEY = "settings";

    public final static String SR_ROLES_KEY = "roles";

    public final static String SR_CLIENT_UPDATED_TIMESTAMP_KEY = "client_updated_timestamp";

    public final static String SR_AVATAR = "avatar";

    /**
     * All puts share one try block, so a failure part way through is logged and the object keeps
     * only the keys written before it. For example, a failure while building the user list leaves
     * status, the paging fields and roomList, but no userList or warning.
     */
    public static JSONObject convertSearchAckToJson(FIZZPSearch.FIZZSearchAckP searchAckP) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", searchAckP.status);
            jsonObject.put("errorMsg", searchAckP.errorMsg);
            jsonObject.put("errorCode", searchAckP.errorCode);

            // These paging fields mirror the cursor fields that convertJsonToRequest sets on
            // outgoing requests.
            jsonObject.put(SR_LAST_FETCHED_NAME_KEY, searchAckP.lastFetchedName);
            jsonObject.put(SR_LAST_FETCHED_ID_KEY, getStringValue(searchAckP.lastFetchedId));
            jsonObject.put(SR_PAGE_SIZE_KEY, searchAckP.pageSize);

            jsonObject.put(SR_ROOM_LIST_KEY, convertRoomListAckToJson(searchAckP.roomList));
            jsonObject.put(SR_USER_LIST_KEY, convertUserListAckToJson(searchAckP.userList));
            jsonObject.put("warning", convertWarningsToJson(searchAckP.warning));
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return jsonObject;
    }

    /**
     * A null array yields an empty JSONArray rather than null. Each room converter catches its own
     * exceptions, so one bad room gives a partial object instead of ending the list.
     */
    private static JSONArray convertRoomListAckToJson(FIZZPSearch.FIZZRoomComponentP[] fizzRoomComponentPs) {
        JSONArray jsonArray = new JSONArray();
        if (fizzRoomComponentPs != null) {
            for (FIZZPSearch.FIZZRoomComponentP aRoomList : fizzRoomComponentPs) {
                jsonArray.put(convertSearchRoomAckToJson(aRoomList));
            }
        }
        return jsonArray;
    }

    /**
     * Unlike the room list, profile conversion errors are not caught here; they reach
     * convertSearchAckToJson, whose catch ends the ack at that point.
     */
    private static JSONArray convertUserListAckToJson(FIZZPUserProfile.FIZZUserProfileP[] fizzUserProfiles) throws Exception {
        JSONArray jsonArray = new JSONArray();
        if (fizzUserProfiles != null) {
            for (FIZZPUserProfile.FIZZUserProfileP anUserList : fizzUserProfiles) {
                JSONObject jsonObject = FIZZProtobufUserProfileHelper.convertUserProfileAckToJson(anUserList);
                jsonArray.put(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * Errors here go to printStackTrace rather than FIZZLog, and the partly filled object is still
     * returned.
     */
    private static JSONObject convertSearchRoomAckToJson(FIZZPSearch.FIZZRoomComponentP fizzRoomComponentP) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(SR_ID_KEY, fizzRoomComponentP.id);
            jsonObject.put(SR_NAME_KEY, fizzRoomComponentP.name);
            jsonObject.put(SR_TYPE_KEY, fizzRoomComponentP.type);
            jsonObject.put(SR_USER_LIMIT_KEY, fizzRoomComponentP.userlimit);
            jsonObject.put(SR_USER_COUNT_KEY, fizzRoomComponentP.userCount);
            jsonObject.put(SR_SETTINGS_KEY, fizzRoomComponentP.settings);
            jsonObject.put(SR_ROLES_KEY, fizzRoomComponentP.roles);
            jsonObject.put(SR_CLIENT_UPDATED_TIMESTAMP_KEY, getStringValue(fizzRoomComponentP.clientUpdatedTimestamp));
            jsonObject.put(SR_AVATAR, fizzRoomComponentP.avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The input is a request object, not JSON. name, type and pageSize are always copied, and
     * getType() must return non-null because getValue is called on it.
     */
    public static FIZZPSearch.FIZZSearchRequestP convertJsonToRequest(FIZZSearchRequestImpl request) {
        FIZZPSearch.FIZZSearchRequestP requestP = new FIZZPSearch.FIZZSearchRequestP();

        requestP.name = request.getName();
        requestP.type = request.getType().getValue();
        requestP.pageSize = request.getPageSize();
        // The cursor fields are copied only when FIZZUtil.isEmptyOrNull rejects them, so for a
        // first-page request they keep the protobuf default.
        if (!FIZZUtil.isEmptyOrNull(request.getLastFetchedName())) {
            requestP.lastFetchedName = request.getLastFetchedName();
        }
        if (!FIZZUtil.isEmptyOrNull(request.getLastFetchedId())) {
            requestP.lastFetchedId = request.getLastFetchedId();
        }

        return requestP;
    }
}
