package com.caldedor.mildred.ui.controller;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.contract.HPYContract;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.AssetDetailActivity;
import com.caldedor.mildred.ui.util.ObservableContentObserver;

import icepick.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Controller of {@link AssetDetailActivity}: loads one asset of the folder and the cursor of its
 * inspections, newest first, and reloads both when either changes.
 */
public class AssetDetailPresenter extends BaseActivityPresenter<AssetDetailPresenter, AssetDetailActivity> {

    /**
     * Restartable ids; they only need to differ from each other and from GET_FOLDER (0) in the base
     * class.
     */
    private static final int REQUEST_ASSET = 200;
    private static final int REQUEST_CURSOR = 201;

    @State String mAssetId;

    Asset mAsset;
    Cursor mCursor;
    Cursor mPendingCursor;

    private ObservableContentObserver mAssetObserver, mInspectionsObserver;
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedState) {
        HIApplication.getInjector().inject(this);
        super.onCreate(savedState);

        // The latest result is cached and delivered again to a view that reattaches, for example
        // after recreation.
        restartableLatestCache(REQUEST_ASSET,
                () -> {
                    // Registered here so every asset load watches the current ids. The guard
                    // inside keeps repeated starts from registering twice.
                    addContentObservers();
                    // Read into locals when the load starts, so a query already running keeps the
                    // ids it began with even if they change.
                    final String folderId = mFolderId;
                    final String assetId = mAssetId;
                    // Wrapped in an Optional, because an asset that is not (or no longer) stored
                    // is a result too: the view is handed null.
                    return wrapSingle(Single.fromCallable(() -> Optional.c(folderId != null && assetId != null
                            ? mContentManager.singleOrNull(HpyUriProvider.getAssetUri(folderId, assetId), Asset.class, true)
                            : null)));
                },
                (activity, asset) -> {
                    // mAsset is null when the asset is not stored, and the view is handed that
                    // null.
                    mAsset = asset.d();
                    activity.setAsset(mAsset);
                },
                (activity, throwable) -> Timber.e(throwable, "Error loading asset %s", mAssetId));

        restartableLatestCache(REQUEST_CURSOR,
                () -> {
                    final String folderId = mFolderId;
                    final String assetId = mAssetId;
                    return wrapSingle(Single.fromCallable(() -> {
                        // Kept so a cursor that was loaded but never delivered can be closed
                        // later.
                        mPendingCursor = mContentManager.query(HpyUriProvider.getInspectionsUri(folderId, assetId),
                                null, null, null, HPYContract.Inspection.SORT_DATE + " DESC");
                        return mPendingCursor;
                    }));
                },
                (activity, cursor) -> {
                    // Kept even when closed, so requestCursor can tell whether the pending cursor
                    // was delivered.
                    mCursor = cursor;
                    // A cursor closed while it was cached (the view closes its cursors with itself)
                    // is loaded again.
                    if (cursor.isClosed()) {
                        requestCursor();
                    } else {
                        activity.setCursor(cursor);
                    }
                },
                (activity, throwable) -> Timber.e(throwable, "Error loading the inspections of asset %s", mAssetId));
    }

    /**
     * Loads the asset of the current folder and its inspections; the view gets them through
     * setAsset and setCursor.
     */
    public void requestAsset(String assetId) {
        // Only an actual change of asset drops the observers. The load started below registers new
        // ones.
        if (mAssetId != null && !mAssetId.equals(assetId)) {
            // The observers watch the previous asset.
            removeContentObservers();
        }
        mAssetId = assetId;
        start(REQUEST_ASSET);
        requestCursor();
    }

    /**
     * Reloads the inspections of the asset.
     */
    public void requestCursor() {
        // Closes a loaded cursor that the view never got, so superseded queries are released.
        if (mPendingCursor != null && mCursor != null && mCursor != mPendingCursor) {
            mPendingCursor.close();
        }
        start(REQUEST_CURSOR);
    }

    /**
     * Pulls the asset's inspections from the server.
     */
    public void requestAssetSync() {
        // Expects a folder and an asset to have been requested already.
        SyncHelper.forceSync(mAccount, HpyUriProvider.getInspectionsUri(mFolderId, mAssetId).toString());
    }

    public String getAssetId() {
        return mAssetId;
    }

    public Asset getAsset() {
        return mAsset;
    }

    void addContentObservers() {
        // Does nothing until both ids are known, or while observers are already registered.
        if (mFolderId != null && mAssetId != null && mAssetObserver == null) {
            // Several changes within 500 ms make one reload. A sync writing 20 rows in quick
            // succession reloads once, 500 ms after its last write.
            mAssetObserver = new ObservableContentObserver(null);
            mInspectionsObserver = new ObservableContentObserver(null);
            // Changes of the asset (and the inspections under it) and of the folder's inspections,
            // where the sync writes them, are debounced into one reload.
            mDisposable = mAssetObserver.getObservable()
                    .mergeWith(mInspectionsObserver.getObservable())
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Uri uri) -> {
                        // observeOn is needed because debounce emits on RxJava's computation
                        // scheduler, and the restartables must be started on the main thread.
                        start(REQUEST_ASSET);
                        requestCursor();
                    });
            // Descendants are included, so inspections stored under the asset URI also trigger a
            // reload.
            mContentManager.registerContentObserver(HpyUriProvider.getAssetUri(mFolderId, mAssetId), true, mAssetObserver);
            mContentManager.registerContentObserver(HpyUriProvider.getInspectionsUri(mFolderId), true, mInspectionsObserver);
        }
    }

    @Override
    public void requestFolder(String folderId) {
        // The observers watch the old folder's URIs; the next asset load registers new ones.
        removeContentObservers();
        super.requestFolder(folderId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeContentObservers();
        // The delivered cursor belongs to the view, which closes it. Only a cursor the view never
        // received is closed here.
        if (mPendingCursor != null && mPendingCursor != mCursor) {
            mPendingCursor.close();
        }
    }

    private void removeContentObservers() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
        if (mAssetObserver != null) {
            mContentManager.unregisterContentObserver(mAssetObserver);
            mAssetObserver = null;
        }
        if (mInspectionsObserver != null) {
            mContentManager.unregisterContentObserver(mInspectionsObserver);
            mInspectionsObserver = null;
        }
    }
}
