package com.raizlabs.android.dbflow.config;

import com.caldedor.core.impl.infrastructure.database.HIDatabase_Database;
import com.raizlabs.android.dbflow.converter.BooleanConverter;

/**
 * Generated-style database holder of the app (written by hand: DBFlow's processor does not run
 * here). FlowManager loads it by this name; it holds the one database, HIDatabase, and the Boolean
 * converter the adapters use.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
    public GeneratedDatabaseHolder() {
        // Registered before the database, so the converter is already in the map while
        // HIDatabase_Database is being built.
        typeConverters.put(Boolean.class, new BooleanConverter());
        // The holder passes itself in. This is the only database put into it.
        putDatabase(new HIDatabase_Database(this));
    }
}
