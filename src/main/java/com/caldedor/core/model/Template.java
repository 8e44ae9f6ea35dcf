/*
 * Syncable template exposing a name, description, edition, header and footer fields, and named
 * sections. It also holds rating groups keyed by string and outlines of strings looked up by name,
 * which getOutlineNames lists, plus an optional report workflow id.
 */
package com.caldedor.core.model;

import com.fernandocejas.arrow.optional.Optional;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface Template extends SyncableRepositoryObject<Template> {

	public static final String DEFAULT_OUTLINE = "default";

	public String getDescription();

	public int getEdition();

	public List<HeaderFooterField> getFooterFields();

	public List<HeaderFooterField> getHeaderFields();

	public String getName();

	public List<String> getOutline(String outlineName);

	/**
	 * Returns all of the available outline names for the template.
	 */
	public Collection<String> getOutlineNames();

	public Map<String, RatingGroup> getRatingGroups();

	public Optional<String> getReportWorkflowId();

	public Section getSection(String sectionName);

	public Map<String, Section> getSections();

}
