/*
 * Extends RepositoryObject with setters for revision and feature version, plus folder id,
 * location, compact data and a compact flag. It also requires a remote-operation description.
 * Redeclaring getDirty, setDirty, isCompact and getFeatureVersion leaves their signatures
 * unchanged.
 */
package com.caldedor.core.infrastructure.repository;

public interface SyncableRepositoryObject<T> extends RemoteOperationObject, RepositoryObject<T> {
    @Override
    int getDirty();

    @Override
    void setDirty(int dirty);

    String getFolderId();

    void setFolderId(String folderId);

    boolean isCompact();

    @Deprecated
    void setDeleted(boolean deleted);

    @Deprecated
    boolean isDeleted();

    int getFeatureVersion();

    void setFeatureVersion(int version);

    void setRevision(int revision);

    String getLocation();

    void setLocation(String location);

    String getCompactData();

    void setCompactData(String data);

    void setCompact(boolean isCompact);
}
