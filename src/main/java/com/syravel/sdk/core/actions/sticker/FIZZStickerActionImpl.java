/*
 * Builds sticker actions from two kinds of input: a server action with a separate extension
 * dictionary, or a local request whose dictionary nests an "extensions" object. In both cases it
 * reads topicId, packId and stickerId. createAction builds the request form and passes it through
 * create. getActionDictionary writes the three ids back for sending. validateRequest adds a
 * sticker id check after the generic checks. Parse errors are logged rather than thrown, so a
 * caller can receive a partly filled action.
 */
package com.syravel.sdk.core.actions.sticker;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class FIZZStickerActionImpl extends FIZZActionImpl implements IFIZZStickerAction {

    /**
     * Properties
     */
    @SerializedName("topicId")
    private String mTopicId;

    /**
     * Gson maps these fields by their SerializedName keys, and the parsing methods below read the
     * same key names; the fields stay null when no extension object is found.
     */
    @SerializedName("packId")
    private String mPackId;

    @SerializedName("stickerId")
    private String mStickerId;

    public String getPackId() {
        return mPackId;
    }

    public String getStickerId() {
        return mStickerId;
    }

    public String getTopicId() {
        return mTopicId;
    }

    /********************************************************************************************
     *											Initialization
     ********************************************************************************************/

    private FIZZStickerActionImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Init function
     */
    public static FIZZStickerActionImpl create(JSONObject actionDict, JSONObject extDict, int internalFizzId) {
        // Returns null unless both dictionaries are non-null; for example, a server action that
        // arrives without an extension dictionary yields null, not an empty action.
        FIZZStickerActionImpl action = null;

        if (actionDict != null && extDict != null) {
            action = new FIZZStickerActionImpl(internalFizzId);
            action.initWithActionDict(actionDict, extDict);
        }

        return action;
    }

    /**
     * Init function (creates default properties before parsing)
     */
    public static FIZZStickerActionImpl create(JSONObject requestDict, int internalFizzId) {
        // The request path needs only one dictionary, with the sticker fields under its
        // "extensions" key; it returns null only when requestDict is null.
        FIZZStickerActionImpl action = null;

        if (requestDict != null) {
            action = new FIZZStickerActionImpl(internalFizzId);
            action.initWithActionDict(requestDict);
        }

        return action;
    }

    private void initWithActionDict(JSONObject requestDict) {
        updateWithActionDict(requestDict);
    }

    private void initWithActionDict(JSONObject actionDict, JSONObject extDict) {
        updateWithActionDict(actionDict, extDict);
    }

    /**
     * Parsing related items
     */
    private void updateWithActionDict(JSONObject requestDict){
        // The order is fixed: generic init with no extension dictionary, then the ActionSticker
        // defaults, then the nested ids; an exception skips the remaining steps and is only
        // logged.
        try {
            JSONObject extDict;

            //Still need to call super init to get generic data from super class
            super.init(requestDict, null);

            setSelfActionDefaultProperties(FIZZDefines.FIZZActionType.ActionSticker);

            extDict = FIZZUtil.parseKey(mClassName, requestDict, "extensions", JSONObject.class);
            if (extDict != null) {
                mTopicId = FIZZUtil.parseKey(mClassName, extDict, "topicId", String.class);
                mPackId = FIZZUtil.parseKey(mClassName, extDict, "packId", String.class);
                mStickerId = FIZZUtil.parseKey(mClassName, extDict, "stickerId", String.class);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict) {
        try {
            super.init(actionDict, extDict);

            // mExtensionFields comes from super.init using extDict; when it is null the three ids
            // keep their previous values.
            if (mExtensionFields != null) {
                mTopicId = FIZZUtil.parseKey(mClassName, mExtensionFields, "topicId", String.class);
                mPackId = FIZZUtil.parseKey(mClassName, mExtensionFields, "packId", String.class);
                mStickerId = FIZZUtil.parseKey(mClassName, mExtensionFields, "stickerId", String.class);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /********************************************************************************************
     *										Request Related
     ********************************************************************************************/

    public static FIZZStickerActionImpl createAction(String stickerId, String roomId, int internalFizzId) {
        FIZZStickerActionImpl action = null;
        // Only stickerId is written, so topicId and packId are not supplied on this path; any JSON
        // failure is logged and null is returned.
        try {
            JSONObject actionDict = getActionDefaultProperties(roomId, internalFizzId);
            JSONObject extDict = new JSONObject();
            actionDict.put("extensions", extDict);

            extDict.put("stickerId", stickerId);

            // Going through create reuses the request parsing, which reads the sticker id back out
            // of "extensions" into mStickerId.
            action = create(actionDict, internalFizzId);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return action;
    }

    public void updateWithModel(FIZZStickerActionImpl action) {
        try {
            super.updateWithModel(action);
            mTopicId = action.getTopicId();
            mPackId = action.getPackId();
            mStickerId = action.getStickerId();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Need to override this in order to get a full action dictionary
     */
    @Override
    public JSONObject getActionDictionary() {
        JSONObject actionDict = null;
        try {
            actionDict = super.getActionDictionary();
            // Expects the parent dictionary to hold an "extensions" array whose first entry has a
            // "fields" object; otherwise the exception is logged and the dictionary is returned
            // without the ids.
            JSONObject fieldsDict = actionDict.getJSONArray("extensions").getJSONObject(0).getJSONObject("fields");
            fieldsDict.put("topicId", mTopicId);
            fieldsDict.put("packId", mPackId);
            fieldsDict.put("stickerId", mStickerId);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return actionDict;
    }

    /**
     * Override this for any specific request related validation
     *
     */
    public IFIZZError validateRequest() {
        IFIZZError fizzError;
        // The loop body runs at most once; a non-null generic error skips it and is returned
        // unchanged.
        for (fizzError = validateActionRequest(); fizzError == null;) {
            // Example: if the generic checks pass and mStickerId is null or "", an
            // ErrorCodeInvalidParams error tagged with mInternalFizzId is returned; a non-empty id
            // returns null, meaning the request is valid.
            if (!FIZZUtil.isEmptyOrNull(mStickerId)) {
                fizzError = null;
                break;
            } else {
                fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                break;
            }
        }
        return fizzError;
    }
}
