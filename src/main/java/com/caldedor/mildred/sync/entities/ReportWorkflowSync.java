/*
 * Syncs report workflows for a folder, either one workflow or all of them, through a blocking
 * network call, and gives the superclass the matching local URI. The same Strings.d test on the
 * workflow id selects both the network request and the local URI, so the two stay at the same
 * scope. The response's workflow metadata travels with the list in the returned pair. Instances
 * come from the Builder, since the constructor is package-private.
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
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;

import java.util.List;

public class ReportWorkflowSync extends AbstractEntitySyncOperator<ReportWorkflow> {
    private Optional<Bundle> mSyncEventExtras;
    private Network mNetwork;
    private String mAuthToken;
    private String mFolderId;
    private String mReportWorkflowId;

    /**
     * Package-private; callers outside the package go through builder().
     */
    ReportWorkflowSync(ContentManagerImpl contentManager,
                    Account account, Optional<Bundle> syncEventExtras, Network network, String authToken, String folderId, String reportWorkflowId) {
        super(contentManager,ReportWorkflow.class, account);
        mSyncEventExtras = syncEventExtras;
        mNetwork = network;
        mAuthToken = authToken;
        mFolderId = folderId;
        mReportWorkflowId = reportWorkflowId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The single-workflow request sends only the token and workflow id, while the list request is
     * scoped by mFolderId; both results are read with getReportWorkflows, and the meta is looked
     * up by ReportWorkflow.class and wrapped with Optional.c.
     */
    @Override
    protected Pair<Optional<Meta>, List<ReportWorkflow>> getRemoteEntities() {
        SyncResponse response;
        if (Strings.d(mReportWorkflowId)) {
            response = mNetwork.getReportWorkflow(mAuthToken, mReportWorkflowId).singleOrError().blockingGet();
        } else {
            response = mNetwork.getReportWorkflows(mAuthToken, mFolderId).singleOrError().blockingGet();
        }
        return new Pair<Optional<Meta>, List<ReportWorkflow>>(Optional.c(response.getMeta(ReportWorkflow.class)), response.getReportWorkflows());
    }

    /**
     * Both URIs include mFolderId, even for a single workflow whose network request did not carry
     * it.
     */
    @Override
    protected Uri getLocalUri() {
        if (Strings.d(mReportWorkflowId)) {
            return HpyUriProvider.getReportWorkflowUri(mFolderId, mReportWorkflowId);
        } else {
            return HpyUriProvider.getReportWorkflowsUri(mFolderId);
        }
    }

    @Override
    public Optional<Bundle> getSyncEventExtras() {
        return mSyncEventExtras;
    }

    /**
     * Gathers the constructor's arguments through chained setters; the workflow id arrives as an
     * Optional and build() passes it through .d() to get the string the constructor takes.
     */
    public static class Builder {
        private Account mAccount;
        private Optional<Bundle> mSyncEventExtras;
        private String mAuthToken;
        private String mFolderId;
        private ContentManagerImpl mContentManager;
        private Network mNetwork;
        private Optional<String> mReportWorkflowId;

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

        public Builder setReportWorkflowId(Optional<String> reportWorkflowId) {
            mReportWorkflowId = Preconditions.a(reportWorkflowId);
            return this;
        }

        public ReportWorkflowSync build() {
            Preconditions.a(mNetwork);
            Preconditions.a(mContentManager);
            Preconditions.a(mSyncEventExtras);
            Preconditions.a(mAuthToken);
            Preconditions.a(mAccount);

            return new ReportWorkflowSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mFolderId, mReportWorkflowId.d());
        }
    }
}
