/*
 * Stand-in for Fotoapparat 2.x's LensPositionSelectors.kt, which no registry serves. Decompiled
 * short names: a() front, b() back.
 */
package io.fotoapparat.selector;

import java.util.function.Function;

import io.fotoapparat.parameter.LensPosition;

public final class LensPositionSelectorsKt {

    private LensPositionSelectorsKt() {
    }

    public static Function<Iterable<LensPosition>, LensPosition> a() {
        return SelectorsKt.single(LensPosition.Front);
    }

    public static Function<Iterable<LensPosition>, LensPosition> b() {
        return SelectorsKt.single(LensPosition.Back);
    }
}
