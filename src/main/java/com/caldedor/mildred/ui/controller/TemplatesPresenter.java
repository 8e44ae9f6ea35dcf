/*
 * Presents a folder's templates by running two restartable requests. One queries a template cursor
 * sorted by the saved sort column and order. The other evaluates the inspect:template.access
 * permission for every template id in the folder under a frozen authorization context.
 * requestCursor starts both requests together and closes a superseded pending cursor. A content
 * observer on the folder's templates URI calls requestCursor again once changes settle for 500 ms,
 * and it is removed when the folder changes or the presenter is destroyed.
 */
package com.caldedor.mildred.ui.controller;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.caldedor.core.permission.Permission;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.rn.PermissionsService;
import com.caldedor.mildred.rn.ReactService;
import com.caldedor.mildred.ui.TemplatesActivity;
import com.caldedor.mildred.ui.util.ObservableContentObserver;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class TemplatesPresenter extends BaseActivityPresenter<TemplatesPresenter, TemplatesActivity>
{
    /**
     * Ids passed to restartableLatestCache and start that name the two requests.
     */
    private static final int REQUEST_CURSOR = 400;
    private static final int REQUEST_PERMISSIONS = 401;
    @State String mSort;
    @State String mSortOrder;
    /**
     * Starts empty so that lookups before the first permission result find no grants instead of
     * null.
     */
    Map<String, Set<String>> mGrantedTemplatePermissions = Collections.emptyMap();
    Cursor mCursor;
    /**
     * Cursor most recently produced by the query callable, possibly not yet delivered;
     * requestCursor and onDestroy close it.
     */
    Cursor mPendingCursor;
    private Disposable mDisposable;
    private ObservableContentObserver mContentObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Injection runs before super.onCreate so injected fields are already set when the base
        // presenter's onCreate runs.
        HIApplication.getInjector().inject(this);
        super.onCreate(savedInstanceState);
        restartableLatestCache(REQUEST_PERMISSIONS, () ->
        {
            // Fields are copied to locals when the request starts, so later changes do not affect
            // a running evaluation.
            final String folderId = mFolderId;
            final String businessId = mBusinessId;
            // Without a folder the request emits nothing, and neither the delivery nor the error
            // callback runs.
            if (folderId == null) { return Observable.empty(); }

            return wrapSingle(getFrozenAuthorizationContext()
                    .flatMap(authContext -> {
                        TemplatesPermissionResult result = new TemplatesPermissionResult();
                        result.authContextId = authContext;
                        // Only the hi_id column is read; the ids become the evaluated resources,
                        // so a folder with 3 templates yields a 3-element array.
                        Cursor c = mContentManager.query(HpyUriProvider.getTemplatesUri(folderId), new String[] { "hi_id" }, null, null, null);
                        // A null cursor falls through to an empty permission map.
                        if (c != null) {
                            int i = 0;
                            String[] resources = new String[c.getCount()];
                            while (c.moveToNext()) { resources[i++] = c.getString(0); }
                            c.close();

                            // Evaluates the one permission for every template id relative to the
                            // folder's templates path plus a trailing slash, then stores the
                            // resulting map on the shared result object.
                            return mPermissionsService.evaluateAllForPath(authContext,
                                    mPermissionsService.getTemplatesPath(businessId, folderId) + "/",
                                    resources,
                                    new String[]{"inspect:template.access"},
                                    null)
                                    .map(new Permission.ToPermissionMap())
                                    .map(map -> { result.templatePermissions = map; return result; });

                        }

                        result.templatePermissions = Collections.emptyMap();
                        return Single.just(result);
                    }));
        }, (activity, permissions) -> {
            // The context id and grants are stored before the activity is notified, so it reads
            // the new values.
            mAuthContextId = permissions.authContextId;
            mGrantedTemplatePermissions = permissions.templatePermissions;
            activity.onPermissionsUpdated();
        }, (activity, throwable) -> {
            Timber.d(throwable, "Error freezing or evaluating permissions");
            // Errors are checked in order: an incompatible policy asks for an app update, a React
            // error shows its code, and anything else shows a generic permission error.
            if (PermissionsService.isIncompatiblePolicyError(throwable)) {
                activity.showUpdateAppError();
            } else if (throwable instanceof ReactService.ReactException) {
                activity.showPermissionError(((ReactService.ReactException) throwable).getCode());
            } else {
                activity.showPermissionError();
            }
        });

        restartableLatestCache(REQUEST_CURSOR, () ->
        {
            // Runs on every restart of the cursor request, but addContentObserver registers only
            // when no observer exists yet.
            addContentObserver();
            final String folderId = mFolderId;
            final String sort = mSort;
            final String sortOrder = mSortOrder;
            return wrapSingle(Single.fromCallable(() -> {
                if (folderId != null) {
                    Uri uri = HpyUriProvider.getTemplatesUri(folderId);
                    // An empty or null sort defaults to sort_name, so sort null with order DESC
                    // gives "sort_name DESC"; the order is appended as it is.
                    String sortParam = (TextUtils.isEmpty(sort) ? "sort_name" : sort) + " " + sortOrder;
                    // The result is kept in mPendingCursor so requestCursor and onDestroy can
                    // close it.
                    mPendingCursor = mContentManager.query(uri, null, null, null, sortParam);
                    return mPendingCursor;
                }
                return null;
            }));
        }, (activity, cursor) ->
        {
            mCursor = cursor;
            // The delivered cursor was closed in the meantime, so query again
            if (mCursor != null && mCursor.isClosed()) { requestCursor(mSort, mSortOrder);  }
            else { activity.setCursor(mCursor); }
        });
    }

    public void requestCursor(String sort, String sortOrder)
    {
        mSort = sort;
        mSortOrder = sortOrder;
        // The pending cursor is closed only when it differs from the delivered one, so the cursor
        // the activity shows stays open.
        if (mPendingCursor != null && mCursor != null && mCursor != mPendingCursor) { mPendingCursor.close(); }
        start(REQUEST_CURSOR);
        start(REQUEST_PERMISSIONS);
    }

    @Override
    public void requestFolder(String folderId)
    {
        // The observer watches the old folder's URI, so it is removed first; addContentObserver
        // registers a new one the next time the cursor request runs.
        removeContentObserver();
        super.requestFolder(folderId);
    }

    void addContentObserver() {
        if (mFolderId != null && mContentObserver == null) {
            mContentObserver = new ObservableContentObserver(null);
            // Bursts of change notifications are debounced to 500 ms and the requery runs on the
            // main thread, so ten changes within 200 ms cause a single requestCursor.
            mDisposable = mContentObserver.getObservable()
                    .debounce(500L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Uri>) uri -> { requestCursor(mSort, mSortOrder); });
            // Passing true also reports changes to descendant URIs of the templates URI.
            mContentManager.registerContentObserver(HpyUriProvider.getTemplatesUri(mFolderId), true, mContentObserver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeContentObserver();
        if (mPendingCursor != null) { mPendingCursor.close(); }
    }

    private void removeContentObserver()
    {
        // Disposing stops debounced requeries that are still pending from firing after removal.
        if (mDisposable != null) { mDisposable.dispose(); }
        if (mContentObserver != null) {
            mContentManager.unregisterContentObserver(mContentObserver);
            // Clearing the field lets addContentObserver register a new observer later.
            mContentObserver = null;
        }
    }
}
