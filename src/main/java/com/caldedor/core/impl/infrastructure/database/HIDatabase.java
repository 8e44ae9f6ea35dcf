/*
 * Constants naming the database and giving its schema version.
 */
package com.caldedor.core.impl.infrastructure.database;

public class HIDatabase {

    public static final String NAME = "inspector";

    public static final int VERSION = 13;

}
