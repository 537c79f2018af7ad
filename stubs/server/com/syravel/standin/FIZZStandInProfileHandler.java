package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPFetchUserProfiles;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnFetchUserProfiles;
import com.syravel.sdk.core.protobuf.nano.FIZZPOnUpdateProfile;
import com.syravel.sdk.core.protobuf.nano.FIZZPUpdateProfile;
import com.syravel.sdk.core.protobuf.nano.FIZZPUserProfile;
import com.syravel.sdk.core.protobuf.nano.FIZZPWrapper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in for the chat service's server (tests and the example): other users'
 * profiles and profile updates. {@code updateProfile} changes the user's nick, mood ("status") or
 * avatar preset and pushes the new profile as {@code onUpdateProfile} to every connection of the
 * user (the SDK takes its own new profile only from that push) and of the users who see it: those
 * who have the user in a relationship list and those joined to a room the user is joined to.
 * {@code fetchUserProfiles} is acked, then {@code onFetchUserProfiles} brings the asking connection
 * the profiles of the known ids, the unknown ones in {@code filteredIds}; the SDK sends its next
 * batch only once that push has come.
 */
class FIZZStandInProfileHandler extends FIZZStandInHandler {

    @Override
    protected void register() {
        mServer.onBinaryEvent("updateProfile", FIZZPUpdateProfile.FIZZUpdateProfileRequestP::new, this::updateProfile);
        mServer.onBinaryEvent("fetchUserProfiles", FIZZPFetchUserProfiles.FIZZFetchUserProfilesRequestP::new,
                this::fetchUserProfiles);
    }

    /**
     * An empty nick, or an avatar that is not one of the app's presets, is refused with invalid
     * params and changes nothing.
     */
    private FIZZPUpdateProfile.FIZZUpdateProfileAckP updateProfile(FIZZStandInCall call,
                                                                  FIZZPUpdateProfile.FIZZUpdateProfileRequestP request) {
        FIZZPUpdateProfile.FIZZUpdateProfileAckP ack = new FIZZPUpdateProfile.FIZZUpdateProfileAckP();
        synchronized (mState) {
            FIZZStandInState.User user = mState.getUser(call.getUserId());
            if ((request.nick != null && request.nick.value.isEmpty())
                    || (request.avatar != null && !mState.getAppSettings().avatarPresets.contains(request.avatar.value))) {
                ack.status = false;
                ack.errorCode = FIZZPErrorCodes.ERROR_INVALID_PARAMETER_FORMAT;
                ack.errorMsg = "Invalid profile settings";
                return ack;
            }
            user.nick = valueOr(request.nick, user.nick);
            user.mood = valueOr(request.status, user.mood);
            user.avatar = valueOr(request.avatar, user.avatar);
            mState.profileChanged(user);

            FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP onUpdateProfile = new FIZZPOnUpdateProfile.FIZZOnUpdateProfileRequestP();
            onUpdateProfile.status = true;
            onUpdateProfile.userProfile = FIZZStandInProto.profile(user);
            onUpdateProfile.timestamp = user.updated;
            Set<String> viewers = viewersOf(user.id);
            call.afterAck(() -> mServer.push(viewers, "onUpdateProfile", onUpdateProfile));
        }
        ack.status = true;
        return ack;
    }

    private static String valueOr(FIZZPWrapper.StringValueP value, String current) {
        return value != null ? value.value : current;
    }

    /**
     * The user, the owners of the relationship lists the user is in, and the joined members of
     * the rooms the user is joined to.
     */
    private Set<String> viewersOf(String userId) {
        Set<String> viewers = new LinkedHashSet<>();
        viewers.add(userId);
        for (FIZZStandInState.User other : mState.getUsers()) {
            for (FIZZStandInState.RelationshipList list : mState.getRelationshipLists(other.id).values()) {
                if (list.members.containsKey(userId)) {
                    viewers.add(other.id);
                }
            }
        }
        for (FIZZStandInState.Room room : mState.getRooms()) {
            FIZZStandInState.Member member = room.member(userId);
            if (member != null && member.status == FIZZStandInState.STATUS_JOINED) {
                viewers.addAll(mState.joinedUserIds(room));
            }
        }
        return viewers;
    }

    private FIZZPFetchUserProfiles.FIZZFetchUserProfilesAckP fetchUserProfiles(FIZZStandInCall call,
                                                                              FIZZPFetchUserProfiles.FIZZFetchUserProfilesRequestP request) {
        FIZZPFetchUserProfiles.FIZZFetchUserProfilesAckP ack = new FIZZPFetchUserProfiles.FIZZFetchUserProfilesAckP();
        List<FIZZPUserProfile.FIZZUserProfileP> profiles = new ArrayList<>();
        List<String> filteredIds = new ArrayList<>();
        synchronized (mState) {
            for (String userId : request.userIds) {
                FIZZStandInState.User user = mState.getUser(userId);
                if (user != null) {
                    profiles.add(FIZZStandInProto.profile(user));
                } else {
                    filteredIds.add(userId);
                }
            }
        }
        FIZZPOnFetchUserProfiles.FIZZOnFetchUserProfilesP onFetchUserProfiles = new FIZZPOnFetchUserProfiles.FIZZOnFetchUserProfilesP();
        onFetchUserProfiles.status = true;
        onFetchUserProfiles.userProfiles = profiles.toArray(new FIZZPUserProfile.FIZZUserProfileP[0]);
        onFetchUserProfiles.filteredIds = filteredIds.toArray(new String[0]);
        onFetchUserProfiles.timestamp = String.valueOf(System.currentTimeMillis());
        call.afterAck(() -> mServer.push(call.getSession(), "onFetchUserProfiles", onFetchUserProfiles));
        ack.status = true;
        return ack;
    }
}
