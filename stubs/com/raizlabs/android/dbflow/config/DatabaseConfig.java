/*
 * Stand-in for DBFlow 3.1.1's DatabaseConfig, which no registry serves. Written from the app's
 * callers, under the short names they use; the databases it opens are android.database.sqlite
 * ones.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

/** Settings of one database: the class it is declared by and how its open helper is made. */
public final class DatabaseConfig {

    final Class<?> databaseClass;
    final OpenHelperCreator openHelperCreator;

    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        openHelperCreator = builder.openHelperCreator;
    }

    /** Makes the open helper of a database. */
    public interface OpenHelperCreator {
        OpenHelper createHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener);
    }

    public static final class Builder {
        private final Class<?> databaseClass;
        private OpenHelperCreator openHelperCreator;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        /** openHelper. */
        public Builder a(OpenHelperCreator openHelperCreator) {
            this.openHelperCreator = openHelperCreator;
            return this;
        }

        /** build. */
        public DatabaseConfig a() {
            return new DatabaseConfig(this);
        }
    }
}
