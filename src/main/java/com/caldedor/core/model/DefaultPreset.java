/*
 * Pairs a preset id with a report layout id, both settable.
 */
package com.caldedor.core.model;

public interface DefaultPreset {

    String getReportLayout();

    void setReportLayout(String layoutId);

    String getPresetId();

    void setPresetId(String presetId);
}
