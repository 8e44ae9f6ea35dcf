/*
 * Declares a store of pending RemoteOperation entries. It adds the same transaction calls as
 * ModelRepository, raw cursor access, and calls to process, retry or delete an operation.
 * getNextRemoteOperation hands out queued work one entry at a time. Unlike ModelRepository, its
 * getModelAdapter takes no table name and puts no bound on T.
 */
package com.caldedor.core.infrastructure.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.caldedor.core.model.ModelAdapter;
import com.caldedor.core.model.network.RemoteOperation;

public interface RemoteRepository {
    void onCreate(Context context);

    void beginTransaction(TransactionListener listener);
    boolean yieldIfContendedSafely();
    boolean yieldIfContendedSafely(int millis);
    void setTransactionSuccessful();
    void endTransaction();

    <T> T newInstance(final Class<T> clazz);

    <T> ModelAdapter<T> getModelAdapter(final Class<T> clazz);

    /**
     * These generic cursor calls sit alongside the typed per-operation calls below, and they use
     * the same selection form.
     */
    Cursor queryRemoteOperations(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    void insertRemoteOperation(final ContentValues values);
    int deleteRemoteOperations(String selection, String[] selectionArgs);
    int updateRemoteOperations(ContentValues values, String selection, String[] selectionArgs);

    void resetAllRemoteOperations();

    /**
     * The operation-level calls take a RemoteOperation model; retryRemoteOperations instead
     * targets entries by selection.
     */
    void processRemoteOperation(RemoteOperation remoteOperation);
    void deleteRemoteOperation(RemoteOperation remoteOperation);
    void retryRemoteOperation(RemoteOperation remoteOperation);
    void retryRemoteOperations(String selection, String[] selectionArgs);

    boolean hasSyncErrors(String folderId);
    boolean hasCompletedSync(String folderId);

    void updateAuthToken(String token, String folderId);
    void migrateFileUploadTable(String folderId, String photoId, String apiUrl);

    /**
     * Returns one queued operation per call.
     */
    RemoteOperation getNextRemoteOperation();
}
