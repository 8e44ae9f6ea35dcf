/*
 * Models an inspection template: name, description, edition, sections keyed by name, rating
 * groups, header and footer fields, named outlines of strings and an optional report workflow id.
 * The full constructor stores most collections by reference but copies the outlines into a TreeMap
 * so their names come back sorted. Most getters return read-only views or empty collections;
 * getSections, getSection and getOutline return stored values directly and can yield null. The
 * template reports a supported feature version of 4 instead of the base class's 1.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.fernandocejas.arrow.checks.Preconditions;
import com.fernandocejas.arrow.optional.Optional;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.HeaderFooterField;
import com.caldedor.core.model.RatingGroup;
import com.caldedor.core.model.Section;
import com.caldedor.core.model.Template;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TemplateImpl extends SyncableRepositoryObjectImpl<Template> implements Template {
    @SerializedName(value = "name")
    @Expose
    protected String mName;

    @SerializedName(value = "description")
    @Expose
    private String mDescription;

    @SerializedName(value = "edition")
    @Expose
    private int mEdition;

    @SerializedName(value = "sections")
    @Expose
    private Map<String, Section> mSections;

    @SerializedName(value = "ratingGroups")
    @Expose
    private Map<String, RatingGroup> mRatingGroups;

    @SerializedName(value = "headerFields")
    @Expose
    private List<HeaderFooterField> mHeaderFields;

    @SerializedName(value = "footerFields")
    @Expose
    private List<HeaderFooterField> mFooterFields;

    @SerializedName(value = "outlines")
    @Expose
    private Map<String, List<String>> mOutlines;

    /**
     * Initialised at declaration so a template built by the no-arg constructor also has a value.
     */
    @SerializedName(value = "reportWorkflowId")
    @Expose
    private Optional<String> mReportWorkflowId = Optional.e();

    /**
     * Static, so it is shared by all templates; it is separate from the base class's private field
     * of the same name.
     */
    private static int mSupportedFeatureVersion = 4;

    public TemplateImpl() {
    }

    /**
     * Sections, rating groups and field lists are kept as the caller's references, so later
     * changes by the caller show through.
     */
    public TemplateImpl(final String id,
                        final String folderId,
                        final String name,
                        final String description,
                        final int edition,
                        final Map<String, Section> sections,
                        final Map<String, RatingGroup> ratingGroups,
                        final List<HeaderFooterField> headerFields,
                        final List<HeaderFooterField> footerFields,
                        final Map<String, List<String>> outlines,
                        final Optional<String> reportWorkflowId) {
        mId = id;
        mFolderId = folderId;
        mName = name;
        mDescription = description;
        mEdition = edition;
        mSections = sections;
        mRatingGroups = ratingGroups;
        mHeaderFields = headerFields;
        mFooterFields = footerFields;
        // outlines are kept sorted by name
        mOutlines = new TreeMap<>(outlines);
        mReportWorkflowId = Preconditions.a(reportWorkflowId);
    }

    @Override
    public int getSupportedFeatureVersion() {
        return mSupportedFeatureVersion;
    }

    @Override
    public Class<Template> getModelClass() {
        return Template.class;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public int getEdition() {
        return mEdition;
    }

    @Override
    public Map<String, Section> getSections() {
        // The internal map itself, which is null for a template made by the no-arg constructor and
        // not yet filled.
        return mSections;
    }

    @Override
    public List<HeaderFooterField> getHeaderFields() {
        return mHeaderFields != null ? Collections.unmodifiableList(mHeaderFields) : Collections
                .<HeaderFooterField>emptyList();
    }

    @Override
    public List<HeaderFooterField> getFooterFields() {
        return mFooterFields != null ? Collections.unmodifiableList(mFooterFields) : Collections
                .<HeaderFooterField>emptyList();
    }

    @Override
    public Map<String, RatingGroup> getRatingGroups() {
        return mRatingGroups != null ? Collections.unmodifiableMap(mRatingGroups) : Collections
                .<String, RatingGroup>emptyMap();
    }

    @Override
    public List<String> getOutline(String name) {
        // Null both when no outlines exist and when the name is unknown.
        return mOutlines == null ? null : mOutlines.get(name);
    }

    @Override
    public Section getSection(String name) {
        // Requires mSections to be set; an unknown name gives null.
        return mSections.get(name);
    }

    @Override
    public Collection<String> getOutlineNames() {
        // Names follow the map's key order, which is alphabetical when the constructor built the
        // map.
        return mOutlines != null ? Collections.unmodifiableSet(mOutlines.keySet()) : Collections
                .<String>emptySet();
    }

    @Override
    public Optional<String> getReportWorkflowId() {
        return mReportWorkflowId;
    }

    @Override
    public String toString() {
        // Adds name and description to the superclass's text.
        return super.toString() +
                "{" +
                "mName='" + mName + '\'' +
                ", mDescription='" + mDescription + '\'' +
                '}';
    }
}
