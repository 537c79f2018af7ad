package com.syravel.sdk.core.models.language;

import com.syravel.sdk.core.constants.FIZZDefines;

/**
 * <h>IFIZZLanguage</h>
 * IFIZZLanguage is a generic interface for handling languages.
 *
 */
public interface IFIZZLanguage {

    // Contains the name of the language.
    String getName();
    // Contains the code of the language.
    String getCode();
    // The language type associated with the language. Values can be from the enum {@link FIZZDefines.FIZZChatLanguage}
    FIZZDefines.FIZZChatLanguage getLangType();
}
