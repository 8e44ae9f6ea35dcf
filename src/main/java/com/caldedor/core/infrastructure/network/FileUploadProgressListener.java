/*
 * Callback taking a long upload offset; Network.putTroubleshootFile accepts one.
 */
package com.caldedor.core.infrastructure.network;

public interface FileUploadProgressListener {
    void updateProgress(long offset);
}
