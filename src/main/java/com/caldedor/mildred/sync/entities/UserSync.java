/*
 * Syncs the device's user list from the server into the local store for one account. Unlike the
 * two folder syncs, it overrides synchronise itself. It fetches all remote users, reads all local
 * users, keys both sets by id, and turns the differences into insert, update and delete
 * operations. Those operations and the URIs they touch are gathered into a ContentOperations
 * holder, then applied as one batch followed by change notifications. Start, error and finish
 * events go to RxSyncBus for the account, and each local row's dirty flag decides whether that row
 * may be replaced or removed.
 */
package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.util.Pair;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.network.Network;
import com.caldedor.core.model.User;
import com.caldedor.mildred.provider.ContentManagerImpl;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class UserSync extends AbstractEntitySyncOperator<User>
{
    /**
     * Kept here as well as passed to the superclass, because synchronise uses the content manager
     * and the account directly.
     */
    private final ContentManagerImpl mContentManager;
    private final Account mAccount;
    private Network mNetwork;
    private String mAuthToken;
    private Optional<Bundle> mSyncEventExtras;

    UserSync(final ContentManagerImpl contentManager,
             final Account account,
             final Optional<Bundle> syncEventExtras,
             final Network network,
             final String authToken)
    {
        super(contentManager, User.class, account);
        mContentManager = contentManager;
        mAccount = account;
        mNetwork = network;
        mAuthToken = authToken;
        mSyncEventExtras = syncEventExtras;
    }

    public static Builder builder()
    {
        return new Builder();
    }

    @Override
    protected Pair<Optional<Meta>, List<User>> getRemoteEntities()
    {
        // blockingSingle waits on the calling thread for exactly one emitted list and throws if
        // none or more than one is emitted; inside synchronise that exception lands in the catch.
        // No meta is read, so the first slot is filled with Optional.e().
        Observable<List<User>> observable = mNetwork.getUsersForDevice(mAuthToken);

        return new Pair<>(Optional.e(), observable.blockingSingle());
    }

    @Override
    protected Uri getLocalUri()
    {
        // Covers all local users rather than a folder, matching the device-wide list the server
        // returns.
        return HpyUriProvider.getUsersUri();
    }

    /**
     * Events go out in a fixed order: start first, then either error or nothing, and finish always
     * last because it sits in finally. Returns false when fetching or building the operations
     * throws.
     */
    @Override
    public boolean synchronise(final boolean overwriteLocalContent) throws RemoteException, OperationApplicationException
    {
        // Its two fields stay null until the end of the try block, which lets the finally block
        // tell an aborted run from a completed one.
        ContentOperations operations = new ContentOperations();

        RxSyncBus.send(mAccount, SyncEvent.start(User.class, null));

        // Operations are only gathered inside the try. They are applied together in finally, so a
        // failure while fetching or gathering leaves the store untouched.
        try
        {
            // Keyed by id. If the server lists the same id twice, the later user replaces the
            // earlier one, and the same applies to duplicate local ids below.
            final Map<String, User> remoteById = new HashMap<>();
            Map<String, User> localById = new HashMap<>();

            // Only the list half of the pair is used; the meta slot is ignored.
            for (final User user : getRemoteEntities().second)
            {
                remoteById.put(user.getId(), user);
            }

            // The server lists every user of the device, so all local users are compared with it.
            for (final User localUser : mContentManager.queryList(getLocalUri(), User.class, true))
            {
                localById.put(localUser.getId(), localUser);
            }

            final List<ContentProviderOperation> contentProviderOperations = new ArrayList<>();
            // A set, so a URI touched by more than one operation is notified only once.
            final Set<Uri> changedUris = new HashSet<>();

            // First, handle inserts and updates
            for (Map.Entry<String, User> entry : remoteById.entrySet())
            {
                // Example with overwriteLocalContent false: remote {a, b}, local {b dirty 1, c
                // dirty 0, d dirty 1}. a has no local row and is inserted, and b is dirty and left
                // as it is. c is clean and missing remotely, so the delete loop removes it. d is
                // dirty and kept, even though the server no longer lists it. With
                // overwriteLocalContent true, b is updated as well.
                final User remoteUser = entry.getValue();
                final User localUser = localById.get(entry.getKey());

                // Insert remote -> local
                if (localUser == null)
                {
                    // A fresh instance is filled from the remote user. setDirty(0) marks it clean,
                    // so later syncs may update or delete it.
                    final User user = mContentManager.newInstance(User.class);
                    user.copyFromRemote(remoteUser);
                    user.setDirty(0);

                    final Uri uri = HpyUriProvider.getInsertUri(user);
                    // The operation targets the URI after addSyncAdapterToUri, while the
                    // notification set keeps the plain insert URI.
                    final ContentProviderOperation operation = mContentManager.getInsertOperation(
                            addSyncAdapterToUri(uri), user);

                    changedUris.add(HpyUriProvider.getInsertUri(user));
                    contentProviderOperations.add(operation);

                    Timber.d("Sync, insert entity: %s", user.toString());
                }
                // Update remote -> local, discarding any local changes
                else if (overwriteLocalContent)
                {
                    // Overwrite mode ignores getDirty, so an unsent local edit is replaced by the
                    // server copy and its flag is cleared.
                    localUser.copyFromRemote(remoteUser);
                    localUser.setDirty(0);

                    final Uri uri = HpyUriProvider.getQueryUri(localUser);
                    final ContentProviderOperation operation = mContentManager.getUpdateOperation(
                            addSyncAdapterToUri(uri), localUser);

                    changedUris.add(HpyUriProvider.getQueryUri(localUser));
                    contentProviderOperations.add(operation);

                    Timber.d("Sync, update entity: %s", localUser.toString());
                }
                // Update remote -> local, only when there are no local changes
                else if (localUser.getDirty() == 0)
                {
                    // This is the same update as in the overwrite branch. A dirty row fails all
                    // three tests and produces no operation.
                    localUser.copyFromRemote(remoteUser);
                    localUser.setDirty(0);

                    final Uri uri = HpyUriProvider.getQueryUri(localUser);
                    final ContentProviderOperation operation = mContentManager.getUpdateOperation(
                            addSyncAdapterToUri(uri), localUser);

                    contentProviderOperations.add(operation);
                    changedUris.add(HpyUriProvider.getQueryUri(localUser));

                    Timber.d("Sync, update entity: %s", localUser.toString());
                }
            }

            // Next handle deletes
            for (Map.Entry<String, User> entry : localById.entrySet())
            {
                final User localUser = entry.getValue();

                // Dirty rows are never deleted here, even in overwrite mode. Only clean rows whose
                // id is absent from the server list qualify.
                if (localUser.getDirty() == 0 && !remoteById.containsKey(entry.getKey()))
                {
                    final Uri uri = HpyUriProvider.getQueryUri(localUser);
                    final ContentProviderOperation operation = mContentManager.getDeleteOperation(
                            addSyncAdapterToUri(uri), localUser);

                    changedUris.add(HpyUriProvider.getQueryUri(localUser));
                    contentProviderOperations.add(operation);

                    Timber.d("Sync, delete entity: %s", localUser.toString());
                }
            }

            // Both fields are set only after every operation is built, so an exception earlier in
            // the try leaves both null.
            operations.mNotificationUris = changedUris;

            operations.mOperations = contentProviderOperations;
        }
        catch (Throwable throwable)
        {
            // On this path both fields of operations are still null, so finally applies and
            // notifies nothing, sends finish, and false is returned.
            RxSyncBus.send(mAccount, SyncEvent.error(User.class, null, throwable));
            Timber.d(throwable, "Error syncing entity");
            return false;
        }
        finally
        {
            // The null check covers the aborted run, and the empty check skips the batch when
            // nothing changed. The list is copied into a new ArrayList before it is handed over.
            if (operations.mOperations != null && !operations.mOperations.isEmpty())
            {
                List<ContentProviderOperation> providerOperations = new ArrayList<>(operations.mOperations);
                // If applyBatch throws, the finally block stops here: no notifications or finish
                // event are sent, and the exception propagates from synchronise.
                mContentManager.applyBatch(providerOperations);
            }

            if (operations.mNotificationUris != null)
            {
                // Notifications go out only after the batch call returns, one for each distinct
                // URI collected above.
                for (Uri notificationUri : operations.mNotificationUris)
                {
                    mContentManager.notifyChange(notificationUri, null, false);
                }
            }

            RxSyncBus.send(mAccount, SyncEvent.finish(User.class, null));
        }

        // Reached only when the try completed, by which point its operations have already been
        // applied in finally.
        return true;
    }

    @Override
    public Optional<Bundle> getSyncEventExtras()
    {
        return mSyncEventExtras;
    }

    /**
     * Has no folder or template id, because users are fetched with the auth token alone. Three of
     * its fields are package-private rather than private.
     */
    public static class Builder
    {
        ContentManagerImpl mContentManager;
        Account mAccount;
        Optional<Bundle> mSyncEventExtras;
        private Network mNetwork;
        private String mAuthToken;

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

        /**
         * Runs Preconditions.a over all five stored values before constructing the operator.
         */
        public UserSync build()
        {
            Preconditions.a(mNetwork);
            Preconditions.a(mContentManager);
            Preconditions.a(mSyncEventExtras);
            Preconditions.a(mAuthToken);
            Preconditions.a(mAccount);

            return new UserSync(mContentManager, mAccount, mSyncEventExtras, mNetwork, mAuthToken);
        }
    }
}
