/*
 * Stand-in for Fotoapparat 2.x's FpsRange, which no registry serves: a preview frame-rate range,
 * in frames per 1000 seconds as the camera API gives it.
 */
package io.fotoapparat.parameter;

public final class FpsRange {

    public final int min;
    public final int max;

    public FpsRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() {
        return "[" + min + ", " + max + "]";
    }
}
