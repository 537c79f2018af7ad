package com.syravel.sdk.engine.unity.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.syravel.sdk.FIZZLooperWait;
import com.syravel.sdk.FIZZStandInTestSupport;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;
import com.syravel.sdk.core.sdkinterface.FIZZSDK;
import com.syravel.sdk.core.util.Base64;
import com.syravel.sdk.engine.unity.FIZZUnityAck;
import com.syravel.standin.FIZZStandInServer;

import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The object cache (FIZZSDK.cachedFizzObject / getCachedFizzObject), which the Unity bridge fills
 * so that Unity can name objects by id, and the bridge's own request map
 * (removeFizzObjectReference), for a user connected through FIZZUnityBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class FIZZUnityCachedObjectTest {

    private static FIZZStandInServer sServer;

    private final FIZZUnityBridge mBridge = FIZZUnityBridge.getInstance();

    @Before
    public void setUp() throws Exception {
        if (sServer == null) {
            sServer = FIZZStandInTestSupport.startServer();
            FIZZStandInTestSupport.connect(sServer, "alice");
        }
    }

    @Test
    public void cachedObjectsAreFoundByTheirIdAndType() throws Exception {
        // The bridge caches each avatar it lists.
        JSONObject avatar = new JSONArray(mBridge.getAvatarsList()).getJSONObject(1);
        IFIZZAvatarInfo avatarInfo = FIZZSDK.getCachedFizzObject(avatar.getString("objectId"), IFIZZAvatarInfo.class);
        assertEquals(avatar.getString("avatarUrl"), avatarInfo.getAvatarUrl());

        IFIZZUserProfile profile = FIZZSDK.getMyProfile();
        FIZZSDK.cachedFizzObject(profile);
        assertSame(profile, FIZZSDK.getCachedFizzObject(profile.getObjectId(), IFIZZUserProfile.class));
    }

    @Test
    public void unknownIdsWrongTypesAndRemovedRequestsGiveNothing() throws Exception {
        String avatarId = new JSONArray(mBridge.getAvatarsList()).getJSONObject(0).getString("objectId");
        assertNull(FIZZSDK.getCachedFizzObject("no-such-id", IFIZZAvatarInfo.class));
        assertNull(FIZZSDK.getCachedFizzObject(avatarId, IFIZZUserProfile.class));

        // A request Unity has let go of can no longer be processed: the SDK gets no request.
        String requestJson = new String(Base64.decode(mBridge.createUpdateProfileMoodRequest(Base64.encode("Gone".getBytes()))));
        mBridge.removeFizzObjectReference(new JSONObject(requestJson).getString("objectId"));
        String[] ack = process(requestJson);
        assertEquals("", ack[0]);
        assertEquals(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams.getValue(), new JSONObject(ack[1]).getInt("errorCode"));
        assertNotEquals("Gone", FIZZSDK.getMyProfile().getUserMood());
    }

    /**
     * processUpdateProfileRequest with the id in the request JSON; gives {data, error} of the ack.
     */
    private String[] process(String requestJson) throws Exception {
        final String[] result = new String[2];
        mBridge.processUpdateProfileRequest(new JSONObject(requestJson).getString("objectId"), (data, error) -> {
            result[1] = error;
            result[0] = data;
        });
        FIZZLooperWait.until("ack", () -> result[0] != null);
        return result;
    }
}
