/*
 * Loads an app bundle from a path, or sets up viewer mode when no path is given, and then resets
 * and restarts the script runtime. start records the bundle's sub-paths in the static AppPaths
 * holder and creates the resolver, then extractAppFiles resets themes and loads locales.
 * shutdownRuntime stops background work and posts ShutdownTask to the main thread; that task
 * clears UI caches and posts ShutdownCleanupTask to the Lua handler thread, which restarts the VM
 * and clears the started guard. The file accessors, asset copying and the zip extractor all read
 * the static paths and resolver, so most of them expect start to have run in bundle mode.
 */
package app.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyImage2;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.api.worker.WorkerThread;
import com.solvavo.js.debug.JSDebugAgent;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Manages the APP-type bundle lifecycle: path setup, asset copying, locale
 * loading and runtime reset.
 */
public class AppLoader {

    /**
     * Built once, when the class is initialised, from three decoded characters, so its value stays
     * the same for the life of the process.
     */
    public static final String RESOURCE_PREFIX = StringCipher.decode("",
            (char) (Mix64Random.nextInt() ^ 0x1311a33e),
            (char) (RandomGenerator.nextInt() ^ 0x4ef71de1),
            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8));

    /** Paths of the current bundle; null when no bundle is loaded. */
    private static AppPaths paths = null;

    /** Guards against starting twice. */
    private static boolean started = false;

    /** Set when the font directory has entries. */
    public static boolean hasFontFiles = false;

    /** Set when the cache directory has entries. */
    public static boolean hasCacheFiles = false;

    /** Set when the temp directory has entries. */
    public static boolean hasTempFiles = false;

    // === Debug agent lifecycle ===
    private static JSDebugAgent debugAgent = null;
    /**
     * Stays 0 unless a debug build reads a port from the start arguments; a port of 0 turns
     * debugFlag off. Only an assignment replaces it, so a port read by an earlier start carries
     * over when a later start reads none.
     */
    private static int debugPort = 0;
    /**
     * Set only in debug builds; ShutdownCleanupTask reads it to decide whether to create a new
     * debug agent.
     */
    private static boolean debugFlag = false;

    /**
     * Created in bundle mode and set to null in viewer mode; getFileUri, loadDrawable,
     * openImageStream and loadBitmap call it without a null check.
     */
    private static DensityResourceResolver resourceResolver = null;

    /**
     * Raw Vector (its methods are synchronized); ShutdownTask empties it on the main thread during
     * each restart.
     */
    public static final Vector pendingTasks = new Vector();

    /**
     * Starts the app. A non-nil first argument is the bundle path; otherwise
     * the viewer mode is set up.
     */
    public static void start(Object[] args) {
        // Any Throwable, checked or not, resets started before it is rethrown, so a failed start
        // can be tried again.
        try {
            // Without an activity context it returns before setting started, so a later call can
            // still proceed.
            if (KonyMain.getActivityContext() == null) return;
            // A second call returns here until ShutdownCleanupTask clears the flag through
            // setStarted(false).
            if (started) return;
            // Set before any work, so a nested or repeated call during setup is ignored.
            started = true;

            // Bundle mode needs a non-empty array whose first element is neither Java null nor the
            // Lua nil singleton; anything else falls through to viewer mode.
            if (args != null && args.length != 0 && args[0] != null && args[0] != LuaNil.nil) {
                // Bundle mode enables the headless library and sets app type 3;
                // ShutdownCleanupTask checks for type 3 before it creates a debug agent.
                HeadlessModeLibrary.instance.setEnabled(true);
                // ShutdownCleanupTask checks for this value 3 before it creates a debug agent.
                KonyMain.setAppType(3);
                // A fresh holder replaces any previous bundle's paths, and the cast assumes the
                // first argument is a String.
                paths = new AppPaths();
                paths.filePath = (String) args[0];
                // The resolver is created only here; viewer mode sets it back to null.
                resourceResolver = new DensityResourceResolver();

                // Debug builds read the debug switch and port from the fourth argument.
                if (KonyMain.DEBUG) {
                    // The debug settings come only from a LuaTable in the fourth position; any
                    // other shape turns debugging off.
                    if (args.length > 3 && args[3] instanceof LuaTable) {
                        // The table is read for two keys whose names are decoded at run time:
                        // first the debug switch, then the port.
                        LuaTable params = (LuaTable) args[3];
                        // The switch value is fetched by its decoded key name.
                        Object debugVal = params.getTable(StringCipher.decode("",
                                (char) (Mix64Random.nextInt() ^ 0x1311a3fc),
                                (char) (Mix64Random.nextInt() ^ 0x1311a330),
                                (char) (RandomGenerator.nextInt() ^ 0x4ef71d94)));
                        // A null conversion result counts as false.
                        Boolean b = (Boolean) CommonUtil.toBoolean(debugVal);
                        // Only a conversion result that unboxes to true enables debugging.
                        debugFlag = b != null ? b.booleanValue() : false;

                        // The port value is fetched by its decoded key name.
                        Object portVal = params.getTable(StringCipher.decode("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c613),
                                (char) (Mix64Random.nextInt() ^ 0x1311a35c),
                                (char) (RandomGenerator.nextInt() ^ 0x4ef71d94)));
                        // The port is read only when the flag is on and the value is a Double,
                        // which is how Lua numbers arrive; intValue truncates, so 9222.9 becomes
                        // 9222.
                        if (debugFlag && portVal instanceof Double) {
                            debugPort = ((Double) portVal).intValue();
                        }
                        // A zero port disables debugging: a true switch with no port, on a first
                        // start, leaves debugPort at 0 and debugFlag false.
                        if (debugPort == 0) {
                            // Debugging stays off for this start.
                            debugFlag = false;
                        }
                    } else {
                        // Any argument shape other than a LuaTable in the fourth position lands
                        // here.
                        debugFlag = false;
                    }
                }

                // A missing bundle directory throws a LuaError with code 101 whose message wraps
                // the path; the outer catch resets started and rethrows it.
                if (!new File(paths.filePath).exists()) {
                    // Code 101 with a message built around paths.filePath.
                    throw new LuaError(101,
                            StringCipher.decode("",
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d4),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a3b2),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a357)),
                            StringCipher.decode("",
                                    (char) (Mix64Random.nextInt() ^ 0x1311a358),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67d),
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d97))
                                    + paths.filePath
                                    + StringCipher.decode("",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c615),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a364),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
                }

                // Derived paths under the bundle directory.
                paths.zipDirPath = paths.filePath + StringCipher.decode("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c69a),
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d42),
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d90));
                // All sub-paths are plain string concatenation onto filePath, and no directory is
                // created here; their existence is only probed below.
                paths.bundleZipPath = paths.filePath + StringCipher.decodePair("",
                        (char) (Mix64Random.nextInt() ^ 0x1311a325),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4));
                // Path of the bundle's script files; openScriptStream resolves names against it.
                paths.luaPath = paths.filePath + StringCipher.decodePair("",
                        (char) (Mix64Random.nextInt() ^ 0x1311a36d),
                        (char) (Mix64Random.nextInt() ^ 0x1311a352));
                // loadLocales scans this directory in bundle mode.
                paths.assetsPath = paths.filePath + StringCipher.decodePair("",
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d01),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3));
                // Sound files, formed by the same concatenation onto filePath.
                paths.soundPath = paths.filePath + StringCipher.decodePair("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ea),
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));
                // Data path; getAppDataDirectory and getDatabaseDirectory both return it.
                paths.dataPath = paths.filePath + StringCipher.decode("",
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d44),
                        (char) (Mix64Random.nextInt() ^ 0x1311a37e),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
                // Video files, formed by the same concatenation onto filePath.
                paths.videoPath = paths.filePath + StringCipher.decodePair("",
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d09),
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d97));
                // Image directory, formed by the same concatenation onto filePath.
                paths.imageDirPath = paths.filePath + StringCipher.decodePair("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9781),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5));
                // createMarkerFile checks for its marker under this path and copies assets there.
                paths.configPath = paths.filePath + StringCipher.decodePair("",
                        (char) (Mix64Random.nextInt() ^ 0x1311a3b5),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb));
                // Cache, font and temp paths hang off zipDirPath, so zipDirPath has to be assigned
                // before these three lines.
                paths.cachePath = paths.zipDirPath + StringCipher.decodePair("",
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71deb),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));
                // Font path, also under zipDirPath.
                paths.fontPath = paths.zipDirPath + StringCipher.decode("",
                        (char) (Mix64Random.nextInt() ^ 0x1311a39a),
                        (char) (Mix64Random.nextInt() ^ 0x1311a32a),
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d95));
                // Temp path, also under zipDirPath.
                paths.tempPath = paths.zipDirPath + StringCipher.decodePair("",
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71dc5),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1));

                // Probe filesystem state for these three sub-directories.
                File tmpDir = new File(paths.tempPath);
                // For an existing path, a no-argument method is looked up by decoded class and
                // method names and invoked on the File; its result must be a Boolean or the cast
                // below throws.
                if (tmpDir.exists()) {
                    // The class and method names are decoded strings resolved at run time by
                    // reflection.
                    Method method = Class.forName(StringCipher.decode("",
                            (char) (Mix64Random.nextInt() ^ 0x1311a390),
                            (char) (Mix64Random.nextInt() ^ 0x1311a322),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)))
                            .getMethod(StringCipher.decode("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d51),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65e),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
                    // Holds the reflective result before the Boolean cast below.
                    Object result;
                    // The reflective call is wrapped so its own exception can be unwrapped.
                    try {
                        // The method is invoked with no arguments on the temp directory File.
                        result = method.invoke(tmpDir);
                    } catch (InvocationTargetException e) {
                        // Unwrapping the reflective wrapper makes the outer catch rethrow the
                        // method's own exception rather than InvocationTargetException.
                        throw e.getCause();
                    }
                    // Short-circuit: listFiles runs only after the reflective check returns true;
                    // the flag is only ever raised here, and only viewer-mode cleanup lowers it.
                    if ((Boolean) result && tmpDir.listFiles().length > 0) {
                        // The flag is raised only when the temp directory has at least one entry.
                        hasTempFiles = true;
                    }
                }

                // The font directory gets the same exists, reflective check and non-empty test as
                // the temp directory.
                File fontsDir = new File(paths.fontPath);
                // The reflective check only runs when the font directory exists.
                if (fontsDir.exists()) {
                    // Class and method names again come from decoded strings.
                    Method method = Class.forName(StringCipher.decodePair("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e5),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)))
                            .getMethod(StringCipher.decodePair("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d2b),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)));
                    // Holds the reflective result for the font directory.
                    Object result;
                    // The call is wrapped so its exception can be unwrapped.
                    try {
                        // Invoked on the font directory File.
                        result = method.invoke(fontsDir);
                    } catch (InvocationTargetException e) {
                        // The cause is rethrown so the outer catch sees the method's own
                        // exception.
                        throw e.getCause();
                    }
                    // listFiles is reached only when the reflective result is true.
                    if ((Boolean) result && fontsDir.listFiles().length > 0) {
                        // Set only when the font directory is non-empty.
                        hasFontFiles = true;
                    }
                }

                // The cache directory gets the same three-step test.
                File cacheDir = new File(paths.cachePath);
                // The reflective check only runs when the cache directory exists.
                if (cacheDir.exists()) {
                    // Class and method names again come from decoded strings.
                    Method method = Class.forName(StringCipher.decodePair("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9792),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6eb)))
                            .getMethod(StringCipher.decodePair("",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d3),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)));
                    // Holds the reflective result for the cache directory.
                    Object result;
                    // The call is wrapped so its exception can be unwrapped.
                    try {
                        // Invoked on the cache directory File.
                        result = method.invoke(cacheDir);
                    } catch (InvocationTargetException e) {
                        // The cause is rethrown so the outer catch sees the method's own
                        // exception.
                        throw e.getCause();
                    }
                    // Same short-circuit: listFiles runs only when the reflective result is true.
                    if ((Boolean) result && cacheDir.listFiles().length > 0) {
                        // Set only when the cache directory is non-empty.
                        hasCacheFiles = true;
                    }
                }

                // Runs after paths is filled, so loadLocales reads locale files from the bundle's
                // assetsPath on disk.
                extractAppFiles();
            } else {
                // Viewer mode: no bundle path.
                KonyMain.setAppType(0);
                // Headless mode is turned off for viewer mode.
                HeadlessModeLibrary.instance.setEnabled(false);
                // Clearing paths before extractAppFiles makes loadLocales read the application's
                // own assets, and makes createMarkerFile a no-op.
                paths = null;
                // With no resolver, the bundle file accessors cannot be used in viewer mode.
                resourceResolver = null;
                // Runs the same extraction steps as bundle mode, now with paths null.
                extractAppFiles();
            }

            // Splash first, then the runtime reset; started stays true until the queued cleanup on
            // the Lua handler thread clears it.
            KonyMain.getActivityContext().loadSplashScreen();
            // Queues the restart; it returns before the reset tasks have run.
            shutdownRuntime();
            // Level 1 log entry with two decoded strings, written after the restart has been
            // queued.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(1,
                    StringCipher.decodePair("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b3),
                            (char) (Mix64Random.nextInt() ^ 0x1311a350)),
                    StringCipher.decode("",
                            (char) (Mix64Random.nextInt() ^ 0x1311a3fc),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65a),
                            (char) (Mix64Random.nextInt() ^ 0x1311a350)));
        } catch (Throwable t) {
            // Undoes the guard so a failed start does not block the next attempt.
            started = false;
            // sneakyThrow never returns; the throw keyword only lets the compiler accept that
            // start ends here.
            throw sneakyThrow(t);
        }
    }

    // === Helpers ===

    /** Returns the last segment of the bundle path. */
    public static String getPathName() {
        // Plus one moves past the last separator (a decoded string); when none is found, -1 + 1
        // gives 0 and the whole path is returned. Example: a separator at index 10 of a
        // 15-character path returns the characters at 11 to 14.
        int idx = paths.filePath.lastIndexOf(StringCipher.decode("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c606),
                (char) (Mix64Random.nextInt() ^ 0x1311a308),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))) + 1;
        // Dereferences paths, so this needs bundle mode.
        return paths.filePath.substring(idx, paths.filePath.length());
    }

    /**
     * Stops background work and resets the runtime, then restarts the VM
     * on the Lua handler thread.
     */
    private static void shutdownRuntime() {
        // Pools, worker threads and string state are cleared on the calling thread before any
        // main-thread reset is queued.
        ThreadPoolHelper.shutdownPool();

        // Stops every worker thread before the runtime is reset.
        WorkerThread.terminateAllWorkerThreads();

        // String state is cleared in the same calling-thread phase.
        StringOperations.clearState();

        // The UI and registry resets run on the main thread.
        KonyMain.runOnMainThread(new ShutdownTask());
    }

    /**
     * Main-thread phase of the restart: it clears context, session, UI, style, timer and
     * controller state, then hands off to the Lua handler thread so the VM restarts only after
     * these resets.
     */
    private static final class ShutdownTask implements Runnable {
        /**
         * Runs on the main thread, posted by shutdownRuntime.
         */
        @Override
        public void run() {
            // App context and session state are cleared before the UI and caches.
            AppContext.clearContext();
            // Session state goes right after the context.
            AppContext.clearSessionState();
            // Dismisses whatever UI block is currently shown.
            BlockUi.dismissCurrent();
            // Clears the pending queue held elsewhere.
            PendingQueue.clearPending();
            // Clears the image cache.
            KonyImage2.cleanCache();
            // Emptying the style cache also drops the drawables that loadDrawable stored there.
            SkinStyle.clearStyles();
            // Resets the main class's state.
            KonyMain.resetState();
            // Clears all timers.
            TimerLibrary.clearAll();
            // Drops cached controller functions.
            MvcControllerUtils.clearCachedFunctions();
            // Resets the controller registry.
            ControllerRegistry.reset();
            // Resets the shortcut flag.
            AppLaunchHandler.resetShortcutFlag();
            // Tasks queued for the old bundle are dropped before the new runtime starts.
            AppLoader.pendingTasks.clear();
            // Clears the timer registry last, before the hand-off below.
            TimerRegistry.clearRegistry();
            // The VM restart itself runs on the Lua handler thread.
            KonyMain.getLuaHandler().post(new ShutdownCleanupTask());
        }
    }

    /**
     * Lua handler phase: it stops the old debug agent, disposes the script context, drops queued
     * messages, prepares the config assets, restarts the VM and finally reopens start.
     */
    private static final class ShutdownCleanupTask implements Runnable {
        /**
         * Runs on the Lua handler thread, posted by ShutdownTask.
         */
        @Override
        public void run() {
            // 1. Stop the running debug agent.
            if (AppLoader.getDebugAgent() != null) {
                // The old agent is stopped and cleared before a new one can be created below.
                AppLoader.getDebugAgent().stop();
                // Cleared so the VM restart below never receives the stopped agent.
                AppLoader.setDebugAgent(null);
            }
            // 2. Tear down the VM's script context.
            KonyJSVM.disposeContext(ContextHolder.getContext());
            // 3. Drop any pending VM messages.
            KonyMain.getLuaHandler().removeMessages(1);
            // Queued messages with codes 1 and 7 are removed so none of them reach the restarted
            // VM.
            KonyMain.getLuaHandler().removeMessages(7);
            // 4. Force GC so finalizers run before the next bundle loads.
            System.gc();

            // Prepares the marker and config assets before the VM restarts; without a bundle this
            // is a no-op.
            AppLoader.initMarkerFile();
            // A new agent is created only for a bundle (type 3) with debugging on; otherwise the
            // VM restart below gets a null agent.
            if (AppLoader.isDebugFlag() && KonyMain.getAppType() == 3) {
                // The agent uses the port read by start.
                AppLoader.setDebugAgent(new JSDebugAgent(AppLoader.getDebugPort()));
            }
            ((KonyJavaScriptVM) KonyMain.getVM())
                    .Ћ040B040BЋ040B040BЋЋ(AppLoader.getDebugPort(), AppLoader.getDebugAgent());
            // Reopening start last means a new start cannot run while this restart is still in
            // progress.
            AppLoader.setStarted(false);
            // Viewer mode: reset the per-bundle directory flags.
            if (KonyMain.getAppType() == 0) {
                // Only viewer mode lowers the directory flags; bundle mode keeps the values start
                // just probed.
                AppLoader.hasCacheFiles = false;
                // Temp flag reset in viewer mode.
                AppLoader.hasTempFiles = false;
                // Font flag reset in viewer mode.
                AppLoader.hasFontFiles = false;
            }
        }
    }

    /**
     * Creates the marker file in the config path, copying the bundled
     * assets there first if the marker is missing.
     */
    private static void createMarkerFile() {
        // Without a bundle or config path there is nothing to prepare.
        if (paths == null || paths.configPath == null) return;
        // The marker's file name is a decoded string under configPath.
        File marker = new File(paths.configPath + StringCipher.decode("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97e8),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68e),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
        // Assets are copied only when the marker is missing, so they are copied once per config
        // directory while the marker survives.
        if (!marker.exists()) {
            // The application context supplies the AssetManager.
            Context ctx = KonyMain.getAppContext();
            // Copies one asset path, given as a decoded string, to a decoded subpath of
            // configPath.
            AppLoader.copyAssets(ctx,
                    StringCipher.decodePair("",
                            (char) (RandomGenerator.nextInt() ^ 0x4ef71d30),
                            (char) (Mix64Random.nextInt() ^ 0x1311a352)),
                    paths.configPath + StringCipher.decodePair("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62b),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)));
            // A failed marker creation is only logged at level 2, so the copy runs again on the
            // next restart.
            try {
                // Creates the empty marker file.
                marker.createNewFile();
            } catch (IOException e) {
                // The stack trace goes to the log at level 2.
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(2,
                                StringCipher.decodePair("",
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c626),
                                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d98)),
                                Log.getStackTraceString(e));
            }
        }
        // Logged at level 0 whether or not a copy happened.
        KonyApplication.getKonyLoggerInstance()
                .ь044C044C044C044Cь044Cь(0,
                        StringCipher.decode("",
                                (char) (Mix64Random.nextInt() ^ 0x1311a331),
                                (char) (RandomGenerator.nextInt() ^ 0x4ef71d63),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)),
                        StringCipher.decode("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e9),
                                (char) (RandomGenerator.nextInt() ^ 0x4ef71d94),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)));
    }

    /**
     * Recursive copy: AssetManager.list returns an empty array for a file, so an empty result is
     * copied as a file, while a non-empty one becomes a directory whose children are copied in
     * turn.
     */
    private static void copyAssets(Context ctx, String srcPath, String dstPath) {
        // The assets are read through the context's AssetManager.
        AssetManager am = ctx.getAssets();
        // Stays null if listing throws.
        String[] files = null;
        // An IOException stops only the current subtree and is logged.
        try {
            // list reports a file as an empty array, which decides the branch below.
            files = am.list(srcPath);
            // An empty asset directory also lands here; opening it then fails and copyAssetFile
            // logs it.
            if (files.length == 0) {
                // It's a regular file (or empty dir); copy as input stream.
                AppLoader.copyAssetFile(am, srcPath, dstPath);
            } else {
                // Directory; mkdir + recurse.
                File d = new File(dstPath);
                // The mkdir result is ignored; if the directory cannot be made, each child copy
                // fails and logs on its own.
                d.mkdir();
                // Child paths on both sides append a decoded separator string and the entry name.
                for (int i = 0; i < files.length; i++) {
                    // Each child recurses with the extended source and destination paths.
                    AppLoader.copyAssets(ctx,
                            srcPath + StringCipher.decode("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71db7),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97c4),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)) + files[i],
                            dstPath + StringCipher.decode("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71db8),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c604),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a356)) + files[i]);
                }
            }
        } catch (IOException e) {
            // Logs the failing source path with the exception text.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(0,
                            StringCipher.decodePair("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d81),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)),
                            StringCipher.decodePair("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71df1),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)) + srcPath
                                    + StringCipher.decodePair("",
                                    (char) (Mix64Random.nextInt() ^ 0x1311a368),
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d96)) + e.toString());
        }
    }

    /**
     * Streams one asset to a file; every Exception is logged rather than thrown, and both streams
     * are closed in finally whatever happens.
     */
    private static void copyAssetFile(AssetManager am, String srcPath, String dstPath) {
        // Both streams start null so the finally block can close whichever was opened.
        InputStream in = null;
        // The output stream may stay null if the asset cannot be opened.
        OutputStream out = null;
        try {
            in = am.open(srcPath);
            out = new FileOutputStream(dstPath);
            // Copies in 1024-byte chunks, writing only the count each read returned.
            byte[] buffer = new byte[1024];
            // Byte count returned by the last read.
            int read;
            // read returns -1 at the end of the asset.
            while ((read = in.read(buffer)) != -1) {
                // Only the bytes actually read are written.
                out.write(buffer, 0, read);
            }
            // Flushed before the finally block closes the output stream.
            out.flush();
        } catch (Exception e) {
            // The source path and exception text go to the log at level 0.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(0,
                            StringCipher.decodePair("",
                                    (char) (Mix64Random.nextInt() ^ 0x1311a321),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a350)),
                            StringCipher.decode("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d8e),
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d4c),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)) + srcPath
                                    + StringCipher.decodePair("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71dce),
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d95)) + e.toString());
        } finally {
            // Closes the input whether or not the copy succeeded.
            CommonUtil.closeQuietly(in);
            // The output is closed as well, even after a failure.
            CommonUtil.closeQuietly(out);
        }
    }

    // === Extraction Phase ===

    /** Accessor for the path holder. */
    public static AppPaths getAppPaths() {
        // Returns null in viewer mode or before the first start.
        return paths;
    }

    /** The loader as an object (the AR overlays ask it for the app's path). */
    public static AppLoader getInstance() {
        // Each call returns a new object; it holds no state of its own and reads the static paths.
        return new AppLoader();
    }

    /** The child app's folder of its bundle files. */
    public String getAppPath() {
        // Dereferences paths, so this needs bundle mode.
        return paths.getAppDirectory();
    }

    /**
     * Ordered steps: reset themes, shut down the shared handler, clear the separate child data
     * flag, reload locales from the current paths, then clear the session holder.
     */
    public static void extractAppFiles() {
        // Themes are reset first.
        ThemeManager.reset();

        // Releases the shared handler, if one exists.
        releaseResources();

        // Clears the separate child data flag on every extraction.
        KonyMain.separateChildAppData = false;

        // Must run after start has set or cleared paths, since it uses that to pick its source.
        loadLocales();

        // The session holder is cleared last.
        clearSession();
    }

    /**
     * Clears the resource cleanup holder.
     */
    private static void clearSession() {
        // Clears the resource holder as the last extraction step.
        ResourceCleanupHolder.clear();
    }

    /** Shuts down the shared handler if one exists. */
    public static void releaseResources() {
        // Without a handler, nothing is shut down.
        if (KonyBridgeLibrary2.handler != null) {
            // Shuts down the handler held by the bridge library.
            KonyBridgeLibrary2.handler.shutdown();
        }
    }

    /**
     * Registers the locale files found either in the bundle's assets path
     * or, without a bundle, in the application assets.
     */
    private static void loadLocales() {
        // Any IOException ends the whole scan; locales registered before it stay loaded.
        try {
            // Created from the application context.
            LocaleBridge localeUtil = LocaleBridge.create(KonyMain.getAppContext());

            // Reset any prior bundle's registrations.
            localeUtil.reset();

            // A non-null paths means bundle mode, which reads locale files from disk rather than
            // from the application assets.
            if (paths != null) {
                // The bundle's assets directory on disk.
                File assetsDir = new File(paths.assetsPath);
                // A missing assets directory leaves the reset registry empty.
                if (!assetsDir.exists()) {
                    // Returns with the locale registry reset and empty.
                    return;
                }
                // The directory's entries are scanned for locale files.
                File[] entries = assetsDir.listFiles();
                // Each entry is checked against a decoded file-name suffix.
                for (File f : entries) {
                    // Only the name is tested; the file itself is opened below.
                    String name = f.getName();
                    // Only names ending in a decoded suffix are loaded.
                    if (name.endsWith(StringCipher.decodePair("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979a),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)))) {
                        // Each matching name is logged at level 0 before it is loaded.
                        KonyApplication.getKonyLoggerInstance()
                                .ь044C044C044C044Cь044Cь(0,
                                        StringCipher.decode("",
                                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c605),
                                                (char) (Mix64Random.nextInt() ^ 0x1311a3c1),
                                                (char) (RandomGenerator.nextInt() ^ 0x4ef71d92)),
                                        StringCipher.decodePair("",
                                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c631),
                                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)) + name);
                        // The stream is closed below once load returns.
                        FileInputStream fin = new FileInputStream(f);
                        // The language key is the part of the name before the first occurrence of
                        // a decoded marker string.
                        String lang = name.substring(0, name.indexOf(StringCipher.decodePair("",
                                (char) (Mix64Random.nextInt() ^ 0x1311a32d),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4))));
                        // Registers the file's contents under that key.
                        localeUtil.load(fin, lang);
                        // Closes the file stream after loading.
                        CommonUtil.closeQuietly(fin);
                    }
                }
            } else {
                // Viewer mode reads from the application's own assets instead of the bundle.
                Context appCtx = KonyMain.getAppContext();
                // The empty string lists the root of the application assets.
                String[] assetFiles = appCtx.getAssets().list("");
                // A second instance, created from the same context, loads these assets.
                LocaleBridge localeUtil2 = LocaleBridge.create(appCtx);
                // Each asset name is checked against a decoded suffix.
                for (String assetName : assetFiles) {
                    // Only matching asset names are loaded.
                    if (assetName.endsWith(StringCipher.decode("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c607),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c639),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)))) {
                        // Each matching asset name is logged at level 0.
                        KonyApplication.getKonyLoggerInstance()
                                .ь044C044C044C044Cь044Cь(0,
                                        StringCipher.decode("",
                                                (char) (RandomGenerator.nextInt() ^ 0x4ef71da3),
                                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d4),
                                                (char) (RandomGenerator.nextInt() ^ 0x4ef71d95)),
                                        StringCipher.decode("",
                                                (char) (Mix64Random.nextInt() ^ 0x1311a374),
                                                (char) (Mix64Random.nextInt() ^ 0x1311a361),
                                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)) + assetName);
                        // Opened from the application assets rather than from disk.
                        InputStream ain = appCtx.getAssets().open(assetName);
                        // The language key is the prefix before the first occurrence of a decoded
                        // marker.
                        String lang = assetName.substring(0, assetName.indexOf(StringCipher.decode("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6be),
                                (char) (RandomGenerator.nextInt() ^ 0x4ef71d28),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9))));
                        // Registers the asset under that key.
                        localeUtil2.load(ain, lang);
                        // Closes the asset stream after loading.
                        CommonUtil.closeQuietly(ain);
                    }
                }
            }
        } catch (IOException e) {
            // The empty-string concatenation logs the text "null" when the exception has no
            // message.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(0,
                            StringCipher.decodePair("",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ef),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a350)),
                            "" + e.getMessage());
        }
    }

    // === APP file accessors ===

    /** Returns a file URI for the given bundle-relative file. */
    public static Uri getFileUri(String fileName) {
        // A null name returns null; any other name is resolved by the resolver against
        // bundleZipPath, which needs bundle mode.
        if (fileName == null) return null;
        // Uri.fromFile builds a file URI from the resolved File.
        return Uri.fromFile(resourceResolver.resolveFile(paths.bundleZipPath, fileName));
    }

    /** Opens the bundle's entry file, or returns null on failure. */
    public static InputStream openAppFile() {
        // The caller owns and must close the returned stream.
        InputStream fin = null;
        // Every Exception, including a null paths in viewer mode, ends up logged at level 2 with
        // null returned.
        try {
            // The entry file is a fixed, decoded name directly under filePath.
            File base = new File(paths.filePath, StringCipher.decodePair("",
                    (char) (RandomGenerator.nextInt() ^ 0x4ef71daf),
                    (char) (Mix64Random.nextInt() ^ 0x1311a353)));
            // Opened straight from disk.
            fin = new FileInputStream(base);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(2,
                            StringCipher.decode("",
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97cb),
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d18),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
                            Log.getStackTraceString(e));
        }
        // Null when opening failed.
        return fin;
    }

    /**
     * Opens a script file from the script path; returns null when the name
     * lacks the expected suffix.
     */
    public static InputStream openScriptStream(String fileName) {
        // The caller owns and must close any stream returned.
        InputStream fin = null;
        // Open failures are logged at level 2 and give null.
        try {
            // A null name or a name without the decoded suffix returns null without logging.
            if (fileName == null) return null;
            // The suffix test runs before any file access.
            if (!fileName.endsWith(StringCipher.decode("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c660),
                    (char) (Mix64Random.nextInt() ^ 0x1311a3b9),
                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d90)))) return null;

            // Names are resolved against luaPath, so a name with subdirectories reaches below it.
            File base = new File(paths.luaPath, fileName);
            // Throws if the file is missing, which the catch turns into a logged null.
            fin = new FileInputStream(base);
        } catch (Exception e) {
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(2,
                            StringCipher.decode("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d26),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a38c),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)),
                            Log.getStackTraceString(e));
        }
        // Null when the name was rejected or the file could not be opened.
        return fin;
    }

    /**
     * Loads a Drawable from the APP bundle by relative path.
     *
     * Steps:
     *  1. Check the SkinStyle cache first.
     *  2. Open the file through the resource resolver.
     *  3. Nine-patch files are decoded as NinePatchDrawable; others via
     *     BitmapFactory.decodeStream.
     *  4. Wrap in DensityBitmapDrawable, cache, return.
     */
    public static Drawable loadDrawable(String relativePath) {
        // Stays null when an exception is caught, so the caller then receives null.
        DensityBitmapDrawable result = null;
        // Closed in finally, which also covers the nine-patch early return.
        FileInputStream fin = null;
        // Every Exception is logged at level 0 and leaves result null.
        try {
            // The style cache is keyed by the relative path; a hit returns the cached drawable
            // without touching disk.
            Object cached = SkinStyle.getStyle(relativePath, true);
            // Only cached BitmapDrawable values count as a hit; anything else is reloaded.
            if (cached != null && cached instanceof BitmapDrawable) {
                // Cached drawables are returned without reopening the file.
                return (BitmapDrawable) cached;
            }

            // Opening a missing file throws, which is logged and gives null.
            File base = resourceResolver.resolveFile(paths.bundleZipPath, relativePath);
            // The resolved file is opened from disk.
            fin = new FileInputStream(base);
            // Holds the decoded image for the plain case.
            Bitmap bitmap = null;
            // Guards the decoding steps below.
            if (fin != null) {
                // Names with a decoded suffix are decoded as nine-patches; that result is returned
                // directly and never cached.
                if (relativePath.endsWith(StringCipher.decodePair("",
                        (char) (Mix64Random.nextInt() ^ 0x1311a35c),
                        (char) (Mix64Random.nextInt() ^ 0x1311a355)))) {
                    // May be null when the image has no valid nine-patch chunk.
                    return decodeNinePatch(fin, relativePath);
                }
                // BitmapFactory reads the whole stream.
                bitmap = BitmapFactory.decodeStream(fin);
            }
            // The wrapper is built from whatever decodeStream returned.
            result = new DensityBitmapDrawable(bitmap);
            // Caching under the same key means the next call returns this object.
            SkinStyle.putStyle(relativePath, result, true);
        } catch (Exception e) {
            // The exception message goes to the log at level 0.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(0,
                            StringCipher.decodePair("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d5d),
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d99)),
                            StringCipher.decodePair("",
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd979d),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)) + e.getMessage());
        } finally {
            // Runs on every exit path, including the early returns above.
            CommonUtil.closeQuietly(fin);
        }
        // Null after a caught exception.
        return result;
    }

    /** Opens an InputStream to a bundle-relative image file, or null. */
    public static InputStream openImageStream(String relativePath) {
        // The caller owns and must close the stream.
        FileInputStream fin = null;
        // Every exception is discarded, including a null resolver in viewer mode, so a missing
        // file and a missing bundle both give null.
        try {
            // Resolved against bundleZipPath like the other accessors.
            File base = resourceResolver.resolveFile(paths.bundleZipPath, relativePath);
            // Throws when the file is missing; the exception is dropped.
            fin = new FileInputStream(base);
        } catch (Exception ignored) {
        }
        // Null when anything failed.
        return fin;
    }

    /**
     * Decodes a 9-patch image (for stretchable backgrounds).
     * BitmapFactory handles the chunk parsing during decode.
     */
    private static Drawable decodeNinePatch(FileInputStream fin, String name) {
        // The decode options carry a fixed screen density.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 160 is Android's baseline (mdpi) density, given as the screen density for this decode.
        opts.inScreenDensity = 160;
        // decodeResourceStream fills this Rect with the padding stored in the nine-patch data.
        Rect padding = new Rect();
        // An empty TypedValue passes no resource density of its own.
        Bitmap bitmap = BitmapFactory.decodeResourceStream(
                KonyMain.getAppContext().getResources(),
                new TypedValue(),
                fin,
                padding,
                opts);
        // A failed decode returns a null bitmap.
        if (bitmap != null) {
            // The chunk is what the decoder extracted from the image.
            byte[] chunk = bitmap.getNinePatchChunk();
            // Without a valid chunk the image is not treated as a nine-patch and null is returned,
            // even though it decoded.
            if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                // Built from the bitmap, its chunk, the decoded padding and the source name.
                return new NinePatchDrawable(
                        KonyMain.getAppContext().getResources(),
                        bitmap, chunk, padding, name);
            }
        }
        // Reached when decoding failed or the chunk was not valid.
        return null;
    }

    /** Loads a Bitmap from the APP bundle; null when no bundle is loaded. */
    public static Bitmap loadBitmap(String relativePath) {
        // Returns null before the resolver is touched when there is no bundle.
        if (paths == null) return null;
        // Closed in finally after decoding.
        FileInputStream fin = null;
        // Errors are logged at level 0 and give null.
        try {
            // Resolved against bundleZipPath.
            File base = resourceResolver.resolveFile(paths.bundleZipPath, relativePath);
            // A missing file throws and is caught below.
            fin = new FileInputStream(base);
            // Guards the decode below.
            if (fin == null) return null;
            // The stream is fully decoded before finally closes it.
            return BitmapFactory.decodeStream(fin);
        } catch (Exception e) {
            // Logs the exception message at level 0.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(0,
                            StringCipher.decodePair("",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6cd),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a355)),
                            StringCipher.decodePair("",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c606),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a354)) + e.getMessage());
            // Null on any exception.
            return null;
        } finally {
            // Runs after the return value is computed.
            CommonUtil.closeQuietly(fin);
        }
    }

    /**
     * Canonicalizes the input path and checks that it lies inside basePath.
     * Returns the canonical path on success, or an empty string on a
     * path-traversal violation (zip-slip check).
     */
    private static String resolveCanonicalPath(String path, String basePath) throws IOException {
        // Canonicalising resolves ".." segments and links on both sides before they are compared.
        String canonical = new java.io.File(path).getCanonicalPath();
        // The base is canonicalised the same way.
        String canonicalBase = new java.io.File(basePath).getCanonicalPath();
        // The appended separator stops a sibling from matching: with base /data/app, /data/app2/x
        // fails, and an entry "../x" resolves to /data/x and fails too.
        if (canonical.equals(canonicalBase) || canonical.startsWith(canonicalBase + File.separator)) {
            // Only paths equal to or under the base come back.
            return canonical;
        }
        // An empty string is the signal that unzipFile skips the entry.
        return "";
    }

    /**
     * Unzips an archive into the target directory. Returns true, also when
     * unzipping failed.
     */
    public static boolean unzipFile(File zipFile, String targetDir) {
        // Kept outside the try so the finally block can close it.
        ZipInputStream zin = null;
        // Refers to the last entry's output stream, which finally closes again.
        BufferedOutputStream bos = null;
        // Any IOException ends extraction, is logged twice and still yields true.
        try {
            // Opened from the archive file.
            FileInputStream fin = new FileInputStream(zipFile);
            // Buffered reading beneath the zip stream.
            zin = new ZipInputStream(new BufferedInputStream(fin));
            // getNextEntry returns null after the last entry, ending the loop.
            for (ZipEntry e = zin.getNextEntry(); e != null; e = zin.getNextEntry()) {
                // Each entry name is logged at level 0 before it is checked.
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(0,
                                StringCipher.decode("",
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fd),
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c63e),
                                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d96)),
                                StringCipher.decode("",
                                        (char) (Mix64Random.nextInt() ^ 0x1311a3b4),
                                        (char) (Mix64Random.nextInt() ^ 0x1311a314),
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)) + e.getName()
                                        + StringCipher.decodePair("",
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6d1),
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
                // The destination is targetDir, a decoded separator and the raw entry name,
                // checked below before anything is written.
                String canonicalDest = targetDir + StringCipher.decodePair("",
                        (char) (RandomGenerator.nextInt() ^ 0x4ef71d17),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)) + e.getName();
                // Zip-slip guard: skip entries that resolve outside the target directory.
                String resolved = resolveCanonicalPath(canonicalDest, targetDir);
                // An entry outside targetDir is closed and skipped; extraction goes on with the
                // next one.
                if (resolved.isEmpty()) {
                    // Closes the skipped entry before advancing.
                    zin.closeEntry();
                    // Moves on to the next entry.
                    continue;
                }
                // The file is created at the unresolved destination path, which passed the check.
                File f = new File(canonicalDest);
                // Directory entries only create directories.
                if (e.isDirectory()) {
                    // A directory entry is logged at level 0.
                    KonyApplication.getKonyLoggerInstance()
                            .ь044C044C044C044Cь044Cь(0,
                                    StringCipher.decodePair("",
                                            (char) (Mix64Random.nextInt() ^ 0x1311a317),
                                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)),
                                    StringCipher.decodePair("",
                                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9772),
                                            (char) (RandomGenerator.nextInt() ^ 0x4ef71d90)));
                    // mkdirs also creates any missing parents.
                    f.mkdirs();
                } else {
                    // A file entry is logged at level 0.
                    KonyApplication.getKonyLoggerInstance()
                            .ь044C044C044C044Cь044Cь(0,
                                    StringCipher.decodePair("",
                                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974a),
                                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)),
                                    StringCipher.decode("",
                                            (char) (Mix64Random.nextInt() ^ 0x1311a352),
                                            (char) (Mix64Random.nextInt() ^ 0x1311a38f),
                                            (char) (Mix64Random.nextInt() ^ 0x1311a350)));
                    // Archives may list a file before its directory, so the parent is created when
                    // missing.
                    File parent = f.getParentFile();
                    // An existing parent needs no creation.
                    if (parent.exists()) {
                        // Opens the destination for writing.
                        bos = new BufferedOutputStream(new FileOutputStream(canonicalDest));
                    } else {
                        // Success and failure of mkdirs are both only logged; the file is opened
                        // either way.
                        if (parent.mkdirs()) {
                            // Logs the parent directory that was created.
                            KonyApplication.getKonyLoggerInstance()
                                    .ь044C044C044C044Cь044Cь(0,
                                            StringCipher.decode("",
                                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d7d),
                                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ae),
                                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)),
                                            StringCipher.decode("",
                                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9786),
                                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97aa),
                                                    (char) (Mix64Random.nextInt() ^ 0x1311a351))
                                                    + parent
                                                    + StringCipher.decodePair("",
                                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62d),
                                                    (char) (Mix64Random.nextInt() ^ 0x1311a35f)));
                        } else {
                            // Logs the parent directory that could not be created.
                            KonyApplication.getKonyLoggerInstance()
                                    .ь044C044C044C044Cь044Cь(0,
                                            StringCipher.decode("",
                                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b7),
                                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71dfb),
                                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d96)),
                                            StringCipher.decodePair("",
                                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9762),
                                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d92))
                                                    + parent);
                        }
                        // Opens the destination for writing after the parent attempt.
                        bos = new BufferedOutputStream(new FileOutputStream(canonicalDest));
                    }
                    // zin.read returns -1 at the end of the current entry, not of the archive, so
                    // each loop copies one entry.
                    byte[] buffer = new byte[1024];
                    // Byte count of the last read.
                    int read;
                    // Reads at most one full buffer per call.
                    while ((read = zin.read(buffer, 0, buffer.length)) != -1) {
                        // Only the bytes actually read are written.
                        bos.write(buffer, 0, read);
                    }
                    // Flushed before closing.
                    bos.flush();
                    // Each entry gets its own stream, closed here so the next entry opens a fresh
                    // one.
                    bos.close();
                }
                // Moves the zip stream past the current entry.
                zin.closeEntry();
            }
            // Closed here on success; finally closes it again.
            zin.close();
            // Completion is logged at level 0.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(0,
                            StringCipher.decode("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d30),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9711),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)),
                            StringCipher.decode("",
                                    (char) (Mix64Random.nextInt() ^ 0x1311a369),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a3b0),
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d94)));
            // A second level 0 entry follows.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(0,
                            StringCipher.decode("",
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d74),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9759),
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d92)),
                            StringCipher.decode("",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c657),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f6),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)));
            // True on success.
            return true;
        } catch (IOException e) {
            // The message is logged at level 0, then the stack trace at level 2.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(0,
                            StringCipher.decodePair("",
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976c),
                                    (char) (RandomGenerator.nextInt() ^ 0x4ef71d95)),
                            StringCipher.decodePair("",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c662),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)) + e.getMessage());
            // The full stack trace goes in at level 2.
            KonyApplication.getKonyLoggerInstance()
                    .ь044C044C044C044Cь044Cь(2,
                            StringCipher.decode("",
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c65a),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9741),
                                    (char) (Mix64Random.nextInt() ^ 0x1311a353)),
                            Log.getStackTraceString(e));
            // The caller cannot tell failure from success by the return value.
            return true;
        } finally {
            // Closes the zip stream on every exit path.
            CommonUtil.closeQuietly(zin);
            // Closes the last output stream as well.
            CommonUtil.closeQuietly(bos);
        }
    }

    // === Debug lifecycle ===

    public static JSDebugAgent getDebugAgent() {
        // Null when no agent is running.
        return debugAgent;
    }

    /**
     * Returns the value just assigned, so a call can be chained.
     */
    public static JSDebugAgent setDebugAgent(JSDebugAgent agent) {
        // Stores and returns the agent in one step.
        return debugAgent = agent;
    }

    /**
     * Public entry for the private marker setup, called from ShutdownCleanupTask.
     */
    public static void initMarkerFile() {
        // Delegates to createMarkerFile.
        AppLoader.createMarkerFile();
    }

    /**
     * Read by ShutdownCleanupTask when it decides whether to create an agent.
     */
    public static boolean isDebugFlag() {
        // False outside debug builds or when no port was set.
        return debugFlag;
    }

    /**
     * Zero unless a debug build read a port.
     */
    public static int getDebugPort() {
        // Passed both to the agent and to the VM restart.
        return debugPort;
    }

    /**
     * Returns the new state.
     */
    public static boolean setStarted(boolean state) {
        // Assigns and returns in one step.
        return started = state;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable, checked or not, is thrown unchanged;
        // the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Holds the sub-paths derived from a bundle's filePath.
     */
    public static class AppPaths {
        /** Bundle path passed to start. */
        public String filePath;

        /**
         * Video path, filePath plus a decoded suffix.
         */
        public String videoPath;

        /**
         * Cache path under zipDirPath.
         */
        public String cachePath;

        /**
         * Assets path, where loadLocales looks for locale files.
         */
        public String assetsPath;

        /**
         * Sound path, filePath plus a decoded suffix.
         */
        public String soundPath;

        /**
         * Data path, also returned by the data and database directory getters.
         */
        public String dataPath;

        /**
         * Script path used by openScriptStream.
         */
        public String luaPath;

        /**
         * Image directory path.
         */
        public String imageDirPath;

        /** Parent of the cache, font and temp paths. */
        public String zipDirPath;

        /**
         * Temp path under zipDirPath.
         */
        public String tempPath;

        /**
         * Font path under zipDirPath.
         */
        public String fontPath;

        /**
         * Config path holding the marker and the copied assets.
         */
        public String configPath;

        /**
         * Returns the config path.
         */
        public String getConfigPath() {
            // Null until start fills it in.
            return configPath;
        }

        /** Root used to resolve images and other bundle files. */
        public String bundleZipPath;

        /**
         * Returns the data path.
         */
        public String getDataPath() {
            // The same field that getAppDataDirectory returns.
            return dataPath;
        }

        /**
         * Returns the script path.
         */
        public String getLuaPath() {
            // The same value openScriptStream uses.
            return luaPath;
        }

        /**
         * Returns the image directory path.
         */
        public String getImageDirPath() {
            // Filled in by start.
            return imageDirPath;
        }

        /**
         * Returns the parent of the cache, font and temp paths.
         */
        public String getZipDirPath() {
            // Filled in by start.
            return zipDirPath;
        }

        /**
         * Returns the resolver's root for images and files.
         */
        public String getBundleZipPath() {
            // The same root the bundle file accessors pass to the resolver.
            return bundleZipPath;
        }

        /**
         * Returns the font path.
         */
        public String getFontPath() {
            // Lies under zipDirPath.
            return fontPath;
        }

        /**
         * Returns the temp path.
         */
        public String getTempPath() {
            // Lies under zipDirPath.
            return tempPath;
        }

        /**
         * Returns the cache path.
         */
        public String getCachePath() {
            // Lies under zipDirPath.
            return cachePath;
        }

        /**
         * Returns the sound path.
         */
        public String getSoundPath() {
            // Filled in by start.
            return soundPath;
        }

        /**
         * Returns the video path.
         */
        public String getVideoPath() {
            // Filled in by start.
            return videoPath;
        }

        /** The bundle's root (ThemeManager lists its themes there). */
        public String getPath() {
            // The same value as filePath.
            return filePath;
        }

        /** The child app's own data directory, also for its databases (FileSystemApi, separateChildAppData). */
        public String getAppDataDirectory() {
            // The same field as getDatabaseDirectory.
            return dataPath;
        }

        /**
         * Returns the same dataPath as getAppDataDirectory, so databases live in the data
         * directory.
         */
        public String getDatabaseDirectory() {
            // Returns dataPath.
            return dataPath;
        }

        /** The child app's raw files stand with its other bundle files. */
        public String getRawDirectoryUrl() {
            // The same value as getAppDirectory and getBundleZipPath.
            return bundleZipPath;
        }

        /** The folder of the bundle's files (the AR models and images). */
        public String getAppDirectory() {
            // Returns bundleZipPath.
            return bundleZipPath;
        }
    }
}
