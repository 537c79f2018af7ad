package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.actions.chatmessage.FIZZChatMessageActionImpl;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZSchedulerTask;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.requests.FIZZDataModelRequestImpl;
import com.syravel.sdk.core.requests.IFIZZDataModelRequest;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.translation.FIZZTranslateActionRequestImpl;
import com.syravel.sdk.core.requests.translation.IFIZZTranslateActionRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.server.responses.FIZZHttpResponseDelegate;
import com.syravel.sdk.core.socket.FIZZSocketEventNotificationManager;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class manages translation of messages
 *
 */
public class FIZZTranslationManager extends FIZZObject implements IFIZZManager, FIZZHttpResponseDelegate, FIZZSchedulerTask, FIZZSocketEventNotificationManager.IFIZZSocketEventObserver {

    private boolean mIsAutoTranslateEnable;
    private boolean mIsSocketBasedTranslationEnable;
    private String mTargetLanguage;
    /**
     * Messages waiting for the next onUpdate tick. Each one is also keyed in mPendingReq, which
     * keeps it after the queue is cleared.
     */
    private List<IFIZZChatMessageAction> mActiveQueue; // Messages to batch together and send to translation engine
    private HashMap<String, FIZZDataModelRequestImpl<IFIZZChatMessageAction>> mPendingReq; // Messages waiting for response from translation engine

    private FIZZTranslationManager(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Get isAutoTranslationEnable flag
     *
     * @return true if auto translation is enabled
     */
    boolean isAutoTranslationEnabled() {
        return mIsAutoTranslateEnable;
    }

    // <editor-fold desc="Initialization and Cleanup">

    /**
     * Returns a new instance of FIZZTranslationManager
     *
     * @param internalFizzId
     * @return {@link FIZZTranslationManager} object
     */
    public static FIZZTranslationManager create(int internalFizzId) {
        FIZZTranslationManager manager = new FIZZTranslationManager(internalFizzId);
        manager.init();
        return manager;
    }

    @Override
    protected void init() {
        super.init();

        // No other line in this class assigns this flag, so requests go through the socket
        // manager.
        this.mIsSocketBasedTranslationEnable = true; // Use socket based translation instead of the HTTP server
        // Copy-on-write, so the loop in onUpdate reads a snapshot and does not throw when the list
        // is changed elsewhere.
        this.mActiveQueue = new CopyOnWriteArrayList<>(); // Thread Safe arrayList
        this.mPendingReq = new HashMap<>();

        // Add TranslationManager as a Scheduler task
        FIZZSchedulerTaskManager.getInstance().addSchedulerTask(this);
    }

    @Override
    public void registerListeners() {
        getFizzManager().getEventNotificationManager().addObserver("onTranslateArray", this);
    }

    @Override
    public void unregisterListeners() {
        getFizzManager().getEventNotificationManager().removeObserver("onTranslateArray", this);
    }

    @Override
    public void reset() {
        this.clear();
    }

    @Override
    public void clear() {
        this.mActiveQueue.clear();
        this.mPendingReq.clear();
    }

    @Override
    public void invalidate() {
    }

    @Override
    public void shutdown() {
        reset();
    }

    // </editor-fold>

    // <editor-fold desc="Public API">

    /**
     * Queue the chat message in the request for translation if it can be translated.
     *
     * @param transReq request to translate a chat message
     */
    private void translateChatMessageAction(FIZZDataModelRequestImpl<IFIZZChatMessageAction> transReq) {

        synchronized (this) {
            FIZZChatMessageActionImpl message = (FIZZChatMessageActionImpl) transReq.getModel();
            boolean shouldTranslate = isTranslatableChatMessageAction(message);

            if (shouldTranslate) {
                // Marking the message as translating here makes isTranslatableChatMessageAction
                // return false for it from now on, so later calls skip it.
                message.setTranslatedLang(mTargetLanguage);
                message.setTranslationState(FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslating);
                String actionId = message.getActionId();

                // Only add chat action to queue if it is not already in queue
                if (!mPendingReq.containsKey(actionId)) {
                    // mPendingReq, not the queue, decides duplicates. The queue is emptied on
                    // every send, but an entry stays pending until its translation or an error ack
                    // arrives, so a message already sent is not queued again.
                    mActiveQueue.add(message);
                    mPendingReq.put(actionId, transReq);
                }
            }
        }
    }

    /**
     * Re-queue all pending requests so their chat messages are sent for translation again
     */
    public void processPendingQueue() {

        synchronized (this) {
            // Only batch pending requests if they exist
            if (mPendingReq != null && mPendingReq.size() > 0) {
                // Entries stay in mPendingReq, so a reply to either send is matched by id. Once
                // one reply removes the entry, a later reply for that id finds nothing.
                for (FIZZDataModelRequestImpl<IFIZZChatMessageAction> modelRequest : mPendingReq.values()) {
                    if (modelRequest.getModel() != null) {
                        FIZZChatMessageActionImpl message = (FIZZChatMessageActionImpl) modelRequest.getModel();
                        message.setTranslatedLang(mTargetLanguage);
                        message.setTranslationState(FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslating);
                        mActiveQueue.add(message);
                    }
                }
            }
        }
    }

    /**
     * Process the chat message and send it to translation engine.
     *
     * @param message chat message to translate
     */
    void translateChatMessageAction(IFIZZChatMessageAction message) {
        boolean shouldTranslate = isTranslatableChatMessageAction(message);

        if (shouldTranslate) {
            FIZZDataModelRequestImpl<IFIZZChatMessageAction> transReq = createTranslateMessageRequest(message);

            processTranslateMessageRequest(transReq, new FIZZAck<IFIZZDataModelRequest<IFIZZChatMessageAction>>() {

                @Override
                public void onResult(IFIZZDataModelRequest<IFIZZChatMessageAction> request, IFIZZError error) {

                    // Only errors are handled here. Translated text arrives through the
                    // onTranslateArray socket event. For any error except disabled translation,
                    // the message is queued again for the next tick.
                    if (error != null) {
                        if (error.getErrorCode() != FIZZDefines.FIZZErrorCode.ErrorTranslationDisabled) {
                            FIZZChatMessageActionImpl messageActionImpl = (FIZZChatMessageActionImpl) message;
                            messageActionImpl.setTranslatedLang(mTargetLanguage);
                            messageActionImpl.setTranslationState(FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslating);
                            mActiveQueue.add(message);
                            mPendingReq.put(message.getActionId(), transReq);
                        } else {
                            List<IFIZZChatMessageAction> translatedActions = new ArrayList<>();
                            FIZZChatMessageActionImpl messageActionImpl = (FIZZChatMessageActionImpl) message;
                            messageActionImpl.setTranslatedLang(mTargetLanguage);
                            messageActionImpl.setTranslationState(FIZZDefines.FIZZChatMessageTranslationState.MessageStateOriginalNotTranslated);
                            translatedActions.add(message);
                            getFizzManager().onTranslateChatActionSuccess(translatedActions);
                        }
                    }
                }
            });
        }
    }

    // </editor-fold>

    // <editor-fold desc="FIZZSchedulerTask">

    @Override
    public void onUpdate(int tickRate) {

        // If socket is connected, send all the request requested in the queue
        if (getFizzManager() != null && getFizzManager().getConnectionManager().isSocketConnected()) {

            // Building the batch and clearing it hold the same lock as translateChatMessageAction,
            // so a message queued there cannot be cleared without being sent.
            synchronized (this) {
                // Only send request if the queue is not empty
                if (mActiveQueue.size() > 0) {

                    // If building the JSON throws before the clear, the queue is kept and sent
                    // again on the next tick.
                    try {
                        // Payload example:
                        // {"target_lang":"fr","texts":[{"content":"hi","id":"a1","src_lang":"en"}]}.
                        JSONObject reqDict = new JSONObject();
                        JSONArray textsArr = new JSONArray();
                        JSONArray actionIds = new JSONArray();

                        for (IFIZZChatMessageAction action : mActiveQueue) {
                            JSONObject textDict = new JSONObject();
                            actionIds.put(action.getActionId());
                            textDict.put("content", action.getMessage());
                            textDict.put("id", action.getActionId());
                            textDict.put("src_lang", action.getUserLanguage());
                            textsArr.put(textDict);
                        }

                        reqDict.put("target_lang", mTargetLanguage);
                        reqDict.put("texts", textsArr);

                        // Once cleared, messages live only in mPendingReq. If the send below
                        // throws, they stay there until processPendingQueue queues them again.
                        mActiveQueue.clear(); // Clear queue once the requests are put together to be sent

                        if (mIsSocketBasedTranslationEnable) {
                            // Translate Array method used for Socket Bases Translation
                            IFIZZTranslateActionRequest request = FIZZTranslateActionRequestImpl.create(actionIds, mInternalFizzId);

                            getFizzManager().getSocketManager().sendTranslationRequest(request, reqDict, new IFIZZSocketAckListener() {
                                @Override
                                public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                                    // This ack only reports acceptance or an error per action id.
                                    // Results come later in the onTranslateArray event registered
                                    // in registerListeners.
                                    parseTranslateArrayAckResponse(result, error);
                                }
                            });
                        } else {
                            // HTTP TransServer based approach
                            getFizzManager().getServiceManager().sendTranslationRequest(getFizzManager().getSDKConfig().getServerUrl(), reqDict, this, getFizzManager().getSDKConfig().getSDKEnvironment());
                        }

                    } catch (Exception e) {
                        FIZZLog.e(e);
                    }
                }
            }
        }
    }

    // </editor-fold>

    //<editor-fold desc="Private API">

    /**
     * Loads the auto translation flag from preferences and the target language from the chat language
     */
    void setUpProperties() {
        // Auto translation defaults to on when no preference is stored.
        mIsAutoTranslateEnable = getFizzManager().getFizzPreferencesManager().getBoolean("auto_translate", true);
        // Without a chat language, the previous target language is kept.
        if (getFizzManager().getChatLanguage() != null) {
            mTargetLanguage = getFizzManager().getChatLanguage().getCode();
        }
    }

    /**
     * Enable or disable auto translation and store the setting in preferences
     *
     * @param autoTranslate flag indicating whether auto translation should be enabled
     * @param ack           Status Error Ack
     */
    void setAutoTranslation(boolean autoTranslate, FIZZErrorAck ack) {
        IFIZZError error = null;
        mIsAutoTranslateEnable = autoTranslate;

        // Only enabling is refused when the app has translation off. Disabling is always accepted
        // and stored.
        if (!getFizzManager().getAppMeta().isTranslationEnabled() && autoTranslate) {
            // Translation is not enabled, so set this to false
            mIsAutoTranslateEnable = false;
            error = FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorTranslationDisabled, mInternalFizzId);
        }

        getFizzManager().getFizzPreferencesManager().putBoolean("auto_translate", mIsAutoTranslateEnable);
        FIZZClientEventsManager.sendErrorAck(ack, error);
    }

    /**
     * Update target language preference
     *
     * @param targetLanguage
     */
    void setTargetLanguage(String targetLanguage) {
        mTargetLanguage = targetLanguage;
    }

    /**
     * Check if given Chat Action can be translated
     *
     * @param message chat action sent by user
     * @return true / false : true if can be translated, false otherwise
     */
    public boolean isTranslatableChatMessageAction(IFIZZChatMessageAction message) {
        boolean result = true;
        boolean isTranslationEnabled = getFizzManager().getAppMeta().isTranslationEnabled();
        boolean isOwnMessage = message.isSelfAction();
        // Own messages and messages already translating force isTranslating true. That makes
        // isTranslated and sameLanguage true too, so the result is false.
        boolean isTranslating = (isOwnMessage || (message.getActionTranslateState() == FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslating)) ? true : false;
        boolean isTranslated = (isTranslating || message.isTranslatedToLang(mTargetLanguage)) ? true : false;
        // The language match ignores case: "EN" against a target of "en" counts as the same
        // language and is not translated.
        boolean sameLanguage = (isTranslating || message.getUserLanguage().equalsIgnoreCase(mTargetLanguage)) ? true : false;
        result = (!isTranslationEnabled || isTranslated || sameLanguage) ? false : true;

        return result;
    }

    /**
     * Factory method used to create a modelled request
     *
     * @param message Chat message action
     * @return FIZZDataModelRequestImpl instance of message
     */
    FIZZDataModelRequestImpl<IFIZZChatMessageAction> createTranslateMessageRequest(IFIZZChatMessageAction message) {
        FIZZDataModelRequestImpl<IFIZZChatMessageAction> fizzDataModelRequestImpl = FIZZDataModelRequestImpl.create(message, mInternalFizzId);

        // The request carries the disabled error, and auto translation is switched off and saved
        // as false.
        if (!getFizzManager().getAppMeta().isTranslationEnabled()) {
            // Translation is not enabled
            if (isAutoTranslationEnabled()) {
                setAutoTranslation(false, null);
            }
            fizzDataModelRequestImpl.setError(FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorTranslationDisabled, mInternalFizzId));
        }

        return fizzDataModelRequestImpl;
    }

    /**
     * Processing translation request for a message action
     *
     * @param fizzDataModelRequest request created for a message action
     * @param ack                  FIZZAck object
     */
    void processTranslateMessageRequest(IFIZZDataModelRequest<IFIZZChatMessageAction> fizzDataModelRequest, FIZZAck<IFIZZDataModelRequest<IFIZZChatMessageAction>> ack) {
        // The ack is attached and the request handled only when processRequest returns true.
        if (getFizzManager().processRequest(fizzDataModelRequest, ack)) {
            FIZZDataModelRequestImpl<IFIZZChatMessageAction> fizzDataModelRequestImpl = (FIZZDataModelRequestImpl<IFIZZChatMessageAction>) fizzDataModelRequest;
            fizzDataModelRequestImpl.setAck(ack);

            if (!getFizzManager().getAppMeta().isTranslationEnabled()) {
                // Translation is not enabled, so set this to false
                if (isAutoTranslationEnabled()) {
                    setAutoTranslation(false, null);
                }
                fizzDataModelRequestImpl.setError(FIZZErrorImpl.create(FIZZDefines.FIZZErrorCode.ErrorTranslationDisabled, mInternalFizzId));
                // The ack fires at once with the disabled error. The callback in
                // translateChatMessageAction then marks the message as not translated.
                getFizzManager().notifyProcessFizzRequestAck(fizzDataModelRequestImpl);
            } else {
                translateChatMessageAction(fizzDataModelRequestImpl);
                // If socket based is translation is disabled, we will be using a http Server based API, so notify the Ack recorded to the client
                if (!mIsSocketBasedTranslationEnable) {
                    getFizzManager().notifyProcessFizzRequestAck(fizzDataModelRequestImpl);
                }
            }
        }
    }

    /**
     * Process translation http server response
     *
     * @param response server response
     * @throws Exception JSONException
     */
    private void onTranslationResponse(String response) throws Exception {
        JSONObject responseJson = FIZZUtil.convertStringToJsonObject(response);
        if (responseJson != null) {
            onTranslateArray(responseJson);
        }
    }

    /**
     * Process translated chat message response and notify client
     *
     * @param responseJson server response
     */
    private void onTranslateArray(JSONObject responseJson) {

        if (responseJson != null) {
            try {
                IFIZZError fizzError = null;

                // Only socket payloads go through validateResponse. HTTP payloads are parsed
                // without it.
                if (mIsSocketBasedTranslationEnable)
                    fizzError = FIZZUtil.validateResponse(mClassName, responseJson, mInternalFizzId);

                if (fizzError != null) {
                    getFizzManager().onTranslateChatActionFailed(fizzError.getErrorMessage());
                } else {
                    List<IFIZZChatMessageAction> translatedActions = new CopyOnWriteArrayList<>(); // Thread safe array list
                    JSONArray actions = (JSONArray) FIZZUtil.parseKey(mClassName, responseJson, "texts", JSONArray.class);

                    // A payload without "texts" notifies no one. An empty array notifies the
                    // client with an empty list.
                    if (actions != null) {
                        for (int i = 0; i < actions.length(); i++) {
                            JSONObject json = actions.getJSONObject(i);

                            if (json.has("id")) {
                                String actionId = json.getString("id");
                                FIZZDataModelRequestImpl<IFIZZChatMessageAction> transReq;
                                // Removed so the id can be queued again later and
                                // processPendingQueue no longer resends it.
                                synchronized (this) {
                                    transReq = mPendingReq.remove(actionId);
                                }

                                // Ids that are unknown or already answered have no pending entry
                                // and are skipped.
                                if (transReq != null) {
                                    FIZZChatMessageActionImpl pendingAction = (FIZZChatMessageActionImpl) transReq.getModel();

                                    String errorMsg = null;
                                    if (json.has("error")) {
                                        errorMsg = json.getString("error");
                                    }

                                    String translatedMsg = null;
                                    if (json.has("content")) {
                                        translatedMsg = json.getString("content");
                                    }

                                    // A non-empty error wins over any content. The translated text
                                    // is still stored, even when null.
                                    boolean isError = !FIZZUtil.isEmptyOrNull(errorMsg);
                                    pendingAction.setTranslationState(isError ? FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslationError : FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslated);
                                    pendingAction.setTranslatedMsg(translatedMsg);
                                    pendingAction.updateMessageTextState();

                                    // Add the translated action to the translatedActions array to be delivered to client
                                    translatedActions.add(pendingAction);
                                }
                            }
                        }

                        // After processing responses, notify the client of the updated messages
                        getFizzManager().onTranslateChatActionSuccess(translatedActions);
                    }
                }
            } catch (Exception e) {
                FIZZLog.e(e);
            }
        }
    }

    /**
     * Process translateArray socket ack response
     * This approach is only used when a socket based translation is enabled
     *
     * @param ackResponse socket ack response
     * @param error       error reported with the ack
     */
    private void parseTranslateArrayAckResponse(JSONObject ackResponse, IFIZZError error) {
        try {
            // If the ack has an error or no "action_ids", nothing is updated and the entries stay
            // pending.
            if (error == null && ackResponse.has("action_ids")) {
                JSONArray actionIds = ackResponse.getJSONArray("action_ids");

                if (mIsSocketBasedTranslationEnable) {
                    error = FIZZUtil.validateResponse(mClassName, ackResponse, mInternalFizzId);
                } else if (ackResponse.has("error")) {
                    JSONObject errorJson = ackResponse.getJSONObject("error");
                    error = FIZZErrorImpl.create(errorJson, mInternalFizzId);
                }

                // A server report of disabled translation turns it off in the app meta and auto
                // translation. Later isTranslatableChatMessageAction calls then return false.
                if (error != null && error.getErrorCode() == FIZZDefines.FIZZErrorCode.ErrorTranslationDisabled) {
                    // Translation is not enabled, so set this to false
                    getFizzManager().getAppMeta().setTranslationEnabled(false);
                    if (isAutoTranslationEnabled()) {
                        setAutoTranslation(false, null);
                    }
                }

                for (int i = 0; i < actionIds.length(); i++) {
                    String actionId = actionIds.getString(i);
                    FIZZDataModelRequestImpl<IFIZZChatMessageAction> transReq = mPendingReq.get(actionId);

                    if (transReq != null) {
                        FIZZChatMessageActionImpl chatMessageAction = (FIZZChatMessageActionImpl) transReq.getModel();
                        transReq.setError(error);

                        // On error the entry is dropped, so it is not resent. On success it stays
                        // pending until its onTranslateArray result arrives.
                        if (error != null) {
                            synchronized (this) {
                                mPendingReq.remove(actionId);
                            }
                            chatMessageAction.setTranslationState(FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslationError);
                        } else {
                            chatMessageAction.setTranslationState(FIZZDefines.FIZZChatMessageTranslationState.MessageStateTranslating);
                        }

                        // The client sees the request with a null error for an accepted request,
                        // or with the ack's error.
                        getFizzManager().notifyServerFizzRequestAck(transReq);
                    }
                }
            }
        } catch (JSONException e) {
            FIZZLog.e(e);
        }
    }

    // </editor-fold>

    // <editor-fold desc="FIZZHttpResponseDelegate">

    @Override
    public void onHTTPResult(String response) {
        try {
            onTranslationResponse(response);
        } catch (Exception e) {
            FIZZLog.e(e);
            // HTTP parse failures reach the client with the exception message.
            getFizzManager().onTranslateChatActionFailed(e.getMessage());
        }
    }

    // </editor-fold>

    // <editor-fold desc="FIZZSocketEventObserver">

    @Override
    public void onSocketEvent(String eventName, JSONObject data, IFIZZError error) {

        // Other event names are ignored, and the error argument is not read.
        switch (eventName) {
            case "onTranslateArray":
                onTranslateArray(data);
                break;
        }
    }
    // </editor-fold>
}
