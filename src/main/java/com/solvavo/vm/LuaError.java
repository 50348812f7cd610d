/*
 * Defines an unchecked exception that holds an integer error code, an optional error name and a
 * message, all set by the two constructors. After construction, appendMessage is the only way to
 * change the message, and the getters return the fields as stored. getMessage builds one string
 * from the code, name and message, and toString returns that same string. A caller can install its
 * own stack trace with setStackTraceElements, and getStackTrace then returns it instead of the
 * trace Throwable recorded.
 */
package com.solvavo.vm;

import bridge.StringDecoder;
import app.bridge.Mix64Random;
import app.bridge.RandomGenerator;
import app.bridge.Xoroshiro128PlusRandom;

/**
 * An exception type for errors raised in the VM, carrying an error code,
 * an error name and an error message.
 */
public class LuaError extends RuntimeException {
    private int errorCode;
    private String errorMessage;
    /**
     * Stays null when the two-argument constructor is used, and then appears as the text null in
     * getMessage.
     */
    private String errorName;
    /**
     * Null until setStackTraceElements is called; while it is null, getStackTrace falls back to
     * the trace Throwable captured.
     */
    private StackTraceElement[] stackTraceElements = null;

    /**
     * Concatenates onto the current text, so a null message produces a result that starts with the
     * literal null, and a null argument adds null at the end.
     */
    public void appendMessage(String message) {
        this.errorMessage = errorMessage + message;
        if ((constantNinetySeven() + constantOne()) * constantNinetySeven() % constantTwo() != constantZero()) {
            int i = 1 + 2;
        }
    }

    public static int constantNinetySeven() {
        return 97;
    }

    public static int constantOne() {
        return 1;
    }

    public static int constantTwo() {
        return 2;
    }

    public String getErrorMessage() {
        outer:
        while (true) {
            // (3 + 3 * 3) % 2 + 1 is 12 % 2 + 1 = 1, so case 1 breaks out of the switch and the
            // body returns the message on its first pass.
            inner:
            switch ((3 + 3 * 3) % 2 + 1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch (4 * (4 + 1) % 2) {
                            case 0:
                                break inner;
                            case 1:
                                continue outer;
                            default:
                                continue;
                        }
                    }
            }
            String errorMessage2 = this.errorMessage;
            if ((constantNinetySeven() + constantOne()) * constantNinetySeven() % constantTwo() != constantZero()) {
                int i = 1 + 2;
            }
            return errorMessage2;
        }
    }

    public int getErrorCode() {
        while (true) {
            // Both operands evaluate to 1, so the condition holds at once and the code is returned
            // on the first pass.
            if ((3 + 3 * 3) % 2 + 1 == 1 || (3 + 3 * 3) % 2 + 1 == 1) {
                if ((constantNinetySeven() + constantOne()) * constantNinetySeven() % constantTwo() != constantZero()) {
                    int i = 1 + 2;
                }
                return this.errorCode;
            }
        }
    }

    public static int constantZero() {
        return 0;
    }

    public String getErrorName() {
        String errorName2 = this.errorName;
        if ((constantNinetySeven() + constantOne()) * constantNinetySeven() % constantTwo() != constantZero()) {
            int i = 1 + 2;
        }
        outer:
        while (true) {
            // The selector evaluates to 1 here too, so control leaves the switch and returns the
            // name read before the loop.
            inner:
            switch (((3 + 3 * 3) % 2) + 1) {
                case 0:
                    continue;
                case 1:
                    break;
                default:
                    while (true) {
                        switch ((3 + 3 * 3) % 2 + 1) {
                            case 0:
                                continue outer;
                            case 1:
                                break inner;
                            default:
                                continue;
                        }
                    }
            }
            return errorName2;
        }
    }

    /**
     * Takes the message first and the code second, the reverse of the three-argument form, and
     * leaves errorName null.
     */
    public LuaError(String str, int i) {
        this.errorCode = i;
        this.errorMessage = str;
    }

    public LuaError(int i, String ename, String emessage) {
        this.errorCode = i;
        this.errorName = ename;
        this.errorMessage = emessage;
    }

    // Joins the error code, name and message with decoded text in between.
    @Override
    public String getMessage() {
        // Appends in a fixed order: separator, code, separator, name, separator, message;
        // StringBuilder writes a null name or message as the text null.
        return new StringBuilder()
            .append(
                StringDecoder.decodeTriple(
                    "",
                    (char)(0x1311a351 ^ RandomGenerator.nextInt()),
                    (char)(0x1311a3c8 ^ RandomGenerator.nextInt()),
                    (char)(0x5d60c6e4 ^ Xoroshiro128PlusRandom.nextInt())))
            .append(this.errorCode)
            .append(
                StringDecoder.decodePair(
                    "",
                    (char)(0x4ef71da6 ^ Mix64Random.nextInt()),
                    (char)(0x4ef71d91 ^ Mix64Random.nextInt())))
            .append(this.errorName)
            .append(
                StringDecoder.decodePair(
                    "",
                    (char)(0x4ef71d54 ^ Mix64Random.nextInt()),
                    (char)(0x4ef71d92 ^ Mix64Random.nextInt())))
            .append(this.errorMessage)
            .toString();
    }

    @Override
    public String toString() {
        while (true) {
            // 4 * 5 % 2 is 0, so the first pass returns getMessage, which replaces Throwable's
            // format of the class name followed by the message.
            if (4 * (4 + 1) % 2 == 0 || (3 + 3 * 3) % 2 + 1 == 1) {
                if ((constantNinetySeven() + constantOne()) * constantNinetySeven() % constantTwo() != constantZero()) {
                    int i = (-28 - 45) * 77;
                }
                return getMessage();
            }
        }
    }

    /**
     * Stores the array reference as given, without copying it; passing null makes getStackTrace
     * use Throwable's own trace again.
     */
    public void setStackTraceElements(StackTraceElement[] stackTraceElements2) {
        while (true) {
            if ((3 + 3 * 3) % 2 + 1 == 1 || 4 * (4 + 1) % 2 == 0) {
                if ((constantNinetySeven() + constantOne()) * constantNinetySeven() % constantTwo() != constantZero()) {
                    int i = 1 + 2;
                }
                this.stackTraceElements = stackTraceElements2;
                return;
            }
        }
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        // Returns the stored array itself, so any change a caller makes to it is seen by later
        // calls and by every other holder of that reference.
        if (this.stackTraceElements != null) {
            return this.stackTraceElements;
        }
        StackTraceElement[] ste = super.getStackTrace();
        if ((constantNinetySeven() + constantOne()) * constantNinetySeven() % constantTwo() != constantZero()) {
            int i = (-96 - 47) * -98;
        }
        return ste;
    }
}
