/*
 * Declares int constants named after string entries: app_name plus nine describing the SQLCipher
 * Android database library (author, websites, name, version, description, open-source flag,
 * license and repository links).
 */
package com.caldedor.core.impl;

public final class R$string {
    /**
     * These are compile-time constants, so Java inlines the values into the code that reads them;
     * changing one only takes effect once that code is recompiled.
     */
    public static final int app_name = 2131820687;
    public static final int library_android_database_sqlcipher_author = 2131820983;
    public static final int library_android_database_sqlcipher_authorWebsite = 2131820984;
    public static final int library_android_database_sqlcipher_isOpenSource = 2131820985;
    public static final int library_android_database_sqlcipher_libraryDescription = 2131820986;
    public static final int library_android_database_sqlcipher_libraryName = 2131820987;
    public static final int library_android_database_sqlcipher_libraryVersion = 2131820988;
    public static final int library_android_database_sqlcipher_libraryWebsite = 2131820989;
    public static final int library_android_database_sqlcipher_licenseLink = 2131820990;
    public static final int library_android_database_sqlcipher_repositoryLink = 2131820991;
}
