package com.syravel.sdk.core.actions.chatmessage;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Chat message action. It keeps the original text and sender language, plus a cached translation
 * with two separate states: whether a translation exists, and whether the translated or the
 * original text is shown.
 */
public class FIZZChatMessageActionImpl extends FIZZActionImpl implements IFIZZChatMessageAction {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("userLang")
    private String mUserLanguage;
    @SerializedName("translatedLanguage")
    private String mTranslatedLanguage = "";
    @SerializedName("translatedMsg")
    private String mTranslatedMsg = "";

    @SerializedName("translationState")
    private FIZZDefines.FIZZChatMessageTranslationState mTranslationState = FIZZDefines.FIZZChatMessageTranslationState.MessageStateOriginalNotTranslated;
    @SerializedName("translationTextState")
    private FIZZDefines.FIZZChatMessageTranslationTextState mTranslationTextState = FIZZDefines.FIZZChatMessageTranslationTextState.MessageStateOriginal;

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public String getUserLanguage() {
        return mUserLanguage;
    }

    @Override
    public String getTransLang() { return mTranslatedLanguage; }

    @Override
    public String getTranslatedMsg() { return mTranslatedMsg; }

    @Override
    public FIZZDefines.FIZZChatMessageTranslationState getActionTranslateState() { return mTranslationState; }

    @Override
    public FIZZDefines.FIZZChatMessageTranslationTextState getTranslationTextState() { return mTranslationTextState; }

    @Override
    public String getActiveMessage() {
        // Gives the translated text only while the text state is Translated, and otherwise the
        // original, whether or not a translation is cached.
        return (mTranslationTextState == FIZZDefines.FIZZChatMessageTranslationTextState.MessageStateTranslated)
                ? mTranslatedMsg
                : mMessage;
    }

    @Override
    public void toggleTranslationTextState() {
        // Does nothing until a translation exists, so the display can never flip to an empty
        // translated text.
        if(mTranslationState == FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslated) {
            if(mTranslationTextState == FIZZDefines.FIZZChatMessageTranslationTextState.MessageStateOriginal)
                mTranslationTextState = FIZZDefines.FIZZChatMessageTranslationTextState.MessageStateTranslated;
            else mTranslationTextState = FIZZDefines.FIZZChatMessageTranslationTextState.MessageStateOriginal;
        }
    }

    @Override
    public boolean isTranslatedToLang(String lang) {
        // Has side effects: a different language (compared ignoring case), or a null one, clears
        // the cached translation and resets both states to their original values.
        mTranslatedLanguage = (mTranslatedLanguage.equalsIgnoreCase(lang))
                ? mTranslatedLanguage : "";

        // reset as not translated
        if(mTranslatedLanguage.length() == 0) {
            mTranslatedMsg = "";
            mTranslationTextState = FIZZDefines.FIZZChatMessageTranslationTextState.MessageStateOriginal;
            mTranslationState = FIZZDefines.FIZZChatMessageTranslationState.MessageStateOriginalNotTranslated;
        }
        // Returns true only when a non-empty translation is cached for this language. A matching
        // language with an empty text still gives false.
        return (mTranslatedMsg.length() > 0);
    }

    public void setTranslatedLang(String mTranslatedLang) { this.mTranslatedLanguage = mTranslatedLang; }

    public void setTranslatedMsg(String mTranslatedMsg) { this.mTranslatedMsg = mTranslatedMsg; }

    public void setTranslationState(FIZZDefines.FIZZChatMessageTranslationState mMessageState) { this.mTranslationState = mMessageState; }

    /**
     * Switches the display to the translated text once a translation exists. It never switches
     * back to the original; use toggleTranslationTextState for that.
     */
    public void updateMessageTextState() {
        if(mTranslationState == FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslated)
            mTranslationTextState = FIZZDefines.FIZZChatMessageTranslationTextState.MessageStateTranslated;
    }

    /**
     * Internal constructor for the chat message action model.
     *
     * @param fizzActionId instance identifier.
     */
    private FIZZChatMessageActionImpl(int fizzActionId) { super(fizzActionId); }

    /**
     * Method to create chat message data model object with the passed internalFizzId.
     *
     * @param actionDict    JSONObject
     * @param extDict       JSONObject
     * @param fizzActionId  instance identifier.
     *
     * @return FIZZChatMessageActionImpl
     */
    public static FIZZChatMessageActionImpl create(JSONObject actionDict, JSONObject extDict, int fizzActionId) {
        // Returns null unless both dictionaries are given.
        FIZZChatMessageActionImpl model = null;
        if(actionDict != null && extDict != null) {
            model = new FIZZChatMessageActionImpl(fizzActionId);
            model.initWithActionDict(actionDict, extDict);
        }
        return model;
    }

    /**
     * Method to create chat message data model object with the passed internalFizzId.
     *
     * @param requestDict JSONObject
     * @param fizzActionId  instance identifier.
     *
     * @return FIZZChatMessageActionImpl
     */
    public static FIZZChatMessageActionImpl create(JSONObject requestDict, int fizzActionId) {
        // Returns null when requestDict is null.
        FIZZChatMessageActionImpl model = null;
        if(requestDict != null) {
            model = new FIZZChatMessageActionImpl(fizzActionId);
            model.initWithActionDict(requestDict);
        }
        return model;
    }

    /**
     * Method to initialize chat message data model object from the passed request dictionary.
     *
     * @param requestDict JSONObject
     */
    private void initWithActionDict(JSONObject requestDict) {
        updateWithActionDict(requestDict);
    }

    /**
     * Method to initialize chat message data model object from the passed action and extension dictionaries.
     *
     * @param actionDict JSONObject
     * @param extDict JSONObject
     */
    private void initWithActionDict(JSONObject actionDict, JSONObject extDict) {
        updateWithActionDict(actionDict, extDict);
    }

    /**
     * Method to update the chat message data model object with the passed request dictionary.
     *
     * @param requestDict  chat message request dictionary.
     */
    public void updateWithActionDict(JSONObject requestDict) {
        // Reads the request shape: "extensions" is a plain object holding "msg" and "user_lang".
        // Any exception is logged and swallowed, so the model can be left partly filled.
        try {
            super.init(requestDict, null);
            // Marks this action as a chat message.
            setSelfActionDefaultProperties(FIZZDefines.FIZZActionType.ActionChatMessage);
            JSONObject extDict = FIZZUtil.parseKey(mClassName, requestDict, "extensions", JSONObject.class);
            if (extDict != null) {
                mMessage = FIZZUtil.parseKey(mClassName, extDict, "msg", String.class);
                mUserLanguage = FIZZUtil.parseKey(mClassName, extDict, "user_lang", String.class);
            }
        }
        catch(Exception ex){ FIZZLog.e(ex); }
    }

    /**
     * Method to update the chat message data model object with the passed action and extension dictionaries.
     *
     * @param actionDict  chat message action dictionary.
     * @param extDict  chat message extension dictionary.
     */
    public void updateWithActionDict(JSONObject actionDict, JSONObject extDict) {
        try {
            super.init(actionDict, extDict);
            // Takes the text fields from the extension fields that super.init parsed. The fields
            // are left unchanged when none were found.
            if (mExtensionFields != null) {
                mMessage = FIZZUtil.parseKey(mClassName, mExtensionFields, "msg", String.class);
                mUserLanguage = FIZZUtil.parseKey(mClassName, mExtensionFields, "user_lang", String.class);
            }
            // Database extension fields restore the cached translation and both states, so a
            // stored message reopens as it was last shown.
            if (mDBExtensionFields != null) {
                int transState = FIZZUtil.parseKey(mClassName, mDBExtensionFields, "trans_state", int.class);
                mTranslationState = FIZZDefines.FIZZChatMessageTranslationState.getEnum(transState);

                int textState = FIZZUtil.parseKey(mClassName, mDBExtensionFields, "trans_text_state", int.class);
                mTranslationTextState = FIZZDefines.FIZZChatMessageTranslationTextState.getEnum(textState);

                mTranslatedMsg = FIZZUtil.parseKey(mClassName, mDBExtensionFields, "translated_msg", String.class);
                mTranslatedLanguage = FIZZUtil.parseKey(mClassName, mDBExtensionFields, "trans_lang", String.class);
            }
        }
        catch(Exception ex){ FIZZLog.e(ex); }
    }

    /**
     * Method to update the chat message data model object with the passed model object. This will replace the existing chat data model values with the passed new one.
     *
     * @param chatMessageAction  chat message data model.
     */
    public void updateWithModel(FIZZChatMessageActionImpl chatMessageAction) {
        // Copies only the base fields, the message and the language. The translation cache and
        // both states are kept.
        try {
            super.updateWithModel(chatMessageAction);
            mMessage = chatMessageAction.getMessage();
            mUserLanguage = chatMessageAction.getUserLanguage();
        }
        catch(Exception ex){ FIZZLog.e(ex); }
    }

    /**
     * Method to create chat message data model object with the passed parameter as text, room ID and language.
     *
     * @param message  message body.
     * @param roomId  roomId to post message to.
     * @param user_lang  language formate.
     * @param fizzActionId  instance identifier.
     * @return  FIZZChatMessageActionImpl chat data model.
     */
    public static FIZZChatMessageActionImpl createAction(String message, String roomId, String user_lang, int fizzActionId) {
        FIZZChatMessageActionImpl model = null;
        try {
            // Builds a dictionary in the request shape that updateWithActionDict(JSONObject) reads
            // back.
            JSONObject actionData = getActionDefaultProperties(roomId, fizzActionId);
            JSONObject extensions = new JSONObject();
            actionData.put("extensions", extensions);
            extensions.put("msg", message);
            extensions.put("user_lang", user_lang);
            // Returns null if building or parsing throws.
            model = createAction(actionData, fizzActionId);
        }
        catch(Exception ex){ FIZZLog.e(ex); }
        return model;
    }

    /**
     * Method to create chat message data model object with the passed parameter.
     *
     * @param actionData  actionData parameter as json.
     * @param fizzActionId  instance identifier.
     * @return  FIZZChatMessageActionImpl chat data model.
     */
    public static FIZZChatMessageActionImpl createAction(JSONObject actionData, int fizzActionId) {
        FIZZChatMessageActionImpl model = null;
        try {
            model = FIZZChatMessageActionImpl.create(actionData, fizzActionId);
        }
        catch(Exception ex){ FIZZLog.e(ex); }
        return model;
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
            // Outgoing shape differs from the request one: "extensions" is an array, and the first
            // entry holds a "fields" object. If that is missing, the error is logged and the
            // dictionary from super is returned without msg or user_lang.
            JSONObject extDict = actionDict.getJSONArray("extensions").getJSONObject(0);
            JSONObject dict = extDict.getJSONObject("fields");

            dict.put("msg", mMessage);
            dict.put("user_lang", mUserLanguage);
        }
        catch(Exception ex){ FIZZLog.e(ex); }
        return actionDict;
    }

    /**
     * Method to validate the chat message parameter.
     * @return IFIZZError error object;
     */
    public IFIZZError validateRequest() {
        IFIZZError error = validateActionRequest();
        // The loop works as a block you can break out of. Each failed check sets error, and the
        // loop condition then ends the loop. The base action checks run first.
        while(error == null) {
            // message can't be blank or null
            if(FIZZUtil.isEmptyOrNull(mMessage)) {
                error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                continue;
            }

            // message can't exceed max limit
            if(mMessage.length() > 165) {
                error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeChatMessageMaxTextLimitExceed, mInternalFizzId);
                continue;
            }
            break;
        }
        return error;
    }
}
