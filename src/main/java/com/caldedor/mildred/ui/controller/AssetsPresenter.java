/*
 * Loads the asset list and the asset-create permission for AssetsActivity through two restartable
 * requests registered in onCreate. requestCursor stores the filter and sort, closes an unused
 * earlier cursor, then starts both requests. The cursor request also registers a content observer
 * on the folder's assets URI, and debounced changes from it call requestCursor again. The
 * permission request freezes an authorization context through the base class, then evaluates
 * manage:asset.create on a path under the current business and folder; the answer is cached for
 * hasCreatePermission. onDestroy drops the observer and closes the pending cursor.
 */
package com.caldedor.mildred.ui.controller;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.model.Folder;
import com.caldedor.core.permission.Permission;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactService;
import com.caldedor.mildred.ui.AssetsActivity;
import com.caldedor.mildred.ui.util.ObservableContentObserver;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Controller to load cursor and permissions for {@link com.caldedor.mildred.ui.AssetsActivity}
 */
public class AssetsPresenter extends BaseActivityPresenter<AssetsPresenter, AssetsActivity> {

    /**
     * Request ids used with restartableLatestCache and start; they are distinct from GET_FOLDER
     * (0), which the base class registers.
     */
    private static final int REQUEST_CURSOR = 100;
    private static final int REQUEST_PERMISSIONS = 101;

    /**
     * These hold the last values passed to requestCursor and survive recreation, so the
     * observer-driven reload and the closed-cursor retry rerun the same query.
     */
    @State String mFilter;
    @State String mSort;
    @State String mSortOrder;

    @Override protected void onCreate(Bundle savedState) {
        // Injection runs before super.onCreate so the injected fields are in place before any
        // request is registered or restarted.
        HIApplication.getInjector().inject(this);
        super.onCreate(savedState);

        restartableLatestCache(REQUEST_PERMISSIONS, () -> {
            // Fields are copied into locals when the request starts, so the async work sees one
            // folder and business even if requestFolder changes them meanwhile.
            String folderId = mFolderId;
            String businessId = mBusinessId;

            if (folderId == null) {
                Timber.e("No folder to load permissions from");
                // An empty Observable completes without reaching the success or error handler, so
                // mGrantedPermissions keeps its prior value, which is empty by default.
                return Observable.empty();
            }

            if(mAuthToken == null) {
                Timber.e("No auth token, deny everything");
                return Observable.empty();
            }

            Single<Permission.PermissionResult> permissionResultSingle = getFrozenAuthorizationContext()
                    .flatMap(authContextId -> {
                        // The third argument is a fixed placeholder string rather than a real
                        // asset id.
                        String pathToEvaluate = mPermissionsService.getAssetPath(businessId, folderId, "${newIdentifier}");
                        return mPermissionsService.evaluate(authContextId, pathToEvaluate, new String[]{"manage:asset.create"}, null).map(result -> {
                            Permission.PermissionResult permissionResult = new Permission.PermissionResult();
                            permissionResult.authContextId = authContextId;
                            // A true evaluation maps to a one-element set and false maps to the
                            // empty set, so hasCreatePermission then returns false.
                            permissionResult.permissions = result ? Collections.singleton("manage:asset.create") : Collections.emptySet();
                            return permissionResult;
                        });
                    });

            return wrapSingle(permissionResultSingle);
        }, (assetsActivity, permissionResult) -> {
            // The context id is kept so it is passed back into getFrozenAuthorizationContext on
            // later calls.
            mAuthContextId = permissionResult.authContextId;
            mGrantedPermissions = permissionResult.permissions;
            assetsActivity.onPermissionsUpdated();
        }, (assetsActivity, throwable) -> {
            Timber.d(throwable, "Error freezing or evaluating permissions");
            // Errors are checked most specific first: an incompatible-policy error asks for an app
            // update, a ReactException passes its code, and anything else shows a generic error.
            if (PermissionsService.isIncompatiblePolicyError(throwable)) {
                assetsActivity.showUpdateAppError();
            } else if (throwable instanceof ReactService.ReactException) {
                ReactService.ReactException reactException = (ReactService.ReactException) throwable;
                assetsActivity.showPermissionError(reactException.getCode());
            } else {
                assetsActivity.showPermissionError();
            }
        });

        restartableLatestCache(REQUEST_CURSOR, () -> {
            // The observer is added only when a folder id is known and none is registered yet, so
            // repeated reloads do not stack observers.
            addContentObserver();
            String filter = mFilter;
            String folderId = mFolderId;
            Folder folder = mFolder;
            String sort = mSort;
            String sortOrder = mSortOrder;

            Single<Cursor> single = Single.fromCallable(() -> {
                Cursor c = null;
                if (folderId != null && folder != null) {
                    Uri uri = HpyUriProvider.getAssetsUri(folderId);
                    String[] selectionArgs = null;
                    String selection = null;
                    if (!TextUtils.isEmpty(filter)) {
                        selection = "filter=?";
                        selectionArgs = new String[] { filter };
                    }
                    String order = null;
                    // Example: with sort "sort_unit" and sortOrder "ASC", a multi_family folder
                    // orders by "sort_unit ASC" and any other industry by "sort_street ASC". When
                    // Strings.c(sort) is true, the defaults are sort_unit and sort_street
                    // respectively.
                    if ("multi_family".equals(folder.getIndustry())) {
                        order = Strings.c(sort) ? "sort_unit" : sort;
                    } else {
                        order = (Strings.c(sort) || "sort_unit".equals(sort)) ? "sort_street" : sort;
                    }
                    order += " " + sortOrder;
                    // The result is also kept in mPendingCursor so requestCursor or onDestroy can
                    // close it if it never reaches the view.
                    mPendingCursor = mContentManager.query(uri, null, selection, selectionArgs, order);
                    c = mPendingCursor;
                }
                return c;
            });

            return wrapSingle(single);
        }, (assetsActivity, cursor) -> {
            mCursor = cursor;
            // A cursor already closed on arrival is not handed to the view; the query is rerun
            // with the current filter and sort instead.
            if (mCursor == null || !mCursor.isClosed()) {
                assetsActivity.setCursor(mCursor);
            } else {
                // It was closed while we were loading it.
                requestCursor(mFilter, mSort, mSortOrder);
            }
        });
    }

    /**
     * mCursor is the cursor last delivered, while mPendingCursor is the newest query result; the
     * two differ while a reload is in flight.
     */
    Cursor mCursor;
    Cursor mPendingCursor;
    /**
     * Starts empty so hasCreatePermission is false until the permission request succeeds.
     */
    Set<String> mGrantedPermissions = java.util.Collections.emptySet();
    private ObservableContentObserver mContentObserver;

    private Disposable mDisposable;

    void addContentObserver() {
        if (mFolderId != null && mContentObserver == null) {
            mContentObserver = new ObservableContentObserver(null);
            // Bursts collapse into one reload: three notifications 100 ms apart give a single
            // requestCursor call 500 ms after the last. The reload is delivered on the main
            // thread, where requestCursor changes presenter state.
            mDisposable = mContentObserver.getObservable().debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Uri>) uri -> requestCursor(mFilter, mSort, mSortOrder));
            // Passing true also matches descendant URIs, so a change under the folder's assets URI
            // triggers a reload too.
            mContentManager.registerContentObserver(HpyUriProvider.getAssetsUri(mFolderId), true, mContentObserver);
        }
    }

    @Override
    public void requestFolder(String folderId) {
        // The old observer is bound to the previous folder's URI; removing it lets the next cursor
        // load register one for the new folder.
        removeContentObserver();
        super.requestFolder(folderId);
    }

    public void requestCursor(String filter, String sort, String sortOrder) {
        mFilter = filter;
        mSort = sort;
        mSortOrder = sortOrder;
        // The previous result is closed only when a different cursor is on screen, so the
        // displayed cursor is not closed here.
        if (mPendingCursor != null && mCursor != null && mCursor != mPendingCursor) {
            // Close any cursor that hasn't been used before we reload it.
            mPendingCursor.close();
        }
        // Both requests restart on every call, so a filter or sort change also re-evaluates the
        // create permission.
        start(REQUEST_CURSOR);
        start(REQUEST_PERMISSIONS);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        removeContentObserver();
        // Closes the newest query result; when it is the same object as mCursor, this also closes
        // the displayed cursor.
        if (mPendingCursor != null) {
            mPendingCursor.close();
        }
    }

    private void removeContentObserver() {
        // Disposing first stops any pending debounced reload before the observer is unregistered.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mContentObserver != null) {
            mContentManager.unregisterContentObserver(mContentObserver);
            mContentObserver = null;
        }
    }

    public boolean hasCreatePermission() {
        return mGrantedPermissions.contains("manage:asset.create");
    }
}
