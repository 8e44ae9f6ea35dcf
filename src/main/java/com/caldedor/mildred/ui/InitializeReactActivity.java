/*
 * Shows a screen that prepares the permissions service and then closes itself. onCreate injects
 * its fields, then builds one chain: initialize the service, pass it the HTTP wrapper's endpoint,
 * then fetch an auth token for the injected account and hand it to the service. The chain is
 * zipped with a one-second timer, so the screen stays up at least that long. The work runs on the
 * I/O scheduler and results arrive on the main thread. Success finishes the activity with a fade,
 * and any error shows a dialog that links to the app's store page.
 */
package com.caldedor.mildred.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;

import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.api.HttpWrapper;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.rn.PermissionsService;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class InitializeReactActivity extends AppCompatActivity {
    @Inject PermissionsService mPermissionsService;
    @Inject AccountManager mAccountManager;
    @Inject Account mAccount;
    /**
     * Starts as an empty CompositeDisposable and is replaced in onCreate by the Disposable that
     * the subscribe call returns.
     */
    Disposable disposable = new CompositeDisposable();
    @Inject ContentManagerImpl mContentManager;
    @Inject HttpWrapper mEndpoint;

    static {
        // Runs once, when the class loads, so AppCompat can load vector drawables from resources
        // before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so every field is set before any lifecycle work,
        // including the chain below, reads it.
        HIApplication.getInjector().inject(this);
        super.onCreate(savedInstanceState);

        // Initialize the permissions service (endpoint, then token), waiting at least one second before closing.
        disposable = Single.zip(Observable.timer(1000, TimeUnit.MILLISECONDS).singleOrError(), mPermissionsService.initalize()
                .flatMap(ready -> mPermissionsService.setEndpoint(mEndpoint.getEndpoint().toString()))
                .flatMap(ready -> {
                    Single<Optional<Boolean>> tokenSingle;
                    // With no account the token step is skipped rather than failed. The chain
                    // still emits Optional.e(), so the screen closes normally.
                    if (mAccount == null) {
                        Timber.i("Not calling setToken as account is null");
                        tokenSingle = Single.just(Optional.e());
                    } else {
                        // blockingGetAuthToken blocks its thread. fromCallable defers the call
                        // until subscription, which places it on the Schedulers.io() thread and
                        // off the main thread. Passing false for notifyAuthFailure means no
                        // notification is posted when no token can be had. If the call throws, the
                        // error handler below runs.
                        tokenSingle = Single.fromCallable(() -> mAccountManager.blockingGetAuthToken(
                                mAccount,
                                "com.caldedor.mildred.account_token",
                                false
                        )).flatMap(authToken -> {
                            Single<Optional<Boolean>> ret;
                            if (authToken == null) {
                                Timber.i("Not calling setToken as authToken is null");
                                ret = Single.just(Optional.e());
                            } else {
                                ret = mPermissionsService.setToken(authToken);
                            }
                            return ret;
                        });
                    }
                    return tokenSingle;
                }), (timeout, ready) -> ready)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Object o) -> {
                    // Runs only after both the timer and the chain have emitted, and the zipped
                    // value is ignored. If the chain takes 300 ms, this runs at about 1000 ms. If
                    // the chain takes 3 s, it runs at about 3 s.
                    finish();
                    overridePendingTransition(R.anim.fade_in_out, R.anim.fade_out_out);
                }, error -> {
                    // Any error from initialize, setEndpoint, the token fetch or setToken lands
                    // here. The dialog cannot be closed by the back button or a touch outside it,
                    // and its only action is the update button.
                    new AlertDialog.Builder(this)
                            .setTitle(getString(R.string.react_initialization_fail)) // Set Dialog Title
                            .setMessage(getString(R.string.react_initialization_fail_message)) // Set Dialog Message
                            .setCancelable(false)
                            .setNeutralButton(getString(R.string.react_initialization_fail_update_app), (DialogInterface dialog, int which) -> {
                                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity
                                try {
                                    // Tries the store app's market: scheme first. If no activity
                                    // can handle it, ActivityNotFoundException leads to the web
                                    // store page for the same package name.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            }) // Neutral Button
                            .show();
                            Timber.d(error, "Error initializing react native");
                });
    }
}
