/*
 * Builds and runs a sync of the templates in one folder, covering either the whole list or a
 * single template. The template id fixes the scope at construction. When Strings.d(mTemplateId)
 * holds, both the remote request and the local URI target that one template; otherwise both target
 * the folder's full list. Builder holds the id as an Optional and unwraps it with d() in build,
 * while the operator keeps a plain String. The superclass receives the content manager, the
 * Template class and the account, and every network call here blocks the calling thread.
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
import com.caldedor.core.model.Template;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;

import java.util.List;

public class TemplateSync extends AbstractEntitySyncOperator<Template>
{
    private Network mNetwork;
    private String mFolderId;
    private String mAuthToken;
    /**
     * Unwrapped from the builder's Optional. Its Strings.d test chooses the scope in both
     * getRemoteEntities and getLocalUri.
     */
    private String mTemplateId;
    private Optional<Bundle> mSyncEventExtras;

    /**
     * Package-private, so code outside the package reaches it only through builder() and
     * Builder.build.
     */
    TemplateSync(final ContentManagerImpl contentManager,
                           final Account account,
                           final Optional<Bundle> syncEventExtras,
                           final Network network,
                           final String authToken,
                           final String folderId,
                           final String templateId)
    {
        super(contentManager, Template.class, account);
        mSyncEventExtras = syncEventExtras;
        mNetwork = network;
        mAuthToken = authToken;
        mFolderId = folderId;
        mTemplateId = templateId;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    @Override
    protected Pair<Optional<Meta>, List<Template>> getRemoteEntities()
    {
        // Both branches below assign syncResponse, so this null never reaches the return.
        SyncResponse syncResponse = null;

        // When the test holds, the request is getTemplate(token, folder, id); otherwise it is
        // getTemplatesForFolder for the whole folder. In both cases singleOrError with blockingGet
        // turns an empty or multi-item stream into an exception thrown here.
        if (Strings.d(mTemplateId)) {
            syncResponse = mNetwork.getTemplate(mAuthToken, mFolderId, mTemplateId).singleOrError().blockingGet();
        } else {
            syncResponse = mNetwork.getTemplatesForFolder(mAuthToken, mFolderId, false).singleOrError().blockingGet();
        }

        // Both branches produce the same pair shape, with meta looked up under Template.class next
        // to the template list.
        return new Pair<>(Optional.b(syncResponse.getMeta(Template.class)), syncResponse.getTemplates());
    }

    @Override
    protected Uri getLocalUri()
    {
        // Uses the same test as getRemoteEntities, so the local URI always matches the remote
        // scope. Changing one test without the other would pair a single remote template with the
        // folder's full local list, or the reverse.
        return Strings.d(mTemplateId) ? HpyUriProvider.getTemplateUri(mFolderId, mTemplateId) : HpyUriProvider.getTemplatesUri(mFolderId);
    }

    @Override
    public Optional<Bundle> getSyncEventExtras()
    {
        return mSyncEventExtras;
    }

    /**
     * Setters chain by returning this builder, and each one passes its value through
     * Preconditions.a before storing it.
     */
    public static class Builder
    {
        private ContentManagerImpl mContentManager;
        private Account mAccount;
        private Optional<Bundle> mSyncEventExtras;
        private Network mNetwork;
        private String mAuthToken;
        private String mFolderId;
        /**
         * Held as an Optional, unlike the operator's plain String field; build converts it.
         */
        private Optional<String> mTemplateId;

        Builder()
        {
        }

        public Builder setContentManager(final ContentManagerImpl contentManager)
        {
            mContentManager = Preconditions.a(contentManager);
            return this;
        }

        public Builder setAccount(final Account account)
        {
            mAccount = Preconditions.a(account);
            return this;
        }

        public Builder setSyncEventExtras(final Optional<Bundle> syncEventExtras)
        {
            mSyncEventExtras = Preconditions.a(syncEventExtras);
            return this;
        }

        public Builder setNetwork(final Network network)
        {
            mNetwork = Preconditions.a(network);
            return this;
        }

        public Builder setAuthToken(final String authToken)
        {
            mAuthToken = Preconditions.a(authToken);
            return this;
        }

        public Builder setFolderId(final String folderId)
        {
            mFolderId = Preconditions.a(folderId);
            return this;
        }

        /**
         * Must be called before build, because build calls d() on this field, and the field stays
         * null if this setter is never called.
         */
        public Builder setTemplateId(final Optional<String> templateId)
        {
            mTemplateId = Preconditions.a(templateId);
            return this;
        }

        public TemplateSync build()
        {
            Preconditions.a(mNetwork);
            Preconditions.a(mContentManager);
            Preconditions.a(mSyncEventExtras);
            Preconditions.a(mAuthToken);
            Preconditions.a(mAccount);
            Preconditions.a(mTemplateId);

            // mTemplateId.d() yields the plain String that both scope tests in the operator read.
            return new TemplateSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken, mFolderId, mTemplateId.d());
        }
    }
}
