/*
 * Stand-in for DBFlow 3.1.1's DatabaseDefinition, which no registry serves. Written from the app's
 * callers, under the short names they use; the databases it opens are android.database.sqlite
 * ones.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One database: its name, version, tables (through their adapters) and migrations by version.
 * The database's generated definition fills it in.
 */
public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private final Map<Integer, List<BaseMigration>> migrations = new HashMap<>();
    private DatabaseConfig databaseConfig;
    private OpenHelper openHelper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract boolean isInMemory();

    /** Adds a table; the holder then finds this database by the table's model class. */
    protected void addModelAdapter(ModelAdapter<?> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    /** Adds a migration of a version; those of one version run in the order they are added. */
    protected void addMigration(int version, BaseMigration migration) {
        migrations.computeIfAbsent(version, v -> new ArrayList<>()).add(migration);
    }

    public Collection<ModelAdapter<?>> getModelAdapters() {
        return modelAdapters.values();
    }

    public Map<Integer, List<BaseMigration>> getMigrations() {
        return migrations;
    }

    @SuppressWarnings("unchecked")
    public <T extends Model> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    void setDatabaseConfig(DatabaseConfig databaseConfig) {
        this.databaseConfig = databaseConfig;
        openHelper = null;
    }

    /** getDatabaseName. */
    public final String h() {
        return getDatabaseName();
    }

    /** isInMemory. */
    public final boolean i() {
        return isInMemory();
    }

    /** getDatabaseVersion. */
    public final int j() {
        return getDatabaseVersion();
    }

    /** getHelper: made on first use, by the configured creator if there is one. */
    public synchronized OpenHelper e() {
        if (openHelper == null) {
            openHelper = databaseConfig != null && databaseConfig.openHelperCreator != null
                    ? databaseConfig.openHelperCreator.createHelper(this, null)
                    : new FlowSQLiteOpenHelper(this, null);
        }
        return openHelper;
    }

    /** getWritableDatabase. */
    public DatabaseWrapper f() {
        return e().getDatabase();
    }
}
