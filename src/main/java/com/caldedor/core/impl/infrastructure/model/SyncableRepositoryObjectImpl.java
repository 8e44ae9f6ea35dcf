/*
 * Base class that adds sync bookkeeping to repository objects: a revision, a location, a folder
 * id, a dirty counter, a compact flag and a feature version. remoteInit derives the folder id from
 * the first path segment of the location, and copyFromRemote adopts a remote copy's sync fields
 * and clears the dirty counter. An object with no location counts as embedded and keeps whatever
 * folder id it already has. equals and hashCode combine the superclass's values with id, revision,
 * folder id, dirty counter and compact flag; location and feature version do not take part.
 */
package com.caldedor.core.impl.infrastructure.model;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.infrastructure.repository.RemoteOperationObject;
import com.caldedor.core.infrastructure.repository.SyncableRepositoryObject;

import java.util.List;

public abstract class SyncableRepositoryObjectImpl<T extends SyncableRepositoryObject<T>>
        extends RepositoryObjectImpl<T>
        implements RemoteOperationObject, SyncableRepositoryObject<T> {

    /**
     * Starts at -1 until a revision is read from the JSON key "_rev" or set.
     */
    @SerializedName(value = "_rev")
    @Expose
    public int mRevision = -1;

    @SerializedName(value = "_location")
    @Expose
    public String mLocation;

    /**
     * Has no JSON name; it holds the placeholder "INVALID" until remoteInit, copyFromRemote or
     * setFolderId assigns a real id.
     */
    public String mFolderId = "INVALID";
    public int mDirty;
    protected boolean mCompact = false;
    protected boolean mDeleted = false;
    @SerializedName(value = "featureVersion")
    @Expose
    protected int mFeatureVersion;
    /**
     * Instance value of 1; TemplateImpl overrides getSupportedFeatureVersion and returns its own
     * value instead.
     */
    private int mSupportedFeatureVersion = 1;

    public SyncableRepositoryObjectImpl() {
    }

    @Override
    public int getRevision() {
        return mRevision;
    }

    @Override
    public void setRevision(final int revision) {
        mRevision = revision;
    }

    @Override
    public String getFolderId() {
        return mFolderId;
    }

    @Override
    public void setFolderId(final String folderId) {
        mFolderId = folderId;
    }

    @Override
    public int getDirty() {
        return mDirty;
    }

    @Override
    public void setDirty(final int dirty) {
        mDirty = dirty;
    }

    @Override
    public String getRemoteOperationDescription() {
        return null;
    }

    @Override
    public void updateFromData() {
        super.updateFromData();
    }

    @Override
    public boolean isCompact() {
        return mCompact;
    }

    @Override
    public void setCompact(final boolean compact) {
        mCompact = compact;
    }

    @Override
    public String getCompactData() {
        // Compact data is the superclass's mData string.
        return mData;
    }

    @Override
    public void setCompactData(final String compactData) {
    }

    @Override
    public void remoteInit() {
        super.remoteInit();
        if (!isEmbedded()) {
            // the first path segment of the location is the folder id
            final Uri uri = Uri.parse("remote://" + mLocation);
            final List<String> pathSegments = uri.getPathSegments();
            mFolderId = pathSegments.get(0);
        }
    }

    // copy the remote fields from the given object and clear the dirty flag.
    @Override
    public void copyFromRemote(T object) {
        super.copyFromRemote(object);
        mFolderId = object.getFolderId();
        mRevision = object.getRevision();
        mLocation = object.getLocation();
        // mDeleted and mFeatureVersion are not taken from the remote copy and keep their local
        // values.
        mCompact = object.isCompact();
        mDirty = 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so a subclass instance never equals a base-class
        // instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        SyncableRepositoryObjectImpl that = (SyncableRepositoryObjectImpl) o;

        // mId, mFolderId and the compared object's values must be non-null here, or the calls
        // throw NullPointerException.
        if (!mId.equals(that.mId)) {
            return false;
        }
        if (mRevision != that.mRevision) {
            return false;
        }
        if (mDirty != that.mDirty) {
            return false;
        }
        if (mCompact != that.mCompact) {
            return false;
        }
        return mFolderId.equals(that.mFolderId);
    }

    @Override
    public int hashCode() {
        // Folds in the same fields that equals compares, each step multiplying by 31, so equal
        // objects get equal hashes.
        int result = super.hashCode();
        result = 31 * result + mId.hashCode();
        result = 31 * result + mRevision;
        result = 31 * result + mFolderId.hashCode();
        result = 31 * result + mDirty;
        result = 31 * result + (mCompact ? 1 : 0);
        return result;
    }

    @Override
    public boolean isEmbedded() {
        // A null or empty location means embedded; remoteInit then skips deriving the folder id.
        return mLocation == null || mLocation.equals("");
    }

    @Deprecated
    @Override
    public boolean isDeleted() {
        // Not mapped to JSON and not copied by copyFromRemote, so it exists only in memory.
        return mDeleted;
    }

    @Deprecated
    @Override
    public void setDeleted(final boolean deleted) {
        mDeleted = deleted;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }

    @Override
    public void setLocation(final String location) {
        mLocation = location;
    }

    @Override
    public int getFeatureVersion() {
        return mFeatureVersion;
    }

    @Override
    public void setFeatureVersion(final int featureVersion) {
        mFeatureVersion = featureVersion;
    }

    @Override
    public int getSupportedFeatureVersion() {
        return mSupportedFeatureVersion;
    }
}
