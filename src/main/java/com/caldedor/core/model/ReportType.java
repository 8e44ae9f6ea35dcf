/*
 * Syncable report type with a name, a layout value and presets keyed by string. ReportService adds
 * presets under their id or removes them, and it marks the type dirty after each such change.
 */
package com.caldedor.core.model;

import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

import java.util.Map;

public interface ReportType extends SyncableRepositoryObject<ReportType> {

	/**
	 * This identifies the layout for the report.
	 */
	public String getLayout();

	public String getName();

	public Map<String, ReportTypePreset> getPresets();

	public void addPreset(String key, ReportTypePreset preset);

	public void removePreset(ReportTypePreset preset);

	public void setLayout(String layout);

	public void setName(String name);

}
