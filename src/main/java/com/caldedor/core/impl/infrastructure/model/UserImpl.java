/*
 * Models a user record with names, email and the ids of the user's folders, held as a repository
 * object but not as a syncable one. The sync-related methods return fixed values of 0 or false and
 * setDirty ignores its argument, so a user never appears dirty or compact. Two migration flags
 * live only in memory, have no JSON name and are changed only through their setters. equals
 * compares id, email, names and folder lists, treating a missing folder list as empty.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.fernandocejas.arrow.collections.Iterables;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.User;

import java.util.Collections;
import java.util.List;

public class UserImpl extends RepositoryObjectImpl<User> implements User {

    @SerializedName(value = "firstName")
    @Expose
    private String mFirstName;
    @SerializedName(value = "lastName")
    @Expose
    private String mLastName;
    @SerializedName(value = "email")
    @Expose
    private String mEmail;
    @SerializedName(value = "folders")
    @Expose
    private List<String> mFolderIds;

    /**
     * Both flags default to false and are changed only through the setters below.
     */
    protected boolean mNeedsPushTableMigration = false;
    protected boolean mNeedsRemoveFileUploadTableMigration = false;

    public UserImpl() {
    }

    public UserImpl(final String id, final List<String> folderIds) {
        mId = id;
        mFolderIds = folderIds;
    }

    @Override
    public boolean needsMigrationPushTable() {
        return mNeedsPushTableMigration;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public Class<User> getModelClass() {
        return User.class;
    }

    @Override
    public int getDirty() {
        // Users carry no sync state, so these values stay at 0 or false whatever is set.
        return 0;
    }

    @Override
    public void setDirty(final int dirty) {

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
    public void setNeedsMigrationRemoveFileUploadTable(final boolean needs) {
        mNeedsRemoveFileUploadTableMigration = needs;
    }

    @Override
    public boolean needsMigrationRemoveFileUploadTable() {
        return mNeedsRemoveFileUploadTableMigration;
    }

    @Override
    public void setNeedsMigrationPushTable(final boolean needs) {
        mNeedsPushTableMigration = needs;
    }

    @Override
    public List<String> getFolderIds() {
        // Read-only view, or an empty list when no folders were read.
        return mFolderIds != null ? Collections.unmodifiableList(mFolderIds) : Collections.<String>emptyList();
    }

    /**
     * Null-tolerant helper: a null equals only null, otherwise a.equals(b) decides. For example
     * equals(null, null) is true and equals("x", null) is false. It takes two arguments, so it
     * does not override Object.equals.
     */
    public static boolean equals(Object a, Object b) {
        if (a == null) {
            return b == null;
        } else {
            return a.equals(b);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof UserImpl)) {
            return false;
        }

        final UserImpl other = (UserImpl) o;

        // getId() must be non-null; a null folder list is swapped for an empty list before both
        // lists go to Iterables.a.
        return getId().equals(other.getId())
                && equals(mEmail, other.mEmail)
                && equals(mFirstName, other.mFirstName)
                && equals(mLastName, other.mLastName)
                && Iterables.a(mFolderIds != null ? mFolderIds : Collections
                        .<String>emptyList(),
                other.mFolderIds != null ? other.mFolderIds :
                        Collections.<String>emptyList());
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash and folds in email, both names and folder ids, each
        // multiplied in by 31, with a null field counting as 0.
        int result = super.hashCode();
        result = 31 * result + (mEmail != null ? mEmail.hashCode() : 0);
        result = 31 * result + (mFirstName != null ? mFirstName.hashCode() : 0);
        result = 31 * result + (mLastName != null ? mLastName.hashCode() : 0);
        result = 31 * result + (mFolderIds != null ? mFolderIds.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Folder ids are not part of the text.
        return super.toString() +
                "{" +
                "mFirstName='" + mFirstName + '\'' +
                ", mLastName='" + mLastName + '\'' +
                ", mEmail='" + mEmail + '\'' +
                '}';
    }
}
