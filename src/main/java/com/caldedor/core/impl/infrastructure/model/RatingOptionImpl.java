/*
 * Plain data holder for one selectable rating option read from JSON, with a color, image, value,
 * label, score and photo minimum. All fields are read-only through the getters except the photo
 * minimum, which also has a setter.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.RatingOption;

@SuppressWarnings("unused")
public class RatingOptionImpl implements RatingOption {

    @SerializedName(value = "color")
    @Expose
    private String mColor;

    @SerializedName(value = "image")
    @Expose
    private String mImage;

    @SerializedName(value = "value")
    @Expose
    private String mValue;

    @SerializedName(value = "label")
    @Expose
    private String mLabel;

    /**
     * Boxed, so a missing "score" stays null instead of becoming 0.
     */
    @SerializedName(value = "score")
    @Expose
    private Double mScore;

    @SerializedName(value = "minimumPhotos")
    @Expose
    private int mMinimumPhotos;

    @Override
    public String getColor() {
        return mColor;
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public String getImage() {
        return mImage;
    }

    @Override
    public String getLabel() {
        return mLabel;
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
    public void setMinimumPhotos(int minimumPhotos) {
        mMinimumPhotos = minimumPhotos;
    }

    /**
     * The parameter order puts label before value. Score stays null and the photo minimum stays 0
     * when this constructor is used.
     */
    public RatingOptionImpl(String color, String image, String label, String value) {
        mColor = color;
        mImage = image;
        mValue = value;
        mLabel = label;
    }

    public RatingOptionImpl() {
    }
}
