/*
 * Wraps email, password and uuid in a nested object that Gson writes under the "session" key,
 * giving {"session": {"email", "password", "uuid"}}. The getters read back through that same
 * nested object, so they return exactly what the constructor stored.
 */
package com.caldedor.core.impl.infrastructure.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionRequest {
    @Expose
    @SerializedName("session")
    private Session mSession = new Session();

    public SessionRequest(String email, String password, String uuid) {
        mSession.mEmail = email;
        mSession.mPassword = password;
        mSession.mUuid = uuid;
    }

    public String getEmail() {
        return mSession.mEmail;
    }

    public String getPassword() {
        return mSession.mPassword;
    }

    public String getUuid() {
        return mSession.mUuid;
    }

    /**
     * A private nested type, so only this class creates or reads it.
     */
    private static class Session {
        @Expose
        @SerializedName("email")
        String mEmail;

        @Expose
        @SerializedName("password")
        String mPassword;

        @Expose
        @SerializedName("uuid")
        String mUuid;
    }
}
