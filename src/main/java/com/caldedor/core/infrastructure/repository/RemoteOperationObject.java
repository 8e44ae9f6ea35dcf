/*
 * Requires implementers to supply a remote-operation description String.
 */
package com.caldedor.core.infrastructure.repository;

public interface RemoteOperationObject {
    String getRemoteOperationDescription();
}
