package com.syravel.sdk.engine.unity.bridge;

import static com.syravel.sdk.FIZZStandInTestSupport.b64;
import static com.syravel.sdk.FIZZStandInTestSupport.errorCode;
import static com.syravel.sdk.FIZZStandInTestSupport.idOf;
import static com.syravel.sdk.FIZZStandInTestSupport.process;
import static com.syravel.sdk.FIZZStandInTestSupport.awaitCall;
import static com.syravel.sdk.FIZZStandInTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.constants.FIZZDefines.FIZZErrorCode;
import com.syravel.sdk.core.constants.FIZZDefines.FIZZRoomPrivacySetting;
import com.syravel.sdk.core.constants.FIZZDefines.FIZZRoomUserStatus;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.IFIZZRoom;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Room administration, invitations and join requests through FIZZUnityBridge as "alice", with
 * "bob" on a FIZZManager of his own, against the stand-in server. Where an action is to reach the
 * other side it is watched from the room's creator, whose history is loaded (a joiner's live
 * actions wait for its history); the other side's room is checked as it sees it.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityRoomAdminTest {

    /**
     * Alice's room and room-action callbacks, recorded into one list and never cleared.
     */
    private static final List<String> ALICE = new CopyOnWriteArrayList<>();
    /**
     * Bob's callbacks, kept the same way.
     */
    private static final List<String> BOB = new CopyOnWriteArrayList<>();
    /**
     * Also the set-up-once guard in setUp.
     */
    private static FIZZManager sBob;
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        if (sBob == null) {
            FIZZStandInServer server = FIZZStandInTestSupport.startServer();
            FIZZStandInTestSupport.connect(server, "alice");
            // Both listener kinds record into the same list, so awaitCall can find any of alice's
            // callbacks in one place.
            mBridge.addRoomListener(recorder(IFIZZUnityRoomListener.class, ALICE));
            mBridge.addRoomActionListener(recorder(IFIZZUnityRoomActionListener.class, ALICE));
            sBob = FIZZStandInTestSupport.connectOtherUser(server, "bob");
            sBob.addRoomListener(recorder(IFIZZRoomListener.class, BOB));
            sBob.addRoomActionListener(recorder(IFIZZRoomActionListener.class, BOB));
        }
    }

    @Test
    public void anAdminKicksAMember() throws Exception {
        // With privacy 1, bob's join takes effect at once. Compare privacy 2 in the join-request
        // test, where it becomes pending.
        String dojo = aliceCreates("Dojo", 1);
        bobJoins(dojo);
        // Waits until alice's side has the join, so bob is in her member list before she kicks
        // him.
        awaitCall(ALICE, "onJoinRoomAction", dojo);
        assertEquals("", process(ack -> mBridge.processKickUserRequest(idOf(mBridge.createKickUserRequest("bob", dojo)), ack))[1]);
        // The kick action names the kicked user, and bob must then be gone from alice's member
        // JSON.
        assertTrue(awaitCall(ALICE, "onKickUserAction", dojo).contains("\"kickedUserId\":\"bob\""));
        assertFalse(mBridge.getMemberList(dojo).contains("\"bob\""));
        // Bob's side learns of the kick through the room status he sees.
        FIZZLooperWait.until("bob kicked", () -> sBob.getRoom(dojo).getUserStatus() == FIZZRoomUserStatus.RoomStatusKicked);
    }

    @Test
    public void anAdminInvitesAUserAndCancelsTheInvite() throws Exception {
        String den = aliceCreates("Den", 3);
        // Index 1 of the ack is its error, and "" means none.
        assertEquals("", process(ack -> mBridge.processSendRoomInviteRequest(idOf(mBridge.createSendRoomInviteRequest("bob", den)), ack))[1]);
        assertTrue(awaitCall(ALICE, "onRoomInviteAction", den).contains("\"invitedUserId\":\"bob\""));
        // Bob's side shows the invite as a status and records who sent it.
        awaitCall(BOB, "onRoomInviteReceived", den);
        assertEquals(FIZZRoomUserStatus.RoomStatusInvited, sBob.getRoom(den).getUserStatus());
        assertEquals("alice", sBob.getRoom(den).getInvitedBy().getUserId());

        assertEquals("", process(ack -> mBridge.processCancelRoomInviteRequest(idOf(mBridge.createCancelRoomInviteRequest("bob", den)), ack))[1]);
        // The cancel action's payload names the user under inviteUserId.
        assertTrue(awaitCall(ALICE, "onCancelRoomInviteAction", den).contains("\"inviteUserId\":\"bob\""));
        awaitCall(BOB, "onCancelRoomInviteAction", den);
        assertFalse(mBridge.getMemberList(den).contains("\"bob\""));
    }

    @Test
    public void anAdminChangesTheFiveRoomSettings() throws Exception {
        String club = aliceCreates("Club", 1);
        bobJoins(club);
        // Uses the third avatar, so the list needs at least three.
        JSONObject avatar = new JSONArray(mBridge.getAvatarsList()).getJSONObject(2);
        // Five update requests, one per setting: the name (Base64), privacy 3, an avatar, a limit
        // of 20, and a password that also sets privacy 5.
        for (String request : Arrays.asList(mBridge.createUpdateRoomNameRequest(b64("Chess club"), club),
                mBridge.createUpdateRoomPrivacySettingsRequest(3, club),
                mBridge.createUpdateRoomAvatarRequest(avatar.getString("objectId"), club),
                mBridge.createUpdateRoomUserLimitRequest(20, club),
                mBridge.createUpdateRoomPasswordRequest("knight", 5, club))) {
            // Each request is acked before the next one goes out.
            assertEquals("", process(ack -> mBridge.processUpdateRoomSettingsRequest(idOf(request), ack))[1]);
        }
        // The action names follow the request order. They are awaited only after all five requests
        // were acked.
        for (String action : Arrays.asList("onUpdateRoomNameAction", "onUpdateRoomSettingsAction", "onUpdateRoomAvatarAction",
                "onUpdateRoomLimitAction", "onUpdateRoomPasswordAction")) {
            awaitCall(ALICE, action, club);
        }
        JSONObject room = new JSONObject(mBridge.getRoom(club));
        assertEquals("Chess club", room.getString("name"));
        // The password request came after the privacy-3 request and carried 5, so the room ends
        // with 5.
        assertEquals(5, room.getInt("roomSettings"));
        assertEquals(20, room.getInt("userLimit"));
        assertEquals(avatar.getString("avatarUrl"), room.getJSONObject("avatar").getString("avatarUrl"));
        IFIZZRoom bobsRoom = sBob.getRoom(club);
        // Bob's copy of the room changes later than alice's, so its privacy is waited for first
        // and the other fields are read after it.
        FIZZLooperWait.until("bob's room changed", () -> bobsRoom.getRoomSettings() == FIZZRoomPrivacySetting.RoomSettingPrivateInviteOnlyPassword);
        assertEquals("Chess club", bobsRoom.getName());
        assertEquals(20, bobsRoom.getUserLimit());
        assertEquals(avatar.getString("avatarUrl"), bobsRoom.getAvatar().getAvatarUrl());
    }

    @Test
    public void theInvitedUserAcceptsOrRejectsAnInvite() throws Exception {
        // Bob creates an invite-only room with alice invited, so her only way in is to answer the
        // invite.
        String lodge = bobCreates("Lodge", FIZZRoomPrivacySetting.RoomSettingPrivateInviteOnly, "alice");
        awaitCall(ALICE, "onRoomInviteReceived", lodge);
        // Accepting an invite is sent through the update-join-room path.
        assertEquals("", process(ack -> mBridge.processUpdateJoinRoomRequest(idOf(mBridge.createAcceptJoinRoomInviteRequest(lodge)), ack))[1]);
        assertTrue(awaitCall(BOB, "onJoinRoomAction", lodge).contains("alice"));
        awaitCall(ALICE, "onJoinRequestUpdated", lodge);
        // The bridge gives the user's status as an int, so it is compared with the enum's value.
        assertEquals(FIZZRoomUserStatus.RoomStatusJoined.getValue(), new JSONObject(mBridge.getRoom(lodge)).getInt("userStatus"));

        String cabin = bobCreates("Cabin", FIZZRoomPrivacySetting.RoomSettingPrivateInviteOnly, "alice");
        awaitCall(ALICE, "onRoomInviteReceived", cabin);
        // Rejecting goes through the same path and leaves alice in the rejected-invitation status.
        assertEquals("", process(ack -> mBridge.processUpdateJoinRoomRequest(idOf(mBridge.createRejectJoinRoomInviteRequest(cabin)), ack))[1]);
        assertTrue(awaitCall(BOB, "onUserRejectedInviteAction", cabin).contains("alice"));
        assertEquals(FIZZRoomUserStatus.RoomStatusRejectedJoinInvitation.getValue(), new JSONObject(mBridge.getRoom(cabin)).getInt("userStatus"));
    }

    @Test
    public void aUserCancelsTheirJoinRequest() throws Exception {
        // Bob's room is closed and nobody is invited, so alice's join becomes a request that waits
        // on bob.
        String guild = bobCreates("Guild", FIZZRoomPrivacySetting.RoomSettingPrivateClosed);
        assertEquals("", process(ack -> mBridge.processJoinRoomRequest(idOf(mBridge.createJoinRoomRequest(guild)), ack))[1]);
        awaitCall(BOB, "onJoinRoomRequestAction", guild);
        // Bob's side holds exactly one pending request, which is alice's.
        FIZZLooperWait.until("bob's pending request", () -> sBob.getPendingJoinRoomRequestInfoList(guild).size() == 1);
        assertEquals(FIZZRoomUserStatus.RoomStatusJoinRequestSent.getValue(), new JSONObject(mBridge.getRoom(guild)).getInt("userStatus"));

        // Cancelling the join request goes through the update-join-room path as well.
        assertEquals("", process(ack -> mBridge.processUpdateJoinRoomRequest(idOf(mBridge.createCancelJoinRoomRequest(guild)), ack))[1]);
        assertTrue(awaitCall(BOB, "onUserCanceledRequestAction", guild).contains("alice"));
        // Once bob has seen the cancel action, his pending list must be empty.
        assertTrue(sBob.getPendingJoinRoomRequestInfoList(guild).isEmpty());
        awaitCall(ALICE, "onJoinRequestUpdated", guild);
    }

    @Test
    public void anAdminAcceptsOrRejectsAJoinRequest() throws Exception {
        // With privacy 2, bob's join becomes a pending request that alice, as the creator, must
        // answer.
        String keep = aliceCreates("Keep", 2);
        bobJoins(keep);
        awaitCall(ALICE, "onPendingJoinRoomRequestsUpdated", keep);
        // The pending entry names the requesting user and carries its own objectId.
        JSONObject pending = new JSONArray(mBridge.getPendingJoinRoomRequestInfoList(keep)).getJSONObject(0);
        assertEquals("bob", pending.getString("userId"));
        assertTrue(pending.getBoolean("isRequestPending"));
        // The accept request is built from the pending entry's objectId, not from bob's user id.
        String accept = mBridge.createAcceptPendingJoinRoomRequest(pending.getString("objectId"));
        assertEquals("", process(ack -> mBridge.processPendingJoinRoomRequest(idOf(accept), ack))[1]);
        assertTrue(awaitCall(ALICE, "onJoinRoomAction", keep).contains("bob"));
        // Accepting clears the pending list, and the bridge then returns the empty JSON array.
        assertEquals("[]", mBridge.getPendingJoinRoomRequestInfoList(keep));
        FIZZLooperWait.until("bob joined", () -> sBob.getRoom(keep).getUserStatus() == FIZZRoomUserStatus.RoomStatusJoined);

        String tower = aliceCreates("Tower", 2);
        bobJoins(tower);
        awaitCall(ALICE, "onPendingJoinRoomRequestsUpdated", tower);
        String infoId = new JSONArray(mBridge.getPendingJoinRoomRequestInfoList(tower)).getJSONObject(0).getString("objectId");
        // Rejecting uses the same pending id and ends with bob in the join-request-rejected
        // status.
        assertEquals("", process(ack -> mBridge.processPendingJoinRoomRequest(idOf(mBridge.createRejectPendingJoinRoomRequest(infoId)), ack))[1]);
        assertTrue(awaitCall(ALICE, "onAdminRejectedRequestAction", tower).contains("bob"));
        FIZZLooperWait.until("bob rejected", () -> sBob.getRoom(tower).getUserStatus() == FIZZRoomUserStatus.RoomStatusJoinRequestRejected);
    }

    @Test
    public void refusedRequestsGiveTheirErrors() throws Exception {
        String hall = aliceCreates("Hall", 1);
        int invalidParams = FIZZErrorCode.ErrorCodeInvalidParams.getValue();
        // An empty user id is refused for both kick and invite.
        assertEquals(invalidParams, errorCode(process(ack -> mBridge.processKickUserRequest(idOf(mBridge.createKickUserRequest("", hall)), ack))));
        assertEquals(invalidParams, errorCode(process(ack -> mBridge.processSendRoomInviteRequest(idOf(mBridge.createSendRoomInviteRequest("", hall)), ack))));
        // Both a limit of 0 and a limit of 101 are refused, while 10 at creation and 20 above were
        // accepted.
        for (int limit : new int[]{0, 101}) {
            String request = mBridge.createUpdateRoomUserLimitRequest(limit, hall);
            assertEquals(invalidParams, errorCode(process(ack -> mBridge.processUpdateRoomSettingsRequest(idOf(request), ack))));
        }
        // An empty room id is refused when accepting an invite.
        assertEquals(invalidParams, errorCode(process(ack -> mBridge.processUpdateJoinRoomRequest(idOf(mBridge.createAcceptJoinRoomInviteRequest("")), ack))));
        // An id no pending-request list cached: the request goes out without one and is refused.
        assertEquals(invalidParams, errorCode(process(ack -> mBridge.processPendingJoinRoomRequest(idOf(mBridge.createAcceptPendingJoinRoomRequest("no-such-id")), ack))));
        // bob is a member of alice's room, not an admin.
        bobJoins(hall);
        // Bob calls his manager directly. Its ack gives an IFIZZError object, not JSON.
        IFIZZError[] bobError = new IFIZZError[1];
        sBob.processKickUserRequest(sBob.createKickUserRequest("alice", hall), (kick, error) -> bobError[0] = error);
        FIZZLooperWait.until("bob's kick ack", () -> bobError[0] != null);
        // As a plain member, bob gets a permission error when he tries to kick alice.
        assertEquals(FIZZErrorCode.ErrorPermissionDenied, bobError[0].getErrorCode());
    }

    private String aliceCreates(String name, int privacy) throws Exception {
        // The name goes in as Base64, the invite list is the empty JSON array "[]", and 10 is
        // passed as the last argument, as in bobCreates.
        String request = mBridge.createChatRoomCreationRequest(b64(name), privacy, "[]", "", "", 10);
        String[] result = process(ack -> mBridge.processCreateChatRoomCreationRequest(idOf(request), ack));
        assertEquals("", result[1]);
        // The creation ack's data is JSON carrying the new room's id.
        String roomId = new JSONObject(result[0]).getString("roomId");
        // Waits until alice's side has the room, so later commands find it cached.
        awaitCall(ALICE, "onRoomCreated", roomId);
        return roomId;
    }

    /**
     * bob creates a group room through his FIZZManager, inviting the users given; returns its id
     * once his room is created.
     */
    private static String bobCreates(String name, FIZZRoomPrivacySetting privacy, String... invited) {
        // Bob's manager takes the plain name and a Java list of invited user ids.
        IFIZZCreateRoomRequest request = sBob.createChatRoomCreationRequest(name, privacy, new ArrayList<>(Arrays.asList(invited)), "", null, 10);
        // The ack fails the test on any creation error.
        sBob.processChatRoomCreationRequest(request, (FIZZAck<IFIZZCreateRoomRequest>) (created, error) -> assertNull(error));
        // Matched by name, and the id is read from the request only once bob's side has reported
        // the room.
        awaitCall(BOB, "onRoomCreated", name);
        return request.getRoomId();
    }

    private static void bobJoins(String roomId) {
        boolean[] acked = new boolean[1];
        // The join ack must carry no error. It only confirms the request, which may still be
        // pending in the room.
        sBob.processJoinRoomRequest(sBob.createJoinRoomRequest(roomId), (request, error) -> {
            assertNull(error);
            acked[0] = true;
        });
        // Returns after the ack only. Callers wait for the join's effects themselves.
        FIZZLooperWait.until("bob's join ack", () -> acked[0]);
    }
}
