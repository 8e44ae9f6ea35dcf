/*
 * Read-only count plus compact and index flags, returned by SyncResponse.getMeta.
 */
package com.caldedor.core.infrastructure.network;

public interface Meta {
    int getCount();
    boolean isCompact();
    boolean isIndex();
}
