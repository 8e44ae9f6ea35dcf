/*
 * Abstract base for a single rating that carries the key, label and type Gson reads from JSON; it
 * is used only through subclasses.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.fernandocejas.arrow.strings.Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Rating;

@SuppressWarnings("unused")
public abstract class RatingImpl implements Rating {

    @Expose
    @SerializedName(value = "label")
    private String mLabel;

    @Expose
    @SerializedName(value = "key")
    private String mKey;

    @Expose
    @SerializedName(value = "type")
    private String mType;

    public RatingImpl(String key, String label, String type) {
        mLabel = label;
        mKey = key;
        mType = type;
    }

    public RatingImpl() {
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public String getLabel() {
        // Returns the label unless Strings.c reports true for it, in which case the key is
        // returned instead.
        return !Strings.c(mLabel) ? mLabel : mKey;
    }

}
