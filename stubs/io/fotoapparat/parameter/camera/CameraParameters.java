/*
 * Stand-in for Fotoapparat 2.x's CameraParameters, which no registry serves: the settings the
 * active camera runs with. a() is the decompiled short name of getFlashMode, the one member the
 * app reads.
 */
package io.fotoapparat.parameter.camera;

import io.fotoapparat.parameter.Flash;

public final class CameraParameters {

    private final Flash flashMode;

    public CameraParameters(Flash flashMode) {
        this.flashMode = flashMode;
    }

    /** getFlashMode. */
    public Flash a() {
        return flashMode;
    }
}
