/*
 * Stand-in for Arrow's (com.fernandocejas:arrow:1.0.0) Optional, which no registry serves.
 * Written from the app's callers: the short names are the ones the decompiled calls use.
 */
package com.fernandocejas.arrow.optional;

import com.fernandocejas.arrow.functions.Function;

import java.io.Serializable;

public final class Optional<T> implements Serializable {

    private static final Optional<Object> ABSENT = new Optional<>(null);

    private final T reference;

    private Optional(T reference) {
        this.reference = reference;
    }

    /** absent(). */
    @SuppressWarnings("unchecked")
    public static <T> Optional<T> e() {
        return (Optional<T>) ABSENT;
    }

    /** of(reference): the reference must not be null. */
    public static <T> Optional<T> b(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return new Optional<>(reference);
    }

    /** fromNullable(reference). */
    public static <T> Optional<T> c(T reference) {
        return reference == null ? Optional.<T>e() : new Optional<>(reference);
    }

    public static <T> Optional<T> absent() {
        return e();
    }

    public static <T> Optional<T> of(T reference) {
        return b(reference);
    }

    /** isPresent(). */
    public boolean b() {
        return reference != null;
    }

    /** get(): throws when absent. */
    public T c() {
        if (reference == null) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return reference;
    }

    /** orNull(). */
    public T d() {
        return reference;
    }

    /** or(defaultValue). */
    public T a(T defaultValue) {
        return reference != null ? reference : defaultValue;
    }

    /** transform(function): the function's result when present, else absent. */
    public <V> Optional<V> a(Function<? super T, V> function) {
        return reference == null ? Optional.<V>e() : b(function.apply(reference));
    }

    public boolean isPresent() {
        return b();
    }

    public T get() {
        return c();
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Optional && java.util.Objects.equals(reference, ((Optional<?>) object).reference);
    }

    @Override
    public int hashCode() {
        return reference == null ? 0x79a31aac : 0x598df91c + reference.hashCode();
    }

    @Override
    public String toString() {
        return reference == null ? "Optional.absent()" : "Optional.of(" + reference + ")";
    }
}
