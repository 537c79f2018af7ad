package com.syravel.sdk.core.sdkinterface;

import com.syravel.sdk.core.actions.cancelroominvite.IFIZZCancelRoomInviteAction;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.actions.custom.IFIZZCustomAction;
import com.syravel.sdk.core.actions.kickuser.IFIZZKickUserAction;
import com.syravel.sdk.core.actions.leaveroom.IFIZZLeaveRoomAction;
import com.syravel.sdk.core.actions.roominvite.IFIZZRoomInviteAction;
import com.syravel.sdk.core.actions.roomsettings.IFIZZRoomSettingsAction;
import com.syravel.sdk.core.actions.sticker.IFIZZStickerAction;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.IFIZZObject;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.managers.FIZZUserManager;
import com.syravel.sdk.core.models.appmeta.IFIZZAppMeta;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.language.IFIZZLanguage;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;
import com.syravel.sdk.core.models.relationships.IFIZZRelationshipList;
import com.syravel.sdk.core.models.room.IFIZZPendingJoinRoomRequestInfo;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.models.topic.IFIZZSticker;
import com.syravel.sdk.core.models.topic.IFIZZStickerPackItem;
import com.syravel.sdk.core.models.topic.IFIZZTopicItem;
import com.syravel.sdk.core.requests.IFIZZDataModelRequest;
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
import com.syravel.sdk.platform.FIZZContextPlatform;

import java.util.ArrayList;
import java.util.List;

// Static public API; every call is forwarded to the FIZZManager of the UI client user.
public class FIZZSDK {
    /**
     * -1 means no manager has been created yet. Only getInstance assigns this field, so after the
     * first call every later call in the process resolves to the same manager id.
     */
    private static int UIClientInternalFizzId = -1;

    // Creates the manager on first use and looks it up by its internal id afterwards.
    private static synchronized FIZZManager getInstance() {
        // Every public method routes through here. Calling any of them, even a getter before
        // initialize, creates the manager on first use.
        FIZZManager fizzManager;

        // Checking the id rather than caching the manager keeps FIZZUserManager as the single
        // owner of manager instances. This class holds only the lookup key.
        if (UIClientInternalFizzId == -1)
        {
            // Creation happens only on this branch, so exactly one manager is created for the UI
            // client for as long as the id is kept.
            fizzManager = FIZZUserManager.getInstance().createFizzManagerForUser();
            // The id must be stored right after creation. Otherwise the next call would see -1
            // again and create a second manager, splitting listeners and state between the two.
            UIClientInternalFizzId = fizzManager.getInternalFizzId();
        }
        else
        {
            // Listeners, caches and connection state added through earlier calls live on this
            // manager, which is why the same id is reused here.
            fizzManager = FIZZUserManager.getInstance().getFizzManagerForUser(UIClientInternalFizzId);
        }

        return fizzManager;
    }

    // region --- Initialization and System ---
    /**
     * Returns the current version of the SDK.
     *
     * @return The version of the SDK.
     */
    public static String getSDKVersion() {
        return "0.5.14";
    }

    /**
     * This function initializes the SDK and connects in asynchronous manner.
     *
     * @param config Contains the settings regarding application specific info for this app.
     *
     * @param errorBlock Called in case of an error.
     *
     * @param context - the platform context that should be used to display a view for user authorization.
     */
    public static void initialize(FIZZContextPlatform context, FIZZSDKConfig config, FIZZErrorAck errorBlock) {
        // initialize runs on the manager obtained through getInstance, so the listeners and
        // settings applied to the UI client's manager before this call stay in effect afterwards.
        FIZZSDK.getInstance().initialize(context, config, errorBlock);
    }

    public static FIZZDefines.FIZZInitializationState getInitializationState() {
        // This goes through getInstance like every other call, so asking for the state before
        // initialize still creates the manager.
        return FIZZSDK.getInstance().getInitializationState();
    }

    /**
     * Disconnects SDK from the FIZZ provider.
     *
     * @return boolean Return value indicates state of disconnect
     */
    public static boolean disconnect() {
        // Disconnecting leaves UIClientInternalFizzId untouched. A later initialize or any other
        // call therefore works on the same manager and keeps its registered listeners.
        return FIZZSDK.getInstance().disconnect();
    }

    /**
     * Sets the log level of the SDK.
     *
     * @param level A log level.
     */
    public static void setLogLevel(FIZZLog.FizzLogLevel level){
        FIZZSDK.getInstance().setLogLevel(level);
    }
    // endregion --- Initialization and System ---


    // region --- Connection ---
    /**
     * Returns true if connection to FIZZ is established.
     *
     * @return Returns boolean result
     */
    public static boolean isConnected() {
        return FIZZSDK.getInstance().isConnected();
    }
    // endregion --- Connection ---


    // region --- Listeners ---
    /**
     * Adds object that implements IFIZZConnectionListener to subscribers list,
     * i.e. it will receive events regarding connection lifecycle.
     *
     * @param listener Object that implements IFIZZConnectionListener
     */
    public static void addConnectionListener(IFIZZConnectionListener listener) {
        // All add and remove listener calls go to the same manager. A listener must be removed
        // through the matching remove method to stop receiving that manager's events.
        FIZZSDK.getInstance().addConnectionListener(listener);
    }

    /**
     * Removes object that implements IFIZZConnectionListener from subscribers list
     *
     * @param listener Object that implements IFIZZConnectionListener
     */
    public static void removeConnectionListener(IFIZZConnectionListener listener) {
        FIZZSDK.getInstance().removeConnectionListener(listener);
    }
    
    /**
     * Adds object that implements IFIZZRoomListener to subscribers list,
     * i.e. it will receive events regarding room lifecycle.
     *
     * @param listener Object that implements IFIZZRoomListener
     */
    public static void addRoomListener(IFIZZRoomListener listener) {
        FIZZSDK.getInstance().addRoomListener(listener);
    }
    
    /**
     * Removes object that implements IFIZZRoomListener from subscribers list.
     *
     * @param listener Object that implements IFIZZRoomListener
     */
    public static void removeRoomListener(IFIZZRoomListener listener) {
        FIZZSDK.getInstance().removeRoomListener(listener);
    }
    
    /**
     * Adds object that implements IFIZZRoomActionListener to subscribers list,
     * i.e. it will receive events regarding room actions.
     *
     * @param listener Object that implements IFIZZRoomActionListener
     */
    public static void addRoomActionListener(IFIZZRoomActionListener listener) {
        FIZZSDK.getInstance().addRoomActionListener(listener);
    }
    
    /**
     * Removes object that implements IFIZZRoomActionListener from subscribers list.
     *
     * @param listener Object that implements IFIZZRoomActionListener
     */
    public static void removeRoomActionListener(IFIZZRoomActionListener listener) {
        FIZZSDK.getInstance().removeRoomActionListener(listener);
    }

    /**
     * Adds object that implements IFIZZProfileListener to subscribers list,
     * i.e. it will receive events regarding user profile.
     *
     * @param listener Object that implements IFIZZProfileListener
     */
    public static void addProfileListener(IFIZZProfileListener listener) {
        FIZZSDK.getInstance().addProfileListener(listener);
    }

    /**
     * Removes object that implements IFIZZProfileListener from subscribers list.
     *
     * @param listener Object that implements IFIZZProfileListener
     */
    public static void removeProfileListener(IFIZZProfileListener listener) {
        FIZZSDK.getInstance().removeProfileListener(listener);
    }

    /**
     * Adds object that implements IFIZZSearchListener to subscribers list,
     * i.e. it will receive search events.
     *
     * @param listener Object that implements IFIZZSearchListener
     */
    public static void addSearchListener(IFIZZSearchListener listener) {
        FIZZSDK.getInstance().addSearchListener(listener);
    }

    /**
     * Removes object that implements IFIZZSearchListener from subscribers list.
     *
     * @param listener Object that implements IFIZZSearchListener
     */
    public static void removeSearchListener(IFIZZSearchListener listener) {
        FIZZSDK.getInstance().removeSearchListener(listener);
    }

    /**
     * Adds object that implements IFIZZRelationshipListener to subscribers list,
     * i.e. it will receive events regarding relationships.
     *
     * @param listener Object that implements IFIZZRelationshipListener
     */
    public static void addRelationshipListener(IFIZZRelationshipListener listener) {
        FIZZSDK.getInstance().addRelationshipListener(listener);
    }

    /**
     * Removes object that implements IFIZZRelationshipListener from subscribers list.
     *
     * @param listener Object that implements IFIZZRelationshipListener
     */
    public static void removeRelationshipListener(IFIZZRelationshipListener listener) {
        FIZZSDK.getInstance().removeRelationshipListener(listener);
    }

    /**
     * Adds object that implements IFIZZIAMListener to subscribers list,
     * i.e. it will receive IAM events.
     *
     * @param listener Object that implements IFIZZIAMListener
     */
    public static void addIAMListener(IFIZZIAMListener listener) {
        FIZZSDK.getInstance().addIAMListener(listener);
    }

    /**
     * Removes object that implements IFIZZIAMListener from subscribers list.
     *
     * @param listener Object that implements IFIZZIAMListener
     */
    public static void removeIAMListener(IFIZZIAMListener listener) {
        FIZZSDK.getInstance().removeIAMListener(listener);
    }
    // endregion --- Listeners ---


    // region --- Me ---
    /**
     * Returns current user's id.
     *
     * @return String of current user's id
     */
    public static String getUserId() {
        return FIZZSDK.getInstance().getUserId();
    }

    /**
     * Return current user's mood.
     *
     * @return String of current user's mood.
     */
    public static String getUserMood() {
        return FIZZSDK.getInstance().getUserMood();
    }

    /**
     * Return current user's nick.
     *
     * @return String of current user's nick.
     */
    public static String getUserNick() {
        return FIZZSDK.getInstance().getUserNick();
    }

    /**
     * Returns true if current user is not registered (anonymous).
     *
     * @return Returns boolean result
     */
    public static boolean isAnonymousUser() {
        return FIZZSDK.getInstance().isAnonymousUser();
    }

    /**
     * Return current user's privileged status.
     *
     * @return boolean - is user privileged
     */
    public static boolean isPrivilegedUser() {
        return FIZZSDK.getInstance().isPrivilegedUser();
    }

    /**
     * Returns the app meta info.
     *
     * @return IFIZZAppMeta of the app
     */
    public static IFIZZAppMeta getAppMeta() {
        return FIZZSDK.getInstance().getAppMeta();
    }

    /**
     * Return current user's auto-translation status setting.
     *
     * @return boolean - current user's auto-translation setting
     */
    public static boolean isAutoTranslationEnabled() {
        return FIZZSDK.getInstance().isAutoTranslationEnabled();
    }

    /**
     * Returns whether the given ChatMessage is translatable or not.
     *
     * @return boolean - is the action translatable
     */
    public static boolean isTranslatableChatMessageAction(IFIZZChatMessageAction messageAction) {
        // Forwards the check only; the result depends on the manager's handling of the given
        // action.
        return FIZZSDK.getInstance().isTranslatableChatMessageAction(messageAction);
    }
        
    /**
     * Creates a request to translate the given ChatMessage.
     *
     * @return IFIZZDataModelRequest - chat message request
     */
    public static IFIZZDataModelRequest<IFIZZChatMessageAction> createTranslateMessageRequest(IFIZZChatMessageAction messageAction) {
        // Only builds the request. Nothing is translated until the request is passed to
        // processTranslateMessageRequest.
        return FIZZSDK.getInstance().createTranslateMessageRequest(messageAction);
    }

    /**
     * Process translate message request, callback call includes the request as a parameter.
     *
     */
    public static void processTranslateMessageRequest(IFIZZDataModelRequest<IFIZZChatMessageAction> fizzRequest, FIZZAck<IFIZZDataModelRequest<IFIZZChatMessageAction>> callback) {
        // The callback is handed the request it was given, so the caller reads the outcome from
        // that request.
        FIZZSDK.getInstance().processTranslateMessageRequest(fizzRequest, callback);
    }

    /**
     * Returns the user's current chat language.
     *
     * @return IFIZZLanguage of the current chat language.
     */
    public static IFIZZLanguage getChatLanguage() {
        return FIZZSDK.getInstance().getChatLanguage();
    }

    /**
     * Return the list of fizz languages that are supported by the SDK to be set as user's chat
     * language.
     *
     * @return ArrayList of IFIZZLanguage
     */
    public static ArrayList<IFIZZLanguage> getSupportedChatLanguages() {
        return FIZZSDK.getInstance().getSupportedChatLanguages();
    }

    /**
     * Sets FIZZ user's chat language.
     *
     * @param fizzLanguage The fizz language config to be set as user's current chat language.
     */
    public static void updateChatLanguage(IFIZZLanguage fizzLanguage) {
        FIZZSDK.getInstance().updateChatLanguage(fizzLanguage);
    }

    /**
     * Auto translate user messages for the rooms or not.
     *
     * @param enabled boolean if auto translation is set.
     * @param callback receives any possible error
     */
    public static void setAutoTranslation(boolean enabled, FIZZErrorAck callback) {
        FIZZSDK.getInstance().setAutoTranslation(enabled, callback);
    }
    // endregion --- Me ---


    // region --- Search ---
    /**
     * Creates a search request that can be processed by processSearchRequest method.
     *
     * @param query The query terms or id that we are searching for.
     * @param searchType The specific entity type we need to search with.
     *
     * @return IFIZZSearchRequest*
     */
    public static IFIZZSearchRequest createSearchRequest(String query, FIZZDefines.FIZZSearchType searchType) {
        // The numberPerPage is left to the manager here; the three-argument overload passes it
        // explicitly.
        return FIZZSDK.getInstance().createSearchRequest(query, searchType);
    }

    /**
     * Creates a search request that can be processed by processSearchRequest method.
     *
     * @param query The query terms or id that we are searching for.
     * @param searchType The specific entity type we need to search with.
     * @param numberPerPage The number of results that will be returned per page in the current search request.
     *
     * @return IFIZZSearchRequest*
     */
    public static IFIZZSearchRequest createSearchRequest(String query, FIZZDefines.FIZZSearchType searchType, int numberPerPage) {
        return FIZZSDK.getInstance().createSearchRequest(query, searchType, numberPerPage);
    }

    /**
     * Processes create request for search and receives the search results through the callback.
     * <p>
     * Note. Do perform two actions with {@link FIZZSDK#createSearchRequest} and {@link FIZZSDK#processSearchRequest}
     * to create searchRequest and run the search with that request
     *
     * @param searchRequest Search request object created with {@link FIZZSDK#createSearchRequest}
     * @param callback receives the processed request
     *
     */
    public static void processSearchRequest(IFIZZSearchRequest searchRequest, FIZZAck<IFIZZSearchRequest> callback)
    {
        // The request must come from createSearchRequest. This call only runs it, and the results
        // arrive through the callback.
        FIZZSDK.getInstance().processSearchRequest(searchRequest, callback);
    }

    /**
     * Gets the next page of the request search and callback is called with processed request.
     *
     * @param request
     * @param callback
     *
     */
    public static void searchNextPage(IFIZZSearchRequest request, FIZZAck<IFIZZSearchRequest> callback)
    {
        // Paging continues from the state held in the given request, so pass the request returned
        // by an earlier search rather than a new one.
        FIZZSDK.getInstance().searchNextPage(request, callback);
    }
    // endregion --- Search ---


    // region --- Pending Join Request ---
    /**
     * Creates a request that accepts the given pending join request
     */
    public static IFIZZUpdatePendingJoinRoomRequest createAcceptPendingJoinRoomRequest(IFIZZPendingJoinRoomRequestInfo pendingJoinRoomRequestInfo)
    {
        return FIZZSDK.getInstance().createAcceptPendingJoinRoomRequest(pendingJoinRoomRequestInfo);
    }

    /**
     * Creates a request that rejects the given pending join request
     */
    public static IFIZZUpdatePendingJoinRoomRequest createRejectPendingJoinRoomRequest(IFIZZPendingJoinRoomRequestInfo pendingJoinRoomRequestInfo)
    {
        return FIZZSDK.getInstance().createRejectPendingJoinRoomRequest(pendingJoinRoomRequestInfo);
    }

    /**
     * Processes the update request and fizz pending join room request callback ack must be provided
     *
     * @param fizzPendingJoinRoomRequest Fizz pending join room request action object
     * @param callback PendingJoinRequest callback
     */
    public static void processPendingJoinRoomRequest(IFIZZUpdatePendingJoinRoomRequest fizzPendingJoinRoomRequest, FIZZAck<IFIZZUpdatePendingJoinRoomRequest> callback)
    {
        // The public name differs from the manager method it calls,
        // processUpdatePendingJoinRoomRequest. The request should come from
        // createAcceptPendingJoinRoomRequest or createRejectPendingJoinRoomRequest.
        FIZZSDK.getInstance().processUpdatePendingJoinRoomRequest(fizzPendingJoinRoomRequest, callback);
    }

    /**
     * Returns array of all pending join room requests for the room with the given room id
     *
     * @param roomId Room id of pending join room request
     *
     * @return Array of pending join room request info object for room room id
     */
    public static ArrayList<IFIZZPendingJoinRoomRequestInfo> getPendingJoinRoomRequestInfoList(String roomId)
    {
        return FIZZSDK.getInstance().getPendingJoinRoomRequestInfoList(roomId);
    }

    /**
     * Returns array of all pending join room requests
     *
     * @return array of all pending join room request info objects
     */
    public static ArrayList<IFIZZPendingJoinRoomRequestInfo> getPendingJoinRoomRequestInfoList()
    {
        return FIZZSDK.getInstance().getPendingJoinRoomRequestInfoList();
    }
    // endregion --- Pending Join Request ---


    // region --- Update Join Room Request ---
    public static IFIZZUpdateJoinRoomRequest createRejectJoinRoomInviteRequest(String roomId)
    {
      // Builds a request to reject an invite to the given room. It has no effect until passed to
      // processUpdateJoinRoomRequest.
      return FIZZSDK.getInstance().createRejectJoinRoomInviteRequest(roomId);
    }

    /**
     * Builds a request to cancel a join request for the given room. It is sent only through
     * processUpdateJoinRoomRequest.
     */
    public static IFIZZUpdateJoinRoomRequest createCancelJoinRoomRequest(String roomId)
    {
        return FIZZSDK.getInstance().createCancelJoinRoomRequest(roomId);
    }

    /**
     * Builds a request to accept an invite to the given room. It is sent only through
     * processUpdateJoinRoomRequest.
     */
    public static IFIZZUpdateJoinRoomRequest createAcceptJoinRoomInviteRequest(String roomId)
    {
        return FIZZSDK.getInstance().createAcceptJoinRoomInviteRequest(roomId);
    }

    /**
     * Processes any of the three update join room requests above, and the callback receives the
     * same request object.
     */
    public static void processUpdateJoinRoomRequest(IFIZZUpdateJoinRoomRequest updateJoinRoomRequest, FIZZAck<IFIZZUpdateJoinRoomRequest> callback)
    {
        FIZZSDK.getInstance().processUpdateJoinRoomRequest(updateJoinRoomRequest, callback);
    }
    // endregion --- Update Join Room Request ---


    // region --- Create Room ---
    /**
     * Creates a ChatRoom creation request using the given parameters.
     *
     * @param roomName Name for the room
     * @param privacySetting Room privacy setting
     * @param userIds List of user ids to be invited in the room
     * @param password Optional room password
     * @param avatar Room avatar
     * @param userLimit Room user limit
     * @return IFIZZCreateRoomRequest*
     */
    public static IFIZZCreateRoomRequest createChatRoomCreationRequest(String roomName, FIZZDefines.FIZZRoomPrivacySetting privacySetting, ArrayList userIds, String password, IFIZZAvatarInfo avatar, int userLimit) {
        // userIds is a raw ArrayList and is forwarded as is, so its element type is not checked
        // here.
        return FIZZSDK.getInstance().createChatRoomCreationRequest(roomName, privacySetting, userIds, password, avatar, userLimit);
    }

    /**
     * Creates a private ChatRoom creation request using the given parameters
     *
     * @param userId UserId to create a private room with
     *
     * @return IFIZZCreateRoomRequest*
     */
    public static IFIZZCreateRoomRequest createPrivateChatRoomCreationRequest(String userId) {
        return FIZZSDK.getInstance().createPrivateChatRoomCreationRequest(userId);
    }

    /**
     * Request to process create room.
     *
     * @param request
     * @param callback
     */
    public static void processChatRoomCreationRequest(IFIZZCreateRoomRequest request, FIZZAck<IFIZZCreateRoomRequest> callback) {
        FIZZSDK.getInstance().processChatRoomCreationRequest(request, callback);
    }

    /**
     * Returns private room object for given user id
     *
     * @param userId String userId for getting private room
     *
     * @return IFIZZRoom*
     */
    public static IFIZZRoom getPrivateChatRoom(String userId) {
        return FIZZSDK.getInstance().getPrivateChatRoom(userId);
    }

    /**
     * Returns the user id of the private room partner for given private room
     *
     * @param fizzRoom of which room we are searching user
     *
     * @return String user id of the partner
     */
    public static String getPrivateChatRoomPartnerUserId(IFIZZRoom fizzRoom) {
        return FIZZSDK.getInstance().getPrivateChatRoomPartnerUserId(fizzRoom);
    }
    // endregion --- Create Room ---


    // region --- Room ---
    /**
     * Returns list of IFIZZRoom objects that are currently known to the system.
     *
     * @return List of IFIZZRoom objects
     */
    public static List<IFIZZRoom> getRooms() {
        return FIZZSDK.getInstance().getRooms();
    }

    /**
     * Returns list of IFIZZRoom objects of the specified room type that are currently known to the system.
     *
     * @return List of IFIZZRoom objects
     */
    public static List<IFIZZRoom> getRooms(FIZZDefines.FIZZRoomType roomType) {
        return FIZZSDK.getInstance().getRooms(roomType);
    }

    /**
     * Returns single IFIZZRoom object for the given key. Possibly it will return null.
     *
     * @param roomId Current room guid
     * @return IFIZZRoom object, or null
     */
    public static IFIZZRoom getRoom(String roomId) {
        // Callers must handle null, which is the result for a room the system does not know.
        return FIZZSDK.getInstance().getRoom(roomId);
    }

    /**
     *
     * @param roomType to fetch
     * @param roomFilterList of roomIds for filter
     * @return List of room ids
     */
    public static List<String> getRoomIds(FIZZDefines.FIZZRoomType roomType, FIZZRoomFilterList roomFilterList) {
        // Forwards both the type and the filter list unchanged, so any filtering rule is the
        // manager's.
        return FIZZSDK.getInstance().getRoomIds(roomType, roomFilterList);
    }
    // endregion --- Room ---


    // region ---Actions ---
    public static void markActionsAsRead(String roomId, List<String> actionIds) {
        // Forwards the room id and action ids with no result, so nothing tells the caller whether
        // the ids were marked.
        FIZZSDK.getInstance().markActionsAsRead(roomId, actionIds);
    }

    /**
     * The application can send custom messages to the other clients in the chat room.
     * This method creates the request to custom action send with specified message and
     * the request should be processed with processCustomActionSendRequest method and requires a callback to retrieve the result.
     *
     * @param customData String: The custom message data to be transmitted
     * @param roomId String: A room id in which message is transmitted
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZCustomAction> createCustomActionSendRequest(String customData, String roomId) {
        return FIZZSDK.getInstance().createCustomActionSendRequest(customData, roomId);
    }

    /**
     * Process create custom message action.
     *
     * @param fizzRequest Custom action object request upon which we're processing
     * @param callback Check if request produced any error
     */
    public static void processCustomActionSendRequest(IFIZZDataModelRequest<IFIZZCustomAction> fizzRequest, FIZZAck<IFIZZDataModelRequest<IFIZZCustomAction>> callback) {
        FIZZSDK.getInstance().processCustomActionSendRequest(fizzRequest, callback);
    }

    /**
     * The application can send text messages to the other clients in the chat room.
     * This method creates the request to send chat message with specified string message and
     * the request should be processed with processChatMessageSendRequest method and requires a callback to retrieve the result.
     *
     * @param messageText String: The message data to be transmitted
     * @param roomId  String: A room id in which message is transmitted
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZChatMessageAction> createChatMessageSendRequest(String messageText, String roomId) {
        return FIZZSDK.getInstance().createChatMessageSendRequest(messageText, roomId);
    }

    /**
     * Process create chat message action.
     *
     * @param fizzRequest Chat message action object request upon which we're processing
     * @param callback Information regarding errors
     */
    public static void processChatMessageSendRequest(IFIZZDataModelRequest<IFIZZChatMessageAction> fizzRequest, FIZZAck<IFIZZDataModelRequest<IFIZZChatMessageAction>> callback) {
        FIZZSDK.getInstance().processChatMessageSendRequest(fizzRequest, callback);
    }

    /**
     * The application can send stickers to the other clients in the chat room.
     * This method creates the request to send sticker with specified string sticker id and
     * the request should be processed with processStickerSendRequest method and requires a callback to retrieve the result.
     *
     * @param stickerId String containing the sticker id of sticker that is being transmitted
     * @param roomId String containing the room id where sticker is being transmitted
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZStickerAction> createStickerSendRequest(String stickerId, String roomId) {
        return FIZZSDK.getInstance().createStickerSendRequest(stickerId, roomId);
    }

    /**
     * Process sticker action request.
     *
     * @param fizzRequest Sticker action object request upon which we're processing
     * @param callback Information regarding errors
     */
    public static void processStickerSendRequest(IFIZZDataModelRequest<IFIZZStickerAction> fizzRequest, FIZZAck<IFIZZDataModelRequest<IFIZZStickerAction>> callback) {
        FIZZSDK.getInstance().processStickerSendRequest(fizzRequest, callback);
    }

    /**
     * Creates an action request that will kick a user from the room
     *
     * @param userId String user to be kicked out
     * @param roomId String id for room from where we need to kick user out
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZKickUserAction> createKickUserRequest(String userId, String roomId) {
        return FIZZSDK.getInstance().createKickUserRequest(userId, roomId);
    }

    /**
     * Process a request to kick user out from a room. Result is checked in the callback.
     *
     * @param fizzRequest Kick user action object request upon which we're processing
     * @param callback Information regarding errors
     */
    public static void processKickUserRequest(IFIZZDataModelRequest<IFIZZKickUserAction> fizzRequest, FIZZAck<IFIZZDataModelRequest<IFIZZKickUserAction>> callback) {
        FIZZSDK.getInstance().processKickUserRequest(fizzRequest, callback);
    }

    /**
     * Creates an action request that will make current user leave the room.
     *
     * @param roomId String id of the room to leave
     *
     * @return IFIZZDataModelRequest*
     *
     * NB: deprecated
     */
    @Deprecated
    public static IFIZZDataModelRequest<IFIZZLeaveRoomAction> createLeaveRoomActionRequest(String roomId) {
        // Still forwards to the manager, though marked deprecated. The createLeaveRoomRequest and
        // processLeaveRoomRequest pair further down also leaves a room.
        return FIZZSDK.getInstance().createLeaveRoomActionRequest(roomId);
    }

    /**
     * Process a request for leave room. Result is checked in the callback.
     *
     * @param fizzRequest Leave room action object request upon which we're processing
     * @param callback Information regarding success or not with leave room action
     *
     * @note deprecated
     */
    @Deprecated
    public static void processLeaveRoomActionRequest(IFIZZDataModelRequest<IFIZZLeaveRoomAction> fizzRequest, FIZZAck<IFIZZDataModelRequest<IFIZZLeaveRoomAction>> callback) {
        // Takes the request made by the deprecated createLeaveRoomActionRequest, and the callback
        // receives that same request.
        FIZZSDK.getInstance().processLeaveRoomActionRequest(fizzRequest, callback);
    }

    /**
     * Creates a cancel room invite request with userId and given roomId
     *
     * @param userId String user whose invite is cancelled
     * @param roomId String id for room of the invite
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZCancelRoomInviteAction> createCancelRoomInviteRequest(String userId, String roomId) {
        return FIZZSDK.getInstance().createCancelRoomInviteRequest(userId, roomId);
    }

    /**
     * Process created cancel room invite request
     *
     * @param fizzRequest Cancel room invite request created with createCancelRoomInviteRequest method
     * @param callback As usual information about any kind of error with request
     */
    public static void processCancelRoomInviteRequest(IFIZZDataModelRequest<IFIZZCancelRoomInviteAction> fizzRequest, FIZZAck<IFIZZDataModelRequest<IFIZZCancelRoomInviteAction>> callback) {
        FIZZSDK.getInstance().processCancelRoomInviteRequest(fizzRequest, callback);
    }

    /**
     * Creates a send room invite request with given room id and given user id
     *
     * @param userId String user to be invited to room
     * @param roomId String id for room where we need to invite user
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZRoomInviteAction> createSendRoomInviteRequest(String userId, String roomId) {
        return FIZZSDK.getInstance().createSendRoomInviteRequest(userId, roomId);
    }

    /**
     * Process created send room invite request
     *
     * @param fizzRequest Send room invite request created with createSendRoomInviteRequest method
     * @param callback As usual information about any kind of error with request
     */
    public static void processSendRoomInviteRequest(IFIZZDataModelRequest<IFIZZRoomInviteAction> fizzRequest, FIZZAck<IFIZZDataModelRequest<IFIZZRoomInviteAction>> callback) {
        FIZZSDK.getInstance().processSendRoomInviteRequest(fizzRequest, callback);
    }

    /**
     * Creates an action request that will update room privacy settings with given roomId
     *
     * @param privacySetting FIZZRoomPrivacySetting enum for privacy settings
     * @param roomId String id for room for which we need to update privacy settings
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomPrivacySettingsRequest(FIZZDefines.FIZZRoomPrivacySetting privacySetting, String roomId) {
        return FIZZSDK.getInstance().createUpdateRoomPrivacySettingsRequest(privacySetting, roomId);
    }

    /**
     * Creates an action request that will update room name with given roomId
     *
     * @param roomName String containing new room name
     * @param roomId String id for room for which we need to update room name
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomNameRequest(String roomName, String roomId) {
        return FIZZSDK.getInstance().createUpdateRoomNameRequest(roomName, roomId);
    }

    /**
     * Creates an action request that will update room avatar info with given roomId
     *
     * @param avatarInfo IFIZZAvatarInfo for new room avatar info
     * @param roomId Id for room for which we need to update room avatar
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomAvatarRequest(IFIZZAvatarInfo avatarInfo, String roomId) {
        return FIZZSDK.getInstance().createUpdateRoomAvatarRequest(avatarInfo, roomId);
    }

    /**
     * Creates an action request that will update room user limit for given room Id by given user limit
     *
     * @param userLimit Int user limit for given room
     * @param roomId id for room for which we need to update user limit to
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomUserLimitRequest(int userLimit, String roomId) {
        return FIZZSDK.getInstance().createUpdateRoomUserLimitRequest(userLimit, roomId);
    }

    /**
     * Creates an action request that will update room password for given room Id by given password
     *
     * @param password String for new room password
     * @param privacySetting FIZZRoomPrivacySetting enum room privacy setting
     * @param roomId String id for room for which we need to update password for
     *
     * @return IFIZZDataModelRequest*
     */
    public static IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomPasswordRequest(String password, FIZZDefines.FIZZRoomPrivacySetting privacySetting, String roomId) {
        return FIZZSDK.getInstance().createUpdateRoomPasswordRequest(password, privacySetting, roomId);
    }

    /**
     * Process given update request for room settings change
     *
     * @param fizzRequest Update room settings request created with createUpdateRoom*Request methods
     * @param callback As usual information about any kind of error with request
     */
    public static void processUpdateRoomSettingsRequest(IFIZZDataModelRequest<IFIZZRoomSettingsAction> fizzRequest, FIZZAck<IFIZZDataModelRequest<IFIZZRoomSettingsAction>> callback) {
        FIZZSDK.getInstance().processUpdateRoomSettingsRequest(fizzRequest, callback);
    }
    // endregion --- Actions ---


    // region --- Join Leave Room ---
    /**
     * Returns a JoinRoomRequest based on the roomId passed in.
     *
     * @param roomId to join
     *
     * @return Returns a JoinRoomRequest object
     */
    public static IFIZZJoinRoomRequest createJoinRoomRequest(String roomId) {
        return FIZZSDK.getInstance().createJoinRoomRequest(roomId);
    }

    /**
     * Returns a JoinRoomRequest based on specified password.
     *
     * @param roomId to join
     * @param roomPassword Current room password.
     *
     * @return IFIZZJoinRoomRequest*
     */
    public static IFIZZJoinRoomRequest createJoinRoomRequest(String roomId, String roomPassword) {
        return FIZZSDK.getInstance().createJoinRoomRequest(roomId, roomPassword);
    }

    /**
     * Create a request to join transient room with specified room id.
     *
     * @param roomId to join
     *
     * @return — return a join room request
     */
    public static IFIZZJoinRoomRequest createJoinTransientRoomRequest(String roomId) {
        return FIZZSDK.getInstance().createJoinTransientRoomRequest(roomId);
    }

    /**
     * Process create join room request.
     *
     * @param request is used to ack
     *
     * @param callback result from join room
     */
    public static void processJoinRoomRequest(IFIZZJoinRoomRequest request, FIZZAck<IFIZZJoinRoomRequest> callback) {
        FIZZSDK.getInstance().processJoinRoomRequest(request, callback);
    }

    /**
     * Create a request to leave room with specified room id.
     *
     * @param roomId
     *
     * @return IFIZZLeaveRoomRequest*
     */
    public static IFIZZLeaveRoomRequest createLeaveRoomRequest(String roomId) {
        return FIZZSDK.getInstance().createLeaveRoomRequest(roomId);
    }

    /**
     * Process create leave room request.
     *
     * @param request is used to ack with status response
     *
     * @param callback result regarding leave room action, whether its successful or not
     */
    public static void processLeaveRoomRequest(IFIZZLeaveRoomRequest request, FIZZAck<IFIZZLeaveRoomRequest> callback) {
        FIZZSDK.getInstance().processLeaveRoomRequest(request, callback);
    }
    // endregion --- Join Leave Room ---
    
    
    // region --- Profile ---
    /**
     * Return the list of available avatars
     *
     * return ArrayList<IFIZZAvatarInfo>
     */
    public static ArrayList<IFIZZAvatarInfo> getAvatarList() {
        // The public name is getAvatarList, while the manager method it calls is getAvatarsList.
        return FIZZSDK.getInstance().getAvatarsList();
    }

    /**
     * Creates change nick request for the current user
     *
     * @param nick String to be set as users nick
     *
     * @return IFIZZUpdateProfileRequest*
     */
    public static IFIZZUpdateProfileRequest createUpdateProfileNickRequest(String nick) {
        return FIZZSDK.getInstance().createUpdateProfileNickRequest(nick);
    }

    /**
     * Creates change mood request for the current user
     *
     * @param mood String to be set as users mood
     *
     * @return IFIZZUpdateProfileRequest*
     */
    public static IFIZZUpdateProfileRequest createUpdateProfileMoodRequest(String mood) {
        return FIZZSDK.getInstance().createUpdateProfileMoodRequest(mood);
    }

    /**
     * Creates change avatar request for the current user
     *
     * @param avatarInfo IFIZZAvatarInfo object for new avatar
     *
     * @return IFIZZUpdateProfileRequest*
     */
    public static IFIZZUpdateProfileRequest createUpdateProfileAvatarRequest(IFIZZAvatarInfo avatarInfo) {
        return FIZZSDK.getInstance().createUpdateProfileAvatarRequest(avatarInfo);
    }

    /**
     * Process update profile request for user
     *
     * @param profileRequest update profile request created with createUpdateProfile*Request methods
     * @param callback As usual information about any kind of error with request
     */
    public static void processUpdateProfileRequest(IFIZZUpdateProfileRequest profileRequest, FIZZAck<IFIZZUpdateProfileRequest> callback) {
        FIZZSDK.getInstance().processUpdateProfileRequest(profileRequest, callback);
    }
    // endregion --- Profile ---


    // region --- Delete Room ---
    /**
     * Creates a request to delete a room
     *
     * @param roomId ID for room that we want to delete
     *
     * @return Delete room request with room id
     */
    public static IFIZZDeleteRoomRequest createDeleteRoomRequest(String roomId) {
        return FIZZSDK.getInstance().createDeleteRoomRequest(roomId);
    }

    /**
     * Processes a delete room request
     *
     * @param request Delete room request that contains room id and status response
     * @param callback Error information in case if process failed, passes request upon callback
     */
    public static void processDeleteRoomRequest(IFIZZDeleteRoomRequest request, FIZZAck<IFIZZDeleteRoomRequest> callback) {
        FIZZSDK.getInstance().processDeleteRoomRequest(request, callback);
    }
    // endregion --- Delete Room ---


    // region --- User Action --- 
    /**
     * Creates a request to send a friend request to the given userId
     *
     * @param userId String userId for user of whom were changing relationship
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createSendFriendRequest(String userId) {
        return FIZZSDK.getInstance().createSendFriendRequest(userId);
    }

    /**
     * Creates a request to accept a friend request from the given userId
     *
     * @param userId String userId for user of whom were changing relationship
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createAcceptFriendRequest(String userId) {
        return FIZZSDK.getInstance().createAcceptFriendRequest(userId);
    }

    /**
     * Creates a request to reject a friend request from the given userId
     *
     * @param userId String userId for user of whom were changing relationship
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createRejectFriendRequest(String userId) {
        return FIZZSDK.getInstance().createRejectFriendRequest(userId);
    }

    /**
     * Creates a request to cancel a friend request to the given userId
     *
     * @param userId of user to cancel the friend request
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createCancelFriendRequest(String userId) {
        return FIZZSDK.getInstance().createCancelFriendRequest(userId);
    }

    /**
     * Creates a request to un-friend the given userId
     *
     * @param userId of user to unfriend
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createUnFriendUserRequest(String userId) {
        return FIZZSDK.getInstance().createUnFriendUserRequest(userId);
    }

    /**
     * Creates a request to add a user to the favourite friends list
     *
     * @param userId of user to add to the favourite friends list
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createAddFavouriteFriendRequest(String userId) {
        return FIZZSDK.getInstance().createAddFavouriteFriendRequest(userId);
    }

    /**
     * Creates a request to remove a user from the favourite friends list
     *
     * @param userId of user to remove from the favourite friends list
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createRemoveFavouriteFriendRequest(String userId) {
        return FIZZSDK.getInstance().createRemoveFavouriteFriendRequest(userId);
    }

    /**
     * Creates a request to follow a user
     *
     * @param userId of user to follow
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createFollowUserRequest(String userId) {
        return FIZZSDK.getInstance().createFollowUserRequest(userId);
    }

    /**
     * Creates a request to unfollow a user
     *
     * @param userId of user to unfollow
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createUnFollowUserRequest(String userId) {
        return FIZZSDK.getInstance().createUnFollowUserRequest(userId);
    }

    /**
     * Creates a request to block a user
     *
     * @param userId of user to block
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createBlockUserRequest(String userId) {
        return FIZZSDK.getInstance().createBlockUserRequest(userId);
    }

    /**
     * Creates a request to unblock a user
     *
     * @param userId of user to unblock
     *
     * @return IFIZZChangeRelationshipRequest*
     */
    public static IFIZZChangeRelationshipRequest createUnBlockUserRequest(String userId) {
        return FIZZSDK.getInstance().createUnBlockUserRequest(userId);
    }

    /**
     * Processes a change relationship request
     *
     * @param request to process
     *
     * @param callback ack to run
     */
    public static void processChangeRelationshipRequest(IFIZZChangeRelationshipRequest request, FIZZAck<IFIZZChangeRelationshipRequest> callback) {
        FIZZSDK.getInstance().processChangeRelationshipRequest(request, callback);
    }

    /**
     * Gets the relationship list of the given type
     *
     * @param listType of the type of relationship list to fetch
     *
     * @return IFIZZRelationshipList*
     */
    public static IFIZZRelationshipList getRelationshipList(FIZZDefines.FIZZRelationshipListType listType) {
        return FIZZSDK.getInstance().getRelationshipList(listType);
    }

    /**
     * Helper method to check whether supplied user id is in the
     * requested relationship list.
     *
     * @param userId of user to check
     *
     * @param listType of the type of relationship list to check
     *
     * @return boolean result of check
     */
    public static boolean isUserInRelationshipList(String userId, FIZZDefines.FIZZRelationshipListType listType) {
        return FIZZSDK.getInstance().isUserInRelationshipList(userId, listType);
    }
    // endregion --- User Action ---

    // region --- User Profile ---
    /**
     * Gets the IFIZZUserProfile for the given user id.
     *
     * @param userId String user id of which we want to get user profile from
     *
     * @return IFIZZUserProfile*
     */
    public static IFIZZUserProfile getProfile(String userId) {
        // Forwards to getProfileById, and the result for an unknown id depends on that method.
        return FIZZSDK.getInstance().getProfileById(userId);
    }

    /**
     * Gets the IFIZZUserProfile for the currently logged in user
     *
     * @return IFIZZUserProfile object for current user
     */
    public static IFIZZUserProfile getMyProfile()
    {
        // Forwards to the manager's getUserProfile, which is the profile of the UI client user.
        return FIZZSDK.getInstance().getUserProfile();
    }
    // endregion --- User Profile ---

    // region --- Room History ---
    /**
     * Requests past chat messages for the given room.
     *
     * @param roomId from which we want to get history
     *
     * @return boolean result of the fetch call
     */
    public static boolean fetchRoomHistory(String roomId) {
        // The boolean is the result of issuing the fetch call, while the history itself is not
        // returned here.
        return FIZZSDK.getInstance().fetchRoomHistory(roomId);
    }
    // endregion --- Room History ---

    // region --- Fetch User Profiles ---

    /**
     * Creates a fetch request for possible given user ids.
     *
     * @param userIds list of String user ids of which we want to get user profile from
     * @return IFIZZFetchUserProfilesRequest*
     */

    public static IFIZZFetchUserProfilesRequest createFetchUserProfilesRequest(List<String> userIds) {
        return FIZZSDK.getInstance().createFetchUserProfilesRequest(userIds);
    }

    /**
     * Process fetch user profile request.
     *
     * @param request   Request object created for fetching user profiles
     * @param callback  Trigger call to user profile fetch result.
     */
    public static void processFetchUserProfilesRequest(IFIZZFetchUserProfilesRequest request, FIZZAck<IFIZZFetchUserProfilesRequest> callback) {
        FIZZSDK.getInstance().processFetchUserProfilesRequest(request, callback);
    }
    // endregion --- Fetch User Profiles ---

    // region --- Registration ---
    /**
     * Shows register view.
     *
     * @param context - Platform specific Context
     * @param callback - callback URL
     */
    public static void  showRegisterView(FIZZContextPlatform context, String callback) {
        FIZZSDK.getInstance().showRegisterView(context, callback);
    }

    /**
     * Shows login view.
     *
     * @param context - Platform specific Context
     * @param callback - callback URL
     */
    public static void  showLoginView(FIZZContextPlatform context, String callback) {
        FIZZSDK.getInstance().showLoginView(context, callback);
    }
    // endregion ---- Registration ---
    
    // region --- Sticker ---
    /**
     * Provides all available sticker packs
     *
     * @return List of all available sticker packs
     */
    public static List<IFIZZStickerPackItem> getStickerPacks() {
        return FIZZSDK.getInstance().getStickerPacks();
    }

    /**
     * Gets a sticker by a given id
     *
     * @param stickerId id of wanted sticker
     *
     * @return IFIZZSticker
     */
    public static IFIZZSticker getSticker(String stickerId) {
        return FIZZSDK.getInstance().getSticker(stickerId);
    }

    /**
     * Fetches all stickers for a given pack id.
     *
     * @param packId String for the sticker pack that we are looking to fetch all the stickers
     *
     * @param callback delivers all stickers from given pack id and any possible error
     */
    public static void fetchStickers(String packId, FIZZAck<List<IFIZZSticker>> callback) {
        FIZZSDK.getInstance().fetchStickers(packId, callback);
    }
    // endregion --- Sticker ---

    // region --- Topic ---
    /**
     * Gives all available topic titles.
     *
     * @return List of the topic titles
     */
    public static List<String> getTopicTitles() {
        return FIZZSDK.getInstance().getTopicTitles();
    }

    /**
     * Gives all topic items of a topic title.
     *
     * @param topicTitle Title of the topic we want all topic items from
     *
     * @return List of the topic items from a given topic title
     */
    public static List<IFIZZTopicItem> getItemsForTopic(String topicTitle) {
        return FIZZSDK.getInstance().getItemsForTopic(topicTitle);
    }
    // endregion --- Topic ---

    // region --- Object Cache ---
    /**
     * Caches the given FIZZ object
     *
     * @param fizzObject FIZZ object to add to cache
     */
    public static void cachedFizzObject(IFIZZObject fizzObject) {
        // Objects cached here are stored on the UI client's manager, so they are only visible
        // through this same class.
        FIZZSDK.getInstance().cachedFizzObject(fizzObject);
    }

    /**
     * Gets fizz object with given id from cache
     *
     * @param id String for object id
     * @param type of object that we want to receive
     * @return cached object for given id
     */
    public static <T> T getCachedFizzObject(String id, Class<T> type) {
        // The type argument fixes the generic return type T, so the caller gets the object without
        // casting at the call site.
        return FIZZSDK.getInstance().getCachedFizzObject(id, type);
    }
    // endregion --- Object Cache ---
    
    // region --- Utility ---
    /**
     * Fetches current FIZZ status.
     */
    public static void fetchFizzStatus(FIZZStatusAck callback) {
        // The status is delivered only through the callback and nothing is returned.
        FIZZSDK.getInstance().fetchFizzStatus(callback);
    }
    // endregion --- Utility ---

}
