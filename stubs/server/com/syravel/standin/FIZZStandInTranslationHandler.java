package com.syravel.standin;

import com.syravel.sdk.core.protobuf.nano.FIZZPErrorCodes;
import com.syravel.sdk.core.protobuf.nano.FIZZPTranslateArray;

import java.util.Locale;

/**
 * Part of the stand-in for the chat service's server (tests and the example): chat translation.
 * No translation service can be had here, so this is a plain stand-in for one: the "translation"
 * of a text is the text upper-cased by the rules of the target language, tagged with the language
 * pair, e.g. "Bonjour" from fr to en gives "[fr to en] BONJOUR". It is computed from the text
 * and the pair alone, so the same text and pair always give the same output.
 * <p>
 * {@code translateArray} is refused with 104 (translation disabled) while the app settings have
 * translation off; otherwise it is acked and followed by {@code onTranslateArray} to the requesting
 * connection with one entry per text: its id, the translated content, or an error for a text
 * without content.
 */
class FIZZStandInTranslationHandler extends FIZZStandInHandler {

    @Override
    protected void register() {
        mServer.onBinaryEvent("translateArray", FIZZPTranslateArray.FIZZTranslateArrayRequestP::new, this::translateArray);
    }

    private FIZZPTranslateArray.FIZZTranslateArrayAckP translateArray(FIZZStandInCall call,
                                                                      FIZZPTranslateArray.FIZZTranslateArrayRequestP request) {
        FIZZPTranslateArray.FIZZTranslateArrayAckP ack = new FIZZPTranslateArray.FIZZTranslateArrayAckP();
        synchronized (mState) {
            if (!mState.getAppSettings().translationEnabled) {
                ack.errorCode = FIZZPErrorCodes.ERROR_TRANSLATION_DISABLED;
                ack.errorMsg = "Translation is disabled";
                return ack;
            }
        }
        if (request.targetLang.isEmpty()) {
            ack.errorCode = FIZZPErrorCodes.ERROR_MISSING_PARAMETER;
            ack.errorMsg = "No target language";
            return ack;
        }
        FIZZPTranslateArray.FIZZOnTranslateArrayResponseP result = new FIZZPTranslateArray.FIZZOnTranslateArrayResponseP();
        result.status = true;
        result.texts = new FIZZPTranslateArray.FIZZTranslationOutTextP[request.texts.length];
        for (int index = 0; index < request.texts.length; index++) {
            FIZZPTranslateArray.FIZZTranslationInTextP text = request.texts[index];
            FIZZPTranslateArray.FIZZTranslationOutTextP out = new FIZZPTranslateArray.FIZZTranslationOutTextP();
            out.id = text.id;
            if (text.content.isEmpty()) {
                out.error = "Nothing to translate";
            } else {
                out.content = translate(text.content, text.srcLang, request.targetLang);
            }
            result.texts[index] = out;
        }
        call.afterAck(() -> mServer.push(call.getSession(), "onTranslateArray", result));
        ack.status = true;
        return ack;
    }

    /**
     * The stand-in translation: the text upper-cased in the target language, after the tag
     * "[source to target] ".
     */
    static String translate(String content, String sourceLang, String targetLang) {
        return "[" + sourceLang + " to " + targetLang + "] " + content.toUpperCase(Locale.forLanguageTag(targetLang));
    }
}
