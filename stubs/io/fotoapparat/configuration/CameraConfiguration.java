/*
 * Stand-in for Fotoapparat 2.x's CameraConfiguration, which no registry serves: a selector for each
 * setting, applied to what the camera offers when it starts or switches. Written from
 * HPYCameraActivity, which uses the decompiled short names: j() builder; on the builder e(..)
 * photoResolution, b(..) focusMode, a(..) flash, c(..) previewFpsRange, d(..) sensorSensitivity,
 * a() build. A selector left unset keeps the default: highest resolution, first flash and focus
 * mode offered. The stand-in camera has no preview stream or exposure, so the frame-rate and
 * sensitivity selectors are taken and not used.
 */
package io.fotoapparat.configuration;

import java.util.function.Function;

import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.FpsRange;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.selector.ResolutionSelectorsKt;

public final class CameraConfiguration {

    public final Function<Iterable<Flash>, Flash> flashMode;
    public final Function<Iterable<FocusMode>, FocusMode> focusMode;
    public final Function<Iterable<Resolution>, Resolution> photoResolution;

    private CameraConfiguration(Builder builder) {
        flashMode = builder.flashMode;
        focusMode = builder.focusMode;
        photoResolution = builder.photoResolution;
    }

    /** builder. */
    public static Builder j() {
        return new Builder();
    }

    public static final class Builder {
        private Function<Iterable<Flash>, Flash> flashMode = Builder::first;
        private Function<Iterable<FocusMode>, FocusMode> focusMode = Builder::first;
        private Function<Iterable<Resolution>, Resolution> photoResolution = ResolutionSelectorsKt.a();

        private static <T> T first(Iterable<T> available) {
            return available.iterator().hasNext() ? available.iterator().next() : null;
        }

        /** flash. */
        public Builder a(Function<Iterable<Flash>, Flash> selector) {
            flashMode = selector;
            return this;
        }

        /** focusMode. */
        public Builder b(Function<Iterable<FocusMode>, FocusMode> selector) {
            focusMode = selector;
            return this;
        }

        /** previewFpsRange. */
        public Builder c(Function<Iterable<FpsRange>, FpsRange> selector) {
            return this;
        }

        /** sensorSensitivity. */
        public Builder d(Function<Iterable<Integer>, Integer> selector) {
            return this;
        }

        /** photoResolution. */
        public Builder e(Function<Iterable<Resolution>, Resolution> selector) {
            photoResolution = selector;
            return this;
        }

        /** build. */
        public CameraConfiguration a() {
            return new CameraConfiguration(this);
        }
    }
}
