/*
 * Models a stored text snippet with a list of tags, held as a syncable repository object. Both
 * values are read-only here and come from the JSON keys "text" and "tags".
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.SnapText;

import java.util.Collections;
import java.util.List;

public class SnapTextImpl extends SyncableRepositoryObjectImpl<SnapText> implements SnapText {

    @SerializedName(value = "tags")
    @Expose
    private List<String> mTags;

    @SerializedName(value = "text")
    @Expose
    private String mText;

    @Override
    public List<String> getTags() {
        // Returns the stored list itself rather than a read-only view, or an empty list when no
        // tags were read.
        return mTags != null ? mTags : Collections.<String>emptyList();
    }

    @Override
    public String getText() {
        return mText;
    }

    @Override
    public Class<SnapText> getModelClass() {
        // Reports the interface type, not this implementation class.
        return SnapText.class;
    }
}
