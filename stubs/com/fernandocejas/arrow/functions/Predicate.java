/*
 * Stand-in for Arrow's (com.fernandocejas:arrow:1.0.0) Predicate, which no registry serves.
 */
package com.fernandocejas.arrow.functions;

public interface Predicate<T> {

    boolean apply(T input);
}
