package com.syravel.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final boolean IS_SERVICE_ENABLED = false;
  public static final boolean IS_MOCKING_ENABLED = false;
  public static final boolean IS_CACHE_ENABLED = false;
  public static final boolean IS_FILE_LOGGING_ENABLED = false;
  public static final boolean IS_DEV_LOGGING_ENABLED = true;
  public static final String APPLICATION_ID = "com.syravel.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "unityProd";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "0.5.14";
}
