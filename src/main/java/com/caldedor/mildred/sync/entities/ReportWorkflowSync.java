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

    ReportWorkflowSync(ContentManagerImpl contentManager,
                    Account account, Optional<Bundle> syncEventExtras, Network network, String authToken, String folderId, String reportWorkflowId) {
        super(contentManager,ReportWorkflow.class, account);
        mSyncEventExtras = syncEventExtras;
        mNetwork = network;
        mAuthToken = authToken;
        mFolderId = folderId;
        mReportWorkflowId = reportWorkflowId;
    }

    public static ReportWorkflowSync$Builder builder() {
        return new ReportWorkflowSync$Builder();
    }

    /**
     * The single-workflow request takes only the workflow id, but the folder-wide request needs
     * the folder id.
     */
    @Override
    protected Pair<Optional<Meta>, List<ReportWorkflow>> getRemoteEntities() {
        SyncResponse response;
        if (Strings.d(mReportWorkflowId)) {
            response = mNetwork.getReportWorkflow(mAuthToken, mReportWorkflowId).n().a();
        } else {
            response = mNetwork.getReportWorkflows(mAuthToken, mFolderId).n().a();
        }
        // Unlike the sibling syncs, the meta is wrapped with c() rather than b().
        return new Pair<Optional<Meta>, List<ReportWorkflow>>(Optional.c(response.getMeta(ReportWorkflow.class)), response.getReportWorkflows());
    }

    /**
     * The local uri always includes the folder id, even when the remote request for a single
     * workflow does not.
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

}
