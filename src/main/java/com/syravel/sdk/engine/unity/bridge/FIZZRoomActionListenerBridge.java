/*
 * Relays room action events from the SDK to one Unity-side listener, converting each action object
 * or list to a JSON string through the shared Gson factory and passing room ids through as plain
 * strings. The single eager instance holds whatever listener was last given to
 * setFIZZRoomActionListener, and each callback first checks it for null, so events that arrive
 * before a listener is set are lost rather than queued. Chat message actions are the one case with
 * an extra step: they are handed to FIZZSDK.cachedFizzObject before being serialized.
 */
package com.syravel.sdk.engine.unity.bridge;

import com.syravel.sdk.core.actions.adminrejectedrequest.IFIZZAdminRejectedRequestAction;
import com.syravel.sdk.core.actions.appkickeduser.IFIZZAppKickedUserAction;
import com.syravel.sdk.core.actions.appremoveduser.IFIZZAppRemovedUserAction;
import com.syravel.sdk.core.actions.cancelroominvite.IFIZZCancelRoomInviteAction;
import com.syravel.sdk.core.actions.chatmessage.IFIZZChatMessageAction;
import com.syravel.sdk.core.actions.custom.IFIZZCustomAction;
import com.syravel.sdk.core.actions.joinrequest.IFIZZJoinRequestAction;
import com.syravel.sdk.core.actions.joinroom.IFIZZJoinRoomAction;
import com.syravel.sdk.core.actions.kickuser.IFIZZKickUserAction;
import com.syravel.sdk.core.actions.leaveroom.IFIZZLeaveRoomAction;
import com.syravel.sdk.core.actions.roominvite.IFIZZRoomInviteAction;
import com.syravel.sdk.core.actions.roomsettings.IFIZZRoomSettingsAction;
import com.syravel.sdk.core.actions.sticker.IFIZZStickerAction;
import com.syravel.sdk.core.actions.usercanceledrequest.IFIZZUserCanceledRequestAction;
import com.syravel.sdk.core.actions.userrejectedinvite.IFIZZUserRejectedInviteAction;
import com.syravel.sdk.core.sdkinterface.FIZZSDK;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomActionListener;
import com.syravel.sdk.core.util.FIZZGsonFactory;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomActionListener;

import java.util.List;

public class FIZZRoomActionListenerBridge implements IFIZZRoomActionListener {
    private static FIZZRoomActionListenerBridge sFIZZRoomActionListenerBridge = new FIZZRoomActionListenerBridge();
    /**
     * Read by every callback on each event, so a new listener takes effect for the next event
     * delivered.
     */
    private IFIZZUnityRoomActionListener listener = null;

    private FIZZRoomActionListenerBridge() {
    }

    /**
     * Passing null stops delivery of all room action events until a listener is set again.
     */
    public void setFIZZRoomActionListener(IFIZZUnityRoomActionListener listener) {
        this.listener = listener;
    }

    public static FIZZRoomActionListenerBridge getInstance() {
        return sFIZZRoomActionListenerBridge;
    }

    @Override
    public void onRoomHistoryUpdate(String roomId) {
        if (null != listener) {
            // The room id goes out unchanged, without JSON encoding; the history itself is not
            // included.
            listener.onRoomHistoryUpdate(roomId);
        }
    }

    @Override
    public void onRoomHistorySynced(String roomId) {
        if (null != listener) {
            listener.onRoomHistorySynced(roomId);
        }
    }

    @Override
    public void onChatMessageAction(IFIZZChatMessageAction chatMessageAction) {
        if (null != listener) {
            // Runs only when a listener is present, and before serialization, so the action is
            // cached even if toJson then fails and sends an empty string.
            FIZZSDK.cachedFizzObject(chatMessageAction);
            // Every action conversion in this class goes through toJson, so a null action or a
            // Gson failure arrives as an empty string.
            listener.onChatMessageAction(FIZZGsonFactory.getInstance().toJson(chatMessageAction));
        }
    }

    @Override
    public void onKickUserAction(IFIZZKickUserAction kickUserAction) {
        if (null != listener) {
            // Kicks by a user and kicks by the app go to separate Unity callbacks, though both are
            // simply serialized and forwarded.
            listener.onKickUserAction(FIZZGsonFactory.getInstance().toJson(kickUserAction));
        }
    }

    @Override
    public void onAppKickedUserAction(IFIZZAppKickedUserAction appKickedUserAction) {
        if (null != listener) {
            listener.onAppKickedUserAction(FIZZGsonFactory.getInstance().toJson(appKickedUserAction));
        }
    }

    @Override
    public void onJoinRoomAction(IFIZZJoinRoomAction joinRoomAction) {
        if (null != listener) {
            // Joins and join requests use separate callbacks; neither gets the caching step that
            // chat messages get.
            listener.onJoinRoomAction(FIZZGsonFactory.getInstance().toJson(joinRoomAction));
        }
    }

    @Override
    public void onJoinRoomRequestAction(IFIZZJoinRequestAction joinRoomRequestAction) {
        if (null != listener) {
            listener.onJoinRoomRequestAction(FIZZGsonFactory.getInstance().toJson(joinRoomRequestAction));
        }
    }

    @Override
    public void onLeaveRoomAction(IFIZZLeaveRoomAction lastLeaveRoomAction) {
        if (null != listener) {
            listener.onLeaveRoomAction(FIZZGsonFactory.getInstance().toJson(lastLeaveRoomAction));
        }
    }

    @Override
    public void onAppRemovedUserAction(IFIZZAppRemovedUserAction appRemovedUserAction) {
        if (null != listener) {
            listener.onAppRemovedUserAction(FIZZGsonFactory.getInstance().toJson(appRemovedUserAction));
        }
    }

    @Override
    public void onCustomAction(IFIZZCustomAction customAction) {
        if (null != listener) {
            // Custom actions are serialized by Gson like the rest; within them, only values of the
            // enum types registered in the factory are turned into ints.
            listener.onCustomAction(FIZZGsonFactory.getInstance().toJson(customAction));
        }
    }

    @Override
    public void onStickerAction(IFIZZStickerAction stickerAction) {
        if (null != listener) {
            listener.onStickerAction(FIZZGsonFactory.getInstance().toJson(stickerAction));
        }
    }

    /**
     * Name, password, settings, limit and avatar updates all arrive as IFIZZRoomSettingsAction;
     * which Unity method is called is what tells the listener which kind of update it was.
     */
    @Override
    public void onUpdateRoomNameAction(IFIZZRoomSettingsAction updateRoomNameAction) {
        if (null != listener) {
            listener.onUpdateRoomNameAction(FIZZGsonFactory.getInstance().toJson(updateRoomNameAction));
        }
    }

    @Override
    public void onUpdateRoomPasswordAction(IFIZZRoomSettingsAction updatePasswordAction) {
        if (null != listener) {
            // No field filtering happens in this bridge, so whatever fields Gson finds on the
            // action object end up in the JSON.
            listener.onUpdateRoomPasswordAction(FIZZGsonFactory.getInstance().toJson(updatePasswordAction));
        }
    }

    @Override
    public void onUpdateRoomSettingsAction(IFIZZRoomSettingsAction updateRoomSettingsAction) {
        if (null != listener) {
            listener.onUpdateRoomSettingsAction(FIZZGsonFactory.getInstance().toJson(updateRoomSettingsAction));
        }
    }

    @Override
    public void onUpdateRoomLimitAction(IFIZZRoomSettingsAction updateRoomLimitAction) {
        if (null != listener) {
            listener.onUpdateRoomLimitAction(FIZZGsonFactory.getInstance().toJson(updateRoomLimitAction));
        }
    }

    @Override
    public void onUpdateRoomAvatarAction(IFIZZRoomSettingsAction updateAvatarAction) {
        if (null != listener) {
            listener.onUpdateRoomAvatarAction(FIZZGsonFactory.getInstance().toJson(updateAvatarAction));
        }
    }

    @Override
    public void onRoomInviteAction(IFIZZRoomInviteAction roomInviteAction) {
        if (null != listener) {
            listener.onRoomInviteAction(FIZZGsonFactory.getInstance().toJson(roomInviteAction));
        }
    }

    @Override
    public void onCancelRoomInviteAction(IFIZZCancelRoomInviteAction cancelRoomInviteAction) {
        if (null != listener) {
            listener.onCancelRoomInviteAction(FIZZGsonFactory.getInstance().toJson(cancelRoomInviteAction));
        }
    }

    @Override
    public void onTranslateChatMessageActions(List<IFIZZChatMessageAction> actions) {
        if (null != listener) {
            // The batch is sent as one JSON array string in a single callback, not one call per
            // action; an empty list becomes "[]".
            listener.onTranslateChatMessageActions(FIZZGsonFactory.getInstance().toJson(actions));
        }
    }

    @Override
    public void onAdminRejectedRequestAction(IFIZZAdminRejectedRequestAction rejectedRequestAction) {
        if (null != listener) {
            listener.onAdminRejectedRequestAction(FIZZGsonFactory.getInstance().toJson(rejectedRequestAction));
        }
    }

    @Override
    public void onUserCanceledRequestAction(IFIZZUserCanceledRequestAction userCanceledRequestAction) {
        if (null != listener) {
            listener.onUserCanceledRequestAction(FIZZGsonFactory.getInstance().toJson(userCanceledRequestAction));
        }
    }

    @Override
    public void onUserRejectedInviteAction(IFIZZUserRejectedInviteAction userRejectedInviteAction) {
        if (null != listener) {
            listener.onUserRejectedInviteAction(FIZZGsonFactory.getInstance().toJson(userRejectedInviteAction));
        }
    }
}
