/*
 * Builds and edits report model objects: email shares, report type presets, draft reports, their
 * signatories, and finalization. New objects come from the ModelRepository's newInstance. Each
 * edit marks the owning Report or ReportType through setDirty so the change is tracked, and
 * nothing is saved here. Every timestamp is read from the injected Clock, so callers and tests
 * control it. Signatory edits copy the report's signatory map, change the copy and set it back on
 * the report.
 */
package com.caldedor.core.model;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.collections.Lists;
import com.fernandocejas.arrow.strings.Strings;
import com.google.gson.JsonObject;
import com.caldedor.core.infrastructure.repository.ModelRepository;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.threeten.bp.Clock;
import org.threeten.bp.Instant;

import timber.log.Timber;

public class ReportService {

	private final ModelRepository mModelRepository;
	/**
	 * Written onto each draft report as its HTML template version.
	 */
	private final int mReportVersion;
	/**
	 * Source of the draft generatedAt, signatory generatedAt and finalizedAt instants.
	 */
	private Clock mClock;

	public ReportService(ModelRepository modelRepository, int reportVersion, Clock clock) {
		mModelRepository = modelRepository;
		mReportVersion = reportVersion;
		mClock = clock;
	}

	/**
	 * Copies the arguments onto a fresh ReportShare. cc and bcc must be non-null arrays because
	 * their length is read, and an empty array leaves that list unset instead of setting it empty.
	 */
	public ReportShare createReportShare(String id, String folderId, String reportId, String[] to, String subject, String body, String from, String[] cc, String[] bcc) {
		ReportShare rs = mModelRepository.newInstance(ReportShare.class);
		rs.setId(id);
		rs.setFolderId(folderId);
		rs.setReportId(reportId);
		rs.setToEmails(to);
		rs.setSubject(subject);
		rs.setBody(body);
		rs.setFromEmail(from);
		if (cc.length > 0) {
			rs.setCcEmails(cc);
		}
		if (bcc.length > 0) {
			rs.setBccEmails(bcc);
		}
		return rs;
	}

	/**
	 * The preset lives inside the ReportType, so the type, not the preset, is marked dirty.
	 */
	public void deletePreset(ReportType reportType, ReportTypePreset preset) {
		Preconditions.a(reportType);
		Preconditions.a(preset);
		reportType.removePreset(preset);
		reportType.setDirty(1);
	}

	/**
	 * The preset is renamed in place, and its owning type is marked dirty because the preset is
	 * stored within it.
	 */
	public void renamePreset(ReportType reportType, ReportTypePreset preset, String name) {
		Preconditions.a(reportType);
		Preconditions.a(preset);
		Preconditions.a(name);
		preset.setName(name);
		reportType.setDirty(1);
	}

	/**
	 * The new preset is standalone and stays unattached until addPresetToReportType stores it on a
	 * type.
	 */
	public ReportTypePreset createPreset(String id, String name, JsonObject presetData) {
		Preconditions.a(id);
		Preconditions.a(name);
		Preconditions.a(presetData);

		ReportTypePreset preset = mModelRepository.newInstance(ReportTypePreset.class);
		preset.setId(id);
		preset.setName(name);
		preset.setPresetData(presetData);

		return preset;
	}

	public void addPresetToReportType(ReportType reportType, ReportTypePreset preset) {
		// The preset is keyed by its own id, so the id must already be set, as createPreset does.
		reportType.addPreset(preset.getId(), preset);
		reportType.setDirty(1);
	}

	public void updateReportPreset(ReportType reportType, ReportTypePreset preset, JsonObject presetData) {
		preset.setPresetData(presetData);
		reportType.setDirty(1);
	}

	/**
	 * Builds an unsaved draft. Inspections holds only the current inspection id, or the previous
	 * id followed by the current one. When a previous inspection is given, its photo ids are
	 * appended after the current inspection's. The report's name is the asset's single-line
	 * address.
	 */
	public Report createDraftReport(String reportId, String folderId, Inspection inspection, Inspection previousInspection, Asset asset, String reportType) {
		Preconditions.a(reportId);
		Preconditions.a(folderId);
		Preconditions.a(inspection);
		Preconditions.a(asset);
		Preconditions.a(reportType);
		Report report = mModelRepository.newInstance(Report.class);
		report.setId(reportId);
		report.setInspectionId(inspection.getId());
		report.setFolderId(folderId);
		report.setAssets(Collections.singletonList(asset.getId()));
		report.setDirty(3);
		List<String> photos = Lists.a(inspection.getPhotoIds());
		if (previousInspection == null) {
			report.setInspections(Collections.singletonList(inspection.getId()));
		} else {
			report.setInspections(Lists.a(previousInspection.getId(), inspection.getId()));
			photos.addAll(previousInspection.getPhotoIds());
		}
		report.setPhotos(photos);
		report.setName(asset.getSingleLineAddress());
		// Uses the injected clock, so generatedAt is reproducible in tests.
		report.setGeneratedAt(Instant.now(mClock));
		report.setHtmlTemplateVersion(mReportVersion);
		report.setType(reportType);
		return report;
	}

	/**
	 * Puts the new signatory into a copy of the report's map under its id, so an entry with the
	 * same id is replaced. generatedAt is taken from the injected clock.
	 */
	public Signatory createSignatory(Report report, String signatoryId, String sanitizedName) {
		Preconditions.a(report);
		Preconditions.a(signatoryId);
		Signatory signatory = mModelRepository.newInstance(Signatory.class);
		signatory.setId(signatoryId);
		signatory.setGeneratedAt(Instant.now(mClock));
		signatory.setName(sanitizedName);
		Map<String, Signatory> signatories = new HashMap<String, Signatory>(report.getSignatories());
		signatories.put(signatory.getId(), signatory);
		report.setSignatories(signatories);
		report.setDirty(3);
		return signatory;
	}

	/**
	 * Only an unsigned signatory, one whose signedAt is null, is removed; a signed one leaves the
	 * report untouched and false is returned. If the id is absent, a warning is logged, yet the
	 * map is still set back, the report marked dirty and true returned.
	 */
	public boolean deleteSignatory(Report report, Signatory signatory) {
		boolean signatoryRemoved = false;
		Preconditions.a(report);
		Preconditions.a(signatory);
		if (signatory.getSignedAt() == null) {
			Map<String, Signatory> signatories = new HashMap<String, Signatory>(report.getSignatories());
			final String signatoryId = signatory.getId();
			Signatory removed = signatories.remove(signatoryId);
			if (removed == null) {
				Timber.w("Signatory %s was not able to be found to be removed", signatory);
			}
			report.setSignatories(signatories);
			report.setDirty(3);
			signatoryRemoved = true;
		}
		return signatoryRemoved;
	}

	/**
	 * Replaces the report's entry for this signatory's id with the given object in a copied map.
	 */
	public void updateSignatory(Report report, Signatory signatory) {
		Preconditions.a(report);
		Preconditions.a(signatory);

		if (signatory.getImageId() != null) {
			Preconditions.b(Strings.d(signatory.getImageId()));
			Preconditions.b(signatory.getSignedAt() != null);
		}

		Preconditions.a(report.getSignatories().containsKey(signatory.getId()));

		Map<String, Signatory> signatories = new HashMap<String, Signatory>(report.getSignatories());
		signatories.put(signatory.getId(), signatory);
		report.setSignatories(signatories);
		report.setDirty(3);
	}

	/**
	 * Stores the final data and stamps finalizedAt from the clock. The dirty value passed here is
	 * 1, unlike the 3 used by draft and signatory edits.
	 */
	public void finalizeReport(Report report, JsonObject reportData, ReportTypePreset preset) {
		Preconditions.a(report);
		Preconditions.a(reportData);
		report.setReportData(reportData);
		/*
		 * Without a preset, the report settings already associated with
		 * the report are left untouched.
		 */
		if (preset != null) {
			report.setReportSettings(preset.getPresetData());
		}
		report.setFinalizedAt(Instant.now(mClock));
		report.setDirty(1);
	}

}
