/*
 * Holds one chat-room action, such as a message or a membership change, built from two JSON
 * dictionaries: a shared action dictionary with the sender, room and timestamp, and one extension
 * dictionary with the action type, ids and extra fields. init runs the base setup and then update,
 * which fills the serialized fields and, when stored db_fields are present, restores the self,
 * state, visibility and read flags from them. For actions the local user sends,
 * getActionDefaultProperties and setSelfActionDefaultProperties seed a pending action,
 * getActionDictionary builds the outgoing request body, and validateActionRequest checks the room.
 */
package com.syravel.sdk.core.actions;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.managers.FIZZUserManager;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZActionImpl extends FIZZObject implements IFIZZAction {
    /**
     * Transient fields are skipped by Gson serialization; visibility starts as shown until
     * db_fields say otherwise.
     */
    private transient boolean mIsVisible    = true;
    protected transient JSONObject mDBExtensionFields;
    protected transient JSONObject mExtensionFields;

    private transient boolean mIsRead;

    @SerializedName("fizzUserId")
    private String                  mFizzUserId;
    @SerializedName("actionType")
    private FIZZDefines.FIZZActionType mActionType;
    @SerializedName("clientActionId")
    private String                  mClientActionId = "";
    @SerializedName("actionId")
    private String                  mActionId;
    @SerializedName("unixTimeStamp")
    private String                  mUnixTimeStamp;
    @SerializedName("nick")
    protected String mNick;
    @SerializedName("userId")
    protected String mUserId;
    @SerializedName("isSelfAction")
    protected boolean mIsSelfAction;
    @SerializedName("roomId")
    protected String mRoomId;
    @SerializedName("deliveryState")
    private FIZZDefines.FIZZActionState mDeliveryState;

    @Override
    public String getNick() {
        return mNick;
    }

    @Override
    public String getUnixTimeStamp() {
        return mUnixTimeStamp;
    }

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String getFizzUserId() {
        return mFizzUserId;
    }

    @Override
    public String getActionId() {
        return mActionId;
    }

    @Override
    public boolean isSelfAction() {
        return mIsSelfAction;
    }

    @Override
    public FIZZDefines.FIZZActionType getActionType() {
        return mActionType;
    }

    @Override
    public FIZZDefines.FIZZActionState getDeliveryState() {
        return mDeliveryState;
    }

    @Override
    public String getClientActionId() {
        // Never returns null, so callers can compare client ids without a null check.
        return mClientActionId == null ? "" : mClientActionId;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public boolean isRead() {
        return mIsRead;
    }

    public void setRead(boolean isRead) {
        mIsRead = isRead;
    }

    public void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public void setClientActionId(String clientId) {
        mClientActionId = clientId;
    }

    /**
     * Set action state
     * @param state action's new state
     */
    public void setState(FIZZDefines.FIZZActionState state) {
        mDeliveryState = state;
    }

    public JSONObject getExtensionFields() {
        return mExtensionFields;
    }

    protected FIZZActionImpl(int fizzId) {
        super(fizzId);
    }

    /**
     * Base-class setup runs before the dictionaries are parsed into fields.
     */
    protected void init(JSONObject actionDict, JSONObject extDict) {
        super.init();
        this.update(actionDict, extDict);
    }

    /**
     * Any exception is logged and swallowed, so fields assigned before the failure keep their new
     * values and the rest keep their old ones.
     */
    protected void update(JSONObject actionDict, JSONObject extDict)  {
        try {
            mNick = FIZZUtil.parseKey(mClassName,actionDict, "nick", String.class);
            mRoomId = FIZZUtil.parseKey(mClassName,actionDict, "roomID", String.class);
            mUserId = FIZZUtil.parseKey(mClassName,actionDict, "id", String.class);
            mFizzUserId = FIZZUtil.parseKey(mClassName,actionDict, "fizz_user_id", String.class);
            // Defaults to published; only stored db_fields can override it below.
            mDeliveryState = FIZZDefines.FIZZActionState.ActionPublished;
            mUnixTimeStamp = FIZZUtil.parseKey(mClassName,actionDict, "timestamp", String.class);
            // A missing timestamp becomes an empty string so getUnixTimeStamp does not return
            // null.
            if(mUnixTimeStamp == null) {
                mUnixTimeStamp = "";
            }
            // Without an extension dictionary, the type, ids and extension fields keep their
            // previous values.
            if (extDict != null) {
                mActionType = FIZZDefines.FIZZActionType.getEnum(extDict.getInt("id"));
                mActionId = FIZZUtil.parseKey(mClassName,extDict, "action_id", String.class);
                mClientActionId = FIZZUtil.parseKey(mClassName,extDict, "client_action_id", String.class);
                mExtensionFields = FIZZUtil.parseKey(mClassName,extDict, "fields", JSONObject.class);
                mDBExtensionFields = FIZZUtil.parseKey(mClassName,extDict, "db_fields", JSONObject.class);
            }
            // Stored flags use 1 for true and any other int for false; for example, is_visible 0
            // hides the action and is_read 1 marks it read.
            if (mDBExtensionFields != null) {
                int isSelf = FIZZUtil.parseKey(mClassName,mDBExtensionFields,"is_self",int.class).intValue();
                mIsSelfAction = isSelf == 1;
                int actionState = FIZZUtil.parseKey(mClassName,mDBExtensionFields,"action_state",int.class).intValue();
                mDeliveryState = FIZZDefines.FIZZActionState.getEnum(actionState);
                int isVisible = FIZZUtil.parseKey(mClassName,mDBExtensionFields,"is_visible",int.class).intValue();
                mIsVisible = isVisible == 1;
                int isRead = FIZZUtil.parseKey(mClassName,mDBExtensionFields,"is_read",int.class).intValue();
                mIsRead = isRead == 1;
            } else if (getFizzManager().getUserId() != null) {
                mIsSelfAction = mUserId.equals(getFizzManager().getUserId());
            }
        }catch(Exception ex){
            FIZZLog.e(ex);
        }
    }

    /**
     * Copies the identity, sender and type fields from another action; delivery state, visibility,
     * read flag and extension fields are left unchanged.
     */
    public void updateWithModel(FIZZActionImpl model) {
        try {
            mNick = model.getNick();
            mRoomId = model.getRoomId();
            mUserId = model.getUserId();
            mFizzUserId = model.getFizzUserId();
            mUnixTimeStamp = model.getUnixTimeStamp();
            mActionType = model.getActionType();
            mActionId = model.getActionId();
            mClientActionId = model.getClientActionId();
            mIsSelfAction = model.isSelfAction();
        }catch(Exception ex){
            FIZZLog.e(ex);
        }
    }

    /**
     * Builds the action dictionary that update reads, filled with the given user's id, nick and
     * the room. id and fizz_user_id both get the user id, and timestamp is the current time in
     * milliseconds as a string. On failure, the partly filled object is still returned.
     */
    protected static JSONObject getActionDefaultProperties(String roomId, int fizzId) {
        JSONObject actionData = new JSONObject();
        try {
            FIZZManager manager = FIZZUserManager.getInstance().getFizzManagerForUser(fizzId);
            actionData.put( "id",  manager.getUserId());
            actionData.put( "nick", manager.getUserProfile().getUserNick());
            actionData.put( "fizz_user_id", manager.getUserId());
            actionData.put( "roomID", roomId);
            actionData.put( "timestamp", String.valueOf(new Date().getTime()));
        }catch(Exception ex){
            FIZZLog.e(ex);
        }
        return actionData;
    }

    /**
     * Marks a locally created action as read and pending, with no server action id yet. The client
     * action id is the current time in milliseconds as a string.
     */
    protected void setSelfActionDefaultProperties(FIZZDefines.FIZZActionType type) {
        mIsRead = true;
        mActionId = null;
        mActionType = type;
        mClientActionId = String.valueOf(Calendar.getInstance().getTimeInMillis());
        mDeliveryState = FIZZDefines.FIZZActionState.ActionPending;
    }

    /**
     * Builds the outgoing request body: roomID plus an extensions array holding one object with
     * the type value, client_action_id and an empty fields object. If building fails, for example
     * on a null action type, the error is logged and the object holds only what was added before.
     */
    public JSONObject getActionDictionary() {
        JSONObject data = new JSONObject();
        try {
            data.put( "roomID", mRoomId);

            JSONObject obj = new JSONObject();
            obj.put("id", mActionType.getValue());
            obj.put( "client_action_id", mClientActionId);

            JSONObject fields = new JSONObject();

            obj.put("fields", fields);

            JSONArray extensions = new JSONArray();
            extensions.put(obj);

            data.put("extensions", extensions);
        }catch(Exception ex){
            FIZZLog.e(ex);
        }

        return data;
    }

    /**
     * Returns null when the request is valid. An empty or null room id yields invalid params, and
     * a room the manager does not know yields room not found.
     */
    protected IFIZZError validateActionRequest() {
        IFIZZError error = null;

        if (FIZZUtil.isEmptyOrNull(mRoomId)) {
            error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams,mInternalFizzId);
        } else if (null == getFizzManager().getRoom(mRoomId)) {
            error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorRoomNotFound,mInternalFizzId);
        }

        return error;
    }

}
