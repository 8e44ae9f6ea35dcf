/*
 * Loads the current user's pending remote operations for a sync dialog, split into file uploads
 * and all other operations, and lets the dialog retry or reset them. reloadPresenter must be
 * called first: it reads the user id from the account and starts the query registered in onCreate.
 * Each run of that query makes sure a change listener is registered, and the listener calls
 * reloadPresenter again, so the lists reload whenever operations change. Results reach the dialog
 * as a SyncEntitiesHolder.
 */
package com.caldedor.mildred.ui.controller;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;

import com.fernandocejas.arrow.checks.Preconditions;
import com.caldedor.core.model.network.RemoteOperation;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.ContentManagerImpl.RemoteOperationChangeListener;
import com.caldedor.mildred.sync.SyncHelper;
import com.caldedor.mildred.ui.dialog.PendingSyncDialogFragment;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PendingSyncPresenter extends ContentPresenter<PendingSyncDialogFragment> {

	/**
	 * Id that links the query registered in onCreate to the start calls in reloadPresenter.
	 */
	private final static int REQUEST_CURSOR = 400;

	/**
	 * Latest result of the query, replaced on every delivery.
	 */
	SyncEntitiesHolder mHolder;

	/* package */ String mUserId;

	@Inject
	/* package */ AccountManager mAccountManager;

	/* package */ Account mAccount;
	private RemoteOperationChangeListener mRemoteOperationChangeListener;

	/**
	 * Holds the lists exactly as passed in; they are stored, not copied.
	 */
	public static class SyncEntitiesHolder {
		private final List<RemoteOperation> mRemoteOperations;
		private final List<RemoteOperation> mFileUploads;

		public SyncEntitiesHolder(List<RemoteOperation> remoteOperations, List<RemoteOperation> fileUploads) {
			mRemoteOperations = remoteOperations;
			mFileUploads = fileUploads;
		}

		public List<RemoteOperation> getFileUploads() {
			return mFileUploads;
		}

		public List<RemoteOperation> getRemoteOperations() {
			return mRemoteOperations;
		}

		/**
		 * Sums both list sizes, so 3 other operations and 2 uploads give 5; a null list throws
		 * when this is called.
		 */
		public int getTotal() {
			return mFileUploads.size() + mRemoteOperations.size();
		}
	}

	@Override protected void onCreate(Bundle savedState) {
		// Fields are injected before the base onCreate runs, so mContentManager is set before any
		// query can use it.
		HIApplication.getInjector().inject(this);
		super.onCreate(savedState);

		restartableLatestCache(REQUEST_CURSOR,
				() -> {
					verifyContentObserverRegistered();
					return Single.fromCallable(() -> {
						// Both queries read this one value, so the two lists always belong to the
						// same user.
						String userId = mUserId;
						// operations of type 8 are file uploads, kept apart from the other remote operations
						List<RemoteOperation> remoteOperations = mContentManager.queryRemoteOperationsList(
								"type!=? AND user_id=?",
								new String[]{Integer.toString(8), userId});
						// Same selection as above with = in place of !=, so each of the user's
						// operations lands in exactly one of the two lists.
						List<RemoteOperation> fileUploads = mContentManager.queryRemoteOperationsList(
								"type=? AND user_id=?",
								new String[]{Integer.toString(8), userId});
						return new SyncEntitiesHolder(remoteOperations, fileUploads);
					}).toObservable()
							.observeOn(AndroidSchedulers.mainThread())
							.subscribeOn(Schedulers.io());
				},
				(response, holder) -> {
					mHolder = holder;
					response.setHolder(mHolder);
				},
				(response, throwable) -> {
					// The error is logged, then rethrown unchecked.
					Timber.d(throwable, "Unable to restart sync presenter. Capturing this so we can work out what to do here if required");
					throw new RuntimeException(throwable);
				});
	}

	public void reloadPresenter(Account account) {
		mAccount = account;
		// The user id comes from the account's user data under the key "user_id".
		mUserId = mAccountManager.getUserData(account, "user_id");
		Preconditions.a(mUserId);
		start(REQUEST_CURSOR);
	}

	/* package */ void verifyContentObserverRegistered() {
		// The query factory runs on every reload, so this null check keeps the listener from being
		// added more than once.
		if (mRemoteOperationChangeListener == null) {
			mRemoteOperationChangeListener = () -> reloadPresenter(mAccount);
			mContentManager.addRemoteOperationChangeListener(mRemoteOperationChangeListener);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mContentManager.removeRemoteOperationChangeListener(mRemoteOperationChangeListener);
	}

	public void resetAllRemoteOperations() {
		mContentManager.resetAllRemoteOperations();
	}

	public void retryRemoteOperation(RemoteOperation operation) {
		mContentManager.retryRemoteOperation(operation);
		// Uses the account stored by reloadPresenter, which is null until reloadPresenter has been
		// called.
		SyncHelper.requestLocalSync(mAccount);
	}

	public void retryRemoteFileOperation() {
		// This selection has no user_id clause, so it retries type 8 operations for every user.
		mContentManager.retryRemoteOperations(
				"type=?",
				new String[]{Integer.toString(8)}
		);
		SyncHelper.requestLocalSync(mAccount);
	}

}
