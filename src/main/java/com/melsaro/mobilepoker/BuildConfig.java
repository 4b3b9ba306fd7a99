package com.melsaro.mobilepoker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.samplecardroom";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "standard";
  public static final int VERSION_CODE = 20502232;
  public static final String VERSION_NAME = "2.5.2.232 SampleCardRoom";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_NAME = "SampleCardRoom";
  public static final String SERVER_HTTP = "https://game.samplecardroom.example/";
  public static final String SERVER_SKIN_NAME = "SampleCardRoom";
  public static final String APP_VERSION = "2.5.2.232";
}
