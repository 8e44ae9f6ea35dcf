/*
 * Stored model object contract: string id, serialized data kept in step by updateFromData and
 * updateToData, revision, int dirty flag, remote flag and feature versions.
 */
package com.caldedor.core.infrastructure.repository;

public interface RepositoryObject<T> {
    String getId();
    void setId(String id);

    Class<T> getModelClass();

    String getData();
    void setData(String data);

    int getRevision();

    void setDirty(int isDirty);
    int getDirty();

    boolean isEmbedded();

    boolean isCompact();

    boolean isRemote();
    void setRemote(boolean isRemote);

    void remoteInit();

    int getFeatureVersion();

    int getSupportedFeatureVersion();

    void copyFromRemote(T remote);

    void updateFromData();
    void updateToData();
}
