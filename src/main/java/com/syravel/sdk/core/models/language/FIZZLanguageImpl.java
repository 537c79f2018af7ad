package com.syravel.sdk.core.models.language;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * <h>FIZZLanguageImpl</h>
 * <p>
 * FIZZLanguage model class, holds data about the language.
 * See {@link IFIZZLanguage}
 */
public class FIZZLanguageImpl implements IFIZZLanguage {

    /******************************************************
     * IFIZZLanguage - Public Properties
     *****************************************************/

    // Contains the name of the language.
    @SerializedName("name")
    private String mName;

    // Contains the code of the language.
    @SerializedName("code")
    private String mCode;

    // The language type associated with the language. Values can be from the enum {@link FIZZDefines.FIZZChatLanguage}
    @SerializedName("langType")
    private FIZZDefines.FIZZChatLanguage mLangType;

    // Contains the className of the FIZZLanguageImpl model class
    @SerializedName("className")
    protected String mClassName = getClass().getSimpleName();

    // Contains the name of the language.
    @Override
    public String getName() { return mName; }

    // Contains the code of the language.
    @Override
    public String getCode() { return mCode; }

    // The language type associated with the language. Values can be from the enum {@link FIZZDefines.FIZZChatLanguage}
    @Override
    public FIZZDefines.FIZZChatLanguage getLangType() { return mLangType; }

    /******************************************************
     * Factory Methods
     *****************************************************/

    /**
     * Returns the instance of FIZZLanguageImpl model class, or null if the JSON dictionary is null.
     *
     * @param dict The JSON dictionary containing the language object fields.
     */
    public static FIZZLanguageImpl create(JSONObject dict) {
        FIZZLanguageImpl language = null;
        // A null dictionary yields null, not an empty language.
        if(dict!=null) {
            language = new FIZZLanguageImpl();
            language.init(dict);
        }
        return language;
    }

    /**
     * Initialise the FIZZLanguageImpl model with the given JSON dictionary.
     *
     * @param dict The JSON dictionary containing the language object fields.
     */
    protected void init(JSONObject dict) {
        String NAME_KEY = "name";
        String CODE_KEY = "code";
        String META_INDEX_KEY = "metaIdx";
        // Keys are read in order and an exception is only logged. Fields read before the failure
        // keep their values and the rest stay null.
        try {
            // mClassName is passed to parseKey as context; Gson also serializes it under
            // "className".
            mName = FIZZUtil.parseKey(mClassName, dict, NAME_KEY, String.class);
            mCode = FIZZUtil.parseKey(mClassName, dict, CODE_KEY, String.class);
            // The language type comes from the "metaIdx" key, as an index passed to getEnum, not
            // from a "langType" key.
            mLangType = FIZZDefines.FIZZChatLanguage.getEnum(FIZZUtil.parseKey(mClassName, dict, META_INDEX_KEY, int.class).intValue());
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }
    }
}
