/*
 * Pairs a report layout with a preset id, read from the JSON keys "layout" and "preset_id".
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.DefaultPreset;

public class DefaultPresetImpl implements DefaultPreset {

    @Expose
    @SerializedName(value = "layout")
    private String mReportLayout;

    /**
     * Has package access rather than private, so other classes in this package can read and write
     * it directly as well as through the accessors.
     */
    @Expose
    @SerializedName(value = "preset_id")
    String mPresetId;

    @Override
    public String getReportLayout() {
        return mReportLayout;
    }

    @Override
    public void setReportLayout(String mReportLayout) {
        this.mReportLayout = mReportLayout;
    }

    @Override
    public String getPresetId() {
        return mPresetId;
    }

    @Override
    public void setPresetId(String mPresetId) {
        this.mPresetId = mPresetId;
    }
}
