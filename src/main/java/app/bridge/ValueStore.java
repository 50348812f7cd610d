package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

// The value store of KonyLibraryBridge2: a value (a table, a string, ...) kept under a key in the app's
// private preferences, so it outlives the app. A failure leaves its reason in errorMessage.
public class ValueStore {
    private final SharedPreferences preferences;
    public String errorMessage;

    public ValueStore(Context context) {
        preferences = context.getSharedPreferences("ValueStore", Context.MODE_PRIVATE);
    }

    public boolean setValue(String key, Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return preferences.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            errorMessage = String.valueOf(e);
            return false;
        }
    }

    // The value under the key, or null.
    public Object lookup(String key) {
        String stored = preferences.getString(key, null);
        if (stored == null) return null;
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP))).readObject();
        } catch (Exception e) {
            errorMessage = String.valueOf(e);
            return null;
        }
    }

    // Whether a value is stored under the key.
    public boolean toBoolean(String key) {
        return preferences.contains(key);
    }
}
