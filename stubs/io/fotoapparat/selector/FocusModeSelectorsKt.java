/*
 * Stand-in for Fotoapparat 2.x's FocusModeSelectors.kt, which no registry serves. Decompiled short
 * names: a() fixed, c() autoFocus, d() continuousFocusPicture.
 */
package io.fotoapparat.selector;

import java.util.function.Function;

import io.fotoapparat.parameter.FocusMode;

public final class FocusModeSelectorsKt {

    private FocusModeSelectorsKt() {
    }

    public static Function<Iterable<FocusMode>, FocusMode> a() {
        return SelectorsKt.single(FocusMode.Fixed);
    }

    public static Function<Iterable<FocusMode>, FocusMode> c() {
        return SelectorsKt.single(FocusMode.Auto);
    }

    public static Function<Iterable<FocusMode>, FocusMode> d() {
        return SelectorsKt.single(FocusMode.ContinuousFocusPicture);
    }
}
