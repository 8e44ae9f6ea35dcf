/*
 * Syncs inspection reports for one folder at one of three scopes: a single report, the reports of
 * one inspection, or every report in the folder. getRemoteEntities and getLocalUri test the report
 * id first and the inspection id second, in the same order, so the remote list and the local URI
 * handed to the superclass describe the same scope. The response's report metadata travels with
 * the list in the returned pair. Instances are built through the Builder, which takes the
 * inspection and report ids as Optional values.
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
import com.caldedor.core.model.Report;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;

import java.util.ArrayList;
import java.util.List;

public class ReportSync extends AbstractEntitySyncOperator<Report> {
    /**
     * Returned as is by getSyncEventExtras.
     */
    private Optional<Bundle> mSyncEventExtras;
    private Network mNetwork;
    private String mAuthToken;
    private String mFolderId;
    /**
     * Plain strings produced by build() from the builder's Optional ids; both steer the scope
     * chosen in getRemoteEntities and getLocalUri.
     */
    private String mInspectionId;
    private String mReportId;

    ReportSync(ContentManagerImpl contentManager, Account account, Optional<Bundle> syncEventExtras, Network network, String authToken, String folderId, String inspectionId, String reportId) {
        super(contentManager, Report.class, account);
        mSyncEventExtras = syncEventExtras;
        mNetwork = network;
        mAuthToken = authToken;
        mFolderId = folderId;
        mInspectionId = inspectionId;
        mReportId = reportId;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected Pair<Optional<Meta>, List<Report>> getRemoteEntities() {
        SyncResponse response;
        // With a report id only that report is fetched; otherwise every report in the folder is
        // fetched, and the inspection id plays no part in the request, only in what is kept.
        if (Strings.d(mReportId)) {
            response = mNetwork.getReport(mAuthToken, mFolderId, mReportId).singleOrError().blockingGet();
        } else {
            response = mNetwork.getReportsForFolder(mAuthToken, mFolderId, true).singleOrError().blockingGet();
        }
        // Default: every report in the response, used for the single-report case and for the
        // whole-folder case.
        List<Report> reports = response.getReports();
        if (!Strings.d(mReportId) && Strings.d(mInspectionId)) {
            // Only the inspection's reports are kept, as the local scope holds only them.
            reports = new ArrayList<>();
            // Example: folder reports with inspection ids I1, I2 and I1 and mInspectionId I1 leave
            // two reports. Calling equals on mInspectionId means a report with a null inspection
            // id is dropped rather than causing a failure.
            for (Report report : response.getReports()) {
                if (mInspectionId.equals(report.getInspectionId())) {
                    reports.add(report);
                }
            }
        }
        // The meta is looked up by Report.class and wrapped with Optional.b before pairing with
        // the possibly filtered list.
        return new Pair<Optional<Meta>, List<Report>>(Optional.b(response.getMeta(Report.class)), reports);
    }

    @Override
    protected Uri getLocalUri() {
        // Mirrors the branch order in getRemoteEntities so the local URI covers the same reports
        // as the remote list.
        if (Strings.d(mReportId)) {
            return HpyUriProvider.getReportUri(mFolderId, mReportId);
        } else if (Strings.d(mInspectionId)) {
            return HpyUriProvider.getReportsUri(mFolderId, mInspectionId);
        } else {
            return HpyUriProvider.getReportsUri(mFolderId);
        }
    }

    @Override
    public Optional<Bundle> getSyncEventExtras() {
        return mSyncEventExtras;
    }

    public static class Builder {
        private Account mAccount;
        private Optional<Bundle> mSyncEventExtras;
        private String mAuthToken;
        private String mFolderId;
        private ContentManagerImpl mContentManager;
        private Network mNetwork;
        private Optional<String> mInspectionId;
        private Optional<String> mReportId;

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

        public Builder setInspectionId(Optional<String> inspectionId) {
            mInspectionId = Preconditions.a(inspectionId);
            return this;
        }

        public Builder setReportId(Optional<String> reportId) {
            mReportId = Preconditions.a(reportId);
            return this;
        }

        public ReportSync build() {
            Preconditions.a(mNetwork);
            Preconditions.a(mContentManager);
            Preconditions.a(mSyncEventExtras);
            Preconditions.a(mAuthToken);
            Preconditions.a(mAccount);
            Preconditions.a(mInspectionId);
            Preconditions.a(mReportId);

            // The Optional ids are turned into plain strings with .d() here, so the sync itself
            // holds no Optional for them.
            return new ReportSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mFolderId, mInspectionId.d(), mReportId.d());
        }
    }
}
