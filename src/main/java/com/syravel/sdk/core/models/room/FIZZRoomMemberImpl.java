package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * One member of a room: user id, status and role, parsed from a server dictionary.
 */
public class FIZZRoomMemberImpl extends FIZZObject implements IFIZZRoomMember {
    /**
     * User Id of the member
     */
    @SerializedName("profileId")
    private String mUserId;

    /**
     * Room user status
     */
    @SerializedName("userStatus")
    private FIZZDefines.FIZZRoomUserStatus mUserStatus;

    /**
     * Room user role
     */
    @SerializedName("userRole")
    private FIZZDefines.FIZZRoomUserRole mUserRole;


    /**
     * Get user id of the member
     * @return User id
     */
    @Override
    public String getUserId() { return this.mUserId; }

    /**
     * Get user status of given user id including invited, joined, kicked or left
     * @return FIZZRoomUserStatus Current user status for user
     */
    @Override
    public FIZZDefines.FIZZRoomUserStatus getUserStatus() { return this.mUserStatus; }

    /**
     * Get role type of given user id
     * @return FIZZRoomUserRole role of the user
     */
    @Override
    public FIZZDefines.FIZZRoomUserRole getUserRole() { return this.mUserRole; }

    /**
     * Instantiate this class
     *
     * @param dict Room member dict
     * @param internalFizzId Internal Parent fizz id
     * @return FIZZRoomMemberImpl instance
     */
    public static FIZZRoomMemberImpl create(final JSONObject dict, final int internalFizzId) {
        FIZZRoomMemberImpl fizzRoomMember = null;
        if (dict != null) {
            fizzRoomMember = new FIZZRoomMemberImpl(internalFizzId);
            // A null dict gives null rather than an empty instance.
            fizzRoomMember.updateWithDict(dict);
        }
        return fizzRoomMember;
    }

    /**
     * Constructor call internal
     * @param internalFizzId Internal Parent fizz id
     */
    private FIZZRoomMemberImpl(final int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Update room member info
     *
     * @param dict Room member dict
     */
    private void updateWithDict(final JSONObject dict) {
        try {
            // The server keys memberId, memberStatus and memberOptions differ from the Gson names
            // profileId, userStatus and userRole.
            this.mUserId = FIZZUtil.parseKey(this.mClassName, dict, "memberId", String.class);

            // Unboxed into an int. If that throws, the error is logged, and mUserStatus and
            // mUserRole stay null while mUserId keeps its value.
            int userStatus = FIZZUtil.parseKey(this.mClassName, dict, "memberStatus", Integer.TYPE);
            this.mUserStatus = FIZZDefines.FIZZRoomUserStatus.getEnum(userStatus);

            final String roles = FIZZUtil.parseKey(this.mClassName, dict, "memberOptions", String.class);
            // Unlike FIZZRoomMetaImpl, a null options string is passed to stringToRole as is.
            this.mUserRole = FIZZRoomImpl.stringToRole(roles);
        } catch (Exception e) {
            FIZZLog.e(e);
        }
    }
}
