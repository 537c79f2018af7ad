/*
 * Compile-time build constants: the version name and code, and on/off flags for services, mocking,
 * developer logging, file logging and caching.
 */
package com.syravel.sdk.platform;

public interface FIZZBuildConfigPlatform {
    String VERSION_NAME = "0.5.14";
    int VERSION_CODE = 11;

    //for services
    boolean IS_SERVICE_ENABLED = false;
    boolean IS_MOCKING_ENABLED = false;

    //for logging
    boolean IS_DEV_LOGGING_ENABLED = true;
    boolean IS_FILE_LOGGING_ENABLED = false;

    //For caching
    boolean IS_CACHE_ENABLED = false;
}
