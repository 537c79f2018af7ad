/*
 * Checks FIZZRoomImpl through its static create factories and string converters, its ordered
 * action page and unread counter, its preview tracking and its Gson form. The helpers build inputs
 * in the shapes the tests need: serverRoomDict gives a server dict, storedRow rebuilds a database
 * row from a created room's getters, and chat gives a chat message action with fixed stored flags.
 * Every room, member and action is created with NO_MANAGER_ID. Each test runs a fixed sequence of
 * calls on one room and checks state after each step, so later assertions depend on the earlier
 * adds, marks and previews.
 */
package com.syravel.sdk.core.models.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.actions.chatmessage.FIZZChatMessageActionImpl;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.util.FIZZGsonFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules of FIZZRoomImpl that the room, history and unread jobs rest on. The rooms here belong to
 * an internal fizz id with no manager, so nothing reaches a database: what is checked is the
 * room's own bookkeeping and the string forms shared with the database and the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZRoomImplTest {

    /**
     * Passed as the owner id to every create call in this class, for rooms, members and actions
     * alike.
     */
    private static final int NO_MANAGER_ID = 424242;

    /**
     * A room dict as the server sends it (FIZZProtobufRoomsHelper keys).
     */
    private static JSONObject serverRoomDict(String roomId, int type, String settings, String roles) throws Exception {
        // The options key gets the same text as roles, so the role reads the same from either key;
        // status is always joined, and the tests pass 100 as type for rooms that count unread
        // actions and RoomTypeDefault's value for the global one.
        return new JSONObject()
                .put("app_user_id", "me")
                .put("room_id", roomId)
                .put("name", "Room " + roomId)
                .put("settings", settings)
                .put("roles", roles)
                .put("options", roles)
                .put("status", FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined.getValue())
                .put("isMute", false)
                .put("owner_user_app_id", "owner")
                .put("is_deleted", false)
                .put("type", type)
                .put("userlimit", 25)
                .put("avatar_id", "");
    }

    /**
     * The FIZZRoom row FIZZRoomDBHandler.saveFizzRoom writes for the room, in the shape
     * getAllFizzRooms hands back after updateRoomJSONFormat (flags as booleans, NULL as "").
     */
    private static JSONObject storedRow(FIZZRoomImpl room) throws Exception {
        // Every value comes from the room's own getters, so creating a room from this row checks
        // that what the getters give back is text that create can read again; a null cursor is
        // written as "", and the test expects it to read back as null.
        return new JSONObject()
                .put("room_id", room.getRoomId())
                .put("name", room.getName())
                .put("roles", room.getRoleString())
                .put("isMute", room.isMute())
                .put("type", room.getType().getValue())
                .put("userlimit", room.getUserLimit())
                .put("options", room.getOptionsString())
                .put("owner_user_app_id", room.getOwnerId())
                .put("is_deleted", room.isDeleted())
                .put("settings", room.getRoomSettingsString())
                .put("status", room.getUserStatus().getValue())
                .put("members_dirty", room.isMembersDirty())
                .put("action_history_dirty", room.isHistoryDirty())
                .put("last_fetched_action_id", room.getLastFetchedActionId() == null ? "" : room.getLastFetchedActionId())
                .put("unread_actions_count", room.getUnreadActionsCount())
                .put("members_last_modified_timestamp", "")
                .put("complete_history_available", room.isCompleteMsgHistoryAvailable())
                .put("avatar_id", "");
    }

    /**
     * A chat message as parsed from the server, with its stored flags given explicitly.
     */
    private static FIZZChatMessageActionImpl chat(String roomId, String actionId, boolean self) throws Exception {
        // The self flag picks "me" or "other" for the sender fields, and "me" matches the
        // app_user_id in serverRoomDict; the timestamp is the same for all actions, so their order
        // rests only on the action id.
        JSONObject actionDict = new JSONObject()
                .put("nick", self ? "me" : "other")
                .put("roomID", roomId)
                .put("id", self ? "me" : "other")
                .put("fizz_user_id", self ? "me" : "other")
                .put("timestamp", "1700000000000");
        // is_read is 0, so every action starts unread, and is_self follows the self flag, which
        // the unread test needs for its own action "0004".
        JSONObject dbFields = new JSONObject()
                .put("is_self", self ? 1 : 0)
                .put("action_state", FIZZDefines.FIZZActionState.ActionPublished.getValue())
                .put("is_visible", 1)
                .put("is_read", 0)
                .put("trans_state", 0)
                .put("trans_text_state", 0)
                .put("translated_msg", "")
                .put("trans_lang", "");
        // The id key holds the chat message type, and action_id is the id the room sorts and
        // de-duplicates by.
        JSONObject extDict = new JSONObject()
                .put("id", FIZZDefines.FIZZActionType.ActionChatMessage.getValue())
                .put("action_id", actionId)
                .put("client_action_id", "")
                .put("fields", new JSONObject().put("msg", "hello " + actionId).put("user_lang", "en"))
                .put("db_fields", dbFields);
        return FIZZChatMessageActionImpl.create(actionDict, extDict, NO_MANAGER_ID);
    }

    /**
     * The nested loops cover every pair of privacy setting and user role, so adding an enum
     * constant extends the check without any change here.
     */
    @Test
    public void settingsAndRolesSurviveServerDictAndStoredRow() throws Exception {
        for (FIZZDefines.FIZZRoomPrivacySetting setting : FIZZDefines.FIZZRoomPrivacySetting.values()) {
            for (FIZZDefines.FIZZRoomUserRole role : FIZZDefines.FIZZRoomUserRole.values()) {
                // The string forms built here are the ones fed to both the server dict and,
                // through the getters, the stored row.
                String settingString = FIZZRoomImpl.createSettingsString(setting);
                String roleString = FIZZRoomImpl.createUserRoleStringFromEnum(role);
                assertEquals(setting, FIZZRoomImpl.settingsFromString(settingString));
                assertEquals(role, FIZZRoomImpl.stringToRole(roleString));

                FIZZRoomImpl fromServer = FIZZRoomImpl.create(serverRoomDict("r1", 100, settingString, roleString), NO_MANAGER_ID);
                assertEquals(setting, fromServer.getRoomSettings());
                assertEquals(role, fromServer.getUserRole());

                // Rebuilt from the row made of fromServer's getters, so getRoomSettingsString and
                // getRoleString must give strings that create reads back to the same enums.
                FIZZRoomImpl fromDB = FIZZRoomImpl.create(storedRow(fromServer), NO_MANAGER_ID);
                assertEquals(setting, fromDB.getRoomSettings());
                assertEquals(role, fromDB.getUserRole());
                assertEquals(fromServer.getUserStatus(), fromDB.getUserStatus());
                assertEquals(fromServer.getType(), fromDB.getType());
                // Password protection is expected for the password setting and for no other
                // setting.
                assertEquals(setting == FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPrivateInviteOnlyPassword,
                        fromDB.isPasswordProtected());
            }
        }

        // A role change reaches the stored row, and a stored "" cursor is no cursor.
        FIZZRoomImpl room = FIZZRoomImpl.create(serverRoomDict("r2", 100, "1", ""), NO_MANAGER_ID);
        // setUserRole must also change getRoleString, since storedRow reads the role only from
        // that string.
        room.setUserRole(FIZZDefines.FIZZRoomUserRole.RoomRoleModerator);
        FIZZRoomImpl reloaded = FIZZRoomImpl.create(storedRow(room), NO_MANAGER_ID);
        assertEquals(FIZZDefines.FIZZRoomUserRole.RoomRoleModerator, reloaded.getUserRole());
        assertNull(reloaded.getLastFetchedActionId());

        // Member options and settings text the SDK does not know.
        assertEquals(FIZZDefines.FIZZRoomUserRole.RoomRoleMember, FIZZRoomImpl.stringToRole(null));
        // A role that is unknown, negative or given as a word falls back to RoomRoleMember rather
        // than null.
        assertEquals(FIZZDefines.FIZZRoomUserRole.RoomRoleMember, FIZZRoomImpl.stringToRole("-1"));
        assertEquals(FIZZDefines.FIZZRoomUserRole.RoomRoleMember, FIZZRoomImpl.stringToRole("moderator"));
        // An unknown or null setting text gives null, and a null setting gives "" as its text.
        assertNull(FIZZRoomImpl.settingsFromString("4"));
        assertNull(FIZZRoomImpl.settingsFromString(null));
        assertEquals("", FIZZRoomImpl.createSettingsString(null));

        // A member row written by FIZZRoomMemberDBHandler reads back through FIZZUserInRoomImpl.
        JSONObject memberRow = new JSONObject()
                .put("room_id", "r2")
                .put("app_user_id", "u1")
                .put("status", FIZZDefines.FIZZRoomUserStatus.RoomStatusJoined.getValue())
                .put("options", FIZZRoomImpl.createUserRoleStringFromEnum(FIZZDefines.FIZZRoomUserRole.RoomRoleSuperModerator));
        // For a member row, the role is read from the options key.
        assertEquals(FIZZDefines.FIZZRoomUserRole.RoomRoleSuperModerator,
                FIZZUserInRoomImpl.create(memberRow, NO_MANAGER_ID).getUserRole());

        // A dict without a room id gives no room.
        assertNull(FIZZRoomImpl.create(new JSONObject().put("name", "x"), NO_MANAGER_ID));
    }

    /**
     * Actions are added out of id order, and then own, database-loaded and repeated ones are mixed
     * in, to show which of them raise the unread count and how marking them read lowers it.
     */
    @Test
    public void unreadCountFollowsAddedAndReadActions() throws Exception {
        FIZZRoomImpl room = FIZZRoomImpl.create(serverRoomDict("r1", 100, "1", ""), NO_MANAGER_ID);

        FIZZChatMessageActionImpl a1 = chat("r1", "0001", false);
        FIZZChatMessageActionImpl a2 = chat("r1", "0002", false);
        FIZZChatMessageActionImpl a3 = chat("r1", "0003", false);
        // addActionInRoom hands back the same instance it accepted, whatever the order of the ids.
        assertSame(a2, room.addActionInRoom(a2, false));
        assertSame(a1, room.addActionInRoom(a1, false));
        assertSame(a3, room.addActionInRoom(a3, false));
        // Own actions, actions loaded from the database and repeats are not counted.
        assertNotNull(room.addActionInRoom(chat("r1", "0004", true), false));
        assertNotNull(room.addActionInRoom(chat("r1", "0000", false), true));
        // A repeated id is refused with null and does not enter the page.
        assertNull(room.addActionInRoom(chat("r1", "0002", false), false));
        // Only 0001, 0002 and 0003 count: 0004 is own, 0000 came from the database and the second
        // 0002 was refused.
        assertEquals(3, room.getUnreadActionsCount());
        assertTrue(room.isUnreadActionsExist());

        // The page is kept in id order, oldest first; the oldest id is the DB paging cursor.
        List<IFIZZAction> page = room.getActionList();
        // Five entries, 0000 to 0004; the refused repeat is not among them.
        assertEquals(5, page.size());
        assertEquals("0000", page.get(0).getActionId());
        assertEquals("0004", page.get(4).getActionId());
        assertEquals("0000", room.getLastActionID());

        // "unknown" matches no action and is skipped, so the count goes from 3 to 1.
        room.markActionsAsRead(Arrays.asList("0001", "0003", "unknown"));
        assertEquals(1, room.getUnreadActionsCount());
        assertTrue(a1.isRead());
        assertFalse(a2.isRead());

        // Marking again changes nothing; marking the last one clears the room.
        room.markActionsAsRead(Collections.singletonList("0001"));
        // 0001 is already read, so it is not subtracted a second time.
        assertEquals(1, room.getUnreadActionsCount());
        room.markActionsAsRead(Collections.singletonList("0002"));
        assertEquals(0, room.getUnreadActionsCount());
        assertFalse(room.isUnreadActionsExist());

        // A repeat of a counted action is not counted again.
        room.addActionInRoom(chat("r1", "0005", false), false);
        // The new unread 0005 raises the count from 0 to 1.
        assertEquals(1, room.getUnreadActionsCount());
        assertNull(room.addActionInRoom(chat("r1", "0005", false), false));
        assertEquals(1, room.getUnreadActionsCount());

        // Global rooms keep no unread state.
        FIZZRoomImpl global = FIZZRoomImpl.create(serverRoomDict("g1", FIZZDefines.FIZZRoomType.RoomTypeDefault.getValue(), "1", ""), NO_MANAGER_ID);
        global.addActionInRoom(chat("g1", "0001", false), false);
        // The room was built with RoomTypeDefault's value as its type, and the count stays 0.
        assertEquals(0, global.getUnreadActionsCount());
    }

    /**
     * Checks that the preview moves only to an action whose id is newer than the current preview.
     */
    @Test
    public void previewOnlyMovesToANewerAction() throws Exception {
        FIZZRoomImpl room = FIZZRoomImpl.create(serverRoomDict("r1", 100, "1", ""), NO_MANAGER_ID);
        // With no preview yet, any non-null id counts as newer; null never does.
        assertTrue(room.isLatestPreviewActionId("0005"));
        assertFalse(room.isLatestPreviewActionId(null));

        FIZZChatMessageActionImpl middle = chat("r1", "0005", false);
        room.setPreviewAction(middle);
        assertSame(middle, room.getLatestAction());

        // The same or an older id is not news, and setting an older preview is ignored.
        assertFalse(room.isLatestPreviewActionId("0005"));
        // The ids here all have the same width, so their order is the same read as text or as
        // numbers: 0004 comes before 0005.
        assertFalse(room.isLatestPreviewActionId("0004"));
        room.setPreviewAction(chat("r1", "0004", false));
        assertSame(middle, room.getLatestAction());

        assertTrue(room.isLatestPreviewActionId("0006"));
        FIZZChatMessageActionImpl newer = chat("r1", "0006", false);
        room.setPreviewAction(newer);
        assertSame(newer, room.getLatestAction());
        assertFalse(room.isLatestPreviewActionId("0006"));

        // Every preview is remembered as a visible action.
        assertTrue(room.getPreviewActionHistory().containsKey("0005"));
        assertTrue(room.getPreviewActionHistory().containsKey("0006"));
        // 0004 was refused as a preview, so it is not kept in the history.
        assertFalse(room.getPreviewActionHistory().containsKey("0004"));

        // A newer action in the page outranks the preview for the room order.
        FIZZChatMessageActionImpl live = chat("r1", "0007", false);
        // 0007 in the page is newer than preview 0006, so getLatestAction returns the page action.
        room.addActionInRoom(live, false);
        assertSame(live, room.getLatestAction());
    }

    @Test
    public void roomSerialisesForUnityWithoutActionsOrMembers() throws Exception {
        // With settings "5" and roles "1", the test expects the JSON to hold the password
        // setting's value and the moderator role's value.
        FIZZRoomImpl room = FIZZRoomImpl.create(serverRoomDict("r1", 100, "5", "1"), NO_MANAGER_ID);
        room.setPreviewAction(chat("r1", "0001", false));
        room.addActionInRoom(chat("r1", "0002", false), false);

        // Goes through the shared Gson instance and parses the result back into a JSONObject, so
        // fields can be checked by their serialised names.
        JSONObject json = new JSONObject(FIZZGsonFactory.getInstance().toJson(room));
        assertEquals("r1", json.getString("roomId"));
        assertEquals(FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPrivateInviteOnlyPassword.getValue(), json.getInt("roomSettings"));
        assertEquals(FIZZDefines.FIZZRoomUserRole.RoomRoleModerator.getValue(), json.getInt("userRole"));
        // Only the page action 0002 counts; the preview 0001 was set with setPreviewAction and not
        // added to the page.
        assertEquals(1, json.getInt("unreadActionsCount"));
        assertFalse(json.has("mActionList"));
        assertFalse(json.has("mPreviewAction"));
    }
}
