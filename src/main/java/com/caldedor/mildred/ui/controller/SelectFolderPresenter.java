package com.caldedor.mildred.ui.controller;

import android.database.Cursor;
import android.os.Bundle;

import com.caldedor.core.model.contract.HPYContract;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.dialog.SelectFolderDialogFragment;

import icepick.State;

import io.reactivex.Single;

import timber.log.Timber;

/**
 * Loads the folders of a user, sorted by name, for the folder picker.
 */
public class SelectFolderPresenter extends ContentPresenter<SelectFolderDialogFragment> {

    /**
     * Id of the restartable request; requestCursor restarts it under this id.
     */
    private static final int REQUEST_CURSOR = 500;

    /** Kept across recreation so a restarted request loads the same user's folders. */
    @State String mUserId;

    /**
     * mCursor is the cursor last handed to the fragment. mPendingCursor is the one last loaded.
     * Each closes the other only when the two differ, so the cursor on screen is never closed
     * here.
     */
    Cursor mCursor;
    Cursor mPendingCursor;

    @Override
    protected void onCreate(Bundle savedState) {
        // Injection runs before super.onCreate, so a restored request finds the content manager set.
        HIApplication.getInjector().inject(this);
        super.onCreate(savedState);

        restartableLatestCache(REQUEST_CURSOR,
                () -> {
                    // The id is read when the request starts, so a later requestCursor call does
                    // not change the query already built.
                    final String userId = mUserId;
                    // The folders query joins the user's folder list when the selection names a user.
                    return wrapSingle(Single.fromCallable(() -> {
                        mPendingCursor = mContentManager.query(HpyUriProvider.getFoldersUri(), null,
                                HPYContract.Folder.USER_ID + " = ?", new String[]{userId},
                                HPYContract.Folder.NAME + " ASC");
                        return mPendingCursor;
                    }));
                },
                (fragment, cursor) -> {
                    // The fragment closes its cursor with its view, so a cursor cached from before
                    // a recreation is closed by now and is loaded again.
                    if (cursor.isClosed()) {
                        // Loads the same user's folders again instead of showing a closed cursor.
                        requestCursor(mUserId);
                        return;
                    }
                    Cursor previous = mCursor;
                    mCursor = cursor;
                    fragment.setCursor(cursor);
                    // The adapter has swapped the previous cursor out, so nothing reads it any more.
                    if (previous != null && previous != cursor && !previous.isClosed()) {
                        previous.close();
                    }
                },
                (fragment, throwable) -> Timber.e(throwable, "Error loading the folders of user %s", mUserId));
    }

    public void requestCursor(String userId) {
        mUserId = userId;
        // A cursor that was loaded but never handed to the fragment is closed before it is replaced.
        if (mPendingCursor != null && mPendingCursor != mCursor && !mPendingCursor.isClosed()) {
            mPendingCursor.close();
        }
        // Restarting replaces any request still running, so only the latest user's folders reach
        // the fragment.
        start(REQUEST_CURSOR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor the fragment holds is closed by the fragment. Only a loaded cursor it never
        // received is closed here.
        if (mPendingCursor != null && mPendingCursor != mCursor && !mPendingCursor.isClosed()) {
            mPendingCursor.close();
        }
    }
}
