package com.caldedor.core.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values are ordered by how far an unsynchronized change has progressed toward upload.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface DirtyStatus {

    /**
     * Inspection is not dirty at all; overwrite any local modifications with remote equivalent
     */
    int OVERWRITE_FROM_REMOTE = 0;

    /**
     * Inspection has local, unsynchronized modifications
     */
    int DIRTY = 1;

    /**
     * Inspection has local, unsynchronized modifications and those modifications have been dispatched for upload
     */
    int DIRTY_DISPATCHED = 2;

    /**
     * Inspection has local, unsynchronized modifications, are dispatched, and upload has been paused
     */
    int DIRTY_PAUSED = 3;
}
