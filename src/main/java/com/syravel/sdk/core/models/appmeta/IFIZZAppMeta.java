/*
 * Read-only view of app-level settings parsed from the server, covering naming, translation,
 * avatar presets and room limits; the implementation also has setters and timestamps outside this
 * view.
 */
package com.syravel.sdk.core.models.appmeta;

import com.syravel.sdk.core.common.IFIZZObject;

import java.util.ArrayList;

public interface IFIZZAppMeta extends IFIZZObject {

    boolean isTranslationEnabled();

    String getAvatarUri();

    String getAppName();

    String getDefaultUserNick();

    String getAppId();

    ArrayList<IFIZZAvatarInfo> getAvatars();

    int getDefaultRoomUserLimit();

    String getPublicCDN();

    String getDevMeta();

}
