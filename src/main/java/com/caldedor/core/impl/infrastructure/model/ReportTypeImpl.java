/*
 * Models a report type as a syncable repository object with a name, a layout taken from its id,
 * and a map of presets keyed by id. Instances made by the no-argument constructor serialize nulls,
 * so a removed preset stays in the JSON as a key with a null value. remoteInit must run after the
 * id is set, since the layout is derived from it.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.fernandocejas.arrow.checks.Preconditions;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.ReportType;
import com.caldedor.core.model.ReportTypePreset;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ReportTypeImpl extends SyncableRepositoryObjectImpl<ReportType>
    implements ReportType {

    @Expose
    @SerializedName(value = "presets")
    private Map<String, ReportTypePreset> mPresets;

    @Expose
    @SerializedName(value = "name")
    private String mName;

    /**
     * Has no Gson annotations; remoteInit rebuilds it from mId.
     */
    protected String mLayout;

    public ReportTypeImpl(String id, String name, String layout) {
    }

    public ReportTypeImpl() {
        // Makes updateToData and updateFromData use a builder that writes null values.
        setSerializeNulls(true);
    }

    @Override
    public String getLayout() {
        return mLayout;
    }

    @Override
    public void setLayout(String layout) {
        mLayout = layout;
    }

    @Override
    public Map<String, ReportTypePreset> getPresets() {
        return mPresets != null ? Collections.unmodifiableMap(mPresets) : Collections.emptyMap();
    }

    @Override
    public void addPreset(String id, ReportTypePreset preset) {
        if (mPresets == null) {
            // Creates the map on the first add. A repeated id replaces the earlier preset.
            mPresets = new HashMap<>();
        }
        mPresets.put(id, preset);
    }

    @Override
    public void remoteInit() {
        super.remoteInit();
        // the layout is the part of the id after the first underscore
        int x = mId.indexOf('_');
        // For "rt_simple" the first underscore is at index 2, giving "simple". With no underscore,
        // indexOf gives -1 and the whole id becomes the layout.
        mLayout = mId.substring(x + 1, mId.length());
    }

    @Override
    public void removePreset(ReportTypePreset preset) {
        Preconditions.a(mPresets);
        // Keeps the key with a null value instead of removing it, so getPresets still lists the
        // id, mapped to null. The key is the preset's getId(), which must match the id used in
        // addPreset.
        mPresets.put(preset.getId(), null);
    }

    @Override
    public Class<ReportType> getModelClass() {
        return ReportType.class;
    }

    @Override
    public String getRemoteOperationDescription() {
        return getName();
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }
}
