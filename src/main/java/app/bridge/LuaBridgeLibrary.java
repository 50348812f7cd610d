/*
 * Exposes a JSLibrary whose namespace string is computed on each call, and routes each command
 * name given to execute to one FileSystemApi call or field read. execute first invokes a static
 * no-argument method on a class loaded by reflection, then logs the command. It interns the
 * command and walks a nested if/else chain that compares it by reference to computed strings. The
 * matching branch stores its value in result and logs a second line; the value goes back in a
 * one-element array, or null when nothing was stored. Every throwable raised inside execute or the
 * static block, checked ones included, leaves unwrapped through sneakyRethrow.
 */
package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Kony JS library that dispatches command names to FileSystemApi and logs each call.
public class LuaBridgeLibrary extends JSLibrary {
    /**
     * Like every lookupKey field without an initializer, this blank final must be assigned exactly
     * once in the static block below. If that block throws before this field's line, the class
     * fails to initialise rather than running with the field unset.
     */
    private static final String lookupKey01;

    private static final String lookupKey02;

    private static final String lookupKey03;

    private static final String lookupKey04;

    private static final String lookupKey05 = "";

    private static final String lookupKey06;

    private static final String lookupKey07;

    private static final String lookupKey08 = "";

    private static final String lookupKey09;

    private static final String lookupKey10;

    private static final String lookupKey11;

    private static final String lookupKey12;

    private static final String lookupKey13;

    private static final String lookupKey14;

    private static final String lookupKey15;

    private static final String lookupKey16;

    private static final String lookupKey17;

    private static final String lookupKey18;

    private static final String lookupKey19;

    private static final String lookupKey20;

    private static final String lookupKey21;

    static {
        // Each value comes from StringDecoder2: decode is given two chars and decodeChars three.
        // Each char is built by XORing a generator's nextInt with a fixed int. The (char) cast
        // keeps only the low 16 bits, so only the low half of each constant affects the argument.
        // The assignments run in source order, and Java evaluates each call's arguments left to
        // right.
        try {
            lookupKey01 = StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c638), (char) (RandomGenerator.nextInt() ^ 0x1311a315), (char) (Mix64Random.nextInt() ^ 0x4ef71d93));
            lookupKey02 = StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d24), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));
            lookupKey03 = StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c636), (char) (Mix64Random.nextInt() ^ 0x4ef71d97));
            lookupKey04 = StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d46), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));
            lookupKey06 = StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3d7), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
            lookupKey07 = StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b7), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c627), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
            lookupKey09 = StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71dcd), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c645), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2));
            lookupKey10 = StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c670), (char) (Mix64Random.nextInt() ^ 0x4ef71d95));
            lookupKey11 = StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cb), (char) (Mix64Random.nextInt() ^ 0x4ef71d96));
            lookupKey12 = StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6a9), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
            lookupKey13 = StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c60b), (char) (Mix64Random.nextInt() ^ 0x4ef71ded), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));
            // The switch uses 47 * (47 + 1) % 2 = 2256 % 2 = 0, so it takes case 0 and the
            // assignments below follow directly.
            int fortySeven = getConstantFortySeven();
            switch (fortySeven * (fortySeven + getConstantOne()) % getConstantTwo()) {
                case 0:
                    break;
                default: {
                    int unused = (-27 + 43) * -53;
                    break;
                }
            }
            lookupKey14 = StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a365), (char) (Mix64Random.nextInt() ^ 0x4ef71d92));
            lookupKey15 = StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd972c), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6));
            lookupKey16 = StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a37b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));
            lookupKey17 = StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d55), (char) (RandomGenerator.nextInt() ^ 0x1311a35e));
            lookupKey18 = StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a39e), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
            lookupKey19 = StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71db6), (char) (RandomGenerator.nextInt() ^ 0x1311a3ed), (char) (Mix64Random.nextInt() ^ 0x4ef71d96));
            lookupKey20 = StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d82), (char) (Mix64Random.nextInt() ^ 0x4ef71df3), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));
            lookupKey21 = StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fb), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c631), (char) (RandomGenerator.nextInt() ^ 0x1311a353));
        } catch (Throwable thrown) {
            // The rethrow gets past the compiler's checked-exception rule. At run time the JVM
            // wraps any non-Error thrown from a static initializer in ExceptionInInitializerError,
            // and later uses of the class then fail with NoClassDefFoundError.
            throw sneakyRethrow(thrown);
        }
    }

    /**
     * Supplies this library's namespace string. The value is rebuilt from StringDecoder2 on every
     * call rather than read from a field.
     */
    @Override
    public String getNameSpace() {
        while (true) {
            // 4 * (4 + 1) is 20 and 20 % 2 is 0, so the test holds on the first pass and the
            // method returns; the loop never repeats.
            if (4 * (4 + 1) % 2 == 0 || 4 * (4 + 1) % 2 == 0) {
                // firstKey is computed before the switch. The switch calls only the getConstant
                // methods, so the generator calls happen in the same order as if firstKey were
                // computed inline in the return.
                int firstKey = XorShift128PlusRandom.nextInt() ^ 0x8ddd976e;
                int fortySeven = getConstantFortySeven();
                // 47 * 48 = 2256, which is even, so the remainder is 0 and case 0 is taken.
                switch (fortySeven * (fortySeven + getConstantOne()) % getConstantTwo()) {
                    case 0:
                        break;
                    default: {
                        int unused = 1 + 2;
                        break;
                    }
                }
                // The first char comes from firstKey and the second from a Mix64Random call made
                // only at this point.
                return StringDecoder2.decode("", (char) firstKey, (char) (Mix64Random.nextInt() ^ 0x4ef71d99));
            }
        }
    }

    /**
     * These fixed values feed the remainder tests in the static block, getNameSpace and execute.
     * For example, 47 * (47 + 1) % 2 works out to 2256 % 2 = 0.
     */
    public static int getConstantFortySeven() {
        return 47;
    }

    public static int getConstantOne() {
        return 1;
    }

    public static int getConstantTwo() {
        return 2;
    }

    /**
     * Runs one command. method_argSet is the command name. methodParams is passed on to the
     * FileSystemApi methods that take an argument, and the other branches ignore it. The result is
     * a one-element array holding the branch's value, or null when no branch stored one.
     */
    @Override
    public Object[] execute(String method_argSet, Object[] methodParams) {
        try {
            // The class name is computed at call time. If no class of that name can be loaded,
            // Class.forName throws ClassNotFoundException, which leaves through the outer catch
            // unchanged.
            Class<?> targetClass = Class.forName(StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dc4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)));
            // getMethod given only a name finds a public method with no parameters, inherited ones
            // included. Otherwise it throws NoSuchMethodException.
            Method targetMethod = targetClass.getMethod(StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c671), (char) (RandomGenerator.nextInt() ^ 0x1311a354)));
            Object[] noArguments = new Object[0];
            try {
                // The null receiver means the target must be static; an instance method invoked
                // this way throws NullPointerException. Its return value is dropped. The call runs
                // before any logging, so a failure here ends the command before it is logged.
                targetMethod.invoke(null, noArguments);
            } catch (InvocationTargetException invocationException) {
                // Unwrapping the reflection wrapper lets the callee's own exception reach the
                // caller through sneakyRethrow, instead of an InvocationTargetException.
                throw invocationException.getCause();
            }

            // result stays null when the command matches nothing in the innermost chain, and
            // execute then returns null.
            Object result = null;
            KonyLogger logger = KonyApplication.getKonyLoggerInstance();
            // This entry line is logged at level 1 before interning. A null command is appended as
            // the text "null" here and then fails at intern with NullPointerException.
            logger.logToFramework(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a9), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), new StringBuilder().append(StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e5), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))).append(method_argSet).toString());
            // Commands are matched by identity against the interned argument.
            method_argSet = method_argSet.intern();
            // == compares references, so a branch matches only when the decoded value is the very
            // same String object as the interned argument. Order matters: the two != tests further
            // down send every command not matched above them into nested chains.
            if (method_argSet == StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3f5), (char) (Mix64Random.nextInt() ^ 0x4ef71d93))) {
                // The whole parameter array is passed through, and any check of its length or
                // element types is left to FileSystemApi.
                result = FileSystemApi.getExternalStorageState(methodParams);
                // The logger is fetched again and the second line logged only after the call
                // returns. If the call throws, only the entry line reaches the log.
                logger = KonyApplication.getKonyLoggerInstance();
                logger.logToFramework(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d8), (char) (RandomGenerator.nextInt() ^ 0x1311a353)), new StringBuilder().append(StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e5), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))).append(method_argSet).toString());
            } else if (method_argSet == StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c623), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4))) {
                // Reads a static field instead of calling a method. If that field is null, result
                // stays null and execute returns null.
                result = FileSystemApi.cacheDirectoryPath;
                logger = KonyApplication.getKonyLoggerInstance();
                logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c649), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9736), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6bc), (char) (RandomGenerator.nextInt() ^ 0x1311a351), (char) (Mix64Random.nextInt() ^ 0x4ef71d96))).append(method_argSet).toString());
            } else if (method_argSet == StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b3), (char) (RandomGenerator.nextInt() ^ 0x1311a317), (char) (RandomGenerator.nextInt() ^ 0x1311a357))) {
                // getDatabaseDirectory takes no arguments, so any methodParams sent with this
                // command are ignored.
                result = FileSystemApi.getDatabaseDirectory();
                logger = KonyApplication.getKonyLoggerInstance();
                logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3a2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9732), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a306), (char) (Mix64Random.nextInt() ^ 0x4ef71d19), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7))).append(method_argSet).toString());
            } else if (method_argSet == "") {
                result = "";
                logger = KonyApplication.getKonyLoggerInstance();
                logger.logToFramework(1, StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c672), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)), new StringBuilder().append(StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c691), (char) (Mix64Random.nextInt() ^ 0x4ef71d96))).append(method_argSet).toString());
            } else if (method_argSet == StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d2), (char) (RandomGenerator.nextInt() ^ 0x1311a35e))) {
                // getExternalCacheDirectory is called without methodParams, so parameters sent
                // with this command have no effect.
                result = FileSystemApi.getExternalCacheDirectory();
                logger = KonyApplication.getKonyLoggerInstance();
                logger.logToFramework(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ea), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c606), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c655), (char) (RandomGenerator.nextInt() ^ 0x1311a357))).append(method_argSet).toString());
            } else if (method_argSet != StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c680), (char) (RandomGenerator.nextInt() ^ 0x1311a355))) {
                if (method_argSet == "") {
                    result = "";
                    logger = KonyApplication.getKonyLoggerInstance();
                    logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)), new StringBuilder().append(StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d88), (char) (Mix64Random.nextInt() ^ 0x4ef71d99))).append(method_argSet).toString());
                } else if (method_argSet == StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68d), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd977e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd))) {
                    // Same pattern as the first level: the call receives methodParams, then a
                    // second log line is written with the command appended.
                    result = FileSystemApi.isExternalStorageRemovable(methodParams);
                    logger = KonyApplication.getKonyLoggerInstance();
                    logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9774), (char) (Mix64Random.nextInt() ^ 0x4ef71d6d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c2), (char) (RandomGenerator.nextInt() ^ 0x1311a34c), (char) (Mix64Random.nextInt() ^ 0x4ef71d94))).append(method_argSet).toString());
                } else if (method_argSet == StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d41), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))) {
                    result = FileSystemApi.isExternalStorageLegacy(methodParams);
                    logger = KonyApplication.getKonyLoggerInstance();
                    logger.logToFramework(1, StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71de6), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), new StringBuilder().append(StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3b7), (char) (Mix64Random.nextInt() ^ 0x4ef71d96))).append(method_argSet).toString());
                } else if (method_argSet == StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3c1), (char) (Mix64Random.nextInt() ^ 0x4ef71d99))) {
                    result = FileSystemApi.isExternalStorageEmulated(methodParams);
                    logger = KonyApplication.getKonyLoggerInstance();
                    logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a3ec), (char) (Mix64Random.nextInt() ^ 0x4ef71d6a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9791), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))).append(method_argSet).toString());
                } else if (method_argSet == StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69f), (char) (RandomGenerator.nextInt() ^ 0x1311a353))) {
                    // Unlike its neighbours, this call takes no arguments, so methodParams is
                    // ignored for this command.
                    result = FileSystemApi.getExternalCacheDirectories();
                    logger = KonyApplication.getKonyLoggerInstance();
                    logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c646), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9792), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63a), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))).append(method_argSet).toString());
                } else if (method_argSet == StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dfa), (char) (RandomGenerator.nextInt() ^ 0x1311a351))) {
                    // The result of getExternalFilesDirectory is stored before the logger is
                    // fetched, so the log line below reflects a call that has already completed.
                    result = FileSystemApi.getExternalFilesDirectory(methodParams);
                    logger = KonyApplication.getKonyLoggerInstance();
                    if ((getConstantFortySeven() + getConstantOne()) * getConstantFortySeven() % getConstantTwo() != getConstantZero()) {
                        int unused = 1 + 2;
                    }
                    logger.logToFramework(1, StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f4), (char) (RandomGenerator.nextInt() ^ 0x1311a356)), new StringBuilder().append(StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c681), (char) (RandomGenerator.nextInt() ^ 0x1311a350))).append(method_argSet).toString());
                } else if (method_argSet == StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d51), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7))) {
                    // getExternalCacheDirectory2 receives the full parameter array. This differs
                    // from the no-argument getExternalCacheDirectory used at the first level.
                    result = FileSystemApi.getExternalCacheDirectory2(methodParams);
                    logger = KonyApplication.getKonyLoggerInstance();
                    logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71dcf), (char) (RandomGenerator.nextInt() ^ 0x1311a3b5), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a335), (char) (Mix64Random.nextInt() ^ 0x4ef71d0c), (char) (RandomGenerator.nextInt() ^ 0x1311a350))).append(method_argSet).toString());
                } else if (method_argSet == StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ca), (char) (Mix64Random.nextInt() ^ 0x4ef71d92))) {
                    // Like the other parameterised branches, it passes methodParams unchanged and
                    // stores whatever comes back in result.
                    result = FileSystemApi.getExternalFilesDirectories(methodParams);
                    logger = KonyApplication.getKonyLoggerInstance();
                    logger.logToFramework(1, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3fb), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a390), (char) (Mix64Random.nextInt() ^ 0x4ef71db5), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0))).append(method_argSet).toString());
                    if ((getConstantFortySeven() + getConstantOne()) * getConstantFortySeven() % getConstantTwo() != getConstantZero()) {
                        int unused = 1 + 2;
                    }
                } else if (method_argSet == StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9722), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978f), (char) (Mix64Random.nextInt() ^ 0x4ef71d97))) {
                    // getFileSystemStats receives the full parameter array; what it reads from it
                    // is decided inside FileSystemApi.
                    result = FileSystemApi.getFileSystemStats(methodParams);
                    logger = KonyApplication.getKonyLoggerInstance();
                    if ((getConstantFortySeven() + getConstantOne()) * getConstantFortySeven() % getConstantTwo() != getConstantZero()) {
                        int unused = (70 - 112) * -101;
                    }
                    logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9765), (char) (Mix64Random.nextInt() ^ 0x4ef71d92)), new StringBuilder().append(StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71df4), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6))).append(method_argSet).toString());
                } else if (method_argSet == StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a3d2), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4))) {
                    // copyBundledRawFileTo gets methodParams unchanged. Any exception it throws
                    // skips the second log line and leaves through sneakyRethrow.
                    result = FileSystemApi.copyBundledRawFileTo(methodParams);
                    logger = KonyApplication.getKonyLoggerInstance();
                    logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a7), (char) (RandomGenerator.nextInt() ^ 0x1311a3c4), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9738), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c622), (char) (RandomGenerator.nextInt() ^ 0x1311a351))).append(method_argSet).toString());
                } else if (method_argSet != StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9779), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4))) {
                    // This innermost chain has no final else. An unrecognised command reaches the
                    // return with result still null, so no second log line is written and execute
                    // returns null.
                    if (method_argSet == StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9742), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9706), (char) (RandomGenerator.nextInt() ^ 0x1311a352))) {
                        result = FileSystemApi.evaluateParams(methodParams);
                        logger = KonyApplication.getKonyLoggerInstance();
                        logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (RandomGenerator.nextInt() ^ 0x1311a325), (char) (RandomGenerator.nextInt() ^ 0x1311a38f), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71df9), (char) (Mix64Random.nextInt() ^ 0x4ef71dca), (char) (Mix64Random.nextInt() ^ 0x4ef71d90))).append(method_argSet).toString());
                    } else if (method_argSet == StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71dad), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1))) {
                        // The LuaTable from createLuaTable goes back as the single array element,
                        // so the caller receives a table object rather than a plain value.
                        LuaTable table = FileSystemApi.createLuaTable(methodParams);
                        result = table;
                        logger = KonyApplication.getKonyLoggerInstance();
                        logger.logToFramework(1, StringDecoder2.decode("", (char) (Mix64Random.nextInt() ^ 0x4ef71d8b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)), new StringBuilder().append(StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd973e), (char) (RandomGenerator.nextInt() ^ 0x1311a308), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7))).append(method_argSet).toString());
                    } else if (method_argSet == StringDecoder2.decodeChars("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c650), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978b), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba))) {
                        // applyParams gets methodParams, and its return value becomes the single
                        // array element.
                        result = FileSystemApi.applyParams(methodParams);
                        logger = KonyApplication.getKonyLoggerInstance();
                        logger.logToFramework(1, StringDecoder2.decode("", (char) (RandomGenerator.nextInt() ^ 0x1311a308), (char) (Mix64Random.nextInt() ^ 0x4ef71d98)), new StringBuilder().append(StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67d), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))).append(method_argSet).toString());
                    }
                } else {
                    // Reached only by the one command that made the != test above false.
                    result = FileSystemApi.getConstantFlagDirectory();
                    logger = KonyApplication.getKonyLoggerInstance();
                    logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (Mix64Random.nextInt() ^ 0x4ef71d61), (char) (RandomGenerator.nextInt() ^ 0x1311a3c9), (char) (RandomGenerator.nextInt() ^ 0x1311a357)), new StringBuilder().append(StringDecoder2.decode("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ee), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb))).append(method_argSet).toString());
                }
            } else {
                // Reached only by the one command that made the first-level != test false.
                result = FileSystemApi.getExternalStorageDirectoryPath();
                logger = KonyApplication.getKonyLoggerInstance();
                logger.logToFramework(1, StringDecoder2.decodeChars("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)), new StringBuilder().append(StringDecoder2.decode("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c652), (char) (Mix64Random.nextInt() ^ 0x4ef71d94))).append(method_argSet).toString());
            }

            // Each call returns at most one value. A null result gives null rather than an empty
            // array, so callers must check for null before indexing.
            return result != null ? new Object[]{result} : null;
        } catch (Throwable thrown) {
            // Any Throwable from reflection, logging, interning or FileSystemApi leaves here
            // unwrapped. sneakyRethrow itself throws, so the throw keyword never runs; it only
            // tells the compiler that this path ends.
            throw sneakyRethrow(thrown);
        }
    }

    /**
     * Compared with the remainder in execute's if tests. There (47 + 1) * 47 % 2 = 2256 % 2 = 0,
     * which equals this value, so those tests come out false.
     */
    public static int getConstantZero() {
        return 0;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time. At call sites
        // T is inferred as RuntimeException, which lets checked exceptions pass without a throws
        // clause. The method never returns normally; its declared return type exists only so
        // callers can write throw before the call.
        throw (T) thrown;
    }
}
