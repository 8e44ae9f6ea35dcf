/*
 * Stand-in for Fotoapparat 2.x's CameraException, which no registry serves: what the camera error
 * callback is given.
 */
package io.fotoapparat.exception.camera;

public class CameraException extends RuntimeException {

    public CameraException(String message) {
        super(message);
    }
}
