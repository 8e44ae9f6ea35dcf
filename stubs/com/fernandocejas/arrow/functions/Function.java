/*
 * Stand-in for Arrow's (com.fernandocejas:arrow:1.0.0) Function, which no registry serves.
 */
package com.fernandocejas.arrow.functions;

public interface Function<F, T> {

    T apply(F input);
}
