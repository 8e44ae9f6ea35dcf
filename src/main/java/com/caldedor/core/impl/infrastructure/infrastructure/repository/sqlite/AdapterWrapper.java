/*
 * Fills repository objects from one cursor row and passes the binding of content values on to a
 * DBFlow model adapter. Common columns are read directly, sync columns are read only for syncable
 * objects, and an optional per-type reader handles any extra columns. Binding casts the object to
 * the DBFlow model type M, so every T passed in must also be an M; the repository guarantees this
 * by pairing, for example, Folder with DbFolderImpl.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;
import com.caldedor.core.model.ModelAdapter;
import com.raizlabs.android.dbflow.structure.Model;

import io.reactivex.functions.BiConsumer;

import timber.log.Timber;

class AdapterWrapper<T extends RepositoryObject<T>, M extends Model> implements ModelAdapter<T> {

    /**
     * Optional extra reader that runs after the common columns are read. It is null when the
     * one-argument constructor is used, and then loading stops after the common columns.
     */
    private final BiConsumer<Cursor, T> mAdditionalLoadFromCursorActions;

    private final com.raizlabs.android.dbflow.structure.ModelAdapter<M> mModelAdapter;

    public AdapterWrapper(com.raizlabs.android.dbflow.structure.ModelAdapter<M> modelAdapter, BiConsumer<Cursor, T> additionalLoadFromCursorActions) {
        mModelAdapter = modelAdapter;
        mAdditionalLoadFromCursorActions = additionalLoadFromCursorActions;
    }

    public AdapterWrapper(com.raizlabs.android.dbflow.structure.ModelAdapter<M> modelAdapter) {
        mModelAdapter = modelAdapter;
        mAdditionalLoadFromCursorActions = null;
    }

    @Override
    public void loadFromCursor(android.database.Cursor cursor, T modelObject) {
        // A null or empty cursor leaves the object untouched. Otherwise only the row at the
        // cursor's current position is read, so the caller must move the cursor there first. A
        // missing hi_id column throws IllegalArgumentException from getColumnIndexOrThrow.
        if (cursor != null && cursor.getCount() > 0) {
            modelObject.setId(cursor.getString(cursor.getColumnIndexOrThrow("hi_id")));
            modelObject.setData(cursor.getString(cursor.getColumnIndex("data")));
            if (modelObject instanceof SyncableRepositoryObject) {
                SyncableRepositoryObject syncableRepositoryObject = (SyncableRepositoryObject) modelObject;
                syncableRepositoryObject.setRevision(cursor.getInt(cursor.getColumnIndexOrThrow("revision")));
                syncableRepositoryObject.setDirty(cursor.getInt(cursor.getColumnIndexOrThrow("dirty")));
                syncableRepositoryObject.setFolderId(cursor.getString(cursor.getColumnIndexOrThrow("folder_id")));
                // Stored as an integer: 1 gives true and any other value, such as 0 or 2, gives
                // false. The deleted flag below follows the same rule.
                syncableRepositoryObject.setCompact(cursor.getInt(cursor.getColumnIndexOrThrow("compact")) == 1);
                syncableRepositoryObject.setFeatureVersion(cursor.getInt(cursor.getColumnIndexOrThrow("feature_version")));
                syncableRepositoryObject.setDeleted(cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) == 1);
            }
            if (mAdditionalLoadFromCursorActions != null) {
                // Any exception from the extra reader is logged at debug level and swallowed. The
                // object keeps the fields already set, and loading returns normally even if the
                // reader stopped partway.
                try {
                    mAdditionalLoadFromCursorActions.accept(cursor, modelObject);
                } catch (Exception e) {
                    Timber.d(e, e.getMessage());
                }
            }
        }
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, T modelObject) {
        // The cast to M is unchecked under erasure, so an object that does not extend DBFlow's
        // Model fails here with ClassCastException.
        mModelAdapter.bindToInsertValues(contentValues, (M)modelObject);
    }

    @Override
    public void bindToInsertValues(ContentValues contentValues, T modelObject) {
        mModelAdapter.bindToInsertValues(contentValues, (M)modelObject);
    }
}
