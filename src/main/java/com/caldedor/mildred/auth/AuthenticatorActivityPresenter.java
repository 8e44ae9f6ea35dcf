/*
 * Runs the AppAuth authorization-code login for AuthenticatorActivity. attemptLogin derives the
 * account host from the current API endpoint and starts the authorization intent. The activity's
 * onActivityResult passes the outcome to processNewLoginToken, which exchanges the code for a
 * token, decodes its JSON payload, repoints every endpoint holder at the payload's base URL and
 * replaces this app's device accounts with one new account. loginSuccess then forces two syncs and
 * registers the device token, after which finishLogin stores user data and calls finishSuccess on
 * the UI thread. setAuthService must run before either login method, since both use mAuthService.
 */
package com.caldedor.mildred.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.Gson;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.mildred.FirebaseInstanceIdService;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.api.ApiEndpoint;
import com.caldedor.mildred.api.HostSelectionInterceptor;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.auth.util.OAuthToken;
import com.caldedor.mildred.prefs.CurrentUserIdPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.controller.ContentPresenter;

import icepick.Icepick;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.inject.Inject;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;

import okhttp3.HttpUrl;

import timber.log.Timber;

public class AuthenticatorActivityPresenter extends ContentPresenter<AuthenticatorActivity> {

    @ApiEndpoint
    @Inject StringPreference networkEndpoint;
    @Inject @CurrentUserIdPreference
    StringPreference mCurrentUserIdPreference;

    @Inject
    AccountManager mAccountManager;

    @Inject
    HostSelectionInterceptor mHostSelectionInterceptor;

    @Inject
    HttpWrapper mEndpoint;

    @Inject
    Network mNetwork;

    @Inject
    PermissionsService mPermissionsService;

    /**
     * Owned and disposed by the activity; this class only borrows it.
     */
    private AuthorizationService mAuthService;

    /**
     * Request code for the authorization intent; the activity checks results against its own field
     * of the same value.
     */
    private int RC_AUTH = 2;

    /**
     * Holds the device-token registration, so onDestroy cancels one still in flight.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    protected void onTakeView(AuthenticatorActivity authenticatorActivity) {
        super.onTakeView(authenticatorActivity);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        // Injection runs before super.onCreate so the fields are set before any lifecycle code
        // that follows.
        HIApplication.getInjector().inject(this);

        super.onCreate(savedState);

        Icepick.restoreInstanceState(this, savedState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    /**
     * Swaps the service label for account, so a host starting with api. or manage. becomes
     * account. replaceAll treats the pattern as a regex and replaces every match anywhere in the
     * URL string, path included.
     */
    private String getAuthURL() {
        String tmp = mEndpoint.getEndpoint().toString().replaceAll("api|manage", "account");

        return tmp;
    }

    void attemptLogin(AuthenticatorActivity context) {

        Uri authUrl = Uri.parse(getAuthURL());

        // The oauth2 paths are appended by plain concatenation, so the endpoint string has to end
        // with a slash.
        AuthorizationServiceConfiguration serviceConfiguration = new AuthorizationServiceConfiguration(
                Uri.parse(authUrl.toString() + "oauth2/auth"),
                Uri.parse(authUrl.toString() + "oauth2/token"));

        // The client id comes from HIApplication.getUuid(), the response type is code, and the
        // redirect uses the app's own URI scheme.
        AuthorizationRequest.Builder builder = new AuthorizationRequest.Builder(
                serviceConfiguration,
                HIApplication.getUuid(),
                "code",
                Uri.parse("com.caldedor.mildred://oauth2redirect"));

        // Sent as an extra parameter on the authorization request.
        builder.setAdditionalParameters(new HashMap<String, String>(){{
            put("theme", "inspection");
        }});
        AuthorizationRequest authRequest = builder.build();

        // Started through the activity so the result lands in
        // AuthenticatorActivity.onActivityResult; mAuthService must already be set.
        context.startActivityForResult(mAuthService.getAuthorizationRequestIntent(authRequest), RC_AUTH);
    }

    /**
     * Keeps four holders of the endpoint in step: the interceptor's host, the persisted
     * preference, the permissions service (its result is subscribed to and ignored) and the
     * HttpWrapper that getAuthURL and the activity read.
     */
    private void setEndpoints(String url) {
        Timber.i("AppAuth - Old Endpoint: " + mEndpoint.getEndpoint().toString());
        mHostSelectionInterceptor.setHost(url);
        networkEndpoint.commit(url);
        mPermissionsService.setEndpoint(url).subscribe();
        mEndpoint.setEndpoint(HttpUrl.parse(url));
        Timber.i("AppAuth - New Endpoint: " + mEndpoint.getEndpoint().toString());
    }

    /**
     * Only a non-null authResponse leads to the token exchange. An exception, or both arguments
     * null, just resets the sign-in button without a dialog.
     */
    void processNewLoginToken(AuthenticatorActivity context, AuthorizationResponse authResponse, AuthorizationException authException) {

        // authenticate with the API service
        if (authResponse != null) {
            // authorization completed
            mAuthService.performTokenRequest(authResponse.createTokenExchangeRequest(), (tokenResponse, ex) -> {
                if (tokenResponse != null) {
                    Gson gson = new Gson();

                    // the token returned by AppAuth is base64-encoded JSON
                    String decodedString = new String(Base64.decode(tokenResponse.accessToken, Base64.DEFAULT),
                            StandardCharsets.UTF_8);

                    // Map token to the object type for easy access
                    OAuthToken details = gson.fromJson(decodedString, OAuthToken.class);

                    Timber.i("AppAuth - Details: user " + details.getUserID() + ", base URL " + details.getBaseURL());

                    String newUrl = details.getBaseURL();

                    // The endpoints switch to the token's base URL before any of the account and
                    // sync work below.
                    setEndpoints(newUrl);

                    // setup account and save required details to device
                    final Account account = new Account(details.getUsername(), "com.caldedor.mildred.account");
                    // Kept in memory here; it reaches the AccountManager only through saveUserData
                    // inside finishLogin.
                    Bundle userData = new Bundle();
                    userData.putString("device_id", details.getDeviceID());
                    userData.putString("user_id", details.getUserID());

                    // delete old accounts
                    for (Account acct : mAccountManager.getAccountsByType("com.caldedor.mildred.account")) {
                        mAccountManager.removeAccountExplicitly(acct);
                    }

                    if (mAccountManager.addAccountExplicitly(account, null, null)) {
                        Timber.i("Added Account to device");

                        // turn on syncing
                        ContentResolver.setSyncAutomatically(account, HpyUriProvider.CONTENT_AUTHORITY, true);
                        // The token is stored on the account under the account_token type and also
                        // given to the content manager with the user id.
                        mAccountManager.setAuthToken(account, "com.caldedor.mildred.account_token", details.getToken());

                        mContentManager.updateAuthToken(details.getToken(), userData.getString("user_id"));

                        loginSuccess(context, account, userData, details.getToken());
                    } else {
                        Timber.e("Cannot add Account to device");
                        // On failure the dialog is shown and the endpoints are reset to a fixed
                        // default base URL, undoing the earlier switch.
                        context.loginError("Login Error", "Cannot add account");

                        String defaultUrl = "https://manage.vendor.example/";
                        setEndpoints(defaultUrl);
                    }

                } else if (ex != null) {
                    Timber.d(ex, String.format("Error occurred in OAuth flow: %s",
                            ex.errorDescription));

                    context.loginError();
                } else {
                    Timber.e("Unknown error occurred in OAuth flow");
                    context.loginError();
                }
            });
        } else if (authException != null) {
            Timber.d(authException, String.format("Error occurred in OAuth flow: %s",
                    authException.errorDescription));

            context.loginError();
        } else {
            Timber.e("Unknown error occurred in OAuth flow");
            context.loginError();
        }
    }

    void setAuthService(AuthorizationService authService) {
        mAuthService = authService;
    }

    private void loginSuccess(AuthenticatorActivity context, Account account, Bundle userData, String token)
    {
        Timber.i("Requesting Folder And Users Sync");
        Timber.i("Current Endpoint: " + mEndpoint);

        // Both syncs are requested before device registration and before the account becomes the
        // current one.
        SyncHelper.forceSync(account, HpyUriProvider.getFoldersUri().toString());
        SyncHelper.forceSync(account, HpyUriProvider.getBusinessReleaseFlagsUri().toString());

        // Finishes the login: writes the ids to the account, builds the result from the account
        // name and type, records the current user id, and hands back to the activity.
        Runnable finishLogin = () -> {
            saveUserData(account, userData);

            final Bundle AUTHENTICATOR_RESULT = new Bundle();
            AUTHENTICATOR_RESULT.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            AUTHENTICATOR_RESULT.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);

            // Save the current user ID
            String userId = userData.getString("user_id");
            mCurrentUserIdPreference.set(userId);
            mContentManager.setAccount(account);

            context.finishSuccess(AUTHENTICATOR_RESULT, userId);
        };

        // Waits for the Firebase token off the main thread; registration is skipped when either token
        // is null.
        mDisposable.add(FirebaseInstanceIdService.getFirebaseToken()
                .take(1)
                .flatMapCompletable(firebaseToken -> token != null && firebaseToken != null
                        ? mNetwork.registerDeviceToken(token, firebaseToken)
                        : Completable.complete())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> context.runOnUiThread(finishLogin),
                        error -> {
                            // A failed registration is logged and the login finishes anyway, so
                            // registration does not block sign-in.
                            Timber.e(error, "Device token registration failed");
                            context.runOnUiThread(finishLogin);
                        }));
    }

    /**
     * Copies the two ids from the in-memory bundle onto the account under the same keys.
     */
    private void saveUserData(Account account, Bundle data) {
        mAccountManager.setUserData(account, "device_id", data.getString("device_id"));
        mAccountManager.setUserData(account, "user_id", data.getString("user_id"));
    }

}
