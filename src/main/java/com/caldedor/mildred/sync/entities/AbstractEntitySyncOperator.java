/*
 * Merges one type of remote entity into the local content provider for one account. Subclasses
 * supply getRemoteEntities and getLocalUri; synchronise fetches and passes the pair to doMerge,
 * which compares remote and local entities by id. doMerge collects inserts, updates and deletes,
 * applies them as one batch, then notifies each affected URI. It sends start, then finish, and
 * error before finish on failure, on RxSyncBus for the account.
 */
package com.caldedor.mildred.sync.entities;

import android.accounts.Account;
import android.content.ContentProviderOperation;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.util.Pair;

import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.impl.infrastructure.exception.NetworkException;
import com.caldedor.core.infrastructure.network.Meta;
import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.mildred.provider.ContentManager;
import com.caldedor.mildred.provider.HpyUriProvider;
import com.caldedor.mildred.sync.RxSyncBus;
import com.caldedor.mildred.sync.SyncEvent;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;

import timber.log.Timber;

/**
 * <p>Base class for Entity Sync Operations.</p>
 * <p>An operator fetches remote entities, compares them to the local entities in the
 * content provider and applies the resulting inserts, updates and deletes.</p>
 */
public abstract class AbstractEntitySyncOperator<T extends RepositoryObject<T>> {

  public AbstractEntitySyncOperator(ContentManager contentManager, Class<T> type,
                                    Account account) {
    mContentManager = contentManager;
    mSyncClass = type;
    mAccount = account;
  }

  /**
   * Synchronise a returned response, overwriting the matching local entities.
   */
  public void syncReturnedResponse(Pair<Optional<Meta>, List<T>> entities)
      throws RemoteException, OperationApplicationException {
    // force is true, so every remote entity that matches a local row overwrites it, even a row
    // with unsent local changes.
    doMerge(entities, true);
  }

  /**
   * Synchronise remote entities against the local content provider.
   *
   * @return True if synchronisation was a success, false otherwise.
   */
  public boolean synchronise(boolean force)
      throws RemoteException, OperationApplicationException, NetworkException, ConnectException,
             UnknownHostException, SSLHandshakeException, SocketTimeoutException,
             InterruptedException {
    // Unwrap known network and interruption causes and rethrow them.
    try {
      // Any failure in fetching or merging lands in the catch below.
      Pair<Optional<Meta>, List<T>> entities = getRemoteEntities();
      return doMerge(entities, force);
    } catch (Exception e) {
      // Only the direct cause is checked, one level deep: a RuntimeException wrapping
      // ConnectException is rethrown as ConnectException, while one wrapping something else, or
      // with no cause, is rethrown as is.
      if (e.getCause() instanceof NetworkException) {
        throw (NetworkException) e.getCause();
      } else if (e.getCause() instanceof ConnectException) {
        throw (ConnectException) e.getCause();
      } else if (e.getCause() instanceof UnknownHostException) {
        throw (UnknownHostException) e.getCause();
      } else if (e.getCause() instanceof SSLHandshakeException) {
        throw (SSLHandshakeException) e.getCause();
      } else if (e.getCause() instanceof SocketTimeoutException) {
        throw (SocketTimeoutException) e.getCause();
      } else if (e.getCause() instanceof InterruptedException) {
        throw (InterruptedException) e.getCause();
      } else {
        // Allowed because e is never reassigned, so Java rethrows it as only the checked types the
        // try block can throw; a new checked exception in the try must be added to the throws
        // clause.
        throw e;
      }
    }
  }

  protected boolean doMerge(Pair<Optional<Meta>, List<T>> entities, boolean force)
      throws RemoteException, OperationApplicationException {
    ContentOperations contentOperations = new ContentOperations();
    // Sent before any work and with null extras; getSyncEventExtras is not used for these events.
    RxSyncBus.send(mAccount, SyncEvent.start(mSyncClass, null));

    Map<String, T> remoteEntityMap = new HashMap<>();
    Map<String, T> localEntityMap = new HashMap<>();

    // Only a non-null meta whose isIndex() is true marks the list as the complete remote set,
    // which is what allows deletions further down.
    Meta meta = entities.first.d();
    boolean isFullResponse = false;
    if (meta != null && meta.isIndex()) {
      isFullResponse = true;
    }
    // Keyed by id, so if the list has two entities with the same id the later one wins.
    for (T remoteEntity : entities.second) {
      remoteEntityMap.put(remoteEntity.getId(), remoteEntity);
    }

    // A complete set loads every local row under getLocalUri; a partial one looks up each remote
    // id on its own, so local rows absent from the response are never seen and never deleted.
    if (isFullResponse) {
      List<T> localEntities =
          mContentManager.queryList(getLocalUri(), mSyncClass, true);
      for (T localEntity : localEntities) {
        localEntityMap.put(localEntity.getId(), localEntity);
      }
    } else {
      for (T remoteEntity : remoteEntityMap.values()) {
        T localEntity =
            mContentManager.singleOrNull(HpyUriProvider.getQueryUri(remoteEntity), mSyncClass,
                                         false);
        if (localEntity != null) {
          localEntityMap.put(localEntity.getId(), localEntity);
        }
      }
    }

    List<ContentProviderOperation> operations = new ArrayList<>(remoteEntityMap.size());
    Set<Uri> notificationUris = new HashSet<>();
    try {
      // Insert new remote entities and update changed ones.
      for (Map.Entry<String, T> remoteEntityEntry : remoteEntityMap.entrySet()) {
        T remoteEntity = remoteEntityEntry.getValue();
        T localEntity = localEntityMap.get(remoteEntityEntry.getKey());
        // No local row with this id: a new instance is filled from the remote one and inserted as
        // clean (dirty 0).
        if (localEntity == null) {
          localEntity = mContentManager.newInstance(mSyncClass);
          localEntity.copyFromRemote(remoteEntity);
          localEntity.setDirty(0);
          operations.add(mContentManager.getInsertOperation(
              addSyncAdapterToUri(HpyUriProvider.getInsertUri(localEntity)), localEntity));
          notificationUris.add(HpyUriProvider.getInsertUri(localEntity));
          Timber.d("Sync, insert entity: %s", localEntity.toString());
        } else if (force) {
          localEntity.copyFromRemote(remoteEntity);
          localEntity.setDirty(0);
          operations.add(mContentManager.getUpdateOperation(
              addSyncAdapterToUri(HpyUriProvider.getQueryUri(localEntity)), localEntity));
          notificationUris.add(HpyUriProvider.getQueryUri(localEntity));
          Timber.d("Sync, update entity: %s", localEntity.toString());
        } else if (localEntity.getDirty() == 0) {
          if (localEntity.getRevision() != remoteEntity.getRevision() ||
              (localEntity.isCompact() && !remoteEntity.isCompact()) ||
              (localEntity.getFeatureVersion() < remoteEntity.getFeatureVersion() &&
               localEntity.getFeatureVersion() < localEntity.getSupportedFeatureVersion())) {
            localEntity.copyFromRemote(remoteEntity);
            localEntity.setDirty(0);
            operations.add(mContentManager.getUpdateOperation(
                addSyncAdapterToUri(HpyUriProvider.getQueryUri(localEntity)), localEntity));
            notificationUris.add(HpyUriProvider.getQueryUri(localEntity));
            Timber.d("Sync, update entity: %s", localEntity.toString());
          }
        }
      }
      // Delete any deleted remote entities.
      if (isFullResponse) {
        for (Map.Entry<String, T> localEntityEntry : localEntityMap.entrySet()) {
          // Only clean local rows missing from the complete remote set are deleted; dirty ones
          // survive.
          if (localEntityEntry.getValue().getDirty() == 0 &&
              !remoteEntityMap.containsKey(localEntityEntry.getKey())) {
            operations.add(
                mContentManager.getDeleteOperation(addSyncAdapterToUri(
                        HpyUriProvider.getQueryUri(localEntityEntry.getValue())),
                    localEntityEntry.getValue()));
            notificationUris.add(HpyUriProvider.getQueryUri(localEntityEntry.getValue()));
            Timber.d("Sync, delete entity: %s", localEntityEntry.getValue().toString());
          }
        }
      }
      // Assigned only after every entity has been handled, so a throw partway through leaves both
      // fields null and the finally block applies nothing from the half-built list.
      contentOperations.mNotificationUris = notificationUris;
      contentOperations.mOperations = operations;
    } catch (Throwable e) {
      RxSyncBus.send(mAccount, SyncEvent.error(mSyncClass, null, e));
      Timber.d(e, "Error syncing entity " + mSyncClass);
      return false;
    } finally {
      // Runs in finally, so a RemoteException or OperationApplicationException from applyBatch
      // escapes the method and replaces any return value. In that case the notifications and the
      // finish event below are skipped.
      if (contentOperations.mOperations != null && !contentOperations.mOperations.isEmpty()) {
        mContentManager.applyBatch(new ArrayList<>(contentOperations.mOperations));
      }
      if (contentOperations.mNotificationUris != null) {
        for (Uri uri : contentOperations.mNotificationUris) {
          // Notifies the plain URIs without the caller_is_syncadapter parameter, and only after
          // the batch has been applied.
          mContentManager.notifyChange(uri, null, false);
        }
      }

      RxSyncBus.send(mAccount, SyncEvent.finish(mSyncClass, null));
    }

    return true;
  }


  /**
   * @return Returns the Sync Event extras for the implementing operator.
   */
  public abstract Optional<Bundle> getSyncEventExtras();

  /**
   * Returns the URI for querying the content provider.
   *
   * @return URI of the items being synchronised
   */
  protected abstract Uri getLocalUri();

  /**
   * Request & return the repository objects and their meta from the server.
   */
  protected abstract Pair<Optional<Meta>, List<T>> getRemoteEntities();

  public Class<T> getSyncClass() {
    return mSyncClass;
  }

  /**
   * Used for every batch operation URI in doMerge; notification URIs are built without it.
   */
  protected Uri addSyncAdapterToUri(Uri uri) {
    return uri.buildUpon().appendQueryParameter("caller_is_syncadapter", "true")
        .build();
  }

  protected Class<T> mSyncClass;
  protected Account mAccount;
  private final ContentManager mContentManager;


  @Override
  public String toString() {
    return mSyncClass.getSimpleName();
  }

  /**
   * Holder whose null fields mean there is nothing to apply or notify.
   */
  static class ContentOperations {
    List<ContentProviderOperation> mOperations;
    Set<Uri> mNotificationUris;
  }
}
