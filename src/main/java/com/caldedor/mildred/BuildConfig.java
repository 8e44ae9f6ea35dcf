package com.caldedor.mildred;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.caldedor.mildred";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "release";
  public static final int VERSION_CODE = 2110500;
  public static final String VERSION_NAME = "2.11.5";
  public static final int POLICY_COMPATIBILITY_VERSION = 0;
  public static final String ACCOUNT_TYPE = "com.caldedor.mildred.account";
  public static final String CONTENT_AUTHORITY = "com.caldedor.mildred.provider";
  public static final String CODEPUSH_KEY = "YOUR_CODEPUSH_KEY";
  public static final int REPORT_VERSION = 5;
  public static final String BUGSNAG_API_KEY = "YOUR_BUGSNAG_API_KEY";
  public static final String REACT_SERVICES_VERSION = "0.1";
}
