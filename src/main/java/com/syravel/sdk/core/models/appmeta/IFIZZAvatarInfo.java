/*
 * Read-only view of one avatar preset's full and thumbnail URLs.
 */
package com.syravel.sdk.core.models.appmeta;

import com.syravel.sdk.core.common.IFIZZObject;

public interface IFIZZAvatarInfo extends IFIZZObject {
    String getAvatarUrl();
    String getAvatarThumbUrl();
}
