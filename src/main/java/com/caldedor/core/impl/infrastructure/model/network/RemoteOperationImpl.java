/*
 * Holds the state of one remote operation as plain mutable fields: request details (method code,
 * URL, payload, auth token, user id), bookkeeping (row id, type, in-flight flag, target and folder
 * ids) and the outcome (error code and error text). Every getter returns its field unchanged and
 * every setter overwrites it, with no checks or conversion. A field that was never set reads as 0,
 * false or null.
 */
package com.caldedor.core.impl.infrastructure.model.network;

import com.caldedor.core.model.network.RemoteOperation;

public class RemoteOperationImpl implements RemoteOperation {

    /**
     * The fields are protected rather than private, so a subclass can read and write them directly
     * without going through the accessors.
     */
    protected long mRowId;
    protected int mError;
    protected String mDescription;
    protected int mMethod;
    protected String mUrl;
    protected String mPayload;
    protected String mAuthToken;
    protected String mUserId;
    protected int mType;
    protected String mErrorText;
    /**
     * Only stored here; nothing in this class sets or clears it, so callers own every change
     * between true and false.
     */
    protected boolean mInFlight;
    protected String mTargetId;
    protected String mFolderId;


    @Override
    public long getRowId() {
        return mRowId;
    }

    @Override
    public void setRowId(long rowId) {
        mRowId = rowId;
    }

    @Override
    public int getError() {
        return mError;
    }

    @Override
    public void setError(int error) {
        mError = error;
    }

    @Override
    public String getDescription() {
        return mDescription;
    }

    @Override
    public void setDescription(String description) {
        mDescription = description;
    }

    @Override
    public int getMethod() {
        return mMethod;
    }

    @Override
    public void setMethod(int method) {
        mMethod = method;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String getPayload() {
        return mPayload;
    }

    @Override
    public void setPayload(String payload) {
        mPayload = payload;
    }

    @Override
    public String getAuthToken() {
        return mAuthToken;
    }

    @Override
    public void setAuthToken(String authToken) {
        mAuthToken = authToken;
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public void setType(int type) {
        mType = type;
    }

    @Override
    public String getErrorText() {
        return mErrorText;
    }

    @Override
    public void setErrorText(String errorText) {
        mErrorText = errorText;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

    @Override
    public void setUserId(String userId) {
        mUserId = userId;
    }

    @Override
    public boolean isInFlight() {
        return mInFlight;
    }

    @Override
    public void setInFlight(boolean inFlight) {
        mInFlight = inFlight;
    }

    /**
     * Reads mTargetId, the same field that setTargetId writes, even though the getter and setter
     * names differ.
     */
    @Override
    public String getTarget() {
        return mTargetId;
    }

    @Override
    public void setTargetId( String targetId )  {
        mTargetId = targetId;
    }

    @Override
    public String getFolderId() {
        return mFolderId;
    }

    @Override
    public void setFolderId(String folderId) {
        mFolderId = folderId;
    }

    /**
     * Changes no field here; because it is public and not final, a subclass can override it.
     */
    @Override
    public void preSave() {}
}
