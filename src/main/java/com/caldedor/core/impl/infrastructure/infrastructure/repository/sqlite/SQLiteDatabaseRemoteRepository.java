/*
 * Stores queued remote operations in a SQLite table through DBFlow and hands them out one at a
 * time for processing. getNextRemoteOperation picks a row with error 0 and in_flight false and
 * marks it in flight. processRemoteOperation then deletes that row on success, or stores the error
 * and clears the in-flight flag. Rows with a non-zero error are skipped until
 * retryRemoteOperations, retryRemoteOperation or resetAllRemoteOperations clears error, error_text
 * and in_flight. onCreate must run first because every method uses the helper it assigns, and
 * operations must come from newInstance because the adapter casts them to DbRemoteOperationImpl.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.caldedor.core.infrastructure.repository.RemoteRepository;
import com.caldedor.core.infrastructure.repository.TransactionListener;
import com.caldedor.core.model.ModelAdapter;
import com.caldedor.core.model.network.RemoteOperation;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.Insert;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;

import java.util.HashMap;
import java.util.Map;

public class SQLiteDatabaseRemoteRepository implements RemoteRepository {

    /**
     * Caches adapters per model class. Only RemoteOperation ever gets an entry, because
     * getModelAdapter throws before caching any other class.
     */
    private Map<Class<?>, ModelAdapter> mAdapterMap = new HashMap<>();

    /**
     * Assigned in onCreate and null until then, so calling any database method earlier fails with
     * a NullPointerException.
     */
    private OpenHelperImpl mOpenHelper;

    @Override
    public void setTransactionSuccessful() {
        this.mOpenHelper.getDatabase().b();
    }

    @Override
    public void endTransaction() {
        this.mOpenHelper.getDatabase().c();
    }

    /**
     * Starts the transaction through the helper and passes the listener on.
     * setTransactionSuccessful and endTransaction then act on the helper's database object
     * directly.
     */
    @Override
    public void beginTransaction(TransactionListener transactionListener) {
        this.mOpenHelper.beginTransactionWithListener(transactionListener);
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return this.mOpenHelper.yieldIfContendedSafely();
    }

    /**
     * Both overloads forward to the helper, and this one passes the sleep value through unchanged.
     */
    @Override
    public boolean yieldIfContendedSafely(int sleep) {
        return this.mOpenHelper.yieldIfContendedSafely(sleep);
    }

    /**
     * Returns the cached adapter for clazz, or builds it on the first call. Any class other than
     * RemoteOperation throws IllegalArgumentException and is never cached, so asking again throws
     * again.
     */
    @Override
    public <T> ModelAdapter<T> getModelAdapter(Class<T> clazz) {

        ModelAdapter result;

        if (mAdapterMap.containsKey(clazz)) {
            result = mAdapterMap.get(clazz);
        } else {

            result = null;

            if (clazz.equals(RemoteOperation.class)) {
                result = new ModelAdapter<RemoteOperation>() {
                    // Copies one cursor row into the model. The cursor must hold every column read
                    // here, because getColumnIndexOrThrow throws IllegalArgumentException for a
                    // missing one. A narrower projection from queryRemoteOperations therefore
                    // cannot be loaded with this method.
                    @Override
                    public void loadFromCursor(Cursor cursor, RemoteOperation model) {
                        model.setRowId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                        model.setTargetId(cursor.getString(cursor.getColumnIndexOrThrow("hi_id")));
                        model.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                        model.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
                        model.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("user_id")));
                        model.setAuthToken(cursor.getString(cursor.getColumnIndexOrThrow("token")));
                        model.setMethod(cursor.getInt(cursor.getColumnIndexOrThrow("action")));
                        model.setPayload(cursor.getString(cursor.getColumnIndexOrThrow("payload")));
                        model.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                        // in_flight is stored as an integer, and only 1 reads as true; 0 or any
                        // other value reads as false.
                        model.setInFlight(cursor.getInt(cursor.getColumnIndexOrThrow("in_flight")) == 1);
                        model.setError(cursor.getInt(cursor.getColumnIndexOrThrow("error")));
                        model.setErrorText(cursor.getString(cursor.getColumnIndexOrThrow("error_text")));
                        model.setFolderId(cursor.getString(cursor.getColumnIndexOrThrow("folder_id")));
                    }

                    // Both binding methods call preSave first and then hand off to DBFlow's
                    // generated adapter for DbRemoteOperationImpl. The cast throws
                    // ClassCastException for any RemoteOperation not created by newInstance.
                    @Override
                    public void bindToContentValues(ContentValues contentValues, RemoteOperation model) {
                        model.preSave();
                        FlowManager.f(DbRemoteOperationImpl.class).bindToInsertValues(contentValues, (DbRemoteOperationImpl) model);
                    }

                    @Override
                    public void bindToInsertValues(ContentValues contentValues, RemoteOperation model) {
                        model.preSave();
                        FlowManager.f(DbRemoteOperationImpl.class).bindToInsertValues(contentValues, (DbRemoteOperationImpl) model);
                    }
                };
            }

            // Reached for every class that has no adapter branch above.
            if (result == null) {
                throw new IllegalArgumentException();
            }

            mAdapterMap.put(clazz, result);
        }

        return result;
    }

    @Override
    public void onCreate(Context context) {
        // Obtains a helper from FlowManager for the name "inspector" and casts it to
        // OpenHelperImpl. The cast fails if the helper is of another type.
        mOpenHelper = (OpenHelperImpl) FlowManager.a("inspector").e();
    }

    /**
     * Guards only updateRemoteOperations, deleteRemoteOperations and insertRemoteOperation.
     * queryRemoteOperations returns null instead, and the other methods do no check.
     */
    private void checkDatabaseReady() {
        if (mOpenHelper.getDatabase() == null) {
            throw new IllegalStateException("database not initialised");
        }
    }

    //should be called only with content values containing a remote operation instance
    @Override
    public int updateRemoteOperations(ContentValues cv, String where, String whereargs[]) {
        // The caller's clause and arguments are passed unchanged in an HPYUnsafeStringCondition,
        // and the numeric result is narrowed to int before it is returned.
        this.checkDatabaseReady();
        return (int) new Update<>(DbRemoteOperationImpl.class).a().a(new SQLCondition[0]).a(cv).b(
                new HPYUnsafeStringCondition(where, whereargs)).b(mOpenHelper.getDatabase());
    }

    //should be called with a where clause on remote operations
    @Override
    public int deleteRemoteOperations(String where, String whereArgs[]) {
        this.checkDatabaseReady();
        return (int) new Delete().a(DbRemoteOperationImpl.class).a(
                new SQLCondition[]{new HPYUnsafeStringCondition(where, whereArgs)}).b(mOpenHelper.getDatabase());
    }

    /**
     * Returns null rather than throwing when the database is not open, so callers must check the
     * cursor.
     */
    @Override
    public Cursor queryRemoteOperations(String[] columns, String where, String[] args, String sortOrder) {
        Cursor cursor;

        if (mOpenHelper.getDatabase() == null) {
            cursor = null;
        } else {
            // SelectProjection limits the query to the requested columns. With null or empty
            // columns, every column is selected.
            cursor = new SelectProjection(columns).from(DbRemoteOperationImpl.class).a(new SQLCondition[]{new HPYUnsafeStringCondition(where, args)}).a(OrderBy.a(sortOrder)).c(mOpenHelper.getDatabase());
        }

        return cursor;
    }

    @Override
    public void insertRemoteOperation(ContentValues values) {
        this.checkDatabaseReady();
        // The values must carry the remote operation columns, for example as filled by the
        // adapter's bindToInsertValues.
        new Insert<>(DbRemoteOperationImpl.class).a(values).b().d(mOpenHelper.getDatabase());
    }


    /**
     * Only RemoteOperation is supported. The concrete DbRemoteOperationImpl returned here is the
     * type the adapter's binding methods cast to.
     */
    @Override
    public <T> T newInstance(Class<T> clazz) {
        if (clazz.equals(RemoteOperation.class)) {
            return (T) new DbRemoteOperationImpl();
        }

        throw new IllegalArgumentException("Cannot create instance of: " + clazz);
    }

    @Override
    public void processRemoteOperation(RemoteOperation ro) {
        // Only error 0 counts as success. Any other code keeps the row, where hasSyncErrors can
        // see it and a retry can clear it.
        if (ro.getError() == 0) {
            // finished without error: remove the operation
            new Delete().a(DbRemoteOperationImpl.class).a(new SQLCondition[]{DbRemoteOperationImpl_Table._id.a(ro.getRowId())}).d
                    (mOpenHelper.getDatabase());
        } else {
            // keep the operation, record the error and release it
            new Update<>(DbRemoteOperationImpl.class).a(DbRemoteOperationImpl_Table.error.a(ro.getError()),
                    DbRemoteOperationImpl_Table.error_text.a(ro.getErrorText()),
                    DbRemoteOperationImpl_Table.in_flight.a(false)).b(DbRemoteOperationImpl_Table._id.a(ro.getRowId())).d
                    (mOpenHelper.getDatabase());
        }
    }

    @Override
    public void retryRemoteOperations(String where, String[] whereargs) {
        // Both retry forms lead into retryRemoteOpertions: this one with the caller's raw where
        // clause, the next one with a condition on the operation's row id.
        retryRemoteOpertions(new HPYUnsafeStringCondition(where, whereargs));
    }

    @Override
    public void retryRemoteOperation(RemoteOperation ro) {
        retryRemoteOpertions(DbRemoteOperationImpl_Table._id.a(ro.getRowId()));
    }

    /**
     * Unlike retryRemoteOpertions, no condition is applied, so rows still marked in flight are
     * released as well.
     */
    @Override
    public void resetAllRemoteOperations() {
        // set the flag on all REMOTE OPERATIONS to in_flight:false and error:0
        new Update<>(DbRemoteOperationImpl.class).a(
                DbRemoteOperationImpl_Table.error.a(0),
                DbRemoteOperationImpl_Table.error_text.a((String) null),
                DbRemoteOperationImpl_Table.in_flight.a(false)).d(mOpenHelper.getDatabase());
    }

    /**
     * Clears error, error_text and in_flight on the matching rows so that getNextRemoteOperation
     * can hand them out again.
     */
    private void retryRemoteOpertions(SQLCondition... whereconditions) {
        new Update<>(DbRemoteOperationImpl.class).a(
                DbRemoteOperationImpl_Table.error.a(0),
                DbRemoteOperationImpl_Table.error_text.a((String) null),
                DbRemoteOperationImpl_Table.in_flight.a(false)).b(whereconditions).d(mOpenHelper.getDatabase());
    }

    /**
     * Removes the row matching the operation's row id, whatever its error or in-flight state.
     */
    @Override
    public void deleteRemoteOperation(RemoteOperation rowId) {
        new Delete().a(DbRemoteOperationImpl.class).a(new SQLCondition[]{DbRemoteOperationImpl_Table._id.a(rowId.getRowId())}).d
                (mOpenHelper.getDatabase());
    }

    @Override
    public RemoteOperation getNextRemoteOperation() {
        RemoteOperation result = null;
        // Queries for rows with error 0 and in_flight false, so rows with errors or rows already
        // handed out are never returned.
        Cursor cursor = new Select().from(DbRemoteOperationImpl.class).a(DbRemoteOperationImpl_Table.error.a(0), DbRemoteOperationImpl_Table.in_flight.a(false)).a(1).c(mOpenHelper.getDatabase());

        if (cursor != null) {
            // Null is returned both for a null cursor and for an empty result, and the cursor is
            // closed on every non-null path.
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                cursor.moveToNext();

                result = newInstance(RemoteOperation.class);
                ModelAdapter adapter = getModelAdapter(RemoteOperation.class);

                adapter.loadFromCursor(cursor, result);

                // Marks the picked row in flight so the next call skips it. The flag stays set
                // until processRemoteOperation, a retry or resetAllRemoteOperations clears it.
                new Update<>(DbRemoteOperationImpl.class).a(DbRemoteOperationImpl_Table.in_flight.a(true)).b(DbRemoteOperationImpl_Table._id.a(result.getRowId())).d(mOpenHelper.getDatabase());

                cursor.close();
            }
        }

        return result;
    }

    @Override
    public void updateAuthToken(String authKey, String userId) {
        // Writes the new token into every row with this user_id, so later loads of those
        // operations carry it.
        new Update<>(DbRemoteOperationImpl.class).a(
                DbRemoteOperationImpl_Table.token.a(authKey)
        ).b(
                DbRemoteOperationImpl_Table.user_id.a(userId)
        ).d(
                mOpenHelper.getDatabase()
        );
    }

    @Override
    public void migrateFileUploadTable(String folderId, String userId, String authToken) {
        // Reads the legacy file_upload rows for this folder with raw SQL. Each row becomes a new
        // remote operation with the given user, folder and token.
        Cursor cursor = mOpenHelper.getDatabase().a("SELECT * FROM file_upload WHERE folder_id = ?", new String[]{folderId});

        if (cursor != null) {
            if (cursor.getCount() == 0) {
                cursor.close();
            } else {
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(cursor.getColumnIndexOrThrow("file_path"));
                    String destination = cursor.getString(cursor.getColumnIndexOrThrow("destination"));

                    RemoteOperation newOperation = newInstance(RemoteOperation.class);

                    // Migrated uploads get target id "invalid", method 1, type 8, the file path as
                    // payload and the destination as url. Error 0 and in_flight false make them
                    // eligible for getNextRemoteOperation at once.
                    newOperation.setTargetId("invalid");
                    newOperation.setUserId(userId);
                    newOperation.setFolderId(folderId);
                    newOperation.setAuthToken(authToken);
                    newOperation.setUrl(destination);
                    newOperation.setMethod(1);
                    newOperation.setPayload(filePath);
                    newOperation.setType(8);
                    newOperation.setDescription("MIGRATE FROM FILE_UPLOAD TABLE");
                    newOperation.setInFlight(false);
                    newOperation.setError(0);

                    ModelAdapter<RemoteOperation> adapter = this.getModelAdapter(RemoteOperation.class);
                    ContentValues contentValues = new ContentValues();

                    // bindToInsertValues runs preSave before filling the values that
                    // insertRemoteOperation writes.
                    adapter.bindToInsertValues(contentValues, newOperation);

                    this.insertRemoteOperation(contentValues);
                }

                cursor.close();
                // Runs only after every row has been inserted, so an insert that throws stops the
                // loop and leaves the file_upload rows in place. An empty result deletes nothing.
                // sqlEscapeString quotes folderId as a SQL string literal.
                mOpenHelper.getDatabase().a("DELETE FROM file_upload WHERE folder_id = " + DatabaseUtils.sqlEscapeString(folderId));
            }
        }
    }

    @Override
    public boolean hasCompletedSync(String userId) {
        // The filter is user_id alone, so rows with errors keep this result false just as pending
        // rows do.
        long count = new Select(Method.a()).from(DbRemoteOperationImpl.class).a(
                new SQLCondition[]{DbRemoteOperationImpl_Table.user_id.a(userId)}
        ).b(
                mOpenHelper.getDatabase()
        );

        return count == 0;
    }

    @Override
    public boolean hasSyncErrors(String userId) {
        // Filters on the error column and on user_id, and any non-zero result reports errors.
        long count = new Select(Method.a()).from(DbRemoteOperationImpl.class).a(
                new SQLCondition[]{DbRemoteOperationImpl_Table.error.b(0)}
        ).a(
                DbRemoteOperationImpl_Table.user_id.a(userId)
        ).b(
                mOpenHelper.getDatabase()
        );

        return count != 0;
    }
}
