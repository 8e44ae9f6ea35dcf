/*
 * Downloads a single delegated inspection for a token and passes either the result or a sorted
 * error to SingleInspectionStartActivity. onCreate injects the dependencies, removes stale
 * accounts that hold a token when no token preference is stored, and registers the DOWNLOAD
 * restartable. That restartable stays idle until startDownloadData sets mToken, after first
 * discarding any earlier token's data, and starts it. The token, folder id and user id are @State
 * fields, so they survive presenter recreation through the Icepick bundle.
 */
package com.caldedor.mildred.singleinspection;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Build;
import android.os.Bundle;

import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.impl.infrastructure.exception.NetworkException;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.prefs.SingleInspectionTokenPreference;
import com.caldedor.mildred.prefs.StringPreference;
import com.caldedor.mildred.ui.controller.ContentPresenter;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import nucleus5.presenter.Factory;

import timber.log.Timber;

public class SingleInspectionStartPresenter extends ContentPresenter<SingleInspectionStartActivity> {

    /**
     * Id under which the download restartable is registered and later started.
     */
    private static final int DOWNLOAD = 901;

    @Inject RemoteRepository mRemoteRepository;
    @Inject @SingleInspectionTokenPreference StringPreference mSingleInspectionTokenPreference;
    @Inject AccountManager mAccountManager;
    Disposable mDisposable;
    @Inject SingleInspectionUtil mSingleInspectionUtil;

    @State String mToken;
    @State String mFolderId;
    @State String mUserId;

    @Override protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        HIApplication.getInjector().inject(this);

        // Runs after injection because it needs mSingleInspectionTokenPreference and
        // mAccountManager.
        checkInvalidData();
        // Only registers the download here; the factory runs when start(DOWNLOAD) is called, and
        // the latest result or error is delivered to whichever view is attached.
        restartableLatestCache(DOWNLOAD,
                new Factory<Observable<UserAssetInspection>>() {
                    @Override
                    public Observable<UserAssetInspection> create() {
                        // mToken is read when the observable is built, not when it is registered,
                        // so it picks up the token that startDownloadData set just before start.
                        String token = mToken;
                        return mSingleInspectionUtil.loadDataFromToken(token)
                                .toObservable()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread());
                    }
                },
                new BiConsumer<SingleInspectionStartActivity, UserAssetInspection>() {
                    @Override
                    public void accept(SingleInspectionStartActivity singleInspectionStartActivity, UserAssetInspection userAssetInspection) throws Exception {
                        singleInspectionStartActivity.finishedLoading(userAssetInspection, mToken);
                    }
                },
                new BiConsumer<SingleInspectionStartActivity, Throwable>() {
                    @Override
                    public void accept(SingleInspectionStartActivity singleInspectionStartActivity, Throwable throwable) {
                        Timber.d(throwable, "Error downloading delegate inspection");
                        // NetworkException codes pick the screen: "not found" shows the not-found
                        // error, "invalid_delegated_token" shows the server title and message with
                        // no retry, and any other code, or any other exception, offers a retry
                        // with the current token.
                        if (throwable instanceof NetworkException) {
                            NetworkException e = (NetworkException) throwable;
                            switch (e.getCode()) {
                                case "not found":
                                    singleInspectionStartActivity.showNotFoundError();
                                    break;
                                case "invalid_delegated_token":
                                    singleInspectionStartActivity.showError(e.getTitle(), e.getMessage());
                                    break;
                                default:
                                    singleInspectionStartActivity.showErrorWithRetry(throwable, mToken);
                            }
                        } else {
                            singleInspectionStartActivity.showErrorWithRetry(throwable, mToken);
                        }
                    }
                }
        );
    }

    /**
     * Works only when no single-inspection token preference is stored. In that case every account
     * of this app's type that still carries single_inspection_token user data is removed, and the
     * callbacks are passed as null.
     */
    private void checkInvalidData() {
        if (!mSingleInspectionTokenPreference.isSet()) {
            for (Account account : mAccountManager.getAccountsByType("com.caldedor.mildred.account")) {
                if (mAccountManager.getUserData(account, "single_inspection_token") != null) {
                    // From API 22 the overload that takes an Activity is used; older versions fall
                    // back to the three-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        mAccountManager.removeAccount(account, null, null, null);
                    } else {
                        mAccountManager.removeAccount(account, null, null);
                    }
                }
            }

        }
    }

    @Override protected void onTakeView(SingleInspectionStartActivity singleInspectionStartActivity) {
        super.onTakeView(singleInspectionStartActivity);
    }

    public void startDownloadData(String token) {
        // A previous token's data is discarded while mToken still holds the old value, because
        // discardDownloaded reads mToken.
        if (mToken != null) {
            discardDownloaded();
        }
        mToken = token;
        // The presenter is re-injected from the component obtained for the new token before start,
        // so the factory uses the members supplied for this token.
        SingleInspectionUtil.getAppContentComponent(mToken).inject(this);
        start(DOWNLOAD);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    void discardDownloaded() {
        if (mToken != null) {
            // blockingGet holds the calling thread until discardData for the current token
            // completes.
            Optional maybeSingle = mSingleInspectionUtil.discardData(mToken).blockingGet();
            Timber.d("push inspect data discarded - user removed from device");
        }
    }

}
