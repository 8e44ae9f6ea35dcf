/*
 * Syncs Asset entities for one folder, either a single asset or the whole folder, depending on
 * mAssetId. Instances come only from the Builder, which passes each value through Preconditions.a.
 * The same mAssetId.b() branch picks both the network call in getRemoteEntities and the local URI
 * in getLocalUri, so the local query covers the same scope as the remote fetch.
 */
package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.model.Asset;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;

import java.util.List;

public class AssetSync extends AbstractEntitySyncOperator<Asset> {
  /**
   * Each setter passes its argument through Preconditions.a and returns the builder so calls can
   * be chained.
   */
  public static class Builder {
    Builder() {
    }

    public Builder setContentManager(ContentManagerImpl contentManager) {
      mContentManager = Preconditions.a(contentManager);
      return this;
    }

    public Builder setAccount(Account account) {
      mAccount = Preconditions.a(account);
      return this;
    }

    public Builder setSyncEventExtras(Optional<Bundle> extras) {
      mSyncEventExtras = com.fernandocejas.arrow.checks.Preconditions.a(extras);
      return this;
    }

    public Builder setNetwork(Network network) {
      mNetwork = Preconditions.a(network);
      return this;
    }

    public Builder setAuthToken(String authToken) {
      mAuthToken = Preconditions.a(authToken);
      return this;
    }

    public Builder setAssetId(Optional<String> assetId) {
      mAssetId = Preconditions.a(assetId);
      return this;
    }

    public Builder setFolderId(String folderId) {
      mFolderId = Preconditions.a(folderId);
      return this;
    }

    /**
     * Every field except mFolderId is passed through Preconditions.a again here, which covers
     * fields whose setter was never called; mFolderId is not checked again.
     */
    public AssetSync build() {
      Preconditions.a(mNetwork);
      Preconditions.a(mContentManager);
      Preconditions.a(mSyncEventExtras);
      Preconditions.a(mAuthToken);
      Preconditions.a(mAccount);
      Preconditions.a(mAssetId);
      return new AssetSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken,
                           mAssetId, mFolderId);

    }

    private ContentManagerImpl mContentManager;
    private Optional<Bundle> mSyncEventExtras;
    private Network mNetwork;
    private String mAuthToken;
    private Optional<String> mAssetId;
    private String mFolderId;
    private Account mAccount;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Request & return the assets and their meta from the server.
   */
  @Override
  protected Pair<Optional<Meta>, List<Asset>> getRemoteEntities() {
    SyncResponse response;
    // Either path blocks the calling thread until the network result arrives. singleOrError fails
    // if the stream does not emit exactly one item, and blockingGet rethrows the failure. A
    // checked exception comes out wrapped in a RuntimeException, which is the shape synchronise
    // unwraps by cause.
    if (mAssetId.b()) {
      response = mNetwork.getAsset(mAuthToken, mFolderId, mAssetId.c()).singleOrError().blockingGet();
    } else {
      response = mNetwork.getAssetsForFolder(mAuthToken, mFolderId, false).singleOrError().blockingGet();
    }
    // Whether this meta reports isIndex decides if doMerge may delete local assets missing from
    // the list.
    return new Pair<>(Optional.b(response.getMeta(Asset.class)), response.getAssets());
  }

  @Override
  protected Uri getLocalUri() {
    // Must follow the same branch as getRemoteEntities; a wider local URI on a complete response
    // would delete rows outside the fetched scope.
    if (mAssetId.b()) {
      return HpyUriProvider.getAssetUri(mFolderId, mAssetId.c());
    } else {
      return HpyUriProvider.getAssetsUri(mFolderId);
    }
  }

  @Override
  public Optional<Bundle> getSyncEventExtras() {
    return mSyncEventExtras;
  }


  /**
   * Package-private, so callers outside this package go through builder(); Asset.class fixes the
   * type for every query and event.
   */
  AssetSync(ContentManagerImpl contentManager, Account account, Optional<Bundle> syncEventExtras,
            Network network, String authToken, Optional<String> assetId, String folderId) {
    super(contentManager, Asset.class, account);
    mSyncEventExtras = syncEventExtras;
    mNetwork = network;
    mAuthToken = authToken;
    mAssetId = assetId;
    mFolderId = folderId;
  }


  private Optional<Bundle> mSyncEventExtras;
  private Network mNetwork;
  private String mAuthToken;
  private Optional<String> mAssetId;
  private String mFolderId;
}
