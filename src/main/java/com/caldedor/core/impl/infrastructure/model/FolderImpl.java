/*
 * Models a folder with a name, an industry, an owning business id and member user ids, all
 * serialized by Gson. It is a repository object outside change tracking: the dirty, revision,
 * compact and version methods return fixed values, and setDirty does nothing. Equality and hashing
 * are based on the name, industry, business id and user ids, and leave out the id.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.fernandocejas.arrow.collections.Iterables;
import com.fernandocejas.arrow.objects.MoreObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Folder;

import java.util.Collections;
import java.util.List;

public class FolderImpl extends RepositoryObjectImpl<Folder> implements Folder {
    // ------ Fields ------

    @Expose
    @SerializedName(value = "name")
    protected String mName;

    @Expose
    @SerializedName(value = "industry")
    private String mIndustry;

    @Expose
    @SerializedName(value = "businessId")
    String mBusinessId;

    @Expose
    @SerializedName(value = "users")
    private List<String> mUserIds;

    // ------ Constructors ------

    public FolderImpl() {
        // Name and industry start as "" rather than null. The business id and the user list stay
        // null until set.
        mName = "";
        mIndustry = "";
    }

    public FolderImpl(String id, List<String> userIds, String name, String industry) {
        mId = id;
        mName = name;
        mIndustry = industry;
        mUserIds = userIds;
    }

    // ------ Public methods ------

    @Override
    public String getBusinessId() {
        // Reports "UNKNOWN" for a missing business id, but equals and hashCode use the raw field.
        // A folder with a null business id and one whose id is the string "UNKNOWN" therefore
        // return the same value here, yet are not equal.
        return mBusinessId == null ? "UNKNOWN" : mBusinessId;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String mId) {
        this.mId = mId;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String mName) {
        this.mName = mName;
    }

    @Override
    public String getIndustry() {
        return mIndustry;
    }

    @Override
    public void setIndustry(String mIndustry) {
        this.mIndustry = mIndustry;
    }

    @Override
    public List<String> getUserIds() {
        // Never returns null: a missing list comes back as Collections.emptyList(), which is
        // immutable. A list that has been set is returned as the field itself, so changes made
        // through it alter this folder.
        return mUserIds != null ? mUserIds : Collections.emptyList();
    }

    @Override
    public String toString() {
        return super.toString() + "{" +
                "mName='" + mName + '\'' +
                ", mIndustry='" + mIndustry + '\'' +
                '}';
    }

    @Override
    public Class<Folder> getModelClass() {
        return Folder.class;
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

    @Override
    public boolean equals(final Object o) {
        // Goes through getUserIds rather than the field, so a null user list is compared as the
        // empty list. The id is not compared, so two folders with different ids but the same other
        // values are equal.
        return this == o || o instanceof FolderImpl
                && MoreObjects.a(this.mName, ((FolderImpl) o).mName)
                && MoreObjects.a(this.mIndustry, ((FolderImpl) o).mIndustry)
                && MoreObjects.a(this.mBusinessId, ((FolderImpl) o).mBusinessId)
                && Iterables.a(this.getUserIds(), ((FolderImpl) o).getUserIds());
    }

    @Override
    public int hashCode() {
        // Passes the same four values that equals compares, with the user ids also read through
        // getUserIds.
        return MoreObjects.a(mName, mIndustry, mBusinessId, getUserIds());
    }
}
