package com.caldedor.mildred.sync.entities;

import android.accounts.Account;

import com.fernandocejas.arrow.checks.Preconditions;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.mildred.provider.ContentManagerImpl;

/**
 * Every setter rejects null straight away, and build checks all four fields again so an unset
 * field fails before construction.
 */
public class ReleaseFlagsSync$Builder {
    ContentManagerImpl mContentManager;
    Account mAccount;
    private String mAuthToken;
    private Network mNetwork;

    ReleaseFlagsSync$Builder() {
    }

    public ReleaseFlagsSync$Builder setContentManager(ContentManagerImpl contentManager) {
        this.mContentManager = Preconditions.a(contentManager);
        return this;
    }

    public ReleaseFlagsSync$Builder setAccount(Account account) {
        mAccount = Preconditions.a(account);
        return this;
    }

    public ReleaseFlagsSync$Builder setNetwork(Network network) {
        this.mNetwork = Preconditions.a(network);
        return this;
    }

    public ReleaseFlagsSync$Builder setAuthToken(String authToken) {
        this.mAuthToken = Preconditions.a(authToken);
        return this;
    }

    /**
     * Checks run in this order, so when several fields are missing the network one is reported
     * first.
     */
    public ReleaseFlagsSync build() {
        Preconditions.a(mNetwork);
        Preconditions.a(mContentManager);
        Preconditions.a(mAuthToken);
        Preconditions.a(mAccount);

        return new ReleaseFlagsSync(mContentManager, mAccount, mNetwork, mAuthToken);
    }
}
