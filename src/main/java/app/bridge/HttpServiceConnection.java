package app.bridge;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * A GET request over HttpURLConnection (SkinStyle loads remote skin images with it): sent once, when flushed or when
 * its status is first asked for, with the request properties set; openResource reads the body, openStream the error
 * body; getResult follows a redirect. The flags (active, visible, mode, level) and the constructor's second argument
 * are kept as given: nothing in this tree tells what they change.
 */
public class HttpServiceConnection implements NetworkConnection {

    private final String url;

    private final boolean flag;

    private HttpURLConnection connection;

    private int status = -1;

    private boolean active;

    private boolean visible;

    private int mode;

    private int level;

    private final Hashtable<Object, Object> properties = new Hashtable<Object, Object>();

    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public HttpServiceConnection(String url, boolean flag) {
        this.url = url;
        this.flag = flag;
    }

    /** The body of the page a redirect answer points to, as {bytes, status}. */
    public static Object[] getResult(HttpServiceConnection http) throws ServiceException {
        String location = http.getProperty("Location");
        if (location == null) {
            throw new ServiceException("no redirect location for " + http.url);
        }
        HttpServiceConnection next;
        try {
            next = new HttpServiceConnection(new URL(new URL(http.url), location).toString(), http.flag);
        } catch (IOException e) {
            throw new ServiceException(e.toString());
        }
        next.properties.putAll(http.properties);
        int nextStatus = next.getStatus();
        InputStream in = next.openResource();
        if (in == null) {
            next.release();
            throw new ServiceException("status " + nextStatus + " for " + next.url);
        }
        byte[] data = SkinStyle.readAllBytes(in);
        com.solvavo.api.util.CommonUtil.closeQuietly(in);
        next.release();
        return new Object[]{data, nextStatus};
    }

    /** Sends the request, once. */
    public void flush() {
        if (connection != null) {
            return;
        }
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            for (Map.Entry<Object, Object> e : properties.entrySet()) {
                connection.setRequestProperty(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
            status = connection.getResponseCode();
        } catch (IOException e) {
            status = -1;
        }
    }

    public int getStatus() {
        flush();
        return status;
    }

    public InputStream openResource() {
        flush();
        try {
            return connection == null ? null : connection.getInputStream();
        } catch (IOException e) {
            return null;
        }
    }

    public InputStream openStream() {
        flush();
        return connection == null ? null : connection.getErrorStream();
    }

    public String getProperty(String name) {
        flush();
        return connection == null ? null : connection.getHeaderField(name);
    }

    public void release() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    public void clearState() {
        params.clear();
    }

    public void setProperties(Hashtable<Object, Object> props) {
        properties.putAll(props);
    }

    public void setStringProperty(String key, String value) {
        properties.put(key, value);
    }

    public void putValue(Object key, Object value) {
        params.put(String.valueOf(key), value);
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public int getCount() {
        return params.size();
    }

    public String getName() {
        return url;
    }

    public boolean isEnabled() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
