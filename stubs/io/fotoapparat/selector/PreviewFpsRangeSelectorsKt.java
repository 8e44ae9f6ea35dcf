/*
 * Stand-in for Fotoapparat 2.x's PreviewFpsRangeSelectors.kt, which no registry serves. a() is the
 * decompiled short name of highestFps: the range with the highest top, then the highest bottom.
 */
package io.fotoapparat.selector;

import java.util.function.Function;

import io.fotoapparat.parameter.FpsRange;

public final class PreviewFpsRangeSelectorsKt {

    private PreviewFpsRangeSelectorsKt() {
    }

    public static Function<Iterable<FpsRange>, FpsRange> a() {
        return available -> {
            FpsRange highest = null;
            for (FpsRange range : available) {
                if (highest == null || range.max > highest.max
                        || (range.max == highest.max && range.min > highest.min)) {
                    highest = range;
                }
            }
            return highest;
        };
    }
}
