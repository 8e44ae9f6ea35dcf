package com.caldedor.core.model.network;

/**
 * A queued server call: a PUT (method 1) or DELETE (method 2) of one entity, or a file upload
 * (type 8), kept until the sync adapter has sent it.
 */
public interface RemoteOperation {
    long getRowId();
    void setRowId(long rowId);

    /**
     * A newly built operation has error 0 and is not in flight.
     */
    int getError();
    void setError(int error);

    String getDescription();
    void setDescription(String description);

    int getMethod();
    void setMethod(int method);

    String getUrl();
    void setUrl(String url);

    /**
     * Holds the request body for a PUT and the local file path for an upload (type 8). A DELETE
     * leaves it unset.
     */
    String getPayload();
    void setPayload(String payload);

    String getAuthToken();
    void setAuthToken(String authToken);

    int getType();
    void setType(int type);

    String getErrorText();
    void setErrorText(String errorText);

    String getUserId();
    void setUserId(String userId);

    boolean isInFlight();
    void setInFlight(boolean inFlight);

    String getTarget();
    void setTargetId(String targetId);

    String getFolderId();
    void setFolderId(String folderId);

    void preSave();
}
