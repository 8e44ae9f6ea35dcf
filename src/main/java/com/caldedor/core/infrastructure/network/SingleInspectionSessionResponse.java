/*
 * Gson maps the JSON keys user, folder and session onto three model fields through
 * @SerializedName. @Expose marks each field for a Gson configured to exclude fields that lack the
 * annotation. Network.getDelegatedInspectionSession emits this type.
 */
package com.caldedor.core.infrastructure.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.caldedor.core.model.Folder;
import com.caldedor.core.model.Session;
import com.caldedor.core.model.User;

public class SingleInspectionSessionResponse {

    @SerializedName(value = "user")
    @Expose
    private User mUser;

    @SerializedName(value = "folder")
    @Expose
    private Folder mFolder;

    @SerializedName(value = "session")
    @Expose
    private Session mSession;

    public SingleInspectionSessionResponse(User user, Folder folder, Session session) {
        mUser = user;
        mFolder = folder;
        mSession = session;
    }

    /**
     * Gson can construct the object through this no-argument constructor before it fills the
     * fields.
     */
    public SingleInspectionSessionResponse() {
    }

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public Folder getFolder() {
        return mFolder;
    }

    public void setFolder(Folder folder) {
        mFolder = folder;
    }

    public Session getSession() {
        return mSession;
    }

    public void setSession(Session session) {
        mSession = session;
    }
}
