/*
 * Exposes one scripted method to the host runtime through JSLibrary. getNameSpace and getMethods
 * report the library's namespace and its single method name. createInstance builds an
 * XmlNodeObject from the first argument and the instance id. execute takes that instance back as
 * its first argument and a tag name as its second, and answers with the result of
 * getElementsByTagName. Null is returned when the method name does not match or the tag name is
 * empty. The decoded strings come from StringDecoder2, fed by several random generators.
 */
package app.bridge;

import android.text.TextUtils;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;

public class LocationLibrary extends JSLibrary
{
    /**
     * Set once in the static initializer to a one-entry array and handed out by getMethods.
     */
    private static final String[] methodNames;
    private static final String prefixKey;
    private static final String suffixKey;
    
    @Override
    public String getNameSpace() {
        if (4 * (4 + 1) % 2 == 0 || (getTwentyEight() + getOne()) * getTwentyEight() % getTwo() != getZero()) {
            final int n = 1 + 2;
        }
        // The namespace is decoded again on every call.
        return StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4ef71d8f), (char)(Mix64Random.nextInt() ^ 0x4ef71d90));
    }
    
    @Override
    public String[] getMethods() {
        while (true) {
            final String[] array = LocationLibrary.methodNames;
            // 4 * 5 % 2 is 20 % 2 = 0, so the first pass returns.
            if (4 * (4 + 1) % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1) {
                // Returns the static array itself, so a caller that writes into it changes it for
                // every later call.
                return array;
            }
            if ((getTwentyEight() + getOne()) * getTwentyEight() % getTwo() == getZero()) {
                continue;
            }
            int n = (52 - 82) * 5;
        }
    }
    
    @Override
    public Object createInstance(final Object[] fileName, final long instanceID) {
        while (true) {
            // fileName must hold at least one element, or indexing [0] throws.
            final XmlNodeObject locationInstance = new XmlNodeObject(fileName[0], instanceID);
            while (true) {
                // 20 % 2 is 0, so this branch is skipped and the new instance is returned on the
                // first pass.
                if (4 * (4 + 1) % 2 != 0) {
                    if ((getTwentyEight() + getOne()) * getTwentyEight() % getTwo() != getZero()) {
                        final int n = 1 + 2;
                    }
                    if ((3 + 3 * 3) % 2 + 1 != 1) {
                        continue;
                    }
                }
                return locationInstance;
            }
        }
    }
    
    @Override
    public Object[] execute(final String intern, final Object[] array) {
        // Null is the result for every rejected call.
        final Object[] o = null;
        // 28 * 29 = 812, and 812 % 2 is 0, so this body never runs.
        if (getTwentyEight() * (getTwentyEight() + getOne()) % getTwo() != 0) {
            final int n = 1 + 2;
        }
        // The cast runs before the name check, so a non-XmlNodeObject first argument throws even
        // for an unknown method.
        final XmlNodeObject locationInstance = (XmlNodeObject)array[0];
        // the method name is matched by identity of the interned string
        if (intern.intern() != StringDecoder2.decode("", (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9793), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))) {
            // Any other method name yields null.
            return o;
        }
        final String s1 = (String)array[1];
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(s1)) {
            // Logs at level 0 through the framework logger, then rejects the call.
            KonyApplication.getKonyLoggerInstance().logToFramework(0,
                    StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4ef71d38), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c684), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)),
                    StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4ef71d64), (char)(RandomGenerator.nextInt() ^ 0x1311a357)));
            return o;
        }
        // Wraps the lookup result in a one-element array as the call's return value.
        return new Object[] { locationInstance.getElementsByTagName(s1) };
    }
    
    /**
     * These fixed values feed the arithmetic checks above, for example (28 + 1) * 28 % 2 = 0.
     */
    public static int getTwentyEight() {
        return 28;
    }
    
    public static int getZero() {
        return 0;
    }
    
    public static int getOne() {
        return 1;
    }
    
    public static int getTwo() {
        return 2;
    }
    
    static {
        // Runs once at class load, so methodNames is set before getMethods can return it.
        prefixKey = StringDecoder2.decode("", (char)(RandomGenerator.nextInt() ^ 0x1311a337), (char)(Mix64Random.nextInt() ^ 0x4ef71dcc), (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
        suffixKey = StringDecoder2.decode("", (char)(Mix64Random.nextInt() ^ 0x4ef71d7c), (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
        methodNames = new String[] { StringDecoder2.decode("", (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c676), (char)(Mix64Random.nextInt() ^ 0x4ef71d98)) };
    }
}
