/*
 * Applies inspection rules on top of model objects made by a ModelRepository, using an injected
 * Clock for every timestamp. An inspection is either built as scheduled, with a planned start and
 * no sections, and later commenced, or built directly as incomplete with sections copied from the
 * template outline it resolves. The editing methods change sections, items, photos and header or
 * footer values, and set the owning inspection's unsaved-changes flag when they make a change,
 * reaching the inspection through the Item, Section and Inspection back-links. The status moves
 * from incomplete to complete and back through completeInspection and unlockInspection, and
 * saveInspection validates the inspection, records a dirty status and calls updateToData.
 */
package com.caldedor.core.model;

import android.text.TextUtils;
import android.util.Pair;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.objects.MoreObjects;
import com.fernandocejas.arrow.strings.Strings;
import com.caldedor.core.infrastructure.repository.ModelRepository;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.threeten.bp.Clock;
import org.threeten.bp.Instant;

import timber.log.Timber;

/**
 * Responsible for the domain logic underlying interacting with {@link Inspection Inspections}
 */
public class InspectionService {
    /**
     * Source of every Inspection, Section and Item this service creates, through newInstance.
     */
    private ModelRepository mModelRepository;
    /**
     * Supplies startedAt and endedAt times, so a fixed Clock makes them repeatable.
     */
    private Clock mClock;

    public InspectionService(
            ModelRepository modelRepository,
            Clock clock) {
        mModelRepository = modelRepository;
        mClock = clock;
    }

    /**
     * Builds a scheduled inspection that records only the user's planned start. The start and end
     * times stay null, and no sections, rating groups or header or footer fields are set. The
     * template edition is -1, and the asset is stored as given rather than through shallowCopy;
     * commenceScheduledInspection fills in the rest later.
     */
    public Inspection createScheduledInspection(
            String inspectionId,
            String folderId,
            Asset asset,
            Template template,
            String outlineId,
            Instant userStart
    ) {
        Inspection inspection = mModelRepository.newInstance(Inspection.class);

        inspection.setId(inspectionId);
        inspection.setFolderId(folderId);
        inspection.setAssetId(asset.getId());
        inspection.setAsset(asset);

        inspection.setInspectionStatus(InspectionStatus.SCHEDULED);

        inspection.setUserStartedAt(userStart);
        inspection.setStartedAt(null);
        inspection.setEndedAt(null);
        inspection.setUserEndedAt(null);

        inspection.setTemplateId(template.getId());
        inspection.setTemplateName(template.getName());
        inspection.setTemplateEdition(-1);

        inspection.setOutline(outlineId);
        inspection.setReportWorkflowId(template.getReportWorkflowId());

        return inspection;
    }

    /**
     * Builds an incomplete inspection from a template. It resolves a list of section names, copies
     * each named template section with fresh items, numbers repeated names and stamps startedAt
     * from the clock. Rating groups, header and footer fields and the report workflow id come
     * straight from the template.
     */
    public Inspection createInspection(
            String inspectionId,
            String folderId,
            User user,
            Asset asset,
            Template template,
            String outlineId
    ) {
        // outlineName ends up as the key whose section list was used, or as "default".
        List<String> outlineSectionNames = null;
        String outlineName = null;
        if (outlineId != null) {
            // The inspector may have passed in an explicit outlineId
            outlineSectionNames = template.getOutline(outlineId);
        }

        // It has not been specified, or does not exist for this template, so we need to figure it out from the asset
        String floorPlanID = asset.getFloorPlan();
        // Example: with outlineId "flat" missing from the template and floor plan "2bed" set, the
        // 2bed outline is tried and outlineName becomes "2bed". If that lookup is also null, the
        // default block below overwrites both.
        if (outlineSectionNames == null && Strings.d(floorPlanID)) {
            outlineSectionNames = template.getOutline(floorPlanID);
            outlineName = floorPlanID;
        } else {
            // Keep the requested outline name; it is replaced below if we fall through to the default outline
            outlineName = outlineId;
        }

        if (outlineSectionNames == null) {
            // We couldn't resolve by name or by floor plan, or the floor plan id was blank
            outlineName = "default";
            // With no default outline either, the inspection gets zero sections, and validate
            // rejects an inspection whose getSectionCount is 0 when it is saved.
            outlineSectionNames = template.getOutline(outlineName);

            // Fall back to an empty outline when the template has no default one
            if (outlineSectionNames == null) {
                Timber.e("No default outline found for template %s", template.getId());
                outlineSectionNames = Collections.emptyList();
            }
        }

        // Counts each name in the outline; for example, [Kitchen, Bath, Kitchen] gives Kitchen=2
        // and Bath=1.
        Map<String, Integer> sectionCount = new HashMap<>();
        List<Section> sections = new ArrayList<>();

        for (String name : outlineSectionNames) {
            if (sectionCount.containsKey(name)) {
                sectionCount.put(name, sectionCount.get(name) + 1);
            } else {
                sectionCount.put(name, 1);
            }
        }

        // Clear out any keys with count <= 1 as we will rename only duplicate sections
        Iterator<Map.Entry<String, Integer>> i = sectionCount.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry<String, Integer> entry = i.next();
            // Repeated names are reset to 1 so that the first copy is numbered 1; unique names are
            // dropped and keep their plain name.
            if (entry.getValue() > 1) {
                entry.setValue(1);
            } else {
                i.remove();
            }
        }

        // Trace for [Kitchen, Bath, Kitchen]: the first Kitchen takes index 1 and bumps it to 2,
        // Bath has no entry so its index is 0, and the second Kitchen takes 2. The names become
        // "Kitchen 1", "Bath" and "Kitchen 2", with the suffix added to the template section's own
        // name.
        for (String name : outlineSectionNames) {
            Section section = template.getSection(name);
            // Names with no template section are logged and skipped, so the inspection can have
            // fewer sections than the outline lists.
            if (section == null) {
                Timber.e("Invalid Section: " + name);
                continue;
            }

            List<Item> items = new ArrayList<>();

            // Make a deep copy of items to be added to this section
            for (Item item : section.getItems()) {
                Item newItem = mModelRepository.newInstance(Item.class);

                // cloneInto runs first and the explicit setters afterwards, so scores, values,
                // notes and task work category come from the template item whatever cloneInto did
                // with them.
                item.cloneInto(newItem);

                newItem.setScores(item.getScores());
                newItem.setValues(item.getValues());
                newItem.setNotes(item.getNotes());
                newItem.setTaskWorkCategoryId(item.getTaskWorkCategoryId());

                items.add(newItem);
            }

            Section newSection = mModelRepository.newInstance(Section.class);
            newSection.setItems(items);

            int index = 0;
            if (sectionCount.containsKey(name)) {
                index = sectionCount.get(name);
                sectionCount.put(name, index + 1);
            }

            if (index > 0) {
                newSection.setName(section.getName() + " " + (index));
            } else {
                newSection.setName(section.getName());
            }

            sections.add(newSection);
        }

        // startedAt comes from the injected clock, and userStartedAt stays null, unlike a
        // scheduled inspection.
        Instant startedAt = Instant.now(mClock);

        Inspection inspection = mModelRepository.newInstance(Inspection.class);
        inspection.setId(inspectionId);
        inspection.setFolderId(folderId);
        inspection.setAssetId(asset.getId());
        // Stores the asset's shallowCopy rather than the caller's object.
        inspection.setAsset(asset.shallowCopy());

        inspection.setInspectionStatus(InspectionStatus.INCOMPLETE);

        inspection.setUserStartedAt(null);
        inspection.setStartedAt(startedAt);
        inspection.setEndedAt(null);
        inspection.setUserEndedAt(null);

        inspection.setTemplateId(template.getId());
        inspection.setTemplateName(template.getName());
        inspection.setTemplateEdition(template.getEdition());

        inspection.setOutline(outlineName);
        inspection.setSections(sections);

        // The complete set of RatingGroups is copied from the template
        inspection.setRatingGroups(template.getRatingGroups());
        inspection.setFooterFields(template.getFooterFields());
        inspection.setHeaderFields(template.getHeaderFields());

        // The creating user becomes the inspector.
        inspection.setInspectorId(user.getId());
        inspection.setReportWorkflowId(template.getReportWorkflowId());

        return inspection;
    }

    /**
     * Turns a scheduled inspection into an incomplete one in place. Timestamps and template
     * details are refreshed from the given template, and the outline, sections and rating groups
     * are taken from a throwaway inspection that createInspection builds from the stored outline.
     * userStartedAt is not touched, so the planned start time is kept.
     */
    public void commenceScheduledInspection(
            User user,
            Inspection scheduledInspection,
            Template template,
            Asset asset
    ) {
        // The inspection is rejected before any field changes, so a failure leaves the scheduled
        // inspection as it was.
        if (scheduledInspection.getTemplateId() == null) {
            throw new IllegalStateException("Template Must be Set for scheduled inspection");
        }

        Instant startedAt = Instant.now(mClock);

        scheduledInspection.setInspectionStatus(InspectionStatus.INCOMPLETE);

        scheduledInspection.setStartedAt(startedAt);
        scheduledInspection.setEndedAt(null);
        scheduledInspection.setUserEndedAt(null);

        scheduledInspection.setTemplateId(template.getId());
        scheduledInspection.setTemplateName(template.getName());
        scheduledInspection.setTemplateEdition(template.getEdition());
        scheduledInspection.setReportWorkflowId(template.getReportWorkflowId());

        // Empty header and footer lists are filled from the template here; the loops below may
        // still replace them.
        if (scheduledInspection.getHeaderFields().isEmpty()) {
            scheduledInspection.setHeaderFields(template.getHeaderFields());
        }
        if (scheduledInspection.getFooterFields().isEmpty()) {
            scheduledInspection.setFooterFields(template.getFooterFields());
        }

        // The placeholder ids only label the temporary inspection. Only its outline, sections,
        // rating groups, inspector id and possibly its header and footer fields are copied back,
        // so the scheduled inspection keeps its own id, folder and asset.
        Inspection inspection = createInspection(
                "commenced-temp-object-id",
                "commenced-temp-object-folder-id",
                user,
                asset,
                template,
                scheduledInspection.getOutline());

        // The outline name may differ from the stored one, because createInspection can fall back
        // to the floor plan or to "default".
        scheduledInspection.setOutline(inspection.getOutline());
        scheduledInspection.setSections(inspection.getSections());
        scheduledInspection.setRatingGroups(inspection.getRatingGroups());

        // If any template header field has a value, the header fields built for the temporary
        // inspection replace the current ones; the footer loop below does the same.
        for (HeaderFooterField templateField : template.getHeaderFields()) {
            if (!TextUtils.isEmpty(templateField.getValue())) {
                scheduledInspection.setHeaderFields(inspection.getHeaderFields());
            }
        }

        for (HeaderFooterField templateField : template.getFooterFields()) {
            if (!TextUtils.isEmpty(templateField.getValue())) {
                scheduledInspection.setFooterFields(inspection.getFooterFields());
            }
        }

        // In the same way, one empty value among the current header fields is enough to replace
        // them with the template-built list, and the footer loop below does the same for footers.
        for (HeaderFooterField inspectionField : scheduledInspection.getHeaderFields()) {
            if (TextUtils.isEmpty(inspectionField.getValue())) {
                scheduledInspection.setHeaderFields(inspection.getHeaderFields());
            }
        }

        for (HeaderFooterField inspectionField : scheduledInspection.getFooterFields()) {
            if (TextUtils.isEmpty(inspectionField.getValue())) {
                scheduledInspection.setFooterFields(inspection.getFooterFields());
            }
        }

        // The commencing user becomes the inspector, through the temporary inspection.
        scheduledInspection.setInspectorId(inspection.getInspectorId());

        scheduledInspection.setCompact(false);
    }

    /**
     * Validates first and throws InvalidObjectException listing the errors, so an invalid
     * inspection gets neither a dirty status nor an updateToData call. Otherwise the dirty status
     * is set and updateToData runs. The unsaved flag is cleared last, so an exception from
     * updateToData leaves it set.
     */
    public void saveInspection(Inspection inspection, @DirtyStatus int dirtyStatus) throws InvalidObjectException {
        Preconditions.a(inspection);

        Pair<Boolean, List<String>> validationResult = validate(inspection);

        if (!validationResult.first) {
            throw new InvalidObjectException(String.format("Cannot save invalid inspection {%s}. Errors: %s",
                    inspection.getId(), Strings.a("\n").a(validationResult.second)));
        }

        inspection.setDirty(dirtyStatus);

        inspection.updateToData();
        inspection.setUnsavedChanges(false);
    }

    /**
     * Compares the status with INCOMPLETE through MoreObjects.a, and a failed comparison throws
     * UnsupportedOperationException naming the id and status.
     */
    public void completeInspection(Inspection inspection) {
        Preconditions.a(inspection);
        if (!MoreObjects.a(inspection.getInspectionStatus(), InspectionStatus.INCOMPLETE)) {
            throw new UnsupportedOperationException(String.format("Can only complete an incomplete inspection; ID {%s}; status {%s}", inspection.getId(), inspection.getInspectionStatus()));
        }

        inspection.setInspectionStatus(InspectionStatus.COMPLETE);

        // Both end times share this single reading, so they are equal after completion.
        Instant endedAt = Instant.now(mClock);
        inspection.setUserEndedAt(endedAt);
        inspection.setEndedAt(endedAt);

        // The inspection is not saved here; that is left to the caller
        inspection.setUnsavedChanges(true);
    }

    /**
     * Reverses completeInspection: the status is compared with COMPLETE through MoreObjects.a, set
     * back to INCOMPLETE and both end times are cleared, while a failed comparison throws
     * UnsupportedOperationException.
     */
    public void unlockInspection(Inspection inspection) {
        Preconditions.a(inspection);
        if (!MoreObjects.a(inspection.getInspectionStatus(), InspectionStatus.COMPLETE)) {
            throw new UnsupportedOperationException(String.format("Can only unlock a completed inspection; ID {%s}; status {%s}", inspection.getId(), inspection.getInspectionStatus()));
        }

        inspection.setInspectionStatus(InspectionStatus.INCOMPLETE);

        inspection.setUserEndedAt(null);
        inspection.setEndedAt(null);
    }

    /**
     * Inserts the section at index and marks the inspection unsaved. Only index >= 0 is passed to
     * Preconditions.a here, and any upper bound is left to Inspection.addSection.
     */
    public void addSection(Inspection inspection, int index, Section section) {
        Preconditions.a(inspection);
        Preconditions.a(section);
        Preconditions.a(index >= 0);

        inspection.addSection(index, section);

        inspection.setUnsavedChanges(true);
    }

    /**
     * Swaps two sections by index and marks the inspection unsaved; passing the same index twice
     * still sets the flag.
     */
    public void swapSections(Inspection inspection, int index1, int index2) {
        Preconditions.a(inspection);
        Preconditions.a(index1 >= 0);
        Preconditions.a(index2 >= 0);

        inspection.swapSections(index1, index2);

        inspection.setUnsavedChanges(true);
    }

    /**
     * Unlike addSection, index is also tested against getSectionCount, for 0 <= index < count. The
     * removed section is returned to the caller.
     */
    public Section removeSection(Inspection inspection, int index) {
        Preconditions.a(inspection);
        Preconditions.a(index >= 0);
        Preconditions.a(index < inspection.getSectionCount());

        Section section = inspection.removeSection(index);

        inspection.setUnsavedChanges(true);

        return section;
    }

    /**
     * The section is swapped first, then its inspection is fetched through the back-link to raise
     * the unsaved flag.
     */
    public void swapItemsInSection(Section section, int index1, int index2, Set<String> userPermissions) {
        Preconditions.a(section);
        Preconditions.a(index1 >= 0);
        Preconditions.a(index2 >= 0);

        section.swapItems(index1, index2);

        Inspection inspection = section.getInspection();
        Preconditions.a(inspection);
        inspection.setUnsavedChanges(true);
    }

    /**
     * Appends the item after a test that depends on the action: action 3 passes the presence of
     * the itemCreate permission to Preconditions.b, action 1 does the same with the itemMove
     * permission, and action 2 throws IllegalStateException.
     */
    public void addItemToSection(Section section, Item item, int action, Set<String> userPermissions) {
        Preconditions.a(section);
        Preconditions.a(item);
        Preconditions.a(userPermissions);

        switch (action) {
            case 3:
                Preconditions.b(userPermissions.contains("inspect:inspection.customize.itemCreate"));
                break;

            case 1:
                Preconditions.b(userPermissions.contains("inspect:inspection.customize.itemMove"));
                break;

            case 2:
                throw new IllegalStateException("Invalid action");
        }

        internalAddItemToSection(section, -1, item);
    }

    /**
     * Follows the same permission rules as the appending overload but inserts at index. index >= 0
     * goes to Preconditions.a, which keeps -1 free as the append marker in
     * internalAddItemToSection.
     */
    public void addItemToSection(Section section, int index, Item item, int action, Set<String> userPermissions) {
        Preconditions.a(section);
        Preconditions.a(item);
        Preconditions.a(userPermissions);

        Preconditions.a(index >= 0);

        switch (action) {
            case 3:
                Preconditions.b(userPermissions.contains("inspect:inspection.customize.itemCreate"));
                break;

            case 1:
                Preconditions.b(userPermissions.contains("inspect:inspection.customize.itemMove"));
                break;

            case 2:
                throw new IllegalStateException("Invalid action");
        }

        internalAddItemToSection(section, index, item);
    }

    // An index of -1 appends the item to the end of the section
    private void internalAddItemToSection(Section section, int index, Item item) {
        if (index == -1) {
            section.addItem(item);
        } else {
            section.addItem(index, item);
        }

        // The item is already in the section when the inspection is looked up here.
        Inspection inspection = section.getInspection();
        Preconditions.a(inspection);
        inspection.setUnsavedChanges(true);
    }

    /**
     * Mirrors the add rules: action 3 throws IllegalStateException, action 1 tests the itemMove
     * permission and action 2 tests itemDelete, before the item is removed and the inspection is
     * marked unsaved.
     */
    public void removeItemFromSection(Section section, Item item, int action, Set<String> userPermissions) {
        Preconditions.a(section);
        Preconditions.a(item);
        Preconditions.a(userPermissions);

        switch (action) {
            case 3:
                throw new IllegalStateException("Invalid action");

            case 1:
                Preconditions.b(userPermissions.contains("inspect:inspection.customize.itemMove"));
                break;

            case 2:
                Preconditions.b(userPermissions.contains("inspect:inspection.customize.itemDelete"));
                break;
        }

        section.removeItem(item);

        Inspection inspection = section.getInspection();
        Preconditions.a(inspection);
        inspection.setUnsavedChanges(true);
    }

    /**
     * The rename and the unsaved flag happen only when MoreObjects.a returns false for the old and
     * new names.
     */
    public void setSectionName(Section section, String name) {
        Preconditions.a(section);
        Preconditions.a(name);

        if (!MoreObjects.a(section.getName(), name)) {
            section.setName(name);

            Inspection inspection = section.getInspection();
            Preconditions.a(inspection);
            inspection.setUnsavedChanges(true);
        }
    }

    /**
     * Builds a section linked to the inspection but does not insert it; addSection does that and
     * sets the unsaved flag.
     */
    public Section newSection(Inspection inspection, String name, List<Item> items) {
        Section section = mModelRepository.newInstance(Section.class);
        section.setName(name);
        section.setItems(items);
        section.setInspection(inspection);
        return section;
    }

    /**
     * Copies items only through cloneInto, without the explicit score, value, note and task work
     * category setters that createInspection adds. As with newSection, the result is linked to the
     * inspection but not inserted.
     */
    public Section duplicateSection(Inspection inspection, Section section, String name) {
        Section duplicatedSection = mModelRepository.newInstance(Section.class);
        duplicatedSection.setName(name);
        duplicatedSection.setInspection(inspection);

        List<Item> items = new ArrayList<>();
        for (Item item : section.getItems()) {
            Item newInstance = mModelRepository.newInstance(Item.class);
            item.cloneInto(newInstance);
            items.add(newInstance);
        }
        duplicatedSection.setItems(items);

        return duplicatedSection;
    }

    /**
     * This method calls no addItem; addItemToSection is the path that inserts the item into a
     * section.
     */
    public Item newItem(Section section, String name, String ratingGroupId) {
        Item item = mModelRepository.newInstance(Item.class);
        item.setSection(section);
        item.setName(name);
        item.setRatingGroupId(ratingGroupId);
        return item;
    }

    public void setItemValue(Item item, String field, String value, Double score, Set<String> userPermissions) {
        Preconditions.a(userPermissions);
        Preconditions.a(field);
        Preconditions.a(item);

        // Unprivileged users and unchanged values leave the item untouched
        if (!userPermissions.contains("inspect:inspection.perform")) {
            return;
        }
        // Objects.equals treats two nulls as equal, so clearing a value that is already null does
        // nothing. A changed value always rewrites the score under the same field key.
        if (Objects.equals(item.getValue(field), value)) {
            return;
        }

        item.setValue(field, value);
        item.setScore(field, score);

        item.getSection().getInspection().setUnsavedChanges(true);
    }

    /**
     * The notes and the unsaved flag change only when MoreObjects.a returns false for the old and
     * new notes; notes itself is not passed to Preconditions.
     */
    public void setItemNotes(Item item, String notes) {
        Preconditions.a(item);

        if (!MoreObjects.a(item.getNotes(), notes)) {
            item.setNotes(notes);

            Section section = item.getSection();
            Preconditions.a(section);

            Inspection inspection = section.getInspection();
            Preconditions.a(inspection);
            inspection.setUnsavedChanges(true);
        }
    }

    /**
     * Marks the inspection unsaved after every removal call, whichever of the ids were actually on
     * the item.
     */
    public void removePhotosFromItem(Item item, Set<String> photoIds) {
        Preconditions.a(item);
        Preconditions.a(photoIds);

        // We should only be attempting to remove photos if we actually have some...
        Preconditions.a(!photoIds.isEmpty());

        item.removePhotos(photoIds);

        Section section = item.getSection();
        Preconditions.a(section);

        Inspection inspection = section.getInspection();
        Preconditions.a(inspection);
        inspection.setUnsavedChanges(true);
    }

    /**
     * photoId goes through Strings.d before it is added, and the inspection is marked unsaved
     * after every add.
     */
    public void addPhotoToItem(Item item, String photoId) {
        Preconditions.a(item);
        Preconditions.a(Strings.d(photoId));

        item.addPhoto(photoId);

        Section section = item.getSection();
        Preconditions.a(section);

        Inspection inspection = section.getInspection();
        Preconditions.a(inspection);
        inspection.setUnsavedChanges(true);
    }

    /**
     * value itself is passed to Preconditions.a. The field and the flag change only when
     * MoreObjects.a returns false for the old and new values, and the inspection comes from the
     * field's own back-link.
     */
    public void setHeaderFooterValue(HeaderFooterField headerFooterField, String value) {
        Preconditions.a(headerFooterField);
        Preconditions.a(value);

        if (!MoreObjects.a(headerFooterField.getValue(), value)) {
            headerFooterField.setValue(value);

            Inspection inspection = headerFooterField.getInspection();
            Preconditions.a(inspection);
            inspection.setUnsavedChanges(true);
        }
    }

    /**
     * Returns (valid, errors) instead of throwing: null gives (false, ["Inspection is null"]),
     * zero sections gives (false, ["Inspection has 0 sections"]), and anything else gives (true,
     * []). Only the first failing rule is reported.
     */
    public Pair<Boolean, List<String>> validate(Inspection inspection) {
        List<String> errors = new ArrayList<>();
        boolean valid;

        if (inspection == null) {
            errors.add("Inspection is null");
            valid = false;
        } else if (inspection.getSectionCount() == 0) {
            errors.add("Inspection has 0 sections");
            valid = false;
        } else {
            valid = true;
        }

        return new Pair<>(valid, errors);
    }

}
