/*
 * Converts translation traffic. convertJsonToRequest reads a JSON object holding a target language
 * and a texts array into a FIZZTranslateArrayRequestP, and two parse methods turn the
 * acknowledgement and the translate-array event response into JSONObjects. Requests pass from the
 * object, to the texts array in convertJsonArrayToTranslationInTextPs, to each entry in
 * convertJsonObjectToTranslationInTextP. Responses go the other way, with the event's translated
 * texts built by convertFizzTranslationTextListToJsonArray. appendActionId attaches an action_ids
 * array to a resulting JSON object. Each public method catches and logs errors through FIZZLog and
 * returns a partial result instead of throwing.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.protobuf.nano.FIZZPTranslateArray;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZProtobufTranslationHelper extends FIZZProtobufBaseHelper {
    public final static String TEXTS_KEY = "texts";
    public final static String CONTENT_KEY = "content";
    public final static String ID_KEY = "id";
    public final static String TARGET_LANGUAGE_KEY = "target_lang";
    public final static String SOURCE_LANGUAGE_KEY = "src_lang";
    public final static String ACTION_IDS_KEY = "action_ids";

    /**
     * Missing keys are skipped, so a request without texts keeps requestP.texts at its default. An
     * exception, such as texts not being an array, is logged and the partly filled request is
     * still returned.
     */
    public static FIZZPTranslateArray.FIZZTranslateArrayRequestP convertJsonToRequest(JSONObject requestJson) {
        FIZZPTranslateArray.FIZZTranslateArrayRequestP requestP = new FIZZPTranslateArray.FIZZTranslateArrayRequestP();

        try {
            if (requestJson.has(TARGET_LANGUAGE_KEY))
                requestP.targetLang = requestJson.getString(TARGET_LANGUAGE_KEY);

            if (requestJson.has(TEXTS_KEY)) {
                JSONArray textArray = requestJson.getJSONArray(TEXTS_KEY);
                requestP.texts = convertJsonArrayToTranslationInTextPs(textArray);
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return requestP;
    }

    /**
     * A null array becomes a zero-length array. If an entry is not a JSON object, getJSONObject
     * throws and the already allocated array comes back with that slot and all later slots null.
     * For example, a three-element array whose second entry is a string returns [converted, null,
     * null].
     */
    private static FIZZPTranslateArray.FIZZTranslationInTextP[] convertJsonArrayToTranslationInTextPs(JSONArray jsonArray) {
        FIZZPTranslateArray.FIZZTranslationInTextP[] translationInTextPs = null;
        try {
            if (jsonArray != null) {
                int totalTexts = jsonArray.length();
                translationInTextPs = new FIZZPTranslateArray.FIZZTranslationInTextP[totalTexts];
                for (int i = 0; i < totalTexts; i++) {
                    translationInTextPs[i] = convertJsonObjectToTranslationInTextP(jsonArray.getJSONObject(i));
                }
            } else {
                translationInTextPs = new FIZZPTranslateArray.FIZZTranslationInTextP[0];
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return translationInTextPs;
    }

    /**
     * id, content and src_lang are each copied only when present; a missing key leaves the
     * protobuf default.
     */
    private static FIZZPTranslateArray.FIZZTranslationInTextP convertJsonObjectToTranslationInTextP(JSONObject json) {
        FIZZPTranslateArray.FIZZTranslationInTextP translationInTextP = new FIZZPTranslateArray.FIZZTranslationInTextP();
        try {
            if (json.has(ID_KEY)) translationInTextP.id = json.getString(ID_KEY);
            if (json.has(CONTENT_KEY)) translationInTextP.content = json.getString(CONTENT_KEY);
            if (json.has(SOURCE_LANGUAGE_KEY))
                translationInTextP.srcLang = json.getString(SOURCE_LANGUAGE_KEY);
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return translationInTextP;
    }

    /**
     * Only status, error and warning are written here; translated texts are written only by
     * parseTranslateArrayEventResponse.
     */
    public static JSONObject parseTranslationAckResponse(FIZZPTranslateArray.FIZZTranslateArrayAckP translateArrayAckP) {
        JSONObject response = null;
        try {
            response = new JSONObject();
            response.put("errorMsg", translateArrayAckP.errorMsg);
            response.put("status", translateArrayAckP.status);
            response.put("errorCode", translateArrayAckP.errorCode);
            response.put("warning", convertWarningsToJson(translateArrayAckP.warning));
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return response;
    }

    public static JSONObject parseTranslateArrayEventResponse(FIZZPTranslateArray.FIZZOnTranslateArrayResponseP translateArrayResponseP) {
        JSONObject response = null;
        try {
            response = new JSONObject();
            response.put("errorMsg", translateArrayResponseP.errorMsg);
            response.put("status", translateArrayResponseP.status);
            response.put("errorCode", translateArrayResponseP.errorCode);
            response.put("warning", convertWarningsToJson(translateArrayResponseP.warning));
            // The texts key is written last, so if building it fails, the logged response still
            // holds status, error and warning.
            response.put(TEXTS_KEY, convertFizzTranslationTextListToJsonArray(translateArrayResponseP.texts));
        } catch (Exception e) {
            FIZZLog.e(e);
        }
        return response;
    }

    /**
     * Entries are converted one at a time. An exception inside one entry is logged in
     * convertFizzTranslationTextToJsonObject, and that entry keeps the keys already written
     * without stopping the loop.
     */
    private static JSONArray convertFizzTranslationTextListToJsonArray(FIZZPTranslateArray.FIZZTranslationOutTextP[] translationOutTextPs) {
        JSONArray transTextsArray = new JSONArray();
        for (FIZZPTranslateArray.FIZZTranslationOutTextP transText : translationOutTextPs) {
            JSONObject transTextJson = convertFizzTranslationTextToJsonObject(transText);
            transTextsArray.put(transTextJson);
        }
        return transTextsArray;
    }

    private static JSONObject convertFizzTranslationTextToJsonObject(FIZZPTranslateArray.FIZZTranslationOutTextP text) {
        JSONObject transTextJson = new JSONObject();
        try {
            transTextJson.put(ID_KEY, text.id);
            transTextJson.put("error", text.error);
            transTextJson.put(CONTENT_KEY, text.content);
        } catch (Exception e) {
            FIZZLog.e(e);
        }

        return transTextJson;
    }

    /**
     * Does nothing when either argument is null. Otherwise it stores the array under action_ids,
     * replacing any earlier value for that key.
     */
    public static void appendActionId(JSONObject jsonObject, JSONArray actionIds) {
        try {
            if (jsonObject != null && actionIds != null) {
                jsonObject.put(ACTION_IDS_KEY, actionIds);
            }
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }
}
