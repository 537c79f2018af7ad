/*
 * Exposes the FIZZSDK static API to a Unity caller using only strings, ints, booleans and
 * FIZZUnityAck callbacks. Results travel back as JSON made by FIZZGsonFactory, either as return
 * values or as (response, error) pairs passed to FIZZUnityAck.onResult. Most operations take two
 * calls. A create* method builds an SDK request, stores it in a static map under its object id and
 * returns its JSON. The caller later passes that id to the matching process* method, which looks
 * the request up, hands it to the SDK and forwards the SDK's ack. Model ids for messages, avatars
 * and pending join infos are resolved through the SDK object cache, which the list getters fill.
 * Some text parameters and results cross the boundary as Base64.
 */
package com.syravel.sdk.engine.unity.bridge;

import android.app.Activity;
import android.content.Context;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.actions.cancelroominvite.IFIZZCancelRoomInviteAction;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.actions.custom.IFIZZCustomAction;
import com.syravel.sdk.core.actions.kickuser.IFIZZKickUserAction;
import com.syravel.sdk.core.actions.leaveroom.IFIZZLeaveRoomAction;
import com.syravel.sdk.core.actions.roominvite.IFIZZRoomInviteAction;
import com.syravel.sdk.core.actions.roomsettings.IFIZZRoomSettingsAction;
import com.syravel.sdk.core.actions.sticker.IFIZZStickerAction;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.language.IFIZZLanguage;
import com.syravel.sdk.core.models.maintenance.IFIZZStatus;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;
import com.syravel.sdk.core.models.relationships.IFIZZRelationshipList;
import com.syravel.sdk.core.models.room.IFIZZPendingJoinRoomRequestInfo;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.models.room.IFIZZUserInRoom;
import com.syravel.sdk.core.models.topic.IFIZZSticker;
import com.syravel.sdk.core.models.topic.IFIZZStickerPackItem;
import com.syravel.sdk.core.models.topic.IFIZZTopicItem;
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
import com.syravel.sdk.core.sdkinterface.FIZZCreateOrFindUserAck;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.sdkinterface.FIZZRoomFilterList;
import com.syravel.sdk.core.sdkinterface.FIZZSDK;
import com.syravel.sdk.core.sdkinterface.FIZZSDKConfig;
import com.syravel.sdk.core.sdkinterface.FIZZStatusAck;
import com.syravel.sdk.core.util.Base64;
import com.syravel.sdk.core.util.FIZZGsonFactory;
import com.syravel.sdk.engine.unity.FIZZUnityAck;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityConnectionListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityIAMListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityProfileListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRelationshipListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomActionListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomListener;
import com.syravel.sdk.engine.unity.listener.IFIZZUnitySearchListener;
import com.syravel.sdk.platform.FIZZContextPlatform;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single shared bridge reached through getInstance; its fields are static, so all state sits at
 * class level.
 */
public class FIZZUnityBridge {

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static FIZZUnityBridge mFizzUnityBridge;
    /**
     * Requests built by the create* methods, keyed by IFIZZRequest.getObjectId(). Every process*
     * method and searchNextPage read from this map. A new request whose id is already present
     * replaces the old entry. Entries leave only through removeFizzObjectReference, so a stored
     * request can be processed again until it is removed.
     */
    private static Map<String, IFIZZRequest> mFizzRequestMap = new HashMap<>();


    /**
     * Private so that getInstance is the only way to obtain a bridge.
     */
    private FIZZUnityBridge() {
    }

    /**
     * The first call creates the instance; later calls return that same object.
     */
    public static FIZZUnityBridge getInstance() {
        if (mFizzUnityBridge == null) {
            mFizzUnityBridge = new FIZZUnityBridge();
        }
        return mFizzUnityBridge;
    }

    /**
     * Serializes the error and the data separately, so the ack can receive data, an error, both,
     * or ("", "") when both are null. A null ack means the result is dropped without any
     * serialization work. Used where the SDK answers with plain data, such as the sticker list
     * from fetchStickers.
     */
    private void sendUnityDataCallBack(IFIZZError error, Object data, final FIZZUnityAck fizzUnityAck) {
        if (fizzUnityAck != null) {
            String err = "";
            String response = "";
            if (error != null) {
                err = FIZZGsonFactory.getInstance().toJson(error);
            }
            if (data != null){
                response = FIZZGsonFactory.getInstance().toJson(data);
            }
            fizzUnityAck.onResult(response, err);
        }
    }

    /**
     * Same contract as sendUnityDataCallBack, but the response is the request object the SDK hands
     * back to its ack. The caller reads the outcome of a process* call from that request's JSON.
     */
    private void sendUnityRequestCallBack(IFIZZError error, IFIZZRequest request, final FIZZUnityAck fizzUnityAck) {
        if (fizzUnityAck != null) {
            String err = "";
            String response = "";
            if (error != null) {
                err = FIZZGsonFactory.getInstance().toJson(error);
            }
            if (request != null){
                response = FIZZGsonFactory.getInstance().toJson(request);
            }
            fizzUnityAck.onResult(response, err);
        }
    }

    /**
     * Converts the string to bytes with the platform default charset and encodes those bytes.
     * decodeFromBase64 uses the same default, so text that goes through both survives the round
     * trip.
     */
    private String encodeToBase64(String input){
        return Base64.encode(input.getBytes());
    }

    /**
     * Inverse of encodeToBase64: decodes the Base64 text to bytes and builds a String with the
     * default charset. Used on the user-typed text parameters (room names, chat messages,
     * nicknames, moods, search queries, user ids) before they reach the SDK.
     */
    private String decodeFromBase64(String input){
        return new String(Base64.decode(input));
    }

    /**
     * initParams is handed to FIZZSDKConfig.create as is; one that it can't read throws before the
     * SDK starts, and no ack comes. The ack always receives "" as data. It receives the error JSON,
     * which is also logged, when the SDK reports an error.
     */
    public void initialize(Context context, String initParams, final FIZZUnityAck unityInitializeAck) {
        FIZZSDKConfig fizzSDKConfig = FIZZSDKConfig.create(initParams);
        // A fresh platform wrapper is made from the caller's context for each call; the bridge
        // keeps no reference to it.
        FIZZContextPlatform fizzContextPlatform = FIZZContextPlatform.create(context);
        FIZZSDK.initialize(fizzContextPlatform, fizzSDKConfig, new FIZZErrorAck() {
            @Override
            public void onResult(IFIZZError error) {
                if (unityInitializeAck != null) {
                    String err = "";
                    if (error != null) {
                        err = FIZZGsonFactory.getInstance().toJson(error);
                        FIZZLog.e("IFIZZError", err);
                    }
                    unityInitializeAck.onResult("", err);
                }
            }
        });
    }

    /**
     * Returns the enum's numeric value so the caller gets a plain int instead of an SDK enum.
     */
    public int getInitializationState() {
        return FIZZSDK.getInitializationState().getValue();
    }

    public boolean disconnect() {
        return FIZZSDK.disconnect();
    }

    /**
     * The int is mapped to a FizzLogLevel through getEnum; which number means which level is set
     * by that enum.
     */
    public void setLogLevel(int level) {
        FIZZSDK.setLogLevel(FIZZLog.FizzLogLevel.getEnum(level));
    }

    public boolean isConnected() {
        return FIZZSDK.isConnected();
    }

    /**
     * Each listener kind uses a singleton listener bridge that holds one Unity listener. Adding
     * stores the new listener, replacing any earlier one, and registers that same bridge object
     * with the SDK. Later SDK events reach only the most recently added listener.
     */
    public void addConnectionListener(IFIZZUnityConnectionListener listener) {
        FIZZConnectionListenerBridge.getInstance().setConnectionListener(listener);
        FIZZSDK.addConnectionListener(FIZZConnectionListenerBridge.getInstance());
    }

    /**
     * The argument is not compared with the stored listener. Removal clears whatever listener the
     * bridge holds and unregisters the bridge from the SDK.
     */
    public void removeConnectionListener(IFIZZUnityConnectionListener listener) {
        FIZZConnectionListenerBridge.getInstance().setConnectionListener(null);
        FIZZSDK.removeConnectionListener(FIZZConnectionListenerBridge.getInstance());
    }

    /**
     * Same single-slot pattern as the connection listener, for IAM events.
     */
    public void addIAMListener(IFIZZUnityIAMListener listener) {
        FIZZIAMListenerBridge.getInstance().setIAMListener(listener);
        FIZZSDK.addIAMListener(FIZZIAMListenerBridge.getInstance());
    }

    /**
     * Clears the held IAM listener regardless of which listener is passed in.
     */
    public void removeIAMListener(IFIZZUnityIAMListener listener) {
        FIZZIAMListenerBridge.getInstance().setIAMListener(null);
        FIZZSDK.removeIAMListener(FIZZIAMListenerBridge.getInstance());
    }

    /**
     * Same single-slot pattern, for room action events.
     */
    public void addRoomActionListener(IFIZZUnityRoomActionListener listener){
        FIZZRoomActionListenerBridge.getInstance().setFIZZRoomActionListener(listener);
        FIZZSDK.addRoomActionListener(FIZZRoomActionListenerBridge.getInstance());
    }

    public void removeRoomActionListener(IFIZZUnityRoomActionListener listener){
        FIZZRoomActionListenerBridge.getInstance().setFIZZRoomActionListener(null);
        FIZZSDK.removeRoomActionListener(FIZZRoomActionListenerBridge.getInstance());
    }

    /**
     * Same single-slot pattern, for room events.
     */
    public void addRoomListener(IFIZZUnityRoomListener listener){
        FIZZRoomListenerBridge.getInstance().setRoomListener(listener);
        FIZZSDK.addRoomListener(FIZZRoomListenerBridge.getInstance());
    }

    public void removeRoomListener(IFIZZUnityRoomListener listener){
        FIZZRoomListenerBridge.getInstance().setRoomListener(null);
        FIZZSDK.removeRoomListener(FIZZRoomListenerBridge.getInstance());
    }

    /**
     * Same single-slot pattern, for search events.
     */
    public void addSearchListener(IFIZZUnitySearchListener listener){
        FIZZSearchListenerBridge.getInstance().setSearchListener(listener);
        FIZZSDK.addSearchListener(FIZZSearchListenerBridge.getInstance());
    }

    public void removeSearchListener(IFIZZUnitySearchListener listener){
        FIZZSearchListenerBridge.getInstance().setSearchListener(null);
        FIZZSDK.removeSearchListener(FIZZSearchListenerBridge.getInstance());
    }

    /**
     * Same single-slot pattern, for profile events.
     */
    public void addProfileListener(IFIZZUnityProfileListener listener){
        FIZZProfileListenerBridge.getInstance().setProfileListener(listener);
        FIZZSDK.addProfileListener(FIZZProfileListenerBridge.getInstance());
    }

    public void removeProfileListener(IFIZZUnityProfileListener listener){
        FIZZProfileListenerBridge.getInstance().setProfileListener(null);
        FIZZSDK.removeProfileListener(FIZZProfileListenerBridge.getInstance());
    }

    /**
     * Same single-slot pattern, for relationship events.
     */
    public void addRelationshipListener(IFIZZUnityRelationshipListener listener){
        FIZZRelationshipListenerBridge.getInstance().setRelationshipListener(listener);
        FIZZSDK.addRelationshipListener(FIZZRelationshipListenerBridge.getInstance());
    }

    public void removeRelationshipListener(IFIZZUnityRelationshipListener listener){
        FIZZRelationshipListenerBridge.getInstance().setRelationshipListener(null);
        FIZZSDK.removeRelationshipListener(FIZZRelationshipListenerBridge.getInstance());
    }

    /**
     * Serializes every room the SDK returns. Nothing is cached, and there is no null check here,
     * unlike getSupportedChatLanguages, which substitutes "[]".
     */
    public String getRooms() {
        List<IFIZZRoom> roomList = FIZZSDK.getRooms();
        return FIZZGsonFactory.getInstance().toJson(roomList);
    }

    public String getUserId() {
        return FIZZSDK.getUserId();
    }

    public String getUserMood() {
        return FIZZSDK.getUserMood();
    }

    public String getUserNick() {
        return FIZZSDK.getUserNick();
    }

    public boolean isAnonymousUser() {
        return FIZZSDK.isAnonymousUser();
    }

    public boolean isPrivilegedUser() {
        return FIZZSDK.isPrivilegedUser();
    }

    /**
     * The app meta object is serialized directly, with no null substitute.
     */
    public String getAppMeta() {
        return FIZZGsonFactory.getInstance().toJson(FIZZSDK.getAppMeta());
    }

    public boolean isAutoTranslationEnabled() {
        return FIZZSDK.isAutoTranslationEnabled();
    }

    /**
     * The ack always gets "" as data. On failure the error JSON is logged and passed as the second
     * argument.
     */
    public void setAutoTranslation(boolean enable, final FIZZUnityAck unityAck) {
        FIZZSDK.setAutoTranslation(enable, new FIZZErrorAck() {
            @Override
            public void onResult(IFIZZError error) {
                if (unityAck != null) {
                    String err = "";
                    if (error != null) {
                        err = FIZZGsonFactory.getInstance().toJson(error);
                        FIZZLog.e("IFIZZError", err);
                    }
                    unityAck.onResult("", err);
                }
            }
        });
    }

    /**
     * The message id is resolved through the SDK cache. Chat message actions get cached only by
     * getActionList and getLatestAction, so an id that neither of those has returned finds no
     * cached object.
     */
    public boolean isChatMessageTranslatable(String messageId) {
        IFIZZChatMessageAction chatMessageAction = FIZZSDK.getCachedFizzObject(messageId, IFIZZChatMessageAction.class);
        return FIZZSDK.isTranslatableChatMessageAction(chatMessageAction);
    }

    /**
     * First step of a translation. The request is stored in the request map, and its object id,
     * read from the returned JSON, is what processTranslateMessageRequest expects. This JSON is
     * not Base64-encoded, unlike the chat message send request.
     */
    public String createTranslateMessageRequest(String messageId) {
        IFIZZDataModelRequest<IFIZZChatMessageAction> fizxRequest;
        IFIZZChatMessageAction chatMessageAction = FIZZSDK.getCachedFizzObject(messageId, IFIZZChatMessageAction.class);
        fizxRequest = FIZZSDK.createTranslateMessageRequest(chatMessageAction);
        return convertFizzRequestToString(fizxRequest);
    }

    public void processTranslateMessageRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        // An id that was never stored, or was removed, yields null here, and the null is handed to
        // the SDK as is. The unchecked cast throws ClassCastException if the stored request is of
        // a different interface type.
        IFIZZDataModelRequest<IFIZZChatMessageAction> fizxRequest = (IFIZZDataModelRequest<IFIZZChatMessageAction>)getFizzRequestByType(requestId);
        FIZZSDK.processTranslateMessageRequest(fizxRequest, new FIZZAck<IFIZZDataModelRequest<IFIZZChatMessageAction>>(){
            @Override
            public void onResult(IFIZZDataModelRequest<IFIZZChatMessageAction> request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * Returns "" rather than JSON when no chat language is set.
     */
    public String getChatLanguage() {
        IFIZZLanguage chatLanguage = FIZZSDK.getChatLanguage();
        if (chatLanguage != null) {
            return FIZZGsonFactory.getInstance().toJson(chatLanguage);
        } else {
            return "";
        }
    }

    /**
     * A null list becomes "[]" so the caller always receives a JSON array.
     */
    public String getSupportedChatLanguages() {
        List<IFIZZLanguage> languages = FIZZSDK.getSupportedChatLanguages();
        if (languages != null) {
            return FIZZGsonFactory.getInstance().toJson(languages);
        }
        return "[]";
    }

    /**
     * Looks for the first supported language whose type value equals languageType. For example, 3
     * selects the first language whose getLangType().getValue() is 3. A null list or a value that
     * matches nothing leaves the chat language unchanged and reports nothing back.
     */
    public void updateChatLanguage(int languageType) {
        List<IFIZZLanguage> languages = FIZZSDK.getSupportedChatLanguages();
        if (languages == null) {
            return;
        }
        IFIZZLanguage fizzLanguage = null;
        for (IFIZZLanguage aLanguage: languages) {
            if (aLanguage.getLangType().getValue() == languageType) {
                fizzLanguage = aLanguage;
                break;
            }
        }
        if (fizzLanguage != null) {
            FIZZSDK.updateChatLanguage(fizzLanguage);
        }
    }

    /**
     * The only way a stored request leaves the map. After removal, a process* call with this id
     * finds null. An unknown id does nothing.
     */
    public void removeFizzObjectReference(String objectId){
        if (mFizzRequestMap != null) {
            mFizzRequestMap.remove(objectId);
        }
    }

    /**
     * Called by every create* method. It stores the request under its own object id before
     * serializing it, so the id inside the returned JSON is already valid for the process*
     * methods. A null request yields "" and stores nothing.
     */
    private String convertFizzRequestToString( IFIZZRequest request){
        if (request != null){
            String objectId = request.getObjectId();
            mFizzRequestMap.put(objectId, request);
            String requestStr = FIZZGsonFactory.getInstance().toJson(request);
            return requestStr;
        }else {
            return "";
        }
    }

    /**
     * Plain lookup that returns null for an unknown id. Callers cast the result to the type they
     * expect, so passing the id of a different kind of request throws ClassCastException.
     */
    private IFIZZRequest getFizzRequestByType(String objectId){
        return mFizzRequestMap.get(objectId);
    }

    /**
     * The query arrives Base64-encoded and is decoded before use. The int is mapped to a
     * FIZZSearchType. The stored request's JSON is Base64-encoded on the way out, and so is the
     * empty result when no request is built.
     */
    public String createSearchRequest(String queryStrEncoded, int searchType) {
        String queryStr = decodeFromBase64(queryStrEncoded);
        IFIZZSearchRequest request = FIZZSDK.createSearchRequest(queryStr, FIZZDefines.FIZZSearchType.getEnum(searchType));
        return encodeToBase64(convertFizzRequestToString(request));
    }

    /**
     * Same as the two-argument version, with a limit passed through to the SDK unchanged.
     */
    public String createSearchRequest(String queryStrEncoded, int searchType , int queryLimit) {
        String queryStr = decodeFromBase64(queryStrEncoded);
        IFIZZSearchRequest request = FIZZSDK.createSearchRequest(queryStr, FIZZDefines.FIZZSearchType.getEnum(searchType), queryLimit);
        return encodeToBase64(convertFizzRequestToString(request));
    }

    /**
     * No lookup check here: an unknown id sends null to the SDK, and whether the ack then fires
     * depends on the SDK.
     */
    public void processSearchRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZSearchRequest searchRequest = (IFIZZSearchRequest)getFizzRequestByType(requestId);
        FIZZSDK.processSearchRequest(searchRequest, new FIZZAck<IFIZZSearchRequest>() {
            @Override
            public void onResult(IFIZZSearchRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * Continues a search stored by a createSearchRequest call. Unlike processSearchRequest, an
     * unknown id is skipped, so the ack is never called in that case.
     */
    public void searchNextPage(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZSearchRequest searchRequest = (IFIZZSearchRequest)getFizzRequestByType(requestId);
        if (searchRequest != null) {
            FIZZSDK.searchNextPage(searchRequest, new FIZZAck<IFIZZSearchRequest>() {
                @Override
                public void onResult(IFIZZSearchRequest request, IFIZZError error) {
                    sendUnityRequestCallBack(error, request, fizzUnityAck);
                }
            });
        }
    }

    //JRoom Handlers
    public String createAcceptPendingJoinRoomRequest(String pendingJoinRequestInfoId) {
        // The info id must already be in the SDK cache. getPendingJoinRoomRequestInfoList puts
        // every info it returns there, so that is where valid ids come from.
        IFIZZPendingJoinRoomRequestInfo pendingJoinRequestInfo = FIZZSDK.getCachedFizzObject(pendingJoinRequestInfoId, IFIZZPendingJoinRoomRequestInfo.class);
        IFIZZUpdatePendingJoinRoomRequest request;
        request = FIZZSDK.createAcceptPendingJoinRoomRequest(pendingJoinRequestInfo);
        return convertFizzRequestToString(request);
    }

    /**
     * Same lookup as the accept variant. Both produce an IFIZZUpdatePendingJoinRoomRequest handled
     * by processPendingJoinRoomRequest.
     */
    public String createRejectPendingJoinRoomRequest(String pendingJoinRequestInfoId) {
        IFIZZPendingJoinRoomRequestInfo pendingJoinRequestInfo = FIZZSDK.getCachedFizzObject(pendingJoinRequestInfoId, IFIZZPendingJoinRoomRequestInfo.class);
        IFIZZUpdatePendingJoinRoomRequest request;
        request = FIZZSDK.createRejectPendingJoinRoomRequest(pendingJoinRequestInfo);
        return convertFizzRequestToString(request);
    }

    public void processPendingJoinRoomRequest(String requestId,final FIZZUnityAck fizzUnityAck){
        IFIZZUpdatePendingJoinRoomRequest req = (IFIZZUpdatePendingJoinRoomRequest)getFizzRequestByType(requestId);
        FIZZSDK.processPendingJoinRoomRequest(req, new FIZZAck<IFIZZUpdatePendingJoinRoomRequest>() {
            @Override
            public void onResult(IFIZZUpdatePendingJoinRoomRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * Caches each info before serializing the list, so its id can later be passed to the accept
     * and reject creators. A null list yields "[]".
     */
    public String getPendingJoinRoomRequestInfoList(String roomId) {
        String json = "";
        List<IFIZZPendingJoinRoomRequestInfo> requestList = FIZZSDK.getPendingJoinRoomRequestInfoList(roomId);
        if (requestList != null) {
            for (IFIZZPendingJoinRoomRequestInfo requestInfo : requestList) {
                FIZZSDK.cachedFizzObject(requestInfo);
            }
            json = FIZZGsonFactory.getInstance().toJson(requestList);
        } else {
            json = "[]";
        }
        return json;
    }

    /**
     * Same caching and "[]" fallback as the room-scoped version, using the SDK overload without a
     * room id.
     */
    public String getPendingJoinRoomRequestInfoList() {
        String json = "";
        List<IFIZZPendingJoinRoomRequestInfo> requestList = FIZZSDK.getPendingJoinRoomRequestInfoList();
        if (requestList != null) {
            for (IFIZZPendingJoinRoomRequestInfo requestInfo : requestList) {
                FIZZSDK.cachedFizzObject(requestInfo);
            }
            json = FIZZGsonFactory.getInstance().toJson(requestList);
        } else {
            json = "[]";
        }
        return json;
    }

    /**
     * This and the two following creators take only a room id. All three build
     * IFIZZUpdateJoinRoomRequest objects that share processUpdateJoinRoomRequest.
     */
    public String createCancelJoinRoomRequest(String roomId) {
        IFIZZUpdateJoinRoomRequest requestObject;
        requestObject = FIZZSDK.createCancelJoinRoomRequest(roomId);
        return convertFizzRequestToString(requestObject);
    }

    public String createRejectJoinRoomInviteRequest(String roomId) {
        IFIZZUpdateJoinRoomRequest requestObject;
        requestObject = FIZZSDK.createRejectJoinRoomInviteRequest(roomId);
        return convertFizzRequestToString(requestObject);
    }

    public String createAcceptJoinRoomInviteRequest(String roomId) {
        IFIZZUpdateJoinRoomRequest requestObject;
        requestObject = FIZZSDK.createAcceptJoinRoomInviteRequest(roomId);
        return convertFizzRequestToString(requestObject);
    }

    /**
     * Shared processor for cancel-join, reject-invite and accept-invite requests.
     */
    public void processUpdateJoinRoomRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZUpdateJoinRoomRequest updateJoinRoomRequest = (IFIZZUpdateJoinRoomRequest) getFizzRequestByType(requestId);
        FIZZSDK.processUpdateJoinRoomRequest(updateJoinRoomRequest, new FIZZAck<IFIZZUpdateJoinRoomRequest>() {
            @Override
            public void onResult(IFIZZUpdateJoinRoomRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //CreateRoom
    public String createChatRoomCreationRequest(String roomName, int privacySetting, String userIdList, String roomPassword, String avatarInfoId, int userLimitInt) {
        // The room name is Base64-decoded, but the password is passed as given. A null or empty
        // userIdList means no users. Otherwise the string is parsed as a JSON array into a raw
        // ArrayList; for example "[\"a\",\"b\"]" gives two entries. The avatar id is resolved from
        // the SDK cache, which getAvatarsList fills. The resulting JSON is Base64-encoded.
        String roomNameBase64Decoded = decodeFromBase64(roomName);
        ArrayList<String> tmpList = new ArrayList<>();
        if (userIdList != null && !userIdList.isEmpty()) {
            tmpList = FIZZGsonFactory.getInstance().fromJson(userIdList, ArrayList.class);
        }
        IFIZZAvatarInfo avatarInfo = FIZZSDK.getCachedFizzObject(avatarInfoId, IFIZZAvatarInfo.class);
        IFIZZCreateRoomRequest request = FIZZSDK.createChatRoomCreationRequest(roomNameBase64Decoded,
                FIZZDefines.FIZZRoomPrivacySetting.getEnum(privacySetting), tmpList, roomPassword, avatarInfo, userLimitInt);
        return encodeToBase64(convertFizzRequestToString(request));
    }

    /**
     * Takes the partner's user id as given and returns plain JSON, not Base64.
     */
    public String createPrivateChatRoomCreationRequest(String otherUserId) {
        IFIZZCreateRoomRequest fizxRequest;
        fizxRequest = FIZZSDK.createPrivateChatRoomCreationRequest(otherUserId);
        return convertFizzRequestToString(fizxRequest);
    }

    /**
     * Shared processor for both group and private room creation requests.
     */
    public void processCreateChatRoomCreationRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZCreateRoomRequest fizxRequest = (IFIZZCreateRoomRequest)getFizzRequestByType(requestId);
        FIZZSDK.processChatRoomCreationRequest(fizxRequest, new FIZZAck<IFIZZCreateRoomRequest>() {
            @Override
            public void onResult(IFIZZCreateRoomRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * "" when the SDK has no private room with that user.
     */
    public String getPrivateChatRoom(String userId) {
        IFIZZRoom room = FIZZSDK.getPrivateChatRoom(userId);
        if (room != null) {
            return FIZZGsonFactory.getInstance().toJson(room);
        } else {
            return "";
        }
    }

    /**
     * A null or empty id returns "" before any SDK lookup, and so does a room the SDK does not
     * know.
     */
    public String getPrivateChatRoomPartnerUserId(String privateRoomId) {
        if (privateRoomId == null || privateRoomId.isEmpty()) {
            return "";
        }
        IFIZZRoom room = FIZZSDK.getRoom(privateRoomId);
        if (room != null) {
            return FIZZSDK.getPrivateChatRoomPartnerUserId(room);
        }
        return "";
    }

    public String getRoom(String roomId) {
        IFIZZRoom room = FIZZSDK.getRoom(roomId);
        if (room != null) {
            return FIZZGsonFactory.getInstance().toJson(room);
        } else {
            return "";
        }
    }

    /**
     * The int is mapped to a FIZZRoomType through getEnum before filtering.
     */
    public String getRooms(int roomType) {
        List<IFIZZRoom> roomList = FIZZSDK.getRooms(FIZZDefines.FIZZRoomType.getEnum(roomType));
        return FIZZGsonFactory.getInstance().toJson(roomList);
    }

    /**
     * roomFilterList is a JSON array of ints, and each int is mapped to a FIZZRoomFilter and added
     * in order. For example "[1,2]" adds two filters. A parse result of null leaves the filter
     * list empty, so only the room type restricts the result.
     */
    public String getRoomIds(int roomType, String roomFilterList) {
        Type intArrayType = new TypeToken<List<Integer>>(){}.getType();
        List<Integer> tmpList = FIZZGsonFactory.getInstance().fromJson(roomFilterList, intArrayType);
        FIZZRoomFilterList filterList = FIZZRoomFilterList.create();
        if (tmpList != null) {
            for (Integer anInt : tmpList) {
                filterList.addFilter(FIZZDefines.FIZZRoomFilter.getEnum(anInt));
            }
        }
        List<String> roomIdList = FIZZSDK.getRoomIds(FIZZDefines.FIZZRoomType.getEnum(roomType), filterList);
        return FIZZGsonFactory.getInstance().toJson(roomIdList);
    }

    /**
     * Only chat message actions are cached, which is what lets isChatMessageTranslatable and
     * createTranslateMessageRequest resolve them by id. All actions are still serialized. A
     * missing room or a null action list gives "[]".
     */
    public String getActionList(String roomId) {
        String json = "";
        IFIZZRoom room = FIZZSDK.getRoom(roomId);
        if (room == null) {
            json = "[]";
        } else {
            List<IFIZZAction> actionList = room.getActionList();
            if (actionList != null) {
                for (IFIZZAction baseAction : actionList) {
                    if (baseAction instanceof IFIZZChatMessageAction) {
                        FIZZSDK.cachedFizzObject(baseAction);
                    }
                }
                json = FIZZGsonFactory.getInstance().toJson(actionList);
            } else {
                json = "[]";
            }
        }
        return json;
    }

    /**
     * Calls purge on the room when it exists; an unknown id is ignored.
     */
    public void purge(String roomId) {
        IFIZZRoom room = FIZZSDK.getRoom(roomId);
        if (room != null) {
            room.purge();
        }
    }

    /**
     * "[]" for a missing room or a null member list; members are not cached.
     */
    public String getMemberList(String roomId) {
        String json = "";
        IFIZZRoom room = FIZZSDK.getRoom(roomId);
        if (room == null) {
            json = "[]";
        } else {
            List<IFIZZUserInRoom> userInRoomList = room.getMembersList();
            if (userInRoomList != null) {
                json = FIZZGsonFactory.getInstance().toJson(userInRoomList);
            } else {
                json = "[]";
            }
        }
        return json;
    }

    /**
     * Returns "" rather than "[]" when there is nothing, since the result is a single object. A
     * chat message action is cached first, as in getActionList.
     */
    public String getLatestAction(String roomId) {
        String json = "";
        IFIZZRoom room = FIZZSDK.getRoom(roomId);
        if (room == null) {
            json = "";
        } else {
            IFIZZAction action = room.getLatestAction();
            if (action != null) {
                if (action instanceof IFIZZChatMessageAction) {
                    FIZZSDK.cachedFizzObject(action);
                }
                json = FIZZGsonFactory.getInstance().toJson(action);
            } else {
                json = "";
            }
        }
        return json;
    }

    /**
     * actionIdList is a JSON array of action id strings, parsed into a List<String> and passed
     * with the room id.
     */
    public void markActionsAsRead(String roomId, String actionIdList) {
        Type actionIdListType = new TypeToken<List<String>>() {}.getType();
        List<String> tmpList = (List<String>) FIZZGsonFactory.getInstance().fromJson(actionIdList, actionIdListType);
        FIZZSDK.markActionsAsRead(roomId, tmpList);
    }

    /**
     * false for an unknown room as well as for a room with no unread actions.
     */
    public boolean isUnreadActionsExist(String roomId) {
        IFIZZRoom room = FIZZSDK.getRoom(roomId);
        if (room != null) {
            return room.isUnreadActionsExist();
        } else {
            return false;
        }
    }

    //JSendAction
    public String createCustomActionSendRequest(String data, String roomId) {
        // The variable holds the Base64-decoded custom data. The stored request's JSON goes back
        // Base64-encoded.
        String dataBase64Encoded = decodeFromBase64(data);
        IFIZZDataModelRequest<IFIZZCustomAction> fizxRequest;
        fizxRequest = FIZZSDK.createCustomActionSendRequest(dataBase64Encoded, roomId);
       return encodeToBase64(convertFizzRequestToString(fizxRequest));
    }

    public void processCustomActionSendRequest(String requestId,final FIZZUnityAck fizzUnityAck){
        IFIZZDataModelRequest<IFIZZCustomAction> customActionRequest = (IFIZZDataModelRequest<IFIZZCustomAction>)getFizzRequestByType(requestId);
        FIZZSDK.processCustomActionSendRequest(customActionRequest, new FIZZAck<IFIZZDataModelRequest<IFIZZCustomAction>>() {
            @Override
            public void onResult(IFIZZDataModelRequest<IFIZZCustomAction> request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * The message text is decoded from Base64, and the returned request JSON is Base64-encoded, so
     * message text crosses the boundary encoded both ways.
     */
    public String createChatMessageSendRequest(String msg, String roomId) {
        String msgBase64Decoded = decodeFromBase64(msg);
        IFIZZDataModelRequest<IFIZZChatMessageAction> fizxRequest;
        fizxRequest = FIZZSDK.createChatMessageSendRequest(msgBase64Decoded, roomId);
        return encodeToBase64(convertFizzRequestToString(fizxRequest));
    }

    public void processChatMessageSendRequest(String requestId,final FIZZUnityAck fizzUnityAck){
        IFIZZDataModelRequest<IFIZZChatMessageAction> chatMessageRequest = (IFIZZDataModelRequest<IFIZZChatMessageAction>)getFizzRequestByType(requestId);
        FIZZSDK.processChatMessageSendRequest(chatMessageRequest, new FIZZAck<IFIZZDataModelRequest<IFIZZChatMessageAction>>() {
            @Override
            public void onResult(IFIZZDataModelRequest<IFIZZChatMessageAction> request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * The sticker id is used as given and the JSON is not Base64-encoded.
     */
    public String createStickerSendRequest(String stickerId, String roomId) {
        IFIZZDataModelRequest<IFIZZStickerAction> fizxRequest;
        fizxRequest = FIZZSDK.createStickerSendRequest(stickerId, roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    public void processStickerSendRequest(String requestId,final FIZZUnityAck fizzUnityAck){
        IFIZZDataModelRequest<IFIZZStickerAction> stickerRequest = (IFIZZDataModelRequest<IFIZZStickerAction>)getFizzRequestByType(requestId);
        FIZZSDK.processStickerSendRequest(stickerRequest, new FIZZAck<IFIZZDataModelRequest<IFIZZStickerAction>>() {
            @Override
            public void onResult(IFIZZDataModelRequest<IFIZZStickerAction> request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //KickUser
    public String createKickUserRequest(String targetUserId, String roomId) {
        // The target user and room ids are used as given. The request is processed by
        // processKickUserRequest.
        IFIZZDataModelRequest<IFIZZKickUserAction> fizxRequest;
        fizxRequest = FIZZSDK.createKickUserRequest(targetUserId, roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    public void processKickUserRequest(String requestId,final FIZZUnityAck fizzUnityAck){
        IFIZZDataModelRequest<IFIZZKickUserAction> kickUserRequest = (IFIZZDataModelRequest<IFIZZKickUserAction>)getFizzRequestByType(requestId);
        FIZZSDK.processKickUserRequest(kickUserRequest, new FIZZAck<IFIZZDataModelRequest<IFIZZKickUserAction>>() {
            @Override
            public void onResult(IFIZZDataModelRequest<IFIZZKickUserAction> request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //LeaveRoomAction
    public String createLeaveRoomActionRequest(String roomId) {
        // Builds a leave-room action request; it is separate from createLeaveRoomRequest, which
        // has its own processor.
        IFIZZDataModelRequest<IFIZZLeaveRoomAction> fizxRequest;
        fizxRequest = FIZZSDK.createLeaveRoomActionRequest(roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    public void processLeaveRoomActionRequest(String requestId,final FIZZUnityAck fizzUnityAck){
        IFIZZDataModelRequest<IFIZZLeaveRoomAction> leaveRoomRequest = (IFIZZDataModelRequest<IFIZZLeaveRoomAction>)getFizzRequestByType(requestId);
        FIZZSDK.processLeaveRoomActionRequest(leaveRoomRequest, new FIZZAck<IFIZZDataModelRequest<IFIZZLeaveRoomAction>>() {
            @Override
            public void onResult(IFIZZDataModelRequest<IFIZZLeaveRoomAction> request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //CancelRoomInviteAction
    public String createCancelRoomInviteRequest(String targetUserId, String roomId) {
        // Cancels a pending invite for the target user. It is processed by
        // processCancelRoomInviteRequest.
        IFIZZDataModelRequest<IFIZZCancelRoomInviteAction> fizxRequest;
        fizxRequest = FIZZSDK.createCancelRoomInviteRequest(targetUserId, roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    public void processCancelRoomInviteRequest(String requestId,final FIZZUnityAck fizzUnityAck){
        IFIZZDataModelRequest<IFIZZCancelRoomInviteAction> cancelRoomRequest = (IFIZZDataModelRequest<IFIZZCancelRoomInviteAction>)getFizzRequestByType(requestId);
        FIZZSDK.processCancelRoomInviteRequest(cancelRoomRequest, new FIZZAck<IFIZZDataModelRequest<IFIZZCancelRoomInviteAction>>() {
            @Override
            public void onResult(IFIZZDataModelRequest<IFIZZCancelRoomInviteAction> request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //SendRoomInviteAction
    public String createSendRoomInviteRequest(String targetUserId, String roomId) {
        // Invites the target user to the room. It is processed by processSendRoomInviteRequest.
        IFIZZDataModelRequest<IFIZZRoomInviteAction> fizxRequest;
        fizxRequest = FIZZSDK.createSendRoomInviteRequest(targetUserId, roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    public void processSendRoomInviteRequest(String requestId,final FIZZUnityAck fizzUnityAck){
        IFIZZDataModelRequest<IFIZZRoomInviteAction> roomInviteRequest = (IFIZZDataModelRequest<IFIZZRoomInviteAction>)getFizzRequestByType(requestId);
        FIZZSDK.processSendRoomInviteRequest(roomInviteRequest, new FIZZAck<IFIZZDataModelRequest<IFIZZRoomInviteAction>>() {
            @Override
            public void onResult(IFIZZDataModelRequest<IFIZZRoomInviteAction> request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //CreateUpdateRoomSettings
    public String createUpdateRoomPrivacySettingsRequest(int privacySetting, String roomId) {
        // The int is mapped to a FIZZRoomPrivacySetting through getEnum. This and the next four
        // creators all build room settings requests that share processUpdateRoomSettingsRequest.
        IFIZZDataModelRequest<IFIZZRoomSettingsAction> fizxRequest;
        fizxRequest = FIZZSDK.createUpdateRoomPrivacySettingsRequest(FIZZDefines.FIZZRoomPrivacySetting.getEnum(privacySetting), roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    public String createUpdateRoomNameRequest(String roomName, String roomId) {
        // The name arrives Base64-encoded, but unlike createChatRoomCreationRequest the returned
        // JSON is not encoded.
        String roomNameBase64Decoded = decodeFromBase64(roomName);
        IFIZZDataModelRequest<IFIZZRoomSettingsAction> fizxRequest;
        fizxRequest = FIZZSDK.createUpdateRoomNameRequest(roomNameBase64Decoded, roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    public String createUpdateRoomAvatarRequest(String avatarId, String roomId) {
        // The avatar id must be one cached by getAvatarsList.
        IFIZZAvatarInfo avatarInfo = FIZZSDK.getCachedFizzObject(avatarId, IFIZZAvatarInfo.class);
        IFIZZDataModelRequest<IFIZZRoomSettingsAction> fizxRequest;
        fizxRequest = FIZZSDK.createUpdateRoomAvatarRequest(avatarInfo, roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    public String createUpdateRoomUserLimitRequest(int userLimit, String roomId) {
        IFIZZDataModelRequest<IFIZZRoomSettingsAction> fizxRequest;
        fizxRequest = FIZZSDK.createUpdateRoomUserLimitRequest(userLimit, roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    /**
     * The password is used as given, and the room's current privacy setting is passed along with
     * it as an enum.
     */
    public String createUpdateRoomPasswordRequest(String password, int currentPrivacySetting, String roomId) {
        IFIZZDataModelRequest<IFIZZRoomSettingsAction> fizxRequest;
        fizxRequest = FIZZSDK.createUpdateRoomPasswordRequest(password, FIZZDefines.FIZZRoomPrivacySetting.getEnum(currentPrivacySetting), roomId);
        return convertFizzRequestToString(fizxRequest);
    }

    /**
     * Shared processor for the privacy, name, avatar, user limit and password requests.
     */
    public void processUpdateRoomSettingsRequest(String requestId,final FIZZUnityAck fizzUnityAck){
        IFIZZDataModelRequest<IFIZZRoomSettingsAction> roomSettingsRequest = (IFIZZDataModelRequest<IFIZZRoomSettingsAction>)getFizzRequestByType(requestId);
        FIZZSDK.processUpdateRoomSettingsRequest(roomSettingsRequest, new FIZZAck<IFIZZDataModelRequest<IFIZZRoomSettingsAction>>() {
            @Override
            public void onResult(IFIZZDataModelRequest<IFIZZRoomSettingsAction> request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //JoinRoomRequest
    public String createJoinRoomRequest(String roomId) {
        // Each of the three join creators stores an IFIZZJoinRoomRequest, and all of them are
        // processed by processJoinRoomRequest.
        IFIZZJoinRoomRequest request;
        request = FIZZSDK.createJoinRoomRequest(roomId);
        return convertFizzRequestToString(request);
    }

    public String createJoinRoomRequest(String roomId, String password) {
        IFIZZJoinRoomRequest request;
        request = FIZZSDK.createJoinRoomRequest(roomId,password);
        return convertFizzRequestToString(request);
    }

    public String createJoinTransientRoomRequest(String roomId) {
        IFIZZJoinRoomRequest request;
        request = FIZZSDK.createJoinTransientRoomRequest(roomId);
        return convertFizzRequestToString(request);
    }

    public void processJoinRoomRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZJoinRoomRequest joinRoomRequest = (IFIZZJoinRoomRequest)getFizzRequestByType(requestId);
        FIZZSDK.processJoinRoomRequest(joinRoomRequest, new FIZZAck<IFIZZJoinRoomRequest>() {
            @Override
            public void onResult(IFIZZJoinRoomRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * Builds an IFIZZLeaveRoomRequest, which has its own processor separate from the leave-room
     * action.
     */
    public String createLeaveRoomRequest(String roomId) {
        IFIZZLeaveRoomRequest request;
        request = FIZZSDK.createLeaveRoomRequest(roomId);
        return convertFizzRequestToString(request);
    }

    public void processLeaveRoomRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZLeaveRoomRequest leaveRoomRequest = (IFIZZLeaveRoomRequest)getFizzRequestByType(requestId);
        FIZZSDK.processLeaveRoomRequest(leaveRoomRequest, new FIZZAck<IFIZZLeaveRoomRequest>() {
            @Override
            public void onResult(IFIZZLeaveRoomRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * Caches each avatar so that its id can be used in room creation, room avatar and profile
     * avatar requests. A null list yields "[]".
     */
    public String getAvatarsList() {
        String json = "";
        ArrayList<IFIZZAvatarInfo> avatarList = FIZZSDK.getAvatarList();
        if (avatarList != null) {
            for (IFIZZAvatarInfo avatarInfo : avatarList) {
                FIZZSDK.cachedFizzObject(avatarInfo);
            }
            json = FIZZGsonFactory.getInstance().toJson(avatarList);
        } else {
            json = "[]";
        }
        return json;
    }

    //UpdateProfile
    public String createUpdateProfileNickRequest(String nick) {
        // The nickname is decoded from Base64, and the returned JSON is Base64-encoded.
        String nickBase64Decoded = decodeFromBase64(nick);
        IFIZZUpdateProfileRequest request;
        request = FIZZSDK.createUpdateProfileNickRequest(nickBase64Decoded);
        return encodeToBase64(convertFizzRequestToString(request));
    }

    public String createUpdateProfileMoodRequest(String mood) {
        IFIZZUpdateProfileRequest request;
        // The mood is decoded from Base64, and the returned JSON is Base64-encoded, as with the
        // nickname.
        String moodBase64Decoded = decodeFromBase64(mood);
        request = FIZZSDK.createUpdateProfileMoodRequest(moodBase64Decoded);
        return encodeToBase64(convertFizzRequestToString(request));
    }

    public String createUpdateProfileAvatarRequest(String avatarId) {
        IFIZZUpdateProfileRequest request;
        // The avatar is resolved from the cache filled by getAvatarsList. The returned JSON is not
        // Base64-encoded.
        IFIZZAvatarInfo avatarInfo = FIZZSDK.getCachedFizzObject(avatarId, IFIZZAvatarInfo.class);
        request = FIZZSDK.createUpdateProfileAvatarRequest(avatarInfo);
        return convertFizzRequestToString(request);
    }

    /**
     * Shared processor for the nickname, mood and avatar profile requests.
     */
    public void processUpdateProfileRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZUpdateProfileRequest request = (IFIZZUpdateProfileRequest)getFizzRequestByType(requestId);
        FIZZSDK.processUpdateProfileRequest(request, new FIZZAck<IFIZZUpdateProfileRequest>() {
            @Override
            public void onResult(IFIZZUpdateProfileRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //Sticker
    public String getStickerPacks() {
        // A null pack list yields "[]".
        List<IFIZZStickerPackItem> itemList = FIZZSDK.getStickerPacks();
        if (itemList != null) {
            return FIZZGsonFactory.getInstance().toJson(itemList);
        } else {
            return "[]";
        }
    }

    /**
     * "" when the SDK has no sticker with that id.
     */
    public String getSticker(String stickerId) {
        IFIZZSticker sticker = FIZZSDK.getSticker(stickerId);
        if (sticker != null) {
            return FIZZGsonFactory.getInstance().toJson(sticker);
        } else {
            return "";
        }
    }

    public void fetchStickers(String stickerPackId, final FIZZUnityAck fizzUnityAck){
        // Stickers arrive as plain data, not as a request, so the list is sent through
        // sendUnityDataCallBack.
        FIZZSDK.fetchStickers(stickerPackId, new FIZZAck<List<IFIZZSticker>>() {
            @Override
            public void onResult(List<IFIZZSticker> request, IFIZZError error) {
                sendUnityDataCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //Topics
    public String getTopicTitles() {
        // A null title list yields "[]".
        List<String> itemList = FIZZSDK.getTopicTitles();
        if (itemList != null) {
            return FIZZGsonFactory.getInstance().toJson(itemList);
        } else {
            return "[]";
        }
    }

    /**
     * A null item list yields "[]".
     */
    public String getItemsForTopic(String title) {
        List<IFIZZTopicItem> itemList = FIZZSDK.getItemsForTopic(title);
        if (itemList != null) {
            return FIZZGsonFactory.getInstance().toJson(itemList);
        } else {
            return "[]";
        }
    }

    //DeleteRoomRequest
    public String createDeleteRoomRequest(String roomId) {
        // Stored like the other requests and processed by processDeleteRoomRequest.
        IFIZZDeleteRoomRequest request;
        request = FIZZSDK.createDeleteRoomRequest(roomId);
        return convertFizzRequestToString(request);
    }

    public void processDeleteRoomRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZDeleteRoomRequest req = (IFIZZDeleteRoomRequest)getFizzRequestByType(requestId);
        FIZZSDK.processDeleteRoomRequest(req, new FIZZAck<IFIZZDeleteRoomRequest>() {
            @Override
            public void onResult(IFIZZDeleteRoomRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * This and the ten following creators each build an IFIZZChangeRelationshipRequest for one
     * user id. All eleven share processChangeRelationshipRequest.
     */
    public String createSendFriendRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createSendFriendRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createAcceptFriendRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createAcceptFriendRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createRejectFriendRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createRejectFriendRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createCancelFriendRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createCancelFriendRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createUnFriendUserRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createUnFriendUserRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createAddFavouriteFriendRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createAddFavouriteFriendRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createRemoveFavouriteFriendRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createRemoveFavouriteFriendRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createFollowUserRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createFollowUserRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createUnFollowUserRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createUnFollowUserRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createBlockUserRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createBlockUserRequest(userId);
        return convertFizzRequestToString(request);
    }

    public String createUnBlockUserRequest(String userId) {
        IFIZZChangeRelationshipRequest request;
        request = FIZZSDK.createUnBlockUserRequest(userId);
        return convertFizzRequestToString(request);
    }

    /**
     * Shared processor for all relationship change requests, from friend requests through
     * blocking.
     */
    public void processChangeRelationshipRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZChangeRelationshipRequest request = (IFIZZChangeRelationshipRequest)getFizzRequestByType(requestId);
        FIZZSDK.processChangeRelationshipRequest(request, new FIZZAck<IFIZZChangeRelationshipRequest>() {
            @Override
            public void onResult(IFIZZChangeRelationshipRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    /**
     * The int is mapped to a FIZZRelationshipListType. A null list yields "", not "[]".
     */
    public String getRelationshipList(int relationshipListType) {
        IFIZZRelationshipList list = FIZZSDK.getRelationshipList(FIZZDefines.FIZZRelationshipListType.getEnum(relationshipListType));
        if (list != null) {
            return FIZZGsonFactory.getInstance().toJson(list);
        } else {
            return "";
        }
    }

    /**
     * Uses the same int-to-list-type mapping as getRelationshipList.
     */
    public boolean isUserInRelationshipList(String userId, int listType) {
        return FIZZSDK.isUserInRelationshipList(userId, FIZZDefines.FIZZRelationshipListType.getEnum(listType));
    }

    /**
     * "" when the SDK has no profile for the current user.
     */
    public String getMyProfile() {
        IFIZZUserProfile userProfile = FIZZSDK.getMyProfile();
        if (userProfile != null) {
            return FIZZGsonFactory.getInstance().toJson(userProfile);
        } else {
            return "";
        }
    }

    /**
     * "" when the SDK has no profile for that user.
     */
    public String getProfile(String userId) {
        IFIZZUserProfile userProfile = FIZZSDK.getProfile(userId);
        if (userProfile != null) {
            return FIZZGsonFactory.getInstance().toJson(userProfile);
        } else {
            return "";
        }
    }

    /**
     * The SDK's boolean is returned as is; the history itself is not returned by this call.
     */
    public boolean fetchRoomHistory(String roomId) {
        return FIZZSDK.fetchRoomHistory(roomId);
    }

    /**
     * profileIdListJSON is a JSON array of user id strings, for example "[\"a\",\"b\"]" for two
     * profiles.
     */
    public String createFetchUserProfilesRequest(String profileIdListJSON){
        Type stringArrayType = new TypeToken<List<String>>(){}.getType();
        List<String> profileIdList = FIZZGsonFactory.getInstance().fromJson(profileIdListJSON, stringArrayType);
        IFIZZFetchUserProfilesRequest request;
        request = FIZZSDK.createFetchUserProfilesRequest(profileIdList);
        return convertFizzRequestToString(request);
    }

    public void processFetchUserProfilesRequest(String requestId, final FIZZUnityAck fizzUnityAck){
        IFIZZFetchUserProfilesRequest request = (IFIZZFetchUserProfilesRequest)getFizzRequestByType(requestId);
        FIZZSDK.processFetchUserProfilesRequest(request, new FIZZAck<IFIZZFetchUserProfilesRequest>(){
            @Override
            public void onResult(IFIZZFetchUserProfilesRequest request, IFIZZError error) {
                sendUnityRequestCallBack(error, request, fizzUnityAck);
            }
        });
    }

    //FIZZ Status
    public void fetchFizzStatus(final FIZZUnityAck fizzUnityAck){
        // Status and error are serialized separately, so either side of the ack can be ""
        // independently.
        FIZZSDK.fetchFizzStatus(new FIZZStatusAck() {
            @Override
            public void onResult(IFIZZStatus status, IFIZZError error) {
                if (fizzUnityAck != null) {
                    String s = "";
                    if (status != null) {
                        s = FIZZGsonFactory.getInstance().toJson(status);
                    }
                    String err = "";
                    if (error != null) {
                        err = FIZZGsonFactory.getInstance().toJson(error);
                    }
                    fizzUnityAck.onResult(s,err);
                }
            }});
    }

    public void createOrFindUser(String adminApiAccessToken, String fizzAppId, String userId, int environment, final FIZZUnityAck fizzUnityAck) {
        // Only the user id is Base64-decoded; the token and app id are passed as given. The
        // environment int is mapped to a FIZZSDKEnvironment.
        String userIdBase64Decoded = decodeFromBase64(userId);
        FIZZSDKConfig.createOrFindUser(adminApiAccessToken, fizzAppId, userIdBase64Decoded,
                FIZZDefines.FIZZSDKEnvironment.getEnum(environment),
                new FIZZCreateOrFindUserAck() {
                    @Override
                    public void onResult(FIZZSDKConfig config, IFIZZError error) {
                        // The resulting FIZZSDKConfig is serialized to JSON for the caller, and ""
                        // stands in for each side that is null.
                        if (fizzUnityAck != null) {
                            String r = "";
                            if (config != null) {
                                r = FIZZGsonFactory.getInstance().toJson(config);
                            }
                            String err = "";
                            if (error != null) {
                                err = FIZZGsonFactory.getInstance().toJson(error);
                            }
                            fizzUnityAck.onResult(r,err);
                        }
                    }
                });
    }

    /**
     * The context must be an Activity because the view is shown on its UI thread. Any other
     * context throws ClassCastException, which is caught and logged, so nothing is shown and the
     * caller is not told. Exceptions thrown later inside run() are not caught by this try.
     */
    public void showRegisterView(final Context context, final String callbackUrl) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FIZZContextPlatform fizzContextPlatform = FIZZContextPlatform.create(context);
                    FIZZSDK.showRegisterView(fizzContextPlatform, callbackUrl);
                }
            });
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    /**
     * Same Activity requirement and UI-thread dispatch as showRegisterView, opening the login view
     * instead.
     */
    public void showLoginView(final Context context, final String callbackUrl) {
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FIZZContextPlatform fizzContextPlatform = FIZZContextPlatform.create(context);
                    FIZZSDK.showLoginView(fizzContextPlatform, callbackUrl);
                }
            });
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }

    
}
