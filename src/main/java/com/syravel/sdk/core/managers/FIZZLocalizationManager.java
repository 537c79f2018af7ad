/*
 * Holds a key-to-text map used for error messages. init fills it with built-in English texts.
 * loadResources replaces them with the string pairs from a JSON file named by the device language
 * code, and falls back to the built-ins when the file is empty or fails to parse. getText looks up
 * a key and returns a caller-supplied default when the key is missing.
 */
package com.syravel.sdk.core.managers;

import com.syravel.sdk.core.common.FIZZLog;
import com.syravel.sdk.core.common.FIZZObject;
import com.syravel.sdk.core.common.FIZZUtil;
import com.syravel.sdk.platform.FIZZUtilPlatform;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * FIZZLocalizationManager loads all the resources for selected language from json file
 *
 */
public class FIZZLocalizationManager extends FIZZObject implements IFIZZManager {

    /**
     * Prefix joined directly to the language code, e.g. "Localization/" plus "en" gives
     * "Localization/en"; no file extension is added.
     */
    private String mPath = "Localization/";
    /**
     * Stays "en" until loadResources or setLanguage replaces it.
     */
    private String mLanguage = "en";
    /**
     * loadResources may replace this map object entirely, so callers must not hold a reference to
     * it.
     */
    private Map<String, String> mResources = new HashMap<String, String>();

    private FIZZLocalizationManager(int internalFizzId) {
        super(internalFizzId);
    }

    public static FIZZLocalizationManager create(int internalFizzId) {
        FIZZLocalizationManager manager = new FIZZLocalizationManager(
                internalFizzId);
        manager.init();
        return manager;
    }

    protected void init() {
        super.init();

        // Filling the built-ins here lets getText return texts before loadResources has run.
        defaultLanguageResources();
    }

    public void invalidate() {
    }

    public void shutdown() {
        reset();
    }

    public void registerListeners() {
    }

    public void unregisterListeners() {
    }

    public void reset() {
        clear();
    }

    /**
     * Removes the built-in texts too, so after shutdown every lookup returns its default until
     * loadResources runs again.
     */
    public void clear() {
        mResources.clear();
    }

    // load resources for the device language, falling back to the defaults
    void loadResources() {
        // The language is stored even when its file turns out to be missing, so getLanguage can
        // report a code whose texts were not loaded.
        mLanguage = getCurrentDeviceLanguageCode();
        String text = readLocalizationFile(mLanguage);
        // Old entries are cleared first, so a successful load keeps only the keys present in the
        // file.
        mResources.clear();
        if (!FIZZUtil.isEmptyOrNull(text)) {
            try {
                mResources = new HashMap<>();
                // The file must hold a JSON object; any other top-level value throws JSONException
                // and falls back to the built-ins.
                Iterator<String> keys = new JSONObject(text).keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    mResources.put(key, new JSONObject(text).getString(key));
                }
            } catch (JSONException e) {
                FIZZLog.e(e);
                // If parsing fails partway through, the keys already copied stay, and the built-in
                // texts are written over them for matching keys.
                defaultLanguageResources();
            }
        } else {
            // An empty or missing file leaves the cleared map to be refilled with the built-in
            // English texts.
            defaultLanguageResources();
        }
    }

    public String getCurrentDeviceLanguageCode() {
      // The language code comes from the platform utility, using the SDK context held by the FIZZ
      // manager.
      return FIZZUtilPlatform.getCurrentDeviceLanguageCode(getFizzManager()
              .getFIZZContext());
    }

    private String readLocalizationFile(String languageName) {
        String filePath = mPath + languageName;
        // The platform utility reads the file at this path through the SDK context; an empty or
        // null result triggers the built-in fallback in loadResources.
        return FIZZUtilPlatform.readLocalizationFile(getFizzManager()
              .getFIZZContext(), filePath);
    }

    public String getText(String id) {
        // Unknown keys yield an empty string rather than null.
        return getText(id, "");
    }

    public String getText(String id, String defaultValue) {
        // containsKey decides the result, e.g. getText("error_code_818", "x") returns "x", because
        // the built-ins skip 818.
        return mResources.containsKey(id) ? mResources.get(id) : defaultValue;
    }

    public String getLanguage() {
        return mLanguage;
    }

    /**
     * Only the stored code changes; the texts are not reloaded, and the next loadResources
     * overwrites it with the device language.
     */
    public void setLanguage(String value) {
        mLanguage = value;
    }

    /**
     * Puts into the current map without clearing it, so matching keys are overwritten and other
     * keys are kept. Some codes share a text, e.g. 702 and 800, 811 and 812, and 0 and 2501.
     */
    private void defaultLanguageResources() {

        mResources.put("error_code_0", "Unknown Error");

        // App Error Codes
        mResources.put("error_code_100", "Invalid AppId");
        mResources.put("error_code_101", "App Not Found");
        mResources.put("error_code_102", "Invalid App Credentials");
        mResources.put("error_code_103", "App Is Disabled");
        mResources.put("error_code_104", "Translation Is Disabled");

        // User Error Codes
        mResources.put("error_code_200", "InternalId Not Provided");
        mResources.put("error_code_201", "Game User NotFound");
        mResources.put("error_code_202", "Fizz User Not Found");
        mResources.put("error_code_203", "Duplicate Fizz Id");
        mResources.put("error_code_204", "Duplicate Game User Id");
        mResources.put("error_code_205", "Relationship Not Found");
        mResources.put("error_code_206", "Not A Blocker");
        mResources.put("error_code_207", "Relationship Already Exists");
        mResources.put("error_code_208",
                "User Has Already Rejected Your Fried Request");
        mResources.put("error_code_209", "You Are Already Friends With This User");
        mResources.put("error_code_210", "You Have Already Blocked This User");
        mResources.put("error_code_211", "Maximum Relationship Limit Reached");
        mResources.put("error_code_212", "Owner Cannot Be Modified");
        mResources.put("error_code_213", "New Owner Should Be An Active Memeber");
        mResources.put("error_code_214", "Owner Can Not Perform This Action");
        mResources.put("error_code_215", "Conflicting User Roles");
        mResources.put("error_code_216", "You Are Already Following This User");
        mResources.put("error_code_217",
                "This User Already Exist In Your Favourite's List");
        mResources.put("error_code_218", "Unregistered Users Are Not Allowed");
        mResources.put("error_code_219", "Blocked User Limit Reached");
        mResources.put("error_code_220", "Cannot Add An Unregistered User");
        mResources.put("error_code_221", "User Is Already Registered");
        mResources.put("error_code_222", "Email Already In Use");
        mResources.put("error_code_223", "Email Not In Use");
        mResources.put("error_code_224", "User Is Banned");
        mResources.put("error_code_225", "User Is Blocked");
        mResources.put("error_code_226", "User Has Blocked You");

        mResources.put("error_code_600", "Permission Denied");

        mResources.put("error_code_300", "Decoding Token");
        mResources.put("error_code_301", "Invalid Token");
        mResources.put("error_code_302", "Token Expired");
        mResources.put("error_code_303", "Token Missing");
        mResources.put("error_code_304", "Unauthorized Access Token");

        mResources.put("error_code_400", "Db Error");

        mResources.put("error_code_500", "Socket No User Bound");

        mResources.put("error_code_700", "Room Settings Not Allowed");
        mResources.put("error_code_701",
				"Cannot process request. Room does not exist");
        mResources.put("error_code_702", "Password Is Incorrect");
        mResources.put("error_code_703", "Maximum Groups Limit Reached");
        mResources.put("error_code_704", "Invalid Avatar");
        mResources.put("error_code_705", "Room Type Disabled");

        // Room Join
        mResources.put("error_code_800", "Password Is Incorrect");
        mResources.put("error_code_801", "Room Join Invite Required");
        mResources.put("error_code_802", "Room Join Not Allowed");
        mResources.put("error_code_803", "Room Join Not Allowed OneXOne Room");
        mResources.put("error_code_804", "This Group Is Full");
        mResources.put("error_code_805", "Already a Group Member");
        mResources.put("error_code_806", "Room User Does Not Exist");
        mResources.put("error_code_807", "User Has Requested To Join Group");
        mResources.put("error_code_808",
                "User Has Rejected Previous Group Invite");

        // Room Leave
        mResources.put("error_code_809",
                "Only Room Owner Is Permitted To Transfer Ownership");
        mResources.put("error_code_810", "Anonymous User Cannot Made Room Owner");
        mResources.put("error_code_811", "You Cannot Leave or Kick From OneXOne Room");
        mResources.put("error_code_812", "You Cannot Leave or Kick From OneXOne Room");

        // Room Update Room Settings
        mResources.put("error_code_813", "Only Super Moderator Can Perform This Action");
        mResources.put("error_code_814", "Room Status Is Already Updated");

        // Room Join Request Accept/Decline
        mResources.put("error_code_815", "Join Request Is Already Updated");
        mResources.put("error_code_816", "User Already Kicked");
        mResources.put("error_code_817", "Request Already Declined");
        mResources.put("error_code_819", "Max Transient Room Limit Reached");

        mResources.put("error_code_900", "Missing Parameter");
        mResources.put("error_code_901", "Invalid Parameters");
        mResources.put("error_code_902", "Invalid Server Response");
        mResources.put("error_code_903", "Room Already Joined");
        mResources.put("error_code_2000", "Self Chat Not Allowed");

        mResources.put("error_code_1000", "Discontinued Api Version");
        mResources.put("error_code_1001", "Server Under Maintenance");

        mResources.put("error_code_2400", "Unable to connect to server");

        // Network Connection Error Codes
        mResources.put("error_code_2501", "Unknown Error");
        mResources.put("error_code_2502", "Connection Timeout");

        // FIZZ Interface Error Codes
        mResources.put("error_code_2503", "Maximum limit is 165");
        mResources.put("error_code_2504", "Maximum limit is 2000");

        // FIZZ Socket Connection Error Codes
        mResources.put("error_code_2505", "FIZZ Token Generation Failed");
        mResources.put("error_code_2506", "Response Parsing Error");
        mResources.put("error_code_2507", "FIZZ Connection Failed");
    }
}
