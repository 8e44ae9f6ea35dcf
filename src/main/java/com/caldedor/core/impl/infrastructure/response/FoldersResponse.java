/*
 * Holds the folder list read from the "folders" key. The no-arg constructor starts with an
 * immutable empty list, which remains when the key is missing. The other constructor stores
 * whatever list it is given.
 */
package com.caldedor.core.impl.infrastructure.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Folder;

import java.util.Collections;
import java.util.List;

public class FoldersResponse {
    @Expose
    @SerializedName( "folders" )
    private List<Folder> mFolders;

    public FoldersResponse() {
        mFolders = Collections.emptyList();
    }

    public FoldersResponse( List<Folder> folders ) {
        mFolders = folders;
    }

    public List<Folder> getFolders() {
        return mFolders;
    }
}
