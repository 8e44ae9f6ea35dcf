/*
 * Parses fixed JSON through GsonHelper.getRemoteGson into a SyncResponse and checks what the typed
 * models expose. That covers the compact flags taken from meta for each collection, folder and
 * asset ids read from each _location path, the revision from _rev, and start times normalised to
 * UTC. It also covers back references from items to sections to the inspection, and layout names
 * rewritten in lower-case hyphenated form. A second, smaller payload checks a meta object with no
 * per-collection keys.
 */
package com.caldedor.core.impl.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.caldedor.core.impl.infrastructure.model.InspectionImpl;
import com.caldedor.core.impl.infrastructure.model.TemplateImpl;
import com.caldedor.core.impl.infrastructure.response.SyncResponseImpl;
import com.caldedor.core.infrastructure.network.SyncResponse;
import com.caldedor.core.model.CheckBoxRating;
import com.caldedor.core.model.Inspection;
import com.caldedor.core.model.Report;
import com.caldedor.core.model.ReportWorkflow;
import com.caldedor.core.model.Section;
import com.caldedor.core.model.Template;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.Instant;

/**
 * A folder's sync payload read through the remote Gson comes out as linked, remote Impl models; a
 * collection sent as null, with its compact flag in the meta, is passed over.
 */
@RunWith(RobolectricTestRunner.class)
public class GsonHelperTest {

    /**
     * Every model carries a _location path and no separate folder or asset field, so the ids the
     * test expects must come from that path; users is null while meta still has a users entry.
     */
    private static final String FOLDER_SYNC = """
            {"inspections": [{"id": "i1", "_rev": 3, "_location": "folders/f1/assets/a1/inspections/i1",
               "templateId": "t1", "startedAt": "2019-03-01T10:00:00+02:00",
               "sections": [{"name": "Kitchen", "items": [{"name": "Oven", "ratingGroupId": "g1"}]}],
               "ratingGroups": {"g1": {"requiresPhoto": {"damaged": ["damaged"]},
                 "ratings": [{"type": "checkbox", "key": "damaged"}]}}}],
             "templates": [{"id": "t1", "_rev": 1, "_location": "folders/f1/templates/t1", "name": "Move-in"}],
             "reports": [{"id": "r1", "_location": "folders/f1/inspections/i1/reports/r1",
               "inspections": ["i0", "i1"], "signatories": {"s1": {"name": "Ann"}}}],
             "report_workflows": [{"id": "w1", "automatic_report_layout": {"layout": "TWO_COLUMN_LEFT"},
               "default_presets": [{"layout": "STANDARD", "preset_id": "p1"}]}],
             "users": null,
             "meta": {"inspections": {"compact": false}, "templates": {"compact": true},
               "reports": {"compact": false}, "users": {"compact": true}}}""";

    @Test
    public void folderSyncPayloadBecomesLinkedRemoteModels() {
        SyncResponse response = GsonHelper.getRemoteGson().fromJson(FOLDER_SYNC, SyncResponse.class);
        assertTrue(response instanceof SyncResponseImpl);
        // Meta is looked up by model class; the templates entry here has compact true.
        assertTrue(response.getMeta(Template.class).isCompact());

        Inspection inspection = response.getInspections().get(0);
        assertTrue(inspection instanceof InspectionImpl);
        assertTrue(inspection.isRemote());
        assertFalse(inspection.isCompact());
        assertEquals("f1", inspection.getFolderId());
        assertEquals("a1", inspection.getAssetId());
        assertEquals(3, inspection.getRevision());
        // getData keeps the inspection's JSON, expected in compact form with no space after the
        // colon.
        assertTrue(inspection.getData().contains("\"templateId\":\"t1\""));
        // 10:00 at offset +02:00 must compare equal to 08:00Z.
        assertEquals(Instant.parse("2019-03-01T08:00:00Z"), inspection.getStartedAt());

        Section section = inspection.getSections().get(0);
        // assertSame, not assertEquals: the section must hold the very inspection it was read
        // into, and likewise each item its section.
        assertSame(inspection, section.getInspection());
        assertSame(section, section.getItems().get(0).getSection());
        CheckBoxRating rating = (CheckBoxRating) inspection.getRatingGroup("g1").getRatings().get(0);
        // The rating group maps the damaged key to a photo rule, and the checkbox rating with that
        // key is expected to need one photo.
        assertEquals(1, rating.getMinimumPhotos());

        Template template = response.getTemplates().get(0);
        assertTrue(template instanceof TemplateImpl);
        assertTrue(template.isCompact());
        assertEquals("f1", template.getFolderId());

        Report report = response.getReports().get(0);
        // The report lists i0 then i1 and its _location runs through inspections/i1; the expected
        // id is i1, not the first one listed.
        assertEquals("i1", report.getInspectionId());
        // The signatory's id comes from its key in the signatories map, which the JSON entry does
        // not repeat.
        assertEquals("s1", report.getSignatories().get("s1").getId());

        ReportWorkflow workflow = response.getReportWorkflows().get(0);
        // TWO_COLUMN_LEFT reads back as two-column-left, and STANDARD below as standard.
        assertEquals("two-column-left", workflow.getAutomaticReportLayout().getLayout());
        assertEquals("standard", workflow.getDefaultPresets().get(0).getReportLayout());

        // A flat meta belongs to the first collection sent, not to one sent as null.
        SyncResponse templates = GsonHelper.getRemoteGson().fromJson("""
                {"users": null, "templates": [{"id": "t2", "_location": "folders/f1/templates/t2", "name": "Annual"}],
                 "meta": {"compact": true}}""", SyncResponse.class);
        // t2 has no per-collection meta, so its compact flag can only come from the flat one.
        assertTrue(templates.getTemplates().get(0).isCompact());
    }
}
