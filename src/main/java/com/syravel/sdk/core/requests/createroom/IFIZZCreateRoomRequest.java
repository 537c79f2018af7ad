/*
 * A request contract for room creation that exposes the requested name, password flag and
 * password, invitee ids, privacy setting, user limit and avatar. It also exposes the room id,
 * which is filled in from the server response.
 */
package com.syravel.sdk.core.requests.createroom;

import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.models.appmeta.IFIZZAvatarInfo;
import com.syravel.sdk.core.requests.IFIZZRequest;

import java.util.List;

public interface IFIZZCreateRoomRequest extends IFIZZRequest<IFIZZCreateRoomRequest> {
    String getName();

    String getRoomId();

    String getPassword();

    boolean getIsPassword();

    List<String> getMemberIds();

    FIZZDefines.FIZZRoomPrivacySetting getSettings();

    int getUserLimit();

    IFIZZAvatarInfo getAvatar();
}
