/*
 * Stand-in for Arrow's (com.fernandocejas:arrow:1.0.0) Strings, which no registry serves.
 * Written from the app's callers: the short names are the ones the decompiled calls use.
 */
package com.fernandocejas.arrow.strings;

public final class Strings {

    private Strings() {
    }

    /** joinOn(separator). */
    public static Joiner a(String separator) {
        return new Joiner(separator);
    }

    /** isBlank: null, empty or only whitespace. */
    public static boolean b(CharSequence string) {
        if (string == null) {
            return true;
        }
        for (int i = 0; i < string.length(); i++) {
            if (!Character.isWhitespace(string.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** isNullOrEmpty. */
    public static boolean c(CharSequence string) {
        return string == null || string.length() == 0;
    }

    /** isNotBlank. */
    public static boolean d(CharSequence string) {
        return !b(string);
    }

    public static boolean isNullOrEmpty(CharSequence string) {
        return c(string);
    }
}
