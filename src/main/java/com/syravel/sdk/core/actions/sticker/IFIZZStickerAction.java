/*
 * Exposes a sticker action's pack and sticker ids; getTopicId exists only on the implementation.
 */
package com.syravel.sdk.core.actions.sticker;

import com.syravel.sdk.core.actions.IFIZZAction;

public interface IFIZZStickerAction extends IFIZZAction {
    String getPackId();

    String getStickerId();
}
