/*
 * A checkbox rating that adds a colour, an image, a value, a score and a minimum photo count to
 * RatingImpl, with Gson mapping each field to its JSON key.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.CheckBoxRating;

public class CheckBoxRatingImpl extends RatingImpl implements CheckBoxRating {
    // --------- Fields --------

    @Expose
    @SerializedName(value = "color")
    private String mColor;

    @Expose
    @SerializedName(value = "image")
    private String mImage;

    @Expose
    @SerializedName(value = "value")
    private String mValue;

    /**
     * Boxed so it can hold null. Nothing in this class assigns it, so it stays null after either
     * constructor.
     */
    @Expose
    @SerializedName(value = "score")
    private Double mScore;

    @Expose
    @SerializedName(value = "minimumPhotos")
    private int mMinimumPhotos;

    // --------- Constructors --------

    public CheckBoxRatingImpl(String key, String label, String color, String image, String value, int minimumPhotos) {
        super(key, label, "checkbox");
        mColor = color;
        mImage = image;
        mValue = value;
        mMinimumPhotos = minimumPhotos;
    }

    /**
     * Leaves every field at its default, so the minimum photo count is 0 and getValue falls back
     * to the key.
     */
    public CheckBoxRatingImpl() {
    }

    @Override
    public String getValue() {
        // Falls back to the key when no value was set; for example, key "ok" with a null value
        // returns "ok".
        return mValue != null ? mValue : getKey();
    }

    @Override
    public String getImage() {
        return mImage;
    }

    @Override
    public String getColor() {
        return mColor;
    }

    @Override
    public Double getScore() {
        return mScore;
    }

    @Override
    public int getMinimumPhotos() {
        return mMinimumPhotos;
    }

    @Override
    public void setMinimumPhotos(final int minimumPhotos) {
        this.mMinimumPhotos = minimumPhotos;
    }
}
