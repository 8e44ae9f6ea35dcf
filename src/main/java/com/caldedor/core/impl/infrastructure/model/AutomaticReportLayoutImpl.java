package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.AutomaticReportLayout;

/**
 * The layout of a workflow's automatic report, as the server sends it.
 */
public class AutomaticReportLayoutImpl implements AutomaticReportLayout {

    @Expose
    @SerializedName(value = "layout")
    private String mLayout;

    /**
     * Gson needs a no-argument constructor to build the object.
     */
    public AutomaticReportLayoutImpl() {
    }

    @Override
    public String getLayout() { return mLayout; }

    @Override
    public void setLayout(String layout) { mLayout = layout; }
}
