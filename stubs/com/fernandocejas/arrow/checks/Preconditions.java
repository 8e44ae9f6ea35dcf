/*
 * Stand-in for Arrow's (com.fernandocejas:arrow:1.0.0) Preconditions, which no registry serves.
 * Written from the app's callers: the short names are the ones the decompiled calls use.
 */
package com.fernandocejas.arrow.checks;

public final class Preconditions {

    private Preconditions() {
    }

    /** checkNotNull. */
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** checkNotNull with a message. */
    public static <T> T a(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    /** checkArgument. */
    public static void a(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /** checkArgument with a message. */
    public static void a(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /** checkState. */
    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** checkState with a message. */
    public static void b(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static <T> T checkNotNull(T reference) {
        return a(reference);
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        return a(reference, errorMessage);
    }

    public static void checkArgument(boolean expression) {
        a(expression);
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        a(expression, errorMessage);
    }
}
