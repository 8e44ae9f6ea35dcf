package com.caldedor.mildred.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import com.caldedor.mildred.FirebaseInstanceIdService;
import com.caldedor.mildred.FirebaseMessagingService;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.Screens;
import com.caldedor.mildred.auth.util.AuthConstants;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.InspectionsActivity;
import com.caldedor.mildred.ui.StartActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import net.openid.appauth.AuthorizationManagementActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import server.ApiServer;

/** Sign in, credentials, sign out and push messages, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AuthJobsTest.Device.class)
public class AuthJobsTest {

    /** The app on a device, which has an ANDROID_ID (the app's OAuth client id) from the start. */
    public static class Device extends HIApplication {
        /**
         * ANDROID_ID is written before super.onCreate, so it is already there while the
         * application starts up.
         */
        @Override
        public void onCreate() {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, TestApp.DEVICE_ID);
            super.onCreate();
        }
    }

    private ApiServer mServer;
    /**
     * Only openSignIn sets this, so it stays null in tests that never open sign-in, and tearDown
     * must check it.
     */
    private TlsFront mFront;
    private final AccountManager mAccounts = AccountManager.get(RuntimeEnvironment.getApplication());

    /**
     * A new server per test keeps sessions and push devices from one test out of the next.
     */
    @Before
    public void setUp() throws Exception {
        mServer = TestApp.startServer(TestApp.SEED);
    }

    /**
     * The front forwards to the server's port, so it is stopped first, then the server.
     */
    @After
    public void tearDown() throws Exception {
        if (mFront != null) {
            mFront.stop();
        }
        mServer.stop();
    }

    @Test
    public void signInAddsTheAccountRegistersTheDeviceAndOpensTheList() throws Exception {
        AuthenticatorActivity signIn = openSignIn();
        authorise(signIn, page -> signInOnTheForm(page, "ann@example.test", "secret"));
        // The token exchange finishes on its own time, so the checks wait until sign-in closes.
        Screens.waitUntil(signIn::isFinishing, 5000);

        Account[] accounts = mAccounts.getAccountsByType(AuthConstants.ACCOUNT_TYPE);
        assertEquals(1, accounts.length);
        Account account = accounts[0];
        assertEquals("ann@example.test", account.name);
        assertEquals("u1", mAccounts.getUserData(account, AuthConstants.EXTRA_USER_ID));
        assertEquals(HIApplication.getUuid(), mAccounts.getUserData(account, AuthConstants.EXTRA_DEVICE_ID));
        // The stored token must be one the server knows as a session for u1, not just any value.
        String token = mAccounts.peekAuthToken(account, AuthConstants.AUTH_TOKEN_TYPE);
        assertEquals("u1", mServer.store().session(token).userId);
        assertTrue(ContentResolver.getSyncAutomatically(account, HpyUriProvider.CONTENT_AUTHORITY));
        assertEquals(2, ShadowContentResolver.getStatus(account, HpyUriProvider.CONTENT_AUTHORITY).syncRequests);
        // Sign-in also registers a push device for the new token.
        assertNotNull(mServer.store().pushDevice(token));

        // From the finished sign-in, the launcher's routing is expected to end on the inspections
        // list.
        Activity shown = Screens.follow(signIn, 1500);
        assertTrue(shown.getClass().getName(), shown instanceof InspectionsActivity);
    }

    @Test
    public void aFailedTokenExchangeAddsNoAccount() throws Exception {
        AuthenticatorActivity signIn = openSignIn();
        // The redirect carries the page's own state, so it passes the state check, but the code is
        // one the server never issued, so the token exchange fails.
        authorise(signIn, page -> page.getQueryParameter("redirect_uri") + "?code=forged&state=" + page.getQueryParameter("state"));
        Button button = signIn.findViewById(R.id.sign_in_button);
        // The wait ends once the button is no longer activated, which marks the end of the failed
        // attempt.
        Screens.waitUntil(() -> !button.isActivated(), 5000);

        assertEquals(0, mAccounts.getAccountsByType(AuthConstants.ACCOUNT_TYPE).length);
        // A failed exchange leaves the user on an open sign-in screen, with the button back to its
        // first label.
        assertFalse(signIn.isFinishing());
        assertEquals("Sign In", button.getText().toString());
    }

    /**
     * Holds only after an online check succeeds: the authenticator replaces the account's token,
     * registers the current Firebase token for it, and can then accept the same password offline.
     */
    @Test
    public void credentialsAreCheckedOnlineAndOfflineAgainstTheStoredHash() throws Exception {
        Account account = TestApp.signIn("ann@example.test", "u1", "token-u1");
        HIAccountAuthenticator authenticator = new HIAccountAuthenticator(RuntimeEnvironment.getApplication());

        Bundle online = authenticator.confirmCredentials(null, account, password("secret"));
        assertTrue(online.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertTrue(online.getBoolean(HIAccountAuthenticator.KEY_ONLINE_AUTH));
        String token = mAccounts.peekAuthToken(account, AuthConstants.AUTH_TOKEN_TYPE);
        assertEquals("u1", mServer.store().session(token).userId);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), mServer.store().pushDevice(token));

        goOffline();
        Bundle offline = authenticator.confirmCredentials(null, account, password("secret"));
        assertTrue(offline.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertFalse(offline.getBoolean(HIAccountAuthenticator.KEY_ONLINE_AUTH));
        // Changing only one letter's case is refused, so the offline comparison is case-sensitive.
        assertFalse(authenticator.confirmCredentials(null, account, password("Secret")).getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
    }

    @Test
    public void credentialsRefusedOnlineStoreNothingAndAnAccountNeverCheckedOnlineIsUnknownOffline() throws Exception {
        Account account = TestApp.signIn("ann@example.test", "u1", "token-u1");
        HIAccountAuthenticator authenticator = new HIAccountAuthenticator(RuntimeEnvironment.getApplication());

        // The server refuses the password, so no password is stored and the token from signIn
        // stays as it was.
        Bundle wrong = authenticator.confirmCredentials(null, account, password("guess"));
        assertFalse(wrong.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertNull(mAccounts.getPassword(account));
        assertEquals("token-u1", mAccounts.peekAuthToken(account, AuthConstants.AUTH_TOKEN_TYPE));
        // the refused request is logged without its password
        String log = new String(Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/app.log").toPath()),
                StandardCharsets.UTF_8);
        // The app's log file is read back to check that the refused password was not written to
        // it.
        assertFalse(log, log.contains("guess"));

        goOffline();
        // No online check has succeeded for this account yet, so offline it is reported as unknown
        // even with the right password.
        Bundle unknown = authenticator.confirmCredentials(null, account, password("secret"));
        assertFalse(unknown.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        assertEquals(HIAccountAuthenticator.ERROR_CODE_ACCOUNT_UNKNOWN, unknown.getInt(AccountManager.KEY_ERROR_CODE));
    }

    @Test
    public void signOutFromTheDrawerRemovesTheAccountAndReturnsToSignIn() throws Exception {
        // Folders are pulled, a folder is chosen and a push device is registered first, so
        // sign-out has local data, a folder and a server registration to clear.
        Account account = TestApp.signIn("ann@example.test", "u1", "token-u1");
        TestApp.pull(account, HpyUriProvider.getFoldersUri().toString());
        mAccounts.setUserData(account, "folder_id", "f1");
        mServer.store().registerPushDevice("token-u1", "push-1");
        InspectionsActivity list = (InspectionsActivity) Screens.follow(Screens.start(StartActivity.class, new Intent()), 1500);

        ViewGroup bottom = list.findViewById(R.id.navdrawer_items_bottom);
        // The last bottom drawer entry is taken as log out; the title check guards against picking
        // another entry if the drawer order changes.
        View logOut = bottom.getChildAt(bottom.getChildCount() - 1);
        assertEquals(list.getString(R.string.menu_log_out), ((TextView) logOut.findViewById(R.id.title)).getText().toString());
        logOut.performClick();
        Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 2000);
        // Log out asks for confirmation first; only the positive button goes on to sign-out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Activity shown = Screens.follow(list, 1500);
        assertTrue(shown.getClass().getName(), shown instanceof AuthenticatorActivity);
        assertEquals(0, mAccounts.getAccountsByType(AuthConstants.ACCOUNT_TYPE).length);
        // Signing out also removes the token's push device from the server.
        assertNull(mServer.store().pushDevice("token-u1"));
    }

    @Test
    public void aPushMessageNotifiesAndItsTapOpensTheListOnThatFolder() throws Exception {
        Account account = TestApp.signIn("ann@example.test", "u1", "token-u1");
        // Folders are pulled first so that folder f1 is in the local data before the message names
        // it.
        TestApp.pull(account, HpyUriProvider.getFoldersUri().toString());
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(
                new RemoteMessage(Collections.singletonMap("folderId", "f1"), "Inspection due", "1 Example Street"));

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Inspection due", shadowOf(posted.get(0)).getContentTitle().toString());
        // The notification's tap intent is replayed through the launcher, as tapping it would
        // start the app.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        InspectionsActivity list = (InspectionsActivity) Screens.follow(Screens.start(StartActivity.class, tap), 1500);
        assertEquals("f1", list.getFolderId());
    }

    @Test
    public void aRefreshedPushTokenIsRegisteredWithTheServer() {
        TestApp.signIn("ann@example.test", "u1", "token-u1");
        // A refreshed token is sent to the server under the account's stored token, token-u1.
        Robolectric.setupService(FirebaseInstanceIdService.class).onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), mServer.store().pushDevice("token-u1"));
    }

    /**
     * confirmCredentials reads the password from its options bundle under OPTIONS_PASS.
     */
    private static Bundle password(String password) {
        Bundle options = new Bundle();
        options.putString(HIAccountAuthenticator.OPTIONS_PASS, password);
        return options;
    }

    /**
     * With no active network, the authenticator cannot reach the server and must decide offline.
     */
    private static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** The launcher of a new install, pointed at the server's https front, shows sign-in. */
    private AuthenticatorActivity openSignIn() throws Exception {
        // The front listens for https and forwards to the plain server's port, and the app is
        // pointed at the front, as sign-in would point it.
        mFront = TlsFront.start(Uri.parse(mServer.baseUrl()).getPort());
        TestApp.pointAppAt(mFront.url());
        // Without an installed browser, AppAuth would have nothing to open the sign-in page in.
        installBrowser();
        return (AuthenticatorActivity) Screens.follow(Robolectric.buildActivity(StartActivity.class).setup().get(), 3000);
    }

    /**
     * Taps sign in and runs AppAuth's authorisation activity; the browser it opens shows the page
     * and comes back with the redirect the given user action leads to, which is delivered to
     * AppAuth as RedirectUriReceiverActivity would; its result goes back to sign-in.
     */
    private void authorise(AuthenticatorActivity signIn, Function<Uri, String> browser) {
        signIn.findViewById(R.id.sign_in_button).performClick();
        // The click starts AppAuth's authorisation request; that intent is run by hand below,
        // since Robolectric does not start it.
        Intent request = shadowOf(signIn).getNextStartedActivity();
        ActivityController<AuthorizationManagementActivity> manager =
                Robolectric.buildActivity(AuthorizationManagementActivity.class, request).setup();
        // The intent the manager starts for the browser carries the authorisation page as its
        // data.
        Uri page = shadowOf(manager.get()).getNextStartedActivity().getData();
        Uri redirect = Uri.parse(browser.apply(page));
        // The redirect reaches the manager as a new intent, the way RedirectUriReceiverActivity
        // hands it over.
        manager.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(signIn, redirect));
        // If the manager has not finished on the new intent alone, a pause and resume lets it
        // handle the response.
        if (!manager.get().isFinishing()) {
            manager.pause().resume();
        }
        // The manager's result is handed back to sign-in against the original request intent,
        // closing the round trip.
        shadowOf(signIn).receiveResult(request, shadowOf(manager.get()).getResultCode(),
                shadowOf(manager.get()).getResultIntent());
    }

    /** The user fills in the server's sign-in form; the answer redirects to the app. */
    private static String signInOnTheForm(Uri page, String email, String password) {
        try {
            // The form is posted to the page's URL without its query; the query's parameters go in
            // the body instead.
            HttpURLConnection form = (HttpURLConnection) new URL(page.buildUpon().clearQuery().build().toString()).openConnection();
            // Redirects are not followed, so the 302 and its Location, the app's redirect with a
            // code, can be read back.
            form.setInstanceFollowRedirects(false);
            form.setDoOutput(true);
            try (OutputStream out = form.getOutputStream()) {
                out.write((page.getEncodedQuery() + "&email=" + Uri.encode(email) + "&password=" + Uri.encode(password))
                        .getBytes(StandardCharsets.UTF_8));
            }
            assertEquals(302, form.getResponseCode());
            return form.getHeaderField("Location");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A browser on the device, for AppAuth to open the sign-in page in. */
    private static void installBrowser() {
        PackageInfo browser = new PackageInfo();
        browser.packageName = "test.browser";
        browser.signatures = new Signature[]{new Signature("00")};
        // The package is installed first, then the activity and filter are added under it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(browser);
        ComponentName activity = new ComponentName("test.browser", "test.browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        // The filter accepts VIEW with BROWSABLE and DEFAULT for http and https, so the intent
        // opening the sign-in page resolves to this activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
        } catch (Exception e) {
            // Any exception from adding the filter fails the test right away as an AssertionError.
            throw new AssertionError(e);
        }
    }
}
