/*
 * A Runnable that frees one persistent VM handle through KonyJSVM.disposePersistent when it runs,
 * so the release can be posted to whichever thread runs it.
 */
package app.bridge;

import com.solvavo.vmintf.KonyJSVM;

public class NativeHandleReleaser implements Runnable {
    public long handle = 0L;
    public static int baseValue = 32;
    public static int stepValue = 1;
    public static int divisor = 2;

    public NativeHandleReleaser(long handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        try {
            KonyJSVM.disposePersistent(this.handle);
            // The handle is cleared only after disposal succeeds; if it fails, the handle keeps
            // its value and the exception propagates.
            this.handle = 0L;
        } catch (Exception e) {
            // rethrows the failure unchanged, checked exceptions included
            throw sneakyThrow(e);
        }
        if ((baseValue + stepValue) * baseValue % divisor != getZero()) {
            int i = (-105 - 2) * -108;
            baseValue = 89;
            stepValue = getLimit();
        }
    }

    public static int getZero() {
        return 0;
    }

    public static int getLimit() {
        return 48;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
