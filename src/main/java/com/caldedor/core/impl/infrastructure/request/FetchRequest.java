/*
 * A request body that carries a single id, which Gson writes under the key "id".
 */
package com.caldedor.core.impl.infrastructure.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FetchRequest {
    @Expose
    @SerializedName("id")
    private String mId;

    public FetchRequest(String id) {
        mId = id;
    }
}
