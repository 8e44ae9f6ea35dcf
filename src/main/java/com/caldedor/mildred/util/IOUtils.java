/*
 * Copies one stream to another in 1024-byte chunks until read reports end of stream; neither
 * stream is flushed or closed, so the caller keeps ownership.
 */
package com.caldedor.mildred.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

   public static void copy( InputStream inputStream, OutputStream outputStream ) throws IOException {
      final byte[] buffer = new byte[ 1024 ];
      while (true) {
         int read = inputStream.read( buffer );
         if (read <= 0) break;
         outputStream.write( buffer, 0, read );
      }
   }
}
