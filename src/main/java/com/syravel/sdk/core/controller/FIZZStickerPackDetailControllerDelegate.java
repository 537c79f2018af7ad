/*
 * Receives the sticker pack once its sticker fetch is handled, with null on success or a parsing
 * error.
 */
package com.syravel.sdk.core.controller;

import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.topic.FIZZStickerPackItemImpl;

public interface FIZZStickerPackDetailControllerDelegate {
    public void onProcessComplete(FIZZStickerPackItemImpl stickerPackItem, IFIZZError error);
}
