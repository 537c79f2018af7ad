package com.syravel.sdk.engine.unity.bridge;

import static com.syravel.sdk.FIZZStandInTestSupport.b64;
import static com.syravel.sdk.FIZZStandInTestSupport.idOf;
import static com.syravel.sdk.FIZZStandInTestSupport.process;
import static com.syravel.sdk.FIZZStandInTestSupport.awaitCall;
import static com.syravel.sdk.FIZZStandInTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.requests.createroom.IFIZZCreateRoomRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomActionListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomActionListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomListener;
import com.syravel.standin.FIZZStandInServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Offline persistence: alice's rooms, their actions, the profiles she has seen and her
 * relationships are kept in her own SQLite database (FIZZ_SDK_DB_&lt;md5(userId)&gt;.db) and come
 * back when the SDK is torn down (disconnect) and initialized again through FIZZUnityBridge,
 * against the stand-in server, with "bob" on a FIZZManager of his own.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityPersistenceTest {

    private static final int FOLLOWING = 10;
    private static final List<String> ALICE = new CopyOnWriteArrayList<>();
    private static final List<String> BOB = new CopyOnWriteArrayList<>();
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Test
    public void roomsActionsProfilesAndRelationshipsComeBackFromTheUsersOwnDatabase() throws Exception {
        FIZZStandInServer server = FIZZStandInTestSupport.startServer();
        Activity activity = FIZZStandInTestSupport.connect(server, "alice");
        mBridge.addRoomListener(recorder(IFIZZUnityRoomListener.class, ALICE));
        mBridge.addRoomActionListener(recorder(IFIZZUnityRoomActionListener.class, ALICE));
        FIZZManager bob = FIZZStandInTestSupport.connectOtherUser(server, "bob");
        bob.addRoomListener(recorder(IFIZZRoomListener.class, BOB));
        bob.addRoomActionListener(recorder(IFIZZRoomActionListener.class, BOB));

        // Bob's profile, bob's room with a message each way, alice's own room with one message and
        // alice following bob.
        String fetch = mBridge.createFetchUserProfilesRequest("[\"bob\"]");
        assertEquals("", process(ack -> mBridge.processFetchUserProfilesRequest(idOf(fetch), ack))[1]);
        IFIZZCreateRoomRequest create = bob.createChatRoomCreationRequest("Camp",
                FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPublic, new ArrayList<>(), "", null, 10);
        bob.processChatRoomCreationRequest(create, (FIZZAck<IFIZZCreateRoomRequest>) (created, error) -> assertNull(error));
        awaitCall(BOB, "onRoomCreated", "Camp");
        String camp = create.getRoomId();
        String join = mBridge.createJoinRoomRequest(camp);
        assertEquals("", process(ack -> mBridge.processJoinRoomRequest(idOf(join), ack))[1]);
        awaitCall(BOB, "onJoinRoomAction", camp);
        assertTrue(mBridge.fetchRoomHistory(camp));
        awaitCall(ALICE, "onRoomHistoryUpdate", camp);
        bobSays(bob, camp, "one");
        awaitCall(ALICE, "onChatMessageAction", "\"message\":\"one\"");
        say(camp, "two");
        awaitCall(BOB, "onChatMessageAction", "\"message\":\"two\"");

        String avatarId = new JSONArray(mBridge.getAvatarsList()).getJSONObject(1).getString("objectId");
        String quietRequest = mBridge.createChatRoomCreationRequest(b64("Quiet"), 5, "[]", "hush-hush", avatarId, 4);
        String[] quietCreated = process(ack -> mBridge.processCreateChatRoomCreationRequest(idOf(quietRequest), ack));
        String quiet = new JSONObject(quietCreated[0]).getString("roomId");
        awaitCall(ALICE, "onRoomCreated", quiet);
        say(quiet, "note to self");
        JSONObject quietRoom = withoutObjectId(mBridge.getRoom(quiet));

        String follow = mBridge.createFollowUserRequest("bob");
        assertEquals("", process(ack -> mBridge.processChangeRelationshipRequest(idOf(follow), ack))[1]);
        FIZZLooperWait.until("alice follows bob", () -> mBridge.isUserInRelationshipList("bob", FOLLOWING));

        // Torn down, nothing is kept in memory. A message sent meanwhile is refused (the room is
        // not known until the database is read again) and is not stored; bob posts and renames
        // himself while alice is away.
        assertTrue(mBridge.disconnect());
        assertEquals("[]", mBridge.getRooms());
        String lost = mBridge.createChatMessageSendRequest(b64("lost"), camp);
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorRoomNotFound.getValue(),
                new JSONObject(process(ack -> mBridge.processChatMessageSendRequest(idOf(lost), ack))[1]).getInt("errorCode"));
        bobSays(bob, camp, "three");
        final boolean[] renamed = new boolean[1];
        bob.processUpdateProfileRequest(bob.createUpdateProfileNickRequest("Bobby"), (updated, error) -> renamed[0] = error == null);
        FIZZLooperWait.until("bob renamed", () -> renamed[0]);

        // Restart: the sync brings bob's post, as the room's latest action and into its history;
        // his profile, read from the database, is refreshed from the server behind it.
        restart(activity, server, "alice");
        assertEquals("three", new JSONObject(mBridge.getLatestAction(camp)).getString("message"));
        FIZZLooperWait.until("bob's post in the history", () -> mBridge.getActionList(camp).contains("\"message\":\"three\""));
        FIZZLooperWait.until("bob's new nick", () -> mBridge.getProfile("bob").contains("\"nick\":\"Bobby\""));

        // Another user on this device opens a database of her own.
        restart(activity, server, "carol");
        assertEquals("[]", mBridge.getRooms());
        assertTrue(Arrays.asList(RuntimeEnvironment.getApplication().databaseList()).containsAll(Arrays.asList(
                "FIZZ_SDK_DB_" + FIZZUtil.generateMD5("alice") + ".db", "FIZZ_SDK_DB_" + FIZZUtil.generateMD5("carol") + ".db")));

        // Alice again: nothing changed since her last sync, so the sync brings none of this; it is
        // what her database holds.
        restart(activity, server, "alice");
        assertEquals(quietRoom.toString(), withoutObjectId(mBridge.getRoom(quiet)).toString());
        assertEquals("note to self", new JSONObject(mBridge.getLatestAction(quiet)).getString("message"));
        assertEquals("three", new JSONObject(mBridge.getLatestAction(camp)).getString("message"));
        ALICE.clear();
        assertTrue(mBridge.fetchRoomHistory(camp));
        awaitCall(ALICE, "onRoomHistoryUpdate", camp);
        List<String> messages = messages(mBridge.getActionList(camp));
        assertTrue(messages.toString(), messages.containsAll(Arrays.asList("one", "two", "three")));
        assertFalse(messages.contains("lost"));
        assertTrue(mBridge.getProfile("bob").contains("\"nick\":\"Bobby\""));
        assertTrue(mBridge.isUserInRelationshipList("bob", FOLLOWING));
    }

    /**
     * Tears the SDK down and initializes it again as the given user; returns once the
     * initialize ack (after the sync) has come without an error.
     */
    private void restart(Activity activity, FIZZStandInServer server, String userId) throws Exception {
        mBridge.disconnect();
        String token = new JSONObject(FIZZStandInTestSupport.createOrFindUser(server, server.getAppSecret(), userId)[0]).getString("token");
        assertEquals("", FIZZStandInTestSupport.initialize(activity, server, token));
        assertEquals(userId, mBridge.getUserId());
    }

    private void say(String roomId, String text) {
        String chat = mBridge.createChatMessageSendRequest(b64(text), roomId);
        assertEquals("", process(ack -> mBridge.processChatMessageSendRequest(idOf(chat), ack))[1]);
    }

    private static void bobSays(FIZZManager bob, String roomId, String text) {
        bob.processChatMessageSendRequest(bob.createChatMessageSendRequest(text, roomId), (sent, error) -> assertNull(error));
        awaitCall(BOB, "onChatMessageAction", "\"message\":\"" + text + "\"");
    }

    /**
     * The texts of the chat messages in an action list JSON, in order.
     */
    private static List<String> messages(String actionList) throws Exception {
        List<String> texts = new ArrayList<>();
        JSONArray actions = new JSONArray(actionList);
        for (int index = 0; index < actions.length(); index++) {
            JSONObject action = actions.getJSONObject(index);
            if (action.getInt("actionType") == FIZZDefines.FIZZActionType.ActionChatMessage.getValue()) {
                texts.add(action.getString("message"));
            }
        }
        return texts;
    }

    /**
     * A room's JSON without its object id, which each new instance gets afresh.
     */
    private static JSONObject withoutObjectId(String room) throws Exception {
        JSONObject json = new JSONObject(room);
        json.remove("objectId");
        return json;
    }
}
