/*
 * Stand-in for DBFlow 3.1.1's Query, which no registry serves. Written from the app's callers;
 * part of the stand-in that hands SQL on to android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql;

/** Anything that can write itself as SQL text. */
public interface Query {
    String getQuery();
}
