/*
 * Stand-in for SQLCipher for Android's SQLiteTransactionListener: the served AAR needs Android's
 * native library, which the JVM lacks. Its database stand-in hands on to android.database.sqlite,
 * without encryption.
 */
package net.sqlcipher.database;

/** Told when a transaction begins, commits or rolls back. */
public interface SQLiteTransactionListener {

    void onBegin();

    void onCommit();

    void onRollback();
}
