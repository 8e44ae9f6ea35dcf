/*
 * Stand-in for Fotoapparat 2.x's FotoapparatBuilder, which no registry serves. Written from
 * HPYCameraActivity, which uses the decompiled short names: a(CameraView) into, a(ScaleType)
 * previewScaleType, a(lens selector) lensPosition, b(..) focusMode, c(..) flash, a(callback)
 * cameraErrorCallback, a() build.
 */
package io.fotoapparat;

import java.util.function.Consumer;
import java.util.function.Function;

import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.view.CameraView;

public final class FotoapparatBuilder {

    CameraView view;
    Function<Iterable<LensPosition>, LensPosition> lensPosition = LensPositionSelectorsKt.b();
    Consumer<CameraException> errorCallback = e -> { };
    private final CameraConfiguration.Builder configuration = CameraConfiguration.j();

    FotoapparatBuilder() {
    }

    /** into. */
    public FotoapparatBuilder a(CameraView view) {
        this.view = view;
        return this;
    }

    /** previewScaleType: the stand-in's preview is a plain colour, so any scale fills the view. */
    public FotoapparatBuilder a(ScaleType scaleType) {
        return this;
    }

    /** lensPosition. */
    public FotoapparatBuilder a(Function<Iterable<LensPosition>, LensPosition> selector) {
        lensPosition = selector;
        return this;
    }

    /** focusMode. */
    public FotoapparatBuilder b(Function<Iterable<FocusMode>, FocusMode> selector) {
        configuration.b(selector);
        return this;
    }

    /** flash. */
    public FotoapparatBuilder c(Function<Iterable<Flash>, Flash> selector) {
        configuration.a(selector);
        return this;
    }

    /** cameraErrorCallback. */
    public FotoapparatBuilder a(Consumer<CameraException> callback) {
        errorCallback = callback;
        return this;
    }

    /** build. */
    public Fotoapparat a() {
        if (view == null) {
            throw new IllegalStateException("CameraView is mandatory.");
        }
        return new Fotoapparat(this, configuration.a());
    }
}
