package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.os.Bundle;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.mildred.provider.ContentManagerImpl;

/**
 * The workflow id is optional; when it is absent the sync covers all workflows in the folder.
 */
public class ReportWorkflowSync$Builder {
    private Account mAccount;
    private Optional<Bundle> mSyncEventExtras;
    private String mAuthToken;
    private String mFolderId;
    private ContentManagerImpl mContentManager;
    private Network mNetwork;
    private Optional<String> mReportWorkflowId;

    ReportWorkflowSync$Builder() {
    }

    public ReportWorkflowSync$Builder setContentManager(ContentManagerImpl contentManager) {
        this.mContentManager = Preconditions.a(contentManager);
        return this;
    }

    public ReportWorkflowSync$Builder setAccount(Account account) {
        mAccount = Preconditions.a(account);
        return this;
    }

    public ReportWorkflowSync$Builder setSyncEventExtras(Optional<Bundle> syncEventExtras) {
        mSyncEventExtras = Preconditions.a(syncEventExtras);
        return this;
    }

    public ReportWorkflowSync$Builder setNetwork(Network network) {
        this.mNetwork = Preconditions.a(network);
        return this;
    }

    public ReportWorkflowSync$Builder setAuthToken(String authToken) {
        this.mAuthToken = Preconditions.a(authToken);
        return this;
    }

    public ReportWorkflowSync$Builder setFolderId(String folderId) {
        this.mFolderId = Preconditions.a(folderId);
        return this;
    }

    public ReportWorkflowSync$Builder setReportWorkflowId(Optional<String> reportWorkflowId) {
        mReportWorkflowId = Preconditions.a(reportWorkflowId);
        return this;
    }

    /**
     * Neither the workflow id nor the folder id is checked here, so if setReportWorkflowId was
     * never called, the d() call below dereferences null.
     */
    public ReportWorkflowSync build() {
        Preconditions.a(mNetwork);
        Preconditions.a(mContentManager);
        Preconditions.a(mSyncEventExtras);
        Preconditions.a(mAuthToken);
        Preconditions.a(mAccount);

        return new ReportWorkflowSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mFolderId, mReportWorkflowId.d());
    }
}
