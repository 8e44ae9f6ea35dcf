/*
 * Moves repository objects to and from database rows under one fixed set of column names. Reading
 * fills an object from the current cursor row, and writing puts the same columns into
 * ContentValues. Every object gets hi_id and data. Syncable objects also carry revision, dirty,
 * folder_id, compact and feature_version. Insert and update share one binding, so the two column
 * lists must stay in step.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.caldedor.core.infrastructure.repository.RepositoryObject;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;
import com.caldedor.core.model.ModelAdapter;
import com.caldedor.core.model.contract.ContentValuesUtil;

/**
 * Holds no fields, so a single instance can serve any number of callers and types.
 */
public class BaseModelAdapter<T extends RepositoryObject<T>> implements ModelAdapter<T> {
    @Override
    public void loadFromCursor(Cursor cursor, T object) {
        // A null cursor leaves the object as it was. getColumnIndexOrThrow throws
        // IllegalArgumentException if the cursor's projection lacks a column.
        if (cursor != null) {
            object.setId(cursor.getString(cursor.getColumnIndexOrThrow("hi_id")));
            object.setData(cursor.getString(cursor.getColumnIndexOrThrow("data")));
            // These extra columns are read only for syncable objects. compact is stored as an int,
            // and only 1 reads as true, so 0 or 2 both give false.
            if (object instanceof SyncableRepositoryObject<?>) {
                ((SyncableRepositoryObject<?>)object).setRevision(cursor.getInt(cursor.getColumnIndexOrThrow("revision")));
                ((SyncableRepositoryObject<?>)object).setDirty(cursor.getInt(cursor.getColumnIndexOrThrow("dirty")));
                ((SyncableRepositoryObject<?>)object).setFolderId(cursor.getString(cursor.getColumnIndexOrThrow("folder_id")));
                ((SyncableRepositoryObject<?>)object).setCompact(cursor.getInt(cursor.getColumnIndexOrThrow("compact")) == 1);
                ((SyncableRepositoryObject<?>)object).setFeatureVersion(cursor.getInt(cursor.getColumnIndexOrThrow("feature_version")));
            }
        }
    }

    @Override
    public void bindToContentValues(ContentValues values, T object) {
        // An update writes exactly the insert columns, so it also rewrites hi_id and data.
        bindToInsertValues(values, object);
    }

    @Override
    public void bindToInsertValues(ContentValues values, T object) {
        ContentValuesUtil.put(values, "hi_id", object.getId());
        ContentValuesUtil.put(values, "data", object.getData());
        // This mirrors the read in loadFromCursor. A column added here also has to be read there,
        // or it is saved but never loaded back.
        if (object instanceof SyncableRepositoryObject<?>) {
            ContentValuesUtil.put(values, "revision", ((SyncableRepositoryObject<?>)object).getRevision());
            ContentValuesUtil.put(values, "dirty", ((SyncableRepositoryObject<?>)object).getDirty());
            ContentValuesUtil.put(values, "folder_id", ((SyncableRepositoryObject<?>)object).getFolderId());
            ContentValuesUtil.put(values, "compact", ((SyncableRepositoryObject<?>)object).isCompact());
            ContentValuesUtil.put(values, "feature_version", ((SyncableRepositoryObject<?>)object).getFeatureVersion());
        }
    }
}
