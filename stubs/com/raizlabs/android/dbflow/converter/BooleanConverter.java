/*
 * Stand-in for DBFlow 3.1.1's BooleanConverter, which no registry serves. Written from the app's
 * callers; part of the stand-in that hands SQL on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.converter;

/** Stores a Boolean as the integer 1 or 0; only 1 reads back as true. */
public class BooleanConverter extends TypeConverter<Integer, Boolean> {

    @Override
    public Integer b(Boolean model) {
        return model == null ? null : (model ? 1 : 0);
    }

    @Override
    public Boolean a(Integer data) {
        return data == null ? null : data == 1;
    }
}
