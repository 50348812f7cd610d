/*
 * Builds a multipart HTTP entity for upload, holding either a table of named binary files or a
 * single raw body, and tracks every stream it opens. Callers call setFiles or setBody, then
 * buildEntity, run the request, and finally call closeStreams. The entity reads from the opened
 * streams only when it is written, so those streams must stay open until the request has run. When
 * both files and a body are set, only the files are sent.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.io.RawBytes;
import com.solvavo.api.util.CommonUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;

import org.apache.hc.client5.http.entity.mime.HttpMultipartMode;
import org.apache.hc.client5.http.entity.mime.MultipartEntityBuilder;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;

/**
 * Multipart upload request builder (HttpClient 5).
 * Sends either several named files or a single raw body.
 */
public class MultipartUploadRequest {
    private static final String partName = StringDecoder.decodePair("", (char) (Mix64Random.nextInt() ^ 0x4ef71d48), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));
    private Hashtable<String, RawBytes> files = null;
    private RawBytes rawBody = null;
    private ArrayList<InputStream> openStreams = new ArrayList<>(4);

    /**
     * A null payload leaves any previously set files in place.
     */
    public void setFiles(UploadPayload files) {
        if (files != null) {
            this.files = files.getFiles();
        }
    }

    public void setBody(RawBytes body) { this.rawBody = body; }

    /**
     * Build HttpEntity, or null if building fails. Caller must call closeStreams() after executing the request.
     */
    public HttpEntity buildEntity() {
        try {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create();
            // An empty table counts as no files, so the raw body is used instead; with neither
            // set, an entity with no parts is built.
            if (files != null && files.size() > 0) {
                for (Object key : files.keySet()) {
                    RawBytes rb = files.get(key);
                    InputStream is = rb.openInputStream();
                    // Kept so that closeStreams can close it after the entity has been written.
                    openStreams.add(is);
                    // The table key is cast to String and used as the part's file name, sent as
                    // application/octet-stream.
                    builder.addBinaryBody(StringDecoder.decodeTriple("", (char) (Mix64Random.nextInt() ^ 0x4ef71d8f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ce), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), is, ContentType.APPLICATION_OCTET_STREAM, (String) key);
                }
            } else if (rawBody != null) {
                InputStream is = rawBody.openInputStream();
                openStreams.add(is);
                builder.addBinaryBody(StringDecoder.decodePair("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), is);
            }
            // In HttpClient 5, LEGACY mode writes only the essential part headers.
            builder.setMode(HttpMultipartMode.LEGACY);
            return builder.build();
        } catch (Exception e) {
            // Any failure while opening streams or building is logged with the exception text, and
            // the method returns null.
            KonyApplication.getKonyLoggerInstance().logToFramework(0, StringDecoder.decodePair("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c625), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), StringDecoder.decodeTriple("", (char) (RandomGenerator.nextInt() ^ 0x1311a358), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978d), (char) (RandomGenerator.nextInt() ^ 0x1311a354)) + e.toString());
        }
        return null;
    }

    /** Close the streams opened by buildEntity(). Call after executing the HTTP request. */
    public void closeStreams() {
        // Every stream opened so far is closed, and closeQuietly handles failures on close.
        if (openStreams != null && openStreams.size() > 0) {
            for (InputStream is : openStreams) {
                CommonUtil.closeQuietly(is);
            }
        }
    }
}
