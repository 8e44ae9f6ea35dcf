/*
 * Stand-in for Fotoapparat 2.x's PendingResult, which no registry serves. Written from its callers,
 * which use the decompiled short names: a(transformer) is transform, a(callback) whenAvailable.
 * The value is worked out, through every transform, when the main thread runs the callback, which
 * is always posted, never called at once. A value that fails to come (a transform throws) reaches
 * the callback as null.
 */
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Function;

public final class PendingResult<T> {

    private final Callable<T> value;

    public PendingResult(Callable<T> value) {
        this.value = value;
    }

    /** transform. */
    public <R> PendingResult<R> a(Function<T, R> transformer) {
        return new PendingResult<>(() -> transformer.apply(value.call()));
    }

    /** whenAvailable. */
    public void a(Consumer<T> callback) {
        // Transforms run on the main thread here, off it in the library.
        new Handler(Looper.getMainLooper()).post(() -> {
            T result;
            try {
                result = value.call();
            } catch (Exception e) {
                Log.e("Fotoapparat", "Unable to get the result", e);
                result = null;
            }
            callback.accept(result);
        });
    }
}
