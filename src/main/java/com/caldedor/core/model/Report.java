/*
 * Syncable repository record for a generated report: inspection and asset ids, photo ids, name,
 * type, HTML template version, JSON report data and settings, signatories keyed by id, and
 * generation and finalization instants. ReportService fills these fields when drafting, signing
 * and finalizing, and it replaces the signatory map through setSignatories with an edited copy
 * rather than changing the map that getSignatories returns.
 */
package com.caldedor.core.model;

import com.google.gson.JsonObject;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.Instant;

public interface Report extends SyncableRepositoryObject<Report> {

	void addPhoto(String id);

	LinkedHashMap<String, Signatory> createSortedSignatories();

	List<String> getAssets();

	/** Gets the time that the report was finalized. **/
	Instant getFinalizedAt();

	Instant getGeneratedAt();

	Integer getHtmlTemplateVersion();

	String getInspectionId();

	List<String> getInspections();

	String getName();

	List<String> getPhotos();

	JsonObject getReportData();

	JsonObject getReportSettings();

	Map<String, Signatory> getSignatories();

	String getType();

	void setAssets(List<String> assetId);

	/** Sets the time that the report was finalized. **/
	void setFinalizedAt(Instant time);

	void setGeneratedAt(Instant time);

	void setHtmlTemplateVersion(int version);

	void setInspectionId(String inspectionId);

	void setInspections(List<String> inspectionIds);

	void setName(String name);

	void setPhotos(List<String> photos);

	void setReportData(JsonObject reportData);

	void setReportSettings(JsonObject reportSettings);

	void setSignatories(Map<String, Signatory> signatories);

	void setType(String type);
}
