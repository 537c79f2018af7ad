package com.syravel.sdk.core.actions.custom;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Action that carries one free-form string payload under the "data" key.
 */
public class FIZZCustomActionImpl extends FIZZActionImpl implements IFIZZCustomAction {

    @SerializedName("data")
    private String mData;

    @Override
    public String getData() { return mData; }

    private FIZZCustomActionImpl(int fizzActionId) { super(fizzActionId); }

    /**
     * Method to create model data object with the passed internalFizzId.
     *
     * @param actionDict    JSONObject
     * @param extDict       JSONObject
     * @param fizzActionId  instance identifier.
     *
     * @return FIZZCustomActionImpl
     */
    public static FIZZCustomActionImpl create(JSONObject actionDict, JSONObject extDict, int fizzActionId) {
        // Returns null unless both dictionaries are given.
        FIZZCustomActionImpl model = null;
        if(actionDict != null && extDict != null) {
            model = new FIZZCustomActionImpl(fizzActionId);
            model.initWithActionDict(actionDict, extDict);
        }
        return model;
    }

    /**
     * Method to create model data object with the passed internalFizzId.
     *
     * @param requestDict    JSONObject
     * @param fizzActionId  instance identifier.
     *
     * @return FIZZCustomActionImpl
     */
    public static FIZZCustomActionImpl create(JSONObject requestDict, int fizzActionId) {
        // Returns null when requestDict is null.
        FIZZCustomActionImpl model = null;
        if(requestDict != null) {
            model = new FIZZCustomActionImpl(fizzActionId);
            model.initWithActionDict(requestDict);
        }
        return model;
    }

    /**
     * Method to initialize model data object from the passed request dictionary.
     *
     * @param requestDict JSONObject
     */
    private void initWithActionDict(JSONObject requestDict) {
        updateWithActionDict(requestDict);
    }

    /**
     * Method to initialize model data object from the passed action and extension dictionaries.
     *
     * @param actionDict JSONObject
     * @param extDict JSONObject
     */
    private void initWithActionDict(JSONObject actionDict, JSONObject extDict) {
        updateWithActionDict(actionDict, extDict);
    }

    /**
     * Method to update the model data object with the passed request dictionary.
     *
     * @param requestDict  request dictionary.
     */
    private void updateWithActionDict(JSONObject requestDict) {
        // Any exception is logged and swallowed, which can leave mData unset.
        try {
            super.init(requestDict, null);
            // Marks this action as custom, before reading the payload from the "extensions"
            // object.
            setSelfActionDefaultProperties(FIZZDefines.FIZZActionType.ActionCustom);
            JSONObject extDict = FIZZUtil.parseKey(mClassName, requestDict, "extensions", JSONObject.class);
            if (extDict != null)
                mData = FIZZUtil.parseKey(mClassName, extDict, "data", String.class);
        }
        catch(Exception ex){ FIZZLog.e(ex); }
    }

    /**
     * Method to update the model data object with the passed action and extension dictionaries.
     *
     * @param actionDict  action dictionary.
     * @param extDict  model extension.
     */
    private void updateWithActionDict(JSONObject actionDict, JSONObject extDict) {
        try {
            super.init(actionDict, extDict);
            // Reads the payload from the extension fields that super.init parsed. It is left
            // unchanged when none were found.
            if (mExtensionFields != null)
                mData = FIZZUtil.parseKey(mClassName, mExtensionFields, "data", String.class);
        }
        catch(Exception ex){ FIZZLog.e(ex); }
    }

    /**
     * Method to create model data object with the passed parameter as field data.
     *
     * @param fieldData  custom data.
     * @param roomId  roomId to post message to.
     * @param fizzActionId  instance identifier.
     * @return  FIZZCustomActionImpl data model.
     */
    public static FIZZCustomActionImpl createAction(String fieldData, String roomId, int fizzActionId) {
        FIZZCustomActionImpl model = null;
        try {
            JSONObject actionData = getActionDefaultProperties(roomId, fizzActionId);
            JSONObject extensions = new JSONObject();
            actionData.put("extensions", extensions);
            // A null payload is stored as "", so actions from this factory always have a non-null
            // mData for validateRequest.
            extensions.put("data", fieldData==null?"":fieldData);
            // Returns null if building or parsing throws.
            model = FIZZCustomActionImpl.create(actionData, fizzActionId);
        }
        catch(Exception ex){ FIZZLog.e(ex); }
        return model;
    }

    /**
     * Method to update the model data object with the passed model object. This will replace the existing data model values with the passed new one.
     *
     * @param customAction  data model.
     */
    public void updateWithModel(FIZZCustomActionImpl customAction) {
        try {
            // Copies only the base fields and the payload.
            super.updateWithModel(customAction);
            mData = customAction.getData();
        }
        catch(Exception ex){ FIZZLog.e(ex); }
    }

    /**
     * Method to get the json formatted action dictionary of this action object.
     * @return JSONObject data object
     */
    @Override
    public JSONObject getActionDictionary() {
        JSONObject actionDict = null;
        try {
            actionDict = super.getActionDictionary();
            // Expects an "extensions" array whose first entry has a "fields" object. Otherwise the
            // error is logged and the dictionary from super is returned without "data".
            JSONObject extDict = actionDict.getJSONArray("extensions").getJSONObject(0);
            JSONObject dict = extDict.getJSONObject("fields");

            dict.put("data", mData);
        }
        catch(Exception ex){ FIZZLog.e(ex); }
        return actionDict;
    }

    /**
     * Method to validate the custom data parameter.
     * @return IFIZZError error object;
     */
    public IFIZZError validateRequest() {
        IFIZZError error = validateActionRequest();

        // data can't exceed max limit
        while(error == null) {
            // The limit counts UTF-16 units. For example, 2000 passes and 2001 is rejected.
            if(mData.length() > 2000)
                error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeCustomMessageMaxTextLimitExceed, mInternalFizzId);
            else break;
        }
        return error;
    }
}
