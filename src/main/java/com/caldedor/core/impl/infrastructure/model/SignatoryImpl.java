/*
 * Models a signer: an id, a name, the instants when the signature was generated, signed and signed
 * by the user, and the id of an image. getUserSignedAt falls back to the signed-at instant while
 * no user time is stored. isBlank judges a signatory by its name alone. equals and hashCode draw
 * on the same six fields, so equal signatories are built from equal field values.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.fernandocejas.arrow.objects.MoreObjects;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Signatory;

import org.threeten.bp.Instant;

public class SignatoryImpl implements Signatory {

    @SerializedName(value = "id")
    @Expose
    private String mId;

    @SerializedName(value = "name")
    @Expose
    private String mName;

    @SerializedName(value = "generatedAt")
    @Expose
    private Instant mGeneratedAt;

    @SerializedName(value = "signedAt")
    @Expose
    private Instant mSignedAt;

    @SerializedName(value = "userSignedAt")
    @Expose
    private Instant mUserSignedAt;

    @SerializedName(value = "image")
    @Expose
    private String mImageId;

    /**
     * Leaves every field null.
     */
    public SignatoryImpl() {
    }

    /**
     * mUserSignedAt is left null here, so getUserSignedAt reports signedAt until setUserSignedAt
     * is called.
     */
    public SignatoryImpl(final String id, final String name, final Instant generatedAt,
                         final Instant signedAt, final String imageId) {
        mId = id;
        mName = name;
        mSignedAt = signedAt;
        mGeneratedAt = generatedAt;
        mImageId = imageId;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(final String id) {
        mId = id;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(final String name) {
        mName = name;
    }

    @Override
    public Instant getSignedAt() {
        return mSignedAt;
    }

    @Override
    public void setSignedAt(final Instant signedAt) {
        mSignedAt = signedAt;
    }

    @Override
    public Instant getUserSignedAt()
    {
        // With signedAt at 10:00 and no user time, the result is 10:00; after
        // setUserSignedAt(9:00) it is 9:00, and setting null brings back the fallback.
        return mUserSignedAt == null ? mSignedAt : mUserSignedAt;
    }

    @Override
    public void setUserSignedAt(final Instant signedAt) {
        mUserSignedAt = signedAt;
    }

    @Override
    public Instant getGeneratedAt()
    {
        return mGeneratedAt;
    }

    @Override
    public void setGeneratedAt(final Instant generatedAt) {
        mGeneratedAt = generatedAt;
    }

    @Override
    public String getImageId() {
        return mImageId;
    }

    @Override
    public void setImageId(final String imageId) {
        mImageId = imageId;
    }

    @Override
    public boolean isBlank() {
        // Blank means a null name or one that is empty after trimming, so a name of three spaces
        // counts as blank.
        return mName == null || mName.trim().length() == 0;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof SignatoryImpl)) {
            return false;
        }

        SignatoryImpl other = (SignatoryImpl) o;

        // Compares the stored mUserSignedAt, not the fallback value, so an object with a null user
        // time is not equal to one whose user time equals its signedAt, although both getters
        // return the same instant.
        return MoreObjects.a(mId, other.mId)
                && MoreObjects.a(mName, other.mName)
                && MoreObjects.a(mSignedAt, other.mSignedAt)
                && MoreObjects.a(mUserSignedAt, other.mUserSignedAt)
                && MoreObjects.a(mGeneratedAt, other.mGeneratedAt)
                && MoreObjects.a(mImageId, other.mImageId);
    }

    @Override
    public int hashCode() {
        return MoreObjects.a(mId, mName, mSignedAt, mUserSignedAt, mGeneratedAt, mImageId);
    }

    @Override
    public String toString() {
        // The text holds id, name, generatedAt and signedAt only; the user signing time and image
        // id are left out.
        return MoreObjects.a(this)
                .a("id", mId)
                .a("name", mName)
                .a("generatedAt", mGeneratedAt)
                .a("signedAt", getSignedAt())
                .toString();
    }
}
