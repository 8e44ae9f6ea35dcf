/*
 * Stand-in for Fotoapparat 2.x's ScaleType, which no registry serves: how the preview fills its
 * view.
 */
package io.fotoapparat.parameter;

public enum ScaleType {
    CenterCrop
}
