/*
 * Turns one incoming action dictionary into a list of action objects, one per entry in its
 * extensions array. The public create reads that array and, for each extension, calls the private
 * create. That method reads the extension's numeric id as an action type and hands both
 * dictionaries to the matching subclass factory. Every action built from the same dictionary
 * shares its sender, room and timestamp, while its type and ids come from its own extension.
 * Extensions whose type has no case are dropped.
 */
package com.syravel.sdk.core.actions;

import com.syravel.sdk.core.actions.adminrejectedrequest.FIZZAdminRejectedRequestActionImpl;
import com.syravel.sdk.core.actions.appkickeduser.FIZZAppKickedUserActionImpl;
import com.syravel.sdk.core.actions.appremoveduser.FIZZAppRemovedUserActionImpl;
import com.syravel.sdk.core.actions.cancelroominvite.FIZZCancelRoomInviteActionImpl;
import com.syravel.sdk.core.actions.chatmessage.FIZZChatMessageActionImpl;
import com.syravel.sdk.core.actions.custom.FIZZCustomActionImpl;
import com.syravel.sdk.core.actions.joinrequest.FIZZJoinRequestActionImpl;
import com.syravel.sdk.core.actions.joinroom.FIZZJoinRoomActionImpl;
import com.syravel.sdk.core.actions.kickuser.FIZZKickUserActionImpl;
import com.syravel.sdk.core.actions.leaveroom.FIZZLeaveRoomActionImpl;
import com.syravel.sdk.core.actions.roominvite.FIZZRoomInviteActionImpl;
import com.syravel.sdk.core.actions.roomsettings.FIZZRoomSettingsActionImpl;
import com.syravel.sdk.core.actions.sticker.FIZZStickerActionImpl;
import com.syravel.sdk.core.actions.usercanceledrequest.FIZZUserCanceledRequestActionImpl;
import com.syravel.sdk.core.actions.userrejectedinvite.FIZZUserRejectedInviteActionImpl;
import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FIZZActionParser {
    /**
     * Passed to parseKey as its class name argument.
     */
    private static String ClassName() {
        return IFIZZAction.class.toString();
    }

    /**
     * Returns null when extDict is null, when the type has no case, or when reading the id or
     * building the action throws; callers must skip null results.
     */
    private static FIZZActionImpl create(JSONObject actionDict, JSONObject extDict, int fizzId) {
        String EXTENSION_ID = "id";

        FIZZActionImpl action = null;
        if(extDict != null) {
            try {
                FIZZDefines.FIZZActionType extensionId = FIZZDefines.FIZZActionType.getEnum(extDict.getInt(EXTENSION_ID));
                // Only the fifteen listed types are built; any other type falls to default and
                // yields null.
                switch (extensionId) {
                    case ActionChatMessage:
                        action = FIZZChatMessageActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionKickUser:
                        action = FIZZKickUserActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionLeaveRoom:
                        action = FIZZLeaveRoomActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionJoinRoomServerGenerated:
                        action = FIZZJoinRoomActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionRoomInvite:
                        action = FIZZRoomInviteActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionRoomSettings:
                        action = FIZZRoomSettingsActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionCancelRoomInvite:
                        action = FIZZCancelRoomInviteActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionCustom:
                        action = FIZZCustomActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionSticker:
                        action = FIZZStickerActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionUserCanceledRequestServerGenerated:
                        action = FIZZUserCanceledRequestActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionUserRejectedInviteServerGenerated:
                        action = FIZZUserRejectedInviteActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionAdminRejectedRequestServerGenerated:
                        action = FIZZAdminRejectedRequestActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionAppKickedUserServerGenerated:
                        action = FIZZAppKickedUserActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionAppRemovedUserServerGenerated:
                        action = FIZZAppRemovedUserActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    case ActionJoinRequestServerGenerated:
                        action = FIZZJoinRequestActionImpl.create(actionDict, extDict, fizzId);
                        break;
                    default:
                        break;
                }
            }catch(Exception ex){
                FIZZLog.e(ex);
            }
        }

        return action;
    }

    /**
     * Never returns null; on any failure the list holds the actions built so far, possibly none.
     * For example, extensions [chat message, an unlisted type, sticker] give a two-item list in
     * array order: chat message, then sticker.
     */
    public static List<IFIZZAction> create(JSONObject actionDict, int fizzId) {
        // A copy-on-write list lets callers iterate while others add or remove without
        // ConcurrentModificationException.
        List<IFIZZAction> actionList = new CopyOnWriteArrayList<IFIZZAction>();

        try {
            JSONArray extArray = FIZZUtil.parseKey(ClassName(),actionDict, "extensions", JSONArray.class);

            // An exception from one element ends the loop, so later extensions are not parsed.
            for(int i = 0; i < extArray.length(); ++i) {
                JSONObject extDict = extArray.getJSONObject(i);
                FIZZActionImpl action = FIZZActionParser.create(actionDict, extDict, fizzId);

                if(action != null) {
                    actionList.add(action);
                }
            }
        }catch(Exception ex){
            FIZZLog.e(ex);
        }

        return actionList;
    }
}
