/*
 * Turns a list of name/value pairs into an Apache HttpClient multipart entity. Pairs whose name
 * starts with "filename=" become JPEG file parts read from the path in the value, and all other
 * pairs become text parts. Any exception while building is logged and makes the method return null
 * instead of an entity.
 */
package app.bridge;

import android.net.Uri;

import com.solvavo.android.KonyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.hc.client5.http.entity.mime.MultipartEntityBuilder;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

public class MultiPartBuilder {
    public List<NameValuePair> pairs = new ArrayList<NameValuePair>();
    private static final String LOG_TAG = "MultiPartHttpPost";

    public void setPairs(List<NameValuePair> p){ pairs = p;};
    public HttpEntity buildEntity() {
        MultipartEntityBuilder multipartEntityBuilder = MultipartEntityBuilder.create();
        try {
            for (int index = 0; index < pairs.size(); index++) {
                // Each entry must be a BasicNameValuePair; any other NameValuePair type fails this
                // cast, which is caught below and yields null.
                BasicNameValuePair pair = (BasicNameValuePair) pairs.get(index);
                String name = pair.getName();
                if (name.startsWith("filename="))
                {
                    File fi = new File(Uri.parse(pair.getValue()).getPath());
                    // Missing files are skipped without logging. For a name "filename=photo" the
                    // part is named "photo", and the file's own name is sent as its filename.
                    if (fi.exists())
                        multipartEntityBuilder.addBinaryBody(name.substring(name.indexOf("=") + 1), fi, ContentType.IMAGE_JPEG, fi.getName());
                }
                else
                    multipartEntityBuilder.addTextBody(name, pair.getValue());
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, LOG_TAG, e.getMessage());
            return null;
        }
        return multipartEntityBuilder.build();
    }
}
