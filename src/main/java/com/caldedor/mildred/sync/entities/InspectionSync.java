/*
 * Fetches inspections from the server at one of three scopes (a whole folder, one asset, or one
 * inspection) and points the base-class merge at the matching local URI. The scope depends only on
 * which of the asset and inspection ids is empty, where TextUtils.isEmpty counts both null and ""
 * as empty. getRemoteEntities and getLocalUri must agree on the scope so that the remote and local
 * sets cover the same rows. Builder collects the inputs and hands the constructor plain strings.
 */
package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.model.Inspection;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;

import java.util.List;

public class InspectionSync extends AbstractEntitySyncOperator<Inspection>
{
	private Optional<Bundle> mSyncEventExtras;
	private Network mNetwork;
	private String mAuthToken;
	private String mAssetId;
	private String mFolderId;
	private String mInspectionId;

	InspectionSync(ContentManagerImpl contentManager, Account account, Optional<Bundle> syncEventExtras, Network network, String authToken, String assetId, String folderId,
			String inspectionId)
	{
		super(contentManager, Inspection.class, account);
		mSyncEventExtras = syncEventExtras;
		mNetwork = network;
		mAuthToken = authToken;
		mAssetId = assetId;
		mFolderId = folderId;
		mInspectionId = inspectionId;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	@Override
	protected Pair<Optional<Meta>, List<Inspection>> getRemoteEntities()
	{
		// Both asset and inspection ids empty selects the folder, only the inspection id empty
		// selects the asset, and any non-empty inspection id selects that single inspection even
		// when an asset id is also set. Each branch blocks until the network returns one response,
		// and that response's Inspection meta goes into the pair.
		SyncResponse syncResponse;
		// Entire folder
		if(TextUtils.isEmpty(mAssetId) && TextUtils.isEmpty(mInspectionId))
		{
			syncResponse = mNetwork.getInspectionsForFolder(mAuthToken, mFolderId, true).singleOrError().blockingGet();
		}
		// Entire asset
		else if(TextUtils.isEmpty(mInspectionId))
		{
			syncResponse = mNetwork.getInspectionsForAsset(mAuthToken, mFolderId, mAssetId, false).singleOrError().blockingGet();
		}
		else
		{
			syncResponse = mNetwork.getInspection(mAuthToken, mFolderId, mInspectionId).singleOrError().blockingGet();
		}
		return new Pair<>(Optional.b(syncResponse.getMeta(Inspection.class)), syncResponse.getInspections());
	}

	/**
	 * An inspection id without an asset id maps to the single inspection. An asset id without an
	 * inspection id maps to that asset's inspections, and two empty ids map to the folder's
	 * inspections. With both ids set, control reaches the final return, which gives the same
	 * single-inspection URI and so matches the single-inspection fetch.
	 */
	@Override
	protected Uri getLocalUri()
	{
		// Refreshing single inspection
		if(TextUtils.isEmpty(mAssetId) && !TextUtils.isEmpty(mInspectionId))
		{
			return HpyUriProvider.getInspectionUri(mFolderId, mInspectionId);
		}
		else if(TextUtils.isEmpty(mInspectionId) && !TextUtils.isEmpty(mAssetId))
		{
			return HpyUriProvider.getInspectionsUri(mFolderId, mAssetId);
		}
		// Refreshing entire folder
		else if(TextUtils.isEmpty(mAssetId) && TextUtils.isEmpty(mInspectionId))
		{
			return HpyUriProvider.getInspectionsUri(mFolderId);
		}

		return HpyUriProvider.getInspectionUri(mFolderId, mInspectionId);
	}

	@Override
	public Optional<Bundle> getSyncEventExtras()
	{
		return mSyncEventExtras;
	}

	public static class Builder
	{
		private ContentManagerImpl mContentManager;
		private Account mAccount;
		private Optional<Bundle> mSyncEventExtras;
		private String mFolderId;
		private Network mNetwork;
		private String mAuthToken;
		/**
		 * The asset and inspection ids are held as Optionals and turned into strings in build;
		 * those strings decide the scope used by the fetch and the local URI.
		 */
		private Optional<String> mAssetId;
		private Optional<String> mInspectionId;

		Builder() {}

		public Builder setContentManager(ContentManagerImpl contentManager)
		{
			mContentManager = Preconditions.a(contentManager);
			return this;
		}

		public Builder setAccount(Account account)
		{
			mAccount = Preconditions.a(account);
			return this;
		}

		public Builder setSyncEventExtras(Optional<Bundle> syncEventExtras)
		{
			mSyncEventExtras = Preconditions.a(syncEventExtras);
			return this;
		}

		public Builder setNetwork(Network network)
		{
			mNetwork = Preconditions.a(network);
			return this;
		}

		public Builder setAuthToken(String authToken)
		{
			mAuthToken = Preconditions.a(authToken);
			return this;
		}

		public Builder setAssetId(Optional<String> assetId)
		{
			mAssetId = Preconditions.a(assetId);
			return this;
		}

		public Builder setFolderId(String folderId)
		{
			mFolderId = Preconditions.a(folderId);
			return this;
		}

		public Builder setInspectionId(Optional<String> inspectionId)
		{
			mInspectionId = Preconditions.a(inspectionId);
			return this;
		}

		public InspectionSync build()
		{
			Preconditions.a(mNetwork);
			Preconditions.a(mContentManager);
			Preconditions.a(mSyncEventExtras);
			Preconditions.a(mAuthToken);
			Preconditions.a(mAccount);
			Preconditions.a(mAssetId);
			Preconditions.a(mInspectionId);
			Preconditions.a(mFolderId);
			return new InspectionSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mAssetId.d(), mFolderId, mInspectionId.d());
		}
	}

}
