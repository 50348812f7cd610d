package app.bridge;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;

// The lock on which a thread waits while a UI executor (CameraAnimator, MapCameraCallback) runs on the
// UI thread; the executor notifies it when it is done.
public class SyncLock {
    private static final Object lock = new Object();

    public static Object getLock() {
        return lock;
    }

    // The automation libraries hand the widget path ("[i,j]" rows included) and their arguments to the members
    // below. Apart from the menu and the map camera, nothing in this tree tells what each action does on the widget,
    // so they take the arguments and do nothing (README, "Test automation"): the libraries' argument checks, error
    // codes and waits run as written.

    // AutomationAlertLibrary "open": the options menu, opened on the main thread
    public static void openMenu() {
        KonyMain.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                KonyMain.getActContext().openOptionsMenu();
            }
        });
    }

    // "click": MenuTriggerTask clicks the app menu item on the main thread while the caller waits on its lock
    public static void clickMenuItem(String item) {
        runAndWait(CacheStore.lock(), new MenuTriggerTask(item));
    }

    // Posts the UI executor to the main thread and waits until it notifies that lock.
    private static void runAndWait(Object on, Runnable executor) {
        try {
            synchronized (on) {
                KonyMain.runOnMainThread(executor);
                on.wait();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // BridgeLibrary
    public static void store(String[] path, Object value) {
    }

    // SessionLibrary
    public static void register(String[] path, Object value) {
    }

    // InteractionLibrary
    public static void acquire(String[] path, String value) {
    }

    // TableLibrary2, LuaLibraryBridge
    public static void apply(String[] path) {
    }

    // DataTableLibrary
    public static void apply(String[] path, java.util.Vector values) {
    }

    // JsBridgeLibrary
    public static void applyWithValue(String[] path, String value) {
    }

    public static void applyPrimary(String[] path) {
    }

    public static void applySecondary(String[] path) {
    }

    // LocalStorageLibrary: the path before the "[i,j]" entry and the row table
    public static Object[] loadValues(String[] path, com.solvavo.vm.LuaTable rows) {
        return null;
    }

    public static void storeValues(String[] path, com.solvavo.vm.LuaTable rows) {
    }

    public static void mergeValues(String[] path, com.solvavo.vm.LuaTable rows) {
    }

    public static void resetKeys(String[] path) {
    }

    public static void deleteKeys(String[] path) {
    }

    public static void clearKeys(String[] path) {
    }

    public static void checkKeys(String[] path) {
    }

    // NumberLibrary (0 when called with no argument)
    public static void setDelay(int delay) {
    }

    // PageCacheLibrary
    public static void setLimit(String[] path, int limit) {
    }

    // RegionLibrary: two numbers, the position CameraAnimator moves the map's camera to on the main thread while
    // the caller waits on the lock
    public static void update(String[] path, float[] values) {
        LuaWidget widget = KonyWidgetHelper.resolveWidget(path);
        runAndWait(lock, new CameraAnimator(widget, values[0], values[1]));
    }

    // ResourceListLibrary
    public static void addCacheEntry(String[] path, String entry) {
    }

    public static void clearCache(String[] path) {
    }

    // ValueBridgeLibrary
    public static void setRange(String[] path, float first, float second) {
    }

    public static void setIndex(String[] path, int index) {
    }

    public static void setScale(String[] path, float x, float y) {
    }

    public static void setOffset(String[] path, float x, float y) {
    }

    public static void setPosition(String[] path, float x, float y) {
    }
}
