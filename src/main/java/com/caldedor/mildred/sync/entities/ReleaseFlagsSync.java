/*
 * Reconciles the local table of business release flags with the flags the network returns for the
 * auth token. synchronise fetches remote flags through getRemoteEntities with a blocking call,
 * loads local rows through the content manager, and pairs both sides by business id to build
 * insert, update and delete operations. Those operations and the URIs to notify are stored in a
 * ContentOperations object only once the whole comparison succeeds, and the finally block applies
 * them as one batch. Start, error and finish events go to RxSyncBus around the work. Instances
 * come from the Builder, as the constructor is package-private.
 */
package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.util.Pair;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite.DbBusinessReleaseFlagImpl;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.model.ReleaseFlag;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

/**
 * Sync class which aggregates release flags across the whole business account.
 */
public class ReleaseFlagsSync extends AbstractEntitySyncOperator<ReleaseFlag> {
    /**
     * Kept as the concrete type because synchronise queries, builds operations and applies batches
     * through it directly; the superclass receives the same instance.
     */
    private final ContentManagerImpl mContentManager;
    private Network network;
    private String authToken;

    /**
     * Package-private; callers outside this package go through builder().
     */
    ReleaseFlagsSync(ContentManagerImpl contentManager, Account account, Network network, String authToken) {
        super(contentManager, ReleaseFlag.class, account);
        this.mContentManager = contentManager;
        this.network = network;
        this.authToken = authToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected Uri getLocalUri() {
        // Release flags are business wide. We just pull them all here so no uri is needed.
        return null;
    }

    @Override
    public Optional<Bundle> getSyncEventExtras() {
        return null;
    }

    /**
     * Blocks the calling thread until the network emits its map of flags; only the map's values
     * are kept, so its keys play no part in matching, which synchronise does by business id. The
     * first element of the pair is Optional.e(), and synchronise reads only the second.
     */
    @Override
    protected Pair<Optional<Meta>, List<ReleaseFlag>> getRemoteEntities() {
        Map releaseFlags = network.getBusinessFlags(this.authToken).singleOrError().blockingGet();
        List<ReleaseFlag> reportItems = new ArrayList<ReleaseFlag>();
        reportItems.addAll(releaseFlags.values());
        return new Pair<Optional<Meta>, List<ReleaseFlag>>(Optional.e(), reportItems);
    }

    /**
     * Replaces the superclass flow with a full diff over all business release flags. Returns true
     * after a successful pass and false when anything in the try block throws; either way the
     * finally block runs, so the bus receives start, then error if one occurred, then finish.
     */
    @Override
    public boolean synchronise(boolean manualSync) throws RemoteException, OperationApplicationException {
        ContentOperations newContentOps = new ContentOperations();
        RxSyncBus.send(mAccount, SyncEvent.start(mSyncClass, null));
        try {

            /* Get all remote entities and key off their identity so that we can effectively compare them. */
            Map<String, ReleaseFlag> remoteFlags = new HashMap<String, ReleaseFlag>();
            Map<String, ReleaseFlag> localFlags = new HashMap<String, ReleaseFlag>();
            // Any exception from the blocking fetch lands in the catch block before any local work
            // is done.
            List<ReleaseFlag> remoteEntities = getRemoteEntities().second;

            // Keyed by business id; if two remote flags share one id, the later one overwrites the
            // earlier, so only one survives.
            for (ReleaseFlag entry : remoteEntities) {
                remoteFlags.put(entry.getBusinessId(), entry);
            }

            /* First, we query the local database. */
            Uri query = HpyUriProvider.getBusinessReleaseFlagsUri();
            Cursor cursor = mContentManager.query(query, null, null, null, null);
            // A null or empty cursor leaves localFlags empty, which turns every remote flag into
            // an insert.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ReleaseFlag rf = new DbBusinessReleaseFlagImpl();
                    rf.setBusinessId(cursor.getString(cursor.getColumnIndex("business_ID")));

                    // Only rows for which exists() is true on the fresh instance become local
                    // counterparts; the rest are neither updated nor deleted.
                    if (rf.exists()) {
                        localFlags.put(rf.getBusinessId(), rf);
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }

            /* Now that we have both remote/local sets of entities, compare lists so we can come up with
             * the instructions to modify the local database. */
            List<ContentProviderOperation> localOperations = new ArrayList<ContentProviderOperation>();
            // A set, so a URI touched by several operations is notified once.
            Set<Uri> notifyUris = new HashSet<Uri>();
            // Example: remote ids {A, B} and local ids {B, C} give an insert for A, an update for
            // B and, in the loop below, a delete for C.
            for (Map.Entry<String, ReleaseFlag> remoteEntry : remoteFlags.entrySet()) {
                ReleaseFlag remoteReport = remoteEntry.getValue();
                ReleaseFlag localReport = localFlags.get(remoteEntry.getKey());

                if (localReport == null) {
                    // A flag that exists remotely, but not locally has been created. insert it
                    ReleaseFlag newLocalReport = mContentManager.newInstance(mSyncClass);
                    newLocalReport.copyFromRemote(remoteReport);

                    localOperations.add(mContentManager.getInsertOperation(addSyncAdapterToUri(HpyUriProvider.getInsertUri(newLocalReport)), newLocalReport));
                    notifyUris.add(HpyUriProvider.getInsertUri(newLocalReport));
                    Timber.d("Sync, insert entity: %s", newLocalReport.toString());
                } else {
                    // We have a match between local and remote items. Update the local item with fields
                    // from remote.
                    localReport.copyFromRemote(remoteReport);

                    localOperations.add(mContentManager.getUpdateOperation(addSyncAdapterToUri(HpyUriProvider.getQueryUri(localReport)), localReport));
                    notifyUris.add(HpyUriProvider.getQueryUri(localReport));
                    // Removing the matched entry leaves only local flags with no remote
                    // counterpart, which the next loop deletes.
                    localFlags.remove(remoteEntry.getKey());

                    Timber.d("Sync, update entity: %s", localReport.toString());
                }
            }

            // All remaining local flags can now be deleted
            for (Map.Entry<String, ReleaseFlag> localEntry : localFlags.entrySet()) {
                ReleaseFlag localReport = localEntry.getValue();

                localOperations.add(mContentManager.getDeleteOperation(addSyncAdapterToUri(HpyUriProvider.getQueryUri(localReport)), localReport));
                notifyUris.add(HpyUriProvider.getQueryUri(localReport));

                Timber.d("Sync, delete entity: %s", localReport.toString());
            }

            // Assigned only after every operation is built; if anything above throws, both fields
            // stay null and the finally block applies and notifies nothing.
            newContentOps.mNotificationUris = notifyUris;
            newContentOps.mOperations = localOperations;
        } catch (Throwable t) {
            // This error event is followed by the finish event from the finally block.
            RxSyncBus.send(mAccount, SyncEvent.error(mSyncClass, null, t));

            Timber.d(t, "Error syncing entity");
            return false;
        } finally {
            // Apply whatever operations were built and notify observers of the affected uris.
            if (newContentOps.mOperations != null && !newContentOps.mOperations.isEmpty()) {
                // Copied into a new ArrayList to match the argument type; an empty list skips the
                // batch call entirely.
                mContentManager.applyBatch(new ArrayList<ContentProviderOperation>(newContentOps.mOperations));
            }

            if (newContentOps.mNotificationUris != null) {
                for (Uri notifyUri : newContentOps.mNotificationUris) {
                    mContentManager.notifyChange(notifyUri, null, false);
                }
            }

            RxSyncBus.send(mAccount, SyncEvent.finish(mSyncClass, null));
        }

        return true;
    }

    /**
     * Collects the four values the constructor needs; each setter returns the builder so calls can
     * be chained.
     */
    public static class Builder {
        ContentManagerImpl mContentManager;
        Account mAccount;
        private String mAuthToken;
        private Network mNetwork;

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

        public Builder setNetwork(Network network) {
            this.mNetwork = Preconditions.a(network);
            return this;
        }

        public Builder setAuthToken(String authToken) {
            this.mAuthToken = Preconditions.a(authToken);
            return this;
        }

        /**
         * Runs Preconditions.a over all four fields before constructing the sync.
         */
        public ReleaseFlagsSync build() {
            Preconditions.a(mNetwork);
            Preconditions.a(mContentManager);
            Preconditions.a(mAuthToken);
            Preconditions.a(mAccount);

            return new ReleaseFlagsSync(mContentManager, mAccount, mNetwork, mAuthToken);
        }
    }
}
