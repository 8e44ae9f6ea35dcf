/*
 * Stand-in for Fotoapparat 2.x's ResolutionSelectors.kt, which no registry serves. a() is the
 * decompiled short name of highestResolution: the largest by area.
 */
package io.fotoapparat.selector;

import java.util.function.Function;

import io.fotoapparat.parameter.Resolution;

public final class ResolutionSelectorsKt {

    private ResolutionSelectorsKt() {
    }

    public static Function<Iterable<Resolution>, Resolution> a() {
        return available -> {
            Resolution highest = null;
            for (Resolution resolution : available) {
                if (highest == null || resolution.getArea() > highest.getArea()) {
                    highest = resolution;
                }
            }
            return highest;
        };
    }
}
