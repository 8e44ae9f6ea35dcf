/*
 * Adds an INTEGER AddExistingInspectionPromptToInspectApps column, NOT NULL with default 0, to
 * business_release_flags using a hand-written ALTER TABLE statement.
 */
package com.caldedor.core.impl.infrastructure.database.migrate;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class V13AddExistingInspectionPromptToInspectAppsFlagMigration extends BaseMigration {
    @Override
    public void migrate(DatabaseWrapper database) {
        // The DEFAULT 0 is what lets SQLite add a NOT NULL column to a table that already has
        // rows.
        String statement = "ALTER TABLE business_release_flags ADD COLUMN 'AddExistingInspectionPromptToInspectApps' INTEGER NOT NULL DEFAULT 0";
        database.a(statement);
    }
}
