package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.actions.appkickeduser.FIZZAppKickedUserActionImpl;
import com.syravel.sdk.core.actions.joinrequest.FIZZJoinRequestActionImpl;
import com.syravel.sdk.core.actions.roominvite.FIZZRoomInviteActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * FIZZUserInRoomImpl is an implementation of IFIZZUserInRoom interface.
 * FIZZUserInRoomImpl represents a user in a room.
 *
 */

public class FIZZUserInRoomImpl extends FIZZObject implements IFIZZUserInRoom {

    @SerializedName("profileId")
    private String mUserId;

    @SerializedName("userRole")
    private FIZZDefines.FIZZRoomUserRole mUserRole;

    @SerializedName("userStatus")
    private FIZZDefines.FIZZRoomUserStatus mUserStatus;

    /**
     * Constructor
     */
    private FIZZUserInRoomImpl(int internalFizzId)
    {
        super(internalFizzId);
    }

    @Override
    public FIZZDefines.FIZZRoomUserStatus getUserStatus() {
        return mUserStatus;
    }

    @Override
    public FIZZDefines.FIZZRoomUserRole getUserRole() {
        return mUserRole;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    /**
     * Package-private, so only classes in this package can change a member's status after
     * creation.
     */
    void setUserStatus(FIZZDefines.FIZZRoomUserStatus userStatus) {
        mUserStatus = userStatus;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    /// Factory Method
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Factory method to create an instance of FIZZUserInRoomImpl from given json object.
     * @param dict json object from which this instance is initialized.
     * @param internalFizzId internal id passed to the base object.
     * @return new instance of FIZZUserInRoomImpl, or null if dict is null.
     */
    public static FIZZUserInRoomImpl create(JSONObject dict, int internalFizzId) {

        // Returns null for a null dict; no instance is built.
        FIZZUserInRoomImpl userInRoom = null;

        if (dict != null) {
            userInRoom = new FIZZUserInRoomImpl(internalFizzId);
            userInRoom.updateWithDict(dict);
        }

        return userInRoom;
    }

    /**
     * Factory method to create an instance of FIZZUserInRoomImpl from an instance of IFIZZRoomMember.
     *
     * @param roomMember room member from which this instance is initialized.
     * @param internalFizzId internal id passed to the base object.
     * @return new instance of FIZZUserInRoomImpl, or null if roomMember is null.
     */
    public static FIZZUserInRoomImpl create(IFIZZRoomMember roomMember, int internalFizzId) {

        // Returns null for a null roomMember.
        FIZZUserInRoomImpl userInRoom = null;

        if (roomMember != null) {
            userInRoom = new FIZZUserInRoomImpl(internalFizzId);
            userInRoom.updateWithModel(roomMember);
        }

        return userInRoom;
    }

    /**
     * Update this instance with given process response json object.
     *
     * @param dict process response json object from which this instance properties are updated.
     */
    private void updateWithDict(JSONObject dict) {

        // One try covers all keys, so a failed status parse leaves user id and role unset and the
        // error is only logged.
        try {
            //
            // Status
            //
            int status = (int) FIZZUtil.parseKey(mClassName, dict, "status", int.class);

            mUserStatus = FIZZDefines.FIZZRoomUserStatus.getEnum(status);

            //
            // User ID
            //
            mUserId = (String) FIZZUtil.parseKey(mClassName, dict, "app_user_id", String.class);

            //
            // Options
            //
            String options = (String) FIZZUtil.parseKey(mClassName, dict, "options", String.class);

            // The role comes from the "options" string, not from a numeric field.
            mUserRole = FIZZRoomImpl.stringToRole(options);
        }
        catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Update this instance with another instance of IFIZZRoomMember.
     *
     * @param roomMember from which this instance properties are updated.
     */
    public void updateWithModel(IFIZZRoomMember roomMember) {

        // roomMember must be non-null; all three values are copied as they are.
        mUserStatus = roomMember.getUserStatus();
        mUserRole = roomMember.getUserRole();
        mUserId = roomMember.getUserId();
    }

    /**
     * Update this instance with another instance of IFIZZUserInRoom.
     *
     * @param member user in room from which this instance properties are updated.
     */
    public void updateWithModel(IFIZZUserInRoom member) {

        // member must be non-null; all three values are copied as they are.
        mUserStatus = member.getUserStatus();
        mUserRole = member.getUserRole();
        mUserId = member.getUserId();
    }

    /**
     * No null check on action; status is always set to joined and the role is taken from the
     * caller.
     */
    public static FIZZUserInRoomImpl createJoinedMember(IFIZZRoomUserData action, FIZZDefines.FIZZRoomUserRole userRole,
            int internalFizzId) {

        FIZZUserInRoomImpl member = new FIZZUserInRoomImpl(internalFizzId);

        member.initJoinedMember(action, userRole);

        return member;
    }

    private void initJoinedMember(IFIZZRoomUserData action, FIZZDefines.FIZZRoomUserRole userRole) {

        super.init();

        updateJoinedMember(action, userRole);
    }

    private void updateJoinedMember(IFIZZRoomUserData action, FIZZDefines.FIZZRoomUserRole userRole) {

        // action must be a FIZZRoomUserDataImpl, otherwise this cast throws ClassCastException.
        FIZZRoomUserDataImpl roomUserData = (FIZZRoomUserDataImpl) action;

        mUserId = roomUserData.getUserId();
        mUserStatus = FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined;
        mUserRole = userRole;
    }

    public static FIZZUserInRoomImpl createInvitedMember(FIZZRoomInviteActionImpl action, int internalFizzId) {

        FIZZUserInRoomImpl member = new FIZZUserInRoomImpl(internalFizzId);

        member.initInvitedMember(action);

        return member;
    }

    protected void initInvitedMember(FIZZRoomInviteActionImpl action) {

        super.init();

        updateInvitedMember(action);
    }

    /**
     * An invited user always starts as a plain member, whatever role they held before.
     */
    protected void updateInvitedMember(FIZZRoomInviteActionImpl action) {

        mUserStatus = FIZZDefines.FIZZRoomUserStatus.RoomStatusInvited;
        mUserRole = FIZZDefines.FIZZRoomUserRole.RoomRoleMember;
        mUserId = action.getInvitedUserId();
    }

    public static FIZZUserInRoomImpl createAppKickedMember(FIZZAppKickedUserActionImpl action, int internalFizzId) {

        FIZZUserInRoomImpl member = new FIZZUserInRoomImpl(internalFizzId);

        member.initAppKickedMember(action);

        return member;
    }

    protected void initAppKickedMember(FIZZAppKickedUserActionImpl action) {

        super.init();

        updateAppKickedMember(action);
    }

    /**
     * A kicked user is stored as a plain member with kicked status.
     */
    protected void updateAppKickedMember(FIZZAppKickedUserActionImpl action) {

        mUserStatus = FIZZDefines.FIZZRoomUserStatus.RoomStatusKicked;
        mUserRole = FIZZDefines.FIZZRoomUserRole.RoomRoleMember;
        mUserId = action.getKickedUserId();
    }

    public static FIZZUserInRoomImpl createJoinRequestedMember(FIZZJoinRequestActionImpl action, int internalFizzId) {

        FIZZUserInRoomImpl member = new FIZZUserInRoomImpl(internalFizzId);

        member.initJoinRequestedMember(action);

        return member;
    }

    protected void initJoinRequestedMember(FIZZJoinRequestActionImpl action) {

        super.init();

        updateJoinRequestedMember(action);
    }

    /**
     * A join request is stored as a plain member waiting for approval, with the requester's id.
     */
    protected void updateJoinRequestedMember(FIZZJoinRequestActionImpl action) {

        mUserStatus = FIZZDefines.FIZZRoomUserStatus.RoomStatusJoinRequestSent;
        mUserRole = FIZZDefines.FIZZRoomUserRole.RoomRoleMember;
        mUserId = action.getUserId();
    }
}
