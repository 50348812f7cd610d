/*
 * Exposes one script function under a decoded namespace; it takes a source path and a destination
 * path and passes them to AppLoader.unzipFile. execute writes a log entry on entry and on exit,
 * sends only one decoded name to copyFile, and returns null for every call. copyFile checks the
 * arguments first and raises LuaError with code 100 or 101 when the input is bad, so unzipFile
 * runs only with two string paths and an existing source file.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;

import java.io.File;

public class FileCopyLibrary extends JSLibrary {
    private static final String encodedSeparatorKey;
    private static final String encodedEmptyKey;

    static {
        encodedEmptyKey = StringDecoder2.decode3("", (char) (RandomGenerator.nextInt() ^ 0x1311a345), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9786), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));
        encodedSeparatorKey = StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a34c), (char) (RandomGenerator.nextInt() ^ 0x1311a352));
    }

    @Override
    public String getNameSpace() {
        return StringDecoder2.decode2("", (char) (RandomGenerator.nextInt() ^ 0x1311a345), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        // This entry is logged on every call, whatever the name.
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode3("", (char) (RandomGenerator.nextInt() ^ 0x1311a371), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9703), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder2.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71d09), (char) (RandomGenerator.nextInt() ^ 0x1311a312), (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
        // Any other name skips the work but still logs the exit entry and returns null.
        if (name.intern() == StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c7), (char) (RandomGenerator.nextInt() ^ 0x1311a350))) {
            copyFile(args);
        }
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1, StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c656), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)), StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c693), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
        // No values go back to the script in any case, including after a successful extraction.
        return null;
    }

    /**
     * Needs at least two arguments, and any beyond the second are ignored. Fewer than two raises
     * code 100 before any type check. A first or second argument that is not a String leaves that
     * path null and ends in code 101 from the else branch; for example, ("a.zip", 5) raises 101.
     */
    private void copyFile(final Object[] object) {
        String srcPath = null;
        String destpath = null;
        if (object.length<2) {
            throw new LuaError(100, StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63b), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1)), StringDecoder2.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c608), (char) (Mix64Random.nextInt() ^ 0x4ef71d95)));
        }
        if (object.length>0&&object[0] instanceof String) {
            srcPath = (String) object[0];
        }
        if (object.length>1 && object[1] instanceof String) {
            destpath = (String) object[1];
        }
        if (srcPath != null && destpath != null) {
            File file = new File(srcPath);
            // A missing source file raises code 100 before unzipFile is reached.
            if (!file.exists()) {
                throw new LuaError(100, StringDecoder2.decode2("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9713), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)), StringDecoder2.decode3("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b0), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)));
            }
            new File(destpath);
            if (!file.exists()) {
                throw new LuaError(100, StringDecoder2.decode3("", (char) (RandomGenerator.nextInt() ^ 0x1311a35c), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fc), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a8), (char) (RandomGenerator.nextInt() ^ 0x1311a356)));
            }
            // Passes the source as a File object and the destination as its raw path string. This
            // line is reached only when both paths are strings and the source exists.
            AppLoader.unzipFile(file, destpath);
        } else {
            throw new LuaError(101, StringDecoder2.decode3("", (char) (Mix64Random.nextInt() ^ 0x4ef71df7), (char) (Mix64Random.nextInt() ^ 0x4ef71d4f), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)), StringDecoder2.decode2("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c696), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
        }

    }
}
