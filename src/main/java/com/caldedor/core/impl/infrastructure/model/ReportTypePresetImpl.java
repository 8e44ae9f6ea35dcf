/*
 * Holds one report-type preset: a name and a JSON data object read by Gson, plus an id with no
 * Gson mapping that is set through setId.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.ReportTypePreset;

public class ReportTypePresetImpl
    implements ReportTypePreset {

    @Expose
    @SerializedName(value = "data")
    private JsonObject mPresetData;

    @Expose
    @SerializedName(value = "name")
    private String mName;

    /**
     * Must equal the key under which the preset sits in a report type's preset map, because
     * removing a preset looks it up by this id.
     */
    private String mId;

    public ReportTypePresetImpl(String name, JsonObject presetData) {
        mName = name;
        mPresetData = presetData;
    }

    public ReportTypePresetImpl() {
    }

    @Override
    public String getId() { return mId; }

    @Override
    public void setId(String id) { mId = id; }

    @Override
    public String getName() { return mName; }

    @Override
    public void setName(String name) { mName = name; }

    @Override
    public JsonObject getPresetData() { return mPresetData; }

    @Override
    public void setPresetData(JsonObject presetData) { mPresetData = presetData; }
}
