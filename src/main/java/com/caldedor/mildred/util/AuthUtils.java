/*
 * Produces random salts and SHA-256 digests of passwords as lowercase hex strings; both paths end
 * in the shared hex encoder, which writes two characters per byte.
 */
package com.caldedor.mildred.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class AuthUtils {

    public static final int SHA256_LENGTH = 256;

    public static String getSalt() {
        // SHA256_LENGTH is used here as a byte count, so the salt is 256 random bytes and the
        // returned string is 512 hex characters.
        byte[] saltBytes = new byte[SHA256_LENGTH];

        SecureRandom sr = new SecureRandom();
        sr.nextBytes(saltBytes);

        return getHexStringFromBytes(saltBytes);
    }

    public static String computeHash(String password) {

        String output = null;
        try {

            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.reset();
            // Encoding as UTF-8 fixes which bytes are hashed; the 32-byte digest becomes 64 hex
            // characters.
            byte[] hashBytes = messageDigest.digest(password.getBytes("UTF-8"));

            output = getHexStringFromBytes(hashBytes);

        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {

            // Should never happen
            throw new RuntimeException("Error Computing Hash", e);
        }

        return output;
    }

    private static String getHexStringFromBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder();

        for (byte b : bytes) {
            // Adding 0x100 forces a three-digit hex value whose leading 1 is then dropped, which
            // keeps the zero pad: byte 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, "1ff",
            // then "ff".
            builder.append(Integer.toString((b & 0xff) + 0x100, 16).substring(1));
        }

        return builder.toString();
    }

}
