package com.syravel.sdk.core.models.room;

import com.syravel.sdk.core.actions.FIZZActionImpl;
import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.actions.adminrejectedrequest.FIZZAdminRejectedRequestActionImpl;
import com.syravel.sdk.core.actions.cancelroominvite.FIZZCancelRoomInviteActionImpl;
import com.syravel.sdk.core.actions.chatmessage.FIZZChatMessageActionImpl;
import com.syravel.sdk.core.actions.custom.FIZZCustomActionImpl;
import com.syravel.sdk.core.actions.kickuser.FIZZKickUserActionImpl;
import com.syravel.sdk.core.actions.leaveroom.FIZZLeaveRoomActionImpl;
import com.syravel.sdk.core.actions.roominvite.FIZZRoomInviteActionImpl;
import com.syravel.sdk.core.actions.roomsettings.FIZZRoomSettingsActionImpl;
import com.syravel.sdk.core.actions.sticker.FIZZStickerActionImpl;
import com.syravel.sdk.core.actions.usercanceledrequest.FIZZUserCanceledRequestActionImpl;
import com.syravel.sdk.core.actions.userrejectedinvite.FIZZUserRejectedInviteActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.database.FIZZDBConstants;
import com.syravel.sdk.core.database.IFIZZDBExecuteQueryListener;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The one implementation of IFIZZRoom: a room's meta, the local user's place in it, its members,
 * its in-memory action page, preview action, unread count and the history/member sync flags that
 * the managers drive.
 *
 * Instances come only from create(JSONObject, int) (a server room dict or a stored FIZZRoom row),
 * create(IFIZZRoomMeta, int) and createTransient(String, int).
 *
 * Rooms reach Unity through Gson. Only the room's own description is serialised (the fields with
 * a SerializedName); actions, members, the preview and every sync flag are transient, because
 * Unity reads those through their own bridge calls and they must not drag large or changing
 * graphs into every room event. Nothing here holds a manager: managers are reached through
 * getFizzManager(), so the serialised graph has no cycle.
 *
 * String forms shared by the server payloads and the database (see the statics below):
 * - privacy settings travel as the decimal value of FIZZRoomPrivacySetting ("1", "2", "3", "5",
 *   "7"), in the room dict "settings", the createRoom "roomSetting", the room-settings action
 *   "setting" and the FIZZRoom "settings" column;
 * - a user role travels as the decimal value of FIZZRoomUserRole ("0" super moderator, "1"
 *   moderator, "2" listener), with the plain member written as "" (the empty string a protobuf
 *   string field defaults to), in "roles"/"options"/"memberOptions" and in the "roles"/"options"
 *   columns of FIZZRoom and FIZZRoomMember.
 */
public class FIZZRoomImpl extends FIZZObject implements IFIZZRoom {

    /** Size of one page of actions loaded from the database; the same 20 the history fetch uses. */
    private static final int FIZZ_ACTION_PAGE_SIZE = 20;

    /** Role string written for RoomRoleMember, the role with no rights of its own. */
    private static final String FIZZ_MEMBER_ROLE_STRING = "";

    // -----------------------------------------------------
    // region Serialised fields (what Unity receives)
    // -----------------------------------------------------

    @SerializedName("roomId")
    private String mRoomId = null;

    /**
     * Never null (as the server's empty default): the join-room action handling compares it with
     * each joined user id, and a transient room has no owner.
     */
    @SerializedName("ownerId")
    private String mOwnerId = "";

    /** Never null: the room sort compares names of rooms without actions. */
    @SerializedName("name")
    private String mName = "";

    @SerializedName("type")
    private FIZZDefines.FIZZRoomType mType = FIZZDefines.FIZZRoomType.RoomTypeDefault;

    @SerializedName("avatar")
    private IFIZZAvatarInfo mAvatar = null;

    @SerializedName("isMute")
    private boolean mIsMute = false;

    @SerializedName("userRole")
    private FIZZDefines.FIZZRoomUserRole mUserRole = FIZZDefines.FIZZRoomUserRole.RoomRoleMember;

    /** Never null: the DB handler stores getUserStatus().getValue(). */
    @SerializedName("userStatus")
    private FIZZDefines.FIZZRoomUserStatus mUserStatus = FIZZDefines.FIZZRoomUserStatus.RoomStatusNotFound;

    @SerializedName("userLimit")
    private int mUserLimit = 0;

    @SerializedName("roomSettings")
    private FIZZDefines.FIZZRoomPrivacySetting mRoomSettings = FIZZDefines.FIZZRoomPrivacySetting.RoomSettingSecret;

    @SerializedName("invitedBy")
    private IFIZZInvitedByUser mInvitedBy = null;

    /**
     * False until the room is activated after sync or subscribed (onRoomActive); a disabled
     * transient room is hidden by the room manager.
     */
    @SerializedName("isEnabled")
    private boolean mIsEnabled = false;

    @SerializedName("isDeleted")
    private boolean mIsDeleted = false;

    @SerializedName("unreadActionsCount")
    private int mUnreadActionsCount = 0;

    // endregion

    // -----------------------------------------------------
    // region Local state (not serialised)
    // -----------------------------------------------------

    /**
     * The in-memory page of actions, ordered by action id, oldest first. Actions sent from this
     * device that the server has not echoed yet have no id and sit at the end.
     */
    private transient List<IFIZZAction> mActionList = new CopyOnWriteArrayList<>();

    /** Guards compound changes of the action list, the preview and the unread count. */
    private final transient Object mActionsLock = new Object();

    /** True after purgeActions until getActionList reloads the newest page from the database. */
    private transient boolean mIsActionsPurged = false;

    /** Oldest action id of the last page loaded from the database (DB paging cursor). */
    private transient String mLastDBLoadedActionId = null;

    /** Latest visible action, shown in room lists and used to sort rooms. */
    private transient IFIZZAction mPreviewAction = null;

    /** Every action ever set as preview, by id; those are known to be visible. */
    private transient HashMap<String, FIZZActionImpl> mPreviewActionHistory = new HashMap<>();

    /** Members by insertion order; loaded from FIZZRoomMember on first use. */
    private transient List<IFIZZUserInRoom> mMembers = new CopyOnWriteArrayList<>();

    private final transient Object mMembersLock = new Object();

    private transient boolean mIsMembersLoaded = false;

    private transient FIZZSDKEnums.FIZZRoomHistoryState mHistoryState = FIZZSDKEnums.FIZZRoomHistoryState.None;

    /** The latest history is not synced from the server yet (column action_history_dirty). */
    private transient boolean mIsHistoryDirty = true;

    /** The member list must be fetched again (column members_dirty). */
    private transient boolean mIsMembersDirty = true;

    /** The server has no history older than what is stored (column complete_history_available). */
    private transient boolean mIsCompleteMsgHistoryAvailable = false;

    /** Server paging cursor of the history fetch (column last_fetched_action_id). */
    private transient String mLastFetchedActionId = null;

    /** modifiedSince of the next members change set (column members_last_modified_timestamp). */
    private transient String mMembersLastModifiedTimestamp = null;

    /** A transient room waiting for its subscribe; actions sent meanwhile are cached. */
    private transient boolean mIsSyncing = false;

    // endregion

    // -----------------------------------------------------
    // region Init
    // -----------------------------------------------------

    private FIZZRoomImpl(final int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Builds a room from a server room dict (keys of FIZZProtobufRoomsHelper: room_id, name,
     * settings, roles, options, status, isMute, owner_user_app_id, is_deleted, type, userlimit,
     * avatar_id) or from a FIZZRoom row after FIZZRoomDBHandler.updateRoomJSONFormat, which adds
     * the local columns (complete_history_available, unread_actions_count, last_fetched_action_id,
     * members_last_modified_timestamp, action_history_dirty, members_dirty).
     *
     * @return the room, or null for a null dict or a dict without a room id (a room must be keyed)
     */
    public static FIZZRoomImpl create(final JSONObject dict, final int internalFizzId) {
        FIZZRoomImpl room = null;
        try {
            if (dict != null) {
                FIZZRoomImpl newRoom = new FIZZRoomImpl(internalFizzId);
                newRoom.init();
                newRoom.updateWithDict(dict);
                if (!FIZZUtil.isEmptyOrNull(newRoom.mRoomId)) {
                    room = newRoom;
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return room;
    }

    /**
     * Builds a room from fetched room meta. The caller then sets members, role and status; until
     * then the status is RoomStatusNotFound, and history and members count as not synced.
     *
     * @return the room, or null for null meta or meta without a room id
     */
    public static FIZZRoomImpl create(final IFIZZRoomMeta roomMeta, final int internalFizzId) {
        FIZZRoomImpl room = null;
        try {
            if (roomMeta != null && !FIZZUtil.isEmptyOrNull(roomMeta.getRoomId())) {
                room = new FIZZRoomImpl(internalFizzId);
                room.init();
                room.mRoomId = roomMeta.getRoomId();
                room.updateWithRoomMeta(roomMeta);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return room;
    }

    /**
     * Builds the bare room of a pending transient join. The join itself counts as joining, so the
     * status is Joined (the history fetch asks for it); the room stays disabled, and therefore
     * hidden, and syncing until its subscribe arrives.
     *
     * @return the room, or null for an empty room id
     */
    public static FIZZRoomImpl createTransient(final String roomId, final int internalFizzId) {
        FIZZRoomImpl room = null;
        if (!FIZZUtil.isEmptyOrNull(roomId)) {
            room = new FIZZRoomImpl(internalFizzId);
            room.init();
            room.mRoomId = roomId;
            room.mType = FIZZDefines.FIZZRoomType.RoomTypeTransient;
            room.mUserStatus = FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined;
            room.mUserRole = FIZZDefines.FIZZRoomUserRole.RoomRoleMember;
            room.mIsEnabled = false;
            room.mIsSyncing = true;
            room.mIsHistoryDirty = true;
            // Transient members are never stored, so there is nothing to load.
            room.mIsMembersLoaded = true;
        }
        return room;
    }

    // endregion

    // -----------------------------------------------------
    // region String forms (shared by server payloads and the database)
    // -----------------------------------------------------

    /**
     * Parses a privacy setting string, the decimal value of FIZZRoomPrivacySetting ("1", "2",
     * "3", "5" or "7"; surrounding spaces allowed).
     *
     * @return the setting, or null for null, empty or unknown text (callers reject a null setting)
     */
    public static FIZZDefines.FIZZRoomPrivacySetting settingsFromString(final String settings) {
        FIZZDefines.FIZZRoomPrivacySetting setting = null;
        Integer value = parseIntOrNull(settings);
        if (value != null) {
            for (FIZZDefines.FIZZRoomPrivacySetting candidate : FIZZDefines.FIZZRoomPrivacySetting.values()) {
                if (candidate.getValue() == value) {
                    setting = candidate;
                    break;
                }
            }
        }
        return setting;
    }

    /**
     * Inverse of settingsFromString. A null setting gives "" (never null, since the createRoom
     * proto field cannot hold null), which settingsFromString reads back as null.
     */
    public static String createSettingsString(final FIZZDefines.FIZZRoomPrivacySetting setting) {
        return (setting == null) ? "" : String.valueOf(setting.getValue());
    }

    /**
     * Parses a role string, the decimal value of FIZZRoomUserRole. Null, empty, "-1" and any text
     * that names no role give RoomRoleMember, so a member row with no options still parses.
     */
    public static FIZZDefines.FIZZRoomUserRole stringToRole(final String role) {
        FIZZDefines.FIZZRoomUserRole userRole = FIZZDefines.FIZZRoomUserRole.RoomRoleMember;
        Integer value = parseIntOrNull(role);
        if (value != null) {
            // getEnum falls back to RoomRoleMember for values no role has.
            userRole = FIZZDefines.FIZZRoomUserRole.getEnum(value);
        }
        return userRole;
    }

    /**
     * Inverse of stringToRole: "" for RoomRoleMember or null, otherwise the role's value.
     */
    public static String createUserRoleStringFromEnum(final FIZZDefines.FIZZRoomUserRole role) {
        if (role == null || role == FIZZDefines.FIZZRoomUserRole.RoomRoleMember) {
            return FIZZ_MEMBER_ROLE_STRING;
        }
        return String.valueOf(role.getValue());
    }

    /**
     * Role string stored in the FIZZRoom "roles" column; derived from the current role so a role
     * change reaches the database.
     */
    public String getRoleString() {
        return createUserRoleStringFromEnum(mUserRole);
    }

    /**
     * Options stored in the FIZZRoom "options" column. The options of a user in a room carry the
     * user's role (as in FIZZRoomMember and the usersInRoom dicts), so this is the role string too.
     */
    public String getOptionsString() {
        return createUserRoleStringFromEnum(mUserRole);
    }

    /**
     * Settings string stored in the FIZZRoom "settings" column (see createSettingsString).
     */
    public String getRoomSettingsString() {
        return createSettingsString(mRoomSettings);
    }

    // endregion

    // -----------------------------------------------------
    // region Update from server / database
    // -----------------------------------------------------

    /**
     * Re-reads the room from a room dict. Keys that are missing keep their current values, so a
     * server dict, which has none of the local columns, leaves the local sync state alone. Each key
     * is read on its own, so one bad value does not stop the rest.
     */
    public void updateWithDict(final JSONObject dict) {
        if (dict == null) {
            return;
        }
        try {
            String roomId = readString(dict, "room_id", null);
            if (FIZZUtil.isEmptyOrNull(roomId)) {
                roomId = readString(dict, "roomId", null);
            }
            if (!FIZZUtil.isEmptyOrNull(roomId)) {
                mRoomId = roomId;
            }

            if (dict.has("name")) {
                mName = readString(dict, "name", "");
            }

            FIZZDefines.FIZZRoomPrivacySetting settings = settingsFromString(readString(dict, "settings", null));
            if (settings != null) {
                mRoomSettings = settings;
            }

            // The user's role is in "roles"; the options of a user in a room carry it too, so
            // they stand in when "roles" is empty.
            if (dict.has("roles") || dict.has("options")) {
                String roles = readString(dict, "roles", null);
                if (FIZZUtil.isEmptyOrNull(roles)) {
                    roles = readString(dict, "options", null);
                }
                mUserRole = stringToRole(roles);
            }

            if (dict.has("status")) {
                mUserStatus = FIZZDefines.FIZZRoomUserStatus.getEnum(readInt(dict, "status", mUserStatus.getValue()));
            }
            mIsMute = readBoolean(dict, "isMute", mIsMute);
            if (dict.has("owner_user_app_id")) {
                mOwnerId = readString(dict, "owner_user_app_id", "");
            }
            mIsDeleted = readBoolean(dict, "is_deleted", mIsDeleted);
            if (dict.has("type")) {
                mType = FIZZDefines.FIZZRoomType.getEnum(readInt(dict, "type", mType.getValue()));
            }
            mUserLimit = readInt(dict, "userlimit", mUserLimit);
            if (dict.has("avatar_id")) {
                mAvatar = findAvatar(readString(dict, "avatar_id", null));
            }

            // Local columns, present only in a stored row.
            mIsCompleteMsgHistoryAvailable = readBoolean(dict, "complete_history_available", mIsCompleteMsgHistoryAvailable);
            mUnreadActionsCount = Math.max(0, readInt(dict, "unread_actions_count", mUnreadActionsCount));
            if (dict.has("last_fetched_action_id")) {
                // A NULL column comes back as "", which is no cursor.
                mLastFetchedActionId = emptyToNull(readString(dict, "last_fetched_action_id", null));
            }
            if (dict.has("members_last_modified_timestamp")) {
                mMembersLastModifiedTimestamp = emptyToNull(readString(dict, "members_last_modified_timestamp", null));
            }
            mIsHistoryDirty = readBoolean(dict, "action_history_dirty", mIsHistoryDirty);
            mIsMembersDirty = readBoolean(dict, "members_dirty", mIsMembersDirty);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Copies the meta fields. The room id is never changed here, and a null setting or role in the
     * meta keeps the current one.
     */
    public void updateWithRoomMeta(final IFIZZRoomMeta roomMeta) {
        if (roomMeta == null) {
            return;
        }
        try {
            mName = (roomMeta.getName() == null) ? "" : roomMeta.getName();
            mOwnerId = (roomMeta.getOwnerId() == null) ? "" : roomMeta.getOwnerId();
            mType = (roomMeta.getType() == null) ? mType : roomMeta.getType();
            mAvatar = roomMeta.getAvatar();
            mUserLimit = roomMeta.getUserLimit();
            mIsDeleted = roomMeta.isDeleted();
            if (roomMeta.getRoomSettings() != null) {
                mRoomSettings = roomMeta.getRoomSettings();
            }
            if (roomMeta.getUserRole() != null) {
                mUserRole = roomMeta.getUserRole();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    // endregion

    // -----------------------------------------------------
    // region IFIZZRoom
    // -----------------------------------------------------

    @Override
    public String getRoomId() {
        return mRoomId;
    }

    @Override
    public String getOwnerId() {
        return mOwnerId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public FIZZDefines.FIZZRoomType getType() {
        return mType;
    }

    @Override
    public IFIZZAvatarInfo getAvatar() {
        return mAvatar;
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public FIZZDefines.FIZZRoomUserRole getUserRole() {
        return mUserRole;
    }

    @Override
    public FIZZDefines.FIZZRoomUserStatus getUserStatus() {
        return mUserStatus;
    }

    @Override
    public int getUserLimit() {
        return mUserLimit;
    }

    @Override
    public FIZZDefines.FIZZRoomPrivacySetting getRoomSettings() {
        return mRoomSettings;
    }

    @Override
    public IFIZZInvitedByUser getInvitedBy() {
        return mInvitedBy;
    }

    /**
     * A snapshot of the members. Members are loaded from the database on first use. When the list
     * is marked dirty and the user is joined, a members change set is requested; its result comes
     * as onMemberListUpdated.
     */
    @Override
    public List<IFIZZUserInRoom> getMembersList() {
        ensureMembersLoaded();
        if (mIsMembersDirty && mUserStatus == FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined) {
            try {
                FIZZManager manager = getFizzManager();
                if (manager != null && manager.isConnected()) {
                    manager.getActivityLogManager().fetchRoomMembers(mRoomId);
                }
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
        return new ArrayList<>(mMembers);
    }

    /**
     * The newest action with an id: the preview or the newest in the action page, whichever has
     * the larger id. Actions not yet echoed by the server have no id and are left out, since rooms
     * are sorted by this action's id.
     */
    @Override
    public IFIZZAction getLatestAction() {
        synchronized (mActionsLock) {
            IFIZZAction latest = null;
            if (mPreviewAction != null && mPreviewAction.getActionId() != null) {
                latest = mPreviewAction;
            }
            for (int index = mActionList.size() - 1; index >= 0; index--) {
                IFIZZAction action = mActionList.get(index);
                if (action.getActionId() == null) {
                    continue;
                }
                // The list is ordered, so the first action with an id from the end is the newest.
                if (latest == null || action.getActionId().compareTo(latest.getActionId()) > 0) {
                    latest = action;
                }
                break;
            }
            return latest;
        }
    }

    /**
     * A snapshot of the action page, oldest first. After purgeActions the newest page is reloaded
     * from the database first ("load to isolate the loaded actions" in the history fetch).
     */
    @Override
    public List<IFIZZAction> getActionList() {
        if (mIsActionsPurged) {
            reloadActionsFromDB();
        }
        return new ArrayList<>(mActionList);
    }

    @Override
    public boolean isUnreadActionsExist() {
        return mUnreadActionsCount > 0;
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled;
    }

    @Override
    public boolean isDeleted() {
        return mIsDeleted;
    }

    /**
     * Only the invite-only-with-password setting carries a password (createRoom sends one only for
     * it).
     */
    @Override
    public boolean isPasswordProtected() {
        return mRoomSettings == FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPrivateInviteOnlyPassword;
    }

    /**
     * Frees the loaded actions; the next getActionList loads the newest page again.
     */
    @Override
    public void purge() {
        purgeActions();
    }

    // endregion

    // -----------------------------------------------------
    // region Actions
    // -----------------------------------------------------

    /**
     * Adds an action to the page, or merges it into the copy already there.
     *
     * - An id already in the page: the stored copy is updated from the new one (read flag kept) and
     *   null is returned, since nothing was added.
     * - A live action echoing one sent from this device (same client action id, no id yet): the
     *   sent object takes the server's id and fields, is stored, and is returned.
     * - Otherwise the action is inserted in id order and returned. A live action (isDBAction false)
     *   is stored in the database unless a row with its id already exists, which keeps that row's
     *   read flag; only a new, visible, unread action of another user raises the unread count, and
     *   never in a default (global) room.
     */
    public IFIZZAction addActionInRoom(final IFIZZAction action, final boolean isDBAction) {
        if (!(action instanceof FIZZActionImpl)) {
            return null;
        }
        FIZZActionImpl actionImpl = (FIZZActionImpl) action;
        IFIZZAction addedAction = null;
        boolean unreadChanged = false;
        try {
            synchronized (mActionsLock) {
                String actionId = actionImpl.getActionId();
                FIZZActionImpl existing = findAction(actionId);
                if (existing != null) {
                    if (!isDBAction && existing != actionImpl) {
                        boolean wasRead = existing.isRead();
                        updateActionWithModel(existing, actionImpl);
                        existing.setState(actionImpl.getDeliveryState());
                        existing.setRead(wasRead);
                    }
                    return null;
                }

                FIZZActionImpl pending = isDBAction ? null : findPendingSelfAction(actionImpl);
                if (pending != null) {
                    updateActionWithModel(pending, actionImpl);
                    pending.setState(actionImpl.getDeliveryState());
                    pending.setVisible(actionImpl.isVisible());
                    pending.setRead(true);
                    mActionList.remove(pending);
                    insertSorted(pending);
                    saveActionToDB(pending);
                    return pending;
                }

                if (!isDBAction) {
                    if (isActionStoredInDB(actionId)) {
                        // Seen before (the page was purged or reloaded): the stored row keeps its
                        // read flag, and the action is not counted again.
                        actionImpl.setRead(true);
                    } else {
                        if (actionImpl.isSelfAction()) {
                            actionImpl.setRead(true);
                        }
                        saveActionToDB(actionImpl);
                        if (isUnreadCandidate(actionImpl)) {
                            mUnreadActionsCount++;
                            unreadChanged = true;
                        }
                    }
                }
                insertSorted(actionImpl);
                addedAction = actionImpl;
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        if (unreadChanged) {
            notifyUnreadStatusUpdated();
        }
        return addedAction;
    }

    /**
     * Adds an action sent from this device before the server has acked it. It has no id yet, is
     * read, and is kept at the end of the page until its echo merges into it (addActionInRoom).
     */
    public void addSelfAction(final FIZZActionImpl action) {
        if (action == null) {
            return;
        }
        synchronized (mActionsLock) {
            for (IFIZZAction stored : mActionList) {
                if (stored == action) {
                    return;
                }
            }
            action.setRead(true);
            if (action.getActionId() == null) {
                mActionList.add(action);
            } else {
                insertSorted(action);
            }
        }
    }

    /**
     * @return the action with this id in the page, or null
     */
    public IFIZZAction getAction(final String actionId) {
        synchronized (mActionsLock) {
            return findAction(actionId);
        }
    }

    /**
     * The newest action stored for this room, whatever its visibility, or null.
     */
    public IFIZZAction getLatestActionFromDB() {
        IFIZZAction action = null;
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null) {
                action = manager.getDBManager().getLatestActionFromDB(mRoomId, getDBActionRoomType());
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return action;
    }

    /**
     * Oldest action id held in memory (the page or the last DB page loaded), or null. It is the
     * cursor for the next, older DB page and the fallback sync point of the history fetch.
     */
    public String getLastActionID() {
        synchronized (mActionsLock) {
            String oldest = mLastDBLoadedActionId;
            for (IFIZZAction action : mActionList) {
                String actionId = action.getActionId();
                if (actionId != null) {
                    // The page is ordered, so the first id is the oldest one in it.
                    if (oldest == null || actionId.compareTo(oldest) < 0) {
                        oldest = actionId;
                    }
                    break;
                }
            }
            return oldest;
        }
    }

    public void setLastDBLoadedActionId(final String actionId) {
        mLastDBLoadedActionId = emptyToNull(actionId);
    }

    /**
     * Drops the loaded actions so the next getActionList reloads the newest page from the
     * database. Actions still waiting for their echo are kept, since they are not stored yet.
     */
    public void purgeActions() {
        synchronized (mActionsLock) {
            List<IFIZZAction> pending = new ArrayList<>();
            for (IFIZZAction action : mActionList) {
                if (action.getActionId() == null) {
                    pending.add(action);
                }
            }
            mActionList.clear();
            mActionList.addAll(pending);
            mLastDBLoadedActionId = null;
            mIsActionsPurged = true;
        }
    }

    public boolean isActionsPurged() {
        return mIsActionsPurged;
    }

    // endregion

    // -----------------------------------------------------
    // region Preview action
    // -----------------------------------------------------

    /**
     * True when the id is newer than the preview action's, so the preview should move to it (or
     * when there is no preview yet). The same or an older id gives false: the preview only moves
     * forward, and a room whose preview already is that action has nothing new.
     * Ids are compared as strings, as the database and the room sort order them.
     */
    public boolean isLatestPreviewActionId(final String actionId) {
        if (FIZZUtil.isEmptyOrNull(actionId)) {
            return false;
        }
        synchronized (mActionsLock) {
            String previewId = (mPreviewAction == null) ? null : mPreviewAction.getActionId();
            return previewId == null || actionId.compareTo(previewId) > 0;
        }
    }

    /**
     * Sets the preview action unless it is older than the current one (the same id replaces it
     * with the fresher copy). Every preview is remembered in the preview history.
     */
    public void setPreviewAction(final IFIZZAction action) {
        if (action == null || FIZZUtil.isEmptyOrNull(action.getActionId())) {
            return;
        }
        synchronized (mActionsLock) {
            String previewId = (mPreviewAction == null) ? null : mPreviewAction.getActionId();
            if (previewId != null && action.getActionId().compareTo(previewId) < 0) {
                return;
            }
            mPreviewAction = action;
            if (action instanceof FIZZActionImpl) {
                mPreviewActionHistory.put(action.getActionId(), (FIZZActionImpl) action);
            }
        }
    }

    /**
     * A copy of every action that was a preview, by id.
     */
    public HashMap<String, FIZZActionImpl> getPreviewActionHistory() {
        synchronized (mActionsLock) {
            return new HashMap<>(mPreviewActionHistory);
        }
    }

    // endregion

    // -----------------------------------------------------
    // region Translation
    // -----------------------------------------------------

    /**
     * Copies a translation into the page's copy of the chat message, when the page holds a
     * different object with that id.
     */
    public void updateTranslatedAction(final FIZZChatMessageActionImpl translatedAction) {
        if (translatedAction == null) {
            return;
        }
        synchronized (mActionsLock) {
            FIZZActionImpl stored = findAction(translatedAction.getActionId());
            if (stored instanceof FIZZChatMessageActionImpl) {
                copyTranslation((FIZZChatMessageActionImpl) stored, translatedAction);
            }
        }
    }

    /**
     * Copies a translation into the preview when the preview is that chat message, and stores the
     * translated preview.
     */
    public void updateTranslatedPreviewAction(final FIZZChatMessageActionImpl translatedAction) {
        if (translatedAction == null || translatedAction.getActionId() == null) {
            return;
        }
        IFIZZAction preview;
        synchronized (mActionsLock) {
            preview = mPreviewAction;
            if (!(preview instanceof FIZZChatMessageActionImpl)
                    || !translatedAction.getActionId().equals(preview.getActionId())) {
                return;
            }
            copyTranslation((FIZZChatMessageActionImpl) preview, translatedAction);
        }
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null && mType != FIZZDefines.FIZZRoomType.RoomTypeDefault) {
                manager.getDBManager().saveAction(preview, FIZZDBConstants.FIZZDBActionRoomType.RoomTypePreview);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    // endregion

    // -----------------------------------------------------
    // region Unread
    // -----------------------------------------------------

    public int getUnreadActionsCount() {
        return mUnreadActionsCount;
    }

    /**
     * Marks the given actions read, in memory at once and in the database; the count drops by the
     * unread actions found in memory, then is recounted from the database once its update has run
     * (ids not in memory are counted there). The count is stored and onUnreadStatusUpdated fires
     * when it changes. Default (global) rooms keep no read state.
     */
    public void markActionsAsRead(final List<String> actionIds) {
        if (actionIds == null || actionIds.isEmpty() || mType == FIZZDefines.FIZZRoomType.RoomTypeDefault) {
            return;
        }
        boolean changed = false;
        synchronized (mActionsLock) {
            for (String actionId : actionIds) {
                FIZZActionImpl action = findAction(actionId);
                if (action != null && isUnreadCandidate(action)) {
                    action.setRead(true);
                    if (mUnreadActionsCount > 0) {
                        mUnreadActionsCount--;
                        changed = true;
                    }
                } else if (action != null) {
                    action.setRead(true);
                }
                if (mPreviewAction instanceof FIZZActionImpl && actionId != null
                        && actionId.equals(mPreviewAction.getActionId())) {
                    ((FIZZActionImpl) mPreviewAction).setRead(true);
                }
            }
        }
        if (changed) {
            persistUnreadCount();
            notifyUnreadStatusUpdated();
        }

        try {
            FIZZManager manager = getFizzManager();
            if (manager != null) {
                manager.getDBManager().markActionsAsRead(mRoomId, getDBActionRoomType(), new ArrayList<>(actionIds),
                        new IFIZZDBExecuteQueryListener() {
                            @Override
                            public void onResult(long numRows) {
                                if (recountUnreadFromDB()) {
                                    persistUnreadCount();
                                    notifyUnreadStatusUpdated();
                                }
                            }
                        });
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Recounts unread actions from the database (unread, visible, not sent by this user) after a
     * history page; the caller stores the room. onUnreadStatusUpdated fires on a change.
     */
    public void updateUnReadMessageCount() {
        if (recountUnreadFromDB()) {
            notifyUnreadStatusUpdated();
        }
    }

    // endregion

    // -----------------------------------------------------
    // region Members
    // -----------------------------------------------------

    /**
     * Adds a member, or updates the member with that user id, and stores it.
     */
    public void addMember(final FIZZUserInRoomImpl member) {
        if (member == null || FIZZUtil.isEmptyOrNull(member.getUserId())) {
            return;
        }
        ensureMembersLoaded();
        IFIZZUserInRoom stored;
        synchronized (mMembersLock) {
            FIZZUserInRoomImpl existing = findMember(member.getUserId());
            if (existing != null) {
                existing.updateWithModel(member);
                stored = existing;
            } else {
                mMembers.add(member);
                stored = member;
            }
        }
        saveMemberToDB(stored);
    }

    /**
     * Removes the member with this user id, from memory and the database.
     */
    public void removeMember(final String userId) {
        if (FIZZUtil.isEmptyOrNull(userId)) {
            return;
        }
        ensureMembersLoaded();
        synchronized (mMembersLock) {
            FIZZUserInRoomImpl existing = findMember(userId);
            if (existing != null) {
                mMembers.remove(existing);
            }
        }
        deleteMemberFromDB(userId);
    }

    /**
     * Merges members from a members change set or from room meta: a member whose status says it
     * is no longer in the room (left, kicked, not found) is removed; any other is added or
     * updated. Members not in the list are left as they are, since change sets carry only changes.
     */
    public void updateMembers(final List<IFIZZRoomMember> members) {
        if (members == null) {
            return;
        }
        ensureMembersLoaded();
        for (IFIZZRoomMember member : members) {
            if (member == null || FIZZUtil.isEmptyOrNull(member.getUserId())) {
                continue;
            }
            FIZZDefines.FIZZRoomUserStatus status = member.getUserStatus();
            if (status == null) {
                // The member dict failed to parse; what is known about the member stays.
                continue;
            }
            if (status == FIZZDefines.FIZZRoomUserStatus.RoomStatusLeft
                    || status == FIZZDefines.FIZZRoomUserStatus.RoomStatusKicked
                    || status == FIZZDefines.FIZZRoomUserStatus.RoomStatusNotFound) {
                removeMember(member.getUserId());
            } else {
                addMember(FIZZUserInRoomImpl.create(member, mInternalFizzId));
            }
        }
    }

    /** The requester canceled the join request. */
    public void updateMemberStatusToUserCanceled(final FIZZUserCanceledRequestActionImpl action) {
        if (action != null) {
            updateMemberStatus(action.getUserId(), FIZZDefines.FIZZRoomUserStatus.RoomStatusCanceledJoinRequest);
        }
    }

    /** The invited user rejected the invite. */
    public void updateMemberStatusToUserRejected(final FIZZUserRejectedInviteActionImpl action) {
        if (action != null) {
            updateMemberStatus(action.getUserId(), FIZZDefines.FIZZRoomUserStatus.RoomStatusRejectedJoinInvitation);
        }
    }

    /** A moderator rejected the user's join request. */
    public void updateMemberStatusToModRejected(final FIZZAdminRejectedRequestActionImpl action) {
        if (action != null) {
            updateMemberStatus(action.getRejectedUserId(), FIZZDefines.FIZZRoomUserStatus.RoomStatusJoinRequestRejected);
        }
    }

    // endregion

    // -----------------------------------------------------
    // region Sync state
    // -----------------------------------------------------

    public FIZZSDKEnums.FIZZRoomHistoryState getHistoryState() {
        return mHistoryState;
    }

    /**
     * Complete means a history page was applied, so the latest history is synced: the history is
     * no longer dirty, which lets cached live actions be replayed into the room.
     */
    public void setHistoryState(final FIZZSDKEnums.FIZZRoomHistoryState historyState) {
        mHistoryState = (historyState == null) ? FIZZSDKEnums.FIZZRoomHistoryState.None : historyState;
        if (mHistoryState == FIZZSDKEnums.FIZZRoomHistoryState.Complete) {
            mIsHistoryDirty = false;
        }
    }

    public boolean isHistoryDirty() {
        return mIsHistoryDirty;
    }

    public void setHistoryDirty(final boolean isHistoryDirty) {
        mIsHistoryDirty = isHistoryDirty;
    }

    public boolean isMembersDirty() {
        return mIsMembersDirty;
    }

    public void setMembersDirty(final boolean isMembersDirty) {
        mIsMembersDirty = isMembersDirty;
    }

    public boolean isCompleteMsgHistoryAvailable() {
        return mIsCompleteMsgHistoryAvailable;
    }

    public void setCompleteMessagesHistoryAvailable(final boolean isAvailable) {
        mIsCompleteMsgHistoryAvailable = isAvailable;
    }

    public String getLastFetchedActionId() {
        return mLastFetchedActionId;
    }

    public void setLastFetchedActionId(final String actionId) {
        mLastFetchedActionId = emptyToNull(actionId);
    }

    public String getMembersLastModifiedTimestamp() {
        return mMembersLastModifiedTimestamp;
    }

    public void setMembersLastModifiedTimestamp(final String timestamp) {
        mMembersLastModifiedTimestamp = emptyToNull(timestamp);
    }

    public boolean isSyncing() {
        return mIsSyncing;
    }

    public void setSyncing(final boolean isSyncing) {
        mIsSyncing = isSyncing;
    }

    /**
     * Called for every room when the connection drops. A history request still pending is lost
     * with the connection, so the state goes back to None (otherwise fetchHistoryPage would only
     * reorder a queue that no longer holds it). A transient room must be joined again, so it
     * syncs until its next subscribe (postConnect rejoins syncing transient rooms).
     */
    public void invalidate() {
        if (mHistoryState == FIZZSDKEnums.FIZZRoomHistoryState.Pending) {
            mHistoryState = FIZZSDKEnums.FIZZRoomHistoryState.None;
        }
        if (mType == FIZZDefines.FIZZRoomType.RoomTypeTransient) {
            mIsSyncing = true;
        }
    }

    /**
     * Resets a room the user left or was kicked from, or has just (re)joined: whatever was synced
     * while a member is stale. History and members become dirty and are synced from scratch (no
     * paging cursor, no members timestamp, history not complete), and the member list is dropped.
     * Stored actions, the preview and the unread count stay. The room row is stored.
     */
    public void resetState() {
        mIsHistoryDirty = true;
        mIsCompleteMsgHistoryAvailable = false;
        mLastFetchedActionId = null;
        mHistoryState = FIZZSDKEnums.FIZZRoomHistoryState.None;
        mIsMembersDirty = true;
        mMembersLastModifiedTimestamp = null;
        synchronized (mMembersLock) {
            mMembers.clear();
            mIsMembersLoaded = true;
        }
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null && mType != FIZZDefines.FIZZRoomType.RoomTypeTransient) {
                manager.getDBManager().deleteAllMembers(mRoomId);
                manager.getDBManager().updateFizzRoom(this);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    // endregion

    // -----------------------------------------------------
    // region Setters used by actions and sync
    // -----------------------------------------------------

    public void setName(final String name) {
        mName = (name == null) ? "" : name;
    }

    /** A null setting (unknown text) keeps the current one. */
    public void setRoomSettings(final FIZZDefines.FIZZRoomPrivacySetting roomSettings) {
        if (roomSettings != null) {
            mRoomSettings = roomSettings;
        }
    }

    public void setUserLimit(final int userLimit) {
        mUserLimit = userLimit;
    }

    public void setAvatar(final IFIZZAvatarInfo avatar) {
        mAvatar = avatar;
    }

    public void setInvitedBy(final IFIZZInvitedByUser invitedBy) {
        mInvitedBy = invitedBy;
    }

    public void setIsDeleted(final boolean isDeleted) {
        mIsDeleted = isDeleted;
    }

    public void setIsEnabled(final boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    /** A null role (a member dict that failed to parse) keeps the current one. */
    public void setUserRole(final FIZZDefines.FIZZRoomUserRole userRole) {
        if (userRole != null) {
            mUserRole = userRole;
        }
    }

    /** A null status keeps the current one, which the database needs non-null. */
    public void setUserStatus(final FIZZDefines.FIZZRoomUserStatus userStatus) {
        if (userStatus != null) {
            mUserStatus = userStatus;
        }
    }

    // endregion

    // -----------------------------------------------------
    // region Private helpers
    // -----------------------------------------------------

    private FIZZDBConstants.FIZZDBActionRoomType getDBActionRoomType() {
        return FIZZDBConstants.FIZZDBActionRoomType.getDBActionRoomType(mType);
    }

    /** Called with mActionsLock held. */
    private FIZZActionImpl findAction(final String actionId) {
        if (actionId == null) {
            return null;
        }
        for (IFIZZAction action : mActionList) {
            if (actionId.equals(action.getActionId())) {
                return (FIZZActionImpl) action;
            }
        }
        return null;
    }

    /**
     * The unacked action sent from this device that the given server action echoes: no id yet,
     * same type and same client action id. Called with mActionsLock held.
     */
    private FIZZActionImpl findPendingSelfAction(final FIZZActionImpl echo) {
        String clientActionId = echo.getClientActionId();
        if (FIZZUtil.isEmptyOrNull(clientActionId)) {
            return null;
        }
        for (IFIZZAction action : mActionList) {
            if (action.getActionId() == null && action.isSelfAction()
                    && action.getActionType() == echo.getActionType()
                    && clientActionId.equals(action.getClientActionId())) {
                return (FIZZActionImpl) action;
            }
        }
        return null;
    }

    /**
     * Inserts in id order, before the actions that have no id yet. Called with mActionsLock held.
     */
    private void insertSorted(final IFIZZAction action) {
        String actionId = action.getActionId();
        if (actionId == null) {
            mActionList.add(action);
            return;
        }
        int index = mActionList.size();
        while (index > 0) {
            String previousId = mActionList.get(index - 1).getActionId();
            if (previousId != null && previousId.compareTo(actionId) <= 0) {
                break;
            }
            index--;
        }
        mActionList.add(index, action);
    }

    /**
     * Counts towards unread: another user's visible action not read yet, outside default rooms.
     */
    private boolean isUnreadCandidate(final FIZZActionImpl action) {
        return mType != FIZZDefines.FIZZRoomType.RoomTypeDefault
                && !action.isSelfAction() && action.isVisible() && !action.isRead();
    }

    /**
     * Copies the server's copy of an action into the stored one through the overload of the
     * action's own type (each type copies its own fields; the base one copies only identity).
     */
    private static void updateActionWithModel(final FIZZActionImpl target, final FIZZActionImpl source) {
        if (target instanceof FIZZChatMessageActionImpl && source instanceof FIZZChatMessageActionImpl) {
            ((FIZZChatMessageActionImpl) target).updateWithModel((FIZZChatMessageActionImpl) source);
        } else if (target instanceof FIZZStickerActionImpl && source instanceof FIZZStickerActionImpl) {
            ((FIZZStickerActionImpl) target).updateWithModel((FIZZStickerActionImpl) source);
        } else if (target instanceof FIZZCustomActionImpl && source instanceof FIZZCustomActionImpl) {
            ((FIZZCustomActionImpl) target).updateWithModel((FIZZCustomActionImpl) source);
        } else if (target instanceof FIZZKickUserActionImpl && source instanceof FIZZKickUserActionImpl) {
            ((FIZZKickUserActionImpl) target).updateWithModel((FIZZKickUserActionImpl) source);
        } else if (target instanceof FIZZLeaveRoomActionImpl && source instanceof FIZZLeaveRoomActionImpl) {
            ((FIZZLeaveRoomActionImpl) target).updateWithModel((FIZZLeaveRoomActionImpl) source);
        } else if (target instanceof FIZZRoomInviteActionImpl && source instanceof FIZZRoomInviteActionImpl) {
            ((FIZZRoomInviteActionImpl) target).updateWithModel((FIZZRoomInviteActionImpl) source);
        } else if (target instanceof FIZZCancelRoomInviteActionImpl && source instanceof FIZZCancelRoomInviteActionImpl) {
            ((FIZZCancelRoomInviteActionImpl) target).updateWithModel((FIZZCancelRoomInviteActionImpl) source);
        } else if (target instanceof FIZZRoomSettingsActionImpl && source instanceof FIZZRoomSettingsActionImpl) {
            ((FIZZRoomSettingsActionImpl) target).updateWithModel((FIZZRoomSettingsActionImpl) source);
        } else if (target.getClass() == source.getClass()) {
            target.updateWithModel(source);
        }
    }

    private static void copyTranslation(final FIZZChatMessageActionImpl target, final FIZZChatMessageActionImpl source) {
        if (target == source) {
            return;
        }
        target.setTranslatedLang(source.getTransLang());
        target.setTranslatedMsg(source.getTranslatedMsg());
        target.setTranslationState(source.getActionTranslateState());
        if (source.getTranslationTextState() == FIZZDefines.FIZZChatMessageTranslationTextState.MessageStateTranslated) {
            target.updateMessageTextState();
        }
    }

    /**
     * Loads the newest DB page through the history manager, which adds it to this room (bounded by
     * the latest history segment). The purged flag is still set during the load, which makes the
     * manager start from the newest action; it is cleared afterwards whatever happens.
     */
    private void reloadActionsFromDB() {
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null) {
                manager.getFetchActionHistoryManager().loadActionHistoryPageFromDB(mRoomId, mType, null, FIZZ_ACTION_PAGE_SIZE);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        } finally {
            mIsActionsPurged = false;
        }
    }

    private boolean isActionStoredInDB(final String actionId) {
        if (actionId == null) {
            return false;
        }
        try {
            FIZZManager manager = getFizzManager();
            return manager != null && manager.getDBManager().isActionIdExist(mRoomId, actionId, getDBActionRoomType());
        } catch (Exception ex) {
            FIZZLog.e(ex);
            return false;
        }
    }

    private void saveActionToDB(final FIZZActionImpl action) {
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null && action.getActionId() != null) {
                manager.getDBManager().saveAction(action, getDBActionRoomType());
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * @return true if the count changed
     */
    private boolean recountUnreadFromDB() {
        try {
            int count = 0;
            if (mType != FIZZDefines.FIZZRoomType.RoomTypeDefault) {
                FIZZManager manager = getFizzManager();
                if (manager == null) {
                    return false;
                }
                count = manager.getDBManager().getUnReadMessageCount(mRoomId, getDBActionRoomType());
            }
            synchronized (mActionsLock) {
                if (count == mUnreadActionsCount) {
                    return false;
                }
                mUnreadActionsCount = count;
                return true;
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            return false;
        }
    }

    private void persistUnreadCount() {
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null) {
                manager.getDBManager().updateUnreadActionsCount(this);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void notifyUnreadStatusUpdated() {
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null) {
                manager.getRoomManager().sendOnUnreadStatusUpdatedEventNotificationCallback(this);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Loads the stored members once (rows of FIZZRoomMember read by FIZZUserInRoomImpl: status,
     * app_user_id, options), in front of any member added before the load.
     */
    private void ensureMembersLoaded() {
        if (mIsMembersLoaded) {
            return;
        }
        synchronized (mMembersLock) {
            if (mIsMembersLoaded) {
                return;
            }
            mIsMembersLoaded = true;
            try {
                FIZZManager manager = getFizzManager();
                if (manager != null && mType != FIZZDefines.FIZZRoomType.RoomTypeTransient) {
                    JSONArray rows = manager.getDBManager().getAllMembers(mRoomId);
                    List<IFIZZUserInRoom> loaded = new ArrayList<>();
                    for (int index = 0; rows != null && index < rows.length(); index++) {
                        FIZZUserInRoomImpl member = FIZZUserInRoomImpl.create(rows.getJSONObject(index), mInternalFizzId);
                        if (member != null && !FIZZUtil.isEmptyOrNull(member.getUserId())
                                && findMember(member.getUserId()) == null) {
                            loaded.add(member);
                        }
                    }
                    mMembers.addAll(0, loaded);
                }
            } catch (Exception ex) {
                FIZZLog.e(ex);
            }
        }
    }

    /** Called with mMembersLock held. */
    private FIZZUserInRoomImpl findMember(final String userId) {
        for (IFIZZUserInRoom member : mMembers) {
            if (userId.equals(member.getUserId())) {
                return (FIZZUserInRoomImpl) member;
            }
        }
        return null;
    }

    private void updateMemberStatus(final String userId, final FIZZDefines.FIZZRoomUserStatus status) {
        if (FIZZUtil.isEmptyOrNull(userId)) {
            return;
        }
        ensureMembersLoaded();
        FIZZUserInRoomImpl member;
        synchronized (mMembersLock) {
            member = findMember(userId);
            if (member != null) {
                member.setUserStatus(status);
            }
        }
        if (member != null) {
            saveMemberToDB(member);
        }
    }

    private void saveMemberToDB(final IFIZZUserInRoom member) {
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null && mType != FIZZDefines.FIZZRoomType.RoomTypeTransient) {
                manager.getDBManager().saveMember(member, mRoomId);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    private void deleteMemberFromDB(final String userId) {
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null && mType != FIZZDefines.FIZZRoomType.RoomTypeTransient) {
                manager.getDBManager().deleteMember(userId, mRoomId);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Resolves an avatar preset through this user's app meta; null when there is no manager, no
     * app meta or no such preset.
     */
    private IFIZZAvatarInfo findAvatar(final String preset) {
        if (FIZZUtil.isEmptyOrNull(preset)) {
            return null;
        }
        try {
            FIZZManager manager = getFizzManager();
            if (manager != null && manager.getAppMeta() != null) {
                return manager.getAppMeta().getAvatarFromPreset(preset);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
        return null;
    }

    private static String emptyToNull(final String value) {
        return FIZZUtil.isEmptyOrNull(value) ? null : value;
    }

    private static Integer parseIntOrNull(final String text) {
        if (text == null) {
            return null;
        }
        try {
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static String readString(final JSONObject dict, final String key, final String defaultValue) {
        Object value = dict.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return defaultValue;
        }
        return String.valueOf(value);
    }

    /** Accepts a number or numeric text. */
    private static int readInt(final JSONObject dict, final String key, final int defaultValue) {
        Object value = dict.opt(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            Integer parsed = parseIntOrNull((String) value);
            if (parsed != null) {
                return parsed;
            }
        }
        return defaultValue;
    }

    /**
     * Accepts a boolean, a number (stored rows hold 1/0 when updateRoomJSONFormat stopped early) or
     * "true"/"false"/"1"/"0".
     */
    private static boolean readBoolean(final JSONObject dict, final String key, final boolean defaultValue) {
        Object value = dict.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.equalsIgnoreCase("true") || text.equals("1")) {
                return true;
            }
            if (text.equalsIgnoreCase("false") || text.equals("0")) {
                return false;
            }
        }
        return defaultValue;
    }

    // endregion
}
