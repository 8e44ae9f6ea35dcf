/*
 * Stand-in for DBFlow 3.1.1's FlowManager, which no registry serves. Written from the app's
 * callers, under the short names they use; the databases it opens are android.database.sqlite
 * ones.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * The entry point: init loads the generated database holder
 * (com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder) and gives each configured database
 * its settings. A later init starts over with a new holder.
 */
public final class FlowManager {

    static final String HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";

    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    /** init. */
    public static synchronized void a(FlowConfig flowConfig) {
        context = flowConfig.context;
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No generated database holder " + HOLDER, e);
        }
        for (DatabaseConfig databaseConfig : flowConfig.databaseConfigs) {
            DatabaseDefinition databaseDefinition = holder.getDatabase(databaseConfig.databaseClass);
            if (databaseDefinition == null) {
                throw new IllegalArgumentException("No database " + databaseConfig.databaseClass);
            }
            databaseDefinition.setDatabaseConfig(databaseConfig);
        }
    }

    /** getTableName. */
    public static String a(Class<?> table) {
        return f((Class) table).getTableName();
    }

    /** getDatabase (by name). */
    public static DatabaseDefinition a(String databaseName) {
        DatabaseDefinition databaseDefinition = holder().getDatabase(databaseName);
        if (databaseDefinition == null) {
            throw new IllegalArgumentException("No database named " + databaseName);
        }
        return databaseDefinition;
    }

    /** getContext. */
    public static Context b() {
        if (context == null) {
            throw new IllegalStateException("FlowManager is not initialized");
        }
        return context;
    }

    /** getDatabaseForTable. */
    public static DatabaseDefinition b(Class<?> table) {
        DatabaseDefinition databaseDefinition = holder().getDatabaseForTable(table);
        if (databaseDefinition == null) {
            throw new IllegalArgumentException("No database has a table for " + table);
        }
        return databaseDefinition;
    }

    /** getTypeConverterForClass. */
    public static TypeConverter d(Class<?> type) {
        return holder().getTypeConverterForClass(type);
    }

    /** getModelAdapter. */
    public static <T extends Model> ModelAdapter<T> f(Class<T> table) {
        return b(table).getModelAdapterForTable(table);
    }

    private static DatabaseHolder holder() {
        if (holder == null) {
            throw new IllegalStateException("FlowManager is not initialized");
        }
        return holder;
    }
}
