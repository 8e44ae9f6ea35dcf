/*
 * Loads report rows for a folder and inspection pair through the content manager on an IO thread
 * and passes the cursor to the dialog fragment on the main thread. It queries again whenever the
 * reports URI changes. requestCursor stores the ids and starts the cached REQUEST_CURSOR request.
 * That request's factory registers a single content observer and queries rows newest first by
 * sort_date. mPendingCursor holds the latest queried cursor so it can be closed when a new request
 * starts or when the presenter is destroyed.
 */
package com.caldedor.mildred.ui.controller;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.dialog.InspectionReportsDialogFragment;
import com.caldedor.mildred.ui.util.ObservableContentObserver;

import icepick.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class InspectionReportsPresenter extends ContentPresenter<InspectionReportsDialogFragment> {
    private static final int REQUEST_CURSOR = 400;

    private ObservableContentObserver mContentObserver;
    private Disposable mDisposable;

    @State String mInspectionId;
    @State String mFolderId;
    Cursor mCursor;
    Cursor mPendingCursor;

    @Override
    protected void onCreate(final Bundle bundle) {
        HIApplication.getInjector().inject(this);
        super.onCreate(bundle);

        restartableLatestCache(REQUEST_CURSOR, () -> {
            addContentObserver();

            // The ids are copied into locals so the background query uses the values current when
            // the request started, even if requestCursor changes the fields before it runs.
            String inspectionId = mInspectionId;
            String folderId = mFolderId;

            return Single.fromCallable(() -> {
                Uri uri = HpyUriProvider.getReportsUri(folderId, inspectionId);
                // Keeping the result in mPendingCursor lets requestCursor and onDestroy close it
                // later.
                mPendingCursor = mContentManager.query(uri, null, null, null, "sort_date DESC");
                return mPendingCursor;
            }).toObservable().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
        }, (fragment, cursor) -> {
            mCursor = cursor;
            // A cursor closed in the meantime can't be shown, so query again
            if (mCursor != null && mCursor.isClosed()) {
                requestCursor(mFolderId, mInspectionId);
            }
            else {
                fragment.setCursor(mCursor);
            }
        });
    }

    public void requestCursor(String folderId, String inspectionId) {
        mFolderId = folderId;
        mInspectionId = inspectionId;

        // The previous pending cursor is closed only if a cursor has been delivered and the
        // pending one is not that delivered cursor, so the cursor the fragment is showing is never
        // closed here.
        if (mPendingCursor != null && mCursor != null && mCursor != mPendingCursor) {
            mPendingCursor.close();
        }

        start(REQUEST_CURSOR);
    }

    void addContentObserver() {
        // Later calls return early, so the observed URI stays the one built from the ids of the
        // first request.
        if (mContentObserver != null) {
            return;
        }

        mContentObserver = new ObservableContentObserver(null);
        // Debouncing at 500 ms turns a burst of changes into one reload; three changes 100 ms
        // apart trigger a single requestCursor 500 ms after the last.
        mDisposable = mContentObserver.getObservable()
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> requestCursor(mFolderId, mInspectionId));

        // Passing true also reports changes to URIs nested under the reports URI.
        mContentManager.registerContentObserver(
                HpyUriProvider.getReportsUri(mFolderId, mInspectionId),
                true, mContentObserver);
    }

    @Override
    protected void onDestroy() {
        // The change subscription, the observer registration and the last queried cursor are
        // released after the superclass teardown.
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mContentObserver != null) {
            mContentManager.unregisterContentObserver(mContentObserver);
        }
        if (mPendingCursor != null) {
            mPendingCursor.close();
        }
    }
}
