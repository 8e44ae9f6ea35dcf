/*
 * Keeps queued remote operations in an insertion-ordered map keyed by random row ids, so the queue
 * lasts only as long as this object. onCreate must run before insertRemoteOperation because it
 * creates the Random. Inserts arrive as ContentValues and become RemoteOperationImpl objects.
 * Queries turn the matching entries back into a MatrixCursor whose columns the adapter reads.
 * getNextRemoteOperation hands out the oldest entry, and processRemoteOperation or
 * deleteRemoteOperation removes it by row id. Transaction calls do nothing, and selection-based
 * update, retry and migration throw UnsupportedOperationException.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.caldedor.core.impl.infrastructure.model.network.RemoteOperationImpl;
import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.infrastructure.repository.TransactionListener;
import com.caldedor.core.model.ModelAdapter;
import com.caldedor.core.model.contract.ContentValuesUtil;
import com.caldedor.core.model.contract.HPYContract;
import com.caldedor.core.model.network.RemoteOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Non-persistent (in-memory only) implementation of RemoteRepository.
 */
public class MemoryRemoteRepository implements RemoteRepository {
    /**
     * LinkedHashMap keeps insertion order, so the first entry is always the oldest one still
     * queued. This is what makes getNextRemoteOperation first-in, first-out.
     */
    Map<Long, RemoteOperation> mOperations = new LinkedHashMap<>();
    /**
     * Null until onCreate runs. insertRemoteOperation throws NullPointerException before then.
     */
    private Random mRandom;
    /**
     * Caches one adapter per class. Only RemoteOperation.class ever gets an entry.
     */
    private Map<Class<?>, ModelAdapter> mAdapterMap = new HashMap<>();

    /**
     * Transactions are no-ops. Each change applies to the map at once and cannot be rolled back.
     */
    @Override
    public void setTransactionSuccessful() {
        // Nothing to do
    }

    @Override
    public void endTransaction() {
        // Nothing to do
    }

    @Override
    public void beginTransaction(TransactionListener listener) {
        // Nothing to do
    }

    /**
     * Never yields, because nothing here holds a lock that others could be waiting on.
     */
    @Override
    public boolean yieldIfContendedSafely() {
        return false;
    }

    @Override
    public boolean yieldIfContendedSafely(int sleepAfterMs) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> ModelAdapter<T> getModelAdapter(Class<T> cls) {
        // adapters are created once per class and kept in mAdapterMap

        ModelAdapter modelAdapter = null;

        // A cached adapter is reused. Otherwise only RemoteOperation.class builds a new one. Any
        // other class leaves modelAdapter null and ends in the IllegalArgumentException below.
        if (mAdapterMap.containsKey(cls)) {
            modelAdapter = mAdapterMap.get(cls);
        } else if (cls.equals(RemoteOperation.class)) {
            modelAdapter = new ModelAdapter<RemoteOperation>() {
                @Override
                public void loadFromCursor(Cursor cursor, RemoteOperation object) {
                    RemoteOperation remoteOperation = object;
                    // These column names must match the ones createRemoteOperationCursor uses. The
                    // row id comes from "_id", which that cursor fills with the map key.
                    remoteOperation.setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    remoteOperation.setTargetId(cursor.getString(cursor.getColumnIndexOrThrow("hi_id")));
                    remoteOperation.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                    remoteOperation.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                    remoteOperation.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
                    remoteOperation.setAuthToken(cursor.getString(cursor.getColumnIndexOrThrow("token")));
                    remoteOperation.setMethod(cursor.getInt(cursor.getColumnIndexOrThrow("action")));
                    remoteOperation.setPayload(cursor.getString(cursor.getColumnIndexOrThrow("payload")));
                    remoteOperation.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                    // in_flight is stored as an int, and only 1 reads as true.
                    // createRemoteOperationCursor writes 1 or 0 to match.
                    remoteOperation.setInFlight(cursor.getInt(cursor.getColumnIndexOrThrow("in_flight")) == 1);
                    remoteOperation.setError(cursor.getInt(cursor.getColumnIndexOrThrow("error")));
                    remoteOperation.setErrorText(cursor.getString(cursor.getColumnIndexOrThrow("error_text")));
                    remoteOperation.setFolderId(cursor.getString(cursor.getColumnIndexOrThrow("folder_id")));

                }

                @Override
                public void bindToContentValues(ContentValues values, RemoteOperation object) {
                    // Update and insert bind the same columns, so "_id" is never written and the
                    // row id is left to the repository.
                    bindToInsertValues(values, object);
                }

                @Override
                public void bindToInsertValues(ContentValues values, RemoteOperation object) {
                    // preSave runs before any getter, so whatever it sets on the object is in
                    // place before the values are copied.
                    object.preSave();
                    ContentValuesUtil.put(values, "url", object.getUrl());
                    ContentValuesUtil.put(values, "description", object.getDescription());
                    // The target is stored under hi_id, and loading reads it back through
                    // setTargetId.
                    ContentValuesUtil.put(values, "hi_id", object.getTarget());
                    ContentValuesUtil.put(values, "user_id", object.getUserId());
                    ContentValuesUtil.put(values, "token", object.getAuthToken());
                    ContentValuesUtil.put(values, "action", object.getMethod());
                    ContentValuesUtil.put(values, "payload", object.getPayload());
                    ContentValuesUtil.put(values, "type", object.getType());
                    ContentValuesUtil.put(values, "in_flight", object.isInFlight());
                    ContentValuesUtil.put(values, "error", object.getError());
                    ContentValuesUtil.put(values, "error_text", object.getErrorText());
                    ContentValuesUtil.put(values, "folder_id", object.getFolderId());

                }
            };
        }
        if (modelAdapter == null) {
            throw new IllegalArgumentException();
        }
        // On a cache hit this stores the same adapter again, which changes nothing.
        mAdapterMap.put(cls, modelAdapter);
        return modelAdapter;
    }

    @Override
    public void onCreate(Context context) {
        // The only setup step. It gives insertRemoteOperation its source of row ids.
        mRandom = new Random();
    }

    @Override
    public void insertRemoteOperation(ContentValues values) {
        RemoteOperation remoteOperation = bindFromContentValues(values);
        // Row ids are random 64-bit values, not sequential, so queue order comes from the map and
        // not from the id.
        long rowId = mRandom.nextLong();
        remoteOperation.setRowId(rowId);
        mOperations.put(rowId, remoteOperation);
    }

    private RemoteOperation bindFromContentValues(ContentValues values) {
        // Built through newInstance, so the object is always a RemoteOperationImpl.
        RemoteOperation remoteOperation = newInstance(RemoteOperation.class);
        remoteOperation.setTargetId(values.getAsString("hi_id"));
        remoteOperation.setUrl(values.getAsString("url"));
        remoteOperation.setDescription(values.getAsString("description"));
        remoteOperation.setUserId(values.getAsString("user_id"));
        remoteOperation.setAuthToken(values.getAsString("token"));
        remoteOperation.setMethod(values.getAsInteger("action"));
        remoteOperation.setPayload(values.getAsString("payload"));
        remoteOperation.setType(values.getAsInteger("type"));
        // The Integer from getAsInteger is unboxed for the comparison. ContentValues without
        // in_flight therefore throw NullPointerException, and only 1 gives true.
        remoteOperation.setInFlight(values.getAsInteger("in_flight") == 1);
        remoteOperation.setError(values.getAsInteger("error"));
        remoteOperation.setErrorText(values.getAsString("error_text"));
        remoteOperation.setFolderId(values.getAsString("folder_id"));
        return remoteOperation;
    }

    @Override
    public int updateRemoteOperations(ContentValues values, String selection, String[] selectionArgs) {
        // Queued operations can only be changed through the object methods, such as
        // retryRemoteOperation, not by selection.
        throw new UnsupportedOperationException();
    }

    @Override
    public int deleteRemoteOperations(String selection, String[] selectionArgs) {
        int deleted = 0;
        // HPYContract turns the selection and its arguments into a map from column name to value.
        // Columns not named in the selection come back null.
        Map<String, String> selectionIndexes = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String target = selectionIndexes.get("hi_id");
        String folderId = selectionIndexes.get("folder_id");
        String packet = selectionIndexes.get("in_flight");
        String method = selectionIndexes.get("action");
        String error = selectionIndexes.get("error");
        Iterator<Map.Entry<Long, RemoteOperation>> iterator = mOperations.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, RemoteOperation> remoteOperation = iterator.next();
            RemoteOperation row = remoteOperation.getValue();
            // A row is deleted only when all five columns appear in the selection and match. For
            // example, a selection with just hi_id and folder_id leaves the in_flight value null,
            // so nothing matches and 0 is returned. in_flight matches an in-flight row only for
            // "1", and a row that is not in flight for any other value.
            if (target != null && row.getTarget().equals(target)
                    && folderId != null && row.getFolderId().equals(folderId)
                    && packet != null && row.isInFlight() == packet.equals("1")
                    && method != null && row.getMethod() == Integer.parseInt(method)
                    && error != null && row.getError() == Integer.parseInt(error)) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // entry set is being walked.
                iterator.remove();
                ++ deleted;
            }
        }
        return deleted;
    }

    /**
     * Static, so any caller holding map entries can build the same cursor shape.
     */
    public static Cursor createRemoteOperationCursor(List<Map.Entry<Long, RemoteOperation>> remoteOperations) {
        final String[] columnNames = new String[] {
                "_id",
                "url",
                "description",
                "hi_id",
                "user_id",
                "token",
                "action",
                "payload",
                "type",
                "in_flight",
                "error",
                "error_text",
                "folder_id"
        };
        // note: this cursor's structure is very sensitive to the `columnNames` variable above and the order created above
        // is important to the operation of this cursor - if the values don't match the columns, failures of various
        // sorts will occur
        try {
            // The list size is only a capacity hint. Null entries are skipped, so the cursor can
            // have fewer rows than the list.
            MatrixCursor matrixCursor = new MatrixCursor(columnNames, remoteOperations.size());
            for (Map.Entry<Long, RemoteOperation> remoteOperation : remoteOperations) {
                if (remoteOperation != null) {
                    RemoteOperation row = remoteOperation.getValue();
                    // Values must follow columnNames one for one. The map key fills "_id", and the
                    // in-flight flag becomes 1 or 0.
                    matrixCursor.addRow(new Object[] {
                            remoteOperation.getKey(),
                            row.getUrl(),
                            row.getDescription(),
                            row.getTarget(),
                            row.getUserId(),
                            row.getAuthToken(),
                            row.getMethod(),
                            row.getPayload(),
                            row.getType(),
                            row.isInFlight() ? 1 : 0,
                            row.getError(),
                            row.getErrorText(),
                            row.getFolderId()
                    });
                }
            }
            return matrixCursor;
        } catch (Exception ex) {
            // Any failure is rethrown unchecked, so callers see a RuntimeException and no checked
            // exception.
            throw new RuntimeException(ex);
        }
    }

    @Override
    public Cursor queryRemoteOperations(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // projection and sortOrder are ignored. The cursor always has every column, with rows in
        // queue order.
        List<Map.Entry<Long, RemoteOperation>> rows = new ArrayList<>();

        Map<String, String> selectionIndexes = HPYContract.getSelectionIndexes(selection, selectionArgs);
        String typeId = selectionIndexes.get("type");
        String userId = selectionIndexes.get("user_id");

        for (Map.Entry<Long, RemoteOperation> remoteOperation : mOperations.entrySet()) {
            RemoteOperation row = remoteOperation.getValue();
            // Both user_id and type must be in the selection, or the cursor is empty. For example,
            // user "u1" with type "2" returns only rows whose user id is u1 and whose type is 2.
            if (userId != null && row.getUserId().equals(userId)
                    && typeId != null && row.getType() == Integer.parseInt(typeId)) {

                rows.add(remoteOperation);
            }
        }
        return createRemoteOperationCursor(rows);
    }

    @Override
    public void retryRemoteOperations(String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T newInstance(Class<T> cls) {
        // Only the RemoteOperation interface itself is accepted. Any other class throws
        // IllegalArgumentException.
        if (cls == RemoteOperation.class) {
            return (T)new RemoteOperationImpl();
        }
        throw new IllegalArgumentException();
    }

    @Override
    public void processRemoteOperation(RemoteOperation remoteOperation) {
         // Removal is by the row id set at insert time. An id that is not in the map leaves the
         // queue unchanged.
         mOperations.remove(remoteOperation.getRowId());
    }

    @Override
    public void retryRemoteOperation(RemoteOperation remoteOperation) {
        // Given the object that getNextRemoteOperation returned, this resets the queued entry
        // directly, because the map holds that same reference. The entry keeps its place in the
        // queue.
        remoteOperation.setError(0);
        remoteOperation.setErrorText(null);
        remoteOperation.setInFlight(false);
    }

    @Override
    public void resetAllRemoteOperations() {
        // Clears the in-flight flag for every user but leaves error state alone.
        for (RemoteOperation remoteOperation : mOperations.values()) {
            remoteOperation.setInFlight(false);
        }
    }

    @Override
    public void deleteRemoteOperation(RemoteOperation remoteOperation) {
        mOperations.remove(remoteOperation.getRowId());
    }

    @Override
    public RemoteOperation getNextRemoteOperation() {
        // Returns the oldest entry whatever its in-flight or error state, or null when the queue
        // is empty. The entry stays queued.
        Iterator<RemoteOperation> it = mOperations.values().iterator();
        return it.hasNext() ? it.next() : null;
    }

    @Override
    public void updateAuthToken(String token, String userId) {
        // Every queued operation for the user gets the new token, including failed and in-flight
        // ones.
        for (RemoteOperation remoteOperation : mOperations.values()) {
            if (remoteOperation.getUserId().equals(userId)) {
                remoteOperation.setAuthToken(token);
            }
        }
    }

    @Override
    public void migrateFileUploadTable(String oldModuleName, String newModuleName, String databasePathPrefix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasCompletedSync(String userId) {
        // Any queued operation for the user, failed or not, means sync is not complete. An empty
        // queue gives true.
        for (RemoteOperation remoteOperation : mOperations.values()) {
            if (remoteOperation.getUserId().equals(userId)) {
                return false;
            }
        }
        // no queued remoteOperations for this user
        return true;
    }

    @Override
    public boolean hasSyncErrors(String userId) {
        for (RemoteOperation remoteOperation : mOperations.values()) {
            // Any non-zero error code on one of the user's queued operations counts as a sync
            // error.
            if (remoteOperation.getUserId().equals(userId) && remoteOperation.getError() != 0) {
                return true;
            }
        }
        return false;
    }
}
