/*
 * Stand-in for Fotoapparat 2.x's LensPosition, which no registry serves: which way a camera faces.
 */
package io.fotoapparat.parameter;

public enum LensPosition {
    Back, Front
}
