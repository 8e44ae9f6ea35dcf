/*
 * Stand-in for Fotoapparat 2.x's Capabilities, which no registry serves: what the active camera
 * can do. b() is the decompiled short name of getFlashModes, the one member the app reads.
 */
package io.fotoapparat.capability;

import java.util.Set;

import io.fotoapparat.parameter.Flash;

public final class Capabilities {

    private final Set<Flash> flashModes;

    public Capabilities(Set<Flash> flashModes) {
        this.flashModes = flashModes;
    }

    /** getFlashModes. */
    public Set<Flash> b() {
        return flashModes;
    }
}
