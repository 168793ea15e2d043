package com.jaltatia.clientservices;

public final class BuildConfig {
  public static final boolean DESIGNER_BUILD = false;
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jaltatia.clientservices";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "329.0.60";
  public static final String BUILD_DATE = "2020-03-24";
  public static final String BUILD_VERSION = "329.0.60";
  public static final String BUILD_ID = "CPCORE-CSDK6-ANDROID.599";
  public static final boolean RELEASE_BUILD = true;
}
