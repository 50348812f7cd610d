/*
 * Wraps an HttpEntity so that every byte written while it is sent is counted and reported to a
 * listener. The listener gets the running byte count and the wrapped entity's content length,
 * which HttpClient reports as negative when the length is unknown. Bytes from either write method
 * are counted.
 */
package app.bridge;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.io.entity.HttpEntityWrapper;

/**
 * HttpEntity wrapper that reports write progress to a listener.
 */
public class ProgressEntity extends HttpEntityWrapper {
    private final ProgressListener listener;

    public interface ProgressListener {
        void onProgress(long bytesWritten, long totalBytes);
    }

    public ProgressEntity(HttpEntity wrapped, ProgressListener listener) {
        super(wrapped);
        this.listener = listener;
    }

    @Override
    public void writeTo(OutputStream outStream) throws IOException {
        // An existing counting stream is reused so the bytes are not counted twice in nested
        // wrapping.
        OutputStream countingStream = (outStream instanceof CountingOutputStream)
                ? outStream
                : new CountingOutputStream(outStream, getContentLength());
        super.writeTo(countingStream);
    }

    public class CountingOutputStream extends FilterOutputStream {
        private long bytesWritten = 0;
        private long totalLength;

        public CountingOutputStream(OutputStream out, long totalLength) {
            super(out);
            this.totalLength = totalLength;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            // The count is raised only after the delegate write returns, so a write that throws is
            // not counted.
            bytesWritten += len;
            listener.onProgress(bytesWritten, totalLength);
        }

        @Override
        public void write(int b) throws IOException {
            // FilterOutputStream's write(byte[]) routes through the three-argument write, so
            // single-byte writes reach this method only when a caller makes them directly.
            out.write(b);
            bytesWritten++;
            listener.onProgress(bytesWritten, totalLength);
        }
    }
}
