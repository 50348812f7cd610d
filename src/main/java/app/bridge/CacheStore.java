package app.bridge;

import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

// The FormData object (StorageLibrary's instances): named entries in the order they were added, each value a
// String (with an optional content type) or a RawBytes; a name may hold several entries. StorageLibrary
// dispatches its nine methods in the order of the FormData API (append, delete, entries, get, getAll, has,
// keys, set, values), which is the order of the members below.
public class CacheStore {
    private final ArrayList<Entry> entries = new ArrayList<>();

    // The lock on which a thread waits while MapCameraTask runs on the UI thread; the task notifies it when done.
    private static final Object lock = new Object();

    public static Object lock() {
        return lock;
    }

    // MultiPartLibrary hands the widget path and two numbers of its table here; nothing in this tree tells what
    // is done with them, so nothing is (README, "Test automation").
    public static void apply(String[] path, int first, int second) {
    }

    static class Entry {
        final String key;
        final Object value;
        final String contentType;

        Entry(String key, Object value, String contentType) {
            this.key = key;
            this.value = value;
            this.contentType = contentType;
        }
    }

    // append(name, RawBytes)
    public void putRawEntry(String key, RawBytes value) {
        entries.add(new Entry(key, value, null));
    }

    // append(name, text[, contentType])
    public void putEntry(String key, String value, String contentType) {
        entries.add(new Entry(key, value, contentType));
    }

    // delete(name): every entry of that name
    public void removeEntry(String key) {
        for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
            if (Objects.equals(it.next().key, key)) it.remove();
        }
    }

    // entries(): [[name, value], ...]
    public LuaTable count() {
        LuaTable result = new LuaTable(entries.size(), 0);
        for (Entry entry : entries) {
            LuaTable pair = new LuaTable(2, 0);
            pair.add(entry.key);
            pair.add(valueOf(entry));
            result.add(pair);
        }
        return result;
    }

    // get(name): the value of the first entry of that name, or null
    public Object readEntry(String key) {
        for (Entry entry : entries) {
            if (Objects.equals(entry.key, key)) return entry.value;
        }
        return null;
    }

    // getAll(name): the values of all entries of that name
    public LuaTable getEntry(String key) {
        LuaTable result = new LuaTable();
        for (Entry entry : entries) {
            if (Objects.equals(entry.key, key)) result.add(valueOf(entry));
        }
        return result;
    }

    // has(name)
    public Boolean containsEntry(String key) {
        for (Entry entry : entries) {
            if (Objects.equals(entry.key, key)) return true;
        }
        return false;
    }

    // keys(): the name of each entry
    public LuaTable listKeys() {
        LuaTable result = new LuaTable(entries.size(), 0);
        for (Entry entry : entries) result.add(entry.key);
        return result;
    }

    // set(name, text[, contentType]): the first entry of that name takes the value, the others go;
    // with no entry of that name it is appended
    public void storeText(String key, String value, String contentType) {
        Entry replacement = new Entry(key, value, contentType);
        int first = -1;
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (Objects.equals(entries.get(i).key, key)) {
                if (first >= 0) entries.remove(first);
                first = i;
            }
        }
        if (first >= 0) entries.set(first, replacement);
        else entries.add(replacement);
    }

    // values(): the value of each entry
    public LuaTable getTotal() {
        LuaTable result = new LuaTable(entries.size(), 0);
        for (Entry entry : entries) result.add(valueOf(entry));
        return result;
    }

    private static Object valueOf(Entry entry) {
        return entry.value == null ? LuaNil.nil : entry.value;
    }
}
