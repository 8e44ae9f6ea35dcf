/*
 * Stand-in for Fotoapparat 2.x's AspectRatioSelectors.kt, which no registry serves. a(selector) is
 * the decompiled short name of standardRatio: the selector's pick among the 4:3 resolutions.
 */
package io.fotoapparat.selector;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import io.fotoapparat.parameter.Resolution;

public final class AspectRatioSelectorsKt {

    private static final float STANDARD = 4f / 3f;
    private static final float TOLERANCE = 0.01f;

    private AspectRatioSelectorsKt() {
    }

    public static Function<Iterable<Resolution>, Resolution> a(Function<Iterable<Resolution>, Resolution> selector) {
        return available -> {
            List<Resolution> standard = new ArrayList<>();
            for (Resolution resolution : available) {
                float ratio = (float) Math.max(resolution.width, resolution.height)
                        / Math.min(resolution.width, resolution.height);
                if (Math.abs(ratio - STANDARD) <= STANDARD * TOLERANCE) {
                    standard.add(resolution);
                }
            }
            return selector.apply(standard);
        };
    }
}
