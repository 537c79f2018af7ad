/*
 * Defines the SDK's shared enumerations. Each one pairs a constant with a fixed integer code, so
 * values can travel as plain numbers and be turned back into constants. Every enum follows one
 * pattern: the constructor stores the code, and a static block fills a per-enum HashMap from
 * values(). getEnum then looks a code up in that map and falls back to a fixed default constant
 * when nothing matches, and getValue returns the stored code. The chat language enum also parses
 * an embedded JSON array into language objects at class load, keyed by constant, and resolves text
 * codes to constants by scanning those objects.
 */
package com.syravel.sdk.core.constants;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.models.language.FIZZLanguageImpl;
import com.syravel.sdk.core.models.language.IFIZZLanguage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public interface FIZZDefines {
    /**
     * Gender codes 0 to 2. Any code getEnum cannot match becomes GenderOther, so 0 and every
     * unmatched number map to the same constant.
     */
    public enum FIZZUserGender {
        GenderOther(0),
        GenderMale(1),
        GenderFemale(2);
        private int value;
        /**
         * Reverse lookup from code to constant. It must be declared before the static block below:
         * enum constants are built first, then static initializers run in textual order, so the
         * map has to exist before the loop fills it.
         */
        private static HashMap<Integer, FIZZUserGender> map = new HashMap<Integer, FIZZUserGender>();

        static {
            // Walks every constant once. If two constants ever shared a code, put would keep the
            // later one, and getEnum could no longer return the earlier.
            for (FIZZUserGender enumEntry : FIZZUserGender.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZUserGender(int value) {
            this.value = value;
        }

        /**
         * Returns the constant for a stored or received code and never returns null. For example,
         * 2 gives GenderFemale, while 3 or -1 finds no entry and gives GenderOther.
         */
        public static FIZZUserGender getEnum(int value) {
            // The int argument is boxed to an Integer for the lookup, and a missing key yields
            // null, which the next check replaces with the default.
            FIZZUserGender enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZUserGender.GenderOther;

            return enumValue;
        }

        /**
         * Returns the code passed to the constructor, which is the number to send or store. Since
         * all codes in this enum differ, getEnum(getValue()) gives back the same constant.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * The environment codes are opaque numbers with no order or range, and getEnum only matches
     * them exactly.
     */
    public enum FIZZSDKEnvironment {
        FIZZSDKSandboxEnvironment(40333),
        FIZZSDKProductionEnvironment(30722),
        FIZZSDKQAEnvironment(44664),
        FIZZSDKDevEnvironment(32348),
        FIZZSDKServerEnvironment(43438),
        FIZZSDKStagingEnvironment(23982),
        FIZZSDKTestEnvironment(67534);

        private int value;
        private static HashMap<Integer, FIZZSDKEnvironment> map = new HashMap<Integer, FIZZSDKEnvironment>();

        static {
            for (FIZZSDKEnvironment enumEntry : FIZZSDKEnvironment.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZSDKEnvironment(int value) {
            this.value = value;
        }

        public static FIZZSDKEnvironment getEnum(int value) {
            FIZZSDKEnvironment enumValue = map.get(value);
            // Any code not listed, including 0, falls back to the sandbox constant rather than
            // failing.
            if (enumValue == null)
                enumValue = FIZZSDKEnvironment.FIZZSDKSandboxEnvironment;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Room type codes are not contiguous (10, 11, 100, 101, 110), which is why lookups go through
     * the map instead of indexing values().
     */
    public enum FIZZRoomType {
        RoomTypeDefault(10),
        RoomTypeGameRoom(11),
        RoomTypeUserRoom(100),
        RoomTypePrivateRoom(101),
        RoomTypeTransient(110);

        private int value;
        private static HashMap<Integer, FIZZRoomType> map = new HashMap<Integer, FIZZRoomType>();

        static {
            for (FIZZRoomType enumEntry : FIZZRoomType.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRoomType(int value) {
            this.value = value;
        }

        /**
         * getEnum(100) returns RoomTypeUserRoom. No arithmetic or range check is applied to the
         * code.
         */
        public static FIZZRoomType getEnum(int value) {
            FIZZRoomType enumValue = map.get(value);
            // Unmatched codes such as 0 or 12 resolve to RoomTypeDefault.
            if (enumValue == null)
                enumValue = FIZZRoomType.RoomTypeDefault;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Role codes start at -1, so a negative number is valid input here. getEnum(-1) gives
     * RoomRoleMember, and so does any code outside -1 to 2.
     */
    public enum FIZZRoomUserRole {
        RoomRoleMember(-1),
        RoomRoleSuperModerator(0),
        RoomRoleModerator(1),
        RoomRoleListener(2);
        private int value;
        private static HashMap<Integer, FIZZRoomUserRole> map = new HashMap<Integer, FIZZRoomUserRole>();

        static {
            for (FIZZRoomUserRole enumEntry : FIZZRoomUserRole.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRoomUserRole(int value) {
            this.value = value;
        }

        public static FIZZRoomUserRole getEnum(int value) {
            FIZZRoomUserRole enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZRoomUserRole.RoomRoleMember;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Status codes skip 3, so getEnum(3) finds no entry and returns RoomStatusNotFound, the same
     * as 0.
     */
    public enum FIZZRoomUserStatus {
        RoomStatusNotFound(0),
        RoomStatusInvited(1),
        RoomStatusJoined(2),
        RoomStatusKicked(4),
        RoomStatusLeft(5),
        RoomStatusJoinRequestSent(6),
        RoomStatusJoinRequestRejected(7),
        RoomStatusCanceledJoinRequest(8),
        RoomStatusRejectedJoinInvitation(9),
        RoomStatusAdminCanceledJoinRequest(10);

        private int value;
        private static HashMap<Integer, FIZZRoomUserStatus> map = new HashMap<Integer, FIZZRoomUserStatus>();

        static {
            for (FIZZRoomUserStatus enumEntry : FIZZRoomUserStatus.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRoomUserStatus(int value) {
            this.value = value;
        }

        /**
         * getEnum(4) gives RoomStatusKicked. Because the map is keyed by code rather than ordinal,
         * the position of a constant in the list does not matter.
         */
        public static FIZZRoomUserStatus getEnum(int value) {
            FIZZRoomUserStatus enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZRoomUserStatus.RoomStatusNotFound;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Join method codes run 1 to 6 with no zero entry, so getEnum(0) falls back to AcceptedInvite.
     */
    public enum FIZZRoomJoinMethod {
        AcceptedInvite(1),
        JoinedDirectly(2),
        AdminAcceptedInvite(3),
        AdminAddedDirectly(4),
        AdminJoinAfterRoomCreate(5),
        AddedByServer(6);
        private int value;
        private static HashMap<Integer, FIZZRoomJoinMethod> map = new HashMap<Integer, FIZZRoomJoinMethod>();

        static {
            for (FIZZRoomJoinMethod enumEntry : FIZZRoomJoinMethod.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRoomJoinMethod(int value) {
            this.value = value;
        }

        public static FIZZRoomJoinMethod getEnum(int value) {
            FIZZRoomJoinMethod enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZRoomJoinMethod.AcceptedInvite;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Privacy codes are 1, 2, 3, 5 and 7. The gaps at 4 and 6, and any other unmatched code,
     * resolve to RoomSettingPublic.
     */
    public enum FIZZRoomPrivacySetting {
        RoomSettingPublic(1),
        RoomSettingPrivateClosed(2),
        RoomSettingPrivateInviteOnly(3),
        RoomSettingPrivateInviteOnlyPassword(5),
        RoomSettingSecret(7);
        private int value;
        private static HashMap<Integer, FIZZRoomPrivacySetting> map = new HashMap<Integer, FIZZRoomPrivacySetting>();

        static {
            for (FIZZRoomPrivacySetting enumEntry : FIZZRoomPrivacySetting.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRoomPrivacySetting(int value) {
            this.value = value;
        }

        public static FIZZRoomPrivacySetting getEnum(int value) {
            FIZZRoomPrivacySetting enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZRoomPrivacySetting.RoomSettingPublic;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Two search kinds. Every code other than 2 ends up as SearchTypeUser, either by direct match
     * on 1 or by the fallback.
     */
    public enum FIZZSearchType {
        SearchTypeUser(1),
        SearchTypeRoom(2);
        private int value;
        private static HashMap<Integer, FIZZSearchType> map = new HashMap<Integer, FIZZSearchType>();

        static {
            for (FIZZSearchType enumEntry : FIZZSearchType.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZSearchType(int value) {
            this.value = value;
        }

        public static FIZZSearchType getEnum(int value) {
            FIZZSearchType enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZSearchType.SearchTypeUser;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Action state codes run 1 to 5, and an unmatched code such as 0 is read as ActionPending.
     */
    public enum FIZZActionState {
        ActionPending(1),
        ActionSent(2),
        ActionPublished(3),
        ActionFailed(4),
        ActionRejected(5);
        private int value;
        private static HashMap<Integer, FIZZActionState> map = new HashMap<Integer, FIZZActionState>();

        static {
            for (FIZZActionState enumEntry : FIZZActionState.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZActionState(int value) {
            this.value = value;
        }

        public static FIZZActionState getEnum(int value) {
            FIZZActionState enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZActionState.ActionPending;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Action type codes split into low values and a block from 100 upward, as the inline comments
     * mark. Codes 2, 3, 8, 9 and everything from 13 to 99 have no constant.
     */
    public enum FIZZActionType {
        ActionUnKnown(-1),
        // user generated
        ActionChatMessage(1),
        ActionKickUser(4),
        ActionLeaveRoom(5),
        ActionRoomInvite(6),
        ActionRoomSettings(7),
        ActionCancelRoomInvite(10),
        ActionCustom(11),
        ActionSticker(12),
        // server generated
        ActionJoinRoomServerGenerated(100),
        ActionAppRemovedUserServerGenerated(101),
        ActionAppKickedUserServerGenerated(105),
        ActionUserCanceledRequestServerGenerated(106),
        ActionUserRejectedInviteServerGenerated(107),
        ActionAdminRejectedRequestServerGenerated(108),
        ActionJoinRequestServerGenerated(109);
        private int value;
        private static HashMap<Integer, FIZZActionType> map = new HashMap<Integer, FIZZActionType>();

        /**
         * The constructor sits above the static block here, which does no harm: all constants are
         * constructed before any static initializer runs, and the map field is still declared
         * before the block that fills it.
         */
        FIZZActionType(int value) {
            this.value = value;
        }

        static {
            for (FIZZActionType enumEntry : FIZZActionType.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        public static FIZZActionType getEnum(int value) {
            // Server-generated types are looked up like the rest; for example, 109 gives
            // ActionJoinRequestServerGenerated.
            FIZZActionType enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZActionType.ActionUnKnown;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Relationship list codes are 1 to 6, 8 and 10; the values 7 and 9 have no constant.
     */
    public enum FIZZRelationshipListType {
        RelationshipListFriends(1),
        RelationshipListBlocked(2),
        RelationshipListFollowers(3),
        RelationshipListFavFriends(4),
        RelationshipListReceivedFriendRequests(5), // These users want to become friends with the
                                                   // current users.
        RelationshipListRejectedRequests(6), // Requests that were rejected by the current user.
        RelationshipListSentFriendRequests(8), // These users received a friend request from the
                                               // current user.
        RelationshipListFollowing(10);
        private int value;
        private static HashMap<Integer, FIZZRelationshipListType> map = new HashMap<Integer, FIZZRelationshipListType>();

        static {
            for (FIZZRelationshipListType enumEntry : FIZZRelationshipListType.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRelationshipListType(int value) {
            this.value = value;
        }

        public static FIZZRelationshipListType getEnum(int value) {
            FIZZRelationshipListType enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZRelationshipListType.RelationshipListFollowing;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Translation progress codes run 0 to 3, and unmatched codes fall back to the not-translated
     * state.
     */
    public enum FIZZChatMessageTranslationState {
        MessageStateOriginalNotTranslated(0),
        MessageStateTranslating(1),
        MessageStateTranslated(2),
        MessageStateTranslationError(3);
        private int value;
        private static HashMap<Integer, FIZZChatMessageTranslationState> map = new HashMap<Integer, FIZZChatMessageTranslationState>();

        static {
            for (FIZZChatMessageTranslationState enumEntry : FIZZChatMessageTranslationState.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZChatMessageTranslationState(int value) {
            this.value = value;
        }

        public static FIZZChatMessageTranslationState getEnum(int value) {
            FIZZChatMessageTranslationState enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZChatMessageTranslationState.MessageStateOriginalNotTranslated;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Distinguishes original from translated text. Only 1 maps to MessageStateTranslated; every
     * other code maps to MessageStateOriginal.
     */
    public enum FIZZChatMessageTranslationTextState {
        MessageStateOriginal(0),
        MessageStateTranslated(1);
        private int value;
        private static HashMap<Integer, FIZZChatMessageTranslationTextState> map = new HashMap<Integer, FIZZChatMessageTranslationTextState>();

        static {
            for (FIZZChatMessageTranslationTextState enumEntry : FIZZChatMessageTranslationTextState.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZChatMessageTranslationTextState(int value) {
            this.value = value;
        }

        public static FIZZChatMessageTranslationTextState getEnum(int value) {
            FIZZChatMessageTranslationTextState enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZChatMessageTranslationTextState.MessageStateOriginal;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Language constants are numbered 0 to 51 in declaration order, so each code also equals the
     * constant's ordinal, but lookups still go through the map.
     */
    public enum FIZZChatLanguage {
        Language_Arabic(0),
        Language_BosnianLatin(1),
        Language_Bulgarian(2),
        Language_Catalan(3),
        Language_ChineseSimplified(4),
        Language_ChineseTraditional(5),
        Language_Croatian(6),
        Language_Czech(7),
        Language_Danish(8),
        Language_Dutch(9),
        Language_English(10),
        Language_Estonian(11),
        Language_Finnish(12),
        Language_French(13),
        Language_German(14),
        Language_Greek(15),
        Language_HaitianCreole(16),
        Language_Hebrew(17),
        Language_Hindi(18),
        Language_HmongDaw(19),
        Language_Hungarian(20),
        Language_Indonesian(21),
        Language_Italian(22),
        Language_Japanese(23),
        Language_Kiswahili(24),
        Language_Klingon(25),
        Language_Klingon_pIqaD(26),
        Language_Korean(27),
        Language_Latvian(28),
        Language_Lithuanian(29),
        Language_Malay(30),
        Language_Maltese(31),
        Language_Norwegian(32),
        Language_Persian(33),
        Language_Polish(34),
        Language_Portuguese(35),
        Language_Querétaro_Otomi(36),
        Language_Romanian(37),
        Language_Russian(38),
        Language_Serbian_Cyrillic(39),
        Language_Serbian_Latin(40),
        Language_Slovak(41),
        Language_Slovenian(42),
        Language_Spanish(43),
        Language_Swedish(44),
        Language_Thai(45),
        Language_Turkish(46),
        Language_Ukrainian(47),
        Language_Urdu(48),
        Language_Vietnamese(49),
        Language_Welsh(50),
        Language_YucatecMaya(51);

        private int value;
        private static HashMap<Integer, FIZZChatLanguage> map = new HashMap<Integer, FIZZChatLanguage>();
        /**
         * Embedded JSON array with one object per language, in the same order as the constants.
         * Each metaIdx equals the code of the constant at that position; for example, the object
         * with metaIdx 10 lines up with Language_English(10). It is declared before the static
         * block, so it is already assigned when the block parses it.
         */
        private static String mCountryMetaData = "[" + "{\"code\":\"ar\",\"name\":\"Arabic\",\"metaIdx\":0},"
                + "{\"code\":\"bs-Latn\",\"name\":\"Bosnian (Latin)\",\"metaIdx\":1},"
                + "{\"code\":\"bg\",\"name\":\"Bulgarian\",\"metaIdx\":2},"
                + "{\"code\":\"ca\",\"name\":\"Catalan\",\"metaIdx\":3},"
                + "{\"code\":\"zh-CHS\",\"name\":\"Chinese Simplified\",\"metaIdx\":4},"
                + "{\"code\":\"zh-CHT\",\"name\":\"Chinese Traditional\",\"metaIdx\":5},"
                + "{\"code\":\"hr\",\"name\":\"Croatian\",\"metaIdx\":6},"
                + "{\"code\":\"cs\",\"name\":\"Czech\",\"metaIdx\":7},"
                + "{\"code\":\"da\",\"name\":\"Danish\",\"metaIdx\":8},"
                + "{\"code\":\"nl\",\"name\":\"Dutch\",\"metaIdx\":9},"
                + "{\"code\":\"en\",\"name\":\"English\",\"metaIdx\":10},"
                + "{\"code\":\"et\",\"name\":\"Estonian\",\"metaIdx\":11},"
                + "{\"code\":\"fi\",\"name\":\"Finnish\",\"metaIdx\":12},"
                + "{\"code\":\"fr\",\"name\":\"French\",\"metaIdx\":13},"
                + "{\"code\":\"de\",\"name\":\"German\",\"metaIdx\":14},"
                + "{\"code\":\"el\",\"name\":\"Greek\",\"metaIdx\":15},"
                + "{\"code\":\"ht\",\"name\":\"Haitian Creole\",\"metaIdx\":16},"
                + "{\"code\":\"he\",\"name\":\"Hebrew\",\"metaIdx\":17},"
                + "{\"code\":\"hi\",\"name\":\"Hindi\",\"metaIdx\":18},"
                + "{\"code\":\"mww\",\"name\":\"Hmong Daw\",\"metaIdx\":19},"
                + "{\"code\":\"hu\",\"name\":\"Hungarian\",\"metaIdx\":20},"
                + "{\"code\":\"id\",\"name\":\"Indonesian\",\"metaIdx\":21},"
                + "{\"code\":\"it\",\"name\":\"Italian\",\"metaIdx\":22},"
                + "{\"code\":\"ja\",\"name\":\"Japanese\",\"metaIdx\":23},"
                + "{\"code\":\"sw\",\"name\":\"Kiswahili\",\"metaIdx\":24},"
                + "{\"code\":\"tlh\",\"name\":\"Klingon\",\"metaIdx\":25},"
                + "{\"code\":\"tlh-Qaak\",\"name\":\"Klingon (pIqaD)\",\"metaIdx\":26},"
                + "{\"code\":\"ko\",\"name\":\"Korean\",\"metaIdx\":27},"
                + "{\"code\":\"lv\",\"name\":\"Latvian\",\"metaIdx\":28},"
                + "{\"code\":\"lt\",\"name\":\"Lithuanian\",\"metaIdx\":29},"
                + "{\"code\":\"ms\",\"name\":\"Malay\",\"metaIdx\":30},"
                + "{\"code\":\"mt\",\"name\":\"Maltese\",\"metaIdx\":31},"
                + "{\"code\":\"no\",\"name\":\"Norwegian\",\"metaIdx\":32},"
                + "{\"code\":\"fa\",\"name\":\"Persian\",\"metaIdx\":33},"
                + "{\"code\":\"pl\",\"name\":\"Polish\",\"metaIdx\":34},"
                + "{\"code\":\"pt\",\"name\":\"Portuguese\",\"metaIdx\":35},"
                + "{\"code\":\"otq\",\"name\":\"Querétaro Otomi\",\"metaIdx\":36},"
                + "{\"code\":\"ro\",\"name\":\"Romanian\",\"metaIdx\":37},"
                + "{\"code\":\"ru\",\"name\":\"Russian\",\"metaIdx\":38},"
                + "{\"code\":\"sr-Cyrl\",\"name\":\"Serbian (Cyrillic)\",\"metaIdx\":39},"
                + "{\"code\":\"sr-Latn\",\"name\":\"Serbian (Latin)\",\"metaIdx\":40},"
                + "{\"code\":\"sk\",\"name\":\"Slovak\",\"metaIdx\":41},"
                + "{\"code\":\"sl\",\"name\":\"Slovenian\",\"metaIdx\":42},"
                + "{\"code\":\"es\",\"name\":\"Spanish\",\"metaIdx\":43},"
                + "{\"code\":\"sv\",\"name\":\"Swedish\",\"metaIdx\":44},"
                + "{\"code\":\"th\",\"name\":\"Thai\",\"metaIdx\":45},"
                + "{\"code\":\"tr\",\"name\":\"Turkish\",\"metaIdx\":46},"
                + "{\"code\":\"uk\",\"name\":\"Ukrainian\",\"metaIdx\":47},"
                + "{\"code\":\"ur\",\"name\":\"Urdu\",\"metaIdx\":48},"
                + "{\"code\":\"vi\",\"name\":\"Vietnamese\",\"metaIdx\":49},"
                + "{\"code\":\"cy\",\"name\":\"Welsh\",\"metaIdx\":50},"
                + "{\"code\":\"yua\",\"name\":\"Yucatec Maya\",\"metaIdx\":51}" + "]";
        /**
         * Language metadata keyed by constant. It stays null until the static block assigns it,
         * and it holds only the objects parsed before any JSON error.
         */
        private static HashMap<FIZZChatLanguage, IFIZZLanguage> fizzLanguageMap;

        // Builds the value lookup and the language metadata lookup from the bundled JSON.
        static {
            try {
                fizzLanguageMap = new HashMap<FIZZChatLanguage, IFIZZLanguage>();
                // The code-to-constant map is filled first, so getEnum works even if the JSON
                // parsing that follows throws part way through.
                for (FIZZChatLanguage enumEntry : FIZZChatLanguage.values()) {
                    map.put(enumEntry.value, enumEntry);
                }
                JSONTokener tokener = new JSONTokener(mCountryMetaData);
                // nextValue reads the first JSON value in the string, which here is the whole
                // array, hence the cast to JSONArray.
                JSONArray countryArray = (JSONArray) tokener.nextValue();
                for (int index = 0; index < countryArray.length(); index++) {
                    JSONObject obj = (JSONObject) countryArray.get(index);
                    // Each object goes to FIZZLanguageImpl.create, and the result's getLangType
                    // becomes the key. Entries are therefore keyed by whatever constant that
                    // object reports, not by loop position.
                    IFIZZLanguage fizzLanguage = FIZZLanguageImpl.create(obj);
                    fizzLanguageMap.put(fizzLanguage.getLangType(), fizzLanguage);
                }

            } catch (JSONException e) {
                // A JSON error is logged and caught here, so this static block completes. The
                // metadata map then keeps only the entries added before the failure, and later
                // lookups for the remaining languages find nothing.
                FIZZLog.e(e);
            }

        }

        /**
         * Runs once per constant before the static block, so neither lookup map is touched here.
         */
        FIZZChatLanguage(int value) {
            this.value = value;
        }

        /**
         * Unknown language codes resolve to English; for example, 10 and 52 both give
         * Language_English.
         */
        public static FIZZChatLanguage getEnum(int value) {
            FIZZChatLanguage enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZChatLanguage.Language_English;

            return enumValue;
        }

        /**
         * Builds a new list on each call holding nine two-letter locale codes, independent of the
         * JSON metadata. Changing the returned list does not affect later calls.
         */
        public static ArrayList<String> getFizzSupportedLocales() {
            ArrayList<String> data = new ArrayList<String>();
            data.add("en");
            data.add("ru");
            data.add("fr");
            data.add("it");
            data.add("de");
            data.add("es");
            data.add("pt");
            data.add("ko");
            data.add("ja");

            return data;
        }

        /**
         * Resolves a text code by scanning every metadata entry and comparing codes
         * case-insensitively. For example, "FR" matches "fr", whose language type has value 13,
         * and map.get(13) returns Language_French.
         */
        public static FIZZChatLanguage getFizzChatLanguageByCode(String code) {
            // An absent or empty metadata map, for example after a JSON error at load, makes every
            // lookup answer English.
            if (fizzLanguageMap == null || fizzLanguageMap.size() <= 0)
                return FIZZChatLanguage.Language_English;

            for (Map.Entry<FIZZChatLanguage, IFIZZLanguage> entry : fizzLanguageMap.entrySet()) {
                IFIZZLanguage fizzLanguage = entry.getValue();

                // The stored code is the receiver of equalsIgnoreCase, so a null argument never
                // matches and the scan ends in the English fallback. HashMap iteration order is
                // unspecified, but the codes in the metadata are all distinct, so at most one
                // entry can match.
                if (fizzLanguage.getCode().equalsIgnoreCase(code))
                    return map.get(fizzLanguage.getLangType().getValue());

            }
            // Any code that matched no entry yields English rather than null.
            return FIZZChatLanguage.Language_English;
        }

        /**
         * Takes a constant and returns its metadata object straight from the map. It gives null
         * for a constant whose JSON entry was not loaded.
         */
        public static IFIZZLanguage getFizzLanguageByCode(FIZZChatLanguage language) {
            return fizzLanguageMap.get(language);
        }

        /**
         * Returns a new list of every language constant in declaration order (52 entries), written
         * out one by one rather than taken from values().
         */
        public static ArrayList<FIZZChatLanguage> getSupportedLanguages() {
            ArrayList<FIZZChatLanguage> language = new ArrayList<FIZZChatLanguage>();
            language.add(Language_Arabic);
            language.add(Language_BosnianLatin);
            language.add(Language_Bulgarian);
            language.add(Language_Catalan);
            language.add(Language_ChineseSimplified);
            language.add(Language_ChineseTraditional);
            language.add(Language_Croatian);
            language.add(Language_Czech);
            language.add(Language_Danish);
            language.add(Language_Dutch);
            language.add(Language_English);
            language.add(Language_Estonian);
            language.add(Language_Finnish);
            language.add(Language_French);
            language.add(Language_German);
            language.add(Language_Greek);
            language.add(Language_HaitianCreole);
            language.add(Language_Hebrew);
            language.add(Language_Hindi);
            language.add(Language_HmongDaw);
            language.add(Language_Hungarian);
            language.add(Language_Indonesian);
            language.add(Language_Italian);
            language.add(Language_Japanese);
            language.add(Language_Kiswahili);
            language.add(Language_Klingon);
            language.add(Language_Klingon_pIqaD);
            language.add(Language_Korean);
            language.add(Language_Latvian);
            language.add(Language_Lithuanian);
            language.add(Language_Malay);
            language.add(Language_Maltese);
            language.add(Language_Norwegian);
            language.add(Language_Persian);
            language.add(Language_Polish);
            language.add(Language_Portuguese);
            language.add(Language_Querétaro_Otomi);
            language.add(Language_Romanian);
            language.add(Language_Russian);
            language.add(Language_Serbian_Cyrillic);
            language.add(Language_Serbian_Latin);
            language.add(Language_Slovak);
            language.add(Language_Slovenian);
            language.add(Language_Spanish);
            language.add(Language_Swedish);
            language.add(Language_Thai);
            language.add(Language_Turkish);
            language.add(Language_Ukrainian);
            language.add(Language_Urdu);
            language.add(Language_Vietnamese);
            language.add(Language_Welsh);
            language.add(Language_YucatecMaya);
            return language;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Error codes are grouped by hundreds, and the entries from 2501 upward are marked as SDK
     * errors. The codes are sparse; for example, 818 has no constant.
     */
    public enum FIZZErrorCode {
        ErrorInvalidAppId(100),
        ErrorAppNotFound(101),
        ErrorInvalidAppCredentials(102),
        ErrorAppDisabled(103),
        ErrorTranslationDisabled(104),
        ErrorInternalIdNotProvided(200),
        ErrorGameUserNotFound(201),
        ErrorFizzUserNotFound(202),
        ErrorFizzIdDuplicates(203),
        ErrorGameUserIdDuplicates(204),
        ErrorRelationshipNotFound(205),
        ErrorNotABlocker(206),
        ErrorRelationshipAlreadyExists(207),
        ErrorCodeOperationNotAllowed(208),
        ErrorAlreadyFriends(209),
        ErrorAlreadyBlocked(210),
        ErrorMaxRelationshipLimitReached(211),
        ErrorRoomOwnerCantBeModified(212),
        ErrorNextOwnerMustBeAMember(213),
        ErrorOwnerCanNotPerformThisOperation(214),
        ErrorConflictingUserRoles(215),
        ErrorAlreadyFollowing(216),
        ErrorAlreadyFavourite(217),
        ErrorAnonymousUserNotPermitted(218),
        ErrorBlockedUserLimitExceeded(219),
        ErrorCanNotAddAnonymousUser(220),
        ErrorAlreadyRegistered(221),
        ErrorEmailAlreadyInUse(222),
        ErrorEmailNotInUse(223),
        ErrorUserIsBanned(224),
        ErrorCodeUserIsBlocked(225),
        ErrorCodeUserIsBlocker(226),
        ErrorDecodingToken(300),
        ErrorInvalidToken(301),
        ErrorTokenExpired(302),
        ErrorTokenMissing(303),
        ErrorUnauthorizedAccessToken(304),
        ErrorDbError(400),
        ErrorSocketNoUserBound(500),
        ErrorPermissionDenied(600),
        ErrorRoomSettingsNotAllowed(700),
        ErrorRoomNotFound(701),
        ErrorRoomInvalidPassword(702),
        ErrorCreateGroupRoomLimitExceeded(703),
        ErrorRoomAvatarInvalid(704),
        ErrorRoomTypeDisabled(705),
        ErrorRoomJoinInvalidPassword(800),
        ErrorRoomJoinInviteRequired(801),
        ErrorRoomJoinNotAllowed(802),
        ErrorRoomJoinNotAllowedOneXOneRoom(803),
        ErrorRoomMaxUserLimit(804),
        ErrorRoomUserAlreadyAdded(805),
        ErrorRoomUserDoesNotExist(806),
        ErrorUserHasRequestedToJoinRoom(807),
        ErrorUserRejectedInvitationBefore(808),
        ErrorOnlyOwnerCanTransferOwnership(809),
        ErrorAnonymousUserCannotBeMadeOwner(810),
        ErrorCannotLeaveOrKickFromGlobalRoom(811),
        ErrorCannotLeaveOrKickFromOneXOneRoom(812),
        ErrorOnlySuperModeCanPerformThisAction(813),
        ErrorJoinRoomStatusAlreadyChanged(814),
        ErrorInvalidUpdateType(815),
        ErrorKickedFromRoom(816),
        ErrorRoomJoinRequestDeclined(817),
        ErrorTransientRoomJoinLimitReached(819),
        ErrorMissingParameter(900),
        ErrorCodeInvalidParams(901),
        ErrorInvalidResponse(902),
        ErrorRoomAlreadyJoined(903),
        ErrorDiscontinuedApiVersion(1000),
        ErrorServiceUnavailable(1001),
        ErrorCodeSelfChatNotAllowed(2000),
        ErrorCodeSDKNotInitialized(2001),
        ErrorNoAckResponse(2400),

        // SDK ERRORs
        ErrorCodeUnKnown(2501),
        ErrorCodeConnectionTimeout(2502),
        ErrorCodeChatMessageMaxTextLimitExceed(2503),
        ErrorCodeCustomMessageMaxTextLimitExceed(2504),
        ErrorCodeTokenGenerationFailed(2505),
        ErrorResponseParsing(2506),
        ErrorConnectionFailure(2507);
        private int value;
        private static HashMap<Integer, FIZZErrorCode> map = new HashMap<Integer, FIZZErrorCode>();

        static {
            for (FIZZErrorCode enumEntry : FIZZErrorCode.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZErrorCode(int value) {
            this.value = value;
        }

        public static FIZZErrorCode getEnum(int value) {
            FIZZErrorCode enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZErrorCode.ErrorCodeUnKnown;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Initialization progress codes run 1 to 4, and unmatched codes read as NotInitialized.
     */
    public enum FIZZInitializationState {
        NotInitialized(1),
        Initializing(2),
        Initialized(3),
        InitializationFailed(4);
        private int value;
        private static HashMap<Integer, FIZZInitializationState> map = new HashMap<Integer, FIZZInitializationState>();

        static {
            for (FIZZInitializationState enumEntry : FIZZInitializationState.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZInitializationState(int value) {
            this.value = value;
        }

        public static FIZZInitializationState getEnum(int value) {
            FIZZInitializationState enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZInitializationState.NotInitialized;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * State codes run -1 to 2. The -1 constant, Undefined, doubles as the fallback.
     */
    public enum FIZZState {
        Undefined(-1),
        Active(0),
        SuspensionImminent(1),
        Suspended(2);
        private int value;
        private static HashMap<Integer, FIZZState> map = new HashMap<Integer, FIZZState>();

        static {
            for (FIZZState enumEntry : FIZZState.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZState(int value) {
            this.value = value;
        }

        /**
         * getEnum(0) gives Active, not the fallback; only codes outside -1 to 2 reach Undefined.
         */
        public static FIZZState getEnum(int value) {
            FIZZState enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZState.Undefined;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Reason codes are 0 to 4 plus 100, the last marked as an SDK error. Unmatched codes resolve
     * to Unknown (0).
     */
    public enum FIZZStateReason {
        Unknown(0),
        Banned(1),
        Maintenance(2),
        ApplicationDisabled(3),
        RateLimited(4),

        // SDK ERROR
        Unreachable(100);
        private int value;
        private static HashMap<Integer, FIZZStateReason> map = new HashMap<Integer, FIZZStateReason>();

        static {
            for (FIZZStateReason enumEntry : FIZZStateReason.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZStateReason(int value) {
            this.value = value;
        }

        public static FIZZStateReason getEnum(int value) {
            FIZZStateReason enumValue = map.get(value);
            if (enumValue == null)
                enumValue = FIZZStateReason.Unknown;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Warning codes run 100 to 102. SuspensionImminent and Suspended share names with FIZZState
     * constants but are separate types with different codes.
     */
    public enum FIZZWarningCode {
        DeprecatedApiVersion(100),
        SuspensionImminent(101),
        Suspended(102);
        private int value;
        private static HashMap<Integer, FIZZWarningCode> map = new HashMap<Integer, FIZZWarningCode>();

        static {
            for (FIZZWarningCode enumEntry : FIZZWarningCode.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZWarningCode(int value) {
            this.value = value;
        }

        public static FIZZWarningCode getEnum(int value) {
            FIZZWarningCode enumValue = map.get(value);
            // Unmatched codes fall back to DeprecatedApiVersion, the lowest warning code.
            if (enumValue == null)
                enumValue = FIZZWarningCode.DeprecatedApiVersion;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Filter codes 0 to 14 are contiguous; the last two are set apart and named as private room
     * filters.
     */
    public enum FIZZRoomFilter {
        RoomFilterNone(0),
        RoomFilterInvited(1),
        RoomFilterJoined(2),
        RoomFilterKicked(3),
        RoomFilterLeft(4),
        RoomFilterDeleted(5),
        RoomFilterJoinRequestSent(6),
        RoomFilterJoinRequestRejected(7),
        RoomFilterCanceledJoinRequest(8),
        RoomFilterRejectedJoinInvitation(9),
        RoomFilterAdminCanceledJoinRequest(10),
        RoomFilterOwned(11),
        RoomFilterNotOwned(12),

        PrivateRoomFilterFriends(13),
        PrivateRoomFilterNonFriend(14);

        private int value;
        private static HashMap<Integer, FIZZRoomFilter> map = new HashMap<Integer, FIZZRoomFilter>();

        static {
            for (FIZZRoomFilter enumEntry : FIZZRoomFilter.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRoomFilter(int value) {
            this.value = value;
        }

        public static FIZZRoomFilter getEnum(int value) {
            FIZZRoomFilter enumValue = map.get(value);
            // Unmatched codes, such as 15 or -1, resolve to RoomFilterNone (0).
            if (enumValue == null)
                enumValue = FIZZRoomFilter.RoomFilterNone;

            return enumValue;
        }

        public int getValue() {
            return value;
        }
    }
}
