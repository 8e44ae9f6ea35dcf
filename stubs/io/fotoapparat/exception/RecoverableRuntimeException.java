/*
 * Stand-in for Fotoapparat 2.x's RecoverableRuntimeException (io.fotoapparat:fotoapparat), which
 * no registry serves: a failure in handling one photo that leaves the camera usable.
 */
package io.fotoapparat.exception;

public class RecoverableRuntimeException extends RuntimeException {

    public RecoverableRuntimeException(String message) {
        super(message);
    }
}
