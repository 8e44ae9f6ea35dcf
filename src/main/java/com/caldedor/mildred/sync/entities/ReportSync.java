package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;

import com.fernandocejas.arrow.optional.Optional;
import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.model.Report;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;

import java.util.List;

public class ReportSync extends AbstractEntitySyncOperator<Report> {
    private Optional<Bundle> mSyncEventExtras;
    private Network mNetwork;
    private String mAuthToken;
    private String mFolderId;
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

    public static ReportSync$Builder builder() {
        return new ReportSync$Builder();
    }

    @Override
    protected Pair<Optional<Meta>, List<Report>> getRemoteEntities() {
        SyncResponse response;
        // With a report id only that report is fetched; otherwise every report in the folder is
        // fetched, and the inspection id plays no part in the request.
        if (Strings.d(mReportId)) {
            response = mNetwork.getReport(mAuthToken, mFolderId, mReportId).n().a();
        } else {
            response = mNetwork.getReportsForFolder(mAuthToken, mFolderId, true).n().a();
        }
        return new Pair<Optional<Meta>, List<Report>>(Optional.b(response.getMeta(Report.class)), response.getReports());
    }

    /**
     * The local scope narrows from most to least specific: a single report, then the reports of
     * one inspection, then the whole folder. It should match the remote scope chosen above.
     */
    @Override
    protected Uri getLocalUri() {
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

}
