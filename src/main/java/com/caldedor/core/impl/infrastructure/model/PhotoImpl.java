/*
 * Wraps a single photo id under the JSON key "id". The no-arg constructor leaves it null, and the
 * other constructor sets it.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Photo;

public class PhotoImpl implements Photo{

    @Expose
    @SerializedName(value = "id")
    String mId;

    public PhotoImpl() {

    }

    public PhotoImpl(final String id) {
        mId = id;
    }

    @Override
    public String getId() {
        return mId;
    }


}
