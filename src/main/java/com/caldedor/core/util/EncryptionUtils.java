package com.caldedor.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Keystore-backed encryption of short secrets (the database key and the PIN code). Each secret is
 * encrypted with AES-GCM under a key that lives in a key store by alias, never in the app's files;
 * only the cipher text and its IV are kept, in the app's default preferences.
 *
 * <p>Where the Android Keystore is present its keys are used. A host without it (the JVM that runs
 * the app under Robolectric) gets a software key store whose keys live as long as the process: after
 * a restart the stored cipher texts can no longer be read, which callers treat as "nothing stored in
 * the key store" and fall back to their PIN-protected copy.
 */
public final class EncryptionUtils {

    /**
     * KeyStore.getInstance throws KeyStoreException for this type on a host without the Android
     * Keystore. That is how the software key store gets chosen.
     */
    private static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * GCM uses no padding. Each encryption takes a fresh IV from the cipher, and that IV has to be
     * kept with the cipher text.
     */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * Decryption assumes a 128-bit tag, while encryption leaves the tag length to the provider's
     * default.
     */
    private static final int GCM_TAG_LENGTH_BITS = 128;
    private static final int SOFTWARE_KEY_SIZE_BITS = 256;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /** Keys of the software key store, by alias (used only where there is no Android Keystore). */
    private static final Map<String, SecretKey> SOFTWARE_KEYS = new ConcurrentHashMap<>();

    private EncryptionUtils() {
    }

    /**
     * The loaded Android Keystore, or null where the platform has none.
     */
    static KeyStore loadAndroidKeyStore()
            throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
        } catch (KeyStoreException notOnThisPlatform) {
            // Null means every key call falls back to SOFTWARE_KEYS.
            return null;
        }
        // A key store has to be loaded before any other call. The Android Keystore takes no load
        // parameter.
        keyStore.load(null);
        return keyStore;
    }

    /**
     * The key stored under the alias; without a stored key this throws, as a key store does for an
     * alias it does not hold.
     */
    static Key getKey(KeyStore androidKeyStore, String alias) throws GeneralSecurityException {
        // Android Keystore keys have no password, hence null.
        Key key = androidKeyStore != null ? androidKeyStore.getKey(alias, null) : SOFTWARE_KEYS.get(alias);
        if (key == null) {
            // A missing key then fails the same way as a wrong key, so callers handle one
            // GeneralSecurityException for both.
            throw new UnrecoverableKeyException("No key stored under alias " + alias);
        }
        return key;
    }

    /**
     * The key stored under the alias, made and stored first if there is none.
     */
    static Key getOrCreateKey(String alias) throws GeneralSecurityException, IOException {
        KeyStore androidKeyStore = loadAndroidKeyStore();
        if (androidKeyStore != null) {
            // A key is made only when the alias holds none. A new key under the same alias would
            // replace the old one and leave every stored cipher text unreadable.
            if (!androidKeyStore.containsAlias(alias)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE);
                // The key is limited to GCM without padding, matching TRANSFORMATION. By default
                // such a key also requires the cipher to choose the IV, so encryption passes none.
                generator.init(new KeyGenParameterSpec.Builder(alias,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .build());
                generator.generateKey();
            }
            // Reads the key back from the store rather than taking the generator's result.
            return getKey(androidKeyStore, alias);
        }
        // Software keys are made on first use and kept only for the life of the process.
        SecretKey key = SOFTWARE_KEYS.get(alias);
        if (key == null) {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(SOFTWARE_KEY_SIZE_BITS);
            key = generator.generateKey();
            SOFTWARE_KEYS.put(alias, key);
        }
        return key;
    }

    /**
     * A cipher text with the IV it was encrypted with.
     */
    public static class EncryptedInfo {
        /**
         * The arrays are kept as passed in, and the getters return those same arrays.
         */
        private final byte[] mData;
        private final byte[] mIv;

        public EncryptedInfo(byte[] data, byte[] iv) {
            mData = data;
            mIv = iv;
        }

        public byte[] getData() {
            return mData;
        }

        public byte[] getIv() {
            return mIv;
        }
    }

    /**
     * Encrypts text under the key of an alias.
     */
    public static class Encrypter {

        public Encrypter() {
        }

        /**
         * Encrypts the text with the alias's key (made if the alias has none yet). With {@code store}
         * the result is kept in the app's preferences under {@code propertyKey}, where
         * {@link SettingsRepository#getProperty} finds it.
         */
        public EncryptedInfo encryptText(String alias, String text, Context context, boolean store,
                String propertyKey) throws GeneralSecurityException, IOException {
            // A new Cipher on each call, since a Cipher holds state between init and doFinal.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(alias));
            // getIV returns the IV the cipher chose at init; without it the data cannot be
            // decrypted. Text is UTF-8 on both sides.
            EncryptedInfo info = new EncryptedInfo(cipher.doFinal(text.getBytes(UTF_8)), cipher.getIV());
            if (store) {
                new SettingsRepository().setProperty(propertyKey, info, context);
            }
            return info;
        }
    }

    /**
     * Decrypts what an {@link Encrypter} encrypted, with the key of the same alias.
     */
    public static class Decrypter {
        private final KeyStore mAndroidKeyStore;

        public Decrypter() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
            // Loaded once per Decrypter; null selects the software keys.
            mAndroidKeyStore = loadAndroidKeyStore();
        }

        /**
         * Fails (a GeneralSecurityException) when the alias has no key or the data was not
         * encrypted with it.
         */
        public String decryptData(String alias, byte[] data, byte[] iv) throws GeneralSecurityException, IOException {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The IV must be the one returned at encryption. A wrong key, IV or altered data fails
            // in doFinal with an AEADBadTagException.
            cipher.init(Cipher.DECRYPT_MODE, getKey(mAndroidKeyStore, alias), new GCMParameterSpec(GCM_TAG_LENGTH_BITS, iv));
            return new String(cipher.doFinal(data), UTF_8);
        }
    }

    /**
     * Keeps encrypted values in the app's default preferences, the data and the IV Base64-encoded
     * under the property key.
     */
    public static class SettingsRepository {
        /**
         * Each value takes two preference entries: key + "_data" and key + "_iv".
         */
        private static final String DATA_SUFFIX = "_data";
        private static final String IV_SUFFIX = "_iv";

        public SettingsRepository() {
        }

        /**
         * The value stored under the key; an IOException when none is stored.
         */
        public EncryptedInfo getProperty(String key, Context context) throws IOException {
            // These are the app's default preferences, not the "preferences" file that AppModule
            // provides.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String data = preferences.getString(key + DATA_SUFFIX, null);
            String iv = preferences.getString(key + IV_SUFFIX, null);
            // If either entry is missing, the value counts as not stored.
            if (data == null || iv == null) {
                throw new IOException("No encrypted value stored under " + key);
            }
            // NO_WRAP is used both here and in setProperty, so the stored strings have no line
            // breaks.
            return new EncryptedInfo(Base64.decode(data, Base64.NO_WRAP), Base64.decode(iv, Base64.NO_WRAP));
        }

        public void setProperty(String key, EncryptedInfo info, Context context) {
            // Both entries go through one editor and commit() writes them before returning, so a
            // read right afterwards sees the pair.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(key + DATA_SUFFIX, Base64.encodeToString(info.getData(), Base64.NO_WRAP))
                    .putString(key + IV_SUFFIX, Base64.encodeToString(info.getIv(), Base64.NO_WRAP))
                    .commit();
        }
    }
}
