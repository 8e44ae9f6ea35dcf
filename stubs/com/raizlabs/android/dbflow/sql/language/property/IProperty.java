/*
 * Stand-in for DBFlow 3.1.1's IProperty, which no registry serves. Written from the app's callers,
 * under the short names they use; the SQL it builds is handed on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column of a table. */
public interface IProperty<P extends IProperty> {

    /** withTable: the same column, written after the given table name or alias. */
    P a(NameAlias tableAlias);

    /** getNameAlias. */
    NameAlias b();

    /** getCursorKey: the bare column name, as cursors and ContentValues know it. */
    String c();

    /** The column as written in SQL: quoted, after its table if it has one. */
    String getQuery();
}
