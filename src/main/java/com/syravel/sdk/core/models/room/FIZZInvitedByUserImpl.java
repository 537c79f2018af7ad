package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.appmeta.FIZZAppMetaImpl;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The user who sent a room invite. It is built from a server dictionary whose keys differ from the
 * Gson names below.
 */
public class FIZZInvitedByUserImpl extends FIZZObject implements IFIZZInvitedByUser  {

    /**
     * Nick/name of the user who send the invite
     */
    @SerializedName("nick")
    private String mNick;

    /**
     * Avatar of the user who send the invite
     */
    @SerializedName("avatar")
    private IFIZZAvatarInfo mAvatar;

    /**
     * User id of the user who send the invite
     */
    @SerializedName("userId")
    private String mUserId;

    @Override
    public String getNick() {
        return mNick;
    }

    @Override
    public IFIZZAvatarInfo getAvatar() {
        return mAvatar;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    /**
     * Instantiate this class
     *
     * @param dict dict to instantiate the request with
     * @param internalFizzId Internal Parent fizz id
     * @return Instance of FIZZInvitedByUserImpl Model type
     */
    public static FIZZInvitedByUserImpl create(final JSONObject dict, final int internalFizzId) {
        // A null dict gives null rather than an empty instance, so callers must check the result.
        FIZZInvitedByUserImpl fizzInvitedByUserImpl = null;
        if (dict != null) {
            fizzInvitedByUserImpl = new FIZZInvitedByUserImpl(internalFizzId);
            fizzInvitedByUserImpl.init(dict);
        }

        return fizzInvitedByUserImpl;
    }

    /**
     * <p><b>Private, Must only be called by the instantiate function</b></p>
     * Constructor call internal
     *
     * @param internalFizzId Internal Parent Fizz Id
     */
    private FIZZInvitedByUserImpl(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Init this instance
     *
     * @param dict dict to instantiate the request with
     */
    protected void init(final JSONObject dict) {
        super.init();
        this.update(dict);
    }

    /**
     * Update this instance
     *
     * @param dict dict used to update members
     */
    protected void update(final JSONObject dict) {
        try {
            // The user id is read from "id", not from "userId", the name Gson uses for this field.
            this.mUserId = FIZZUtil.parseKey(this.mClassName, dict, "id", String.class);
            this.mNick = FIZZUtil.parseKey(this.mClassName, dict, "nick", String.class);
            final String avatar = FIZZUtil.parseKey(this.mClassName, dict, "avatar", String.class);

            // The avatar value is a preset id resolved through the app meta of this instance's
            // fizz manager. If parsing or the lookup throws, the error is logged and mAvatar stays
            // unset. Fields parsed before the failure keep their values.
            final FIZZAppMetaImpl fizzAppMetaImpl = this.getFizzManager().getAppMeta();
            this.mAvatar = fizzAppMetaImpl.getAvatarFromPreset(avatar);

        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }
}
