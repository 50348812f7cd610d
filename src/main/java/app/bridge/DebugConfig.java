package app.bridge;

// Numbered flags CrashReporter asks for to name the CPU ABI of a report (flag 1, flags 0/5/6, flag 2).
// Nothing in this tree sets a flag or says what each stands for, so none is set.
public class DebugConfig {
    private static int flags;

    public static boolean hasFlag(int flag) {
        return (flags & (1 << flag)) != 0;
    }
}
