/*
 * Stand-in for Fotoapparat 2.x's PhotoResult, which no registry serves: the outcome of
 * takePicture. a() is the decompiled short name of toPendingResult.
 */
package io.fotoapparat.result;

import java.util.concurrent.Callable;

public final class PhotoResult {

    private final Callable<Photo> photo;

    public PhotoResult(Callable<Photo> photo) {
        this.photo = photo;
    }

    /** toPendingResult. */
    public PendingResult<Photo> a() {
        return new PendingResult<>(photo);
    }
}
