/*
 * Named preset with an id, whose JSON data becomes a report's settings when finalized.
 */
package com.caldedor.core.model;

import com.google.gson.JsonObject;

public interface ReportTypePreset {

	public String getId();

	public String getName();

	public JsonObject getPresetData();

	public void setId(String id);

	public void setName(String name);

	public void setPresetData(JsonObject data);

}
