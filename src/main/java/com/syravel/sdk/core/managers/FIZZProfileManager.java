/*
 * Caches user profiles in memory, backed by the DB manager, and refreshes missing or stale ones
 * from the server in batches over the socket. A fetch request whose ids are not cached is parked
 * and its ids queued. A 1000 ms scheduler tick sends one batch of all queued ids when no batch is
 * in flight. The socket ack then acks every parked request, and the later onFetchUserProfiles
 * event stores the profiles, tells listeners and lets the next batch start. Profile setting
 * updates travel as separate requests whose acks notify listeners of the changed nick, avatar or
 * status, and registerListeners must run before any event or tick arrives.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZSchedulerTask;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.models.appmeta.FIZZAppMetaImpl;
import com.syravel.sdk.core.models.appmeta.FIZZAvatarInfoImpl;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.profile.FIZZUserProfileImpl;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.fetchuserprofiles.FIZZFetchUserProfilesRequestImpl;
import com.syravel.sdk.core.requests.fetchuserprofiles.IFIZZFetchUserProfilesRequest;
import com.syravel.sdk.core.requests.updateprofile.FIZZUpdateProfileRequestImpl;
import com.syravel.sdk.core.requests.updateprofile.IFIZZUpdateProfileRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.IFIZZProfileListener;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FIZZProfileManager extends FIZZObject implements IFIZZManager, FIZZSchedulerTask, FIZZSocketEventNotificationManager.IFIZZSocketEventObserver {

    private static final int FETCH_PROFILES_TICK_RATE = 1000;
    /**
     * Age in ms after which a profile's fetched timestamp counts as stale; for example, fetched at
     * 1,000,000 with server time 4,700,000 gives 3,700,000 > 3,600,000, so the profile is queued
     * for refetch.
     */
    private static final long PROFILE_INVALIDATE_TIME = 60 * 60 * 1000; // in ms

    /**
     * Cache keyed by user id; addProfile keeps the first instance stored for each id and updates
     * it in place, so references already handed out stay current.
     */
    private HashMap<String, FIZZUserProfileImpl> mProfileDict;
    private List<IFIZZProfileListener> mProfileListeners;
    /**
     * Ids waiting for the next batch; the map is used as a set, with the id as both key and value,
     * so queuing an id twice collapses to one entry.
     */
    private HashMap<String, String> mPendingProfiles;
    /**
     * Ids in the batch in flight; while this is non-empty fetchPendingProfiles sends nothing, and
     * only onFetchUserProfiles or a batch error empties it.
     */
    private HashMap<String, String> mActiveProfiles;

    /**
     * Requests parked until their missing ids are fetched; they move to mActiveProfilesRequests
     * when their batch is sent and are acked from there.
     */
    private List<FIZZFetchUserProfilesRequestImpl> mPendingProfilesRequests;
    private List<FIZZFetchUserProfilesRequestImpl> mActiveProfilesRequests;

    private FIZZProfileManager(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * The collections are built in init, not in the constructor, so instances must come from here.
     */
    public static FIZZProfileManager create(int internalFizzId) {
        FIZZProfileManager fizzProfileManager = new FIZZProfileManager(internalFizzId);
        fizzProfileManager.init();
        return fizzProfileManager;
    }

    protected void init() {
        super.init();
        mProfileDict = new HashMap<>();
        // Copy-on-write lists let a listener or request be added or removed while a loop over the
        // same list runs, without a ConcurrentModificationException.
        mProfileListeners = new CopyOnWriteArrayList<>();
        mPendingProfiles = new HashMap<>();
        mActiveProfiles = new HashMap<>();
        mPendingProfilesRequests = new CopyOnWriteArrayList<>();
        mActiveProfilesRequests = new CopyOnWriteArrayList<>();
    }

    /**
     * Subscribes to the two socket events handled in onSocketEvent and starts the tick that drives
     * fetchPendingProfiles; unregisterListeners undoes all three.
     */
    public void registerListeners() {
        getFizzManager().getEventNotificationManager().addObserver("onUpdateProfile", this);
        getFizzManager().getEventNotificationManager().addObserver("onFetchUserProfiles", this);
        FIZZSchedulerTaskManager.getInstance().addSchedulerTask(this, FETCH_PROFILES_TICK_RATE);
    }

    public void unregisterListeners() {
        getFizzManager().getEventNotificationManager().removeObserver("onUpdateProfile", this);
        getFizzManager().getEventNotificationManager().removeObserver("onFetchUserProfiles", this);
        FIZZSchedulerTaskManager.getInstance().removeSchedulerTask(this);
    }

    @Override
    public void reset() {
        clear();
    }

    @Override
    public void clear() {
        invalidate();
    }

    /**
     * Empties the cache, both id queues and both request lists, so parked requests are dropped
     * without an ack; registered profile listeners are kept.
     */
    @Override
    public void invalidate() {
        mProfileDict.clear();
        mPendingProfiles.clear();
        mActiveProfiles.clear();
        mPendingProfilesRequests.clear();
        mActiveProfilesRequests.clear();
    }

    @Override
    public void shutdown() {
        reset();
    }

    /**
     * Returns true when no profile is cached for the id or when the cached updated string sorts
     * before the incoming one. The comparison is lexicographic on strings, and any exception, such
     * as from a null updated value, is logged and yields false.
     */
    private boolean isProfileUpdated(FIZZUserProfileImpl profile) {
        boolean isProfileUpdated = false;

        if (profile != null) {
            try {
                String userId = profile.getUserId();
                IFIZZUserProfile uProfile = mProfileDict.get(userId);
                if (uProfile == null) {
                    isProfileUpdated = true;
                } else {
                    String uUpdated = profile.getUpdated();
                    if (uProfile.getUpdated().compareTo(uUpdated) < 0) {
                        isProfileUpdated = true;
                    }
                }
            } catch (Exception e) {
                FIZZLog.e(e);
            }
        }

        return isProfileUpdated;
    }

    /**
     * Stamps the parsed profile with the current server time as its fetch time before merging; a
     * null from create passes through, and null is returned.
     */
    public IFIZZUserProfile addProfile(JSONObject profileDict) {
        FIZZUserProfileImpl profile = FIZZUserProfileImpl.create(profileDict, mInternalFizzId);
        if (profile != null) {
            profile.setFetchedTimestamp( getFizzManager().getServerTimestamp() );
        }
        return addProfile(profile);
    }

    private IFIZZUserProfile addProfile(FIZZUserProfileImpl profile) {

        if (profile != null) {
            FIZZUserProfileImpl existingProfile = mProfileDict.get(profile.getUserId());

            // A new id is cached and saved to the DB. For a known id, the fetch time always moves
            // onto the existing instance, but its fields and DB row change only when the incoming
            // copy is newer, and the existing instance is returned.
            if (existingProfile == null) {
                mProfileDict.put(profile.getUserId(), profile);
                getFizzManager().getDBManager().saveUserProfile(profile);
            } else {
                existingProfile.setFetchedTimestamp(profile.getFetchedTimestamp());
                if (isProfileUpdated(profile)) {
                    existingProfile.updateWithModel(profile);
                    getFizzManager().getDBManager().updateUserProfile(profile);
                }
                profile = existingProfile;
            }
        }

        return profile;
    }

    /**
     * Looks in memory, then in the DB. A DB hit is cached with fetch time 0, so unless server time
     * is under an hour it counts as stale and is queued for refetch, while the DB copy is still
     * returned at once.
     */
    IFIZZUserProfile getProfileById(String userId) {
        FIZZUserProfileImpl profile = mProfileDict.get(userId);

        if (profile == null) {
            List<String> userIds = Collections.singletonList(userId);
            JSONArray profilesArray = getFizzManager().getDBManager().getUserProfiles(userIds);

            // Only the first element of the DB result is used, since one id was asked for.
            if (profilesArray.length() > 0) {
                try {
                    profile = FIZZUserProfileImpl.create(profilesArray.getJSONObject(0), mInternalFizzId);
                    mProfileDict.put(userId, profile);
                    profile.setFetchedTimestamp( 0 );
                } catch (JSONException e) {
                    FIZZLog.e(e);
                }
            }
        }

        if (profile != null) {

            long profileUpdatedTimestamp = profile.getFetchedTimestamp();
            long serverTimestamp = getFizzManager().getServerTimestamp();

            if (serverTimestamp - profileUpdatedTimestamp > PROFILE_INVALIDATE_TIME) {
                fetchUserProfile(userId);
            }

            // Result unused; called for its side effects
            profile.getAvatar();
        }

        return profile;
    }

    /**
     * Skips ids already in the active batch, since that batch will deliver them.
     */
    private void fetchUserProfile(String profileId) {
        if ( !mActiveProfiles.containsKey(profileId)) {
            mPendingProfiles.put(profileId, profileId);
        }
    }

    public void addProfileListener(IFIZZProfileListener profileListener) {
        // Null and duplicate listeners are ignored, so each registered listener appears once in
        // the list.
        if (profileListener != null) {
            if (!mProfileListeners.contains(profileListener)) {
                mProfileListeners.add(profileListener);
            }
        }
    }

    public void removeProfileListener(IFIZZProfileListener profileListener) {
        if (profileListener != null) {
            mProfileListeners.remove(profileListener);
        }
    }

    private void notifyUserProfilesUpdated(IFIZZUserProfile profile) {
        FIZZClientEventsManager.sendOnUpdateProfileEvent(mProfileListeners, profile);
    }

    private void notifyUserProfilesFetched(List<IFIZZUserProfile> profiles) {
        FIZZClientEventsManager.sendOnProfilesFetchedEvent(mProfileListeners, profiles);
    }
    
    private void notifyUserNickUpdated(String nick) {
        FIZZClientEventsManager.sendOnProfileNickUpdateEvent(mProfileListeners, nick);
    }
    
    private void notifyUserStatusUpdated(String status) {
        FIZZClientEventsManager.sendOnProfileMoodUpdateEvent(mProfileListeners, status);
    }
    
    private void notifyUserAvatarUpdated(IFIZZAvatarInfo avatar) {
        FIZZClientEventsManager.sendOnProfileAvatarUpdateEvent(mProfileListeners, avatar);
    }

    /**
     * Sends one event per changed field; the avatar event goes out only when the preset resolves
     * to an avatar in the app meta.
     */
    private void notifyUserSettingsUpdate(FIZZUpdateProfileRequestImpl request) {
        if (request.didUpdateNick()) {
            notifyUserNickUpdated(request.getUpdatedNick());
        }
        if (request.didUpdateAvatar()) {
            FIZZAppMetaImpl appMetaImpl = getFizzManager().getAppMeta();
            IFIZZAvatarInfo avatarInfo = appMetaImpl.getAvatarFromPreset(request.getUpdatedAvatar());
            if (avatarInfo != null) {
                notifyUserAvatarUpdated(avatarInfo);
            }
        }
        if (request.didUpdateStatus()) {
            notifyUserStatusUpdated(request.getUpdatedStatus());
        }
    }

    /**
     * Splits ids by the in-memory cache alone, so ids stored only in the DB count as missing;
     * order and duplicates from userIds are kept in both lists.
     */
    private void filterProfileIds(List<String> userIds, List<String> missingIdsList, List<String> cachedIdsList) {
        Set<String> allCachedUsers = mProfileDict.keySet();

        for (String userId: userIds) {
            if (allCachedUsers.contains(userId)) {
                cachedIdsList.add(userId);
            } else {
                missingIdsList.add(userId);
            }
        }
    }

    /**
     * Each create helper builds a one-key settings map and hands it to
     * createUpdateProfileSettingsRequest.
     */
    IFIZZUpdateProfileRequest createUpdateProfileNickRequest(String nick) {
        HashMap<String, Object> profileSettings = new HashMap<>();
        profileSettings.put("nick", nick);
        return createUpdateProfileSettingsRequest(profileSettings);
    }

    IFIZZUpdateProfileRequest createUpdateProfileMoodRequest(String status) {
        HashMap<String, Object> profileSettings = new HashMap<>();
        profileSettings.put("status", status);
        return createUpdateProfileSettingsRequest(profileSettings);
    }

    /**
     * A null avatarInfo leaves the map empty, so the request carries no avatar setting; a non-null
     * one must be a FIZZAvatarInfoImpl or the cast throws.
     */
    IFIZZUpdateProfileRequest createUpdateProfileAvatarRequest(IFIZZAvatarInfo avatarInfo) {
        HashMap<String, Object> profileSettings = new HashMap<>();
        if (avatarInfo != null) {
            profileSettings.put("avatar", ((FIZZAvatarInfoImpl)avatarInfo).getAvatarPreset());
        }
        return createUpdateProfileSettingsRequest(profileSettings);
    }

    /**
     * Validation runs at creation so a caller can inspect the error before processing;
     * processUpdateProfileRequest validates again after attaching the ack.
     */
    private IFIZZUpdateProfileRequest createUpdateProfileSettingsRequest(HashMap<String, Object> settings) {
        FIZZUpdateProfileRequestImpl updateProfileRequestImpl = FIZZUpdateProfileRequestImpl.create(settings, mInternalFizzId);
        updateProfileRequestImpl.validateRequest();
        return updateProfileRequestImpl;
    }

    /**
     * Continues only when processRequest accepts the request. A validation error is acked on the
     * process path; otherwise the settings go out over the socket, and the ack callback parses the
     * reply.
     */
    void processUpdateProfileRequest(IFIZZUpdateProfileRequest updateProfileRequest, FIZZAck<IFIZZUpdateProfileRequest> ack) {
        if( getFizzManager().processRequest(updateProfileRequest, ack)) {
            FIZZUpdateProfileRequestImpl updateProfileRequestImpl = (FIZZUpdateProfileRequestImpl) updateProfileRequest;
            updateProfileRequestImpl.setAck(ack);
            updateProfileRequestImpl.validateRequest();

            if (updateProfileRequestImpl.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(updateProfileRequestImpl);
            } else {
                getFizzManager().getSocketManager().updateProfileSettings(updateProfileRequestImpl, new IFIZZSocketAckListener() {
                    @Override
                    public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                        // Only the request's own error is checked later; the error argument passed
                        // to this callback is not used.
                        parseUpdateProfileSettingsResults((FIZZUpdateProfileRequestImpl) request, result);
                    }
                });
            }
        }
    }

    /**
     * Each path acks the request once. An error already on the request is acked and the method
     * returns. Otherwise the response is parsed and listeners hear of the changes if no error
     * results; a thrown exception becomes a parsing error before the final ack.
     */
    private void parseUpdateProfileSettingsResults(FIZZUpdateProfileRequestImpl updateProfileRequestImpl, JSONObject responseDict) {
        try {
            if (updateProfileRequestImpl.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(updateProfileRequestImpl);
                return;
            }

            updateProfileRequestImpl.parseResponse(responseDict);
            if (updateProfileRequestImpl.getError() == null) {
                notifyUserSettingsUpdate(updateProfileRequestImpl);
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);

            IFIZZError fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), mInternalFizzId);
            updateProfileRequestImpl.setError(fizzError);
        }

        getFizzManager().notifyServerFizzRequestAck(updateProfileRequestImpl);
    }

    /**
     * Handles a server-pushed change to one profile: it is merged into the cache and listeners get
     * the cached instance; a parse failure is only logged.
     */
    private void onUpdateProfile(JSONObject responseDict) {
        try {
            JSONObject profileDict = FIZZUtil.parseKey(mClassName, responseDict, "userProfile", JSONObject.class);
            IFIZZUserProfile profile = addProfile(profileDict);
            notifyUserProfilesUpdated(profile);
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    // Public Fetch functions

    public IFIZZFetchUserProfilesRequest createFetchUserProfilesRequest(List<String> userIds) {
        // The cached and missing split is fixed here and stored in the request, and
        // processFetchUserProfilesRequest works from those lists instead of checking the cache
        // again.
        List<String> missingIds = new ArrayList<>();
        List<String> cachedIds = new ArrayList<>();

        filterProfileIds(userIds, missingIds, cachedIds);

        FIZZFetchUserProfilesRequestImpl fetchUserProfilesRequestImpl = FIZZFetchUserProfilesRequestImpl.create(userIds, missingIds, cachedIds, mInternalFizzId);
        fetchUserProfilesRequestImpl.validateRequest();

        return fetchUserProfilesRequestImpl;
    }

    public void processFetchUserProfilesRequest(IFIZZFetchUserProfilesRequest fetchUserProfilesRequest, FIZZAck<IFIZZFetchUserProfilesRequest> ack) {
        if (getFizzManager().processRequest(fetchUserProfilesRequest, ack)) {
            FIZZFetchUserProfilesRequestImpl fetchUserProfilesRequestImpl = (FIZZFetchUserProfilesRequestImpl) fetchUserProfilesRequest;
            fetchUserProfilesRequestImpl.setAck(ack);
            fetchUserProfilesRequestImpl.validateRequest();

            if (fetchUserProfilesRequestImpl.getError() != null) {
                getFizzManager().notifyProcessFizzRequestAck(fetchUserProfilesRequestImpl);
            } else {
                // Process cached Ids
                List<String> cachedIds = fetchUserProfilesRequestImpl.getCachedUserIds();
                List<String> missingIds = fetchUserProfilesRequestImpl.getMissingUserIds();

                // Cache profile is expired
                for (String cacheProfileId: cachedIds) {

                    // getProfileById can reload from the DB a profile evicted since the request
                    // was created; a null means it is in neither place and is skipped.
                    FIZZUserProfileImpl profile = (FIZZUserProfileImpl)getProfileById(cacheProfileId);
                    if (profile == null) {
                        continue;
                    }

                    long profileUpdatedTimestamp = profile.getFetchedTimestamp();
                    long serverTimestamp = getFizzManager().getServerTimestamp();

                    if (serverTimestamp - profileUpdatedTimestamp > PROFILE_INVALIDATE_TIME) {
                        fetchUserProfile(cacheProfileId);
                    }
                }

                // Process missing ids
                if (missingIds.size() == 0) {
                    // With nothing to fetch, the request is acked first, and then listeners get
                    // one fetched event with the cached profiles still in memory; when none are
                    // left, no event is sent.
                    getFizzManager().notifyProcessFizzRequestAck(fetchUserProfilesRequestImpl);
                    List<IFIZZUserProfile> cachedProfiles = new ArrayList<>();
                    for (String userId: cachedIds) {
                        IFIZZUserProfile profile = mProfileDict.get(userId);
                        if (profile != null) {
                            cachedProfiles.add(profile);
                        }
                    }

                    if (cachedProfiles.size() > 0) {
                        notifyUserProfilesFetched(cachedProfiles);
                    }
                } else {
                    // The request is parked before its ids are queued, and they are queued even
                    // when already in the batch in flight, so a next batch always starts for it
                    // and acks it (a tick in between could otherwise take the ids without it).
                    mPendingProfilesRequests.add(fetchUserProfilesRequestImpl);
                    for (String profileId: fetchUserProfilesRequestImpl.getMissingUserIds()) {
                        mPendingProfiles.put(profileId, profileId);
                    }
                }
            }
        }
    }

    private void fetchPendingProfiles() {
        // A new batch starts only when none is in flight and ids are queued; parked requests and
        // queued ids move to the active sets together, so both queues are empty afterwards.
        if (mActiveProfiles.size() <= 0 && mPendingProfiles.size() != 0) {
            mActiveProfilesRequests.addAll(mPendingProfilesRequests);
            mPendingProfilesRequests.clear();

            mActiveProfiles.putAll(mPendingProfiles);
            mPendingProfiles.clear();

            List<String> profileIds = new ArrayList<>(mActiveProfiles.keySet());

            // Every id of the batch is listed as missing and none as cached, since all of them are
            // to be fetched.
            FIZZFetchUserProfilesRequestImpl request = FIZZFetchUserProfilesRequestImpl.create(profileIds, profileIds, new ArrayList<String>(), mInternalFizzId );

            getFizzManager().getSocketManager().fetchUserProfiles(request, new IFIZZSocketAckListener() {
                @Override
                public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                    parseFetchUserProfilesResults((FIZZFetchUserProfilesRequestImpl) request, result);
                }
            });
        }
    }

    /**
     * Acks every parked request with the batch error, or with no error on success. On success
     * mActiveProfiles is left as is; the next batch starts only after onFetchUserProfiles clears it.
     * On a batch error it is cleared here, since no event will follow.
     */
    private void parseFetchUserProfilesResults(FIZZFetchUserProfilesRequestImpl requestImpl, JSONObject responseDict) {
        try {
            if (requestImpl.getError() == null) {
                requestImpl.parseResponse(responseDict);
            }

            // On a batch error the active ids are cleared but not re-queued, so they are fetched
            // again only when something queues them anew.
            IFIZZError error = requestImpl.getError();
            if (error != null) {
                mActiveProfiles.clear();
            }
            for (FIZZFetchUserProfilesRequestImpl fetchRequests: mActiveProfilesRequests) {
                fetchRequests.setError(error);
                getFizzManager().notifyServerFizzRequestAck(fetchRequests);
            }
            mActiveProfilesRequests.clear();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    // Socket Target Event (Passive)
    private void onFetchUserProfiles(JSONObject dict) {
        // Handles a server-pushed batch of profiles. Each profile is stamped with the current
        // server time and merged. Ids not cached before are reported together in one fetched
        // event, and already cached ones get one updated event each, even when the incoming copy
        // was not newer. An entry that throws stops the loop, and no events go out for that batch.
        try {
            ArrayList<IFIZZUserProfile> newProfiles = new ArrayList<>();
            ArrayList<IFIZZUserProfile> updatedProfiles = new ArrayList<>();
            IFIZZUserProfile profile;

            JSONArray userProfileDicts = FIZZUtil.parseKey(mClassName, dict, "userProfiles", JSONArray.class);
            for (int index = 0; index < userProfileDicts.length(); index++) {
                JSONObject profileDict = userProfileDicts.getJSONObject(index);
                FIZZUserProfileImpl tempProfile = FIZZUserProfileImpl.create(profileDict, mInternalFizzId);
                tempProfile.setFetchedTimestamp( getFizzManager().getServerTimestamp() );
                // Classification must happen before addProfile, which would otherwise make every
                // id look cached.
                if (mProfileDict.get(tempProfile.getUserId()) != null) {
                    profile = addProfile(tempProfile);
                    updatedProfiles.add(profile);
                } else {
                    profile = addProfile(tempProfile);
                    newProfiles.add(profile);
                }
            }

            if (newProfiles.size() > 0) {
                notifyUserProfilesFetched(newProfiles);
            }
            for (IFIZZUserProfile updatedProfile: updatedProfiles) {
                notifyUserProfilesUpdated(updatedProfile);
            }

        } catch (Exception ex) {
            FIZZLog.e(ex);
        } finally {
            // Clearing here lets the next tick send the pending batch, even when an entry throws.
            mActiveProfiles.clear();
        }
    }

    // FIZZSchedulerTask overrides    
    @Override
    public void onUpdate(int tickRate) {
        // Batches are sent only while the socket is connected; queued ids wait in mPendingProfiles
        // otherwise.
        if (getFizzManager().getConnectionManager().isSocketConnected()) {
            fetchPendingProfiles();
        }
    }

    // IFIZZSocketEventObserver Delegates

    @Override
    public void onSocketEvent(String eventName, JSONObject data, IFIZZError error) {
        // Any other event name is ignored, and the error argument is not used.
        switch (eventName) {
            case "onUpdateProfile":
                onUpdateProfile(data);
                break;
            case "onFetchUserProfiles":
                onFetchUserProfiles(data);
                break;
        }
    }
}
