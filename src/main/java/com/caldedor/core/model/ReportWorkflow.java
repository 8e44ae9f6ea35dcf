/*
 * Syncable, serializable report workflow settings: flags for automation and for generating and
 * previewing reports, an automatic report layout, a list of default presets, a conflict count, an
 * id and an updated-by id, each with a matching setter.
 */
package com.caldedor.core.model;

import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

import java.io.Serializable;
import java.util.List;

public interface ReportWorkflow extends SyncableRepositoryObject<ReportWorkflow>, Serializable {

	public boolean getAutomated();

	public AutomaticReportLayout getAutomaticReportLayout();

	public int getConflictCount();

	public List<DefaultPreset> getDefaultPresets();

	public boolean getGenerateReports();

	public String getId();

	public boolean getPreviewReports();

	public String getUpdatedById();

	public void setAutomated(boolean automated);

	public void setAutomaticReportLayout(AutomaticReportLayout layout);

	public void setConflictCount(int conflicts);

	public void setDefaultPresets(List<DefaultPreset> presets);

	public void setGenerateReports(boolean generate);

	public void setId(String id);

	public void setPreviewReports(boolean preview);

	public void setUpdatedById(String updatedById);

}
