/*
 * Holds the identifiers of a signed-in session: auth token, user id, device id and email, each
 * mapped to a JSON key of the same name. There are no setters, so values come only from the public
 * constructor or from reflective creation through the private no-arg constructor, which leaves
 * every field null.
 */
package com.caldedor.core.impl.infrastructure.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Session;

public class SessionImpl implements Session {

    @SerializedName(value = "authToken")
    @Expose
    private String mAuthToken;

    @SerializedName(value = "userId")
    @Expose
    private String mUserId;

    @SerializedName(value = "deviceId")
    @Expose
    private String mDeviceId;

    @SerializedName(value = "email")
    @Expose
    private String mEmail;

    public SessionImpl(final String authToken,
                       final String userId,
                       final String deviceId,
                       final String email) {
        mAuthToken = authToken;
        mUserId = userId;
        mDeviceId = deviceId;
        mEmail = email;
    }

    private SessionImpl() {

    }

    @Override
    public String getAuthToken() {
        return mAuthToken;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public String getDeviceId() {
        return mDeviceId;
    }

    @Override
    public String getEmail() {
        return mEmail;
    }

    @Override
    public String toString() {
        // Missing fields print as the text null inside quotes, for example mEmail='null'.
        return "Session{" +
                "mEmail='" + mEmail + '\'' +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mAuthToken='" + mAuthToken + '\'' +
                '}';
    }
}
