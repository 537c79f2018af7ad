/*
 * Groups the SDK's enums in one interface, which makes each nested enum implicitly public and
 * static. Most enums pair each constant with an int or string code, build a static HashMap from
 * code to constant when the class loads, and resolve codes with getEnum. For unknown codes that
 * lookup falls back to a fixed default in some enums and returns null in others. getValue gives
 * the code back. FIZZMockType carries no codes, FIZZRunnablePriority has no lookup, and
 * FIZZRequestType has no getValue.
 */
package com.syravel.sdk.core.sdkinterface;

import java.util.HashMap;

@SuppressWarnings("unused")
public interface FIZZSDKEnums {

    /**
     * Plain constants with no code attached, so only the name or ordinal identifies them;
     * inserting a constant shifts the ordinal of every later one.
     */
    enum FIZZMockType {
        NoMocking,
        TopicItemValid,
        TopicItemInvalidStartDate,
        TopicItemInvalidEndDate,
        TopicItemInvalidStartEndDate,
        TopicItemPlatformDisabled,
        TopicItemPlatformKeyNotFound,
        TopicItemHigherMinVersion,
        TopicItemLesserMaxVersion,
        TopicItemUpdateItems,
        TopicItemDeleteItems,
        TopicItemNewItems,
        StickerPack
    }

    /**
     * Codes start at 1, so 0 is not a valid activity code and resolves through the default in
     * getEnum.
     */
    enum FIZZActivityType {

        NewAction(1),
        RoomMemberUpdate(2),
        RoomMetaUpdate(3);

        private int value;
        private static HashMap<Integer, FIZZActivityType> map = new HashMap<>();

        static {
            // Java forbids an enum constructor from touching the static map, so the map is filled
            // here once all constants exist.
            for (FIZZActivityType enumEntry : FIZZActivityType.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZActivityType(int value) {
            this.value = value;
        }

        public static FIZZActivityType getEnum(int id){

            FIZZActivityType result = map.get(id);
            if(result == null){
                // Unknown codes such as 0 or 4 fall back to NewAction, so a caller can't tell an
                // unknown activity from a real code 1.
                result = NewAction; //defaulting
            }

            return result;
        }

        public int getValue() {
            return this.value;
        }
    }

    enum FIZZTopicType {
        UserTopic(1),
        StickerPack(2);

        private int value;
        private static HashMap<Integer, FIZZTopicType> map = new HashMap<Integer, FIZZTopicType>();

        static {
            for (FIZZTopicType enumEntry : FIZZTopicType.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZTopicType(int value) {
            this.value = value;
        }

        public static FIZZTopicType getEnum(int id) {

            FIZZTopicType result = map.get(id);
            if(result == null){
                // An unrecognized code, for example 3, resolves to UserTopic instead of null.
                result = UserTopic; //default
            }

            return result;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes rise with priority, from Low 0 to High 2; there is no code lookup, so getValue
     * converts in one direction only.
     */
    enum FIZZRunnablePriority{

        Low(0),
        Normal(1),
        High(2);

        private int value;

        FIZZRunnablePriority(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    enum FIZZRoomRequestStatus {

        NotFound(0),
        Accepted(1),
        Rejected(2),
        Pending(3),
        Cancelled(4);

        private int value;
        private static HashMap<Integer, FIZZRoomRequestStatus> map = new HashMap<Integer, FIZZRoomRequestStatus>();

        static {
            for (FIZZRoomRequestStatus enumEntry : FIZZRoomRequestStatus.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        public static FIZZRoomRequestStatus getEnum(int id) {

            // Unlike most enums here, codes outside 0 to 4 give null rather than a default, so the
            // result needs a null check before use.
            return map.get(id);
        }

        FIZZRoomRequestStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    enum FIZZAccountStatus {

        StatusLoading(0),
        StatusLogin(1),
        StatusRegister(2),
        StatusLoaded(3);

        private int value;
        private static HashMap<Integer, FIZZAccountStatus> map = new HashMap<Integer, FIZZAccountStatus>();

        static {
            for (FIZZAccountStatus enumEntry : FIZZAccountStatus.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }
        public static FIZZAccountStatus getEnum(int id) {

            // Codes outside 0 to 3 give null, as in FIZZRoomRequestStatus.
            return map.get(id);
        }

        FIZZAccountStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    enum FIZZRequestType{

        TYPE_GET(1),
        TYPE_POST(2);

        private int value;
        private static HashMap<Integer, FIZZRequestType> map = new HashMap<>();

        static {
            for (FIZZRequestType enumEntry : FIZZRequestType.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRequestType(int value) {
            this.value = value;
        }

        public static FIZZRequestType getEnum(int id){

            FIZZRequestType result = map.get(id);
            if(result == null){
                // Unknown codes default to TYPE_GET. The code field is private with no getter, so
                // this enum only maps codes inward.
                result = TYPE_GET; //defaulting
            }

            return result;
        }
    }

    enum FIZZUserRole {

        UserRoleUser(0),
        UserRoleModerator(1);

        private int value;
        private static HashMap<Integer, FIZZUserRole> map = new HashMap<>();

        static {
            for (FIZZUserRole enumEntry : FIZZUserRole.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZUserRole(int value) {
            this.value = value;
        }

        public static FIZZUserRole getEnum(int id){

            FIZZUserRole result = map.get(id);
            if(result == null){
                // Any code other than 1 resolves to UserRoleUser, so an unknown role gets the
                // plain user role rather than moderator.
                result = UserRoleUser; //defaulting
            }

            return result;
        }

        public int getValue() {
            return value;
        }
    }

    enum FIZZRelationshipCommand{

        /**
         * Codes are not contiguous: 2 and 5 have no constant, so getEnum(2) or getEnum(5) takes
         * the default below.
         */
        RelationBlock(0),
        RelationSendFriendRequest(1),
        RelationAcceptFriendRequest(3),
        RelationRejectFriendRequest(4),
        RelationUnBlock(6),
        RelationCancelFriendRequest(7),
        RelationUnFriend(8),
        RelationFollow(9),
        RelationUnFollow(10),
        RelationFavouriteFriend(11),
        RelationRemoveFavouriteFriend(12);

        private int value;
        private static HashMap<Integer, FIZZRelationshipCommand> map = new HashMap<>();

        static {
            for (FIZZRelationshipCommand enumEntry : FIZZRelationshipCommand.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRelationshipCommand(int value) {
            this.value = value;
        }

        public static FIZZRelationshipCommand getEnum(int id){

            FIZZRelationshipCommand result = map.get(id);
            if(result == null){
                // Unmatched codes resolve to RelationFollow, so getEnum(5) yields RelationFollow
                // even though Follow's own code is 9.
                result = RelationFollow;
            }

            return result;
        }

        public int getValue() {
            return value;
        }
    }

    enum FIZZUserPrivacyFlags {

        UserPrivacyNone("0"),
        UserPrivacyFriends("1"),
        UserPrivacyEveryone("2");

        private String value;
        private static HashMap<String, FIZZUserPrivacyFlags> map = new HashMap<>();

        static {
            for (FIZZUserPrivacyFlags enumEntry : FIZZUserPrivacyFlags.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZUserPrivacyFlags(String value) {
            this.value = value;
        }

        /**
         * Keys are the exact strings "0" to "2", so text such as "00" or " 1" misses the map and
         * falls back to UserPrivacyNone, as does a null id.
         */
        public static FIZZUserPrivacyFlags getEnum(String id){

            FIZZUserPrivacyFlags result = map.get(id);
            if(result == null){

                result = UserPrivacyNone; //default
            }

            return result;
        }

        public String getValue() {
            return value;
        }
    }

    enum FIZZSegmentState
    {
        None("0"),
        New("1"),
        Update("2"),
        Remove("3");

        private String value;
        private static HashMap<String, FIZZSegmentState> map = new HashMap<>();

        static {
            for (FIZZSegmentState enumEntry : FIZZSegmentState.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZSegmentState(String value) {
            this.value = value;
        }

        public static FIZZSegmentState getEnum(String id){

            FIZZSegmentState result = map.get(id);
            if(result == null){

                // Any string other than "0" to "3", null included, maps to None, the same constant
                // as code "0".
                result = None; //default
            }

            return result;
        }

        public String getValue() {
            return value;
        }
    }

    enum FIZZRoomHistoryState
    {
        None("0"),
        Pending("1"),
        Complete("2"),
        Failure("3");

        private String value;
        private static HashMap<String, FIZZRoomHistoryState> map = new HashMap<>();

        static {
            for (FIZZRoomHistoryState enumEntry : FIZZRoomHistoryState.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZRoomHistoryState(String value) {
            this.value = value;
        }

        public static FIZZRoomHistoryState getEnum(String id){

            FIZZRoomHistoryState result = map.get(id);
            if(result == null){

                // Unmatched strings become None, which can't be told apart from an explicit "0".
                result = None; //default
            }

            return result;
        }

        public String getValue() {
            return value;
        }
    }

    enum FIZZActionHistoryRequestType
    {
        UserRequest("0"),
        SDKRequest("1");

        private String value;
        private static HashMap<String, FIZZActionHistoryRequestType> map = new HashMap<>();

        static {
            for (FIZZActionHistoryRequestType enumEntry : FIZZActionHistoryRequestType.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZActionHistoryRequestType(String value) {
            this.value = value;
        }

        public static FIZZActionHistoryRequestType getEnum(String id){

            FIZZActionHistoryRequestType result = map.get(id);
            if(result == null){

                // Unlike the other string enums, the fallback here is SDKRequest ("1") rather than
                // the "0" constant, so an unknown code counts as SDKRequest.
                result = SDKRequest; //default
            }

            return result;
        }

        public String getValue() {
            return value;
        }
    }

    enum FIZZPresence {

        PresenceOffline(0),
        PresenceOnline(1),
        PresenceAway(2),
        PresenceBusy(3);

        private int value;
        private static HashMap<Integer, FIZZPresence> map = new HashMap<>();

        static {
            for (FIZZPresence enumEntry : FIZZPresence.values()) {
                map.put(enumEntry.value, enumEntry);
            }
        }

        FIZZPresence(int value) {
            this.value = value;
        }

        public static FIZZPresence getEnum(int id){

            FIZZPresence result = map.get(id);
            if(result == null){
                // Unknown codes, for example 4 or -1, read as PresenceOffline, the same as code 0.
                result = PresenceOffline; //defaulting
            }

            return result;
        }

        public int getValue() {
            return value;
        }
    }
}
