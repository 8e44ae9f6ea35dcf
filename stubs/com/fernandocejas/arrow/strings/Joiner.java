/*
 * Stand-in for Arrow's (com.fernandocejas:arrow:1.0.0) Joiner, which no registry serves.
 * Written from the app's callers: the short names are the ones the decompiled calls use.
 */
package com.fernandocejas.arrow.strings;

public final class Joiner {

    private final String separator;

    Joiner(String separator) {
        this.separator = separator;
    }

    /** join(parts): each part through String.valueOf. */
    public String a(Iterable<?> parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(part);
        }
        return builder.toString();
    }
}
