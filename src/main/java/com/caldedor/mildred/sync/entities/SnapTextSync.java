/*
 * Builds and runs a sync of the snap texts in one folder for one account. A caller fills a
 * Builder, whose setters pass each value through Preconditions.a before storing it, and build
 * hands the stored values to the package-private constructor. The superclass receives the content
 * manager, the SnapText class and the account. This subclass supplies only three things: the
 * remote list with its meta, the local URI for the same folder, and the sync event extras.
 * Fetching the remote list blocks the calling thread until the network call completes.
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
import com.caldedor.core.model.SnapText;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;

import java.util.List;

public class SnapTextSync extends AbstractEntitySyncOperator<SnapText>
{
    private Network mNetwork;
    private String mAuthToken;
    /**
     * Folder scope shared by the remote request and the local URI, so both sides of the sync cover
     * the same folder.
     */
    private String mFolderId;
    private Optional<Bundle> mSyncEventExtras;

    /**
     * Package-private, so code outside this package can create an instance only through builder()
     * and Builder.build.
     */
    SnapTextSync(final ContentManagerImpl contentManager,
                           final Account account,
                           final Optional<Bundle> syncEventExtras,
                           final Network network,
                           final String authToken,
                           final String folderId)
    {
        super(contentManager, SnapText.class, account);
        mSyncEventExtras = syncEventExtras;
        mNetwork = network;
        mAuthToken = authToken;
        mFolderId = folderId;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    @Override
    protected Pair<Optional<Meta>, List<SnapText>> getRemoteEntities()
    {
        // singleOrError fails the call unless the stream emits exactly one response. blockingGet
        // then waits on the calling thread and rethrows that failure, so an empty or multi-item
        // stream becomes an exception thrown from this method.
        SyncResponse syncResponse = mNetwork.getSnapTextsForFolder(mAuthToken, mFolderId).singleOrError().blockingGet();

        // The meta is looked up under SnapText.class, so it describes the same entity type as the
        // list it is paired with.
        return new Pair<>(Optional.b(syncResponse.getMeta(SnapText.class)), syncResponse.getSnapTexts());
    }

    @Override
    protected Uri getLocalUri()
    {
        return HpyUriProvider.getSnapTextsUri(mFolderId);
    }

    @Override
    public Optional<Bundle> getSyncEventExtras()
    {
        return mSyncEventExtras;
    }

    /**
     * Every setter returns this builder so calls can be chained, and each setter stores its value
     * only after passing it through Preconditions.a.
     */
    public static class Builder
    {
        private ContentManagerImpl mContentManager;
        private Account mAccount;
        private Optional<Bundle> mSyncEventExtras;
        private Network mNetwork;
        private String mAuthToken;
        private String mFolderId;

        /**
         * Package-private, so callers outside the package start from SnapTextSync.builder().
         */
        Builder()
        {
        }

        public Builder setContentManager(final ContentManagerImpl contentManager)
        {
            mContentManager = Preconditions.a(contentManager);
            return this;
        }

        public Builder setAccount(final Account account)
        {
            mAccount = Preconditions.a(account);
            return this;
        }

        public Builder setSyncEventExtras(final Optional<Bundle> syncEventExtras)
        {
            mSyncEventExtras = Preconditions.a(syncEventExtras);
            return this;
        }

        public Builder setNetwork(final Network network)
        {
            mNetwork = Preconditions.a(network);
            return this;
        }

        public Builder setAuthToken(final String authToken)
        {
            mAuthToken = Preconditions.a(authToken);
            return this;
        }

        public Builder setFolderId(final String folderId)
        {
            mFolderId = Preconditions.a(folderId);
            return this;
        }

        public SnapTextSync build()
        {
            Preconditions.a(mNetwork);
            Preconditions.a(mContentManager);
            Preconditions.a(mSyncEventExtras);
            Preconditions.a(mAuthToken);
            Preconditions.a(mAccount);

            // The constructor takes its arguments in a different order from the setters: content
            // manager, account, extras, network, token, then folder.
            return new SnapTextSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mFolderId);
        }
    }
}
