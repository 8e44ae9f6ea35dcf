/*
 * Stand-in for Arrow's (com.fernandocejas:arrow:1.0.0) Iterables, which no registry serves.
 * Written from the app's callers: the short names are the ones the decompiled calls use.
 */
package com.fernandocejas.arrow.collections;

import com.fernandocejas.arrow.functions.Predicate;

import java.util.Iterator;
import java.util.Objects;

public final class Iterables {

    private Iterables() {
    }

    /** all(iterable, predicate): true when every element satisfies the predicate. */
    public static <T> boolean a(Iterable<T> iterable, Predicate<? super T> predicate) {
        for (T element : iterable) {
            if (!predicate.apply(element)) {
                return false;
            }
        }
        return true;
    }

    /** elementsEqual(first, second): the same elements in the same order. */
    public static boolean a(Iterable<?> first, Iterable<?> second) {
        Iterator<?> one = first.iterator();
        Iterator<?> two = second.iterator();
        while (one.hasNext() && two.hasNext()) {
            if (!Objects.equals(one.next(), two.next())) {
                return false;
            }
        }
        return !one.hasNext() && !two.hasNext();
    }
}
