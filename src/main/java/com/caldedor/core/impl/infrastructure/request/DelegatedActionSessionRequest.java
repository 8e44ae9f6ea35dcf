/*
 * Builds a request body that Gson writes as {"session": {"delegatedActionToken": token, "uuid":
 * uuid}}, filled from the constructor arguments.
 */
package com.caldedor.core.impl.infrastructure.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DelegatedActionSessionRequest {
    @Expose
    @SerializedName("session")
    private DelegatedActionSession mSession = new DelegatedActionSession();

    public DelegatedActionSessionRequest(String uuid, String token) {
        mSession.mToken = token;
        mSession.mUuid = uuid;
    }

    /**
     * The nested object is created when the field is declared, so the constructor can assign into
     * it at once.
     */
    static class DelegatedActionSession {
        @Expose
        @SerializedName("delegatedActionToken")
        String mToken;

        @Expose
        @SerializedName("uuid")
        String mUuid;
    }
}
