package com.zalnerex.launcher.usercenter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String ENV = "Production";
  public static final String APPLICATION_ID = "com.zalnerex.launcher.usercenter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 32879;
  public static final String VERSION_NAME = "v3.28.6.20191119";
}
