/*
 * Acts as the single entry point for one SDK instance: init creates about twenty sub-managers
 * under the same internal id, the lifecycle methods fan out to them, and almost every public call
 * is forwarded to the manager that owns that feature. Connection runs in stages. initialize, on a
 * background task, registers listeners, stores config and context, marks the account loading and
 * opens the socket. After the socket connects, the profile is fetched and initializeProfile opens
 * the user's database and requests app meta. initializeAppMeta then sets the chat language and
 * loads rooms, onLoadDBFizzRooms reports the loaded profile to the server, and profileFetched
 * checks status and flushes queued translations. Any stage that fails reports through
 * sendFizzConnectedEvent.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.actions.cancelroominvite.IFIZZCancelRoomInviteAction;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.actions.custom.IFIZZCustomAction;
import com.syravel.sdk.core.actions.kickuser.IFIZZKickUserAction;
import com.syravel.sdk.core.actions.leaveroom.IFIZZLeaveRoomAction;
import com.syravel.sdk.core.actions.roominvite.IFIZZRoomInviteAction;
import com.syravel.sdk.core.actions.roomsettings.IFIZZRoomSettingsAction;
import com.syravel.sdk.core.actions.sticker.IFIZZStickerAction;
import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.database.FIZZDBManager;
import com.syravel.sdk.core.database.FIZZDBPreferencesManager;
import com.syravel.sdk.core.models.appmeta.FIZZAppMetaImpl;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.language.IFIZZLanguage;
import com.syravel.sdk.core.models.profile.FIZZUserProfileImpl;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;
import com.syravel.sdk.core.models.relationships.IFIZZRelationshipList;
import com.syravel.sdk.core.models.room.IFIZZPendingJoinRoomRequestInfo;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.models.topic.IFIZZSticker;
import com.syravel.sdk.core.models.topic.IFIZZStickerPackItem;
import com.syravel.sdk.core.models.topic.IFIZZTopicItem;
import com.syravel.sdk.core.requests.FIZZDataModelRequestImpl;
import com.syravel.sdk.core.requests.FIZZRequestImpl;
import com.syravel.sdk.core.requests.IFIZZDataModelRequest;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.changerelationship.IFIZZChangeRelationshipRequest;
import com.syravel.sdk.core.requests.createroom.IFIZZCreateRoomRequest;
import com.syravel.sdk.core.requests.deleteroom.IFIZZDeleteRoomRequest;
import com.syravel.sdk.core.requests.fetchuserprofiles.IFIZZFetchUserProfilesRequest;
import com.syravel.sdk.core.requests.joinroom.IFIZZJoinRoomRequest;
import com.syravel.sdk.core.requests.leavetransientroom.IFIZZLeaveRoomRequest;
import com.syravel.sdk.core.requests.search.IFIZZSearchRequest;
import com.syravel.sdk.core.requests.updatependingjoinroomrequest.IFIZZUpdatePendingJoinRoomRequest;
import com.syravel.sdk.core.requests.updateprofile.IFIZZUpdateProfileRequest;
import com.syravel.sdk.core.requests.updateuserroomstatus.IFIZZUpdateJoinRoomRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.sdkinterface.FIZZRoomFilterList;
import com.syravel.sdk.core.sdkinterface.FIZZSDKConfig;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.syravel.sdk.core.sdkinterface.FIZZStatusAck;
import com.syravel.sdk.core.sdkinterface.IFIZZConnectionListener;
import com.syravel.sdk.core.sdkinterface.IFIZZIAMListener;
import com.syravel.sdk.core.sdkinterface.IFIZZInternalEventsListener;
import com.syravel.sdk.core.sdkinterface.IFIZZProfileListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRelationshipListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomActionListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomListener;
import com.syravel.sdk.core.sdkinterface.IFIZZSearchListener;
import com.syravel.sdk.core.server.services.FIZZHttpService;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;
import com.syravel.sdk.core.socket.FIZZSocketManager;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;
import com.syravel.sdk.platform.FIZZContextPlatform;
import com.syravel.sdk.platform.FIZZMainHandlerPlatform;
import com.syravel.sdk.view.FizzDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Built with only an internal id; every manager field stays null until init runs, so init must
 * precede any other call, including the lifecycle fan-outs.
 */
public class FIZZManager extends FIZZObject implements IFIZZManager {
    /**
     * Platform main-thread handler, created in init and only handed out through getMainHandler.
     */
    private FIZZMainHandlerPlatform mMainHandler;

    /**
     * Set only by initialize, so it is null before the first initialize task runs;
     * initializeProfile passes it to FIZZDBManager.create.
     */
    private FIZZContextPlatform mFizzContext;

    /**
     * Each manager below is created in init from mInternalFizzId. The listener, clear, invalidate
     * and shutdown fan-outs reach the same twenty of them, leaving out the socket manager, the
     * HTTP service and the event notification manager; reset adds the event notification manager.
     */
    private FIZZRoomManager mRoomManager;
    private FIZZSearchManager mSearchManager;
    private FIZZActionManager mActionManager;
    private FIZZTopicsManager mTopicsManager;
    private FIZZProfileManager mProfileManager;
    private FIZZAccountManager mAccountManager;
    private FIZZRequestManager mRequestManager;
    private FIZZAppMetaManager mAppMetaManager;
    private FIZZRoomMetaManager mRoomMetaManager;
    private FIZZSocketManager mSocketManager;
    private FIZZHttpService mServiceManager;
    private FIZZConnectionManager mConnectionManager;
    private FIZZMaintenanceManager mMaintenanceManager;
    private FIZZTranslationManager mTranslationManager;
    private FIZZRequestCacheManager mRequestCacheManager;
    private FIZZRelationshipManager mRelationshipManager;
    private FIZZCachedObjectManager mCachedObjectManager;
    private FIZZLocalizationManager mLocalizationManager;
    private FIZZHistorySegmentManager mHistorySegmentManager;
    private FIZZInternalEventsManager mInternalEventsManager;
    private FIZZSocketEventNotificationManager mEventNotificationManager;
    private FIZZFetchActionHistoryManager mFetchActionHistoryManager;
    private FIZZActivityLogChangeSetManager mActivityLogChangeSetManager;

    /**
     * Database of the current user, null until the first successful initializeProfile; that method
     * replaces it when the profile id changes, and disconnect closes it without clearing the
     * field.
     */
    private FIZZDBManager mFizzDBManager;
    /**
     * Null until initialize's task runs, and fetchFizzStatus treats null as "SDK not initialized";
     * updateUserToken writes a new token into this same object.
     */
    private FIZZSDKConfig mSDKConfig;
    /**
     * Current chat language, first chosen by setupChatLangOnLoad once app meta loads and then
     * replaced through updateChatLanguage.
     */
    private IFIZZLanguage mChatLanguage;

    /**
     * Id of the signed-in user from the last valid profile response. It keys getUserProfile, the
     * private chat room ids and getFIZZMD5, and is null before any profile has loaded.
     */
    private String mUserProfileId;
    /**
     * Key-value store that keeps the chosen chat language under "chat_lang" between sessions.
     */
    private FIZZDBPreferencesManager mFizzPreferencesManager;

    /**
     * True between startFizz and stopFizz; while it is true, initialize rejects further calls with
     * ErrorPermissionDenied.
     */
    private boolean mIsFizzInitialize;

    /**
     * Wall-clock milliseconds at the moment initialize's task began; the connection-flow logs
     * subtract it to report elapsed seconds.
     */
    public long startInitTime = 0;

    /**
     * Package-private, so instances are made inside this package; only the id is stored here and
     * no manager exists yet.
     */
    FIZZManager(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Creates the main handler and each sub-manager, but not the database manager, config or
     * context, which are set later by initializeProfile and initialize.
     */
    @Override
    public void init() {
        super.init();

        mMainHandler = FIZZMainHandlerPlatform.create();

        mRoomManager = FIZZRoomManager.create(mInternalFizzId);
        mTopicsManager = FIZZTopicsManager.create(mInternalFizzId);
        mActionManager = FIZZActionManager.create(mInternalFizzId);
        mSearchManager = FIZZSearchManager.create(mInternalFizzId);
        mSocketManager = FIZZSocketManager.create(mInternalFizzId);
        mServiceManager = FIZZHttpService.create(mInternalFizzId);
        mProfileManager = FIZZProfileManager.create(mInternalFizzId);
        mRequestManager = FIZZRequestManager.create(mInternalFizzId);
        mAppMetaManager = FIZZAppMetaManager.create(mInternalFizzId);
        mAccountManager = FIZZAccountManager.create(mInternalFizzId);
        mRoomMetaManager = FIZZRoomMetaManager.create(mInternalFizzId);
        mConnectionManager = FIZZConnectionManager.create(mInternalFizzId);
        mMaintenanceManager = FIZZMaintenanceManager.create(mInternalFizzId);
        mTranslationManager = FIZZTranslationManager.create(mInternalFizzId);
        mRequestCacheManager = FIZZRequestCacheManager.create(mInternalFizzId);
        mRelationshipManager = FIZZRelationshipManager.create(mInternalFizzId);
        mCachedObjectManager = FIZZCachedObjectManager.create(mInternalFizzId);
        mLocalizationManager = FIZZLocalizationManager.create(mInternalFizzId);
        mHistorySegmentManager = FIZZHistorySegmentManager.create(mInternalFizzId);
        mInternalEventsManager = FIZZInternalEventsManager.create(mInternalFizzId);
        mFizzPreferencesManager = FIZZDBPreferencesManager.create(mInternalFizzId);
        mEventNotificationManager = FIZZSocketEventNotificationManager.create(mInternalFizzId);
        mFetchActionHistoryManager = FIZZFetchActionHistoryManager.create(mInternalFizzId);
        mActivityLogChangeSetManager = FIZZActivityLogChangeSetManager.create(mInternalFizzId);
    }

    /**
     * Returns the context stored by initialize, or null before then.
     */
    public FIZZContextPlatform getFIZZContext() {
        return mFizzContext;
    }

    public FIZZMaintenanceManager getMaintenanceManager() {
        return mMaintenanceManager;
    }

    public FIZZLocalizationManager getLocalizationManager() {
        return mLocalizationManager;
    }

    public FIZZSearchManager getSearchManager() {
        return mSearchManager;
    }

    /**
     * Package-private accessor, as are the action, request, connection and request-cache
     * accessors, so the other managers in this package can reach them.
     */
    FIZZAccountManager getAccountManager() {
        return mAccountManager;
    }

    public FIZZRoomManager getRoomManager() {
        return mRoomManager;
    }

    FIZZActionManager getActionManager() {
        return mActionManager;
    }

    public FIZZSocketManager getSocketManager() {
        return mSocketManager;
    }

    public FIZZProfileManager getProfileManager() {
        return mProfileManager;
    }

    FIZZRequestManager getRequestManager() {
        return mRequestManager;
    }

    public FIZZInternalEventsManager getInternalEventsManager() {
        return mInternalEventsManager;
    }

    public FIZZHistorySegmentManager getHistorySegmentManager() {
        return mHistorySegmentManager;
    }

    public FIZZActivityLogChangeSetManager getActivityLogManager() {
        return mActivityLogChangeSetManager;
    }

    public FIZZSocketEventNotificationManager getEventNotificationManager() {
        return mEventNotificationManager;
    }

    FIZZConnectionManager getConnectionManager() {
        return mConnectionManager;
    }

    public FIZZRoomMetaManager getRoomMetaManager() {
        return mRoomMetaManager;
    }

    public FIZZTopicsManager getTopicsManager() {
        return mTopicsManager;
    }

    public FIZZHttpService getServiceManager() {
        return mServiceManager;
    }

    public FIZZFetchActionHistoryManager getFetchActionHistoryManager() {
        return mFetchActionHistoryManager;
    }

    FIZZRequestCacheManager getRequestCacheManager() {
        return mRequestCacheManager;
    }

    /**
     * Calls getUserProfile with no null check, so this needs the current user's profile to be
     * present in the profile manager already; getUserNick has the same requirement.
     */
    public String getUserMood() {
        return getUserProfile().getUserMood();
    }

    public String getUserNick() {
        return getUserProfile().getUserNick();
    }

    /**
     * Uses getAppMeta's result directly, so it relies on app meta having been loaded through
     * initializeAppMeta.
     */
    public String getAppName() {
        return getAppMeta().getAppName();
    }

    /**
     * Returns the id stored by initializeProfile; it is null before any profile has loaded.
     */
    public String getUserId() {
        return mUserProfileId;
    }

    /**
     * Called from startFizz; each manager hooks up its own event listeners, and the socket
     * manager, HTTP service and event notification manager are not called here.
     */
    @Override
    public void registerListeners() {
        mRoomManager.registerListeners();
        mSearchManager.registerListeners();
        mActionManager.registerListeners();
        mTopicsManager.registerListeners();
        mProfileManager.registerListeners();
        mAccountManager.registerListeners();
        mRequestManager.registerListeners();
        mAppMetaManager.registerListeners();
        mRoomMetaManager.registerListeners();
        mConnectionManager.registerListeners();
        mMaintenanceManager.registerListeners();
        mTranslationManager.registerListeners();
        mCachedObjectManager.registerListeners();
        mRequestCacheManager.registerListeners();
        mLocalizationManager.registerListeners();
        mRelationshipManager.registerListeners();
        mInternalEventsManager.registerListeners();
        mHistorySegmentManager.registerListeners();
        mFetchActionHistoryManager.registerListeners();
        mActivityLogChangeSetManager.registerListeners();
    }

    /**
     * Called by stopFizz right after invalidate, with the same set of managers as
     * registerListeners.
     */
    @Override
    public void unregisterListeners() {
        mRoomManager.unregisterListeners();
        mSearchManager.unregisterListeners();
        mActionManager.unregisterListeners();
        mTopicsManager.unregisterListeners();
        mProfileManager.unregisterListeners();
        mAccountManager.unregisterListeners();
        mRequestManager.unregisterListeners();
        mAppMetaManager.unregisterListeners();
        mRoomMetaManager.unregisterListeners();
        mConnectionManager.unregisterListeners();
        mMaintenanceManager.unregisterListeners();
        mTranslationManager.unregisterListeners();
        mCachedObjectManager.unregisterListeners();
        mRequestCacheManager.unregisterListeners();
        mLocalizationManager.unregisterListeners();
        mRelationshipManager.unregisterListeners();
        mInternalEventsManager.unregisterListeners();
        mHistorySegmentManager.unregisterListeners();
        mFetchActionHistoryManager.unregisterListeners();
        mActivityLogChangeSetManager.unregisterListeners();
    }

    /**
     * Called by updateUserToken before the socket receives the new token. Unlike the other
     * fan-outs, this one also resets the event notification manager.
     */
    @Override
    public void reset() {
        mRoomManager.reset();
        mSearchManager.reset();
        mActionManager.reset();
        mTopicsManager.reset();
        mProfileManager.reset();
        mAccountManager.reset();
        mRequestManager.reset();
        mAppMetaManager.reset();
        mRoomMetaManager.reset();
        mConnectionManager.reset();
        mMaintenanceManager.reset();
        mTranslationManager.reset();
        mCachedObjectManager.reset();
        mRequestCacheManager.reset();
        mLocalizationManager.reset();
        mRelationshipManager.reset();
        mInternalEventsManager.reset();
        mHistorySegmentManager.reset();
        mEventNotificationManager.reset();
        mFetchActionHistoryManager.reset();
        mActivityLogChangeSetManager.reset();
    }

    /**
     * Forwards clear to the same twenty managers; nothing else in this class calls it.
     */
    @Override
    public void clear() {
        mRoomManager.clear();
        mSearchManager.clear();
        mActionManager.clear();
        mTopicsManager.clear();
        mProfileManager.clear();
        mAccountManager.clear();
        mRequestManager.clear();
        mAppMetaManager.clear();
        mRoomMetaManager.clear();
        mConnectionManager.clear();
        mMaintenanceManager.clear();
        mTranslationManager.clear();
        mCachedObjectManager.clear();
        mRequestCacheManager.clear();
        mLocalizationManager.clear();
        mRelationshipManager.clear();
        mInternalEventsManager.clear();
        mHistorySegmentManager.clear();
        mFetchActionHistoryManager.clear();
        mActivityLogChangeSetManager.clear();
    }

    /**
     * Called by stopFizz before the listeners are removed, so each manager can drop its state
     * while its listeners are still attached.
     */
    @Override
    public void invalidate() {
        mRoomManager.invalidate();
        mSearchManager.invalidate();
        mActionManager.invalidate();
        mTopicsManager.invalidate();
        mProfileManager.invalidate();
        mAccountManager.invalidate();
        mRequestManager.invalidate();
        mAppMetaManager.invalidate();
        mRoomMetaManager.invalidate();
        mConnectionManager.invalidate();
        mMaintenanceManager.invalidate();
        mTranslationManager.invalidate();
        mCachedObjectManager.invalidate();
        mRequestCacheManager.invalidate();
        mLocalizationManager.invalidate();
        mRelationshipManager.invalidate();
        mInternalEventsManager.invalidate();
        mHistorySegmentManager.invalidate();
        mFetchActionHistoryManager.invalidate();
        mActivityLogChangeSetManager.invalidate();
    }

    /**
     * Called first by disconnect, before the socket is closed and the listeners are removed.
     */
    @Override
    public void shutdown() {
        mRoomManager.shutdown();
        mSearchManager.shutdown();
        mActionManager.shutdown();
        mTopicsManager.shutdown();
        mProfileManager.shutdown();
        mAccountManager.shutdown();
        mRequestManager.shutdown();
        mAppMetaManager.shutdown();
        mRoomMetaManager.shutdown();
        mConnectionManager.shutdown();
        mMaintenanceManager.shutdown();
        mTranslationManager.shutdown();
        mCachedObjectManager.shutdown();
        mRequestCacheManager.shutdown();
        mLocalizationManager.shutdown();
        mRelationshipManager.shutdown();
        mInternalEventsManager.shutdown();
        mHistorySegmentManager.shutdown();
        mFetchActionHistoryManager.shutdown();
        mActivityLogChangeSetManager.shutdown();
    }

    public List<IFIZZRoom> getRooms() {
        return mRoomManager.getRooms();
    }

    public List<String> getRoomIds(FIZZDefines.FIZZRoomType type, FIZZRoomFilterList roomFilterList) {
        return mRoomManager.getRoomIds(type, roomFilterList);
    }

    /**
     * Looks up the current user in the profile manager by mUserProfileId.
     */
    public IFIZZUserProfile getUserProfile() {
        return mProfileManager.getProfileById(mUserProfileId);
    }

    /**
     * Treats a user with no loaded profile as anonymous, for example before initializeProfile has
     * run. The cast needs the profile manager to hold FIZZUserProfileImpl instances.
     */
    public boolean isAnonymousUser() {
        boolean isAnonymous = true;
        IFIZZUserProfile userProfile = mProfileManager.getProfileById(mUserProfileId);
        if (userProfile != null) {
            isAnonymous = ((FIZZUserProfileImpl) userProfile).isAnonymous();
        }
        return isAnonymous;
    }

    /**
     * The default is the opposite of isAnonymousUser: with no loaded profile this returns false,
     * so privilege is granted only when the profile says so.
     */
    public boolean isPrivilegedUser(){
        boolean isAnonymous = false;
        IFIZZUserProfile userProfile = mProfileManager.getProfileById(mUserProfileId);
        if (userProfile != null) {
            isAnonymous = userProfile.isPrivileged();
        }
        return isAnonymous;
    }

    public IFIZZLanguage getChatLanguage() {
        return mChatLanguage;
    }

    public ArrayList<IFIZZAvatarInfo> getAvatarsList() {
        return mAppMetaManager.getAvatarsList();
    }

    public IFIZZRoom getRoom(String roomId) {
        return mRoomManager.getRoom(roomId);
    }

    /**
     * Reads the limit from the loaded app meta, with no null check.
     */
    public int getDefaultRoomUserLimit() {
        return getAppMeta().getDefaultRoomUserLimit();
    }

    /**
     * Derives the room id from the two user ids through FIZZUtil and looks only in the room
     * manager's local rooms; it makes no server call.
     */
    public IFIZZRoom getPrivateChatRoom(String otherUserId) {
        String privateChatId = FIZZUtil.getPrivateChatRoomIdWithPartner(getUserId(), otherUserId);
        return mRoomManager.getRoom(privateChatId);
    }

    /**
     * Asks FIZZUtil for the other member of a private room, measured against the current user id.
     */
    public String getPrivateChatRoomPartnerUserId(IFIZZRoom fizzPrivateRoom) {
        return FIZZUtil.getPrivateChatRoomPartnerUserId(getUserId(), fizzPrivateRoom);
    }

    public List<IFIZZRoom> getRooms(FIZZDefines.FIZZRoomType type) {
        return mRoomManager.getRooms(type);
    }

    public void markActionsAsRead(String roomId, List<String> actionsIds) {
        mRoomManager.markActionsAsRead(roomId, actionsIds);
    }

    public ArrayList<IFIZZPendingJoinRoomRequestInfo> getPendingJoinRoomRequestInfoList(String roomId) {
        return mRequestManager.getPendingJoinRoomRequestInfoList(roomId);
    }

    public ArrayList<IFIZZPendingJoinRoomRequestInfo> getPendingJoinRoomRequestInfoList() {
        return mRequestManager.getPendingJoinRoomRequestInfoList();
    }

    public IFIZZUserProfile getProfileById(String profileId) {
        return mProfileManager.getProfileById(profileId);
    }

    public FIZZRelationshipManager getRelationshipManager() {
        return mRelationshipManager;
    }

    public FIZZTranslationManager getTranslationManager() {
        return mTranslationManager;
    }

    /**
     * Returns the app meta object held by the app meta manager; getAppName and
     * getDefaultRoomUserLimit read from it.
     */
    public FIZZAppMetaImpl getAppMeta() {
        return mAppMetaManager.getAppMeta();
    }

    public long getServerTimestamp(){
        return mAppMetaManager.getServerTimestamp();
    }

    public FIZZSDKConfig getSDKConfig() {
        return mSDKConfig;
    }

    /**
     * Hex MD5 from FIZZUtil of the current user id.
     */
    public String getFIZZMD5() {
        return FIZZUtil.generateMD5(mUserProfileId);
    }

    /**
     * Same derived-id lookup as getPrivateChatRoom; true only when the room manager already holds
     * that room locally.
     */
    public boolean privateChatExistsWithUser(String userId) {
        String privateChatId = FIZZUtil.getPrivateChatRoomIdWithPartner(getUserId(), userId);
        IFIZZRoom privateChatRoom = getRoom(privateChatId);
        return (privateChatRoom != null);
    }

    public void addRoomActionListener(IFIZZRoomActionListener listener) {
        mRoomManager.addRoomActionListener(listener);
    }

    public void removeRoomActionListener(IFIZZRoomActionListener listener) {
        mRoomManager.removeRoomActionListener(listener);
    }

    public void addSearchListener(IFIZZSearchListener listener) {
        mSearchManager.addSearchListener(listener);
    }

    public void removeSearchListener(IFIZZSearchListener listener) {
        mSearchManager.removeSearchListener(listener);
    }

    /**
     * All three must hold: the socket is up, the account manager has been told the internet is
     * reachable, and the account reports a FIZZ connection. disconnect does nothing unless this is
     * true.
     */
    public boolean isConnected() {
        return mConnectionManager.isSocketConnected() && mAccountManager.isInternetConnected() && mAccountManager.isFizzConnected();
    }


    // post socket connect
    public void startPostSocketConnectionProcess()
    {
        // Elapsed seconds since initialize, as a double; for example, 1500 ms after startInitTime
        // logs 1.5.
        long currentTime = Calendar.getInstance().getTimeInMillis();
        double timeDiff = ((double) (currentTime - getFizzManager().startInitTime)) / 1000;
        FIZZLog.dev("CONNECTION_FLOW: Socket Connect Time: " + timeDiff);

        // Marked before any profile work so the internet part of isConnected already holds while
        // the profile loads.
        mAccountManager.setInternetConnected(true);

        // Skips the fetch only when the account is already StatusLoaded. After
        // connectSocketManually, onSocketReconnect has set StatusLoading, so the profile is
        // fetched again.
        if (!isSDKUserLoaded()) {
            fetchProfile();
        }
    }

    /**
     * Returns the account to the initializing and loading state so the next post-connect step
     * fetches the profile again instead of treating the user as loaded.
     */
    public void onSocketReconnect() {
        mAccountManager.setInitializationState(FIZZDefines.FIZZInitializationState.Initializing);
        mAccountManager.setAccountStatus(FIZZSDKEnums.FIZZAccountStatus.StatusLoading);
    }

    /**
     * Requests the user's profile over the socket and passes the raw result and error unchanged to
     * initializeProfile, which does all the validation.
     */
    private void fetchProfile() {
        mSocketManager.fetchProfile(new IFIZZSocketAckListener() {
            @Override
            public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                getFizzManager().initializeProfile(result, error);
            }
        });
    }

    /**
     * Only StatusLoaded counts, and in this class only sendFizzConnectedEvent with a null error
     * sets it.
     */
    private boolean isSDKUserLoaded() {
        return mAccountManager.getAccountStatus() == FIZZSDKEnums.FIZZAccountStatus.StatusLoaded;
    }

    public FizzDialog showRegisterView(FIZZContextPlatform context, String callbackUrl) {
        return mAccountManager.showRegisterView(context, callbackUrl);
    }

    public FizzDialog showLoginView(FIZZContextPlatform context, String callbackUrl) {
        return mAccountManager.showLoginView(context, callbackUrl);
    }

    public void addIAMListener(IFIZZIAMListener listener) {
        mAccountManager.addIAMListener(listener);
    }

    public void removeIAMListener(IFIZZIAMListener listener) {
        mAccountManager.removeIAMListener(listener);
    }

    public void addInternalEventListener(IFIZZInternalEventsListener listener) {
        mInternalEventsManager.addListener(listener);
    }

    public void removeInternalEventListener(IFIZZInternalEventsListener listener) {
        mInternalEventsManager.removeListener(listener);
    }

    /**
     * Registers listeners before setting the flag; initialize and connectSocketManually both call
     * this.
     */
    private void startFizz() {
        registerListeners();
        mIsFizzInitialize = true;
    }
    /**
     * Invalidates before unregistering, then clears the flag so a later initialize is accepted
     * again.
     */
    private void stopFizz() {
        invalidate();
        unregisterListeners();
        mIsFizzInitialize = false;
    }

    /**
     * Returns at once; the work runs on an FIZZExecutorService task. On success the ack is not
     * called here but handed to the account manager for later. A second call while
     * mIsFizzInitialize is true gets ErrorPermissionDenied on the ack.
     */
    public void initialize(final FIZZContextPlatform context, final FIZZSDKConfig config, final FIZZErrorAck ack) {
        FIZZLog.appendFile("Client Flow | initialize sdk");

        FIZZExecutorService.executeTask(new FIZZRunnable() {
            @Override
            public void run() {
                // Checked inside the task, so two initialize calls queued back to back both check
                // the flag at the time their task runs.
                if (mIsFizzInitialize) {
                    IFIZZError error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorPermissionDenied, mInternalFizzId);
                    FIZZClientEventsManager.sendErrorAck(ack, error);
                } else {
                    // Listeners are registered before config, context and state are set, so they
                    // are already attached when the socket starts connecting below.
                    startFizz();
                    mSDKConfig = config;
                    mFizzContext = context;
                    // Reference point for the "Socket Connect Time" and "Profile Fetched" logs.
                    startInitTime = Calendar.getInstance().getTimeInMillis();
                    // The caller's ack is held by the account manager until the connect flow
                    // finishes, instead of being answered here.
                    mAccountManager.setInitSDKAck(ack);
                    mAccountManager.setContext(context);
                    // Loading and Initializing are set before the socket connect, so
                    // startPostSocketConnectionProcess finds the user not loaded and fetches the
                    // profile.
                    mAccountManager.setAccountStatus(FIZZSDKEnums.FIZZAccountStatus.StatusLoading);
                    mAccountManager.setInitializationState(FIZZDefines.FIZZInitializationState.Initializing);

                    mLocalizationManager.loadResources();
                    // config must be non-null; its token is what the socket connects with.
                    mConnectionManager.connectSocket(config.getToken());

                    // The shared scheduler starts here and stops only in a successful disconnect.
                    FIZZSchedulerTaskManager.getInstance().start();
                }
            }
        });
    }

    /**
     * Read from the account manager, which initialize and onSocketReconnect set to Initializing.
     */
    public FIZZDefines.FIZZInitializationState getInitializationState() {
        return mAccountManager.getInitializationState();
    }

    /**
     * Returns false and does nothing if the socket is already connected. Otherwise it resets the
     * account to loading, asks the socket to connect and restarts listeners; true means a
     * connection attempt began, not that the socket is up.
     */
    public boolean connectSocketManually() {
        boolean success = false;
        if (!mConnectionManager.isSocketConnected()) {
            onSocketReconnect();
            mSocketManager.connectSocketManually();
            success = true;
            startFizz();
        }
        return success;
    }

    /**
     * Closes only the socket; listeners stay registered and mIsFizzInitialize stays true, so
     * initialize still rejects calls afterwards.
     */
    public boolean disconnectSocket() {
        boolean success = false;
        if (mConnectionManager.isSocketConnected()) {
            mConnectionManager.disconnectSocket();
            success = true;
        }
        return success;
    }

    /**
     * stopFizz runs even when the socket was already down, so listeners are always removed and the
     * flag always cleared here.
     */
    public void disconnectSocketAndUnregisterEvents() {
        if (mConnectionManager.isSocketConnected()) {
            mConnectionManager.disconnectSocketAndUnregisterEvents();
        }
        stopFizz();
    }

    /**
     * Forwards to the account manager.
     */
    public void clearConnectionListener() {
        mAccountManager.clearConnectionListener();
    }

    /**
     * Does nothing and returns false unless isConnected holds. Steps run in order: shutdown the
     * managers, close the socket and stop listeners, close the database, then stop the scheduler.
     * Any exception is logged and the result stays false, even if earlier steps already ran.
     */
    public boolean disconnect() {
        boolean disconnectedSuccessfully = false;
        try {
            if (isConnected()) {
                shutdown();
                disconnectSocketAndUnregisterEvents();
                // The database manager exists only after a profile has loaded, so it may still be
                // null here.
                if (mFizzDBManager != null) {
                    mFizzDBManager.disconnect();
                }
                disconnectedSuccessfully = true;
                FIZZSchedulerTaskManager.getInstance().stop();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return disconnectedSuccessfully;
    }

    public void setLogLevel(FIZZLog.FizzLogLevel logLevel) {
        FIZZLog.setLogLevel(logLevel);
    }

    public void addConnectionListener(IFIZZConnectionListener connectionListener) {
        mAccountManager.addConnectionListener(connectionListener);
    }

    public void removeConnectionListener(IFIZZConnectionListener connectionListener) {
        mAccountManager.removeConnectionListener(connectionListener);
    }

    /**
     * Package-private accessor for the preferences store that keeps "chat_lang".
     */
    FIZZDBPreferencesManager getFizzPreferencesManager() {
        return mFizzPreferencesManager;
    }

    public FIZZDBManager getDBManager() {
        return mFizzDBManager;
    }

    public FIZZMainHandlerPlatform getMainHandler() {
        return mMainHandler;
    }

    /**
     * A null token is ignored. Otherwise the config is updated first, then every manager is reset,
     * then the socket receives the token, so managers start from a clean state under the new
     * token.
     */
    void updateUserToken(String newUserToken, FIZZSDKEnums.FIZZAccountStatus status) {
        if (newUserToken != null) {
            mSDKConfig.setToken(newUserToken);
            reset();
            mSocketManager.updateUserToken(newUserToken);
        }
    }

    /**
     * The account manager's user-loaded callback is sent for both outcomes; only a null error
     * moves the account to StatusLoaded.
     */
    void sendFizzConnectedEvent(IFIZZError error) {
        mAccountManager.sendCallbackOnUserLoadedEvent(error);
        if (error == null) {
            mAccountManager.setAccountStatus(FIZZSDKEnums.FIZZAccountStatus.StatusLoaded);
        }
    }

    /**
     * Forwards the post-connect step to the room manager.
     */
    void onPostConnect() {
        mRoomManager.postConnect();
    }

    /**
     * Validates in three stages: a null dict with no error becomes a parsing error, then
     * FIZZUtil.validateResponse checks the body, then the meta is applied. Only failures are
     * reported here; the success path reports nothing.
     */
    public void initializeAppMeta(JSONObject dict, IFIZZError error) {
        try {
            if (error == null && dict == null) {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            if (error == null) {
                error = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
            }

            // Order matters: app meta is stored first, then the chat language and translation
            // properties are set up, then room loading starts.
            if (error == null) {
                mAppMetaManager.onAppMetaFetched(dict);
                setupTranslationMeta();
                mRoomManager.loadFizzRooms();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        if (error != null) {
            sendFizzConnectedEvent(error);
        }
    }

    /**
     * Same null, validate and report pattern as initializeAppMeta. On success it records the user
     * id, makes sure a database is open for that user, and starts the app meta load; errors go to
     * sendFizzConnectedEvent.
     */
    public void initializeProfile(JSONObject dict, IFIZZError error) {
        try {
            if (error == null && dict == null) {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            if (error == null) {
                error = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
            }

            if (error == null) {
                // The profile sits under "userProfile", and its "id" becomes the current user id
                // before the database check below.
                JSONObject userProfileDict = FIZZUtil.parseKey(mClassName, dict, "userProfile", JSONObject.class);
                // The previous id is kept only to detect a change of user for the database check.
                String previousUserId = mUserProfileId;
                mUserProfileId = FIZZUtil.parseKey(mClassName, userProfileDict, "id", String.class);

                // The database is the user's own (its name carries the md5 of the user id). Later
                // profile loads of the same user, such as after a manual reconnect or a new
                // initialize, reuse it; another user's profile (a new initialize or a sign-in as
                // someone else) closes it, with its queued writes applied and its scheduler task
                // removed, and opens that user's database.
                if (mFizzDBManager != null && !previousUserId.equals(mUserProfileId)) {
                    mFizzDBManager.executePendingQueue();
                    mFizzDBManager.disconnect();
                    FIZZSchedulerTaskManager.getInstance().removeSchedulerTask(mFizzDBManager);
                    mFizzDBManager = null;
                }
                // Opens a database on the first profile load or after the switch above; it uses
                // mFizzContext, so initialize must have stored a context first.
                if (mFizzDBManager == null) {
                    mFizzDBManager = FIZZDBManager.create(mFizzContext, mInternalFizzId);
                }

                // The room manager runs its post-initialize step before the user's profile is
                // added to the profile manager.
                mRoomManager.postInitialize();
                IFIZZUserProfile profile = mProfileManager.addProfile(userProfileDict);
                // The id is taken again from the stored profile object, so later lookups use the
                // profile manager's own key.
                mUserProfileId = profile.getUserId();
                // Requests app meta; the response is handled by initializeAppMeta.
                mAppMetaManager.loadFizzAppMeta();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        if (error != null) {
            sendFizzConnectedEvent(error);
        }

    }

    /**
     * Tells the server over the socket that the profile has been loaded, and routes its reply to
     * profileFetched.
     */
    private void notifyServerProfileLoaded() {
        mSocketManager.profileFetched(new IFIZZSocketAckListener() {
            @Override
            public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                profileFetched(result, error);
            }
        });
    }

    /**
     * Last stage of the connect flow. It logs elapsed seconds, validates the reply like the other
     * stages, and on success asks for server status and flushes queued translations. It sends no
     * success event itself.
     */
    private void profileFetched(JSONObject dict, IFIZZError error) {
        try {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            double timeDiff = ((double) (currentTime - getFizzManager().startInitTime)) / 1000;
            FIZZLog.dev("CONNECTION_FLOW: Profile Fetched: " + timeDiff);

            if (error == null && dict == null) {
                error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            }

            if (error == null) {
                error = FIZZUtil.validateResponse(mClassName, dict, mInternalFizzId);
            }

            if (error == null) {
                // Uses the maintenance manager's no-argument fetch, as opposed to the ack-taking
                // version behind fetchFizzStatus.
                mMaintenanceManager.fetchFizzStatus();
                socketReconnectSuccessfully();
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            error = FIZZErrorImpl.createParsingError(mInternalFizzId);
        }

        if (error != null) {
            sendFizzConnectedEvent(error);
        }
    }

    /**
     * Flushes translation requests the translation manager queued while the connection was not
     * ready.
     */
    private void socketReconnectSuccessfully() {
        mTranslationManager.processPendingQueue();
    }

    /*
        SEARCH REQUESTS
     */

    public IFIZZSearchRequest createSearchRequest(String name, FIZZDefines.FIZZSearchType type) {
        // Builds a search request for a name and search type through the search manager; the
        // overload below also sets a page size.
        return mSearchManager.createSearchRequest(name, type);
    }

    public IFIZZSearchRequest createSearchRequest(String name, FIZZDefines.FIZZSearchType type, int pageSize) {
        return mSearchManager.createSearchRequest(name, type, pageSize);
    }

    /**
     * Runs the search; the search manager reports the result through ack.
     */
    public void processSearchRequest(IFIZZSearchRequest searchRequest, FIZZAck<IFIZZSearchRequest> ack) {
        mSearchManager.processSearchRequest(searchRequest, ack);

    }

    /**
     * Asks for the next page of an earlier search request.
     */
    public void searchNextPage(IFIZZSearchRequest searchRequest, FIZZAck<IFIZZSearchRequest> ack) {
        mSearchManager.searchNextPage(searchRequest, ack);
    }

    /**
     * Gate used before sending a request; true only when the request is non-null, carries no
     * earlier error and the socket is connected. A null request gets ErrorCodeInvalidParams
     * through an error-only ack. A disconnected socket stores ErrorNoAckResponse on the request
     * before acking. An exception, including a failed cast, returns false without any ack.
     */
    boolean processRequest(IFIZZRequest fizzRequest, FIZZAck ack) {
        boolean process = true;
        try {
            if (fizzRequest == null) {
                FIZZLog.e("CRITICAL ASSERT ERROR: request object is null");
                IFIZZError fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                notifyProcessFizzErrorAck(fizzError, ack);
                process = false;
            } else {
                // The request must be a FIZZRequestImpl so the socket error can be stored on it
                // below.
                FIZZRequestImpl requestImpl = (FIZZRequestImpl) fizzRequest;
                if (fizzRequest.getError() != null) {
                    FIZZLog.e("Invalid Request");
                    FIZZClientEventsManager.sendAck(ack, fizzRequest, fizzRequest.getError());
                    process = false;
                } else if (!mConnectionManager.isSocketConnected()) {
                    IFIZZError fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorNoAckResponse, mInternalFizzId);
                    requestImpl.setError(fizzError);
                    FIZZClientEventsManager.sendAck(ack, fizzRequest, fizzRequest.getError());
                    process = false;
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            process = false;
        }
        return process;
    }

    /**
     * Same gate as the overload above, for data-model requests; the cast target is
     * FIZZDataModelRequestImpl.
     */
    boolean processRequest(IFIZZDataModelRequest fizzRequest, FIZZAck ack) {
        boolean process = true;
        try {
            if (fizzRequest == null) {
                FIZZLog.e("CRITICAL ASSERT ERROR: request object is null");
                IFIZZError fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeInvalidParams, mInternalFizzId);
                notifyProcessFizzErrorAck(fizzError, ack);
                process = false;
            } else {
                FIZZDataModelRequestImpl requestImpl = (FIZZDataModelRequestImpl) fizzRequest;
                if (fizzRequest.getError() != null) {
                    FIZZLog.e("Invalid Request");
                    FIZZClientEventsManager.sendAck(ack, fizzRequest, fizzRequest.getError());
                    process = false;
                } else if (!mConnectionManager.isSocketConnected()) {
                    IFIZZError fizzError = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorNoAckResponse, mInternalFizzId);
                    requestImpl.setError(fizzError);
                    FIZZClientEventsManager.sendAck(ack, fizzRequest, fizzRequest.getError());
                    process = false;
                }
            }
        } catch (Exception ex) {
            FIZZLog.e(ex);
            process = false;
        }
        return process;
    }

    /*
        ROOM CREATION REQUESTS
     */

    public IFIZZCreateRoomRequest createPrivateChatRoomCreationRequest(String userId) {
        // Forwards to the room manager, which builds the private chat creation request for that
        // user.
        return mRoomManager.createPrivateChatRoomCreationRequest(userId);
    }


    public IFIZZCreateRoomRequest createChatRoomCreationRequest(String roomName, FIZZDefines.FIZZRoomPrivacySetting settings, ArrayList memberList, String password, IFIZZAvatarInfo avatar, int userRoomLimit) {
        // Forwards all room settings unchanged; any checks on name, password or limit happen in
        // the room manager.
        return mRoomManager.createChatRoomCreationRequest(roomName, settings, memberList, password, avatar, userRoomLimit);
    }

    public void processChatRoomCreationRequest(IFIZZCreateRoomRequest createRoomRequest, FIZZAck<IFIZZCreateRoomRequest> ack) {
        // Sends the creation request; the room manager reports the result through ack.
        mRoomManager.processChatRoomCreationRequest(createRoomRequest, ack);
    }

    public IFIZZFetchUserProfilesRequest createFetchUserProfilesRequest(List<String> userIds) {
        // Builds a request for the profiles of the given user ids.
        return mProfileManager.createFetchUserProfilesRequest(userIds);
    }

    public void processFetchUserProfilesRequest(IFIZZFetchUserProfilesRequest fizzDataModelRequest, FIZZAck<IFIZZFetchUserProfilesRequest> ack) {
        mProfileManager.processFetchUserProfilesRequest(fizzDataModelRequest, ack);
    }

    /**
     * Answered by the room manager from what it holds for that room.
     */
    public boolean isRoomHistoryAvailable(String roomId) {
        return mRoomManager.isRoomHistoryAvailable(roomId);
    }

    /**
     * Handled by the fetch-action-history manager rather than the room manager; the boolean comes
     * from that manager.
     */
    public boolean fetchRoomHistory(String roomId) {
        return mFetchActionHistoryManager.fetchRoomHistory(roomId);
    }

    /*
        ACTIONS REQUESTS
     */

    public IFIZZDataModelRequest<IFIZZChatMessageAction> createChatMessageSendRequest(String message, String roomId) {
        // Each create method in this section builds an action request in the action manager, and
        // the matching process method sends it and reports through ack.
        return mActionManager.createChatMessageSendRequest(message, roomId);
    }

    public void processChatMessageSendRequest(IFIZZDataModelRequest<IFIZZChatMessageAction> fizzDataModelRequest, FIZZAck<IFIZZDataModelRequest<IFIZZChatMessageAction>> ack) {
        mActionManager.processChatMessageSendRequest(fizzDataModelRequest, ack);
    }

    public IFIZZDataModelRequest<IFIZZStickerAction> createStickerSendRequest(String stickerId, String roomId) {
        return mActionManager.createStickerSendRequest(stickerId, roomId);
    }

    public void processStickerSendRequest(IFIZZDataModelRequest<IFIZZStickerAction> stickerRequest, FIZZAck<IFIZZDataModelRequest<IFIZZStickerAction>> ack) {
        mActionManager.processStickerSendRequest(stickerRequest, ack);
    }

    public IFIZZDataModelRequest<IFIZZCustomAction> createCustomActionSendRequest(String data, String roomId) {
        return mActionManager.createCustomActionSendRequest(data, roomId);
    }

    public void processCustomActionSendRequest(IFIZZDataModelRequest<IFIZZCustomAction> customAction, FIZZAck<IFIZZDataModelRequest<IFIZZCustomAction>> ack) {
        mActionManager.processCustomActionSendRequest(customAction, ack);
    }

    public IFIZZDataModelRequest<IFIZZKickUserAction> createKickUserRequest(String userId, String roomId) {
        return mActionManager.createKickUserRequest(userId, roomId);
    }

    public void processKickUserRequest(IFIZZDataModelRequest<IFIZZKickUserAction> fizzDataModelRequest, FIZZAck<IFIZZDataModelRequest<IFIZZKickUserAction>> ack) {
        mActionManager.processKickUserRequest(fizzDataModelRequest, ack);
    }

    public IFIZZDataModelRequest<IFIZZLeaveRoomAction> createLeaveRoomActionRequest(String roomId) {
        return mActionManager.createLeaveRoomActionRequest(roomId);
    }

    public void processLeaveRoomActionRequest(IFIZZDataModelRequest<IFIZZLeaveRoomAction> fizzDataModelRequest, FIZZAck<IFIZZDataModelRequest<IFIZZLeaveRoomAction>> ack) {
        mActionManager.processLeaveRoomActionRequest(fizzDataModelRequest, ack);
    }

    public IFIZZDataModelRequest<IFIZZCancelRoomInviteAction> createCancelRoomInviteRequest(String userId, String roomId) {
        return mActionManager.createCancelRoomInviteRequest(userId, roomId);
    }

    public void processCancelRoomInviteRequest(IFIZZDataModelRequest<IFIZZCancelRoomInviteAction> fizzDataModelRequest, FIZZAck<IFIZZDataModelRequest<IFIZZCancelRoomInviteAction>> ack) {
        mActionManager.processCancelRoomInviteRequest(fizzDataModelRequest, ack);
    }

    public IFIZZDataModelRequest<IFIZZRoomInviteAction> createSendRoomInviteRequest(String userId, String roomId) {
        return mActionManager.createSendRoomInviteRequest(userId, roomId);
    }

    public void processSendRoomInviteRequest(IFIZZDataModelRequest<IFIZZRoomInviteAction> fizzDataModelRequest, FIZZAck<IFIZZDataModelRequest<IFIZZRoomInviteAction>> ack) {
        mActionManager.processSendRoomInviteRequest(fizzDataModelRequest, ack);
    }

    /**
     * Capitalized alias that calls the same action-manager method as
     * createCustomActionSendRequest.
     */
    public IFIZZDataModelRequest<IFIZZCustomAction> CreateCustomActionSendRequest(String customData, String roomId) {
        return mActionManager.createCustomActionSendRequest(customData, roomId);
    }

    /**
     * Capitalized alias that calls the same action-manager method as
     * processCustomActionSendRequest.
     */
    public void ProcessCustomActionSendRequest(IFIZZDataModelRequest<IFIZZCustomAction> customActionRequest, FIZZAck<IFIZZDataModelRequest<IFIZZCustomAction>> ack) {
        mActionManager.processCustomActionSendRequest(customActionRequest, ack);
    }

    /**
     * The room-settings create methods below differ only in which setting they change; all are
     * sent through processUpdateRoomSettingsRequest.
     */
    public IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomPrivacySettingsRequest(FIZZDefines.FIZZRoomPrivacySetting fizzRoomPrivacySetting, String roomId) {
        return mActionManager.createUpdateRoomPrivacySettingsRequest(fizzRoomPrivacySetting, roomId);
    }

    public IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomNameRequest(String newName, String roomId) {
        return mActionManager.createUpdateRoomNameRequest(newName, roomId);
    }

    public IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomAvatarRequest(IFIZZAvatarInfo avatarInfo, String roomId) {
        return mActionManager.createUpdateRoomAvatarRequest(avatarInfo, roomId);
    }

    public IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomUserLimitRequest(int newLimit, String roomId) {
        return mActionManager.createUpdateRoomUserLimitRequest(newLimit, roomId);
    }

    public IFIZZDataModelRequest<IFIZZRoomSettingsAction>  createUpdateRoomPasswordRequest(String newPassword, FIZZDefines.FIZZRoomPrivacySetting roomSetting, String roomId) {
        // Takes the privacy setting together with the new password and forwards both to the action
        // manager.
        return mActionManager.createUpdateRoomPasswordRequest(newPassword, roomSetting, roomId);
    }

    public void processUpdateRoomSettingsRequest(IFIZZDataModelRequest<IFIZZRoomSettingsAction> fizzDataModelRequest, FIZZAck<IFIZZDataModelRequest<IFIZZRoomSettingsAction>> ack) {
        mActionManager.processUpdateRoomSettingsRequest(fizzDataModelRequest, ack);
    }

    public IFIZZJoinRoomRequest createJoinRoomRequest(String roomId) {
        // The overload with a password is for rooms that need one; the transient variant builds a
        // join for a transient room.
        return mRoomManager.createJoinRoomRequest(roomId);
    }

    public IFIZZJoinRoomRequest createJoinRoomRequest(String roomId, String password) {
        return mRoomManager.createJoinRoomRequest(roomId, password);
    }

    public IFIZZJoinRoomRequest createJoinTransientRoomRequest(String roomId) {
        return mRoomManager.createJoinTransientRoomRequest(roomId);
    }


    public void processJoinRoomRequest(IFIZZJoinRoomRequest joinRoomRequest, FIZZAck<IFIZZJoinRoomRequest> ack) {
        // Unlike the other process methods, this passes an extra true flag to the room manager.
        mRoomManager.processJoinRoomRequest(joinRoomRequest, ack, true);
    }

    public IFIZZLeaveRoomRequest createLeaveRoomRequest(String roomId) {
        return mRoomManager.createLeaveRoomRequest(roomId);
    }

    /**
     * Chooses a path by the local room. An unknown room or a transient room goes to the
     * transient-leave path. Any other room is left through a leave-room action, and its ack is
     * wrapped so the caller gets back its own leaveRoomRequest with the action's error.
     * leaveRoomRequest must be non-null.
     */
    public void processLeaveRoomRequest(final IFIZZLeaveRoomRequest leaveRoomRequest, final FIZZAck<IFIZZLeaveRoomRequest> ack) {
        IFIZZRoom room = getRoom(leaveRoomRequest.getRoomId());
        if (room == null || room.getType() == FIZZDefines.FIZZRoomType.RoomTypeTransient) {
            mRoomManager.processLeaveTransientRoomRequest(leaveRoomRequest, ack);
        } else {
            final IFIZZDataModelRequest<IFIZZLeaveRoomAction> request = createLeaveRoomActionRequest(leaveRoomRequest.getRoomId());

            processLeaveRoomActionRequest(request, new FIZZAck<IFIZZDataModelRequest<IFIZZLeaveRoomAction>>() {
                @Override
                public void onResult(IFIZZDataModelRequest<IFIZZLeaveRoomAction> request, IFIZZError error) {
                    // The caller's original request is returned, not the internal action request
                    // built above.
                    ack.onResult(leaveRoomRequest, error);
                }
            });
        }


    }

    public IFIZZUpdateProfileRequest createUpdateProfileNickRequest(String nick) {
        // Each of these builds a profile update request for one field (nick, mood or avatar), sent
        // through processUpdateProfileRequest.
        return mProfileManager.createUpdateProfileNickRequest(nick);
    }

    public IFIZZUpdateProfileRequest createUpdateProfileMoodRequest(String status) {
        return mProfileManager.createUpdateProfileMoodRequest(status);
    }

    public IFIZZUpdateProfileRequest createUpdateProfileAvatarRequest(IFIZZAvatarInfo avatarInfo) {
        return mProfileManager.createUpdateProfileAvatarRequest(avatarInfo);
    }

    public void processUpdateProfileRequest(IFIZZUpdateProfileRequest updateProfileRequest, FIZZAck<IFIZZUpdateProfileRequest> ack) {
        mProfileManager.processUpdateProfileRequest(updateProfileRequest, ack);
    }

    public IFIZZDeleteRoomRequest createDeleteRoomRequest(String roomId) {
        // Builds the delete request in the room manager; processDeleteRoomRequest sends it.
        return mRoomManager.createDeleteRoomRequest(roomId);
    }

    public void processDeleteRoomRequest(IFIZZDeleteRoomRequest deleteRoomRequest, FIZZAck<IFIZZDeleteRoomRequest> ack) {
        mRoomManager.processDeleteRoomRequest(deleteRoomRequest, ack);
    }

    /**
     * Answers the ack stored on the request with the request's own error; the request must be a
     * FIZZRequestImpl. The callback is passed on to FIZZClientEventsManager.sendAck with them.
     */
    void notifyServerFizzRequestAck(IFIZZRequest fizzRequest, FIZZRunnable callback) {
        FIZZRequestImpl requestImpl = (FIZZRequestImpl) fizzRequest;
        FIZZAck ack = requestImpl.getAck();
        IFIZZError error = fizzRequest.getError();
        FIZZClientEventsManager.sendAck(ack, fizzRequest, error, callback);
    }

    /**
     * Same as above without a callback.
     */
    void notifyServerFizzRequestAck(IFIZZRequest fizzRequest) {
        FIZZRequestImpl requestImpl = (FIZZRequestImpl) fizzRequest;
        FIZZAck ack = requestImpl.getAck();
        IFIZZError error = fizzRequest.getError();
        FIZZClientEventsManager.sendAck(ack, fizzRequest, error);
    }

    /**
     * Data-model version; the request must be a FIZZDataModelRequestImpl.
     */
    void notifyServerFizzRequestAck(IFIZZDataModelRequest fizzRequest) {
        FIZZDataModelRequestImpl requestImpl = (FIZZDataModelRequestImpl) fizzRequest;
        FIZZAck ack = requestImpl.getAck();
        IFIZZError error = fizzRequest.getError();
        FIZZClientEventsManager.sendAck(ack, fizzRequest, error);
    }

    /**
     * Same body as notifyServerFizzRequestAck: the ack and error are read from the request.
     */
    void notifyProcessFizzRequestAck(IFIZZRequest fizzRequest) {
        FIZZRequestImpl requestImpl = (FIZZRequestImpl) fizzRequest;
        FIZZAck ack = requestImpl.getAck();
        IFIZZError error = fizzRequest.getError();
        FIZZClientEventsManager.sendAck(ack, fizzRequest, error);
    }

    /**
     * Data-model version of the method above.
     */
    void notifyProcessFizzRequestAck(IFIZZDataModelRequest fizzRequest) {
        FIZZDataModelRequestImpl requestImpl = (FIZZDataModelRequestImpl) fizzRequest;
        FIZZAck ack = requestImpl.getAck();
        IFIZZError error = fizzRequest.getError();
        FIZZClientEventsManager.sendAck(ack, fizzRequest, error);
    }

    /**
     * Used when there is no request object to return, as when processRequest receives null.
     */
    private void notifyProcessFizzErrorAck(IFIZZError fizzError, FIZZAck ack) {
        FIZZClientEventsManager.sendAck(ack, fizzError);
    }

    public void addProfileListener(IFIZZProfileListener listener) {
        // Forwards to the profile manager.
        mProfileManager.addProfileListener(listener);
    }

    public void removeProfileListener(IFIZZProfileListener listener) {
        mProfileManager.removeProfileListener(listener);
    }

    public void addRoomListener(IFIZZRoomListener listener) {
        // Room listeners go to the room manager, like the room-action listeners above.
        mRoomManager.addRoomListener(listener);
    }

    public void removeRoomListener(IFIZZRoomListener listener) {
        mRoomManager.removeRoomListener(listener);
    }

    // relationship request
    public IFIZZChangeRelationshipRequest createSendFriendRequest(String userId) {
        // Each create method here builds one kind of relationship change for a user id in the
        // relationship manager; all are sent through processChangeRelationshipRequest.
        return mRelationshipManager.createSendFriendRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createAcceptFriendRequest(String userId) {
        return mRelationshipManager.createAcceptFriendRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createRejectFriendRequest(String userId) {
        return mRelationshipManager.createRejectFriendRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createCancelFriendRequest(String userId) {
        return mRelationshipManager.createCancelFriendRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createUnFriendUserRequest(String userId) {
        return mRelationshipManager.createUnFriendUserRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createAddFavouriteFriendRequest(String userId) {
        return mRelationshipManager.createAddFavouriteFriendRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createRemoveFavouriteFriendRequest(String userId) {
        return mRelationshipManager.createRemoveFavouriteFriendRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createFollowUserRequest(String userId) {
        return mRelationshipManager.createFollowUserRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createUnFollowUserRequest(String userId) {
        return mRelationshipManager.createUnFollowUserRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createBlockUserRequest(String userId) {
        return mRelationshipManager.createBlockUserRequest(userId);
    }

    public IFIZZChangeRelationshipRequest createUnBlockUserRequest(String userId) {
        return mRelationshipManager.createUnBlockUserRequest(userId);
    }

    public IFIZZRelationshipList getRelationshipList(FIZZDefines.FIZZRelationshipListType type) {
        // Returns the relationship manager's list of the given type.
        return mRelationshipManager.getRelationshipList(type);
    }

    public boolean isUserInRelationshipList(String userId, FIZZDefines.FIZZRelationshipListType type) {
        // Answered from the relationship manager's local lists.
        return mRelationshipManager.isUserInRelationshipList(userId, type);
    }

    public void processChangeRelationshipRequest(IFIZZChangeRelationshipRequest fizzDataModelRequest, FIZZAck<IFIZZChangeRelationshipRequest> ack) {
        mRelationshipManager.processChangeRelationshipRequest(fizzDataModelRequest, ack);
    }

    // relationship listener
    public void addRelationshipListener(IFIZZRelationshipListener listener) {
        mRelationshipManager.addRelationshipListener(listener);
    }

    public void removeRelationshipListener(IFIZZRelationshipListener listener) {
        mRelationshipManager.removeRelationshipListener(listener);
    }

    // Pending request
    public IFIZZUpdatePendingJoinRoomRequest createAcceptPendingJoinRoomRequest(IFIZZPendingJoinRoomRequestInfo pendingJoinRoomRequestInfo) {
        // Accept and reject both build an update of a pending join request;
        // processUpdatePendingJoinRoomRequest sends it.
        return mRequestManager.createAcceptPendingJoinRoomRequest(pendingJoinRoomRequestInfo);
    }

    public IFIZZUpdatePendingJoinRoomRequest createRejectPendingJoinRoomRequest(IFIZZPendingJoinRoomRequestInfo joinRoomRequest) {
        return mRequestManager.createRejectPendingJoinRoomRequest(joinRoomRequest);
    }

    public void processUpdatePendingJoinRoomRequest(IFIZZUpdatePendingJoinRoomRequest fizzDataModelRequest, FIZZAck<IFIZZUpdatePendingJoinRoomRequest> ack) {
        mRequestManager.processUpdatePendingJoinRoomRequest(fizzDataModelRequest, ack);
    }

    /**
     * ******************************************************
     * SDK Core : TRANSLATION METHODS
     *******************************************************
     * */

    // Setups:
    private void setupTranslationMeta() {
        // The chat language is chosen before the translation manager sets up its properties.
        setupChatLangOnLoad();
        mTranslationManager.setUpProperties();
    }

    /**
     * Chooses the starting chat language: the one updateChatLanguage stored under "chat_lang", or
     * else the device language. updateChatLanguage does not run here, so nothing is persisted.
     */
    private void setupChatLangOnLoad() {
        FIZZDefines.FIZZChatLanguage currLangIdx = FIZZUtil.getChatLanguageByDeviceLanguage(this);
        currLangIdx = FIZZDefines.FIZZChatLanguage.getEnum(mFizzPreferencesManager.getInt("chat_lang", currLangIdx.getValue()));
        // Turns the chosen enum into the language object that getChatLanguage returns.
        mChatLanguage = FIZZDefines.FIZZChatLanguage.getFizzLanguageByCode(currLangIdx);
    }

    // APP HELPERS FOR TRANSLATIONS:

    public ArrayList<IFIZZLanguage> getSupportedChatLanguages() {
        // Keeps the order of getSupportedLanguages and skips any enum with no language object, so
        // the list can be shorter than the supported enums.
        ArrayList<IFIZZLanguage> fizzLanguages = new ArrayList<>();
        ArrayList<FIZZDefines.FIZZChatLanguage> supportedLanguage = FIZZDefines.FIZZChatLanguage.getSupportedLanguages();

        for (FIZZDefines.FIZZChatLanguage chatEnum : supportedLanguage) {
            IFIZZLanguage language = FIZZDefines.FIZZChatLanguage.getFizzLanguageByCode(chatEnum);
            if (language != null) {
                fizzLanguages.add(language);
            }
        }

        return fizzLanguages;
    }

    public ArrayList<String> getSupportedLocales() {
        // Locale strings come straight from the chat language enum.
        return FIZZDefines.FIZZChatLanguage.getFizzSupportedLocales();
    }

    /**
     * Ignores null and the object already in use. The comparison is by reference, so an equal but
     * distinct object is applied again. The translation target is set before the enum value is
     * stored under "chat_lang", which setupChatLangOnLoad reads on the next load.
     */
    public void updateChatLanguage(IFIZZLanguage fizzLang) {
        if (fizzLang != null && fizzLang != mChatLanguage) {
            mChatLanguage = fizzLang;
            mTranslationManager.setTargetLanguage(fizzLang.getCode());

            int chatLangEnumVal = fizzLang.getLangType().getValue();
            mFizzPreferencesManager.putInt("chat_lang", chatLangEnumVal);
        }
    }

    public void setAutoTranslation(boolean autoTranslate, FIZZErrorAck ack){
        // Forwards to the translation manager, which reports the result through ack.
        mTranslationManager.setAutoTranslation(autoTranslate,ack);
    }

    public boolean isAutoTranslationEnabled(){
        return mTranslationManager.isAutoTranslationEnabled();
    }

    public boolean isTranslatableChatMessageAction(IFIZZChatMessageAction message) {
        // Answered by the translation manager.
        return mTranslationManager.isTranslatableChatMessageAction(message);
    }

    // TRANSLATION:
    public IFIZZDataModelRequest<IFIZZChatMessageAction> createTranslateMessageRequest(IFIZZChatMessageAction message) {
        // Builds the translation request; processTranslateMessageRequest sends it.
        return mTranslationManager.createTranslateMessageRequest(message);
    }

    public void processTranslateMessageRequest(IFIZZDataModelRequest<IFIZZChatMessageAction> translateRequest, FIZZAck<IFIZZDataModelRequest<IFIZZChatMessageAction>> ack) {
        mTranslationManager.processTranslateMessageRequest(translateRequest, ack);
    }

    /**
     * Gives the translated actions to the room manager.
     */
    void onTranslateChatActionSuccess(List<IFIZZChatMessageAction> actions) {
        mRoomManager.onTranslateChatActionSuccess(actions);
    }

    void onTranslateChatActionFailed(String error) {

    }

    /**
     * Sticker and topic data is read from the topics manager.
     */
    public List<IFIZZStickerPackItem> getStickerPacks(){
        return getTopicsManager().getStickerPacks();
    }

    public IFIZZSticker getSticker(String stickerId){
        return getTopicsManager().getSticker(stickerId);
    }

    public void fetchStickers(String stickerPackId, FIZZAck<List<IFIZZSticker>> ack) {
        // Fetches the stickers of one pack; the result arrives through ack.
        getTopicsManager().fetchStickers(stickerPackId, ack);
    }

    public List<String> getTopicTitles(){
        return getTopicsManager().getPublicTopicTitles();
    }
    public List<IFIZZTopicItem> getItemsForTopic(String topicTitle){
        return getTopicsManager().getItemsForTopic(topicTitle);
    }

    // Room Update
    public IFIZZUpdateJoinRoomRequest createRejectJoinRoomInviteRequest(String roomId) {
        // Reject, cancel and accept each build an update of the user's own join state for a room;
        // processUpdateJoinRoomRequest sends it.
        return mRoomManager.createRejectJoinRoomInviteRequest(roomId);
    }

    public IFIZZUpdateJoinRoomRequest createCancelJoinRoomRequest(String roomId) {
        return mRoomManager.createCancelJoinRoomRequest(roomId);
    }

    public IFIZZUpdateJoinRoomRequest createAcceptJoinRoomInviteRequest(String roomId) {
        return mRoomManager.createAcceptJoinRoomInviteRequest(roomId);
    }

    public void processUpdateJoinRoomRequest(IFIZZUpdateJoinRoomRequest updateJoinRoomRequest, FIZZAck<IFIZZUpdateJoinRoomRequest> ack) {
        mRoomManager.processUpdateJoinRoomRequest(updateJoinRoomRequest, ack);
    }

    /**
     * fizzObject must be non-null; its object id is the key that getCachedFizzObject takes.
     */
    public void cachedFizzObject(IFIZZObject fizzObject) {
        mCachedObjectManager.putFizzObject(fizzObject.getObjectId(), fizzObject);
    }

    // Generic method to return consumer specific object
    public <T> T getCachedFizzObject(String id, Class<T> typeClass) {
        // The cached object manager returns the object for that id as the given class.
        return mCachedObjectManager.getFIZZObject(id, typeClass);
    }

    /**
     * mSDKConfig is set only inside initialize's background task, so a call made just after
     * initialize can still get ErrorCodeSDKNotInitialized. In that case the ack is wrapped in a
     * one-element list and answered with a null status and the error.
     */
    public void fetchFizzStatus(final FIZZStatusAck ack) {
        if (mSDKConfig == null) {
            IFIZZError error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorCodeSDKNotInitialized, mInternalFizzId);
            // The anonymous ArrayList subclass with an instance initializer builds a list holding
            // just this ack.
            FIZZClientEventsManager.sendServerStatusAck(new ArrayList<FIZZStatusAck>() {
                {
                    add(ack);
                }
            }, null, error);
        } else {
            mMaintenanceManager.fetchFizzStatus(ack);
        }
    }

    /**
     * Loads the action history segments, then reports the loaded profile to the server; the reply
     * is handled by profileFetched.
     */
    void onLoadDBFizzRooms() {
        getFizzManager().getHistorySegmentManager().loadActionHistorySegments();
        notifyServerProfileLoaded();
    }
}
