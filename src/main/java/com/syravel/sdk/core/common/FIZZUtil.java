/*
 * Static helpers shared across the SDK core. They read typed values out of org.json objects, with
 * per-type defaults and an optional exception path, and check server responses for a true "status"
 * flag. They also build and split private chat room ids, test whether a string holds only emoji,
 * hash strings to hex MD5, and compare dotted version numbers. All state is held in locals or in
 * the two constant message suffixes, so calls need no set order.
 */
package com.syravel.sdk.core.common;

import com.syravel.sdk.core.constants.FIZZDefines;
import com.syravel.sdk.core.managers.FIZZManager;
import com.syravel.sdk.core.models.error.FIZZErrorImpl;
import com.syravel.sdk.core.models.error.IFIZZError;
import com.syravel.sdk.core.models.room.IFIZZRoom;
import com.syravel.sdk.core.models.room.IFIZZRoomUserData;
import com.syravel.sdk.platform.FIZZContextPlatform;
import com.syravel.sdk.platform.FIZZUtilPlatform;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class FIZZUtil {

    /**
     * Suffixes placed in exception messages by parseKey, in the form "<className: key SUFFIX>".
     */
    private static String KEY_NOT_FOUND = "KEY_NOT_FOUND";
    private static String INVALID_DATA = "INVALID_DATA";

    /**
     * Uses getDefaultValue(type) as the fallback, so a missing int key yields 0, a missing boolean
     * yields false, and a missing String or JSON value yields null.
     */
    public static <Type> Type parseKey(String className, JSONObject data, String keyToParse, Class<Type> type) throws Exception
    {
        Type defaultReturnValue = (Type) getDefaultValue(type);
        return parseKey(className, data, keyToParse, type, defaultReturnValue, false);
    }

    public static <Type> Type parseKey(String className, JSONObject data, String keyToParse, Class<Type> type, Type defaultReturnValue) throws Exception
    {
        return parseKey(className, data, keyToParse, type, defaultReturnValue, false);
    }

    /**
     * Picks the org.json getter by comparing the requested class, so primitives must be passed as
     * boolean.class, int.class and so on; a boxed Integer.class falls through to the untyped get.
     * The value comes back boxed and is cast to Type.
     */
    public static <Type> Type parseKey(String className, JSONObject data, String keyToParse, Class<Type> type, Type defaultReturnValue, boolean canThrowException) throws Exception
    {
        Object result;
        try
        {
            if (data.has(keyToParse) == true)
            {
                if (type == String.class)
                {
                    result = data.getString(keyToParse);
                }
                else if (type == boolean.class)
                {
                    result = data.getBoolean(keyToParse);
                }
                else if (type == int.class)
                {
                    result = data.getInt(keyToParse);
                }
                else if (type == float.class || type == double.class)
                {
                    // The value is read as a double and narrowed to float only when float.class
                    // was requested, so 1.5 comes back as a Float 1.5f.
                    result = (type == float.class) ? (Object) (float) data.getDouble(keyToParse) : (Object) data.getDouble(keyToParse);
                }
                else if (type == long.class)
                {
                    result = data.getLong(keyToParse);
                }
                else if (type == JSONObject.class)
                {
                    result = data.getJSONObject(keyToParse);
                }
                else if (type == JSONArray.class)
                {
                    result = data.getJSONArray(keyToParse);
                }
                else
                {
                    // Any other class gets the raw stored object with no conversion, so the
                    // unchecked cast at the return can fail later in the caller.
                    result = data.get(keyToParse);
                }
            }
            else
            {
                if (canThrowException == true)
                {
                    String exceptionStr = "<" + className + ": " + keyToParse + " " + KEY_NOT_FOUND + ">";
                    throw new Exception(exceptionStr);
                }
                else
                {
                    result = defaultReturnValue;
                }
            }
        }
        catch (Exception ex)
        {
            if (canThrowException == true)
            {
                String exceptionStr = "<" + className + ": " + keyToParse + " " + INVALID_DATA + ">";
                throw new Exception(exceptionStr,ex);
            }
            else
            {
                result = defaultReturnValue;
            }
        }

        return (Type) result;
    }

    /**
     * Elements are added as stored, so nested objects stay JSONObject or JSONArray; a null array
     * yields an empty list, not null.
     */
    public static <Type> List<Type> convertJsonArrayToArrayList(JSONArray jsonArray) throws JSONException {
        List<Type> list = new ArrayList<Type>();
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i=0;i<len;i++){
                list.add((Type)jsonArray.get(i));
            }
        }

        return list;
    }

    /**
     * Any class not listed, including String and the JSON types, defaults to null.
     */
    private static  <Type> Object getDefaultValue(Type type){

        Object defaultReturnValue = null;
        if (type == String.class)
        {
            defaultReturnValue = null;
        }
        else if (type == boolean.class)
        {
            defaultReturnValue = false;
        }
        else if (type == int.class)
        {
            defaultReturnValue = 0;
        }
        else if (type == float.class || type == double.class)
        {
            defaultReturnValue = (type == float.class) ? (Object) (float)0 : (Object) (double)0;
        }
        else if (type == long.class)
        {
            defaultReturnValue = 0L;
        }
        else if (type == JSONObject.class)
        {
            defaultReturnValue=null;
        }
        else if (type == JSONArray.class)
        {
            defaultReturnValue=null;
        }

        return defaultReturnValue;
    }

    /**
     * Keys and values are cast without conversion; a null object yields an empty map.
     */
    public static <K, V> HashMap<K, V> convertJsonObjectToMap(JSONObject jsonObject) throws JSONException {

        HashMap<K, V> hashMap = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                hashMap.put((K)key, (V)value);
            }
        }

        return hashMap;
    }

    /**
     * Orders the pair so both users derive the same id, e.g. ("bob", "alice") and ("alice", "bob")
     * both give "alice_bob".
     */
    public static String getPrivateChatRoomIdWithPartner(String myUserId, String otherUserId) {
        String privateChatId = null;

        // Primitive - no internal data arrangement.
        // Smaller userId comes first
        if (myUserId.compareTo(otherUserId) < 0) {
            privateChatId = myUserId + "_" + otherUserId;
        } else {
            privateChatId = otherUserId + "_"+ myUserId;
        }

        return privateChatId;
    }

    public static String getPrivateChatRoomPartnerUserId(String myUserId, IFIZZRoom fizzPrivateRoom) {
        String otherUserId = null;

        // Reverses getPrivateChatRoomIdWithPartner by splitting on "_"; only the first two pieces
        // are read, and if myUserId matches neither, the first piece is returned.
        String[] userIds = fizzPrivateRoom.getRoomId().split("_");
        if (userIds.length >= 2) {
            if (myUserId.equals(userIds[0])) {
                otherUserId = userIds[1];
            } else {
                otherUserId = userIds[0];
            }
        }

        return otherUserId;
    }

    /**
     * Two nulls count as different, unlike Objects.equals.
     */
    public static boolean isSameStrings(String first, String second) {
        if (first == null || second == null) {
            return false;
        } else if (first.equals(second)) {
            return true;
        } else {
            return false;
        }
    }

    public static byte[] getBytes(String data, String charset)
    {
        if (data == null)
        {
            throw new IllegalArgumentException("data may not be null");
        }

        if (charset == null || charset.length() == 0)
        {
            throw new IllegalArgumentException("charset may not be null or empty");
        }

        byte[] bytes;
        try
        {
            // use the requested character set
            bytes = data.getBytes(charset);

        }
        catch (UnsupportedEncodingException e)
        {
            // if the encoding fails, use the default character set
            bytes = data.getBytes();
        }

        return bytes;
    }

    /**
     * An empty supported list accepts the device language as is; otherwise an unmatched language
     * falls back to English.
     */
    public static FIZZDefines.FIZZChatLanguage getChatLanguageByDeviceLanguage(FIZZManager fizzManager)
    {
        boolean langSupported = false;

        ArrayList<FIZZDefines.FIZZChatLanguage> supportedLangEnums = FIZZDefines.FIZZChatLanguage.getSupportedLanguages();
        String deviceLang = fizzManager.getLocalizationManager().getCurrentDeviceLanguageCode();
        FIZZDefines.FIZZChatLanguage chatLangEnum = FIZZDefines.FIZZChatLanguage.getFizzChatLanguageByCode(deviceLang);

        if (supportedLangEnums.size() == 0)
        {
            langSupported = true;
        }

        for (FIZZDefines.FIZZChatLanguage chatLanguage : supportedLangEnums)
        {
            if (chatLanguage == chatLangEnum)
            {
                langSupported = true;
                break;
            }
        }

        if (langSupported == false)
        {
            chatLangEnum = FIZZDefines.FIZZChatLanguage.Language_English;
        }

        return chatLangEnum;
    }

    /**
     * A top-level JSON array or malformed text fails the cast or parse, which is logged, and null
     * is returned.
     */
    public static JSONObject convertStringToJsonObject(String json)
    {
        JSONObject jsonObject = null;
        try {
            jsonObject = (JSONObject) new JSONTokener(json).nextValue();
        } catch (Exception ex) {
            FIZZLog.e(ex);
        }

        return jsonObject;
    }

    /**
     * Returns true for an empty string. Scans left to right; a character that is not an emoji,
     * emoji modifier or variation selector stops the scan with false. A supplementary code point
     * counts only when it lies in 0x1D000 to 0x1F9FF; a lone high surrogate at the end fails.
     */
    public static boolean isAllEmojis(String text)
    {
        final int UNICODE_RANGE_START_EMOJI = 0x1D000;
        final int UNICODE_RANGE_END_EMOJI = 0x1F9FF;

        final int UNICODE_RANGE_START_DINGBATS = 0x2100;
        final int UNICODE_RANGE_END_DINGBATS = 0x27BF;

        final int UNICODE_RANGE_START_MISC = 0x2B00;
        final int UNICODE_RANGE_END_MISC = 0x2BFF;


        final int UNICODE_RANGE_START_DIACRITICAL = 0x20D0;
        final int UNICODE_RANGE_END_DIACRITICAL = 0x20FF;


        boolean isAllImoji = true;

        int incr;
        for (int ci = 0; ci < text.length(); ci += incr) {
            char ch = text.charAt(ci);
            incr = 1;
            short value;

            boolean write = true;

            // The short cast makes chars above 0x7FFF negative, so they match none of the BMP
            // ranges below.
            value = (short) ch;

            if (Character.isHighSurrogate(ch)) {
                if (ci + 1 < text.length()) {
                    int codePoint = Character.toCodePoint(ch, text.charAt(ci + 1));
                    if (codePoint >= UNICODE_RANGE_START_EMOJI && codePoint <= UNICODE_RANGE_END_EMOJI) {
                        incr = 2;
                        write = false;
                        // Skips the surrogate pair plus any trailing joiners or selectors.
                        // Example: man, ZWJ, woman gives incr 2 + 1 = 3, and the next pass handles
                        // the second emoji.
                        incr += calcAuxCharCount(ci + 2, text);
                    }
                }
            }
            else if ((value >= UNICODE_RANGE_START_DINGBATS && value <= UNICODE_RANGE_END_DINGBATS) ||
                    (value >= UNICODE_RANGE_START_MISC && value <= UNICODE_RANGE_END_MISC) ||
                    (value >= UNICODE_RANGE_START_DIACRITICAL && value <= UNICODE_RANGE_END_DIACRITICAL))
            {
                incr += calcAuxCharCount(ci + 1, text);
                write = false;
            }
            else if (isVariant(ch)) {
                // A bare variation selector is accepted on its own, without a preceding emoji.
                write = false;
            }

            if (write) {
                isAllImoji = false;
                break;
            }
        }

        return isAllImoji;
    }

    /**
     * Counts the unbroken run of zero-width joiners (0x200D) and variation selectors (0xFE00 to
     * 0xFE0F) starting at idx; the first other character ends the run and is not counted.
     */
    private static int calcAuxCharCount(int idx, String text)
    {
        boolean search = true;
        int incr = 0;
        for (int aci = idx; search == true && aci < text.length(); aci++)
        {
            search = false;

            if (isJoiner(text.charAt(aci)) == true)
            {
                search = true;
                incr++;
            }

            if (isVariant(text.charAt(aci)) == true)
            {
                search = true;
                incr++;
            }
        }

        return incr;
    }

    private static boolean isJoiner(char ch)
    {
        boolean result = false;

        if (Character.isHighSurrogate(ch) == false)
        {
            final int UNICODE_VALUE_JOINER = 0x200D;

            short value = (short)ch;
            if (value == UNICODE_VALUE_JOINER) {
                result = true;
            }
        }

        return result;
    }

    private static boolean isVariant(char ch)
    {
        boolean result = false;

        if (Character.isHighSurrogate(ch) == false)
        {
            final int UNICODE_RANGE_START_VARIANT = 0xFE00;
            final int UNICODE_RANGE_END_VARIANT = 0xFE0F;
            int value = ch;
            if (value >= UNICODE_RANGE_START_VARIANT && value <= UNICODE_RANGE_END_VARIANT)
            {
                result = true;
            }
        }

        return result;
    }

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isEmptyOrNull(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Hashes the platform default-charset bytes of str; a null str throws NullPointerException.
     */
    public static String generateMD5(String str){
        String md5;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // OR-ing 0x100 forces three hex digits so the last two keep a leading zero, e.g.
                // byte 0x0A gives "10a", then "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1,3));
            }

            md5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            FIZZLog.e(e);
            md5 = "";
        }
        return md5;
    }

    /**
     * Compares numeric parts left to right, e.g. "1.10" vs "1.9" gives 1 because 10 > 9. When all
     * shared parts are equal, the version with more parts is greater, so "1.2.0" > "1.2". A
     * non-numeric part throws NumberFormatException.
     */
    public static int compareVersion(String v1, String v2) {

        String[] v1Indexes = v1.split("\\.");
        String[] v2Indexes = v2.split("\\.");
        int compareTo;
        for (int i=0; i<v1Indexes.length && i<v2Indexes.length; i ++){
            Integer v1Int = Integer.valueOf(v1Indexes[i]);
            Integer v2Int = Integer.valueOf(v2Indexes[i]);
            compareTo = v1Int.compareTo(v2Int);
            if (compareTo != 0){
                return compareTo;
            }
        }

        compareTo = Integer.valueOf(v1Indexes.length).compareTo(v2Indexes.length);
        return compareTo;
    }

    public static boolean isConnectedToInternet(FIZZContextPlatform fizzContext) {
        return FIZZUtilPlatform.isConnectedToInternet(fizzContext);
    }

    /**
     * Returns null only when the response is present and its "status" is true; a missing "status"
     * parses as false and yields an error built from the response.
     */
    public static IFIZZError validateResponse(String className, JSONObject responseDict, int internalFizzId) {
        IFIZZError fizzError = null;

        try {
            if (responseDict == null) {
                fizzError = FIZZErrorImpl.createParsingError(internalFizzId);
            }

            if (fizzError == null) {
                boolean status = FIZZUtil.parseKey(className, responseDict, "status", boolean.class);
                if (status == false) {
                    fizzError = FIZZErrorImpl.create(responseDict, internalFizzId);
                }
            }
        } catch (Exception ex) {
            // Any exception from parsing or error creation becomes a parsing error carrying its
            // message.
            fizzError = FIZZErrorImpl.createParsingError(ex.getMessage(), internalFizzId);
        }

        return fizzError;
    }

    /**
     * Matches on exact userId equality; a member with a null userId throws NullPointerException.
     */
    protected boolean isUserInJoinedMembers(List<IFIZZRoomUserData> joinedMembers, String userId) {
        boolean found = false;
        for (IFIZZRoomUserData member : joinedMembers) {
            if (member.getUserId().equals(userId)) {
                found = true;
                break;
            }
        }
        return found;
    }

}
