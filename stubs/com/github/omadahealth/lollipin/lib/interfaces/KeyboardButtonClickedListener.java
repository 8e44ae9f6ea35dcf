/*
 * Stand-in for Lollipin 2.x's KeyboardButtonClickedListener, which no registry serves: told of
 * each key pressed on the KeyboardView, then that the key's press feedback has ended.
 */
package com.github.omadahealth.lollipin.lib.interfaces;

import com.github.omadahealth.lollipin.lib.enums.KeyboardButtonEnum;

public interface KeyboardButtonClickedListener {

    void onKeyboardClick(KeyboardButtonEnum keyboardButtonEnum);

    void onRippleAnimationEnd();
}
