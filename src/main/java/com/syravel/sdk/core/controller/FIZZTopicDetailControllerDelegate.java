/*
 * Receives topic detail results: one call per sticker pack whose stickers were stored, and a
 * completion call with the topic and null or an error.
 */
package com.syravel.sdk.core.controller;

import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.topic.FIZZStickerPackItemImpl;
import com.syravel.sdk.core.models.topic.FIZZTopic;

public interface FIZZTopicDetailControllerDelegate {

    public void onProcessComplete(FIZZTopic topic, IFIZZError error);
    public void onStickerPackAvailable(FIZZStickerPackItemImpl stickerPackItem);
}
