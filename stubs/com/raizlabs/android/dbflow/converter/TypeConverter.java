/*
 * Stand-in for DBFlow 3.1.1's TypeConverter, which no registry serves. Written from the app's
 * callers, under the short names they use; part of the stand-in that hands SQL on to
 * android.database.sqlite.
 */
package com.raizlabs.android.dbflow.converter;

/** Turns a model field value into the value stored in its column, and back. */
public abstract class TypeConverter<DataClass, ModelClass> {

    /** getDBValue. */
    public abstract DataClass b(ModelClass model);

    /** getModelValue. */
    public abstract ModelClass a(DataClass data);
}
