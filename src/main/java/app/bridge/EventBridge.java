/*
 * Keeps, for each accepted event name, a list of script callbacks, and tracks the persistent VM
 * handle for the script object behind it. Listeners arrive in two ways: through addListener
 * directly, or when the script sets one of several known properties and setTable forwards the
 * value to addListener under a matching event name. removeListener and getListeners read the same
 * map. dispose releases the handle but leaves the listener map as it is.
 */
package app.bridge;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.Hashtable;

public class EventBridge extends KonyJSObject {

    /**
     * Maps an event name to its callbacks in the order they were added; an event's list is created
     * only when its first callback is accepted.
     */
    private Hashtable<String, ArrayList<Function>> listenersByEvent;

    private static final String eventPrefix =
            StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71db5), (char) (RandomGenerator.nextInt() ^ 0x1311a314), (char) (RandomGenerator.nextInt() ^ 0x1311a352));

    public EventBridge(long handle) {
        listenersByEvent = new Hashtable<>();
        // The handle passed in is turned into a persistent one, so it stays valid until dispose
        // releases it.
        this.jsHandle = KonyJSVM.createPersistent(handle);
    }


    // The class name the VM holds the event-target library (PullPushLibrary) under.
    public static final String className = StringDecoder2.decode1("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));

    /**
     * Has the VM build the script object by class name and casts the result, so the VM must return
     * an EventBridge for that name.
     */
    public static EventBridge newInstance() {
        return (EventBridge) KonyJSVM.createJSObject(className, new Object[]{});
    }


    public void addListener(String eventName, Object callback) {
        // Any non-Function value, null included, is dropped without an error, so a script that
        // assigns a plain value registers nothing.
        if (!(callback instanceof Function)) {
            return;
        }

        // Names are interned and compared by identity
        String normalized = eventName.intern();

        // == compares references, so a name is accepted only when it is the same String object as
        // one of these computed names; any other name falls through and is ignored.
        if (normalized == StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a330), (char) (RandomGenerator.nextInt() ^ 0x1311a3f2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)) ||
                normalized == StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a1), (char) (RandomGenerator.nextInt() ^ 0x1311a38a), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)) ||
                normalized == StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d66), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)) ||
                normalized == StringDecoder2.decode1("", (char) (Mix64Random.nextInt() ^ 0x4ef71de6), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)) ||
                normalized == StringDecoder2.decode1("", (char) (RandomGenerator.nextInt() ^ 0x1311a31d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea)) ||
                normalized == StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a34a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a3), (char) (RandomGenerator.nextInt() ^ 0x1311a351)) ||
                normalized == StringDecoder2.decode1("", (char) (Mix64Random.nextInt() ^ 0x4ef71d04), (char) (RandomGenerator.nextInt() ^ 0x1311a355))) {

            Function cb = (Function) callback;

            ArrayList<Function> list = listenersByEvent.get(normalized);
            if (list == null) {
                list = new ArrayList<>();
                listenersByEvent.put(normalized, list);
            }
            // Duplicates are kept: adding the same callback twice stores it twice.
            list.add(cb);
            return;
        }

    }


    public void removeListener(String eventName, Object callback) {
        ArrayList<Function> list = listenersByEvent.get(eventName);
        if (list != null) {
            // Hashtable lookup uses equals, so no interning is needed here;
            // ArrayList.remove(Object) drops only the first equal entry, so a callback added twice
            // needs two removals. A null eventName makes Hashtable.get throw.
            list.remove(callback);
        }
    }


    /**
     * Returns the live list rather than a copy, or null if nothing was ever registered for the
     * name, so callers must check for null and their changes reach the stored list.
     */
    public ArrayList<Function> getListeners(String eventName) {
        return listenersByEvent.get(eventName);
    }

    @Override
    public void setTable(Object key, Object value) {
        // The superclass call comes first, so the property is stored on the object even when the
        // key matches no listener rule.
        super.setTable(key, value);

        // The cast requires a String key; any other key type throws here, after the value has
        // already been stored by the superclass.
        String rawKey = ((String) key).intern();

        // Each matching property key forwards the assigned value to addListener under its paired
        // event name, where a non-Function value is again dropped. Keys that match none of these
        // branches only set the property.
        if (rawKey == StringDecoder2.decode1("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))) {
            addListener(StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), value);

        } else if (rawKey == StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c676), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c9), (char) (RandomGenerator.nextInt() ^ 0x1311a355))) {
            addListener(StringDecoder2.decode1("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b9), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)), value);

        } else if (rawKey == StringDecoder2.decode1("", (char) (RandomGenerator.nextInt() ^ 0x1311a35f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))) {
            addListener(StringDecoder2.decode1("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), value);

        } else if (rawKey == StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66a), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978d), (char) (RandomGenerator.nextInt() ^ 0x1311a350))) {
            addListener(StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d7a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c690), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), value);

        } else if (rawKey == StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d8f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9714), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))) {
            addListener(StringDecoder2.decode1("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc3), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), value);

        } else if (rawKey == StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a343), (char) (RandomGenerator.nextInt() ^ 0x1311a30b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd))) {
            addListener(StringDecoder2.decode1("", (char) (RandomGenerator.nextInt() ^ 0x1311a3bd), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)), value);

        } else if (rawKey == StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cc), (char) (RandomGenerator.nextInt() ^ 0x1311a3d2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))) {
            addListener(StringDecoder2.decode1("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978a), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), value);

        } else if (rawKey == StringDecoder2.decode1("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977e), (char) (RandomGenerator.nextInt() ^ 0x1311a351))) {
            addListener(StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71df9), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63b), (char) (Mix64Random.nextInt() ^ 0x4ef71d97)), value);
        }
    }


    public void dispose() {
        // Zeroing the handle after release makes a second dispose call do nothing instead of
        // releasing the same handle twice.
        if (this.jsHandle != 0L) {
            KonyJSVM.disposePersistent(this.jsHandle);
            this.jsHandle = 0L;
        }
    }
}
