/*
 * Relays SDK results and events to application callbacks by wrapping each delivery in a Runnable
 * and posting it to one static handler obtained from FIZZMainHandlerPlatform, so callbacks run
 * later through that handler rather than inside the SDK call that produced them. The sendAck-style
 * methods deliver one result to a single acknowledgement object and skip it when that ack is null,
 * while the sendOn...Event methods broadcast one payload to every listener in a list the caller
 * supplies. Nothing is copied: each runnable captures the caller's references and reads the list
 * and payload only when it finally runs. A static connection flag is kept alongside, written
 * through its own setter.
 */
package com.syravel.sdk.core.managers;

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
import com.syravel.sdk.core.common.FIZZExecutorService;
import com.syravel.sdk.core.common.FIZZRunnable;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.maintenance.IFIZZStatus;
import com.syravel.sdk.core.models.profile.IFIZZUserProfile;
import com.syravel.sdk.core.models.relationships.IFIZZRelationshipListChange;
import com.syravel.sdk.core.models.room.IFIZZPendingJoinRoomRequestInfo;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.models.topic.IFIZZSticker;
import com.syravel.sdk.core.requests.IFIZZDataModelRequest;
import com.syravel.sdk.core.requests.IFIZZRequest;
import com.syravel.sdk.core.requests.search.IFIZZRoomSearchResult;
import com.syravel.sdk.core.requests.search.IFIZZSearchRequest;
import com.syravel.sdk.core.requests.search.IFIZZUserSearchResult;
import com.syravel.sdk.core.sdkinterface.FIZZAck;
import com.syravel.sdk.core.sdkinterface.FIZZErrorAck;
import com.syravel.sdk.core.sdkinterface.FIZZStatusAck;
import com.syravel.sdk.core.sdkinterface.IFIZZConnectionListener;
import com.syravel.sdk.core.sdkinterface.IFIZZIAMListener;
import com.syravel.sdk.core.sdkinterface.IFIZZInternalEventsListener;
import com.syravel.sdk.core.sdkinterface.IFIZZProfileListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRelationshipListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomActionListener;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomListener;
import com.syravel.sdk.core.sdkinterface.IFIZZSearchListener;
import com.syravel.sdk.platform.FIZZMainHandlerPlatform;

import java.util.List;

/**
 * This is "Helper" class to send Ack's and Listener's events ONLY ON MAIN THREAD.
 *
 */
class FIZZClientEventsManager {

    /**
     * Created once when the class loads and shared by every method, so every ack and every
     * listener broadcast goes through this one handler instead of running inline on the caller's
     * thread.
     */
    private static FIZZMainHandlerPlatform mMainHandler = FIZZMainHandlerPlatform.create();
    //Private flag variables
    private static boolean mIsFizzConnected = false;

    // Connectivity State Variable
    static void setFizzConnected(boolean isConnected) {
        // Overwrites a single static flag, so the value belongs to the whole process rather than
        // to any client object, and the last call wins.
        mIsFizzConnected = isConnected;
    }

    /********************************************ACK EVENTS********************************************/

    //No return request
    static void sendAck(final FIZZAck ack, final IFIZZError error) {
        // Posting rather than calling directly lets the caller return before the ack fires; this
        // overload always passes a null result, so only the error argument tells the receiver how
        // the request ended.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null ack is allowed and just drops the result; the check sits inside the
                // runnable, so a runnable is still queued even when there is nobody to notify.
                if (ack != null) {
                    // FIZZAck is used as a raw type here and in the two overloads below, so null
                    // or a request object can be passed as the result to an ack of any type
                    // parameter without a cast.
                    ack.onResult(null, error);
                }
            }
        });
    }

    // IFIZZRequest Type Return
    static void sendAck(final FIZZAck ack, final IFIZZRequest request, final IFIZZError error) {
        // Hands the request object back as the ack's result; the reference is captured, not
        // copied, so any change made to the request after posting and before the runnable runs is
        // what the ack sees.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ack != null) {
                    ack.onResult(request, error);
                }
            }
        });
    }

    // IFIZZDataModelRequest Type Return
    static void sendAck(final FIZZAck ack, final IFIZZDataModelRequest request, final IFIZZError error) {
        // Delivery is the same as the IFIZZRequest overload; Java picks between the two by the
        // declared type of the request argument at the call site, not by the object's runtime
        // class.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ack != null) {
                    ack.onResult(request, error);
                }
            }
        });
    }

    // IFIZZRequest Type Return with completion runnable
    static void sendAck(final FIZZAck ack, final IFIZZRequest request, final IFIZZError error, final FIZZRunnable callback) {
        // Delivers the ack first and only then hands the callback to FIZZExecutorService, so the
        // follow-up work is queued strictly after onResult has returned and does not run on this
        // handler.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike the ack, the callback is not optional: even when ack is null the code
                // below still schedules it.
                if (ack != null) {
                    ack.onResult(request, error);
                }
                // If onResult throws, execution never reaches this line and the callback is not
                // scheduled at all.
                FIZZExecutorService.executeTask(new FIZZRunnable() {
                    @Override
                    public void run() {
                        // callback has no null check, so callers of this overload must pass a
                        // non-null FIZZRunnable; the wrapping FIZZRunnable only forwards run() to
                        // it.
                        callback.run();
                    }
                });
            }
        });
    }

    /**
     * Variant for acks whose onResult takes only an error, so no result value travels with the
     * notification.
     */
    static void sendErrorAck(final FIZZErrorAck ack, final IFIZZError error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ack != null) {
                    ack.onResult(error);
                }
            }
        });
    }

    /**
     * Fans one status and error out to every ack in the list; unlike the single-ack methods there
     * is no null check, so the list and each element must be non-null, and an empty list queues a
     * runnable that does nothing.
     */
    static void sendServerStatusAck(final List<FIZZStatusAck> acks, final IFIZZStatus status, final IFIZZError error) {
        // Every other method queues its work with post; this one alone calls postAtFrontOfQueue on
        // the same handler, so the status acks are the one delivery here queued through a
        // different call.
        mMainHandler.postAtFrontOfQueue(new Runnable() {

            @Override
            public void run() {
                // The list is read when the runnable runs, not when it is posted, so elements
                // added or removed in between are seen, and the list must not be changed
                // structurally while this loop walks it.
                for (FIZZStatusAck ack : acks) {
                    ack.onResult(status, error);
                }
            }
        });
    }

    /**
     * Broadcasts a signal with no payload; as in every broadcast below, listeners are called in
     * list order, and an unchecked exception thrown by one ends the loop so the ones after it are
     * not notified.
     */
    static void sendOnKingdomSwitchEvent(final List<IFIZZInternalEventsListener> listeners) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZInternalEventsListener internalListener : listeners) {
                    internalListener.onSwitchKingdom();
                }
            }
        });
    }
	
	/* ----- IFIZZConnectionListener Callbacks ------*/

    static void sendOnFizzConnectedEvent(final List<IFIZZConnectionListener> listeners) {
        // Connection broadcasts do not update the static flag; changing it is left to
        // setFizzConnected, and these methods only notify.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZConnectionListener connectionListener : listeners) {
                    connectionListener.onFizzConnected();
                }
            }
        });
    }

    /**
     * Each listener receives the same no-argument callback; an empty list means the posted
     * runnable does nothing.
     */
    static void sendOnFizzDisconnectedEvent(final List<IFIZZConnectionListener> listeners) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZConnectionListener connectionListener : listeners) {
                    connectionListener.onFizzDisconnected();
                }
            }
        });
    }

    /**
     * The three service-state broadcasts hand the same IFIZZStatus instance to each listener in
     * turn, so if that object is mutable, a change made by one listener is seen by the next.
     */
    static void sendOnServiceActiveEvent(final List<IFIZZConnectionListener> listeners, final IFIZZStatus status) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZConnectionListener connectionListener : listeners) {
                    connectionListener.onServiceActive(status);
                }
            }
        });
    }

    /**
     * Suspension-imminent and suspended use identical delivery; nothing here requires that one is
     * sent before the other.
     */
    static void sendOnServiceSuspensionImminentEvent(final List<IFIZZConnectionListener> listeners, final IFIZZStatus status) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZConnectionListener connectionListener : listeners) {
                    connectionListener.onServiceSuspensionImminent(status);
                }
            }
        });
    }

    static void sendOnServiceSuspendedEvent(final List<IFIZZConnectionListener> listeners, final IFIZZStatus status) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZConnectionListener connectionListener : listeners) {
                    connectionListener.onServiceSuspended(status);
                }
            }
        });
    }
	
	/* ----- IFIZZIAMListener Callbacks ------ */

    static void sendOnLoginSuccessEvent(final List<IFIZZIAMListener> listeners, final String updatedToken) {
        // The token string goes unchanged to every listener; the login and register success
        // methods differ only in which listener method receives it.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZIAMListener listener : listeners) {
                    listener.onLoginSuccess(updatedToken);
                }

            }
        });
    }

    /**
     * Cancel notifications carry no payload, only the fact of the cancel itself.
     */
    static void sendOnLoginCancelEvent(final List<IFIZZIAMListener> listeners) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZIAMListener listener : listeners) {
                    listener.onLoginCancel();
                }

            }
        });
    }

    /**
     * Register success passes its token exactly as login success does, to the same IAM listener
     * list.
     */
    static void sendOnRegisterSuccess(final List<IFIZZIAMListener> listeners, final String updatedToken) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZIAMListener listener : listeners) {
                    listener.onRegisterSuccess(updatedToken);
                }
            }
        });
    }

    static void sendOnRegisterCancel(final List<IFIZZIAMListener> listeners) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZIAMListener listener : listeners) {
                    listener.onRegisterCancel();
                }
            }
        });
    }

    /* ----- IFIZZProfileListener Callbacks ------ */

    static void sendOnUpdateProfileEvent(final List<IFIZZProfileListener> listeners, final IFIZZUserProfile profile) {
        // A whole updated profile is delivered here, while the nick, mood and avatar methods below
        // send only the single changed field.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZProfileListener listener : listeners) {
                    listener.onUpdateProfile(profile);
                }
            }
        });
    }

    /**
     * The fetched list is handed over as-is, so every listener receives the same List instance and
     * any change one listener makes to it is seen by the next.
     */
    static void sendOnProfilesFetchedEvent(final List<IFIZZProfileListener> listeners, final List<IFIZZUserProfile> profiles) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZProfileListener listener : listeners) {
                    listener.onProfilesFetched(profiles);
                }
            }
        });
    }

    /**
     * Only the new nick string is delivered, not the full profile it belongs to.
     */
    static void sendOnProfileNickUpdateEvent(final List<IFIZZProfileListener> listeners, final String nick) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZProfileListener profileListener : listeners) {
                    profileListener.onProfileNickUpdate(nick);
                }
            }
        });
    }

    static void sendOnProfileMoodUpdateEvent(final List<IFIZZProfileListener> listeners, final String mood) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZProfileListener profileListener : listeners) {
                    profileListener.onProfileMoodUpdate(mood);
                }
            }
        });
    }

    /**
     * Avatar updates carry an IFIZZAvatarInfo object where nick and mood carry plain strings.
     */
    static void sendOnProfileAvatarUpdateEvent(final List<IFIZZProfileListener> listeners, final IFIZZAvatarInfo avatar) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZProfileListener profileListener : listeners) {
                    profileListener.onProfileAvatarUpdate(avatar);
                }
            }
        });
    }

    /* ----- IFIZZRelationshipListener Callbacks ------ */

    static void sendOnRelationshipsAvailableEvent(final List<IFIZZRelationshipListener> listeners) {
        // Carries no data, only the notification that relationships can now be read.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRelationshipListener listener : listeners) {
                    listener.onRelationshipsAvailable();
                }
            }
        });
    }

    /**
     * The same list of changes is shared by reference with every listener, in the order listeners
     * appear in the list.
     */
    static void sendOnRelationshipsChangedEvent(final List<IFIZZRelationshipListener> listeners,
                                                final List<IFIZZRelationshipListChange> updatedRelations) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRelationshipListener relationshipListener : listeners) {
                    relationshipListener.onRelationshipsChanged(updatedRelations);
                }
            }
        });

    }

    /* ----- IFIZZRoomActionListener Callbacks ------ */

    static void sendOnRoomHistoryUpdateEvent(final List<IFIZZRoomActionListener> listeners, final String roomId) {
        // History update and history synced identify the room only by its id string, not by an
        // IFIZZRoom object as the room-listener events further down do.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onRoomHistoryUpdate(roomId);
                }
            }
        });
    }

    static void sendOnRoomHistorySyncedEvent(final List<IFIZZRoomActionListener> listeners, final String roomId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onRoomHistorySynced(roomId);
                }
            }
        });
    }

    /**
     * Each room-action method from here on has one shape: capture the typed action, post, and call
     * the matching IFIZZRoomActionListener method with that same action object on every listener.
     */
    static void sendOnChatMessageActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZChatMessageAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onChatMessageAction(action);
                }
            }
        });
    }

    static void sendOnKickUserActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZKickUserAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onKickUserAction(action);
                }
            }
        });
    }

    static void sendOnStickerActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZStickerAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onStickerAction(action);
                }
            }
        });
    }

    static void sendOnAppKickedUserActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZAppKickedUserAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onAppKickedUserAction(action);
                }
            }
        });
    }

    /**
     * Join, join-request and leave actions each have their own action type and listener method, so
     * a listener must implement each one it wants to react to.
     */
    static void sendOnJoinRoomActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZJoinRoomAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onJoinRoomAction(action);
                }
            }
        });
    }

    static void sendOnJoinRoomRequestActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZJoinRequestAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onJoinRoomRequestAction(action);
                }
            }
        });
    }

    static void sendOnLeaveRoomActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZLeaveRoomAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onLeaveRoomAction(action);
                }
            }
        });
    }

    /**
     * App-removed, app-kicked and kick-user actions are separate types delivered to separate
     * listener methods.
     */
    static void sendOnAppRemovedUserActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZAppRemovedUserAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onAppRemovedUserAction(action);
                }
            }
        });
    }

    static void sendOnCustomActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZCustomAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onCustomAction(action);
                }
            }
        });
    }

    /**
     * Five room-settings methods take the same IFIZZRoomSettingsAction type and differ only in the
     * listener method they call, so the caller's choice of method, not the action object, tells
     * listeners which setting changed.
     */
    static void sendOnUpdateRoomNameActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZRoomSettingsAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onUpdateRoomNameAction(action);
                }
            }
        });
    }

    static void sendOnUpdateRoomPasswordActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZRoomSettingsAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onUpdateRoomPasswordAction(action);
                }
            }
        });
    }

    static void sendOnUpdateRoomSettingsActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZRoomSettingsAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onUpdateRoomSettingsAction(action);
                }
            }
        });
    }

    static void sendOnUpdateRoomLimitActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZRoomSettingsAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onUpdateRoomLimitAction(action);
                }
            }
        });
    }

    static void sendOnUpdateRoomAvatarActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZRoomSettingsAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onUpdateRoomAvatarAction(action);
                }
            }
        });
    }

    /**
     * Invite and cancel-invite travel through the room-action listeners; the room-listener invite
     * notification goes through sendOnRoomInviteReceivedEvent instead.
     */
    static void sendOnRoomInviteActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZRoomInviteAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onRoomInviteAction(action);
                }
            }
        });
    }

    static void sendOnCancelRoomInviteActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZCancelRoomInviteAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onCancelRoomInviteAction(action);
                }
            }
        });
    }

    /**
     * The only room-action broadcast carrying a list: all translated chat-message actions reach
     * each listener in one call rather than one call per message.
     */
    static void sendOnTranslateChatMessageActionsEvent(final List<IFIZZRoomActionListener> listeners, final List<IFIZZChatMessageAction> actions) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onTranslateChatMessageActions(actions);
                }
            }
        });
    }

    /**
     * Admin-rejected, user-cancelled and user-rejected outcomes each use their own action type and
     * listener method, following the same post-and-loop shape.
     */
    static void sendOnAdminRejectedRequestActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZAdminRejectedRequestAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onAdminRejectedRequestAction(action);
                }
            }
        });
    }

    static void sendOnUserCanceledRequestActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZUserCanceledRequestAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onUserCanceledRequestAction(action);
                }
            }
        });
    }

    static void sendOnUserRejectedInviteActionEvent(final List<IFIZZRoomActionListener> listeners, final IFIZZUserRejectedInviteAction action) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomActionListener roomListener : listeners) {
                    roomListener.onUserRejectedInviteAction(action);
                }
            }
        });
    }

    /* ----- IFIZZRoomListener Callbacks ------ */

    static void sendOnRoomJoinedEvent(final List<IFIZZRoomListener> listeners, final IFIZZRoom room) {
        // Room-listener events pass the IFIZZRoom affected, and each method hands the same room
        // reference to every listener.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onRoomJoined(room);
                }
            }
        });
    }

    static void sendOnRoomCreatedEvent(final List<IFIZZRoomListener> listeners, final IFIZZRoom room) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onRoomCreated(room);
                }
            }
        });
    }

    static void sendOnMemberListUpdatedEvent(final List<IFIZZRoomListener> listeners, final IFIZZRoom room) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onMemberListUpdated(room);
                }
            }
        });
    }

    static void sendOnUnreadStatusUpdatedEvent(final List<IFIZZRoomListener> listeners, final IFIZZRoom room) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onUnreadStatusUpdated(room);
                }
            }
        });
    }

    /**
     * Delivery is identical to the other single-room events despite the differently named
     * parameter.
     */
    static void sendOnRoomActiveEvent(final List<IFIZZRoomListener> listeners, final IFIZZRoom ofRoom) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onRoomActive(ofRoom);
                }
            }
        });
    }

    static void sendOnRoomInviteReceivedEvent(final List<IFIZZRoomListener> listeners, final IFIZZRoom room) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onRoomInviteReceived(room);
                }
            }
        });
    }

    static void sendOnRoomDeletedEvent(final List<IFIZZRoomListener> listeners, final IFIZZRoom room) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onRoomDeleted(room);
                }
            }
        });
    }

    static void sendOnRoomLeftEvent(final List<IFIZZRoomListener> listeners, final IFIZZRoom room) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onRoomLeft(room);
                }
            }
        });
    }

    static void sendOnJoinRequestUpdatedEvent(final List<IFIZZRoomListener> listeners, final IFIZZRoom room) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onJoinRequestUpdated(room);
                }
            }
        });
    }

    /**
     * Unlike the other room-listener events, this one passes a list of pending request infos
     * instead of a single room.
     */
    static void sendOnPendingJoinRoomRequestsUpdatedEvent(final List<IFIZZRoomListener> listeners, final List<IFIZZPendingJoinRoomRequestInfo> requestInfos) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZRoomListener roomListener : listeners) {
                    roomListener.onPendingJoinRoomRequestsUpdated(requestInfos);
                }
            }
        });
    }

    /* ----- Topic Ack ----- */

    static void sendFetchStickersAck(final FIZZAck<List<IFIZZSticker>> ack,
                                     final List<IFIZZSticker> stickers, final IFIZZError error) {
        // The ack here is typed as FIZZAck<List<IFIZZSticker>>, so unlike the raw acks above the
        // result type is checked at compile time; a null ack drops both the stickers and the
        // error.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (ack != null) {
                    ack.onResult(stickers, error);
                }
            }
        });
    }

	
	/* ----- IFIZZSearchListener Callbacks ------*/

    static void sendOnSearchUserResultEvent(final List<IFIZZSearchListener> listeners, final IFIZZUserSearchResult searchResult, final IFIZZSearchRequest searchRequest) {
        // Each search result is paired with the request that produced it, so a listener handling
        // several searches can tell which one a result answers.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZSearchListener listener : listeners) {
                    listener.onSearchUserResult(searchResult, searchRequest);
                }
            }
        });
    }

    /**
     * Same delivery as the user search, but for room results, calling onSearchRoomResult on each
     * listener in the same list type.
     */
    static void sendOnSearchRoomResultEvent(final List<IFIZZSearchListener> listeners, final IFIZZRoomSearchResult searchResult, final IFIZZSearchRequest searchRequest) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IFIZZSearchListener listener : listeners) {
                    listener.onSearchRoomResult(searchResult, searchRequest);
                }
            }
        });
    }
}
