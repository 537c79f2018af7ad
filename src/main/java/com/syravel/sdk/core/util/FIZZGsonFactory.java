/*
 * Builds one shared Gson instance that writes each registered enum type as the int from that
 * constant's getValue() method instead of by name, and hands it out through a static accessor.
 * toJson turns null input or any thrown exception into an empty string, while both fromJson
 * overloads pass straight to Gson and let its exceptions reach the caller. The registered adapters
 * only affect writing: reading those enums still uses Gson's default enum handling.
 */
package com.syravel.sdk.core.util;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.sdkinterface.FIZZSDKEnums;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Method;

public class FIZZGsonFactory {
    /**
     * Created eagerly when the class loads, so every caller of getInstance shares this object and
     * its configured Gson.
     */
    private static FIZZGsonFactory sGsonFactory = new FIZZGsonFactory();

    /**
     * Assigned once in the constructor and never replaced; Gson instances may be shared across
     * threads.
     */
    private Gson gson;

    private FIZZGsonFactory() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Each registration matches its exact class, so an enum type left out of this list is
        // written by Gson's default rule, as its constant name.
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZUserGender.class, new FIZZEnumSerializer<FIZZDefines.FIZZUserGender>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZRoomType.class, new FIZZEnumSerializer<FIZZDefines.FIZZRoomType>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZRoomUserRole.class, new FIZZEnumSerializer<FIZZDefines.FIZZRoomUserRole>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZRoomUserStatus.class, new FIZZEnumSerializer<FIZZDefines.FIZZRoomUserStatus>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZRoomJoinMethod.class, new FIZZEnumSerializer<FIZZDefines.FIZZRoomJoinMethod>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZRoomPrivacySetting.class, new FIZZEnumSerializer<FIZZDefines.FIZZRoomPrivacySetting>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZSearchType.class, new FIZZEnumSerializer<FIZZDefines.FIZZSearchType>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZActionState.class, new FIZZEnumSerializer<FIZZDefines.FIZZActionState>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZActionType.class, new FIZZEnumSerializer<FIZZDefines.FIZZActionType>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZRelationshipListType.class, new FIZZEnumSerializer<FIZZDefines.FIZZRelationshipListType>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZChatMessageTranslationState.class, new FIZZEnumSerializer<FIZZDefines.FIZZChatMessageTranslationState>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZChatMessageTranslationTextState.class, new FIZZEnumSerializer<FIZZDefines.FIZZChatMessageTranslationTextState>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZChatLanguage.class, new FIZZEnumSerializer<FIZZDefines.FIZZChatLanguage>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZErrorCode.class, new FIZZEnumSerializer<FIZZDefines.FIZZErrorCode>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZState.class, new FIZZEnumSerializer<FIZZDefines.FIZZState>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZStateReason.class, new FIZZEnumSerializer<FIZZDefines.FIZZStateReason>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZInitializationState.class, new FIZZEnumSerializer<FIZZDefines.FIZZInitializationState>());
        gsonBuilder.registerTypeAdapter(FIZZDefines.FIZZSDKEnvironment.class, new FIZZEnumSerializer<FIZZDefines.FIZZSDKEnvironment>());
        gsonBuilder.registerTypeAdapter(FIZZSDKEnums.FIZZPresence.class, new FIZZEnumSerializer<FIZZSDKEnums.FIZZPresence>());
        gsonBuilder.registerTypeAdapter(FIZZSDKEnums.FIZZActionHistoryRequestType.class, new FIZZEnumSerializer<FIZZSDKEnums.FIZZActionHistoryRequestType>());
        gsonBuilder.registerTypeAdapter(FIZZSDKEnums.FIZZUserPrivacyFlags.class, new FIZZEnumSerializer<FIZZSDKEnums.FIZZUserPrivacyFlags>());

        gsonBuilder.registerTypeAdapter(FIZZSDKEnums.FIZZRelationshipCommand.class, new FIZZEnumSerializer<FIZZSDKEnums.FIZZRelationshipCommand>());
        gsonBuilder.registerTypeAdapter(FIZZSDKEnums.FIZZUserRole.class, new FIZZEnumSerializer<FIZZSDKEnums.FIZZUserRole>());
        gsonBuilder.registerTypeAdapter(FIZZSDKEnums.FIZZRequestType.class, new FIZZEnumSerializer<FIZZSDKEnums.FIZZRequestType>());
        gsonBuilder.registerTypeAdapter(FIZZSDKEnums.FIZZAccountStatus.class, new FIZZEnumSerializer<FIZZSDKEnums.FIZZAccountStatus>());

        gsonBuilder.registerTypeAdapter(FIZZSDKEnums.FIZZRoomRequestStatus.class, new FIZZEnumSerializer<FIZZSDKEnums.FIZZRoomRequestStatus>());
        gsonBuilder.registerTypeAdapter(FIZZSDKEnums.FIZZTopicType.class, new FIZZEnumSerializer<FIZZSDKEnums.FIZZTopicType>());
        gsonBuilder.registerTypeAdapter(FIZZLog.FizzLogLevel.class, new FIZZEnumSerializer<FIZZLog.FizzLogLevel>());
        // The builder must be fully configured before create(); registrations made after this call
        // would not reach the built Gson.
        gson = gsonBuilder.create();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The class does not implement Cloneable, so Object.clone already throws here; either way
        // every call ends in CloneNotSupportedException and the singleton cannot be copied.
        super.clone();
        throw new CloneNotSupportedException();
    }

    public static FIZZGsonFactory getInstance() {
        return sGsonFactory;
    }

    /**
     * Returns the JSON text for object, or an empty string when object is null or Gson throws; the
     * catch does not log, so callers cannot tell a null input from a failed serialization.
     */
    public String toJson(Object object) {
        String json = "";
        try {
            json = (object != null) ? gson.toJson(object) : "";
        } catch (Exception e) {
        }
        return json;
    }

    /**
     * Use this overload for generic targets such as a parameterized List, where a Class object
     * would lose the element type; unlike toJson, parse errors from Gson propagate to the caller.
     */
    public <Type> Type fromJson(String json, java.lang.reflect.Type typeClass) {
        return gson.fromJson(json, typeClass);
    }

    public <Type> Type fromJson(String json, Class<Type> typeClass) {
        return gson.fromJson(json, typeClass);
    }

    // Serializes an enum as the int returned by its getValue() method
    private class FIZZEnumSerializer<T> implements JsonSerializer<T> {
        /**
         * Called by Gson for each value of a registered enum type; the result is a JSON number,
         * e.g. a constant whose getValue() returns 3 is written as 3.
         */
        @Override
        public JsonElement serialize(T src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            // Uses the runtime class of src, so it works for any enum that declares a public
            // no-argument getValue method.
            Class enumClass = src.getClass();

            // Fallback value: if getValue is missing, not accessible, returns null or returns
            // something other than an Integer, the exception is logged and 0 is written.
            int enumValue = 0;
            try {
                Method method = enumClass.getMethod("getValue");
                enumValue = (int) method.invoke(src);
            } catch (Exception e) {
                FIZZLog.e(e);
            }

            return context.serialize(enumValue);
        }
    }
}
