/*
 * Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat), which no registry serves. The camera
 * is a device, so this is a plain stand-in camera: a back and a front lens with fixed lists of
 * flash modes, focus modes and picture sizes. Selectors pick from those lists as on a real camera,
 * the preview is a plain colour in the CameraView, and takePicture hands back a generated
 * solid-colour JPEG of the chosen picture size (the colour changes with every picture).
 *
 * Written from HPYCameraActivity, which uses the decompiled short names: a(Context) with,
 * a() start, b() stop, c() takePicture, d() getCapabilities, e() getCurrentParameters,
 * a(float) setZoom, a(lens selector) isAvailable, a(lens selector, configuration) switchTo,
 * a(UpdateConfiguration) updateConfiguration.
 */
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import io.fotoapparat.capability.Capabilities;
import io.fotoapparat.configuration.CameraConfiguration;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.exception.camera.CameraException;
import io.fotoapparat.parameter.Flash;
import io.fotoapparat.parameter.FocusMode;
import io.fotoapparat.parameter.LensPosition;
import io.fotoapparat.parameter.Resolution;
import io.fotoapparat.parameter.camera.CameraParameters;
import io.fotoapparat.result.PendingResult;
import io.fotoapparat.result.Photo;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

public final class Fotoapparat {

    /** One lens of the stand-in camera and what it offers. */
    private static final class Lens {
        final LensPosition position;
        final Set<Flash> flashModes;
        final List<FocusMode> focusModes;
        final List<Resolution> resolutions;
        final int previewColor;

        Lens(LensPosition position, List<Flash> flashModes, List<FocusMode> focusModes,
                List<Resolution> resolutions, int previewColor) {
            this.position = position;
            this.flashModes = Collections.unmodifiableSet(new LinkedHashSet<>(flashModes));
            this.focusModes = focusModes;
            this.resolutions = resolutions;
            this.previewColor = previewColor;
        }
    }

    private static final List<Lens> LENSES = Arrays.asList(
            new Lens(LensPosition.Back,
                    Arrays.asList(Flash.Off.INSTANCE, Flash.On.INSTANCE, Flash.Auto.INSTANCE,
                            Flash.AutoRedEye.INSTANCE, Flash.Torch.INSTANCE),
                    Arrays.asList(FocusMode.Fixed, FocusMode.Auto, FocusMode.ContinuousFocusPicture),
                    Arrays.asList(new Resolution(1600, 1200), new Resolution(1280, 720), new Resolution(640, 480)),
                    Color.rgb(0x37, 0x47, 0x4F)),
            new Lens(LensPosition.Front,
                    Collections.singletonList(Flash.Off.INSTANCE),
                    Collections.singletonList(FocusMode.Fixed),
                    Arrays.asList(new Resolution(1280, 960), new Resolution(640, 480)),
                    Color.rgb(0x45, 0x5A, 0x64)));

    private static final int[] PHOTO_COLORS = {
            Color.rgb(0x4C, 0xAF, 0x50), Color.rgb(0x21, 0x96, 0xF3),
            Color.rgb(0xFF, 0x98, 0x00), Color.rgb(0x9C, 0x27, 0xB0)};

    private final CameraView view;
    private final Consumer<CameraException> errorCallback;
    private Function<Iterable<LensPosition>, LensPosition> lensSelector;
    private CameraConfiguration configuration;

    /** The lens in use while started, else null. */
    private Lens lens;
    private Flash flash;
    private Resolution photoResolution;
    private int photosTaken;

    Fotoapparat(FotoapparatBuilder builder, CameraConfiguration configuration) {
        this.view = builder.view;
        this.errorCallback = builder.errorCallback;
        this.lensSelector = builder.lensPosition;
        this.configuration = configuration;
    }

    /** with. */
    public static FotoapparatBuilder a(Context context) {
        // The context is ignored here, unlike Fotoapparat, whose builder keeps it to open the
        // device camera.
        return new FotoapparatBuilder();
    }

    /** start: opens the selected lens with the configuration; a failure goes to the error callback. */
    public void a() {
        // This runs on the caller's thread, unlike Fotoapparat, which opens the camera on its own
        // worker thread.
        LensPosition position = lensSelector.apply(positions());
        if (position == null) {
            errorCallback.accept(new CameraException("No camera found for the lens selector"));
            return;
        }
        for (Lens candidate : LENSES) {
            if (candidate.position == position) {
                lens = candidate;
            }
        }
        flash = select(configuration.flashMode, lens.flashModes, "flash mode");
        // The chosen focus mode is only checked for support and never applied, unlike Fotoapparat,
        // which sets it on the camera.
        select(configuration.focusMode, lens.focusModes, "focus mode");
        photoResolution = select(configuration.photoResolution, lens.resolutions, "photo resolution");
        view.setBackgroundColor(lens.previewColor);
    }

    /** stop. */
    public void b() {
        lens = null;
        view.setBackgroundColor(Color.BLACK);
    }

    /** takePicture: a picture needs a started camera, else the result comes as null. */
    public PhotoResult c() {
        Lens takenWith = lens;
        Resolution size = photoResolution;
        int color = PHOTO_COLORS[photosTaken++ % PHOTO_COLORS.length];
        return new PhotoResult(() -> {
            if (takenWith == null || size == null) {
                throw new IllegalStateException("The camera is not started");
            }
            Bitmap bitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            bitmap.recycle();
            // The rotation is always 0 here, unlike a Fotoapparat photo, which carries the
            // device's rotation in degrees.
            return new Photo(jpeg.toByteArray(), 0);
        });
    }

    /** getCapabilities: null while the camera is not started. */
    public PendingResult<Capabilities> d() {
        return new PendingResult<>(() -> lens == null ? null : new Capabilities(lens.flashModes));
    }

    /** getCurrentParameters: null while the camera is not started. */
    public PendingResult<CameraParameters> e() {
        return new PendingResult<>(() -> lens == null ? null : new CameraParameters(flash));
    }

    /** setZoom (0 to 1): the stand-in camera has no zoom, so nothing changes. */
    public void a(float zoomLevel) {
    }

    /** isAvailable: whether the selector finds a lens. */
    public boolean a(Function<Iterable<LensPosition>, LensPosition> selector) {
        return selector.apply(positions()) != null;
    }

    /** switchTo: takes the lens and configuration, reopening the camera if it is started. */
    public void a(Function<Iterable<LensPosition>, LensPosition> selector, CameraConfiguration configuration) {
        this.lensSelector = selector;
        this.configuration = configuration;
        if (lens != null) {
            b();
            a();
        }
    }

    /** updateConfiguration: the new flash selector applies now if started, else at the next start. */
    public void a(UpdateConfiguration update) {
        if (update.flashMode == null) {
            return;
        }
        configuration = CameraConfiguration.j()
                .a(update.flashMode)
                .b(configuration.focusMode)
                .e(configuration.photoResolution)
                .a();
        if (lens != null) {
            Flash selected = select(update.flashMode, lens.flashModes, "flash mode");
            if (selected != null) {
                flash = selected;
            }
        }
    }

    private static List<LensPosition> positions() {
        return Arrays.asList(LensPosition.Back, LensPosition.Front);
    }

    private <T> T select(Function<Iterable<T>, T> selector, Iterable<T> available, String what) {
        T value = selector.apply(available);
        if (value == null) {
            errorCallback.accept(new CameraException("Unsupported " + what));
        }
        return value;
    }
}
