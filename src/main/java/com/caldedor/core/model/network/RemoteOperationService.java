/*
 * Fills in queued server calls for the provider and sync adapter: each public factory delegates to
 * create, which asks the repository for a blank RemoteOperation and sets its target, folder, user,
 * token, URL, method, type and description. PUTs carry the data as payload, DELETEs carry none,
 * and uploads carry the local file path.
 */
package com.caldedor.core.model.network;

import com.caldedor.core.infrastructure.repository.RemoteRepository;

/**
 * Builds the remote operations that the provider and the sync adapter queue; the repository makes
 * the instance of its own storage type.
 */
public class RemoteOperationService {

    /**
     * Method and type are stored as plain ints; uploads reuse METHOD_PUT and are told apart only
     * by TYPE_FILE_UPLOAD.
     */
    private static final int METHOD_PUT = 1;
    private static final int METHOD_DELETE = 2;
    private static final int TYPE_FILE_UPLOAD = 8;

    private final RemoteRepository mRemoteRepository;

    public RemoteOperationService(RemoteRepository remoteRepository) {
        mRemoteRepository = remoteRepository;
    }

    public RemoteOperation createRemotePutOperation(String targetId, String folderId, String userId,
            String authToken, String remotePath, String data, int type, String description) {
        RemoteOperation operation = create(targetId, folderId, userId, authToken, remotePath,
                METHOD_PUT, type, description);
        operation.setPayload(data);
        return operation;
    }

    public RemoteOperation createRemoteDeleteOperation(String targetId, String folderId,
            String userId, String authToken, String remotePath, int type, String description) {
        return create(targetId, folderId, userId, authToken, remotePath, METHOD_DELETE, type,
                description);
    }

    /**
     * The payload of an upload is the local file's path; the remote path is where it is put.
     */
    public RemoteOperation createRemoteFileUploadOperation(String targetId, String folderId,
            String remotePath, String localPath, String authToken, String userId,
            String description) {
        // The argument order here differs from the other factories: remotePath, localPath,
        // authToken, then userId.
        RemoteOperation operation = create(targetId, folderId, userId, authToken, remotePath,
                METHOD_PUT, TYPE_FILE_UPLOAD, description);
        operation.setPayload(localPath);
        return operation;
    }

    private RemoteOperation create(String targetId, String folderId, String userId,
            String authToken, String remotePath, int method, int type, String description) {
        // The repository chooses the concrete class, so the service never depends on a storage
        // type.
        RemoteOperation operation = mRemoteRepository.newInstance(RemoteOperation.class);
        operation.setTargetId(targetId);
        operation.setFolderId(folderId);
        operation.setUserId(userId);
        operation.setAuthToken(authToken);
        operation.setUrl(remotePath);
        operation.setMethod(method);
        operation.setType(type);
        operation.setDescription(description);
        // Every new operation starts not in flight and with error 0; the row id is not set here.
        operation.setInFlight(false);
        operation.setError(0);
        return operation;
    }
}
