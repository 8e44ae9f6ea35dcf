/*
 * A request body that names one folder, which Gson writes under the key "folder_id" from the
 * constructor argument.
 */
package com.caldedor.core.impl.infrastructure.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListRequest {
    @Expose
    @SerializedName( "folder_id" )
    private String mFolderId;

    public ListRequest( String folderId ) {
        mFolderId = folderId;
    }
}
