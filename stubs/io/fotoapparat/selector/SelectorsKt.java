/*
 * Stand-in for Fotoapparat 2.x's Selectors.kt, which no registry serves. A selector picks one of
 * the values a camera offers, or null if none suits. a(..) is the decompiled short name of
 * firstAvailable: the pick of the first selector that finds one.
 */
package io.fotoapparat.selector;

import java.util.function.Function;

public final class SelectorsKt {

    private SelectorsKt() {
    }

    /** firstAvailable. */
    @SafeVarargs
    public static <T> Function<Iterable<T>, T> a(Function<Iterable<T>, T>... selectors) {
        return available -> {
            for (Function<Iterable<T>, T> selector : selectors) {
                T value = selector.apply(available);
                if (value != null) {
                    return value;
                }
            }
            return null;
        };
    }

    /** The value itself, if the camera offers it. */
    static <T> Function<Iterable<T>, T> single(T wanted) {
        return available -> {
            for (T value : available) {
                if (value.equals(wanted)) {
                    return value;
                }
            }
            return null;
        };
    }
}
