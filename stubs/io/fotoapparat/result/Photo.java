/*
 * Stand-in for Fotoapparat 2.x's Photo, which no registry serves: a taken picture as JPEG bytes and
 * the clockwise rotation, in degrees, it needs to stand upright.
 */
package io.fotoapparat.result;

public final class Photo {

    public final byte[] jpeg;
    public final int rotation;

    public Photo(byte[] jpeg, int rotation) {
        this.jpeg = jpeg;
        this.rotation = rotation;
    }
}
