package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.os.Bundle;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.mildred.provider.ContentManagerImpl;

/**
 * The report type id is optional; an absent value makes the sync cover every report type in the
 * folder.
 */
public class ReportTypeSync$Builder {
    private Account mAccount;
    private Optional<Bundle> mSyncEventExtras;
    private String mAuthToken;
    private String mFolderId;
    private ContentManagerImpl mContentManager;
    private Network mNetwork;
    private Optional<String> mReportTypeId;

    ReportTypeSync$Builder() {
    }

    public ReportTypeSync$Builder setContentManager(ContentManagerImpl contentManager) {
        this.mContentManager = Preconditions.a(contentManager);
        return this;
    }

    public ReportTypeSync$Builder setAccount(Account account) {
        mAccount = Preconditions.a(account);
        return this;
    }

    public ReportTypeSync$Builder setSyncEventExtras(Optional<Bundle> syncEventExtras) {
        mSyncEventExtras = Preconditions.a(syncEventExtras);
        return this;
    }

    public ReportTypeSync$Builder setNetwork(Network network) {
        this.mNetwork = Preconditions.a(network);
        return this;
    }

    public ReportTypeSync$Builder setAuthToken(String authToken) {
        this.mAuthToken = Preconditions.a(authToken);
        return this;
    }

    public ReportTypeSync$Builder setFolderId(String folderId) {
        this.mFolderId = Preconditions.a(folderId);
        return this;
    }

    public ReportTypeSync$Builder setReportTypeId(Optional<String> reportTypeId) {
        mReportTypeId = Preconditions.a(reportTypeId);
        return this;
    }

    /**
     * The folder id has no check here, so it stays null unless setFolderId was called.
     */
    public ReportTypeSync build() {
        Preconditions.a(mNetwork);
        Preconditions.a(mContentManager);
        Preconditions.a(mSyncEventExtras);
        Preconditions.a(mAuthToken);
        Preconditions.a(mAccount);
        Preconditions.a(mReportTypeId);

        // An absent report type id becomes null through d(), and the sync then falls back to the
        // folder-wide uri.
        return new ReportTypeSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mFolderId, mReportTypeId.d());
    }
}
