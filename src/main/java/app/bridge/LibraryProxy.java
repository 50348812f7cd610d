/*
 * Exposes a JS library that forwards calls to a shared Library taken from ActContextLibrary. The
 * delegate is held in a static field, so every instance after the first construction uses the same
 * delegate. execute interns the incoming method name and compares it by reference against two
 * decoded names. Each match forwards the unchanged args to the delegate under a different decoded
 * method name. Any other name returns null without reaching the delegate.
 */
package app.bridge;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

/**
* JS library that forwards its calls to a shared delegate library.
*/
public class LibraryProxy extends JSLibrary {
    /**
     * Static, so it is shared across all instances; it is assigned only by the constructor.
     */
    private static Library delegate;

    /**
     * Computed once during class initialization from two key characters.
     */
    public static final String libraryTag = StringDecoder.decodeWithTwoKeys("", (char)(0x8ddd9715 ^ XorShift128PlusRandom.nextInt()), (char)(0x4ef71d94 ^ Mix64Random.nextInt()));

    public LibraryProxy() {
        // Assigns the delegate only while it is still null, so later constructions keep the first
        // library obtained.
        if (delegate != null) {
        } else {
            delegate = ActContextLibrary.getLibrary();
        }
    }

    @Override
    public String getNameSpace() {
        // Decoded again on each call rather than cached.
        return StringDecoder.decodeWithTwoKeys("", (char)(0x5d60c6b7 ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x1311a353 ^ RandomGenerator.nextInt()));
    }

    @Override
    public final Object[] execute(String method, Object[] args) {
        // Stays null when the method name matches neither branch.
        Object[] ret = null;
        // Interning lets the branches compare names with == instead of equals.
        String string = method.intern();
        if (string == StringDecoder.decodeWithThreeKeys("", (char)(0x8ddd974d ^ XorShift128PlusRandom.nextInt()), (char)(0x4ef71d88 ^ Mix64Random.nextInt()), (char)(0x8ddd97b9 ^ XorShift128PlusRandom.nextInt()))) {
            // Forwards the caller's args array as is, only the method name changes.
            ret = delegate.execute(StringDecoder.decodeWithThreeKeys("", (char)(0x4ef71d88 ^ Mix64Random.nextInt()), (char)(0x4ef71da8 ^ Mix64Random.nextInt()), (char)(0x1311a356 ^ RandomGenerator.nextInt())), args);
        } else if (string == StringDecoder.decodeWithThreeKeys("", (char)(0x8ddd97f2 ^ XorShift128PlusRandom.nextInt()), (char)(0x5d60c631 ^ Xoroshiro128PlusRandom.nextInt()), (char)(0x4ef71d93 ^ Mix64Random.nextInt()))) {
            ret = delegate.execute(StringDecoder.decodeWithTwoKeys("", (char)(0x1311a32d ^ RandomGenerator.nextInt()), (char)(0x1311a354 ^ RandomGenerator.nextInt())), args);
        }
        // Whatever the delegate returned, or null for an unmatched name.
        return ret;
    }
}
