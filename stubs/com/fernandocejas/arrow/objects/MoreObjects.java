/*
 * Stand-in for Arrow's (com.fernandocejas:arrow:1.0.0) MoreObjects, which no registry serves.
 * Written from the app's callers: the short names are the ones the decompiled calls use.
 */
package com.fernandocejas.arrow.objects;

import java.util.Arrays;

public final class MoreObjects {

    private MoreObjects() {
    }

    /** equal(a, b), null-safe. */
    public static boolean a(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** hashCode(objects...). */
    public static int a(Object... objects) {
        return Arrays.hashCode(objects);
    }

    /** toStringHelper(self). */
    public static ToStringHelper a(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    public static final class ToStringHelper {

        private final StringBuilder builder;
        private boolean first = true;

        ToStringHelper(String className) {
            builder = new StringBuilder(className).append('{');
        }

        /** add(name, value). */
        public ToStringHelper a(String name, Object value) {
            if (!first) {
                builder.append(", ");
            }
            first = false;
            builder.append(name).append('=').append(value);
            return this;
        }

        @Override
        public String toString() {
            return builder.toString() + '}';
        }
    }
}
