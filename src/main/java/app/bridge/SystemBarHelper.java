/*
 * Drives an activity window's system bars: status and navigation bar colours, a hidden-status-bar
 * toggle, and twenty BAR_MODE presets that hide or show the bars. Each feature keeps a base value,
 * a pending override and a flag bit in static fields; a set or clear call updates these and asks
 * AppContext to refresh, and the matching refresh method picks the value to apply. Every window
 * change is posted through KonyMain.runOnMainThread and runs against the activity
 * KonyMain.getActContext returns at that moment. Bar modes use legacy setSystemUiVisibility flags
 * before Android R and WindowInsetsController from R on. The "stable" modes there also attach a
 * decor-view insets listener.
 */
package app.bridge;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.solvavo.android.KonyMain;

public class SystemBarHelper {

    /**
     * Base colour that refreshStatusBarColor applies when no pending override is flagged;
     * setStatusBarColor only stores it and applies nothing itself.
     */
    private static int statusBarColor = 0;
    private static int navigationBarColor = 0;

    /**
     * Pending values override the base ones only while their flag bit is set; each clear method
     * resets its value to 0 and drops the bit.
     */
    private static int pendingStatusBarColor = 0;
    private static int pendingNavigationBarColor = 0;
    /**
     * Holds a BAR_MODE_* value for refreshSystemUiVisibility, not raw View flags.
     */
    private static int pendingVisibility = 0;
    private static boolean bPendingLightStatusBar = false;

    /**
     * Each bit lives in its own int field (declared under INSETS MODE), and each refresh tests
     * only its own bit, so the distinct positions never collide.
     */
    private static final int FLAG_STATUS = (1 << 0);
    private static final int FLAG_NAVIGATION = (1 << 1);
    private static final int FLAG_LIGHT_STATUS = (1 << 2);
    private static final int FLAG_VISIBILITY = (1 << 3);

    /**
     * The mode argument of applySystemUiVisibility. It is translated into legacy View flags before
     * R and into hide, types and behavior for WindowInsetsController from R on.
     */
    public static final int BAR_MODE_0 = 0; // visible
    public static final int BAR_MODE_1 = 1; // low profile
    public static final int BAR_MODE_2 = 2; // fullscreen
    public static final int BAR_MODE_3 = 3; // hide navigation
    public static final int BAR_MODE_4 = 4; // hide navigation and fullscreen

    public static final int BAR_MODE_5 = 5; // stable fullscreen
    public static final int BAR_MODE_6 = 6; // stable hide navigation
    public static final int BAR_MODE_7 = 7; // stable hide navigation and fullscreen

    public static final int BAR_MODE_8 = 8; // immersive fullscreen
    public static final int BAR_MODE_9 = 9; // immersive stable fullscreen
    public static final int BAR_MODE_10 = 10; // immersive hide navigation
    public static final int BAR_MODE_11 = 11; // immersive stable hide navigation
    public static final int BAR_MODE_12 = 12; // immersive hide navigation and fullscreen
    public static final int BAR_MODE_13 = 13; // immersive stable hide navigation and fullscreen

    public static final int BAR_MODE_14 = 14; // sticky immersive fullscreen
    public static final int BAR_MODE_15 = 15; // sticky immersive stable fullscreen
    public static final int BAR_MODE_16 = 16; // sticky immersive hide navigation
    public static final int BAR_MODE_17 = 17; // sticky immersive stable hide navigation
    public static final int BAR_MODE_18 = 18; // sticky immersive hide navigation and fullscreen
    public static final int BAR_MODE_19 = 19; // sticky immersive stable hide navigation and fullscreen


    // ===================================================================
    //                     SET STATUS BAR COLOR

    public static void setStatusBarColor(int color) {
        // Only stored; it becomes visible on the next refreshStatusBarColor.
        statusBarColor = color;
    }


    public static void applyStatusBarColor(int color) {
        // Window.setStatusBarColor does not exist below Lollipop, so nothing is posted there. The
        // level checked is the one KonyMain reports.
        if (KonyMain.mSDKVersion < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The colour is captured in the task, so later changes to the fields do not alter a task
        // that is already queued.
        KonyMain.runOnMainThread(new SetStatusBarColorTask(color));
    }


    private static class SetStatusBarColorTask implements Runnable {

        private final int color;

        SetStatusBarColorTask(int color) {
            this.color = color;
        }

        @Override
        public void run() {

            // The activity may be gone by the time the task runs; in that case the change is
            // dropped silently.
            KonyMain ctx = KonyMain.getActContext();
            if (ctx == null) {
                return;
            }
            Window window = ctx.getWindow();
            if (window == null) {
                return;
            }
            // The window must draw the system bar backgrounds for setStatusBarColor to have a
            // visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.color);
        }
    }


    public static void refreshStatusBarColor() {
        if (KonyMain.mSDKVersion < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // For example, setStatusBarColor(0xFF000000) then setPendingStatusBarColor(0xFFFF0000)
        // makes a refresh apply red. After clearStatusBarColor, a refresh applies black again.
        boolean pending = false;
        if ((statusBarColorFlags & FLAG_STATUS) == FLAG_STATUS) {
            pending = true;
        }
        applyStatusBarColor(pending ? pendingStatusBarColor : statusBarColor);
    }


    /**
     * The override is stored and flagged before the refresh request. If no AppContext instance
     * exists yet, the value waits for a later refreshStatusBarColor.
     */
    public static void setPendingStatusBarColor(int color) {
        pendingStatusBarColor = color;
        statusBarColorFlags |= FLAG_STATUS;

        AppContext appContext = AppContext.getInstance();
        if (appContext != null) {
            appContext.refreshStatusBar();
        }
    }


    /**
     * Removes the override so the next refresh falls back to the base colour set by
     * setStatusBarColor.
     */
    public static void clearStatusBarColor() {
        pendingStatusBarColor = 0;
        statusBarColorFlags &= ~FLAG_STATUS;

        AppContext appContext = AppContext.getInstance();
        if (appContext != null) {
            appContext.refreshStatusBar();
        }
    }


    // ===================================================================
    //                     SET NAVIGATION BAR COLOR

    public static void setNavigationBarColor(int color) {
        // Only stored; it takes effect through refreshNavigationBarColor.
        navigationBarColor = color;
    }


    public static void applyNavigationBarColor(int color) {
        if (KonyMain.mSDKVersion < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // Posted to the main thread like the status bar colour, with the colour fixed at call
        // time.
        KonyMain.runOnMainThread(new SetNavigationBarColorTask(color));
    }


    private static class SetNavigationBarColorTask implements Runnable {

        private final int color;

        SetNavigationBarColorTask(int color) {
            this.color = color;
        }

        @Override
        public void run() {

            // The task does nothing when there is no activity or window at run time.
            KonyMain ctx = KonyMain.getActContext();
            if (ctx == null) {
                return;
            }
            Window window = ctx.getWindow();
            if (window == null) {
                return;
            }
            // Needed so the navigation bar colour is actually drawn by the window.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(this.color);
        }
    }


    public static void refreshNavigationBarColor() {
        if (KonyMain.mSDKVersion < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        boolean pending = false;
        // The pending colour wins only while FLAG_NAVIGATION is set in navigationBarFlags.
        if ((navigationBarFlags & FLAG_NAVIGATION) == FLAG_NAVIGATION) {
            pending = true;
        }
        applyNavigationBarColor(pending ? pendingNavigationBarColor : navigationBarColor);
    }


    public static void setPendingNavigationBarColor(int color) {
        pendingNavigationBarColor = color;
        // Flags the override, then asks AppContext to refresh when an instance exists.
        navigationBarFlags |= FLAG_NAVIGATION;

        AppContext appContext = AppContext.getInstance();
        if (appContext != null) {
            appContext.refreshNavigationBar();
        }
    }


    public static void clearNavigationBarColor() {
        pendingNavigationBarColor = 0;
        // Clearing the bit makes the next refresh apply the base navigationBarColor.
        navigationBarFlags &= ~FLAG_NAVIGATION;

        AppContext appContext = AppContext.getInstance();
        if (appContext != null) {
            appContext.refreshNavigationBar();
        }
    }


    // ===================================================================
    //                     HIDE STATUS BAR

    public static void applyLightStatusBar(boolean light) {
        // The gate matches SYSTEM_UI_FLAG_IMMERSIVE_STICKY, which the pre-R path uses and which
        // arrived in KitKat.
        if (KonyMain.mSDKVersion < Build.VERSION_CODES.KITKAT) {
            return;
        }
        KonyMain.runOnMainThread(new ApplyLightStatusTask(light));
    }


    private static class ApplyLightStatusTask implements Runnable {

        private final boolean light;

        ApplyLightStatusTask(boolean light) {
            this.light = light;
        }

        @Override
        public void run() {
            // This checks the device's SDK_INT directly, while the public entry point checks
            // KonyMain.mSDKVersion.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Window window = SystemBarHelper.getWindow();
                if (window == null) {
                    return;
                }
                WindowInsetsController controller = window.getInsetsController();
                if (controller == null) {
                    return;
                }
                // When hidden, the bar comes back on swipe and hides again. When shown, the
                // behavior is reset to show-by-touch.
                if (light) {
                    controller.hide(WindowInsets.Type.statusBars());
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                } else {
                    controller.show(WindowInsets.Type.statusBars());
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH);
                }
            } else {
                // setSystemUiVisibility replaces the whole flag set. So false (0) also clears any
                // flags left by applySystemUiVisibility, and true overwrites them with sticky
                // fullscreen.
                int flags = light ? (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN) : 0;
                View decorView = SystemBarHelper.getDecorView();
                if (decorView != null) {
                    decorView.setSystemUiVisibility(flags);
                }
            }
        }
    }


    public static void refreshLightStatusBar() {
        if (KonyMain.mSDKVersion < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // The result is true only when the flag is set and the pending value is true. In every
        // other case the status bar is shown, so clearLightStatusBar brings it back.
        boolean light = false;
        if ((lightStatusBarFlags & FLAG_LIGHT_STATUS) == FLAG_LIGHT_STATUS) {
            light = bPendingLightStatusBar;
        }
        applyLightStatusBar(light);
    }


    public static void setPendingLightStatusBar(boolean light) {
        bPendingLightStatusBar = light;
        // The flag marks that a caller chose a value, even when that value is false.
        lightStatusBarFlags |= FLAG_LIGHT_STATUS;

        AppContext appContext = AppContext.getInstance();
        if (appContext != null) {
            appContext.refreshLightStatus();
        }
    }


    public static void clearLightStatusBar() {
        bPendingLightStatusBar = false;
        lightStatusBarFlags &= ~FLAG_LIGHT_STATUS;

        AppContext appContext = AppContext.getInstance();
        if (appContext != null) {
            appContext.refreshLightStatus();
        }
    }


    // ===================================================================
    //                     SET SYSTEM UI VISIBILITY CHANGE


    public static void applySystemUiVisibility(final int mode) {
        // From R on, applyInsetsMode decides the mode and attaches or detaches the listener on the
        // calling thread, and only the controller calls are posted. Below Ice Cream Sandwich
        // nothing happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            applyInsetsMode(mode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The device SDK level is passed in so the switch can skip flags the platform lacks.
            KonyMain.runOnMainThread(new RIRCApplySystemUiVisibility(Build.VERSION.SDK_INT, mode));
        }
    }


    /**
     * Turns a BAR_MODE value into one legacy setSystemUiVisibility flag set and applies it to the
     * activity's decor view.
     */
    private static class RIRCApplySystemUiVisibility implements Runnable {

        private final int sdkVersion;
        private final int mode;

        RIRCApplySystemUiVisibility(int sdkVersion, int mode) {
            this.sdkVersion = sdkVersion;
            this.mode = mode;
        }

        @Override
        public void run() {
            // state stays 0 for mode 0, for unknown modes and for any mode whose API level is not
            // met. For example, mode 13 on API 18 gives 0, which shows both bars. On API 19 the
            // same mode gives IMMERSIVE | LAYOUT_STABLE | HIDE_NAVIGATION | FULLSCREEN.
            int state = 0;
            switch (mode) {
                case BAR_MODE_0:
                default:
                    break;

                // LOW_PROFILE and HIDE_NAVIGATION date from Ice Cream Sandwich, which the caller
                // already requires, so these cases carry no extra check.
                case BAR_MODE_1:
                    state = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    break;

                case BAR_MODE_2:
                    if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                        state = View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;

                case BAR_MODE_3:
                    state = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    break;

                case BAR_MODE_4:
                    state = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    break;


                    /*new in 4.1 (API 16)*/
                case BAR_MODE_5:
                    if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                        state = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;

                case BAR_MODE_6:
                    if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                        state = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    break;

                case BAR_MODE_7:
                    if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN) {
                        state = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;


                    /*new in 4.4 (API 19)*/
                case BAR_MODE_8:
                    // IMMERSIVE keeps the bars hidden while the user interacts; a swipe from the
                    // edge reveals them until the mode is applied again.
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;

                case BAR_MODE_9:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;

                case BAR_MODE_10:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    break;

                case BAR_MODE_11:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    break;

                case BAR_MODE_12:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;

                case BAR_MODE_13:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;

                // The STICKY variants show swiped-in bars only transiently, and the bars then hide
                // again on their own.
                case BAR_MODE_14:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;

                case BAR_MODE_15:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;

                case BAR_MODE_16:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    break;

                case BAR_MODE_17:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    }
                    break;

                case BAR_MODE_18:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;

                case BAR_MODE_19:
                    if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
                        state = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
                    }
                    break;
            }

            KonyMain ctx = KonyMain.getActContext();
            if (ctx == null) {
                return;
            }
            Window window = ctx.getWindow();
            if (window == null) {
                return;
            }
            View decorView = window.getDecorView();
            if (decorView == null) {
                return;
            }
            // This overwrites any flags set earlier, including the ones from applyLightStatusBar.
            decorView.setSystemUiVisibility(state);
        }
    }


    public static void setVisibility(int visibility) {
        // Stores a BAR_MODE value and flags it. The change becomes visible once AppContext, or a
        // direct call, runs refreshSystemUiVisibility.
        pendingVisibility = visibility;
        visibilityFlags |= FLAG_VISIBILITY;

        AppContext appContext = AppContext.getInstance();
        if (appContext != null) {
            appContext.refreshVisibility();
        }
    }


    public static void clearVisibility() {
        // After clearing, the next refresh applies BAR_MODE_0, which shows the bars.
        pendingVisibility = 0;
        visibilityFlags &= ~FLAG_VISIBILITY;

        AppContext appContext = AppContext.getInstance();
        if (appContext != null) {
            appContext.refreshVisibility();
        }
    }


    public static void refreshSystemUiVisibility() {
        if (KonyMain.mSDKVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }
        // With no mode flagged, BAR_MODE_0 is applied, so a refresh always resets to some defined
        // state and never leaves earlier flags in place.
        if ((visibilityFlags & FLAG_VISIBILITY) == FLAG_VISIBILITY) {
            applySystemUiVisibility(pendingVisibility);
        } else {
            applySystemUiVisibility(BAR_MODE_0);
        }
    }


    // ===================================================================
    //                     INSETS MODE

    private static int lightStatusBarFlags = 0;
    /**
     * Each of these words holds the single bit its feature tests; they sit here but serve the
     * colour, light-status and visibility sections above.
     */
    private static int statusBarColorFlags = 0;
    private static int navigationBarFlags = 0;
    private static int visibilityFlags = 0;

    /**
     * Below R this does nothing; applySystemUiVisibility only calls it from R on. An unrecognised
     * mode keeps the defaults, which are hide, both bars and show-by-touch. For example, mode 20
     * hides both bars here, while the pre-R path shows them.
     */
    public static void applyInsetsMode(int mode) {
        boolean hide = true;
        boolean listener = false;

        int types = 0;
        int behavior = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
            behavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;

            switch (mode) {
                // This is the only case that shows bars instead of hiding them.
                case SystemBarHelper.BAR_MODE_0:
                    hide = false; // show
                    types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    break;

                // With no low-profile dimming in the controller API, mode 1 hides all system bar
                // types instead.
                case SystemBarHelper.BAR_MODE_1:
                    hide = true;
                    types = WindowInsets.Type.systemBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    break;

                case SystemBarHelper.BAR_MODE_2:
                    hide = true;
                    types = WindowInsets.Type.statusBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    break;

                case SystemBarHelper.BAR_MODE_3:
                    hide = true;
                    types = WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    break;

                case SystemBarHelper.BAR_MODE_4:
                    hide = true;
                    types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    break;


                // The "stable" modes set listener so the layout keeps the space of the bars they
                // hide; the others let content move into that space.
                case SystemBarHelper.BAR_MODE_5:
                    hide = true;
                    types = WindowInsets.Type.statusBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    listener = true;
                    break;

                case SystemBarHelper.BAR_MODE_6:
                    hide = true;
                    types = WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    listener = true;
                    break;

                case SystemBarHelper.BAR_MODE_7:
                    hide = true;
                    types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_TOUCH;
                    listener = true;
                    break;


                // Immersive modes use BEHAVIOR_DEFAULT, and the sticky modes 14 to 19 below use
                // transient bars revealed by swipe.
                case SystemBarHelper.BAR_MODE_8:
                    hide = true;
                    types = WindowInsets.Type.statusBars();
                    behavior = WindowInsetsController.BEHAVIOR_DEFAULT;
                    break;

                case SystemBarHelper.BAR_MODE_9:
                    hide = true;
                    types = WindowInsets.Type.statusBars();
                    behavior = WindowInsetsController.BEHAVIOR_DEFAULT;
                    listener = true;
                    break;

                case SystemBarHelper.BAR_MODE_10:
                    hide = true;
                    types = WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_DEFAULT;
                    break;

                case SystemBarHelper.BAR_MODE_11:
                    hide = true;
                    types = WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_DEFAULT;
                    listener = true;
                    break;

                case SystemBarHelper.BAR_MODE_12:
                    hide = true;
                    types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_DEFAULT;
                    break;

                case SystemBarHelper.BAR_MODE_13:
                    hide = true;
                    types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_DEFAULT;
                    listener = true;
                    break;


                case SystemBarHelper.BAR_MODE_14:
                    hide = true;
                    types = WindowInsets.Type.statusBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
                    break;

                case SystemBarHelper.BAR_MODE_15:
                    hide = true;
                    types = WindowInsets.Type.statusBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
                    listener = true;
                    break;

                case SystemBarHelper.BAR_MODE_16:
                    hide = true;
                    types = WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
                    break;

                case SystemBarHelper.BAR_MODE_17:
                    hide = true;
                    types = WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
                    listener = true;
                    break;

                case SystemBarHelper.BAR_MODE_18:
                    hide = true;
                    types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
                    break;

                case SystemBarHelper.BAR_MODE_19:
                    hide = true;
                    types = WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars();
                    behavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE;
                    listener = true;
                    break;

                default:
                    break;
            }

            // hide, types, behavior and listener are all set by the switch before this single
            // call, so each case only needs to fill those four values.
            applyInsets(hide, types, behavior, listener);

        }
    }


    private static void applyInsets(final boolean hide, final int types, final int behavior, boolean listener) {

        // Stored before the listener is attached, because InsetsListener reads getInsetsTypes each
        // time insets are dispatched. It is also overwritten by modes that do not use the
        // listener.
        SystemBarHelper.insetsTypes = types;

        // A non-stable mode detaches the listener. So switching from mode 9 to mode 8 lets the
        // layout grow into the status bar area.
        if (listener) {
            attachInsetsListener();
        } else {
            detachInsetsListener();
        }

        // Attach and detach happen on the calling thread; only the controller calls are posted to
        // the main thread.
        KonyMain.runOnMainThread(new ApplyInsetsTask(hide, types, behavior));
    }


    private static class ApplyInsetsTask implements Runnable {

        private final boolean hide;
        private final int types;
        private final int behavior;

        ApplyInsetsTask(boolean hide, int types, int behavior) {
            this.hide = hide;
            this.types = types;
            this.behavior = behavior;
        }

        @Override
        public void run() {
            // The controller exists only from R on; this guard keeps the task harmless if it runs
            // elsewhere.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                WindowInsetsController controller = null;

                Window window = SystemBarHelper.getWindow();
                if (window != null) {
                    controller = window.getInsetsController();
                }
                if (controller == null) {
                    return;
                }

                // The behavior is set in both branches, so a later show resets any swipe or
                // default behavior left by an earlier hide.
                if (hide) {
                    controller.hide(types);
                    controller.setSystemBarsBehavior(behavior);
                } else {
                    controller.show(types);
                    controller.setSystemBarsBehavior(behavior);
                }
            }
        }
    }


    // ===================================================================
    //                     INSETS LISTENER

    private static int insetsTypes = 0;
    /**
     * A non-null value means a listener is attached; it is set only after a successful attach.
     */
    private static View.OnApplyWindowInsetsListener insetsListener = null;

    private static void attachInsetsListener() {
        // An attached listener is kept even when the insets types change, because it reads the
        // current types at dispatch time.
        if (insetsListener != null) {
            return;
        }

        View decorView = findDecorView();
        if (decorView == null) {
            return;
        }

        // View.setOnApplyWindowInsetsListener exists only from API 20. Below that, insetsListener
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {

            insetsListener = new InsetsListener();
            decorView.setOnApplyWindowInsetsListener(insetsListener);
        }
    }


    private static void detachInsetsListener() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            return;
        }

        View decorView = findDecorView();
        if (decorView != null) {
            // Passing null removes whichever listener the decor view holds, not only one this
            // class set.
            decorView.setOnApplyWindowInsetsListener(null);
        }

        // The reference is cleared even when no decor view was found, so a later attach tries
        // again.
        insetsListener = null;
    }


    // Keeps the system window insets of the hidden bars so the layout does not move
    private static class InsetsListener implements View.OnApplyWindowInsetsListener {

        /**
         * From R on, rebuilds the incoming insets with their system window insets replaced by the
         * window's insets for the stored types, measured ignoring visibility. For example, a
         * hidden status bar whose height is 63 px arrives with top 0 and leaves with top 63, so
         * padding based on system window insets does not change. Outside R, or with no activity,
         * window manager or metrics, the method returns null.
         */
        @Override
        public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {

            WindowInsets wi = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                KonyMain ctx = KonyMain.getActContext();
                if (ctx == null) {
                    return wi;
                }

                WindowManager windowManager = ctx.getWindowManager();
                if (windowManager != null) {

                    WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                    if (metrics != null) {
                        // getInsetsIgnoringVisibility reports the size the bars would take if
                        // shown, which is what keeps the layout still while they are hidden.
                        Insets windowInsets = metrics.getWindowInsets().getInsetsIgnoringVisibility(SystemBarHelper.getInsetsTypes());

                        // The Builder starts from the incoming insets, so only the system window
                        // insets differ from what the view received.
                        wi = new WindowInsets.Builder(insets)
                                .setSystemWindowInsets(Insets.of(windowInsets.left, windowInsets.top, windowInsets.right, windowInsets.bottom))
                                .build();
                    }
                }
            }
            return wi;
        }
    }

    // ===================================================================
    //                     utils

    private static Window findWindow() {
        // Returns null when there is no current activity; every caller checks for that.
        Window window = null;
        KonyMain ctx = KonyMain.getActContext();
        if (ctx != null) {
            window = ctx.getWindow();
        }
        return window;
    }


    /**
     * Returns null if either the activity or its window is missing.
     */
    private static View findDecorView() {
        View decorView = null;
        Window window = findWindow();
        if (window != null) {
            decorView = window.getDecorView();
        }
        return decorView;
    }


    /**
     * These public wrappers let the nested tasks and other classes reach the current window and
     * decor view through the same null-safe lookup.
     */
    public static Window getWindow() {
        return findWindow();
    }


    public static View getDecorView() {
        return findDecorView();
    }


    /**
     * This is the value stored by the last applyInsets call; it is 0 until a mode is applied on R
     * or later.
     */
    public static int getInsetsTypes() {
        return insetsTypes;
    }
}
