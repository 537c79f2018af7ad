/*
 * Turns client-side room actions into data-model requests, checks them and sends them: chat
 * messages, stickers, kicks, leaving, invites and their cancellation, room setting changes and
 * custom text. Each action type has a create method and a process method. The create method builds
 * the action model, wraps it in a request and stores any validation error on that request. The
 * process method passes the request to the central manager's processRequest, validates again,
 * registers the action with the room manager and calls sendAction. sendAction either caches the
 * request for a transient room that is still syncing or sends it over the socket. The socket's ack
 * leads to parseSendActionResults, which marks the action sent or rejected and notifies the
 * manager.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.actions.cancelroominvite.FIZZCancelRoomInviteActionImpl;
import com.syravel.sdk.core.actions.cancelroominvite.IFIZZCancelRoomInviteAction;
import com.syravel.sdk.core.actions.chatmessage.FIZZChatMessageActionImpl;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.actions.custom.FIZZCustomActionImpl;
import com.syravel.sdk.core.actions.custom.IFIZZCustomAction;
import com.syravel.sdk.core.actions.kickuser.FIZZKickUserActionImpl;
import com.syravel.sdk.core.actions.kickuser.IFIZZKickUserAction;
import com.syravel.sdk.core.actions.leaveroom.FIZZLeaveRoomActionImpl;
import com.syravel.sdk.core.actions.leaveroom.IFIZZLeaveRoomAction;
import com.syravel.sdk.core.actions.roominvite.FIZZRoomInviteActionImpl;
import com.syravel.sdk.core.actions.roominvite.IFIZZRoomInviteAction;
import com.syravel.sdk.core.actions.roomsettings.FIZZRoomSettingsActionImpl;
import com.syravel.sdk.core.actions.roomsettings.IFIZZRoomSettingsAction;
import com.syravel.sdk.core.actions.sticker.FIZZStickerActionImpl;
import com.syravel.sdk.core.actions.sticker.IFIZZStickerAction;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.FIZZAvatarInfoImpl;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.FIZZRoomImpl;
import com.syravel.sdk.core.requests.FIZZDataModelRequestImpl;
import com.syravel.sdk.core.requests.IFIZZDataModelRequest;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.socket.IFIZZSocketAckListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * This class is the main class handling actions related to the SDK.
 */
public class FIZZActionManager extends FIZZObject implements IFIZZManager {

    /**
     * Private so that instances come only from create, which runs init after the superclass has
     * stored the internal id.
     */
    private FIZZActionManager(int internalFizzId) {
        super(internalFizzId);
    }

    /**
     * Factory that every caller should use; it pairs construction with init, so any setup placed
     * in init runs before the manager is handed out.
     */
    public static FIZZActionManager create(int internalFizzId) {
        FIZZActionManager actionManager = new FIZZActionManager(internalFizzId);
        actionManager.init();
        return actionManager;
    }

    /**
     * The lifecycle hooks below are empty because this class declares no fields, listeners or
     * caches of its own; all shared state is reached through getFizzManager().
     */
    @Override
    protected void init() {}

    @Override
    public void registerListeners() {}

    @Override
    public void unregisterListeners() {}

    @Override
    public void reset() {}

    @Override
    public void clear() {}

    @Override
    public void invalidate() {}

    @Override
    public void shutdown() {}

    /**
     * Builds a chat request without sending it. The language code falls back to an empty string
     * when the manager has no chat language set. The validation result is stored on the request
     * rather than thrown, so the caller can inspect getError() before calling
     * processChatMessageSendRequest.
     */
    IFIZZDataModelRequest<IFIZZChatMessageAction> createChatMessageSendRequest(String message, String roomId) {
        String chatLangCode = "";
        if (getFizzManager().getChatLanguage() != null) {
            chatLangCode = getFizzManager().getChatLanguage().getCode();
        }
        FIZZChatMessageActionImpl chatActionImpl = FIZZChatMessageActionImpl.createAction(message, roomId, chatLangCode, mInternalFizzId);
        FIZZDataModelRequestImpl<IFIZZChatMessageAction> actionRequest =
                FIZZDataModelRequestImpl.create(chatActionImpl, mInternalFizzId);
        IFIZZError error = chatActionImpl.validateRequest();
        actionRequest.setError(error);
        return actionRequest;
    }

    /**
     * Send path shared by every process method in this class. If processRequest returns false, the
     * method returns at once without attaching the ack, leaving the manager to deal with the
     * request. Otherwise the ack is attached and the model is validated again, so the error
     * reflects the model at send time and not only at creation. On failure the caller is notified
     * through notifyProcessFizzRequestAck; on success the action is registered and sent.
     */
    void processChatMessageSendRequest(final IFIZZDataModelRequest<IFIZZChatMessageAction> actionRequest,
                                  FIZZAck<IFIZZDataModelRequest<IFIZZChatMessageAction>> ack) {

        boolean shouldSend = getFizzManager().processRequest(actionRequest, ack);
        if (!shouldSend) {
            return;
        }

        // The cast assumes the request came from createChatMessageSendRequest, which always builds
        // a FIZZDataModelRequestImpl; any other IFIZZDataModelRequest implementation would throw
        // ClassCastException here.
        FIZZDataModelRequestImpl<IFIZZChatMessageAction> actionRequestImpl = (FIZZDataModelRequestImpl<IFIZZChatMessageAction>)actionRequest;
        // The ack must be on the request before either notify path runs, because both
        // notifyProcessFizzRequestAck and the later server ack receive only the request object.
        actionRequestImpl.setAck(ack);

        FIZZChatMessageActionImpl chatActionImpl = (FIZZChatMessageActionImpl)actionRequestImpl.getModel();

        // Overwrites any error stored at creation time; a null result clears a previous error, so
        // only the current validation decides.
        IFIZZError error = chatActionImpl.validateRequest();
        actionRequestImpl.setError(error);
        if (actionRequestImpl.getError() != null) {
            getFizzManager().notifyProcessFizzRequestAck(actionRequestImpl);
            return;
        }

        // Registered with the room manager before sending, so the room manager already holds the
        // same model object whose state parseSendActionResults later sets to sent or rejected.
        getFizzManager().getRoomManager().addSelfAction(chatActionImpl);

        sendAction(actionRequestImpl);
    }

    /**
     * Same pattern as the chat request, with the sticker URI in place of text and no language
     * code.
     */
    IFIZZDataModelRequest<IFIZZStickerAction> createStickerSendRequest(String stickerUri, String roomId) {
        FIZZStickerActionImpl stickerActionImpl = FIZZStickerActionImpl.createAction(stickerUri, roomId, mInternalFizzId);
        FIZZDataModelRequestImpl<IFIZZStickerAction> actionRequest =
                FIZZDataModelRequestImpl.create(stickerActionImpl, mInternalFizzId);
        IFIZZError error = stickerActionImpl.validateRequest();
        actionRequest.setError(error);
        return actionRequest;
    }

    /**
     * Follows the send path described for chat messages: processRequest gate, ack, revalidation,
     * self-action registration, then sendAction.
     */
    void processStickerSendRequest(final IFIZZDataModelRequest<IFIZZStickerAction> actionRequest,
                                  FIZZAck<IFIZZDataModelRequest<IFIZZStickerAction>> ack) {

        boolean shouldSend = getFizzManager().processRequest(actionRequest, ack);
        if (!shouldSend) {
            return;
        }

        FIZZDataModelRequestImpl<IFIZZStickerAction> actionRequestImpl = (FIZZDataModelRequestImpl<IFIZZStickerAction>)actionRequest;
        actionRequestImpl.setAck(ack);

        FIZZStickerActionImpl stickerActionImpl = (FIZZStickerActionImpl)actionRequestImpl.getModel();

        IFIZZError error = stickerActionImpl.validateRequest();
        actionRequestImpl.setError(error);
        if (actionRequestImpl.getError() != null) {
            getFizzManager().notifyProcessFizzRequestAck(actionRequestImpl);
            return;
        }

        getFizzManager().getRoomManager().addSelfAction(stickerActionImpl);

        sendAction(actionRequestImpl);
    }

    /**
     * Builds a request to kick userId from roomId; a validation error is kept on the request, not
     * thrown.
     */
    IFIZZDataModelRequest<IFIZZKickUserAction> createKickUserRequest(String userId, String roomId) {
        FIZZKickUserActionImpl kickActionImpl = FIZZKickUserActionImpl.createAction(userId, roomId, mInternalFizzId);
        FIZZDataModelRequestImpl<IFIZZKickUserAction> actionRequest =
                FIZZDataModelRequestImpl.create(kickActionImpl, mInternalFizzId);
        IFIZZError error = kickActionImpl.validateRequest();
        actionRequest.setError(error);
        return actionRequest;
    }

    /**
     * Follows the shared send path; the kick is registered as a self action before it reaches the
     * socket or the request cache.
     */
    void processKickUserRequest(final IFIZZDataModelRequest<IFIZZKickUserAction> actionRequest,
                                   FIZZAck<IFIZZDataModelRequest<IFIZZKickUserAction>> ack) {

        boolean shouldSend = getFizzManager().processRequest(actionRequest, ack);
        if (!shouldSend) {
            return;
        }

        FIZZDataModelRequestImpl<IFIZZKickUserAction> actionRequestImpl = (FIZZDataModelRequestImpl<IFIZZKickUserAction>)actionRequest;
        actionRequestImpl.setAck(ack);

        FIZZKickUserActionImpl kickUserActionImpl = (FIZZKickUserActionImpl)actionRequestImpl.getModel();

        IFIZZError error = kickUserActionImpl.validateRequest();
        actionRequestImpl.setError(error);
        if (actionRequestImpl.getError() != null) {
            getFizzManager().notifyProcessFizzRequestAck(actionRequestImpl);
            return;
        }

        getFizzManager().getRoomManager().addSelfAction(kickUserActionImpl);

        sendAction(actionRequestImpl);
    }

    /**
     * Leave requests carry only the room id, so validation can depend only on that id and the
     * internal id.
     */
    IFIZZDataModelRequest<IFIZZLeaveRoomAction> createLeaveRoomActionRequest(String roomId) {
        FIZZLeaveRoomActionImpl leaveRoomActionImpl = FIZZLeaveRoomActionImpl.createAction(roomId, mInternalFizzId);
        FIZZDataModelRequestImpl<IFIZZLeaveRoomAction> actionRequest =
                FIZZDataModelRequestImpl.create(leaveRoomActionImpl, mInternalFizzId);
        IFIZZError error = leaveRoomActionImpl.validateRequest();
        actionRequest.setError(error);
        return actionRequest;
    }

    /**
     * Follows the shared send path for a leave action.
     */
    void processLeaveRoomActionRequest(final IFIZZDataModelRequest<IFIZZLeaveRoomAction> actionRequest,
                                FIZZAck<IFIZZDataModelRequest<IFIZZLeaveRoomAction>> ack) {
        boolean shouldSend = getFizzManager().processRequest(actionRequest, ack);
        if (!shouldSend) {
            return;
        }

        FIZZDataModelRequestImpl<IFIZZLeaveRoomAction> actionRequestImpl = (FIZZDataModelRequestImpl<IFIZZLeaveRoomAction>)actionRequest;
        actionRequestImpl.setAck(ack);

        FIZZLeaveRoomActionImpl leaveRoomActionImpl = (FIZZLeaveRoomActionImpl)actionRequestImpl.getModel();

        IFIZZError error = leaveRoomActionImpl.validateRequest();
        actionRequestImpl.setError(error);
        if (actionRequestImpl.getError() != null) {
            getFizzManager().notifyProcessFizzRequestAck(actionRequestImpl);
            return;
        }

        getFizzManager().getRoomManager().addSelfAction(leaveRoomActionImpl);

        sendAction(actionRequestImpl);
    }

    /**
     * Builds a request to withdraw the invite for userId in roomId.
     */
    IFIZZDataModelRequest<IFIZZCancelRoomInviteAction> createCancelRoomInviteRequest(String userId, String roomId) {
        FIZZCancelRoomInviteActionImpl cancelRoomInviteActionImpl = FIZZCancelRoomInviteActionImpl.createAction(userId, roomId, mInternalFizzId);
        FIZZDataModelRequestImpl<IFIZZCancelRoomInviteAction> actionRequest =
                FIZZDataModelRequestImpl.create(cancelRoomInviteActionImpl, mInternalFizzId);
        IFIZZError error = cancelRoomInviteActionImpl.validateRequest();
        actionRequest.setError(error);
        return actionRequest;
    }

    /**
     * Follows the shared send path for an invite cancellation.
     */
    void processCancelRoomInviteRequest(final IFIZZDataModelRequest<IFIZZCancelRoomInviteAction> actionRequest,
                                        FIZZAck<IFIZZDataModelRequest<IFIZZCancelRoomInviteAction>> ack) {
        boolean shouldSend = getFizzManager().processRequest(actionRequest, ack);
        if (!shouldSend) {
            return;
        }

        FIZZDataModelRequestImpl<IFIZZCancelRoomInviteAction> actionRequestImpl = (FIZZDataModelRequestImpl<IFIZZCancelRoomInviteAction>)actionRequest;
        actionRequestImpl.setAck(ack);

        FIZZCancelRoomInviteActionImpl cancelRoomInviteActionImpl = (FIZZCancelRoomInviteActionImpl)actionRequestImpl.getModel();

        IFIZZError error = cancelRoomInviteActionImpl.validateRequest();
        actionRequestImpl.setError(error);
        if (actionRequestImpl.getError() != null) {
            getFizzManager().notifyProcessFizzRequestAck(actionRequestImpl);
            return;
        }

        getFizzManager().getRoomManager().addSelfAction(cancelRoomInviteActionImpl);

        sendAction(actionRequestImpl);
    }

    /**
     * Builds a request inviting userId to roomId; any validation error is stored on the request.
     */
    IFIZZDataModelRequest<IFIZZRoomInviteAction> createSendRoomInviteRequest(String userId, String roomId) {
        FIZZRoomInviteActionImpl sendRoomInviteActionImpl = FIZZRoomInviteActionImpl.createAction(userId, roomId, mInternalFizzId);
        FIZZDataModelRequestImpl<IFIZZRoomInviteAction> actionRequest =
                FIZZDataModelRequestImpl.create(sendRoomInviteActionImpl, mInternalFizzId);
        IFIZZError error = sendRoomInviteActionImpl.validateRequest();
        actionRequest.setError(error);
        return actionRequest;
    }

    /**
     * Follows the shared send path for a room invite.
     */
    void processSendRoomInviteRequest(final IFIZZDataModelRequest<IFIZZRoomInviteAction> actionRequest,
                                        FIZZAck<IFIZZDataModelRequest<IFIZZRoomInviteAction>> ack) {
        boolean shouldSend = getFizzManager().processRequest(actionRequest, ack);
        if (!shouldSend) {
            return;
        }

        FIZZDataModelRequestImpl<IFIZZRoomInviteAction> actionRequestImpl = (FIZZDataModelRequestImpl<IFIZZRoomInviteAction>)actionRequest;
        actionRequestImpl.setAck(ack);

        FIZZRoomInviteActionImpl sendRoomInviteActionImpl = (FIZZRoomInviteActionImpl)actionRequestImpl.getModel();

        IFIZZError error = sendRoomInviteActionImpl.validateRequest();
        actionRequestImpl.setError(error);
        if (actionRequestImpl.getError() != null) {
            getFizzManager().notifyProcessFizzRequestAck(actionRequestImpl);
            return;
        }

        getFizzManager().getRoomManager().addSelfAction(sendRoomInviteActionImpl);

        sendAction(actionRequestImpl);
    }

    /**
     * Each room-settings builder fills a map of only the keys it changes and delegates to
     * createUpdateUserRoomSettingsRequest. Here the key "setting" holds the enum's getValue()
     * result; a null setting throws NullPointerException before any request exists.
     */
    IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomPrivacySettingsRequest(
            FIZZDefines.FIZZRoomPrivacySetting setting, String roomId) {

        HashMap<String, Object> settings = new HashMap<>();
        settings.put("setting", setting.getValue());

        return createUpdateUserRoomSettingsRequest(settings, roomId);
    }

    /**
     * Produces a one-entry map, for example {"name": "Lobby"}; a null name is stored as a null
     * value and left to validation.
     */
    IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomNameRequest(String name, String roomId) {
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("name", name);

        return createUpdateUserRoomSettingsRequest(settings, roomId);
    }

    /**
     * A null preset leaves the map empty, and the request is still built; whether an empty
     * settings map is accepted is left to validateRequest.
     */
    IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomAvatarRequest(IFIZZAvatarInfo preset, String roomId) {
        HashMap<String, Object> settings = new HashMap<>();
        if (preset != null) {
            // The cast requires the FIZZAvatarInfoImpl implementation; any other IFIZZAvatarInfo
            // throws ClassCastException.
            settings.put("avatar", ((FIZZAvatarInfoImpl)preset).getAvatarPreset());
        }

        return createUpdateUserRoomSettingsRequest(settings, roomId);
    }

    /**
     * The limit is autoboxed to an Integer with no range check in this method; for example 0 or -1
     * is passed through to validation unchanged.
     */
    IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomUserLimitRequest(int limit, String roomId) {
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("userLimit", limit);

        return createUpdateUserRoomSettingsRequest(settings, roomId);
    }

    /**
     * Password and privacy setting go into one map, so both changes travel in a single settings
     * action, for example {"password": ..., "setting": <enum value>}.
     */
    IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateRoomPasswordRequest(String password,
                                                          FIZZDefines.FIZZRoomPrivacySetting setting,
                                                          String roomId) {
        HashMap<String, Object> settings = new HashMap<>();
        settings.put("password", password);
        settings.put("setting", setting.getValue());

        return createUpdateUserRoomSettingsRequest(settings, roomId);
    }

    /**
     * Single place where settings maps become requests; all five settings builders in this class
     * end here, so every settings change shares one validation and one process method.
     */
    private IFIZZDataModelRequest<IFIZZRoomSettingsAction> createUpdateUserRoomSettingsRequest(
            HashMap<String, Object> settings, String roomId) {
        FIZZRoomSettingsActionImpl roomSettingsActionImpl = FIZZRoomSettingsActionImpl.createAction(settings, roomId, mInternalFizzId);
        FIZZDataModelRequestImpl<IFIZZRoomSettingsAction> actionRequest =
                FIZZDataModelRequestImpl.create(roomSettingsActionImpl, mInternalFizzId);
        IFIZZError error = roomSettingsActionImpl.validateRequest();
        actionRequest.setError(error);
        return actionRequest;
    }

    /**
     * Follows the shared send path; used for every settings request, whichever map keys it
     * carries.
     */
    void processUpdateRoomSettingsRequest(final IFIZZDataModelRequest<IFIZZRoomSettingsAction> actionRequest,
                                          FIZZAck<IFIZZDataModelRequest<IFIZZRoomSettingsAction>> ack) {
        boolean shouldSend = getFizzManager().processRequest(actionRequest, ack);
        if (!shouldSend) {
            return;
        }

        FIZZDataModelRequestImpl<IFIZZRoomSettingsAction> actionRequestImpl = (FIZZDataModelRequestImpl<IFIZZRoomSettingsAction>)actionRequest;
        actionRequestImpl.setAck(ack);

        FIZZRoomSettingsActionImpl roomSettingsActionImpl = (FIZZRoomSettingsActionImpl)actionRequestImpl.getModel();

        IFIZZError error = roomSettingsActionImpl.validateRequest();
        actionRequestImpl.setError(error);
        if (actionRequestImpl.getError() != null) {
            getFizzManager().notifyProcessFizzRequestAck(actionRequestImpl);
            return;
        }

        getFizzManager().getRoomManager().addSelfAction(roomSettingsActionImpl);

        sendAction(actionRequestImpl);
    }

    /**
     * Builds a custom action carrying free text for roomId, with validation stored on the request.
     */
    IFIZZDataModelRequest<IFIZZCustomAction> createCustomActionSendRequest(String text, String roomId) {
        FIZZCustomActionImpl customActionImpl = FIZZCustomActionImpl.createAction(text, roomId, mInternalFizzId);
        FIZZDataModelRequestImpl<IFIZZCustomAction> actionRequest =
                FIZZDataModelRequestImpl.create(customActionImpl, mInternalFizzId);
        IFIZZError error = customActionImpl.validateRequest();
        actionRequest.setError(error);
        return actionRequest;
    }

    /**
     * Follows the shared send path for custom actions.
     */
    void processCustomActionSendRequest(final IFIZZDataModelRequest<IFIZZCustomAction> actionRequest,
                                          FIZZAck<IFIZZDataModelRequest<IFIZZCustomAction>> ack) {

        boolean shouldSend = getFizzManager().processRequest(actionRequest, ack);
        if (!shouldSend) {
            return;
        }

        FIZZDataModelRequestImpl<IFIZZCustomAction> actionRequestImpl = (FIZZDataModelRequestImpl<IFIZZCustomAction>)actionRequest;
        actionRequestImpl.setAck(ack);

        FIZZCustomActionImpl customActionImpl = (FIZZCustomActionImpl)actionRequestImpl.getModel();

        IFIZZError error = customActionImpl.validateRequest();
        actionRequestImpl.setError(error);
        if (actionRequestImpl.getError() != null) {
            getFizzManager().notifyProcessFizzRequestAck(actionRequestImpl);
            return;
        }

        getFizzManager().getRoomManager().addSelfAction(customActionImpl);

        sendAction(actionRequestImpl);
    }

    /**
     * Handles the server reply for any action type sent through sendAction. Every exit notifies
     * the manager through notifyServerFizzRequestAck, either early or at the end, so the attached
     * ack is invoked in both cases.
     */
    void parseSendActionResults(FIZZDataModelRequestImpl fizzRequest, JSONObject responseDict) {

        try {
            // If the request already carries an error, the response is not examined and the
            // action's state is left as it was.
            if (fizzRequest.getError() != null) {
                getFizzManager().notifyServerFizzRequestAck(fizzRequest);
                return;
            }

            // A null result means the server accepted the action; a non-null error both goes on
            // the request and selects the rejected state below.
            IFIZZError error = FIZZUtil.validateResponse(mClassName, responseDict, mInternalFizzId);
            fizzRequest.setError(error);

            Object model = fizzRequest.getModel();
            // Dispatches on the concrete model type. Each branch makes the same choice: ActionSent
            // when the request has no error, ActionRejected otherwise. A model of a type not
            // listed keeps its state, but the manager is still notified.
            if (model instanceof FIZZChatMessageActionImpl) {

                // The generic casts are unchecked and only change the static type; the model's
                // actual class was already checked by the instanceof test above.
                FIZZDataModelRequestImpl<IFIZZChatMessageAction> chatActionRequest = (FIZZDataModelRequestImpl<IFIZZChatMessageAction>)fizzRequest;

                FIZZChatMessageActionImpl chatMessageActionImpl = (FIZZChatMessageActionImpl)chatActionRequest.getModel();

                if (fizzRequest.getError() == null) {
                    chatMessageActionImpl.setState(FIZZDefines.FIZZActionState.ActionSent);
                } else {
                    chatMessageActionImpl.setState(FIZZDefines.FIZZActionState.ActionRejected);
                }
            } else if (model instanceof FIZZKickUserActionImpl) {
                FIZZDataModelRequestImpl<IFIZZKickUserAction> kickActionRequest = (FIZZDataModelRequestImpl<IFIZZKickUserAction>)fizzRequest;

                FIZZKickUserActionImpl kickUserActionImpl = (FIZZKickUserActionImpl)kickActionRequest.getModel();

                if (fizzRequest.getError() == null) {
                    kickUserActionImpl.setState(FIZZDefines.FIZZActionState.ActionSent);
                } else {
                    kickUserActionImpl.setState(FIZZDefines.FIZZActionState.ActionRejected);
                }
            } else if (model instanceof FIZZLeaveRoomActionImpl) {
                FIZZDataModelRequestImpl<IFIZZLeaveRoomAction> leaveActionRequest = (FIZZDataModelRequestImpl<IFIZZLeaveRoomAction>)fizzRequest;

                FIZZLeaveRoomActionImpl leaveRoomActionImpl = (FIZZLeaveRoomActionImpl)leaveActionRequest.getModel();

                if (fizzRequest.getError() == null) {
                    leaveRoomActionImpl.setState(FIZZDefines.FIZZActionState.ActionSent);
                } else {
                    leaveRoomActionImpl.setState(FIZZDefines.FIZZActionState.ActionRejected);
                }
            } else if (model instanceof FIZZCancelRoomInviteActionImpl) {
                FIZZDataModelRequestImpl<IFIZZCancelRoomInviteAction> cancelRoomInviteActionRequest = (FIZZDataModelRequestImpl<IFIZZCancelRoomInviteAction>)fizzRequest;

                FIZZCancelRoomInviteActionImpl cancelRoomInviteActionImpl = (FIZZCancelRoomInviteActionImpl)cancelRoomInviteActionRequest.getModel();

                if (fizzRequest.getError() == null) {
                    cancelRoomInviteActionImpl.setState(FIZZDefines.FIZZActionState.ActionSent);
                } else {
                    cancelRoomInviteActionImpl.setState(FIZZDefines.FIZZActionState.ActionRejected);
                }
            } else if (model instanceof FIZZRoomInviteActionImpl) {
                FIZZDataModelRequestImpl<IFIZZRoomInviteAction> roomInviteActionRequest = (FIZZDataModelRequestImpl<IFIZZRoomInviteAction>)fizzRequest;

                FIZZRoomInviteActionImpl roomInviteActionImpl = (FIZZRoomInviteActionImpl)roomInviteActionRequest.getModel();

                if (fizzRequest.getError() == null) {
                    roomInviteActionImpl.setState(FIZZDefines.FIZZActionState.ActionSent);
                } else {
                    roomInviteActionImpl.setState(FIZZDefines.FIZZActionState.ActionRejected);
                }
            } else if (model instanceof FIZZRoomSettingsActionImpl) {
                FIZZDataModelRequestImpl<IFIZZRoomSettingsAction> roomSettingsActionRequest = (FIZZDataModelRequestImpl<IFIZZRoomSettingsAction>)fizzRequest;

                FIZZRoomSettingsActionImpl roomSettingsActionImpl = (FIZZRoomSettingsActionImpl)roomSettingsActionRequest.getModel();

                if (fizzRequest.getError() == null) {
                    roomSettingsActionImpl.setState(FIZZDefines.FIZZActionState.ActionSent);
                } else {
                    roomSettingsActionImpl.setState(FIZZDefines.FIZZActionState.ActionRejected);
                }
            } else if (model instanceof FIZZCustomActionImpl) {
                FIZZDataModelRequestImpl<IFIZZCustomAction> roomSettingsActionRequest = (FIZZDataModelRequestImpl<IFIZZCustomAction>)fizzRequest;

                FIZZCustomActionImpl customAction = (FIZZCustomActionImpl)roomSettingsActionRequest.getModel();

                if (fizzRequest.getError() == null) {
                    customAction.setState(FIZZDefines.FIZZActionState.ActionSent);
                } else {
                    customAction.setState(FIZZDefines.FIZZActionState.ActionRejected);
                }
            } else if (model instanceof FIZZStickerActionImpl) {
                FIZZDataModelRequestImpl<IFIZZStickerAction> stickerActionRequest = (FIZZDataModelRequestImpl<IFIZZStickerAction>)fizzRequest;

                FIZZStickerActionImpl stickerAction = (FIZZStickerActionImpl)stickerActionRequest.getModel();

                if (fizzRequest.getError() == null) {
                    stickerAction.setState(FIZZDefines.FIZZActionState.ActionSent);
                } else {
                    stickerAction.setState(FIZZDefines.FIZZActionState.ActionRejected);
                }
            }
        } catch (Exception e) {
            // Any exception during parsing, such as from response validation or a cast, is logged
            // and replaced by a parsing error, so the caller receives a failed ack instead of
            // none.
            FIZZLog.e(e);
            IFIZZError error = FIZZErrorImpl.createParsingError(mInternalFizzId);
            fizzRequest.setError(error);
        }

        // Runs after normal parsing and after a caught exception alike, so the ack fires exactly
        // once on these paths.
        getFizzManager().notifyServerFizzRequestAck(fizzRequest);
    }

    /**
     * Final step of every process method; routes the request by the state of the room named in the
     * action model.
     */
    private <Model extends IFIZZAction> void sendAction(FIZZDataModelRequestImpl<Model> actionRequest) {
        String roomId = actionRequest.getModel().getRoomId();
        // The room is looked up by the action's room id and cast to FIZZRoomImpl so its type and
        // syncing flag can be read.
        FIZZRoomImpl roomImpl = (FIZZRoomImpl)getFizzManager().getRoom(roomId);
        // Transient rooms that are still syncing get the request cached until the sync completes
        if (roomImpl.getType() == FIZZDefines.FIZZRoomType.RoomTypeTransient && roomImpl.isSyncing()) {
            // No socket listener is attached on this path, so parseSendActionResults is not called
            // here; the cached request is kept under its room id in the request cache manager.
            getFizzManager().getRequestCacheManager().saveRequest(roomId, actionRequest);
        } else {
            // The listener forwards only the request and the raw result; the callback's error
            // argument is not used, so failures reach parseSendActionResults through the request's
            // own error or through response validation.
            getFizzManager().getSocketManager().sendAction(actionRequest, new IFIZZSocketAckListener() {
                @Override
                public void onSocketAck(IFIZZRequest request, JSONObject result, IFIZZError error) {
                    parseSendActionResults((FIZZDataModelRequestImpl) request, result);
                }
            });
        }
    }
}
