/*
 * Runs friend, favourite, follow and block commands from alice through the Unity bridge against
 * bob's own FIZZManager, and checks that each command changes the expected list on each side. The
 * int constants are list ids: the bridge takes them directly, and FIZZRelationshipListType.getEnum
 * turns them into bob's list types. alice() sends a bridge command and waits for both sides'
 * lists, bob() runs a command from bob's manager, and process() turns request JSON into an ack.
 * The server and both connections are set up once, and the last part reconnects alice to check
 * that her lists are restored from the server.
 */
package com.syravel.sdk.engine.unity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.changerelationship.IFIZZChangeRelationshipRequest;
import com.syravel.sdk.engine.unity.FIZZUnityAck;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRelationshipListener;
import com.syravel.standin.FIZZStandInServer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Relationships between alice (through FIZZUnityBridge) and bob (his own FIZZManager) against the
 * stand-in server: every command changes both users' lists, and after a reconnect the lists come
 * back through the relations change set.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityRelationshipTest {

    /**
     * List ids as the bridge and getEnum take them. The unblock check below expects BLOCKED to
     * appear as listId 2 in a change event.
     */
    private static final int FRIENDS = 1;
    private static final int BLOCKED = 2;
    private static final int FOLLOWERS = 3;
    private static final int FAV_FRIENDS = 4;
    private static final int RECEIVED = 5;
    private static final int REJECTED = 6;
    private static final int SENT = 8;
    private static final int FOLLOWING = 10;

    /**
     * Also the set-up-once guard in setUp.
     */
    private static FIZZStandInServer sServer;
    /**
     * Alice's activity is kept so she can be initialised again after disconnecting.
     */
    private static Activity sActivity;
    private static FIZZManager sBob;
    /** Relationship callbacks heard by alice, as "name:payload". */
    private static final List<String> EVENTS = new CopyOnWriteArrayList<>();

    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = FIZZStandInTestSupport.startServer();
            // The listener is added before alice connects, so it also records the relations that
            // arrive when she connects again later in the test.
            mBridge.addRelationshipListener(new IFIZZUnityRelationshipListener() {
                @Override public void onRelationshipsAvailable() { EVENTS.add("onRelationshipsAvailable:"); }
                @Override public void onRelationshipsChanged(String response) { EVENTS.add("onRelationshipsChanged:" + response); }
            });
            sActivity = FIZZStandInTestSupport.connect(sServer, "alice");
            sBob = FIZZStandInTestSupport.connectOtherUser(sServer, "bob");
        }
    }

    @Test
    public void commandsChangeBothUsersListsAndComeBackAfterReconnect() throws Exception {
        // A friend request puts bob in alice's SENT list and alice in bob's RECEIVED list.
        // Cancelling it removes both entries.
        alice(mBridge.createSendFriendRequest("bob"), SENT, RECEIVED, true);
        alice(mBridge.createCancelFriendRequest("bob"), SENT, RECEIVED, false);
        alice(mBridge.createSendFriendRequest("bob"), SENT, RECEIVED, true);
        // Bob's rejection puts alice in his REJECTED list, and alice's SENT entry then has to
        // disappear, which the next line waits for.
        bob(FIZZManager::createRejectFriendRequest, REJECTED);
        FIZZLooperWait.until("request rejected", () -> !mBridge.isUserInRelationshipList("bob", SENT));
        alice(mBridge.createSendFriendRequest("bob"), SENT, RECEIVED, true);
        // Acceptance moves bob from alice's SENT list into FRIENDS.
        bob(FIZZManager::createAcceptFriendRequest, FRIENDS);
        FIZZLooperWait.until("request accepted", () -> mBridge.isUserInRelationshipList("bob", FRIENDS));
        assertFalse(mBridge.isUserInRelationshipList("bob", SENT));
        assertTrue(new JSONObject(mBridge.getRelationshipList(FRIENDS)).getJSONArray("users").toString().contains("bob"));
        // Favourites and blocks change only alice's lists, so 0 skips the check on bob's side.
        alice(mBridge.createAddFavouriteFriendRequest("bob"), FAV_FRIENDS, 0, true);
        alice(mBridge.createRemoveFavouriteFriendRequest("bob"), FAV_FRIENDS, 0, false);
        // Unfriending removes each user from the other's FRIENDS list.
        alice(mBridge.createUnFriendUserRequest("bob"), FRIENDS, FRIENDS, false);
        // Following puts bob in alice's FOLLOWING list and alice in bob's FOLLOWERS list.
        alice(mBridge.createFollowUserRequest("bob"), FOLLOWING, FOLLOWERS, true);
        alice(mBridge.createUnFollowUserRequest("bob"), FOLLOWING, FOLLOWERS, false);
        alice(mBridge.createBlockUserRequest("bob"), BLOCKED, 0, true);
        alice(mBridge.createUnBlockUserRequest("bob"), BLOCKED, 0, false);
        // The unblock's event is matched on its exact JSON prefix: list 2 with bob among the
        // removed users and nothing added.
        FIZZLooperWait.until("the unblock reported", () -> EVENTS.stream().anyMatch(
                e -> e.startsWith("onRelationshipsChanged:[{\"listId\":2,\"addedUsers\":[],\"removedUsers\":[\"bob\"]")));

        // Bob follows alice while she is away; her lists catch up when she connects again.
        assertTrue(mBridge.disconnect());
        // Bob follows alice while she is disconnected, so the change can only reach her when she
        // connects again.
        bob(FIZZManager::createFollowUserRequest, FOLLOWING);
        // Cleared so the availability check below only sees events from the reconnect.
        EVENTS.clear();
        // The first element returned holds JSON carrying a fresh token for alice.
        String token = new JSONObject(FIZZStandInTestSupport.createOrFindUser(sServer, sServer.getAppSecret(), "alice")[0]).getString("token");
        // "" means initialisation succeeded. The checks after it run without a wait.
        assertEquals("", FIZZStandInTestSupport.initialize(sActivity, sServer, token));
        assertTrue(EVENTS.contains("onRelationshipsAvailable:"));
        assertTrue(mBridge.isUserInRelationshipList("bob", FOLLOWERS));
        // Alice unfriended bob earlier, so the restored lists must have him only as a follower.
        assertFalse(mBridge.isUserInRelationshipList("bob", FRIENDS));
    }

    @Test
    public void secondFriendRequestAndUnfriendingANonFriendAreRefused() throws Exception {
        // Carol exists on the server but never connects.
        FIZZStandInTestSupport.createOrFindUser(sServer, sServer.getAppSecret(), "carol");
        assertEquals("", process(mBridge.createSendFriendRequest("carol"))[1]);
        FIZZLooperWait.until("carol in the sent requests", () -> mBridge.isUserInRelationshipList("carol", SENT));

        // A second friend request while the first is pending is refused as already existing.
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorRelationshipAlreadyExists.getValue(),
                new JSONObject(process(mBridge.createSendFriendRequest("carol"))[1]).getInt("errorCode"));
        // Carol is only in alice's SENT list, so unfriending her is refused as not found.
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorRelationshipNotFound.getValue(),
                new JSONObject(process(mBridge.createUnFriendUserRequest("carol"))[1]).getInt("errorCode"));
    }

    /**
     * Alice's command; waits until bob is (or is no longer) in her list and she in bob's list
     * (0: the command changes only her list).
     */
    private void alice(String requestJson, int aliceList, int bobList, boolean present) throws Exception {
        // Bridge commands must be acked with no error.
        assertEquals("", process(requestJson)[1]);
        // Compares with present, so the same wait covers both adding and removing.
        FIZZLooperWait.until("alice's list " + aliceList, () -> mBridge.isUserInRelationshipList("bob", aliceList) == present);
        // 0 means the command touches only alice's list.
        if (bobList != 0) {
            FIZZLooperWait.until("bob's list " + bobList, () -> sBob.isUserInRelationshipList("alice",
                    FIZZDefines.FIZZRelationshipListType.getEnum(bobList)) == present);
        }
    }

    /**
     * Bob's command on alice; waits until she is in his list.
     */
    private void bob(BiFunction<FIZZManager, String, IFIZZChangeRelationshipRequest> create, int bobList) {
        // One-element arrays let the ack lambda write results that the test reads afterwards.
        final IFIZZError[] result = {null};
        final boolean[] acked = {false};
        // The method reference is applied to bob's manager with alice as the target user.
        sBob.processChangeRelationshipRequest(create.apply(sBob, "alice"), (request, error) -> {
            result[0] = error;
            acked[0] = true;
        });
        // Waits for an acked flag, since a successful ack leaves the error null.
        FIZZLooperWait.until("bob's ack", () -> acked[0]);
        assertNull(result[0]);
        // Only presence is checked, so this helper suits commands that add alice to one of bob's
        // lists.
        FIZZLooperWait.until("bob's list " + bobList, () -> sBob.isUserInRelationshipList("alice",
                FIZZDefines.FIZZRelationshipListType.getEnum(bobList)));
    }

    /**
     * Processes the request whose JSON a create* method returned; gives {data, error} of the ack.
     */
    private String[] process(String requestJson) throws Exception {
        // Slot 0 holds the ack's data and slot 1 its error.
        final String[] result = new String[2];
        // The cast fixes the lambda's target type as FIZZUnityAck.
        mBridge.processChangeRelationshipRequest(new JSONObject(requestJson).getString("objectId"), (FIZZUnityAck) (data, error) -> {
            // The error is stored before the data, because the wait below polls only the data.
            result[1] = error;
            result[0] = data;
        });
        FIZZLooperWait.until("ack", () -> result[0] != null);
        return result;
    }
}
