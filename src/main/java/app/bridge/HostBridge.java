/*
 * Declares what a host object must offer: bulk and single property or value setters, state
 * clearing and flushing, stream and resource access, status, count and name queries, and level,
 * visibility, activity and mode switches, alongside two pairs of 0/1 constants.
 */
package app.bridge;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;

public interface HostBridge {
    int FLAG_CLEAR = 0;
    int FLAG_SET = 1;

    void setProperties(Hashtable<Object, Object> props);

    void putValue(Object key, Object value);

    void setStringProperty(String key, String value);

    void clearState();

    void flush();

    boolean isEnabled();

    InputStream openStream();

    HashMap<String, Object> getParams();

    String getProperty(String name);

    int getStatus();

    int getCount();

    String getName();

    void setLevel(int level);

    void setVisible(boolean visible);

    void setActive(boolean active);

    InputStream openResource();

    int MODE_OFF = 0;
    int MODE_ON = 1;
    void setMode(int mode);
}
