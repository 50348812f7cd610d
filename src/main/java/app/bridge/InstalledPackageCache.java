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

    private static final int CACHE_INTERVAL_MS = 5000;
    private static final Object LOCK = new Object();

    private static List<PackageInfo> cachedPackages = new ArrayList<>();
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
            // The reflected classes and methods (SystemClock.elapsedRealtime, Context.getPackageManager,
            // PackageManager.getInstalledPackages) are put back in their literals (README).
            Method clockMethod = Class.forName(StringDecoder.decodeWithTwoKeys("\012\030\017\036\034\027\023] %`\007.)+\035&|'+ )",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c644),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d90)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("\017\025\011\027\031\012\010t\007\002\014\023\007\012\001",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3fd),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a352)));
            long now;
            try {
                now = (Long) clockMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (now < lastQueryTime + CACHE_INTERVAL_MS) {
                return cachedPackages;
            }

            Method packageManagerGetter = Class.forName(StringDecoder.decodeWithTwoKeys("\014\030\015\032\026\017\011Q\006\021\017\024\004\014\021I]\011\007\014{\016\011",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b6),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("%\0420\013\033\034#\030\035\032\001\024 \022\027\024 ",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a376),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4)));
            Object packageManager;
            try {
                try {
                    packageManager = packageManagerGetter.invoke(context);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (Exception e) {
                return cachedPackages;
            }
            PackageManager pm = (PackageManager) packageManager;

            Method installedPackagesGetter = Class.forName(StringDecoder.decodeWithThreeKeys("dpernga*^igl\134di\042c_\037@PQXMRO6IUGLIU",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3a0),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71dea),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)))
                    .getMethod(StringDecoder.decodeWithThreeKeys("%\0420\004(,,\030\042!\031\027\002\022\023\032\017\024\021\036",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3bd),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64b),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)), int.class);
            Object packages;
            try {
                try {
                    packages = installedPackagesGetter.invoke(pm, 0);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            } catch (Exception e) {
                return cachedPackages;
            }
            cachedPackages = (List<PackageInfo>) packages;

            Method refreshClockMethod = Class.forName(StringDecoder.decodeWithTwoKeys("1?6EC>:\005GL\010.UPRDM$NRGP",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71df6),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a353)))
                    .getMethod(StringDecoder.decodeWithTwoKeys("_eYgiZXEWR\134cWZQ",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a3d6),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d98)));
            try {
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
