/*
 * Stand-in for Lollipin 2.x's KeyboardButtonEnum, which no registry serves: the keys of the PIN
 * keyboard. a() is the decompiled short name of getButtonValue: the digit, or -1 for clear.
 */
package com.github.omadahealth.lollipin.lib.enums;

public enum KeyboardButtonEnum {
    BUTTON_0(0), BUTTON_1(1), BUTTON_2(2), BUTTON_3(3), BUTTON_4(4),
    BUTTON_5(5), BUTTON_6(6), BUTTON_7(7), BUTTON_8(8), BUTTON_9(9),
    BUTTON_CLEAR(-1);

    private final int value;

    KeyboardButtonEnum(int value) {
        this.value = value;
    }

    /** getButtonValue. */
    public int a() {
        return value;
    }
}
