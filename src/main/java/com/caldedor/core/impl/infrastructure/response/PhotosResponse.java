/*
 * Gson target for the "photos" key. The field has no default, so getPhotos returns null when the
 * key is missing.
 */
package com.caldedor.core.impl.infrastructure.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Photo;

import java.util.List;

public class PhotosResponse {
    @Expose
    @SerializedName( "photos" )
    private List<Photo> mPhotos;

    public List<Photo> getPhotos() {
        return mPhotos;
    }
}
