/*
 * Keeps one shared list of installed packages and refreshes it at most once per five-second
 * window. getInstalledPackages holds a single lock while it reads a clock value through
 * reflection, and returns the stored list if the window has not passed. Otherwise it gets a
 * PackageManager from the given context and asks it for the package list, again by reflection.
 * Exceptions from the two manager calls fall back to the previous list, while errors from the
 * clock calls reach the caller. The list and timestamp are static, so every caller in the process
 * shares them.
 */
package app.bridge;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Cache layer for installed package listing.
 * Refreshes the list at most once per CACHE_INTERVAL_MS and caches the result.
 */
public class InstalledPackageCache {

    /**
     * Window length in milliseconds, compared with the reflected clock value; with lastQueryTime
     * 10000, calls up to a clock of 14999 return the stored list and 15000 refreshes.
     */
    private static final int CACHE_INTERVAL_MS = 5000;
    /**
     * Guards both cachedPackages and lastQueryTime so that the window check and the refresh after
     * it happen as one step.
     */
    private static final Object LOCK = new Object();

    /**
     * Starts empty; callers get this list object itself, and a refresh replaces the reference
     * instead of changing the earlier list.
     */
    private static List<PackageInfo> cachedPackages = new ArrayList<>();
    /**
     * Zero until the first successful refresh, so the first call refreshes only if the clock reads
     * at least 5000, and returns the empty list otherwise.
     */
    private static long lastQueryTime = 0;

    private InstalledPackageCache() {
        // no instances
    }

    /**
     * Returns a cached list of installed packages.
     * Re-queries only if the cache interval has elapsed; if the query fails,
     * the previously cached list is returned.
     */
    public static List<PackageInfo> getInstalledPackages(Context context) throws Throwable {
        synchronized (LOCK) {
            Method clockMethod = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c644),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d90)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3fd),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
            long now;
            try {
                // Unwrapping InvocationTargetException rethrows the clock's own exception instead
                // of the reflection wrapper, which is why the method declares Throwable.
                now = (Long) clockMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (now < lastQueryTime + CACHE_INTERVAL_MS) {
                return cachedPackages;
            }

            Method packageManagerGetter = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b6),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a376),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
            Object packageManager;
            try {
                try {
                    // The inner catch unwraps, then the outer catch turns any Exception, the
                    // unwrapped one included, into a return of the old list without touching
                    // lastQueryTime, so the next call tries again.
                    packageManager = packageManagerGetter.invoke(context);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (Exception e) {
                return cachedPackages;
            }
            PackageManager pm = (PackageManager) packageManager;

            Method installedPackagesGetter = Class.forName(StringDecoder.decodeWithThreeKeys("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3a0),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71dea),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3bd),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64b),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), int.class);
            Object packages;
            try {
                try {
                    // Passes 0 as the single int argument; a failure here also returns the old
                    // list and leaves the timestamp unchanged.
                    packages = installedPackagesGetter.invoke(pm, 0);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (Exception e) {
                return cachedPackages;
            }
            // The new list is stored before the timestamp; if the second clock call throws, the
            // new list stays but lastQueryTime keeps its old value, so the next call queries
            // again.
            cachedPackages = (List<PackageInfo>) packages;

            Method refreshClockMethod = Class.forName(StringDecoder.decodeWithTwoKeys("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71df6),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a353)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3d6),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));
            try {
                // The clock is read again after the query, so the window starts when the refresh
                // finished, not when the call began.
                lastQueryTime = (Long) refreshClockMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            return cachedPackages;
        }
    }

    public static int switchSeed = 6;
    public static int switchStep = 2 / 2;
    public static int switchModulus = 2;

    public static int getSeed() {
        return 70;
    }
}
