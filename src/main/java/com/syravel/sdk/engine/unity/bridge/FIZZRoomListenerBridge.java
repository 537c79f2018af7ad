/*
 * Passes room lifecycle and membership events from the SDK to one Unity-side listener, sending
 * each room as a JSON string built by the shared Gson factory and the pending join requests as a
 * JSON array. The one eager instance stores the listener from setRoomListener in roomListener, and
 * every callback does nothing while that field is null.
 */
package com.syravel.sdk.engine.unity.bridge;

import com.syravel.sdk.core.models.room.IFIZZPendingJoinRoomRequestInfo;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.sdkinterface.IFIZZRoomListener;
import com.syravel.sdk.core.util.FIZZGsonFactory;
import com.syravel.sdk.engine.unity.listener.IFIZZUnityRoomListener;

import java.util.List;

public class FIZZRoomListenerBridge implements IFIZZRoomListener {
    private static FIZZRoomListenerBridge sFizzRoomListenerBridge = new FIZZRoomListenerBridge();
    /**
     * Named roomListener here, unlike the listener fields of the other bridges; set only through
     * setRoomListener.
     */
    private IFIZZUnityRoomListener roomListener = null;

    private FIZZRoomListenerBridge() {
    }

    public void setRoomListener(IFIZZUnityRoomListener listener) {
        roomListener = listener;
    }

    public static FIZZRoomListenerBridge getInstance() {
        return sFizzRoomListenerBridge;
    }

    @Override
    public void onRoomJoined(IFIZZRoom room) {
        if (null != roomListener) {
            roomListener.onRoomJoined(FIZZGsonFactory.getInstance().toJson(room));
        }
    }

    @Override
    public void onRoomCreated(IFIZZRoom room) {
        if (null != roomListener) {
            roomListener.onRoomCreated(FIZZGsonFactory.getInstance().toJson(room));
        }
    }

    @Override
    public void onMemberListUpdated(IFIZZRoom room) {
        if (null != roomListener) {
            // Member list and unread status updates carry the whole room object, so the listener
            // receives the full room JSON rather than just the changed part.
            roomListener.onMemberListUpdated(FIZZGsonFactory.getInstance().toJson(room));
        }
    }

    @Override
    public void onUnreadStatusUpdated(IFIZZRoom room) {
        if (null != roomListener) {
            roomListener.onUnreadStatusUpdated(FIZZGsonFactory.getInstance().toJson(room));
        }
    }

    @Override
    public void onRoomActive(IFIZZRoom room) {
        if (null != roomListener) {
            roomListener.onRoomActive(FIZZGsonFactory.getInstance().toJson(room));
        }
    }

    @Override
    public void onRoomInviteReceived(IFIZZRoom room) {
        if (null != roomListener) {
            roomListener.onRoomInviteReceived(FIZZGsonFactory.getInstance().toJson(room));
        }
    }

    @Override
    public void onRoomDeleted(IFIZZRoom room) {
        if (null != roomListener) {
            // Deletion and leaving also send the complete room JSON, built from the room object
            // the SDK passes in.
            roomListener.onRoomDeleted(FIZZGsonFactory.getInstance().toJson(room));
        }
    }

    @Override
    public void onRoomLeft(IFIZZRoom room) {
        if (null != roomListener) {
            roomListener.onRoomLeft(FIZZGsonFactory.getInstance().toJson(room));
        }
    }

    @Override
    public void onPendingJoinRoomRequestsUpdated(List<IFIZZPendingJoinRoomRequestInfo> pendingJoinRoomRequestInfos) {
        if (null != roomListener) {
            // A list of request infos becomes one JSON array string; null gives an empty string
            // and an empty list gives "[]".
            roomListener.onPendingJoinRoomRequestsUpdated(FIZZGsonFactory.getInstance().toJson(pendingJoinRoomRequestInfos));
        }
    }

    @Override
    public void onJoinRequestUpdated(IFIZZRoom room) {
        if (null != roomListener) {
            roomListener.onJoinRequestUpdated(FIZZGsonFactory.getInstance().toJson(room));
        }
    }
}
