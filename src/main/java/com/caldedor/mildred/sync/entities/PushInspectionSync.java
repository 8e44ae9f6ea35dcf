/*
 * Applies the server's push-inspection payload by splitting it into asset, inspection and template
 * lists and handing each list to the matching sync operator's doMerge. synchronise fetches
 * getInspectionData once and merges the three lists in that order, each only when it holds exactly
 * one entity, with the child operator scoped to that entity's id. getRemoteEntities makes the same
 * request but keeps only the inspections. Unlike FolderSync, no start, finish or error events are
 * sent here, and failures from the request or the merges propagate as exceptions.
 */
package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.model.Asset;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Template;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;

import java.util.List;

import timber.log.Timber;

public class PushInspectionSync extends AbstractEntitySyncOperator<Inspection>
{
	private Optional<Bundle> mSyncEventExtras;
	private Network mNetwork;
	private String mAuthToken;
	private String mAssetId;
	private String mFolderId;
	private String mInspectionId;
	private ContentManagerImpl mContentManager;
	private Account mAccount;

	PushInspectionSync(ContentManagerImpl contentManager, Account account, Optional<Bundle> syncEventExtras, Network network, String authToken, String assetId,
			String folderId, String inspectionId)
	{
		super(contentManager, Inspection.class, account);
		mContentManager = contentManager;
		mAccount = account;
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
		SyncResponse syncResponse = mNetwork.getInspectionData(mAuthToken).singleOrError().blockingGet();
		return new Pair<>(Optional.b(syncResponse.getMeta(Inspection.class)), syncResponse.getInspections());
	}

	/**
	 * Both ids empty maps to the folder's templates URI, and an inspection id alone maps to that
	 * inspection. An asset id alone maps to the asset's inspections, and both ids set map to the
	 * three-part inspection URI.
	 */
	@Override
	protected Uri getLocalUri()
	{
		if(TextUtils.isEmpty(mAssetId) && TextUtils.isEmpty(mInspectionId))
		{
			return HpyUriProvider.getTemplatesUri(mFolderId);
		}
		else if(TextUtils.isEmpty(mAssetId))
		{
			return HpyUriProvider.getInspectionUri(mFolderId, mInspectionId);
		}
		// Pushing a new inspection for an asset
		else if(TextUtils.isEmpty(mInspectionId))
		{
			return HpyUriProvider.getInspectionsUri(mFolderId, mAssetId);
		}
		else //TODO: Is this disposable?
		{
			return HpyUriProvider.getInspectionUri(mFolderId, mAssetId, mInspectionId);
		}
	}

	/**
	 * Returns true whenever it completes. The wipeLocal argument is not read, and each doMerge
	 * call receives false instead.
	 */
	@Override public boolean synchronise(boolean wipeLocal) throws RemoteException, OperationApplicationException
	{
		SyncResponse syncResponse = mNetwork.getInspectionData(mAuthToken).singleOrError().blockingGet();
		// Do an asset sync
		if(syncResponse.getAssets().size() == 1)
		{
			Asset asset = syncResponse.getAssets().get(0);
			// The child shares this operator's content manager, account, token, network and
			// folder, gets Optional.e() as extras, and is scoped by the returned asset's id rather
			// than by mAssetId.
			AssetSync assetSync = AssetSync.builder().setContentManager(mContentManager).setAccount(mAccount).setAuthToken(mAuthToken).setNetwork(mNetwork)
					.setFolderId(mFolderId).setAssetId(Optional.b(asset.getId())).setSyncEventExtras(Optional.e()).build();
			assetSync.doMerge(new Pair<>(Optional.b(syncResponse.getMeta(Asset.class)), syncResponse.getAssets()), false);
		}
		else
		{
			Timber.e("Push inspect API returned multiple assets!");
		}
		// Do an inspection sync
		if(syncResponse.getInspections().size() == 1)
		{
			Inspection inspection = syncResponse.getInspections().get(0);
			// The asset id comes from the returned inspection rather than from mAssetId. As long
			// as the inspection id is non-empty, InspectionSync resolves its local URI to
			// getInspectionUri(mFolderId, inspection id) whether or not that asset id is empty.
			InspectionSync inspectionSync = InspectionSync.builder().setContentManager(mContentManager).setAccount(mAccount).setAuthToken(mAuthToken).setFolderId(mFolderId)
					.setNetwork(mNetwork).setInspectionId(Optional.b(inspection.getId())).setSyncEventExtras(Optional.e()).setAssetId(Optional.b(inspection.getAssetId())).build();
			inspectionSync.doMerge(new Pair<>(Optional.b(syncResponse.getMeta(Inspection.class)), syncResponse.getInspections()), false);
		}
		else
		{
			Timber.e("Push inspect API returned multiple inspections!");
		}
		// Do a template sync
		if(syncResponse.getTemplates().size() == 1)
		{
			Template template = syncResponse.getTemplates().get(0);
			// The template merge is scoped by the returned template's id within this operator's
			// folder.
			TemplateSync templateSync = TemplateSync.builder().setContentManager(mContentManager).setAccount(mAccount).setAuthToken(mAuthToken).setNetwork(mNetwork)
					.setTemplateId(Optional.b(template.getId())).setFolderId(mFolderId).setSyncEventExtras(Optional.e()).build();
			templateSync.doMerge(new Pair<>(Optional.b(syncResponse.getMeta(Template.class)), syncResponse.getTemplates()), false);
		}
		else
		{
			Timber.e("Push inspect API returned multiple templates!");
		}
		return true;
	}

	@Override
	public Optional<Bundle> getSyncEventExtras()
	{
		return mSyncEventExtras;
	}

	/**
	 * Holds the same inputs as InspectionSync.Builder; build turns the two Optional ids into the
	 * strings that getLocalUri tests for emptiness.
	 */
	public static class Builder
	{
		private ContentManagerImpl mContentManager;
		private Account mAccount;
		private Optional<Bundle> mSyncEventExtras;
		private String mFolderId;
		private Network mNetwork;
		private String mAuthToken;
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

		public PushInspectionSync build()
		{
			Preconditions.a(mNetwork);
			Preconditions.a(mContentManager);
			Preconditions.a(mSyncEventExtras);
			Preconditions.a(mAuthToken);
			Preconditions.a(mAccount);
			Preconditions.a(mAssetId);
			Preconditions.a(mInspectionId);
			Preconditions.a(mFolderId);
			return new PushInspectionSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mAssetId.d(), mFolderId, mInspectionId.d());
		}
	}

}
