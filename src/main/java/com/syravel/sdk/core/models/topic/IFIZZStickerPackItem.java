package com.syravel.sdk.core.models.topic;

import java.util.List;

/** Contains sticker pack specific information, extends IFIZZItem  **/
public interface IFIZZStickerPackItem extends IFIZZItem
{
    /** @return sticker pack name */
    String getName();

    /** @return sticker pack description */
    String getDescription();

    /** @return HD title images of the sticker pack */
    List<String> getHDTitleImages();

    /** @return SD title images of the sticker pack */
    List<String> getSDTitleImages();

    /** @return HD zip URL */
    String getHDZipUrl();

    /** @return SD zip URL */
    String getSDZipUrl();

    /** @return sticker count */
    int getStickerCount();
}
