package com.syravel.sdk.core.models.topic;

import com.syravel.sdk.core.common.IFIZZObject;

/** This object describes an item of a FIZZTopic object.
 * It includes the item id and sort order **/
public interface IFIZZItem extends IFIZZObject
{
    /** @return FIZZ item id */
    String getItemId();

    /** @return sort order for this item, used as index for sorting */
    double getSortOrder();
}
