package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchProfile;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnRoomSubscribe;
import com.syravel.sdk.core.protobuf.nano.FIZZPProfileFetched;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the chat service's server (tests and the example): the first steps of
 * a connection (§3.3 of the protocol spec). {@code fetchProfile} answers the connection's own
 * profile, {@code fetchAppMeta} the app settings, and {@code profileFetched} is acked and then
 * followed by the empty {@code onRoomSubscribe} push that starts the SDK's sync chain.
 */
class FIZZStandInConnectionHandler extends FIZZStandInHandler {

    @Override
    protected void register() {
        mServer.onBinaryEvent("fetchProfile", FIZZPFetchProfile.FIZZFetchProfileRequestP::new, this::fetchProfile);
        mServer.onJsonEvent("fetchAppMeta", this::fetchAppMeta);
        mServer.onBinaryEvent("profileFetched", FIZZPProfileFetched.FIZZProfileFetchedP::new, this::profileFetched);
    }

    private FIZZPFetchProfile.FIZZFetchProfileAckP fetchProfile(FIZZStandInCall call,
                                                               FIZZPFetchProfile.FIZZFetchProfileRequestP request) {
        FIZZPFetchProfile.FIZZFetchProfileAckP ack = new FIZZPFetchProfile.FIZZFetchProfileAckP();
        synchronized (mState) {
            FIZZStandInState.User user = mState.getUser(call.getUserId());
            FIZZStandInState.AppSettings settings = mState.getAppSettings();
            if (user == null) {
                ack.status = false;
                ack.errorCode = FIZZPErrorCodes.ERROR_GAME_USER_NOT_FOUND;
                ack.errorMsg = "User not found";
                return ack;
            }
            ack.status = true;
            ack.userProfile = FIZZStandInProto.profile(user);
            ack.appId = settings.appId;
            ack.appName = settings.appName;
            ack.timestamp = String.valueOf(System.currentTimeMillis());
        }
        return ack;
    }

    /**
     * The app meta keys FIZZAppMetaImpl reads. All of them are always sent: when "updated"
     * equals what the client stored it still reads publicCDN, avatarUri and serverTimestamp.
     */
    private Map<String, Object> fetchAppMeta(FIZZStandInCall call, Map<String, Object> request) {
        Map<String, Object> meta = new LinkedHashMap<>();
        synchronized (mState) {
            FIZZStandInState.AppSettings settings = mState.getAppSettings();
            meta.put("status", true);
            meta.put("updated", settings.updated);
            meta.put("serverTimestamp", System.currentTimeMillis());
            meta.put("publicCDN", settings.publicCDN);
            meta.put("avatarUri", settings.avatarUri);
            meta.put("avatarPreset", new ArrayList<>(settings.avatarPresets));

            Map<String, Object> app = new LinkedHashMap<>();
            app.put("isTranslationEnabled", settings.translationEnabled);
            app.put("name", settings.appName);
            app.put("id", settings.appId);
            app.put("devMeta", settings.devMeta);
            app.put("defaultNick", settings.defaultNick);
            meta.put("app", app);

            Map<String, Object> userRoom = new LinkedHashMap<>();
            userRoom.put("isEnabled", settings.userRoomEnabled);
            userRoom.put("userLimit", settings.userRoomLimit);
            meta.put("userRoom", userRoom);

            Map<String, Object> transientRoom = new LinkedHashMap<>();
            transientRoom.put("userLimit", settings.transientRoomLimit);
            meta.put("transientRoom", transientRoom);
            meta.put("warning", new ArrayList<>());
        }
        return meta;
    }

    /**
     * Acks, then pushes the empty onRoomSubscribe to this connection only: the SDK starts its
     * sync on it, and a second one would restart the sync.
     */
    private FIZZPProfileFetched.FIZZProfileFetchedAckP profileFetched(FIZZStandInCall call,
                                                                     FIZZPProfileFetched.FIZZProfileFetchedP request) {
        FIZZPProfileFetched.FIZZProfileFetchedAckP ack = new FIZZPProfileFetched.FIZZProfileFetchedAckP();
        ack.status = true;
        call.afterAck(() -> {
            FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP subscribe = new FIZZPOnRoomSubscribe.FIZZOnRoomSubscribeP();
            subscribe.status = true;
            mServer.push(call.getSession(), "onRoomSubscribe", subscribe);
        });
        return ack;
    }
}
