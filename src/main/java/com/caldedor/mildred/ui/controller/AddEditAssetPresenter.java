/*
 * Loads one asset for the add/edit dialog and creates or saves assets through the injected content
 * manager. requestAsset records the ids and starts a restartable load, whose latest result is
 * cached and delivered to the dialog's setAsset. The ids are kept in saved state, so after
 * recreation the load can run again with the same values.
 */
package com.caldedor.mildred.ui.controller;

import android.os.Bundle;

import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.model.Asset;
import com.caldedor.mildred.HIApplication;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.ui.dialog.AddEditAssetDialogFragment;

import icepick.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddEditAssetPresenter extends ContentPresenter<AddEditAssetDialogFragment> {

	private static final int GET_ASSET = 0;

	@State String mAssetId;
	@State String mFolderId;

	@Override
	protected void onCreate(Bundle savedState) {
		HIApplication.getInjector().inject(this);
		super.onCreate(savedState);

		restartableLatestCache(GET_ASSET,
				() -> {
					// Copied when the observable is built, so the io-thread query uses the ids of
					// that start even if the fields change later.
					String assetId = mAssetId;
					String folderId = mFolderId;
					return Single.fromCallable(() -> assetId != null ?
							mContentManager.single(HpyUriProvider.getAssetUri(folderId, assetId), Asset.class, true) :
							null)
							.toObservable()
							.observeOn(AndroidSchedulers.mainThread())
							.subscribeOn(Schedulers.io());
				},
				AddEditAssetDialogFragment::setAsset
		);


	}

	public void requestAsset(String folderId, String assetId) {
		mFolderId = folderId;
		mAssetId = assetId;
		start(GET_ASSET);
	}

	public Single<Optional> onAssetChanged(Asset asset) {
		return mContentManager.save(asset)
				.observeOn(AndroidSchedulers.mainThread());
	}

	public Asset newAsset(String title, String inputType) {
		Asset model = mContentManager.newInstance(Asset.class);
		// The title doubles as the id, and the folder is whatever requestAsset or setFolderId set
		// last.
		model.setId(title);
		model.setFolderId(mFolderId);
		model.setType(inputType);
		return model;
	}


	public void setFolderId(String folderId) {
		mFolderId = folderId;
	}
}
