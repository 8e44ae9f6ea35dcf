/*
 * Drives the screen that uploads single-inspection data and reports the result. uploadData and
 * checkSync first check connectivity and recorded sync errors. Depending on the outcome they show
 * completion or request a local sync and register a receiver for the sync-finished broadcast. That
 * receiver feeds mSyncFinished, which onCreate combines with the attached view to show the
 * outcome. onDestroy unregisters the receiver and disposes the subscription, and onExiting
 * discards downloaded data only after a completed sync.
 */
package com.caldedor.mildred.singleinspection;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.R;
import com.caldedor.mildred.prefs.SingleInspectionTokenPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.prefs.UserId;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.controller.IcepickPresenter;
import com.caldedor.mildred.util.DeviceUtils;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import timber.log.Timber;

public class SingleInspectionSyncPresenter extends IcepickPresenter<SingleInspectionSyncActivity> {

    /**
     * Carries sync-finished broadcasts into the Rx chain; a PublishSubject passes on only intents
     * emitted after a subscriber attaches, so onCreate must subscribe before any broadcast is
     * pushed.
     */
    PublishSubject<Intent> mSyncFinished = PublishSubject.create();

    @UserId
    @Inject
    String mUserId;

    @SingleInspectionTokenPreference
    @Inject
    StringPreference mSingleInspectionTokenPreference;

    @Inject
    AccountManager mAccountManager;

    @Inject
    SingleInspectionUtil mSingleInspectionUtil;

    @Inject
    RemoteRepository mRemoteRepository;
    @Inject
    Account mAccount;

    private Context mApplicationContext;
    private BroadcastReceiver mReceiver;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // Must run before hasSingleInspection, which reads the injected token preference.
        HIApplication.getInjector().inject(this);

        // With no token, nothing is subscribed and mDisposable stays null, which onDestroy's null
        // check allows for.
        if (!hasSingleInspection()) {
            return;
        }

        // Throws IllegalArgumentException when no account was injected, since the filter below
        // dereferences mAccount.name.
        Preconditions.checkArgument(mAccount != null);

        // combineLatest emits only once both sources have emitted, then again on each new item
        // from either, so a broadcast that arrives while no view is attached is shown once a
        // non-null view appears.
        mDisposable = Observable.combineLatest(
                view().filter(onScreen -> onScreen != null),
                mSyncFinished.filter(syncFinishedIntent -> mAccount.name.equals(syncFinishedIntent.getStringExtra("account"))),
                (onScreenView, syncFinished) -> onScreenView)
                .subscribe(onScreen -> {
                    if (!showSyncError(onScreen.view)) {
                        if (hasCompletedSync()) {
                            onScreen.view.showUploadComplete();
                        } else {
                            // In RxJava a throw inside the consumer goes to the error handler
                            // below, which logs it, and the subscription ends, so later broadcasts
                            // are not observed.
                            throw new IllegalStateException("The sync did not complete, but no known errors were thrown");
                        }
                    }
                }, e -> Timber.e(e, "Unable to execute sync"));
    }

    @Override protected void onDestroy() {
        super.onDestroy();

        if (mReceiver != null) {
            // mApplicationContext is assigned in uploadData right before the receiver is created,
            // so it is non-null whenever mReceiver is.
            mApplicationContext.unregisterReceiver(mReceiver);
        }

        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    public void uploadData(SingleInspectionSyncActivity onScreen) {
        if (!showSyncError(onScreen)) {
            if (hasCompletedSync()) {
                onScreen.showUploadComplete();
            } else {
                Timber.w("Launching data upload...");
                onScreen.showUploading();
                SyncHelper.requestLocalSync(mAccount);
                // The receiver is registered on this context, and onDestroy unregisters it from
                // the same one.
                mApplicationContext = onScreen.getApplicationContext();
                addBroadcastReceiver();
            }
        }
    }

    boolean hasCompletedSync() {
        return mRemoteRepository.hasCompletedSync(mUserId);
    }

    /**
     * @return true if there is a sync error, so the caller should return.
     */
    boolean showSyncError(SingleInspectionSyncActivity onScreen) {
        // Starts true; only the last branch, reached when online and with no recorded errors,
        // clears it. Connectivity is checked first, so an offline device shows the no-connection
        // message even if errors are recorded.
        boolean hasSyncError = true;
        if (!DeviceUtils.hasInternetConnection(onScreen)) {
            onScreen.showSyncErrorWithRetryDialog(R.string.error_no_connection);
        } else if (mRemoteRepository.hasSyncErrors(mUserId)) {
            onScreen.showSyncErrorWithRetryDialog(R.string.error_generic);
        } else {
            hasSyncError = false;
        }
        return hasSyncError;
    }

    private void addBroadcastReceiver() {
        // Repeated uploads or retries reuse the one receiver instead of registering another.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override public void onReceive(Context context, Intent intent) {
                    mSyncFinished.onNext(intent);
                }
            };
            mApplicationContext.registerReceiver(mReceiver, new IntentFilter("com.caldedor.mildred.ACTION_SYNC_FINISHED"));
        }
    }

    public void retryUploadData(SingleInspectionSyncActivity onScreen) {
        // Re-queues the current user's remote operations, selected by the "user_id=?" clause,
        // before running the normal upload path.
        mRemoteRepository.retryRemoteOperations("user_id=?", new String[]{mUserId});
        uploadData(onScreen);
    }

    @SuppressLint("CheckResult")
    public void discardDownloaded() {
        if (hasSingleInspection()) {
            mSingleInspectionUtil.discardData(mSingleInspectionTokenPreference.get())
                    .subscribe();
        }
    }

    /**
     * The else branch calls uploadData, which repeats both checks before requesting a sync.
     */
    public void checkSync(SingleInspectionSyncActivity onScreen) {
        if (!showSyncError(onScreen)) {
            if (hasCompletedSync()) {
                onScreen.showUploadComplete();
            } else {
                uploadData(onScreen);
            }
        }
    }

    public void onExiting() {
        if (hasCompletedSync()) {
            discardDownloaded();
        }
    }

    /**
     * True only when the preference is set and holds a non-empty token.
     */
    public boolean hasSingleInspection() {
        return mSingleInspectionTokenPreference.isSet() &&
                !Strings.isNullOrEmpty(mSingleInspectionTokenPreference.get());
    }
}
