/*
 * Plugs the app into the Android account framework. Adding an account and requesting a token both
 * return an intent that opens AuthenticatorActivity, while confirmCredentials checks the password
 * itself. With internet it logs in against the server, blocking, and then stores a salted password
 * hash, the salt and the token in AccountManager. It also pushes the token to the content store
 * and permission service and registers the device token. Offline it re-hashes the password with
 * the stored salt and compares the result with the stored hash, so offline checks only pass after
 * an earlier online success. Most outcomes are reported through the returned Bundle rather than
 * thrown.
 */
package com.caldedor.mildred.auth;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.caldedor.core.impl.infrastructure.exception.NetworkException;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.model.Session;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.auth.util.AuthConstants;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactService;
import com.caldedor.mildred.util.AuthUtils;
import com.caldedor.mildred.util.DeviceUtils;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * AbstractAccountAuthenticator implementation for mildred
 */
public class HIAccountAuthenticator extends AbstractAccountAuthenticator {

  private Context mContext;
  public static final String OPTIONS_PASS = "password";

  /**
   * Keys for app-specific failure details, set alongside or instead of the standard AccountManager
   * error keys.
   */
  public static final String KEY_FAILURE_REASON = "failureReason";
  public static final String KEY_REACT_ERROR_CODE = "reactErrorCode";
  public static final String KEY_REACT_ERROR_MESSAGE = "reactErrorMessage";

  public static final String KEY_ONLINE_AUTH = "online_auth";
  public static final String ERROR_MESSAGE_ACCOUNT_UNKNOWN = "Cannot authenticate this user while the device is offline.";
  /**
   * Put under AccountManager.KEY_ERROR_CODE when offline and no password hash has been stored for
   * the account yet.
   */
  public static final int ERROR_CODE_ACCOUNT_UNKNOWN = 10;
  /**
   * Values stored under KEY_FAILURE_REASON; they are only meaningful when read from that key.
   */
  public static final int EMAIL_NOT_FOUND = 0;
  public static final int INVALID_CREDENTIALS = 1;
  public static final int REACT_ERROR = 2;

  @Inject AccountManager mAccountManager;
  @Inject Network mNetwork;
  @Inject ContentManagerImpl mContentManager;
  @Inject PermissionsService mPermissionsService;

  public HIAccountAuthenticator(Context context) {
    super(context);
    // Injection runs inside the constructor, so the four @Inject fields are set before any
    // callback can use them.
    HIApplication.getInjector().inject(this);
    mContext = context;
  }

  @Override //called when a new account is to be added
  public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                           String[] requiredFeatures, Bundle options) throws NetworkErrorException {
    //create an intent to jump to the authentication activity (which takes the response and gives it back on addAccount)
    final Intent intent = new Intent(mContext, AuthenticatorActivity.class);
    // Marks the launch as a new-account flow; getAuthToken instead passes ACCOUNT_NAME, which lets
    // the activity tell the two apart.
    intent.putExtra("NEW_ACCOUNT", true);
    intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
    final Bundle bundle = new Bundle();
    bundle.putParcelable(AccountManager.KEY_INTENT, intent);
    return bundle;
  }

  @Override //user input data into our authenticator responsible for logging in.
  public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
    String password = options.getString(OPTIONS_PASS);
    Bundle result = new Bundle();
    // The connectivity check alone chooses the path: online login, or comparison against the
    // locally stored hash.
    if(DeviceUtils.hasInternetConnection(mContext)) {
      // Starts false so that any exception in the steps below leaves the result failed; it becomes
      // true only after every step has finished.
      result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
      try {
        Session session = mNetwork.getSession(HIApplication.getUuid(), account.name, password).blockingSingle();
        Timber.i("Online Auth Success: user %s", session.getUserId());
        result.putBoolean(KEY_ONLINE_AUTH, true);

        // Store data in the users account..
        result.putString(AuthConstants.EXTRA_DEVICE_ID, session.getDeviceId());
        result.putString(AuthConstants.EXTRA_USER_ID, session.getUserId());
        // A fresh salt on each online login: for salt "s1" and password "pw", computeHash("s1pw")
        // becomes the stored password and "s1" the stored salt.
        String passwordSalt = AuthUtils.getSalt();
        String passwordHash = AuthUtils.computeHash(passwordSalt + password);
        mAccountManager.setPassword(account, passwordHash);
        mAccountManager.setUserData(account, AuthConstants.EXTRA_PASS_SALT, passwordSalt);
        mAccountManager.setAuthToken(account, AuthConstants.AUTH_TOKEN_TYPE, session.getAuthToken());

        //update the account info in the database.
        mContentManager.updateAuthToken(session.getAuthToken(), session.getUserId());
        // Blocks until the policy sync completes; an error here lands in the catch even though
        // AccountManager has already been updated.
        mPermissionsService.setTokenAndSyncPolicies(session.getAuthToken()).blockingGet();

        //register the device/token with fcm.
        mNetwork.registerDeviceToken(session.getAuthToken(), FirebaseInstanceId.a().g()).blockingAwait();

        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, true);

      } catch (RuntimeException e) {
        // The blocking calls surface failures as RuntimeExceptions, so the underlying error type
        // is read from the cause.
        Throwable cause = e.getCause();

        if (cause instanceof NetworkException) {
          boolean errorHandled = false;
          String code = ((NetworkException) cause).getCode();
          // Only "email_not_found" and "invalid_credentials" become failure reasons; any other
          // server code is reported as a standard network error with the cause's message.
          switch (code) {
            case "email_not_found":
              errorHandled = true;
              Timber.i("Online Auth Error - email not found: " + cause.toString());
              result.putInt(KEY_FAILURE_REASON, EMAIL_NOT_FOUND);
              break;
            case "invalid_credentials":
              errorHandled = true;
              Timber.i("Online Auth Error - invalid credentials: " + cause.toString());
              result.putInt(KEY_FAILURE_REASON, INVALID_CREDENTIALS);
              break;
            default:
              break;
          }
          if (!errorHandled) {
            result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_NETWORK_ERROR);
            result.putString(AccountManager.KEY_ERROR_MESSAGE, cause.getMessage());
            Timber.e("Online Auth Error: " + cause.toString());
          }

        } else if (cause instanceof ReactService.ReactException) {

          result.putInt(KEY_FAILURE_REASON, REACT_ERROR);
          result.putInt(KEY_REACT_ERROR_CODE, ((ReactService.ReactException) cause).getCode());
          result.putString(KEY_REACT_ERROR_MESSAGE, cause.getMessage());

        } else {
          result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_NETWORK_ERROR);
          // Falls back to the outer exception's message when there is no cause.
          result.putString(AccountManager.KEY_ERROR_MESSAGE, cause != null ? cause.getMessage() : e.getMessage());
          Timber.e("Online Auth Error: " + (cause != null ? cause.toString() : e.toString()));
        }

      }
    } else {
      //offline authentication..
      result.putBoolean(KEY_ONLINE_AUTH, false);

      // Holds the salted hash written by an earlier online login; null means this account has
      // never logged in online on this device.
      String passedInPasswordHash = mAccountManager.getPassword(account);
      if(passedInPasswordHash == null) {
        result.putInt(AccountManager.KEY_ERROR_CODE, ERROR_CODE_ACCOUNT_UNKNOWN);
        result.putString(AccountManager.KEY_ERROR_MESSAGE, ERROR_MESSAGE_ACCOUNT_UNKNOWN);
        Timber.i("Offline Auth Error: Cannot auth this user offline");
      } else {
        String localSalt = mAccountManager.getUserData(account, AuthConstants.EXTRA_PASS_SALT);
        // Repeats the online hashing with the stored salt, e.g. salt "s1" plus "pw" hashes "s1pw",
        // and only an exact string match succeeds.
        String finalHashedPassword = AuthUtils.computeHash(localSalt + password);
        boolean authSucceeded = passedInPasswordHash.equals(finalHashedPassword);
        Timber.i("Offline Auth Success: " + authSucceeded);
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, authSucceeded);
        // The stored ids are returned whether or not the password matched; callers must check
        // KEY_BOOLEAN_RESULT.
        result.putString(AuthConstants.EXTRA_DEVICE_ID, mAccountManager.getUserData(account, AuthConstants.EXTRA_DEVICE_ID));
        result.putString(AuthConstants.EXTRA_USER_ID, mAccountManager.getUserData(account, AuthConstants.EXTRA_USER_ID));
      }
    }
    return result;
  }

  @Override //return an intent to jump to authentication flow (client solely interested in auth token back)
  public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
    //if we have no internet, we can't auth.
    if(!DeviceUtils.hasInternetConnection(mContext)) {
      // Fails at once when offline, because the returned intent leads to an online login flow.
      throw new NetworkErrorException("No network connection");
    }

    Bundle result = new Bundle();
    // No token is read or returned here; the caller receives an intent, and the activity answers
    // through the passed response.
    Intent intent = new Intent(mContext, AuthenticatorActivity.class);
    intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
    intent.putExtra("ACCOUNT_NAME", account.name);
    result.putParcelable(AccountManager.KEY_INTENT, intent);
    return result;
  }

  @Override //return a label for the auth token type
  public String getAuthTokenLabel(String authTokenType) {
    // For example, type "t" gives the label "t (Label)".
    return authTokenType + " (Label)";
  }

  @Override
  public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
    // A null Bundle tells the framework that the result will come later through the response,
    // which this method never uses.
    return null;
  }

  @Override
  public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
    Bundle result = new Bundle();
    // Reports every requested feature as unsupported.
    result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
    return result;
  }

  @Override
  public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
    throw new UnsupportedOperationException();
  }

}
