/*
 * Stand-in for DBFlow 3.1.1's FlowConfig, which no registry serves. Written from the app's
 * callers, under the short names they use; the databases it opens are android.database.sqlite
 * ones.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The context and the database settings FlowManager starts with. */
public final class FlowConfig {

    final Context context;
    final List<DatabaseConfig> databaseConfigs;

    private FlowConfig(Builder builder) {
        context = builder.context;
        databaseConfigs = builder.databaseConfigs;
    }

    public static final class Builder {
        private final Context context;
        private final List<DatabaseConfig> databaseConfigs = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /** addDatabaseConfig. */
        public Builder a(DatabaseConfig databaseConfig) {
            databaseConfigs.add(databaseConfig);
            return this;
        }

        /** build. */
        public FlowConfig a() {
            return new FlowConfig(this);
        }
    }
}
