/*
 * Exposes a script-callable library whose instances are ClientHost objects bound to a native
 * handle, and routes named calls to the host passed as the first argument. createInstance builds
 * the host from the constructor arguments and attaches the handle. execute then matches the
 * interned method name against decoded names in turn. One branch checks the argument count and
 * type and then configures the host. Another returns a newly created object. A third applies the
 * entries of a table argument. Any other name returns null.
 */
package app.bridge;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

public class JSObjectLibrary extends JSLibrary {
    private static final String RESERVED_KEY = StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d4e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2));
    private static final String RESERVED_TAG = StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a33f), (char) (RandomGenerator.nextInt() ^ 0x1311a350));
    private static final String RESERVED_LABEL = StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d2), (char) (RandomGenerator.nextInt() ^ 0x1311a350));
    /**
     * Handed to the runtime by getMethods; the same array instance is returned on every call.
     */
    public static final String[] methodNames = new String[]{StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c7), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)), StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9768), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)), StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a3e6), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))};

    public JSObjectLibrary() {
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public String getNameSpace() {
        return null;
    }

    @Override
    public Object createInstance(Object[] args, long jsObject) {
        // The host is built from the raw constructor arguments before the handle is attached, so
        // the handle is not yet set while ClientHost's constructor runs.
        KonyJSObject host = new ClientHost(args);
        host.setJSObject(jsObject);
        return host;
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        Object[] result = null;
        // The branches below compare with == rather than equals, so the incoming name is interned
        // first.
        String interned = methodName.intern();
        if(interned == StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6de), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea))) {
            // Fewer than four arguments is rejected with code 100. For example, three arguments
            // (indexes 0 to 2) fail here, so index 3 is never read out of bounds.
            if(args.length <= 3) {
                throw new LuaError(100, StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a368), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)));
            }

            // A null or non-table fourth argument fails this instanceof test and raises code 101.
            // The cast of args[0] to ClientHost on the next line is not checked.
            if(!(args[3] instanceof LuaTable)) {
                throw new LuaError(101, StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71dde), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d3f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)));
            }
            ((ClientHost)args[0]).configure(args);
        } else if(interned == StringDecoder2.decode2("", (char) (Mix64Random.nextInt() ^ 0x4ef71d18), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba))) {
            // With no arguments, nothing is created and the method returns null.
            if(args.length > 0) {
                KonyJSObject created = ((ClientHost)args[0]).createObject(args);
                result = new Object[]{created};
            }
        } else if(interned == StringDecoder2.decode3("", (char) (RandomGenerator.nextInt() ^ 0x1311a327), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976a), (char) (RandomGenerator.nextInt() ^ 0x1311a356)) && args.length > 1 && args[1] instanceof LuaTable) {
            ((ClientHost)args[0]).applyProperties(((LuaTable)args[1]).map);
        }

        // This is non-null only when the creation branch ran with at least one argument; in that
        // case it is a one-element array.
        return result;
    }
}
