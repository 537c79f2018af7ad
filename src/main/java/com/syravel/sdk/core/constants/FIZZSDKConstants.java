package com.syravel.sdk.core.constants;

/**
 * A static constants class.
 * This contains all of the literal strings or number values
 * used throughout the application.
 */
public interface FIZZSDKConstants {

    /**
     * This is distinct from API_VERSION; the sticker pack fetch sends API_VERSION, not this value,
     * under the "sdk_version" parameter.
     */
    String FIZZ_SDK_VERSION                         =    "0.5.14";
    /**
     * This is sent as the "sdk_version" request parameter when sticker pack details are fetched.
     */
    String API_VERSION                              =    "v4.0";

    /** String constant for empty string */
    String EMPTY_STRING                             =    "";

    /** String constant for empty array string */
    String EMPTY_STRING_ARRAY                       =    "[]";

    /** String constant for empty JSON string */
    String EMPTY_STRING_JSON                        =    "{}";

    /** String value for no internet connection */
    String HTTP_ERROR_MSG_NO_INTERNET               =   "The Internet connection appears to be offline.";

    /** An int value representing the time an ACK request
     * will wait until it's considered stale */
    int FIZZ_ACK_TIMEOUT_TIME                       =   25000;

    /** The interval at which FIZZ timers will
     * call the onTick timer method. */
    int FIZZ_TIMER_TICK_RATE                        =   100;

    /** The interval at which the Room On Join Tick Rate
     * timer operates. */
    int FIZZ_ON_JOIN_EVENT_RATE_TICK                =   1000;

    /** The limit at which the Room On Join Event
     * can be executed in a single tick. */
    int FIZZ_ON_JOIN_EVENT_RATE_LIMIT               =   10;

    /** The default tick rate of FIZZ timer events */
    int FIZZ_TIMER_EVENT_DEFAULT_TICK_RATE          =   500;

    /** The timeout value to wait before the
     * FIZZ socket abort a connection request */
    int FIZZ_SOCKET_CONNECT_TIMEOUT                 =   120000;

    /** The length limit of a FIZZ Custom Action payload. */
    int CUSTOM_ACTION_LENGTH_LIMIT                  =   2000;

    /** This parameter sets the length of a single DB insert query.
     * Number of Fizz ids in this should be multiplied by this to
     * get the limit of batch sql insert query.
     */
    int DB_QUERY_MAX_PLACEHOLDER_LENGTH            =     400;

    /** The limit for a FIZZ Chat message. */
    int CHAT_MESSAGE_LENGTH_LIMIT                   =   165;

    /** The default maximum length of a Room Action History cache */
    int DEFAULT_ROOM_ACTION_HISTORY_MAX = 300;

    /** The default maximum length of a Room Action History Fetch operation */
    int ACTION_HISTORY_DEFAULT_PAGE_SIZE = 20;

    /** An integer representing an amount of time (in milliseconds)
     * that a timer starts it's first execution iteration. */
    int FIZZ_TIMER_START_DELAY                      =   0;

    /** Default name for a Transient Room */
    String TRANSIENT_ROOM_DEFAULT_NAME              =   "TransientRoom";

    /**
     * The key value used to store and retrieve the FIZZ User Tokens from
     * SharedPreferences.
     */
    String FIZZ_USER_TOKEN_KEY                      =   "fizz_userToken";
    /**
     * This is the SharedPreferences key stored alongside FIZZ_USER_TOKEN_KEY.
     */
    String FIZZ_INTERNAL_ID_KEY                      =   "fizz_internalFizzId";
    /**
     * The key of the FIZZ server URL.
     */
    String FIZZ_SERVER_URL                          =   "fizz_server_url";


    /**
     * Endpoint paths, each starting with a slash.
     */
    String SERVICE_AVAILABLE_URL = "/service_state";
    String REGISTRATION_URL = "/register_form";
    String LOGIN_URL = "/login_form";
    String TRANSLATE_URL = "/translate_array";
    /**
     * These two are preference or request keys, not paths, even though they sit among the endpoint
     * paths.
     */
    String CHAT_LANGUAGE_KEY = "chat_lang";
    String AUTO_TRANSLATE_KEY = "auto_translate";
    String CREATE_ANONYMOUS_USER_URL = "/create_anonymous_user";

    // The platform value used for topics
    String KEY_TOPIC_PLATFORM = "android";

}
