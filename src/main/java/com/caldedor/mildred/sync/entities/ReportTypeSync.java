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

    ReportTypeSync(ContentManagerImpl contentManager,
                         Account account, Optional<Bundle> syncEventExtras, Network network, String authToken, String folderId, String reportTypeId) {
        super(contentManager,ReportType.class, account);
        mSyncEventExtras = syncEventExtras;
        mNetwork = network;
        mAuthToken = authToken;
        mFolderId = folderId;
        mReportTypeId = reportTypeId;
    }

    public static ReportTypeSync$Builder builder() {
        return new ReportTypeSync$Builder();
    }

    /**
     * The full folder list is always fetched, even when a single report type id is set.
     */
    @Override
    protected Pair<Optional<Meta>, List<ReportType>> getRemoteEntities() {
        SyncResponse response = mNetwork.getReportTypesForFolder(mAuthToken, mFolderId).n().a();
        return new Pair<Optional<Meta>, List<ReportType>>(Optional.b(response.getMeta(ReportType.class)), response.getReportTypes());
    }

    /**
     * A report type id narrows the local comparison to that one row, while the remote side still
     * returns the whole folder.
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

}
