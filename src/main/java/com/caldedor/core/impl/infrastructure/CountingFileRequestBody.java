/*
 * Streams a file into an OkHttp request body chunk by chunk, flushing each chunk and then passing
 * the running byte total to the progress listener; the media type and length come from the
 * constructor's values and the file.
 */
package com.caldedor.core.impl.infrastructure;

import com.caldedor.core.infrastructure.network.FileUploadProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Sends a file as the request body and reports the running count of bytes written to the
 * listener after each chunk.
 */
public class CountingFileRequestBody extends RequestBody {

    private static final int SEGMENT_SIZE = 8192;

    private final File mFile;
    private final String mContentType;
    private final FileUploadProgressListener mListener;

    public CountingFileRequestBody(File file, String contentType, FileUploadProgressListener listener) {
        mFile = file;
        mContentType = contentType;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mContentType);
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (Source source = Okio.source(mFile)) {
            long total = 0;
            long read;
            // read may return fewer bytes than asked for, so a 20000-byte file might go 8192,
            // 8192, 3616, reporting 8192, 16384 and 20000.
            while ((read = source.read(sink.buffer(), SEGMENT_SIZE)) != -1) {
                total += read;
                // Flushing before reporting makes each total count bytes handed on past the sink's
                // buffer, not bytes still held in it.
                sink.flush();
                mListener.updateProgress(total);
            }
        }
    }
}
