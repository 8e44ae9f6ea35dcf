package com.caldedor.mildred.auth;

import android.accounts.Account;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.SyncResult;
import android.os.Bundle;

import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.auth.util.AuthConstants;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.HISyncAdapter;

import java.nio.file.Paths;

import okhttp3.HttpUrl;

import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

/**
 * Test support: the replacement API server, the app pointed at it the way sign-in points it, an
 * account as sign-in adds it, and sync run through the app's own sync adapter.
 */
public final class TestApp {

    /**
     * A path resolved from the directory the tests run in, not a classpath resource.
     */
    public static final String SEED = "stubs/server/seed-example.json";
    /**
     * Stored as every signed-in account's device id user data.
     */
    public static final String DEVICE_ID = "4242";

    private TestApp() {
    }

    /** Starts the server from a seed file and points the app's endpoint at it. */
    public static ApiServer startServer(String seedFile) throws Exception {
        ApiServer server = new ApiServer();
        // The app is repointed before this returns, so the caller's first sync already reaches the
        // new server.
        pointAppAt(server.start(Paths.get(seedFile)));
        return server;
    }

    /** Switches every holder of the endpoint, as sign-in does with the token's base URL. */
    public static void pointAppAt(String url) {
        AuthenticatorActivityPresenter presenter = new AuthenticatorActivityPresenter();
        // The presenter is never shown; it only collects the objects the injector hands it, the
        // same way sign-in gets them.
        HIApplication.getInjector().inject(presenter);
        presenter.mHostSelectionInterceptor.setHost(url);
        presenter.networkEndpoint.commit(url);
        presenter.mEndpoint.setEndpoint(HttpUrl.parse(url));
        // Blocks until the permissions service has taken the endpoint, so a test cannot start
        // evaluating against the old one.
        presenter.mPermissionsService.setEndpoint(url).blockingGet();
    }

    /** Adds the account of a user the server knows, with the user data and token sign-in stores. */
    public static Account signIn(String email, String userId, String token) {
        AuthenticatorActivityPresenter presenter = new AuthenticatorActivityPresenter();
        HIApplication.getInjector().inject(presenter);
        Account account = new Account(email, AuthConstants.ACCOUNT_TYPE);
        // No password and no user data bundle; the user data is set key by key below.
        presenter.mAccountManager.addAccountExplicitly(account, null, null);
        // Without this the account is not set to sync the provider's authority.
        ContentResolver.setSyncAutomatically(account, HpyUriProvider.CONTENT_AUTHORITY, true);
        presenter.mAccountManager.setAuthToken(account, AuthConstants.AUTH_TOKEN_TYPE, token);
        presenter.mAccountManager.setUserData(account, AuthConstants.EXTRA_DEVICE_ID, DEVICE_ID);
        presenter.mAccountManager.setUserData(account, AuthConstants.EXTRA_USER_ID, userId);
        presenter.mCurrentUserIdPreference.commit(userId);
        presenter.getContentManager().updateAuthToken(token, userId);
        presenter.getContentManager().setAccount(account);
        return account;
    }

    /** Runs one sync with the given extras through the app's sync adapter, as the system would. */
    public static SyncResult sync(Account account, Bundle extras) {
        SyncResult result = new SyncResult();
        // The adapter runs on the calling thread, so the result is complete when it returns.
        ContentProviderClient client = RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient(HpyUriProvider.CONTENT_AUTHORITY);
        new HISyncAdapter(RuntimeEnvironment.getApplication(), true)
                .onPerformSync(account, extras, HpyUriProvider.CONTENT_AUTHORITY, client, result);
        client.release();
        return result;
    }

    /** A sync of one part of the server, as SyncHelper.forceSync asks for it. */
    public static SyncResult pull(Account account, String pullUrl) {
        Bundle extras = new Bundle();
        extras.putString("pull_url", pullUrl);
        // The manual flag travels in the extras as a user-requested sync would carry it.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        return sync(account, extras);
    }
}
