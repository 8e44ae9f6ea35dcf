/*
 * Syncs the report types of one folder, fetching them in a single blocking network call and
 * pointing the superclass at either one report type's URI or the folder's report type URI. The
 * remote request always covers the whole folder; the report type id affects only which local URI
 * is returned. The response's report type metadata travels with the list in the returned pair.
 * Instances come from the Builder, since the constructor is package-private.
 */
package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.model.ReportType;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;

import java.util.List;

public class ReportTypeSync extends AbstractEntitySyncOperator<ReportType> {
    private Optional<Bundle> mSyncEventExtras;
    private Network mNetwork;
    private String mAuthToken;
    private String mFolderId;
    private String mReportTypeId;

    /**
     * Package-private; created through builder(), which hands over the report type id as a plain
     * string.
     */
    ReportTypeSync(ContentManagerImpl contentManager,
                         Account account, Optional<Bundle> syncEventExtras, Network network, String authToken, String folderId, String reportTypeId) {
        super(contentManager,ReportType.class, account);
        mSyncEventExtras = syncEventExtras;
        mNetwork = network;
        mAuthToken = authToken;
        mFolderId = folderId;
        mReportTypeId = reportTypeId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Blocks until the network emits; mReportTypeId is not consulted, so the list holds every
     * report type in mFolderId, with the meta looked up by ReportType.class and wrapped with
     * Optional.b.
     */
    @Override
    protected Pair<Optional<Meta>, List<ReportType>> getRemoteEntities() {
        SyncResponse response = mNetwork.getReportTypesForFolder(mAuthToken, mFolderId).singleOrError().blockingGet();
        return new Pair<Optional<Meta>, List<ReportType>>(Optional.b(response.getMeta(ReportType.class)), response.getReportTypes());
    }

    /**
     * Chooses the single-item URI when Strings.d(mReportTypeId) holds and the folder-wide URI
     * otherwise.
     */
    @Override
    protected Uri getLocalUri() {
        if (Strings.d(mReportTypeId)) {
            return HpyUriProvider.getReportTypeUri(mFolderId, mReportTypeId);
        } else {
            return HpyUriProvider.getReportTypesUri(mFolderId);
        }
    }

    @Override
    public Optional<Bundle> getSyncEventExtras() {
        return mSyncEventExtras;
    }

    /**
     * Gathers the constructor's arguments through chained setters; the report type id arrives as
     * an Optional and build() converts it with .d() before constructing.
     */
    public static class Builder {
        private Account mAccount;
        private Optional<Bundle> mSyncEventExtras;
        private String mAuthToken;
        private String mFolderId;
        private ContentManagerImpl mContentManager;
        private Network mNetwork;
        private Optional<String> mReportTypeId;

        Builder() {
        }

        public Builder setContentManager(ContentManagerImpl contentManager) {
            this.mContentManager = Preconditions.a(contentManager);
            return this;
        }

        public Builder setAccount(Account account) {
            mAccount = Preconditions.a(account);
            return this;
        }

        public Builder setSyncEventExtras(Optional<Bundle> syncEventExtras) {
            mSyncEventExtras = Preconditions.a(syncEventExtras);
            return this;
        }

        public Builder setNetwork(Network network) {
            this.mNetwork = Preconditions.a(network);
            return this;
        }

        public Builder setAuthToken(String authToken) {
            this.mAuthToken = Preconditions.a(authToken);
            return this;
        }

        public Builder setFolderId(String folderId) {
            this.mFolderId = Preconditions.a(folderId);
            return this;
        }

        public Builder setReportTypeId(Optional<String> reportTypeId) {
            mReportTypeId = Preconditions.a(reportTypeId);
            return this;
        }

        public ReportTypeSync build() {
            Preconditions.a(mNetwork);
            Preconditions.a(mContentManager);
            Preconditions.a(mSyncEventExtras);
            Preconditions.a(mAuthToken);
            Preconditions.a(mAccount);
            Preconditions.a(mReportTypeId);

            return new ReportTypeSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mFolderId, mReportTypeId.d());
        }
    }
}
