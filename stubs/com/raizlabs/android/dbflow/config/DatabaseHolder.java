/*
 * Stand-in for DBFlow 3.1.1's DatabaseHolder, which no registry serves. Written from the app's
 * callers, under the short names they use; the databases it opens are android.database.sqlite
 * ones.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/** Every database of the app, found by class, by name or by table, and the type converters. */
public abstract class DatabaseHolder {

    protected final Map<Class<?>, TypeConverter> typeConverters = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();
    private final Map<Class<?>, DatabaseDefinition> databaseByClass = new HashMap<>();

    /** Adds a database (its definition adds its tables). */
    protected void putDatabase(DatabaseDefinition databaseDefinition) {
        databaseByClass.put(databaseDefinition.getAssociatedDatabaseClassFile(), databaseDefinition);
    }

    void putDatabaseForTable(Class<?> table, DatabaseDefinition databaseDefinition) {
        databaseForTable.put(table, databaseDefinition);
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        return databaseByClass.get(databaseClass);
    }

    public DatabaseDefinition getDatabase(String databaseName) {
        for (DatabaseDefinition databaseDefinition : databaseByClass.values()) {
            if (databaseDefinition.getDatabaseName().equals(databaseName)) {
                return databaseDefinition;
            }
        }
        return null;
    }

    public Collection<DatabaseDefinition> getDatabaseDefinitions() {
        return databaseByClass.values();
    }

    public TypeConverter getTypeConverterForClass(Class<?> type) {
        return typeConverters.get(type);
    }
}
