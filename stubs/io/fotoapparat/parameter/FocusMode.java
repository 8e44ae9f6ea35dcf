/*
 * Stand-in for Fotoapparat 2.x's FocusMode, which no registry serves: the focus modes the
 * stand-in camera knows.
 */
package io.fotoapparat.parameter;

public enum FocusMode {
    Fixed, Auto, ContinuousFocusPicture
}
