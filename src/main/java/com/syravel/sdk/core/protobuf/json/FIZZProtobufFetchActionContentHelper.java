/*
 * Turns a fetch-action-content response into JSON: top-level status, error and warnings, then an
 * "actions" array with one object per action. Each action's content is converted by
 * FIZZProtobufOnActionHelper. There is no catch here, so conversion errors propagate to the caller
 * through the declared Exception.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.protobuf.nano.FIZZPFetchActionContent;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufFetchActionContentHelper extends FIZZProtobufBaseHelper {
    /**
     * The status and error key values repeat the base class keys; the method itself writes the
     * base constants and uses only the id, actions and content keys from this list.
     */
    public static final String FRCS_FETCH_ACTION_CONTENT_STATUS_KEY = "status",
            FRCS_FETCH_ACTION_CONTENT_ERROR_MSG_KEY = "errorMsg",
            FRCS_FETCH_ACTION_CONTENT_ERROR_CODE_KEY = "errorCode",
            FRCS_FETCH_ACTION_CONTENT_ID_KEY = "id",
            FRCS_FETCH_ACTION_CONTENT_ACTIONS_KEY = "actions",
            FRCS_FETCH_ACTION_CONTENT_CONTENT_KEY = "content";

    /**
     * Converts the response coming from the "FetchActionContent" request to a JSONObject
     * @param actionContentP
     * @return
     * @throws Exception
     */
    public static JSONObject convertFetchActionContentAckToJson(FIZZPFetchActionContent.FIZZFetchActionContentResponseP actionContentP) throws Exception {
        JSONObject actionContentJSON = new JSONObject();

        actionContentJSON.put(STATUS_KEY, actionContentP.status);
        actionContentJSON.put(ERROR_CODE_KEY, actionContentP.errorCode);
        actionContentJSON.put(ERROR_MESSAGE_KEY, actionContentP.errorMsg);
        actionContentJSON.put(WARNINGS_KEY, convertWarningsToJson(actionContentP.warning));

        FIZZPFetchActionContent.FIZZActionContentP[] actionsArray = actionContentP.actions;
        JSONObject actionJSON;
        JSONArray actionsArrayJSON = new JSONArray();
        // Actions keep their response order. A null actions array throws to the caller here.
        for (FIZZPFetchActionContent.FIZZActionContentP action : actionsArray) {
            actionJSON = new JSONObject();
            actionJSON.put(FRCS_FETCH_ACTION_CONTENT_ID_KEY, action.id);
            actionJSON.put(STATUS_KEY, action.status);
            actionJSON.put(ERROR_CODE_KEY, action.errorCode);
            actionJSON.put(ERROR_MESSAGE_KEY, action.errorMsg);
            actionJSON.put(FRCS_FETCH_ACTION_CONTENT_CONTENT_KEY, FIZZProtobufOnActionHelper.convertOnActionObjectAckToJson(action.content));

            actionsArrayJSON.put(actionJSON);
        }

        // With no actions this is still written, as an empty array.
        actionContentJSON.put(FRCS_FETCH_ACTION_CONTENT_ACTIONS_KEY, actionsArrayJSON);

        return actionContentJSON;
    }
}
