/*
 * Exercises the room lifecycle between two clients: alice works through the bridge's string and
 * JSON API, and bob through a core FIZZManager. Each side's listener callbacks are recorded into
 * ALICE or BOB for awaitCall. Bridge requests are made in two steps: a create call, then a process
 * call given the objectId that idOf pulls from the created request. process waits for the ack and
 * returns its data and error, with "" as the error on success. Both users connect only in the
 * first setUp, so tests share server state and records, and each test uses room names of its own.
 */
package com.syravel.sdk.engine.unity.bridge;

import static com.syravel.sdk.FIZZStandInTestSupport.b64;
import static com.syravel.sdk.FIZZStandInTestSupport.errorCode;
import static com.syravel.sdk.FIZZStandInTestSupport.idOf;
import static com.syravel.sdk.FIZZStandInTestSupport.process;
import static com.syravel.sdk.FIZZStandInTestSupport.awaitCall;
import static com.syravel.sdk.FIZZStandInTestSupport.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.createroom.IFIZZCreateRoomRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomActionListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomActionListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomListener;
import com.syravel.standin.FIZZStandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rooms: create (group and 1-to-1), look up, join, leave and delete, through FIZZUnityBridge as
 * "alice", with "bob" on a FIZZManager of his own, against the stand-in server. Both stay
 * connected for the whole class; each test makes its own rooms.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityRoomTest {

    private static final List<String> ALICE = new CopyOnWriteArrayList<>();
    private static final List<String> BOB = new CopyOnWriteArrayList<>();
    private static FIZZStandInServer sServer;
    private static FIZZManager sBob;
    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = FIZZStandInTestSupport.startServer();
            FIZZStandInTestSupport.connect(sServer, "alice");
            mBridge.addRoomListener(recorder(IFIZZUnityRoomListener.class, ALICE));
            mBridge.addRoomActionListener(recorder(IFIZZUnityRoomActionListener.class, ALICE));
            sBob = FIZZStandInTestSupport.connectOtherUser(sServer, "bob");
            sBob.addRoomListener(recorder(IFIZZRoomListener.class, BOB));
            sBob.addRoomActionListener(recorder(IFIZZRoomActionListener.class, BOB));
        }
    }

    @Test
    public void createdRoomsShowInLookupsListsAndListeners() throws Exception {
        // Takes the second avatar the bridge lists, so at least two must exist. The room must then
        // carry that avatar's URL.
        JSONObject avatar = new JSONArray(mBridge.getAvatarsList()).getJSONObject(1);
        // The bridge takes the room name base64-encoded and the invitees as a JSON array. The
        // getRoom checks confirm the decoded name, the settings value 5 and the user limit 10 come
        // back unchanged.
        String request = mBridge.createChatRoomCreationRequest(b64("Book club"), 5, "[\"bob\"]", "s3cret", avatar.getString("objectId"), 10);
        // roomIdOf fails the test on an ack error, then reads roomId from the ack data.
        String roomId = roomIdOf(process(ack -> mBridge.processCreateChatRoomCreationRequest(idOf(request), ack)));
        awaitCall(ALICE, "onRoomCreated", roomId);
        JSONObject room = new JSONObject(mBridge.getRoom(roomId));
        assertEquals("Book club", room.getString("name"));
        assertEquals(5, room.getInt("roomSettings"));
        assertEquals(10, room.getInt("userLimit"));
        assertEquals(avatar.getString("avatarUrl"), room.getJSONObject("avatar").getString("avatarUrl"));
        assertTrue(mBridge.getRooms().contains(roomId));
        // getRoomIds is given a limit of 100 and a JSON array filter, and the new room must be
        // among the results.
        assertTrue(mBridge.getRoomIds(100, "[11]").contains(roomId));
        // bob was in the invitee array, so his copy of the room shows him as invited rather than
        // as a member.
        awaitCall(BOB, "onRoomInviteReceived", roomId);
        assertEquals(FIZZDefines.FIZZRoomUserStatus.RoomStatusInvited, sBob.getRoom(roomId).getUserStatus());

        // A one-to-one request names only the partner. The room comes back as "alice_bob", which
        // getPrivateChatRoom and getPrivateChatRoomPartnerUserId then resolve.
        String privateRequest = mBridge.createPrivateChatRoomCreationRequest("bob");
        assertEquals("alice_bob", roomIdOf(process(ack -> mBridge.processCreateChatRoomCreationRequest(idOf(privateRequest), ack))));
        awaitCall(ALICE, "onRoomCreated", "alice_bob");
        assertEquals("alice_bob", new JSONObject(mBridge.getPrivateChatRoom("bob")).getString("roomId"));
        assertEquals("bob", mBridge.getPrivateChatRoomPartnerUserId("alice_bob"));
        // On bob's side the one-to-one room turns active, and he can look it up by alice's id.
        awaitCall(BOB, "onRoomActive", "alice_bob");
        assertEquals("alice_bob", sBob.getPrivateChatRoom("alice").getRoomId());
    }

    @Test
    public void joinsAnOpenRoomAndAPasswordRoomWithItsPassword() throws Exception {
        String lobby = bobCreates("Lobby", FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPublic, "");
        // join returns the ack as data and error; an error of "" means alice joined.
        assertEquals("", join(mBridge.createJoinRoomRequest(lobby))[1]);
        awaitCall(ALICE, "onRoomJoined", lobby);
        awaitCall(BOB, "onJoinRoomAction", lobby);
        assertTrue(mBridge.getMemberList(lobby).contains("\"bob\""));
        // bob's member list updates after alice's join event reaches him, so the test polls until
        // it holds two members.
        FIZZLooperWait.until("alice in bob's member list", () -> sBob.getRoom(lobby).getMembersList().size() == 2);

        String vault = bobCreates("Vault", FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPrivateInviteOnlyPassword, "open-sesame");
        // The first join, with a wrong password, must fail with ErrorRoomJoinInvalidPassword. The
        // second, with the room's password, must succeed.
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorRoomJoinInvalidPassword.getValue(), errorCode(join(mBridge.createJoinRoomRequest(vault, "guess"))));
        assertEquals("", join(mBridge.createJoinRoomRequest(vault, "open-sesame"))[1]);
        awaitCall(ALICE, "onRoomJoined", vault);
    }

    @Test
    public void leavingReachesTheOtherMembers() throws Exception {
        String hall = bobCreates("Hall", FIZZDefines.FIZZRoomPrivacySetting.RoomSettingPublic, "");
        // The join result is not checked here. The test waits for bob to see the join before
        // leaving, so his member count can be expected to drop back to 1 afterwards.
        join(mBridge.createJoinRoomRequest(hall));
        awaitCall(BOB, "onJoinRoomAction", hall);
        String leave = mBridge.createLeaveRoomRequest(hall);
        assertEquals("", process(ack -> mBridge.processLeaveRoomRequest(idOf(leave), ack))[1]);
        // awaitCall returns the matching record, and its text must name alice as the user who
        // left.
        assertTrue(awaitCall(BOB, "onLeaveRoomAction", hall).contains("\"leftUserId\":\"alice\""));
        assertEquals(1, sBob.getRoom(hall).getMembersList().size());
        // Polled, because the room moves into alice's room ids with filter [4] some time after the
        // leave ack.
        FIZZLooperWait.until("the room among alice's left rooms", () -> mBridge.getRoomIds(100, "[4]").contains(hall));
    }

    @Test
    public void theOwnerDeletesARoomForEveryone() throws Exception {
        // alice creates the room and invites bob, with an empty password, an empty avatar id and a
        // user limit of 5.
        String request = mBridge.createChatRoomCreationRequest(b64("Attic"), 1, "[\"bob\"]", "", "", 5);
        String attic = roomIdOf(process(ack -> mBridge.processCreateChatRoomCreationRequest(idOf(request), ack)));
        awaitCall(BOB, "onRoomInviteReceived", attic);
        // A one-element array, so the lambda can hand bob's error back to the test.
        IFIZZError[] bobError = new IFIZZError[1];
        sBob.processDeleteRoomRequest(sBob.createDeleteRoomRequest(attic), (deleteRequest, error) -> bobError[0] = error);
        // Waits for a non-null error, so this wait ends only if bob's delete is refused. As an
        // invited user he must get ErrorPermissionDenied.
        FIZZLooperWait.until("bob's delete ack", () -> bobError[0] != null);
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorPermissionDenied, bobError[0].getErrorCode());

        String delete = mBridge.createDeleteRoomRequest(attic);
        // alice's delete as creator succeeds, and both users hear onRoomDeleted. bob's copy stays
        // but is marked deleted, and alice finds it with filter [5].
        assertEquals("", process(ack -> mBridge.processDeleteRoomRequest(idOf(delete), ack))[1]);
        awaitCall(ALICE, "onRoomDeleted", attic);
        awaitCall(BOB, "onRoomDeleted", attic);
        assertTrue(sBob.getRoom(attic).isDeleted());
        assertTrue(mBridge.getRoomIds(100, "[5]").contains(attic));
    }

    @Test
    public void refusedRequestsGiveTheirErrors() throws Exception {
        // The same error code covers both refused creations: an empty name, and a user limit of 0.
        int invalidParams = FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams.getValue();
        String noName = mBridge.createChatRoomCreationRequest(b64(""), 1, "[]", "", "", 10);
        assertEquals(invalidParams, errorCode(process(ack -> mBridge.processCreateChatRoomCreationRequest(idOf(noName), ack))));
        String noUsers = mBridge.createChatRoomCreationRequest(b64("Empty"), 1, "[]", "", "", 0);
        assertEquals(invalidParams, errorCode(process(ack -> mBridge.processCreateChatRoomCreationRequest(idOf(noUsers), ack))));
        // A one-to-one room with oneself is refused with ErrorCodeSelfChatNotAllowed.
        String self = mBridge.createPrivateChatRoomCreationRequest("alice");
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorCodeSelfChatNotAllowed.getValue(),
                errorCode(process(ack -> mBridge.processCreateChatRoomCreationRequest(idOf(self), ack))));

        int roomNotFound = FIZZDefines.FIZZErrorCode.ErrorRoomNotFound.getValue();
        // Join, leave and delete on an unknown room id all give ErrorRoomNotFound, and getRoom
        // gives "" for such an id.
        assertEquals(roomNotFound, errorCode(join(mBridge.createJoinRoomRequest("no-such-room"))));
        String leave = mBridge.createLeaveRoomRequest("no-such-room");
        assertEquals(roomNotFound, errorCode(process(ack -> mBridge.processLeaveRoomRequest(idOf(leave), ack))));
        String delete = mBridge.createDeleteRoomRequest("no-such-room");
        assertEquals(roomNotFound, errorCode(process(ack -> mBridge.processDeleteRoomRequest(idOf(delete), ack))));
        assertEquals("", mBridge.getRoom("no-such-room"));
    }

    /**
     * bob creates a group room through his FIZZManager; returns its id once his room is created.
     */
    private static String bobCreates(String name, FIZZDefines.FIZZRoomPrivacySetting privacy, String password) {
        IFIZZCreateRoomRequest request = sBob.createChatRoomCreationRequest(name, privacy, new ArrayList<>(), password, null, 10);
        sBob.processChatRoomCreationRequest(request, (FIZZAck<IFIZZCreateRoomRequest>) (created, error) -> assertNull(error));
        // Waits by room name; since records persist between tests, each call needs a name not used
        // before, such as Lobby, Vault or Hall.
        awaitCall(BOB, "onRoomCreated", name);
        // The room id is read from bob's request once the creation event has come.
        return request.getRoomId();
    }

    private String[] join(String request) {
        return process(ack -> mBridge.processJoinRoomRequest(idOf(request), ack));
    }

    private static String roomIdOf(String[] result) throws Exception {
        // Fails the test with the ack's error before any data is parsed.
        assertEquals("", result[1]);
        return new JSONObject(result[0]).getString("roomId");
    }
}
