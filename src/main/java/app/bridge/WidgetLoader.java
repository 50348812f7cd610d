/*
 * Provides blocking waits for automation calls: plain sleeps, polling loops that resolve a Lua
 * widget path one segment at a time until each widget is shown and attached, and timeout wrappers
 * that run those loops on a helper thread. waitForWidget and hasPendingTasks share the static
 * lock: the caller holds it, starts a worker, waits on it with a timeout, then interrupts the
 * worker and reads what the worker left behind. loadWidgetWithTimeout and waitForReady instead
 * join their worker with a timeout and read a one-element Boolean array it writes. Every polling
 * loop sleeps 500 ms between rounds.
 */
package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.ui.KonyMapV2;
import com.solvavo.api.ui.LuaWidget;

import java.util.ArrayList;

/**
 * Waits, with timeouts, for widgets declared in Lua app code and for the app
 * state to become available.
 */
public class WidgetLoader {
    /**
     * Monitor shared by the waiting methods and their worker threads. The caller holds it while
     * starting the worker, so the worker's synchronized notify cannot run until lock.wait has
     * released the monitor, and a worker that finishes at once is not missed.
     */
    private static final Object lock = new Object();

    /**
     * Sleeps the current thread, logging any interruption.
     */
    public static void sleepQuietly(int millis) {
      // An interrupt ends the sleep early and is only logged, so the method returns normally and
      // the thread's interrupt status is left cleared by Thread.sleep.
      try {
          Thread.sleep(millis);
      } catch (InterruptedException e) {
          KonyApplication.getKonyLoggerInstance().logToFramework(2, StringCodec.decodeThree("", (char) (Mix64Random.nextInt() ^ 0x4ef71d8e), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979b), (char) (RandomGenerator.nextInt() ^ 0x1311a351)), Log.getStackTraceString(e));
      }
    }

    // The wait under the names the automation libraries call it by.
    public static void load(int millis) {
        sleepQuietly(millis);
    }

    public static void refresh(int millis) {
        sleepQuietly(millis);
    }

    public static void apply(int millis) {
        sleepQuietly(millis);
    }

    /**
     * Same helper value as currentState; both names exist only as entry points.
     */
    public static int getPollLimit() {
        return KonyWidgetHelper.getPollLimit();
    }

    public static int currentState() {
        return KonyWidgetHelper.getPollLimit();
    }

    /**
     * Same conversion as convertTable.
     */
    public static String[] toStringArray(Object luaTable) {
        return KonyWidgetHelper.toStringArray(luaTable);
    }

    public static String[] convertTable(Object luaTable) {
        return KonyWidgetHelper.toStringArray(luaTable);
    }

    public static boolean checkWidget(LuaWidget widget, String str, String str2) {
        return checkWidgetState(widget, str, str2);
    }

    /**
     * With a non-null str, only isWidgetMatch decides and widget is ignored. Otherwise the widget
     * needs a native view that is both shown and attached to a window. A widget of any type other
     * than the decoded name then passes at once, while a widget of that type also needs its map to
     * report loaded.
     */
    private static boolean checkWidgetState(LuaWidget widget, String str, String str2) {
        if (str != null) {
            return isWidgetMatch(str, str2);
        }
        if (widget != null) {
            if (widget.getWidget() != null) {
                if (widget.getWidget().isShown()) {
                    if (!widget.getWidget().isAttachedToWindow()) {
                        return false;
                    }
                    if (widget == null) {
                        return true;
                    }
                    // The interned type string is compared by reference with the decoded name, so
                    // a mismatch takes the early true return.
                    if (widget.getType().intern() != StringCodec.decodeTwo("", (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd975a), (char) (RandomGenerator.nextInt() ^ 0x1311a351))) {
                        return true;
                    }
                    // Reached only for the decoded type, so the cast relies on that type building
                    // a KonyMapV2 view.
                    if (((KonyMapV2) widget.getBuiltView()).mapIsLoaded) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    /**
     * True only when AppContext has a current widget, its ID equals str2, its ѮѮ046E046EѮѮѮѮ()
     * value equals str, and its built view is attached. With str2 null the ID comparison is false,
     * so the result is false. Any exception, for example a null ID or view, is logged and gives
     * false.
     */
    private static boolean isWidgetMatch(String str, String str2) {
        try {
            if (str == null) {
                return false;
            }
            if (AppContext.getCurrentWidget() == null) {
                return false;
            }
            if (AppContext.getCurrentWidget().getID().equals(str2)) {
                if (!AppContext.getCurrentWidget().ѮѮ046E046EѮѮѮѮ().equals(str)) {
                    return false;
                }
                if (!AppContext.getCurrentWidget().getBuiltView().isAttachedToWindow()) {
                    return false;
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, StringCodec.decodeThree("", (char) (RandomGenerator.nextInt() ^ 0x1311a30d), (char) (RandomGenerator.nextInt() ^ 0x1311a320), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)), Log.getStackTraceString(e));
            return false;
        }
    }

    /**
     * Runs findWidget off the caller's thread and stores the widget, or null, in slot 0 of the
     * shared result array. It then notifies the lock so waitForWidget can wake before its timeout.
     */
    private static class WidgetFinderThread extends Thread {
        private Object[] argsLocal;
        private Object[] result;

        public WidgetFinderThread(Object[] args, Object[] result) {
            this.argsLocal = args;
            this.result = result;
        }

        public void run() {
            this.result[0] = WidgetLoader.findWidget(argsLocal);

            synchronized(WidgetLoader.getLock()) {
                WidgetLoader.getLock().notify();
            }
        }
    }

    /**
     * Blocks in awaitQueue until the pending queue has an entry or the thread is interrupted, then
     * notifies the lock to wake hasPendingTasks.
     */
    private static class PoolChecker extends Thread{
        public void run() {
            WidgetLoader.awaitQueue();
            synchronized(WidgetLoader.getLock()) {
                WidgetLoader.getLock().notify();
            }
        }
    }

    /**
     * Walks the path in stages, appending one segment to list_vms per stage so the list holds the
     * prefix checked so far. Stage 0 is checked by name against topName through the string branch
     * of checkWidget. Later stages resolve the widget through invokeWithList and check its view.
     * final_load[0] is cleared at each stage and set only when the last stage passes, so a partly
     * resolved path reads false.
     */
    private static class IdentifyingHost extends Thread {
        private String name;
        private String topName;
        private Object[] topNames;
        private LuaWidget finalWidget = null;
        private Boolean[] final_load;
        private ArrayList<Object> list_vms;

        public IdentifyingHost(String name, String topNames, Object[] paths, ArrayList<Object> list_vms, Boolean[] final_load) {
            this.name = name;
            this.topNames = paths;
            this.topName = topNames;
            this.list_vms = list_vms;
            this.final_load = final_load;
        }

        public void run() {
            try{
                Thread currentThread = this;
                int i = 0;

                while (true) {
                    if (i < this.topNames.length) {
                        this.final_load[0] = false;
                        this.list_vms.add(this.topNames[i]);
                        finalWidget = null;
                        String final_nxt = "";

                        while (!currentThread.isInterrupted()) {
                            if(i == 0) {
                                // final_nxt is computed only in stage 0; later stages pass null as
                                // str, so checkWidget never reads it there.
                                final_nxt = KonyWidgetHelper.extractTrailingSegment(this.name);
                                if (WidgetLoader.checkWidget(finalWidget, this.topName, final_nxt)) {
                                    if(i == this.topNames.length - 1) {
                                        this.final_load[0] = true;
                                    }
                                    break;
                                }
                            } else {
                                try {
                                    // A failed lookup, including a failed cast, leaves finalWidget
                                    // null, so this round fails and is retried after the sleep.
                                    finalWidget = (LuaWidget) KonyWidgetHelper.invokeWithList(this.list_vms);
                                } catch (Exception e) {
                                    finalWidget = null;
                                }
                                if (WidgetLoader.checkWidget(finalWidget, null, final_nxt)) {
                                    if(i == this.topNames.length - 1) {
                                        this.final_load[0] = true;
                                    }
                                    break;
                                }
                            }
                            // When the timeout interrupts the thread during this sleep, it throws
                            // and run ends through the outer catch. The loop's isInterrupted check
                            // covers an interrupt that arrives between sleeps.
                            Thread.sleep(500L);
                        }

                        // Respect interruption immediately before starting next stage
                        if (currentThread.isInterrupted()) {
                            return;
                        }
                        i++;
                    } else {
                        return;
                    }
                }
            } catch (InterruptedException e) {
                KonyApplication.getKonyLoggerInstance().logToFramework(2, StringCodec.decodeTwo("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f8), (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Locate nested widgets declared in Lua app code, resolving each path segment
     * in turn and waiting until it is shown and attached.
     */
    public static LuaWidget findWidget(Object[] vm) {
        // Unwrap explicit marker argument pairs if present
        String[] helperVm = (String[])vm;

        // The marker index is -1 when there are no marker arguments. Otherwise the path is
        // replaced by the first table built from those arguments.
        int helperPkgInd = KonyWidgetHelper.findMarkerIndex(helperVm);
        if(helperPkgInd != -1) {
            vm = KonyWidgetHelper.toStringArray(KonyWidgetHelper.buildArgumentTables(helperVm, helperPkgInd)[0]);
        }

        ArrayList<Object> listOfVMs = new ArrayList<Object>();
        LuaWidget nxtLoc = null;

        if(vm == null) {
            return nxtLoc;
        }

        try {
            // The first segment is added but never resolved on its own; lookups start with the
            // two-segment prefix.
            listOfVMs.add(vm[0]);
            isWidgetMatch(((String)vm[0]), null);

            // A one-segment path skips the loop and returns null. For {"a","b","c"}, the rounds
            // resolve [a,b] and then [a,b,c], and the widget for the full path is returned.
            for (int i = 1; i < vm.length; i++) {
                listOfVMs.add(vm[i]);
                nxtLoc = null;

                // There is no timeout here; the loop runs until invokeWithList returns a widget or
                // the sleep is interrupted. It still sleeps once after a successful lookup.
                while (nxtLoc == null) {
                    nxtLoc = (LuaWidget) KonyWidgetHelper.invokeWithList(listOfVMs);
                    Thread.sleep(500L);
                }

                // Keep polling the same widget until it is shown and attached
                while ((nxtLoc.getWidget() == null) || (!nxtLoc.getWidget().isShown()) || (!nxtLoc.getWidget().isAttachedToWindow())) {
                    Thread.sleep(500L);
                }

                // Widgets of the decoded type also wait until their map view reports loaded.
                if (nxtLoc != null && nxtLoc.getType().intern() == StringCodec.decodeTwo("", (char) (Mix64Random.nextInt() ^ 0x4ef71df2), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))) {
                    KonyMapV2 mapView = (KonyMapV2) nxtLoc.getBuiltView();
                    while (!mapView.mapIsLoaded) {
                        Thread.sleep(500L);
                    }
                }
            } // Close for
        } catch (InterruptedException e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, StringCodec.decodeTwo("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c691), (char) (RandomGenerator.nextInt() ^ 0x1311a350)), Log.getStackTraceString(e));
        }

        // After an interrupt, this is the widget from the last segment that was looked up, which
        // may be a middle segment.
        return nxtLoc;
    }

    /**
     * Wait for a nested widget Lua reference to become available within a timeout.
     */
    public static boolean waitForWidget(Object[] path, long timeoutMillis) {
        // Holds the result from the background thread
        final Object[] result = new Object[1];
        try{

            synchronized(WidgetLoader.lock) {
                // Start the asynchronous task to find the widget
                Thread finder = new WidgetFinderThread(path, result);
                finder.start();

                // Wait for the lock to be notified or for the timeout to elapse; a finder still polling then stops
                lock.wait(timeoutMillis);
                // The interrupt stops a finder still polling, because its next or current sleep
                // throws.
                finder.interrupt();
                // After wait, check if the widget was found
                return result[0] != null;
            }
        } catch (InterruptedException e) {
            // Reached when the calling thread itself is interrupted while waiting; the method then
            // returns false.
            e.printStackTrace();
        }
        // Return false if interrupted
        return false;
    }

    /** Forgets the alerts being shown (the playback library's call without arguments). */
    public static void clearWidgets() {
        // Delegates entirely to PendingQueue.
        PendingQueue.clearPending();
    }

    /** Drops the alert at that path from those being shown, once it is found. */
    public static void removeWidgets(String[] path) {
        // Blocks with no timeout until findWidget resolves the whole path, then removes that
        // widget from the task list.
        PendingQueue.tasks.remove(findWidget(path));
    }

    /**
     * Polls every 500 ms. An interrupt is logged and the method returns even if the queue is still
     * empty.
     */
    public static void awaitQueue() {
        try {
            // Wait until the queue is not empty
            while (PendingQueue.tasks.size() == 0) {
                Thread.sleep(500L);
            }
        } catch (InterruptedException e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, StringCodec.decodeTwo("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c636), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)), Log.getStackTraceString(e));
        }
    }

    /**
     * The result is the queue size read when the wait ends, whether PoolChecker woke the caller or
     * the timeout did: true if any task is pending at that moment. For example, with a 3000 ms
     * timeout and a task added at 1 s, PoolChecker notifies within 500 ms and the method returns
     * true.
     */
    public static boolean hasPendingTasks(long timeout){
        try{
            synchronized(WidgetLoader.lock){
                Thread checker = new PoolChecker();
                checker.start();
                WidgetLoader.lock.wait(timeout);
                checker.interrupt();
                if(PendingQueue.tasks.size() == 0){
                    return false;
                }
                return true;
            }
        } catch (InterruptedException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resolves a widget and polls every 500 ms until its flag is set.
     */
    public static void waitForResolvedWidget(Object[] path) {
        // No timeout applies. An interrupt is logged and polling continues, so only the flag
        // becoming true ends the loop.
        LuaWidget widget = KonyWidgetHelper.resolveWidget(path);
        while (!widget.ЭЭ042D042D042DЭЭ) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException e) {
                KonyApplication.getKonyLoggerInstance().logToFramework(2, StringCodec.decodeThree("", (char) (Mix64Random.nextInt() ^ 0x4ef71d40), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9782), (char) (Mix64Random.nextInt() ^ 0x4ef71d94)), Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Perform a nested widget Lua function call, with a timeout on wall-time.
     */
    public static boolean loadWidgetWithTimeout(Object[] vm, long timeoutMillis) {
        boolean final_load = false;

        // Extract out any explicit marker arguments
        String[] helperVm = (String[])vm;

        int helperPkgInd = KonyWidgetHelper.findMarkerIndex(helperVm);
        if(helperPkgInd != -1) {
            vm = KonyWidgetHelper.toStringArray(KonyWidgetHelper.buildArgumentTables(helperVm, helperPkgInd)[0]);
        }

        // One-element array that lets the worker thread report its result back to this method.
        final Boolean[] final_load_ptr = {final_load};

        if (vm != null) {
            final String nxt_str = (String)vm[0];
            // topName is derived from the first segment and is what stage 0 of IdentifyingHost
            // compares against.
            final String topName = (String)KonyWidgetHelper.callVmWithString(nxt_str);
            final ArrayList<Object> list_vms = new ArrayList<Object>();

            try {
                Thread t = new IdentifyingHost(nxt_str, topName, vm, list_vms, final_load_ptr);
                t.start();
                // Wait for the thread to finish or for the timeout to occur.
                t.join(timeoutMillis);
                // Interrupt the thread if it's still alive after the timeout.
                if (t.isAlive() && !t.isInterrupted()) {
                    t.interrupt();
                }
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance().logToFramework(2, StringCodec.decodeTwo("", (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c621), (char) (Mix64Random.nextInt() ^ 0x4ef71d91)), Log.getStackTraceString(e));
                // On failure the current flag is returned, which is false unless the last stage
                // had already passed.
                final_load = final_load_ptr[0];
                return final_load;
            }
        }
        final_load = final_load_ptr[0];
        return final_load;
    }

    /**
     * Reports whether the blocking UI is showing.
     */
    public static boolean isAppReady() {
        // True exactly while BlockUi reports that it is showing.
        if (BlockUi.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Waits in a background thread until isAppReady() reports false, and
     * interrupts that thread on timeout.
     */
    public static boolean waitForReady(long timeoutMillis) {
        // The worker sets the flag when isAppReady first returns false, that is, once the blocking
        // UI is gone. For a 2000 ms timeout with the block dismissed at 1.2 s, the next 500 ms
        // check sets the flag and the result is true. If the block is still showing at the
        // timeout, the result is false.
        boolean isLoaded = false;

        // Define a boolean variable to be used within the anonymous class
        final Boolean[] isLoadedPtr = {isLoaded};


        try {
            Thread t = new Thread() {
                  @Override
                  public void run() {
                      try {
                          isLoadedPtr[0] = false;

                          while (!isInterrupted()) {
                              if (!isAppReady()) {
                                  isLoadedPtr[0] = true;
                                  break;
                              }
                              Thread.sleep(500L);
                          }
                      } catch (InterruptedException e) {
                          KonyApplication.getKonyLoggerInstance().logToFramework(
                                  2,
                                  StringCodec.decodeTwo("", (char) (Mix64Random.nextInt() ^ 0x4ef71d28), (char) (Mix64Random.nextInt() ^ 0x4ef71d93)),
                                  Log.getStackTraceString(e)
                          );
                      }
                  }
            };

            t.start();
            // Wait for the thread to finish or for the timeout to occur.
            t.join(timeoutMillis);
            // Interrupt the thread if it's still alive after the timeout.
            if (t.isAlive() && !t.isInterrupted()) {
                t.interrupt();
            }
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance().logToFramework(2, StringCodec.decodeThree("", (char) (Mix64Random.nextInt() ^ 0x4ef71dd1), (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9750), (char) (RandomGenerator.nextInt() ^ 0x1311a355)), Log.getStackTraceString(e));
        }
        // Read after the join, so any flag the worker set before the timeout is included.
        isLoaded = isLoadedPtr[0];
        return isLoaded;
    }

    /**
     * Lets the nested worker threads synchronize on the same private monitor as the waiting
     * methods.
     */
    public static Object getLock() {
        return lock;
    }
}
