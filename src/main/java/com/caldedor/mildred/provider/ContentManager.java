package com.caldedor.mildred.provider;

import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.RemoteException;

import com.caldedor.core.infrastructure.repository.RepositoryObject;

import java.util.List;

/**
 * Lets components query, insert, update, delete and observe repository entities
 * through the content provider.
 */
@SuppressWarnings("unused")
public interface ContentManager {

  /**
   * Constructs a new instance of the specified type.
   *
   * @param type the type to instance.
   * @param <T>  the type of the object to return.
   * @return the new instance.
   */
  <T> T newInstance(final Class<T> type);

  /**
   * Applies a batch of operations to the content provider.
   *
   * @param operations the operations to apply.
   * @return the array of content provider results.
   * @throws android.os.RemoteException If an error is encountered working with the content provider.
   * @throws android.content.OperationApplicationException
   *                                    If an error occurs while applying an operation.
   */
  ContentProviderResult[] applyBatch(final List<ContentProviderOperation> operations)
      throws RemoteException, OperationApplicationException;

  /**
   * Queries the given URI and returns the list of matching entities.
   *
   * @param uri                 The URI to query.
   * @param type                The model type to be returned.
   * @param areNextPrevRequired Whether the next and previous IDs are required.
   * @param <T>                 The type to query.
   * @return The list of queried entities.
   */
  <T extends RepositoryObject<T>> List<T> queryList(Uri uri, Class<T> type, boolean areNextPrevRequired);

  /**
   * Queries the single entity at the given URI.
   *
   * @param uri                 The URI to query.
   * @param type                The model type to be returned.
   * @param areNextPrevRequired Whether the next and previous IDs are required.
   * @param <T>                 The type to query.
   * @return The queried entity, or null.
   */
  <T extends RepositoryObject<T>> T singleOrNull(Uri uri, Class<T> type, boolean areNextPrevRequired);

  /**
   * Notifies the registered observer for a given URI of a change.
   *
   * @param uri      The URI to notify.
   * @param observer The observer to notify about the change.
   * @param sync     Whether the change should be synced.
   */
  void notifyChange(Uri uri, ContentObserver observer, boolean sync);

  /**
   * Gets an insert operation for the given entity.
   *
   * @param uri    The URI of the operation.
   * @param entity The entity to get the insert operation for.
   * @param <T>    The type of the entity.
   * @return The insert operation.
   */
  <T extends RepositoryObject<T>> ContentProviderOperation getInsertOperation(Uri uri, T entity);

  /**
   * Gets an update operation for the given entity.
   *
   * @param uri    The URI of the operation.
   * @param entity The entity to get the update operation for.
   * @param <T>    The type of the entity.
   * @return The update operation.
   */
  <T extends RepositoryObject<T>> ContentProviderOperation getUpdateOperation(Uri uri, T entity);

  /**
   * Gets a delete operation for the given entity.
   *
   * @param uri    The URI of the operation.
   * @param entity The entity to get the delete operation for.
   * @param <T>    The type of the entity.
   * @return The delete operation.
   */
  <T extends RepositoryObject<T>> ContentProviderOperation getDeleteOperation(Uri uri, T entity);

  /**
   * Returns the {@link android.accounts.AccountManager}.
   *
   * @return The instance of the account manager.
   */
  AccountManager getAccountManager();

}
