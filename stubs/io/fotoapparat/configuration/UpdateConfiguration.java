/*
 * Stand-in for Fotoapparat 2.x's UpdateConfiguration, which no registry serves: new selectors for a
 * running camera. The app only changes the flash: j() builder, a(..) flash, a() build (decompiled
 * short names).
 */
package io.fotoapparat.configuration;

import java.util.function.Function;

import io.fotoapparat.parameter.Flash;

public final class UpdateConfiguration {

    public final Function<Iterable<Flash>, Flash> flashMode;

    private UpdateConfiguration(Function<Iterable<Flash>, Flash> flashMode) {
        this.flashMode = flashMode;
    }

    /** builder. */
    public static Builder j() {
        return new Builder();
    }

    public static final class Builder {
        private Function<Iterable<Flash>, Flash> flashMode;

        /** flash. */
        public Builder a(Function<Iterable<Flash>, Flash> selector) {
            flashMode = selector;
            return this;
        }

        /** build. */
        public UpdateConfiguration a() {
            return new UpdateConfiguration(flashMode);
        }
    }
}
