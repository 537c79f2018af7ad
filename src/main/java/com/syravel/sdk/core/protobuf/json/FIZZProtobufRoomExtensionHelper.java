/*
 * Converts room-extension messages between their protobuf objects and org.json form, in both
 * directions. On the way out, an array of extensions becomes a JSONArray; each extension carries
 * its nested fields object, and lists of added or removed users become arrays. On the way in, a
 * JSONObject is read key by key into a fresh FIZZRoomExtensionP, with a nested fields object when
 * "fields" is present. Each per-object converter catches its own exceptions and logs them through
 * FIZZLog. So a bad value yields a partly filled result instead of an exception, while the
 * array-level loops do not catch.
 */
package com.syravel.sdk.core.protobuf.json;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.core.protobuf.nano.FIZZPAddedUserData.FIZZAddedUserDataP;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomExtension.FIZZRoomExtFieldsP;
import com.syravel.sdk.core.protobuf.nano.FIZZPRoomExtension.FIZZRoomExtensionP;
import com.syravel.sdk.core.protobuf.nano.FIZZPWrapper.Int32ValueP;
import com.syravel.sdk.core.protobuf.nano.FIZZPWrapper.StringValueP;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;

public class FIZZProtobufRoomExtensionHelper extends FIZZProtobufBaseHelper
{
    /**
     * Builds one JSON object per extension, in array order. The array itself must be non-null,
     * since a for-each over null throws here and nothing in this method catches it.
     */
    static JSONArray convertRoomExtensionsAckToJsonArray(FIZZRoomExtensionP[]
                                                         roomExtensionsArr)
    {
        JSONArray jsonArray = new JSONArray();

        for(FIZZRoomExtensionP obj : roomExtensionsArr)
            jsonArray.put(convertRoomExtensionObjectAckToJson(obj));

        return jsonArray;
    }

    /**
     * If any put fails, the catch logs it and returns what was set so far. For example, a failure
     * on "fields" still returns id, action_id and client_action_id.
     */
    private static JSONObject convertRoomExtensionObjectAckToJson(FIZZRoomExtensionP roomExtension)
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("id", roomExtension.id);
            jsonObject.put("action_id", roomExtension.actionId);
            jsonObject.put("client_action_id", roomExtension.clientActionId);
            jsonObject.put("fields", convertRoomExtensionFieldsAckToJson(roomExtension.fields));
        }
        catch (Exception e)
        {
            FIZZLog.e(e);
        }

        return jsonObject;
    }

    /**
     * Each key is written only when its value passes the guard shown. A null fields object gives
     * back an empty JSON object rather than null.
     */
    private static JSONObject convertRoomExtensionFieldsAckToJson(FIZZRoomExtFieldsP roomExtensionFields)
    {
        JSONObject jsonObject = new JSONObject();
        if(roomExtensionFields != null)
        {
            try
            {
                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.msg))
                    jsonObject.put("msg", roomExtensionFields.msg);

                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.userLang))
                    jsonObject.put("user_lang", roomExtensionFields.userLang);

                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.userRole))
                    jsonObject.put("userRole", roomExtensionFields.userRole);

                // The String[] ids are wrapped in a list so JSONArray receives them as separate
                // elements in their original order.
                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.ids))
                    jsonObject.put("ids", new JSONArray(Arrays.asList(roomExtensionFields.ids)));

                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.fileUrl))
                    jsonObject.put("fileUrl", roomExtensionFields.fileUrl);

                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.id))
                    jsonObject.put("id", roomExtensionFields.id);

                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.nick))
                    jsonObject.put("nick", roomExtensionFields.nick);

                // The setting, password, name and avatar values sit inside StringValueP wrappers,
                // so the wrapper is null-checked before its inner value is tested.
                if(roomExtensionFields.setting != null && !FIZZUtil.isEmptyOrNull(roomExtensionFields.setting.value))
                    jsonObject.put("setting", roomExtensionFields.setting.value);

                // For userLimit, only the Int32ValueP wrapper is checked. A present wrapper
                // holding 0 still writes "userLimit": 0.
                if(roomExtensionFields.userLimit != null)
                    jsonObject.put("userLimit", roomExtensionFields.userLimit.value);

                if(roomExtensionFields.password != null && !FIZZUtil.isEmptyOrNull(roomExtensionFields.password.value))
                    jsonObject.put("password", roomExtensionFields.password.value);

                if(roomExtensionFields.name != null && !FIZZUtil.isEmptyOrNull(roomExtensionFields.name.value))
                    jsonObject.put("name", roomExtensionFields.name.value);

                if(roomExtensionFields.avatar != null && !FIZZUtil.isEmptyOrNull(roomExtensionFields.avatar.value))
                    jsonObject.put("avatar", roomExtensionFields.avatar.value);

                // status has no guard and is written every time, including its default value.
                jsonObject.put("status", roomExtensionFields.status);

                if(roomExtensionFields.userProfile != null)
                    jsonObject.put("userProfile", FIZZProtobufUserProfileHelper.convertUserProfileAckToJson(roomExtensionFields.userProfile));


                if(roomExtensionFields.data != null)
                    jsonObject.put("data", roomExtensionFields.data);


                // The protobuf addUsers field is written under the JSON key "addedUsers".
                // removedUsers keeps its own name, and both go through the same user-array
                // converter.
                if(roomExtensionFields.addUsers != null)
                    jsonObject.put("addedUsers", convertUsersAckToJson(roomExtensionFields.addUsers));


                if(roomExtensionFields.removedUsers != null)
                    jsonObject.put("removedUsers", convertUsersAckToJson(roomExtensionFields.removedUsers));


                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.topicId))
                    jsonObject.put("topicId", roomExtensionFields.topicId);

                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.packId))
                    jsonObject.put("packId", roomExtensionFields.packId);

                if(!FIZZUtil.isEmptyOrNull(roomExtensionFields.stickerId))
                    jsonObject.put("stickerId", roomExtensionFields.stickerId);

            }
            catch (Exception e)
            {
                FIZZLog.e(e);
            }

        }
        return jsonObject;

    }

    /**
     * Converts each user entry in order. The array must be non-null; both callers check this
     * before calling.
     */
    private static JSONArray convertUsersAckToJson(FIZZAddedUserDataP[] jsonUsersArr)
    {
        JSONArray jArr = new JSONArray();

        for(FIZZAddedUserDataP obj : jsonUsersArr)
        {
            JSONObject jObj = convertRoomUsersAckToJson(obj);
            jArr.put(jObj);
        }

        return jArr;
    }

    /**
     * Writes id, nick and fizz_user_id unconditionally. If a put throws, the log records it and
     * the object comes back with only the keys written before the failure.
     */
    private static JSONObject convertRoomUsersAckToJson(FIZZAddedUserDataP roomUser)
    {
        JSONObject userJsonObject = new JSONObject();
        try
        {
            userJsonObject.put("id", roomUser.id);
            userJsonObject.put("nick", roomUser.nick);
            userJsonObject.put("fizz_user_id", roomUser.fizzUserId);
        }
        catch (Exception ex)
        {
            FIZZLog.e(ex);
        }

        return userJsonObject;
    }


    /**
     * Reads the JSON in a fixed order: id, action_id, client_action_id, then fields. If one read
     * throws, for example getInt on a non-numeric "id", the later fields keep their defaults and
     * the partly filled object is still returned.
     */
    static FIZZRoomExtensionP convertJsonToRoomExtensionObject(JSONObject jsonExtensionObj)
    {
        FIZZRoomExtensionP roomExtensionObj = new FIZZRoomExtensionP();

        try
        {
            if(jsonExtensionObj.has("id"))
                roomExtensionObj.id = jsonExtensionObj.getInt("id");

            if(jsonExtensionObj.has("action_id"))
                roomExtensionObj.actionId = jsonExtensionObj.getString("action_id");

            if(jsonExtensionObj.has("client_action_id"))
                roomExtensionObj.clientActionId = jsonExtensionObj.getString("client_action_id");

            // The nested fields are converted only when the key exists. Otherwise
            // roomExtensionObj.fields is left as the new FIZZRoomExtensionP set it.
            if(jsonExtensionObj.has("fields"))
                roomExtensionObj.fields = convertJsonToRoomExtensionFields(jsonExtensionObj.getJSONObject("fields"));


        }
        catch (Exception e)
        {
            FIZZLog.e(e);
        }


        return roomExtensionObj;
    }

    /**
     * Each key is copied only when present. A failing read, such as getInt on a non-numeric
     * "status", stops the rest of the block after logging, so keys read later stay unset.
     */
    private static FIZZRoomExtFieldsP convertJsonToRoomExtensionFields(JSONObject jsonExtensionFieldsObj)
    {
        FIZZRoomExtFieldsP roomExtensionFieldsObj = new FIZZRoomExtFieldsP();

        try
        {
            if(jsonExtensionFieldsObj.has("msg"))
                roomExtensionFieldsObj.msg = jsonExtensionFieldsObj.getString("msg");

            if(jsonExtensionFieldsObj.has("user_lang"))
                roomExtensionFieldsObj.userLang = jsonExtensionFieldsObj.getString("user_lang");

            if(jsonExtensionFieldsObj.has("userRole"))
                roomExtensionFieldsObj.userRole = jsonExtensionFieldsObj.getString("userRole");

            // Copies the JSON array into a String[] of the same length, for example ["a","b"]
            // becomes {"a","b"}. An empty array gives a zero-length array, not null.
            if(jsonExtensionFieldsObj.has("ids"))
            {
                JSONArray jArr = jsonExtensionFieldsObj.getJSONArray("ids");
                String[] idsArr = null;

                if (jArr == null || jArr.length() == 0) {
                    idsArr = new String[0];
                } else {
                    idsArr = new String[jArr.length()];

                    for (int i = 0; i < jArr.length(); i++)
                        idsArr[i] = jArr.getString(i);
                }

                roomExtensionFieldsObj.ids = idsArr;
            }

            if(jsonExtensionFieldsObj.has("fileUrl"))
                roomExtensionFieldsObj.fileUrl = jsonExtensionFieldsObj.getString("fileUrl");

            if(jsonExtensionFieldsObj.has("id"))
                roomExtensionFieldsObj.id = jsonExtensionFieldsObj.getString("id");

            if(jsonExtensionFieldsObj.has("fileUrl"))
                roomExtensionFieldsObj.fileUrl = jsonExtensionFieldsObj.getString("fileUrl");

            if(jsonExtensionFieldsObj.has("nick"))
                roomExtensionFieldsObj.nick = jsonExtensionFieldsObj.getString("nick");

            // Wrapper fields are created only when their key is present, so an absent key leaves
            // the wrapper null. The outgoing converter relies on that null to skip the key.
            if(jsonExtensionFieldsObj.has("setting"))
            {
                roomExtensionFieldsObj.setting = new StringValueP();
                roomExtensionFieldsObj.setting.value = jsonExtensionFieldsObj.getString("setting");

            }



            // A present "userLimit" always creates the Int32ValueP, even when its value is 0,
            // which makes the key round-trip back to JSON.
            if(jsonExtensionFieldsObj.has("userLimit"))
            {
                roomExtensionFieldsObj.userLimit = new Int32ValueP();
                roomExtensionFieldsObj.userLimit.value = jsonExtensionFieldsObj.getInt("userLimit");
            }

            if(jsonExtensionFieldsObj.has("password"))
            {
                roomExtensionFieldsObj.password = new StringValueP();
                roomExtensionFieldsObj.password.value = jsonExtensionFieldsObj.getString("password");
            }

            if(jsonExtensionFieldsObj.has("name"))
            {
                roomExtensionFieldsObj.name = new StringValueP();
                roomExtensionFieldsObj.name.value = jsonExtensionFieldsObj.getString("name");
            }


            if(jsonExtensionFieldsObj.has("avatar"))
            {
                roomExtensionFieldsObj.avatar = new StringValueP();
                roomExtensionFieldsObj.avatar.value = jsonExtensionFieldsObj.getString("avatar");
            }

            if(jsonExtensionFieldsObj.has("status"))
                roomExtensionFieldsObj.status = jsonExtensionFieldsObj.getInt("status");

            // The user profile is delegated to FIZZProtobufUserProfileHelper, which is the same
            // helper the outgoing direction uses for "userProfile".
            if(jsonExtensionFieldsObj.has("userProfile"))
                roomExtensionFieldsObj.userProfile = FIZZProtobufUserProfileHelper.convertJsonToRequest(jsonExtensionFieldsObj.getJSONObject("userProfile"));

            // "data" is read as a string here and written back as that same string by the outgoing
            // converter.
            if(jsonExtensionFieldsObj.has("data"))
                roomExtensionFieldsObj.data = jsonExtensionFieldsObj.getString("data");

            if(jsonExtensionFieldsObj.has("topicId"))
                roomExtensionFieldsObj.topicId = jsonExtensionFieldsObj.getString("topicId");

            if(jsonExtensionFieldsObj.has("packId"))
                roomExtensionFieldsObj.packId = jsonExtensionFieldsObj.getString("packId");

            if(jsonExtensionFieldsObj.has("stickerId"))
                roomExtensionFieldsObj.stickerId = jsonExtensionFieldsObj.getString("stickerId");

        }
        catch (Exception e)
        {
            FIZZLog.e(e);
        }


        return roomExtensionFieldsObj;
    }

}
