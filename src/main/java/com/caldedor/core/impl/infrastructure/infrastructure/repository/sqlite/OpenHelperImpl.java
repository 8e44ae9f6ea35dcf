/*
 * Opens the app's database through one of two helpers, a plain Android SQLiteOpenHelper or a
 * SQLCipher one, chosen by whether the file is currently encrypted. The constructor probes the
 * existing file to set the encrypted flag. encryptDatabase converts a plain file in place and
 * flips that flag, while setCipherSecret stores and tests the key for a file that is already
 * encrypted. getDatabase lazily wraps and caches the writable handle of whichever helper applies,
 * and the transaction and yield methods need that cache filled first, as checkDatabase enforces.
 * Both helpers forward their create, upgrade and open callbacks to one shared delegate.
 */
package com.caldedor.core.impl.infrastructure.infrastructure.repository.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.infrastructure.repository.TransactionListener;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperDelegate;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;
import com.raizlabs.dbflow.android.sqlcipher.SQLCipherDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.database.SQLiteDatabase;

// Wrapper over OpenHelper, to support setting the SQLCIPHER secret on our Database
public class OpenHelperImpl extends FlowSQLiteOpenHelper {
    /**
     * Key used with the SQLCipher helper; set by setCipherSecret or by a successful
     * encryptDatabase.
     */
    private String mSecret = "";
    /**
     * Guards encryptDatabase against a call made while it is already running; its finally block
     * resets it.
     */
    private boolean mEncrypting = false;
    /**
     * Decides which helper and cached wrapper every database method uses; set by the constructor
     * probe and by encryptDatabase.
     */
    private boolean mEncrypted = false;
    private SQLiteOpenHelper mOpenHelper;
    /**
     * Cached wrappers, filled on the first getDatabase call for each mode; encryptDatabase clears
     * both so the next call reopens with the new key.
     */
    private AndroidDatabase mAndroidDatabase;
    private SQLCipherDatabase mCipherDatabase;
    private net.sqlcipher.database.SQLiteOpenHelper mCipherOpenHelper;
    private final DatabaseDefinition mDatabaseDefinition;
    final Context mContext;
    /**
     * Shared by both helpers' callbacks, so creation and upgrades reach the same delegate
     * whichever path opens the file.
     */
    DatabaseHelperDelegate databaseHelperDelegate;

    public OpenHelperImpl(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(databaseDefinition, listener);
        mDatabaseDefinition = databaseDefinition;
        mContext = FlowManager.b();
        databaseHelperDelegate = new DatabaseHelperDelegate(listener, databaseDefinition, null);
        String databaseName = databaseDefinition.h();
        // Both helpers are built up front on the same name; only the one matching mEncrypted is
        // opened later.
        mOpenHelper = getSQLiteOpenHelper(databaseDefinition, databaseName);
        mCipherOpenHelper = getSQLCipherOpenHelper(databaseDefinition, databaseName);
        // Try to see if database is already encrypted or not
        String databasePath = mContext.getDatabasePath(databaseName).getPath();
        File databaseFile = new File(databasePath);

        try {
            // A missing file counts as unencrypted, so the first open goes through the plain
            // helper and creates the file there.
            if (!databaseFile.exists()) {
                mEncrypted = false;
                return;
            }
            // SQLCipher's native libraries must be loaded before any SQLCipher open call.
            SQLiteDatabase.loadLibs(mContext);
            // The probe opens the file without the held secret and reads user_version; any
            // exception from opening or reading lands in the catch, which marks the file
            // encrypted.
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath(databaseName), "", null);
            db.rawExecSQL("PRAGMA user_version");
            db.close();
            mEncrypted = false;
        } catch (Exception ex) {
            // Assume the exception was thrown because the database was encrypted
            mEncrypted = true;
        }
    }

    /**
     * Copies the stream into the file in 1024-byte chunks until read returns 0 or -1, then closes
     * both streams, so the caller hands over ownership of the stream.
     */
    private static void writeDB(File writeTo, InputStream fromInputStream) throws IOException {
        OutputStream output = new FileOutputStream(writeTo);
        byte[] buffer = new byte[1024];
        int length;
        while((length = fromInputStream.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.flush();
        output.close();
        fromInputStream.close();
    }

    // Quotes a value for use inside a single-quoted SQL string literal
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote, so it's becomes it''s; null comes back as null.
        return value == null ? null : value.replace("'", "''");
    }

    // Encrypts the database with the given secret for the first time
    public void encryptDatabase(String secret) {
        // A second encryption is rejected with an exception, while a call made during a running
        // encryption simply returns.
        if (mEncrypted) throw new RuntimeException("Cannot encrypt already encrypted database");
        if (mEncrypting) return;
        mEncrypting = true;
        SQLiteDatabase db = null;
        try {
            SQLiteDatabase.loadLibs(mContext);
            // The schema version is read before the file is swapped and written into the encrypted
            // file afterwards, so the cipher helper opens it at the same version instead of
            // treating it as new or outdated.
            int version = mOpenHelper.getReadableDatabase().getVersion();
            // Both helpers are closed so no open handle holds the file while it is replaced.
            mOpenHelper.close();
            mCipherOpenHelper.close();
            File tmpDb = mContext.getDatabasePath("encrypted.db");
            File dbFile = mContext.getDatabasePath(mDatabaseDefinition.h());
            // A copy left over from an earlier unfinished attempt is discarded before the export.
            if (tmpDb.exists()) tmpDb.delete();
            // The plain file is opened, a new copy is attached under the secret, and
            // sqlcipher_export copies the contents into it; the path and secret are escaped so a
            // quote in either cannot end the literal.
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, "", null);
            db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s'",
                    escapeSqlLiteral(tmpDb.getAbsolutePath()), escapeSqlLiteral(secret)));
            db.rawExecSQL("select sqlcipher_export('encrypted')");
            db.rawExecSQL("DETACH DATABASE encrypted");
            db.close();
            // The original is deleted and the encrypted copy is renamed into its place; reopening
            // it with the secret then sets the saved version.
            dbFile.delete();
            tmpDb.renameTo(dbFile);
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, secret, null);
            db.rawExecSQL("PRAGMA user_version = " + version);
            db.close();
            // The cached wrappers point at the old plain connection, so they are dropped and
            // rebuilt by the next getDatabase.
            mCipherDatabase = null;
            mAndroidDatabase = null;
            mEncrypted = true;
            mSecret = secret;
        } finally {
            // Also runs on an exception, closing any handle left open and clearing mEncrypting so
            // a later call can try again.
            if (db != null && db.isOpen()) db.close();
            mEncrypting = false;
        }
    }

    // Only used with encrypted database to check the secret
    public boolean setCipherSecret(String secret) {
        // The secret is stored before the state check and stays stored whether or not it opens the
        // file; getDatabase later uses whatever is held here.
        mSecret = secret;
        if (!mEncrypted) throw new IllegalStateException("Trying to set the secret with unencrypted database, did you mean to call \"encryptDatabase\"");
        boolean valid;
        try {
            // Opening with the key is the test: any exception, such as a wrong key, yields false.
            mCipherOpenHelper.getReadableDatabase(mSecret);
            valid = true;
        } catch(Exception ignored) {
            valid = false;
        }

        return valid;
    }

    /**
     * Builds the SQLCipher helper, whose callbacks pass each raw handle through SQLCipherDatabase
     * to the shared delegate.
     */
    private net.sqlcipher.database.SQLiteOpenHelper getSQLCipherOpenHelper(final DatabaseDefinition databaseDefinition, String databaseName) {
        return new net.sqlcipher.database.SQLiteOpenHelper(FlowManager.b(),
                databaseDefinition.i() ? null : databaseName, null,
                databaseDefinition.j()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Loads the native libraries before the delegate runs anything on the newly
                // created file.
                SQLiteDatabase.loadLibs(mContext);
                databaseHelperDelegate.a(SQLCipherDatabase.a(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                databaseHelperDelegate.a(SQLCipherDatabase.a(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                databaseHelperDelegate.b(SQLCipherDatabase.a(db));
            }
        };
    }

    /**
     * Same wiring as the cipher helper, over the platform SQLite classes and AndroidDatabase.
     */
    private SQLiteOpenHelper getSQLiteOpenHelper(final DatabaseDefinition databaseDefinition, String databaseName) {
        return new SQLiteOpenHelper(FlowManager.b(),
                databaseDefinition.i() ? null : databaseName, null,
                databaseDefinition.j()) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                databaseHelperDelegate.a(AndroidDatabase.a(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                databaseHelperDelegate.a(AndroidDatabase.a(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(android.database.sqlite.SQLiteDatabase db) {
                databaseHelperDelegate.b(AndroidDatabase.a(db));
            }
        };
    }

    @Override
    public DatabaseHelperDelegate getDelegate() {
        return databaseHelperDelegate;
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return databaseHelperDelegate.c();
    }

    @Override
    public void backupDB() {
        databaseHelperDelegate.e();
    }

    @Override
    public DatabaseWrapper getDatabase() {
        // The branch follows mEncrypted, so on an encrypted file this opens with whatever secret
        // is held at the time of the call.
        if(mEncrypted) {
            if (mCipherDatabase == null)
                mCipherDatabase = SQLCipherDatabase.a(mCipherOpenHelper.getWritableDatabase(mSecret));
            return mCipherDatabase;
        } else {
            if (mAndroidDatabase == null)
                mAndroidDatabase = AndroidDatabase.a(mOpenHelper.getWritableDatabase());
            return mAndroidDatabase;
        }
    }

    @Override
    public void setDatabaseListener(DatabaseHelperListener databaseHelperListener) {
        databaseHelperDelegate.a(databaseHelperListener);
    }

    /**
     * Needs getDatabase to have filled the cache for the current mode, otherwise checkDatabase
     * throws.
     */
    public boolean yieldIfContendedSafely() {
        checkDatabase();
        return mEncrypted ? mCipherOpenHelper.getWritableDatabase(mSecret).yieldIfContendedSafely() : mOpenHelper.getWritableDatabase().yieldIfContendedSafely();
    }

    private void checkDatabase() {
        // Only the cache of the active mode counts; a filled plain cache does not satisfy the
        // check once the file is encrypted.
        if ((mEncrypted && mCipherDatabase==null)
                || (!mEncrypted && mAndroidDatabase == null)) throw new IllegalStateException("Database not initialized");
    }

    public void beginTransactionWithListener(TransactionListener transactionListener) {
        // Filling the cache first lets checkDatabase pass on a fresh instance.
        getDatabase();
        checkDatabase();
        if (mEncrypted) {
            final TransactionListener listener = transactionListener;
            // The platform and SQLCipher listener interfaces differ, so each branch adapts the
            // TransactionListener to its own type and forwards begin, commit and rollback
            // unchanged.
            mCipherOpenHelper.getWritableDatabase(mSecret).beginTransactionWithListener(new net.sqlcipher.database.SQLiteTransactionListener() {
              @Override
              public void onBegin() {
                  listener.onBegin();
              }

              @Override
              public void onCommit() {
                  listener.onCommit();
              }

              @Override
              public void onRollback() {
                  listener.onRollback();
              }
          });
        } else {
            final TransactionListener listener = transactionListener;
            mOpenHelper.getWritableDatabase().beginTransactionWithListener(new android.database.sqlite.SQLiteTransactionListener() {
              @Override
              public void onBegin() {
                  listener.onBegin();
              }

              @Override
              public void onCommit() {
                  listener.onCommit();
              }

              @Override
              public void onRollback() {
                  listener.onRollback();
              }
          });
        }

    }

    /**
     * Same as the no-argument form, passing the sleep delay through to the underlying database.
     */
    public boolean yieldIfContendedSafely(int sleepAfterYieldDelay) {
        checkDatabase();
        return mEncrypted ? mCipherOpenHelper.getWritableDatabase(mSecret).yieldIfContendedSafely(sleepAfterYieldDelay) : mOpenHelper.getWritableDatabase().yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    public boolean hasSecret() {
        return !Strings.c(mSecret);
    }

    public boolean isReady() {
        // An unencrypted file is always ready; an encrypted one needs a held secret, whether or
        // not that secret was verified.
        return !mEncrypted || hasSecret();
    }

    /**
     * Writes a copy to newDb, first removing any file already there. An encrypted database is
     * opened with the held secret and exported into an attached database; a plain one is copied
     * byte for byte, with any failure caught and passed to FlowLog.
     */
    public void export(File newDb) {
        File dbFile = mContext.getDatabasePath(mDatabaseDefinition.h());
        if (newDb.exists()) newDb.delete();
        if (mEncrypted) {
            SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile, mSecret, null);
            db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS plaintext KEY '';", escapeSqlLiteral(newDb.getAbsolutePath())));
            db.rawExecSQL("SELECT sqlcipher_export('plaintext');");
            db.rawExecSQL("DETACH DATABASE plaintext;");
            db.close();
        } else {
            try {
                FileInputStream is = new FileInputStream(dbFile);
                writeDB(newDb, is);
            } catch (Exception e) {
                FlowLog.a(e);
            }
        }
    }

    @Override
    public void closeDB() {
        // Only the cached wrapper of the active mode is touched, and nothing is closed when that
        // cache is empty.
        if (mEncrypted) {
            if (mCipherDatabase != null) mCipherDatabase.e().close();
        } else {
            if (mAndroidDatabase != null) mAndroidDatabase.e().close();
        }
    }

    public boolean isEncrypted() {
        return mEncrypted;
    }
}
