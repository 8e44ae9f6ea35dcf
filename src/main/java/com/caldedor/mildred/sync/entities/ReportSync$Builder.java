package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.os.Bundle;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.mildred.provider.ContentManagerImpl;

/**
 * The inspection and report ids are optionals so that callers must choose present or absent on
 * purpose; build unwraps them into nullable strings for the sync class.
 */
public class ReportSync$Builder {
    private Account mAccount;
    private Optional<Bundle> mSyncEventExtras;
    private String mAuthToken;
    private String mFolderId;
    private ContentManagerImpl mContentManager;
    private Network mNetwork;
    private Optional<String> mInspectionId;
    private Optional<String> mReportId;

    ReportSync$Builder() {
    }

    public ReportSync$Builder setContentManager(ContentManagerImpl contentManager) {
        this.mContentManager = Preconditions.a(contentManager);
        return this;
    }

    public ReportSync$Builder setAccount(Account account) {
        mAccount = Preconditions.a(account);
        return this;
    }

    public ReportSync$Builder setSyncEventExtras(Optional<Bundle> syncEventExtras) {
        mSyncEventExtras = Preconditions.a(syncEventExtras);
        return this;
    }

    public ReportSync$Builder setNetwork(Network network) {
        this.mNetwork = Preconditions.a(network);
        return this;
    }

    public ReportSync$Builder setAuthToken(String authToken) {
        this.mAuthToken = Preconditions.a(authToken);
        return this;
    }

    public ReportSync$Builder setFolderId(String folderId) {
        this.mFolderId = Preconditions.a(folderId);
        return this;
    }

    public ReportSync$Builder setInspectionId(Optional<String> inspectionId) {
        mInspectionId = Preconditions.a(inspectionId);
        return this;
    }

    public ReportSync$Builder setReportId(Optional<String> reportId) {
        mReportId = Preconditions.a(reportId);
        return this;
    }

    /**
     * The folder id is not re-checked here, so a builder whose setFolderId was never called builds
     * with a null folder id.
     */
    public ReportSync build() {
        Preconditions.a(mNetwork);
        Preconditions.a(mContentManager);
        Preconditions.a(mSyncEventExtras);
        Preconditions.a(mAuthToken);
        Preconditions.a(mAccount);
        Preconditions.a(mInspectionId);
        Preconditions.a(mReportId);

        // Calling d() on an absent optional gives null, which the sync class reads as having no
        // inspection or report id.
        return new ReportSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mFolderId, mInspectionId.d(), mReportId.d());
    }
}
