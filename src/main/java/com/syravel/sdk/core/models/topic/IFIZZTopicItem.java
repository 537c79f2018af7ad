package com.syravel.sdk.core.models.topic;

import java.util.HashMap;

/** Contains user topic item specific information, extends IFIZZItem  **/
public interface IFIZZTopicItem extends IFIZZItem
{
    /** @return titles for all languages */
    HashMap<String, String> getTitles();

    /** @return descriptions for all languages */
    HashMap<String, String> getDescriptions();

    /** @return custom developer defined data */
    String getCustomData();
}
