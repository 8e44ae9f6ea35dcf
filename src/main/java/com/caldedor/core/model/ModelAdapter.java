package com.caldedor.core.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Binds model objects to database values and loads them back from a cursor.
 *
 * @param <T> the model type
 */
public interface ModelAdapter<T> {

    /**
     * Update binding and insert binding are separate, as the column sets may differ.
     */
    void bindToContentValues(ContentValues contentValues, T object);

    void bindToInsertValues(ContentValues contentValues, T object);

    void loadFromCursor(Cursor cursor, T object);
}
