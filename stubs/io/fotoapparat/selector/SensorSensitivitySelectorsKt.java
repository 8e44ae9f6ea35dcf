/*
 * Stand-in for Fotoapparat 2.x's SensorSensitivitySelectors.kt, which no registry serves. a() is
 * the decompiled short name of highestSensorSensitivity.
 */
package io.fotoapparat.selector;

import java.util.function.Function;

public final class SensorSensitivitySelectorsKt {

    private SensorSensitivitySelectorsKt() {
    }

    public static Function<Iterable<Integer>, Integer> a() {
        return available -> {
            Integer highest = null;
            for (Integer sensitivity : available) {
                if (highest == null || sensitivity > highest) {
                    highest = sensitivity;
                }
            }
            return highest;
        };
    }
}
