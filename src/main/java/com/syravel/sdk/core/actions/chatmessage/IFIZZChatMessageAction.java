/*
 * Exposes a chat message action's original text and language, plus its translation, whose text
 * state decides whether getActiveMessage returns translated or original text.
 */
package com.syravel.sdk.core.actions.chatmessage;

import com.syravel.sdk.core.actions.IFIZZAction;
import com.syravel.sdk.core.constants.FIZZDefines;

public interface IFIZZChatMessageAction extends IFIZZAction {
    String getMessage();
    String getUserLanguage();

    String getTransLang();
    String getTranslatedMsg();
    FIZZDefines.FIZZChatMessageTranslationState getActionTranslateState();

    FIZZDefines.FIZZChatMessageTranslationTextState getTranslationTextState();
    String getActiveMessage();
    void toggleTranslationTextState();
    /**
     * In the shown implementation, a language mismatch clears the stored translation first.
     */
    boolean isTranslatedToLang(String lang);
}
