/*
 * Stand-in for Arrow's (com.fernandocejas:arrow:1.0.0) Lists, which no registry serves.
 * Written from the app's callers: the short names are the ones the decompiled calls use.
 */
package com.fernandocejas.arrow.collections;

import java.util.ArrayList;
import java.util.Collections;

public final class Lists {

    private Lists() {
    }

    /** newArrayList(elements...). */
    @SafeVarargs
    public static <E> ArrayList<E> a(E... elements) {
        ArrayList<E> list = new ArrayList<>(elements.length);
        Collections.addAll(list, elements);
        return list;
    }

    /** newArrayList(iterable). */
    public static <E> ArrayList<E> a(Iterable<? extends E> elements) {
        ArrayList<E> list = new ArrayList<>();
        for (E element : elements) {
            list.add(element);
        }
        return list;
    }
}
