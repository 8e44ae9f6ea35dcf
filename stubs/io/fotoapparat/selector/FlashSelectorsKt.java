/*
 * Stand-in for Fotoapparat 2.x's FlashSelectors.kt, which no registry serves. Decompiled short
 * names: a() off, b() on, c() autoFlash, d() autoRedEye, e() torch.
 */
package io.fotoapparat.selector;

import java.util.function.Function;

import io.fotoapparat.parameter.Flash;

public final class FlashSelectorsKt {

    private FlashSelectorsKt() {
    }

    public static Function<Iterable<Flash>, Flash> a() {
        return SelectorsKt.single(Flash.Off.INSTANCE);
    }

    public static Function<Iterable<Flash>, Flash> b() {
        return SelectorsKt.single(Flash.On.INSTANCE);
    }

    public static Function<Iterable<Flash>, Flash> c() {
        return SelectorsKt.single(Flash.Auto.INSTANCE);
    }

    public static Function<Iterable<Flash>, Flash> d() {
        return SelectorsKt.single(Flash.AutoRedEye.INSTANCE);
    }

    public static Function<Iterable<Flash>, Flash> e() {
        return SelectorsKt.single(Flash.Torch.INSTANCE);
    }
}
