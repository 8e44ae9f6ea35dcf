/*
 * Declares local storage for model entities. It covers lifecycle and readiness, optional
 * encryption and export, and explicit transactions. Per-table insert, query, update and delete
 * calls take ContentValues and selection arguments in Android's ContentResolver style. Each entity
 * kind has its own methods instead of a single table parameter. Callers check isReady after
 * onCreate, wrap multi-step writes in a transaction, and close each Cursor they receive.
 */
package com.caldedor.core.infrastructure.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.caldedor.core.model.ModelAdapter;

import java.io.File;

public interface ModelRepository {
    /**
     * onCreate needs an Android Context; isReady reports whether the store can be used yet.
     */
    void onCreate(Context context);
    void onDestroy();
    boolean isReady();

    /**
     * supportsEncryption lets callers test whether the store offers encryption before they call
     * encrypt or setSecret; setSecret returns a boolean result.
     */
    boolean supportsEncryption();
    boolean isEncrypted();
    void encrypt(String secret);
    boolean setSecret(String secret);
    boolean hasSecret();
    void export(File path);

    /**
     * These names mirror SQLiteDatabase's transaction calls. In that API, endTransaction commits
     * only if setTransactionSuccessful was called first; otherwise it rolls back. The
     * TransactionListener gets onBegin, onCommit and onRollback for those outcomes.
     */
    void beginTransaction(TransactionListener listener);
    boolean yieldIfContendedSafely();
    /**
     * This overload takes a wait time in milliseconds; the other form has no argument.
     */
    boolean yieldIfContendedSafely(final int millis);
    void setTransactionSuccessful();
    void endTransaction();

    <T> T newInstance(final Class<T> clazz);

    <T extends RepositoryObject<T>> ModelAdapter<T> getModelAdapter(final String tableName, final Class<T> clazz);

    /**
     * Inserts return void, so a caller gets no row id or count back from these calls.
     */
    void insertInspection(final ContentValues values);
    void insertFolder(final ContentValues values);
    void insertFolderUser(final ContentValues values);
    void insertUser(final ContentValues values);
    void insertSnapText(final ContentValues values);
    void insertAsset(final ContentValues values);
    void insertTemplate(final ContentValues values);
    void insertReport(final ContentValues values);
    void insertReportType(final ContentValues values);
    void insertReportWorkflow(final ContentValues values);
    void insertReportShare(final ContentValues values);
    void insertBusinessReleaseFlags(final ContentValues values);

    /**
     * Each query returns an android.database.Cursor, which the caller owns and must close.
     */
    Cursor queryUsers(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor queryUserFolders(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor queryInspections(String[] projection, final String selection, final String[] selectionArgs, final String sortOrder);
    Cursor queryReports(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor queryFolders(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor queryReportTypes(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor queryReportWorkflows(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor queryAssets(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor queryTemplates(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor querySnapTexts(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor queryReportShares(String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Cursor queryBusinessReleaseFlags(String[] projection, String selection, String[] selectionArgs, String sortOrder);

    /**
     * Updates and deletes return an int, unlike inserts; each takes a selection string with
     * matching selectionArgs.
     */
    int updateInspection(ContentValues values, String selection, String[] selectionArgs);
    int updateFolder(ContentValues values, String selection, String[] selectionArgs);
    int updateSnapText(ContentValues values, String selection, String[] selectionArgs);
    int updateAsset(ContentValues values, String selection, String[] selectionArgs);
    int updateReport(ContentValues values, String selection, String[] selectionArgs);
    int updateTemplate(ContentValues values, String selection, String[] selectionArgs);
    int updateReportType(ContentValues values, String selection, String[] selectionArgs);
    int updateReportWorkflow(ContentValues values, String selection, String[] selectionArgs);
    int updateUser(ContentValues values, String selection, String[] selectionArgs);
    int updateBusinessReleaseFlags(ContentValues values, String selection, String[] selectionArgs);

    /**
     * Deletes match rows by a selection and its args, with no entity id parameter.
     */
    int deleteSnapTexts(String selection, String[] selectionArgs);
    int deleteReportTypes(String selection, String[] selectionArgs);
    int deleteTemplates(String selection, String[] selectionArgs);
    int deleteUsers(String selection, String[] selectionArgs);
    int deleteFolderUsers(String selection, String[] selectionArgs);
    int deleteFolders(String selection, String[] selectionArgs);
    int deleteAssets(String selection, String[] selectionArgs);
    int deleteReports(String selection, String[] selectionArgs);
    int deleteInspections(String selection, String[] selectionArgs);
    int deleteReportWorkflows(final String selection, final String[] selectionArgs);
    int deleteReportShares(String selection, String[] selectionArgs);
    int deleteBusinessReleaseFlags(String selection, String[] selectionArgs);

}
