/*
 * Callback through which setting rows report a new value or a bare tap.
 */
package com.caldedor.mildred.ui.report;

public interface SettingsListener {
    void onChange(String newValue);
}
