/*
 * Loads the snap texts of one folder and pushes each result to the attached
 * EditCommentsDialogFragment through setSnapTexts. A caller sets the folder and business ids with
 * requestSnapTexts, which starts the cached restartable query, and the query's factory registers
 * one content observer on that folder's URI. Content changes are debounced for 500 ms and then
 * rerun the same request. onDestroy disposes that subscription and unregisters the observer.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import com.caldedor.core.model.SnapText;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.dialog.EditCommentsDialogFragment;
import com.caldedor.mildred.ui.util.ObservableContentObserver;

import icepick.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class EditCommentsPresenter extends ContentPresenter<EditCommentsDialogFragment> {

    private static final int REQUEST_SNAPTEXTS = 100;

    @State
    String mFolderId;
    @State
    String mBusinessId;

    private Disposable mDisposable;
    private ObservableContentObserver mContentObserver;

    @Override
    protected void onCreate(Bundle savedState) {
        // Injection comes first and super.onCreate restores both ids, so mContentManager and
        // mFolderId are set before the restartable below is registered.
        HIApplication.getInjector().inject(this);
        super.onCreate(savedState);

        restartableLatestCache(REQUEST_SNAPTEXTS,
                () -> {
                    addContentObserver();
                    // Copied to a local so the callable queries the folder that was current when
                    // the factory ran.
                    String folderId = this.mFolderId;
                    return wrapSingle(Single.fromCallable(() -> mContentManager.queryList(HpyUriProvider.getSnapTextsUri(folderId), SnapText.class, true)));
                },
                (activity, snapText) -> activity.setSnapTexts(snapText));
    }

    public void requestSnapTexts(String folderId, String businessId) {
        mFolderId = folderId;
        mBusinessId = businessId;
        start(REQUEST_SNAPTEXTS);
    }

    void addContentObserver() {
        // Without a folder id there is no URI to watch, and the null check keeps one observer per
        // presenter across repeated requests.
        if (mFolderId != null && mContentObserver == null) {
            mContentObserver = new ObservableContentObserver(null);
            // Debounce content changes before re-querying
            mDisposable = mContentObserver.getObservable()
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(uri -> {
                        // Reruns the request with the current ids, so each burst of changes ends
                        // in a single fresh query.
                        requestSnapTexts(mFolderId, mBusinessId);
                    });
            mContentManager.registerContentObserver(HpyUriProvider.getSnapTextsUri(mFolderId), true, mContentObserver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeContentObserver();
    }

    private void removeContentObserver() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mContentObserver != null) {
            mContentManager.unregisterContentObserver(mContentObserver);
            mContentObserver = null;
        }
    }
}
