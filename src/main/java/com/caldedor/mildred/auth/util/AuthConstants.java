package com.caldedor.mildred.auth.util;

/**
 * Constants related to Android accounts and account manager
 */
public class AuthConstants {

  /**
   * Must match the account type declared for the authenticator, or AccountManager lookups find no
   * accounts.
   */
  public static final String ACCOUNT_TYPE = "com.caldedor.mildred.account";
  public static final String AUTH_TOKEN_TYPE = "com.caldedor.mildred.account_token";

  //extras not included in the standard account manager extras
  public static final String EXTRA_DEVICE_ID = "device_id";
  public static final String EXTRA_USER_ID = "user_id";
  public static final String EXTRA_BUSINESS_ID = "business_id";
  /**
   * Stored next to the hashed password; both must change together or offline login fails.
   */
  public static final String EXTRA_PASS_SALT = "password_salt";
  public static final String EXTRA_FOLDER_ID = "folder_id";
  public static final String EXTRA_SINGLE_INSPECTION_INSPECTION_ID = "single_inspection_inspection_id";
  public static final String EXTRA_SINGLE_INSPECTION_TOKEN = "single_inspection_token";
}
