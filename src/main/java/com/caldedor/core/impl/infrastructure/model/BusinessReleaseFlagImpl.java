/*
 * Holds a map of named boolean release flags, read from the JSON key "flags", together with the
 * business they belong to. It is a repository object that takes no part in change tracking: the
 * dirty, revision, compact and version queries return fixed values, and setDirty does nothing.
 * copyFromRemote refreshes its content from another ReleaseFlag.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.ReleaseFlag;

import java.util.HashMap;
import java.util.Map;

public class BusinessReleaseFlagImpl extends RepositoryObjectImpl<ReleaseFlag> implements ReleaseFlag {
    // ------ Fields ------

    @Expose
    @SerializedName(value = "flags")
    private Map<String, Boolean> mReleaseFlags;
    private String mBusinessId;

    // ------ Public methods ------

    @Override
    public boolean exists() {
        return getBusinessId() != null;
    }

    @Override
    public Map<String, Boolean> getReleaseFlags() {
        return mReleaseFlags;
    }

    @Override
    public void setReleaseFlags(Map<String, Boolean> mReleaseFlags) {
        this.mReleaseFlags = mReleaseFlags;
    }

    @Override
    public String getBusinessId() {
        return mBusinessId;
    }

    @Override
    public void setBusinessId(String mBusinessId) {
        this.mBusinessId = mBusinessId;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String id) {
        mId = id;
    }

    @Override
    public void copyFromRemote(ReleaseFlag model) {
        mBusinessId = model.getBusinessId();
        // Copies the flags into a new HashMap, so later changes to the source's map do not show up
        // here. A null map from the source makes the HashMap constructor throw
        // NullPointerException. The id is not copied.
        mReleaseFlags = new HashMap<>(model.getReleaseFlags());
    }

    @Override
    public Class<ReleaseFlag> getModelClass() {
        return ReleaseFlag.class;
    }

    @Override
    public int getDirty() {
        return 0;
    }

    @Override
    public void setDirty(int dirty) {

    }

    @Override
    public int getRevision() {
        return 0;
    }

    @Override
    public boolean isCompact() {
        return false;
    }

    @Override
    public int getFeatureVersion() {
        return 0;
    }

    @Override
    public int getSupportedFeatureVersion() {
        return 0;
    }
}
