/*
 * Exposes a two-method library to a script runtime: getMethods reports the method names,
 * createInstance wraps a native handle in an EventBridge, and execute routes a call to that
 * bridge. The names are built at class load from decodePair and decodeTriple results over masked
 * generator outputs.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;

public class PullPushLibrary extends JSLibrary {
    private static final String KEY_PREFIX =
            Manufacturer.decodePair(
                    "",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977f), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
    private static final String KEY_SUFFIX =
            Manufacturer.decodePair(
                    "",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d4c), (char) (Mix64Random.nextInt() ^ 0x4ef71d97));

    public static final String[] methodNames ;

    static {
        // Built once in the static block; getMethods returns this same array.
        methodNames = new String[]{
                Manufacturer.decodeTriple(
                        "",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ff),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c653),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d96)),

                Manufacturer.decodePair(
                        "",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65a),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea))
        };
    }

    @Override
    public String[] getMethods(){
        return methodNames;
    }

    public static int constantTwentyFour() {
        return 24;
    }

    public static int constantZero() {
        return 0;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    @Override
    public String getNameSpace() {
        return null;
    }

    /**
     * arrayOfObject[0] must be the EventBridge from createInstance, [1] a String and [2] the value
     * passed on; a matched call with fewer than three elements throws
     * ArrayIndexOutOfBoundsException. The name is interned and compared by reference, calling
     * addListener on one match and removeListener on the other; unmatched names do nothing. The
     * result is always null.
     */
    @Override
    public Object[] execute(String methodName, Object[] arrayOfObject) {
        Object[] returnValue = null;
        EventBridge handler = (EventBridge) arrayOfObject[0];
        String originMethodName = methodName.intern();
        if (originMethodName == Manufacturer.decodeTriple(
                "",
                (char) (Mix64Random.nextInt() ^ 0x4ef71dee),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b2),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d93))) {
            handler.addListener(
                    (String)arrayOfObject[1], arrayOfObject[2]);
        } else if (originMethodName == Manufacturer.decodeTriple(
                "",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63e),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9795),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d92))) {
            handler.removeListener(
                    (String)arrayOfObject[1], arrayOfObject[2]);
        }
        return returnValue;
    }

    @Override
    public Object createInstance(Object[] arrayOfObject,
                                 long nativeHandle) {
        // Each call makes a new EventBridge for the given native handle.
        return new EventBridge(nativeHandle);
    }
}
