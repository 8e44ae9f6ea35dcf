/*
 * Gson target for the "session" key; getSession returns null if the response lacks that key.
 */
package com.caldedor.core.impl.infrastructure.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Session;

public class SessionResponse {
    @Expose
    @SerializedName("session")
    private Session mSession;

    public Session getSession() {
        return mSession;
    }
}
