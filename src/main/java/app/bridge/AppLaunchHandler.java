/*
 * Decides how the app was started from an Android Intent, collects the data that came with it into
 * a script table, and passes both to named script callbacks. resolveLaunchMode stores a mode in
 * the shared launchMode field. handleLaunch then reads that field through extractLaunchTable and
 * stores the result in launchTable. Callbacks then run with a table that holds the mode and the
 * launch table: either in a runnable posted by handleLaunch, or in sequence in fireCallbacks when
 * setCallbacks registers a non-null map. The callbacks' return values decide whether to navigate
 * to a controller, dispatch a form, or call a fallback. resetShortcutFlag clears the shared launch
 * state.
 */
package app.bridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.wellato.library.KonyLibrary;
import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.service.KonyForegroundService;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.net.URLEncodedUtils;

import bridge.AutomationBridge;

/**
 * Works out how the app was launched and hands the launch data to the
 * registered app-service callbacks.
 */
public class AppLaunchHandler {

    /**
     * Lookup names, each built once in the static initializer from two or three generated
     * characters.
     */
    private static final String dataKey;
    private static final String valueKey;
    private static final String nameKey;
    private static final String extrasKey;
    private static final String actionPrefix;
    /**
     * The launch modes run from 1 to 7. resolveLaunchMode picks exactly one, and the first check
     * that matches wins. Callbacks receive the mode as a number, so changing these values changes
     * what scripts see.
     */
    public static final int MODE_NONE = 1;
    public static final int MODE_EXTRAS = 2;
    public static final int MODE_SHORTCUT_URI = 3;
    public static final int MODE_APP_ACTION = 4;
    public static final int MODE_LIBRARY_ARGS = 5;
    public static final int MODE_FOREGROUND = 6;
    public static final int MODE_TABLE_ARRAY = 7;
    /**
     * Shared by all methods. resolveLaunchMode and resetShortcutFlag write it, and
     * extractLaunchTable reads it to choose what to pull from the intent. resolveLaunchMode must
     * therefore run before handleLaunch for the same intent.
     */
    private static int launchMode;
    /**
     * Holds null until handleLaunch runs and again after resetShortcutFlag. fireCallbacks hands it
     * to scripts as it is, so they can receive null.
     */
    private static LuaTable launchTable;
    private static final String tableKey;
    private static final String shortcutKey;
    private static final String libraryArgsKey;
    private static final String foregroundKey;
    private static final String modeKey;
    /**
     * Maps callback names to script Function objects, which may be LuaNil.nil. While this is null,
     * handleLaunch posts nothing and can only close the current form.
     */
    private static Hashtable callbacks;
    public static AppContext currentForm;
    // opaque-predicate state
    public static int stateA = 14, stateModulus = 2, stateB = 1, stateCounter = 0;

    static {
        // With the starting values the left side is (14 + 1) * 14 % 2 = 210 % 2 = 0, which equals
        // stateCounter 0, so the block is skipped. The product of two consecutive integers is
        // even, so checks of this shape give 0 while stateModulus stays 2.
        if ((stateA + stateB) * stateA % stateModulus != stateCounter) {
            stateA = 30;
            stateCounter = constTwelve();
        }

        // Each character is a generator value XORed with a constant and cast to char. Every
        // nextInt call advances its generator, so the order of these calls across the whole class
        // decides which characters come out. Reordering or adding calls changes every later
        // string.
        dataKey = StringDecoder2.decodeThree("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9771),
                (char) (RandomGenerator.nextInt() ^ 0x1311a358),
                (char) (RandomGenerator.nextInt() ^ 0x1311a355));
        valueKey = StringDecoder2.decodeTwo("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c640),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be));
        nameKey = StringDecoder2.decodeTwo("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f5),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd));
        extrasKey = StringDecoder2.decodeTwo("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61b),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7));
        actionPrefix = StringDecoder2.decodeThree("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71daa),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a1),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d97));
        tableKey = StringDecoder2.decodeTwo("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c638),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d91));
        if ((stateA + stateB) * stateA % stateModulus != stateCounter) {
            stateA = 87;
            stateCounter = 9;
        }
        shortcutKey = StringDecoder2.decodeThree("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d2b),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9788),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4));
        libraryArgsKey = StringDecoder2.decodeThree("",
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97fa),
                (char) (RandomGenerator.nextInt() ^ 0x1311a3ba),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));
        foregroundKey = StringDecoder2.decodeTwo("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d9c),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc));
        modeKey = StringDecoder2.decodeThree("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71dae),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d7d),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));

        // Starts with no launch mode, no launch data and no callbacks. fireCallbacks sees these
        // defaults if it runs before any intent has been handled.
        launchMode = MODE_NONE;
        launchTable = null;
        callbacks = null;
        currentForm = null;
    }

    /**
     * Registering a non-null map fires the callbacks at once, using whatever launchMode and
     * launchTable hold at that moment. The intent should be resolved and handled first if scripts
     * are to see its data. Passing null clears the map and fires nothing.
     */
    public static void setCallbacks(Hashtable tbl) {
        callbacks = tbl;
        if (callbacks != null) {
            AppLaunchHandler.fireCallbacks();
            if (stateA * (stateA + constOne()) % stateModulus != 0) {
                stateA = constTwelve();
                stateModulus = constTwelve();
            }
        }
        // Same shape as the static check: stateA * (stateA + stateB) with 14 and 1 gives 14 * 15 =
        // 210, and 210 % 2 = 0, so nothing changes.
        if (stateA * (stateA + stateB) % stateModulus != 0) {
            stateA = constTwelve();
            stateB = constTwelve();
        }
    }

    // opaque-predicate helpers
    public static int constOne() {
        // Fixed value used by the state checks in place of a literal.
        return 1;
    }

    public static int constTwelve() {
        // Fixed value used by the state checks in place of a literal.
        return 12;
    }

    public static int resolveLaunchMode(Intent intent) {
        // The mode is reset before any test, so a mode left over from an earlier intent never
        // survives a new call.
        launchMode = MODE_NONE;
        String intentAction = intent.getAction();
        // The app's package name is the base of two action names below: a prefix that marks
        // shortcut actions and one exact action that means MODE_APP_ACTION.
        String currentPackage = KonyMain.getAppContext().getPackageName();
        String shortcutPrefix = currentPackage + StringDecoder2.decodeThree("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c1),
                (char) (RandomGenerator.nextInt() ^ 0x1311a31a),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb));

        // A matching action without its required extra means a plain launch.
        if (intentAction != null && intentAction.equals(StringDecoder2.decodeThree("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c62d),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67a),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d92)))) {
            // This value is drawn before the state check and used for the first character of the
            // extra name below. Moving the draw would change that character.
            int key = XorShift128PlusRandom.nextInt();
            if ((stateA + stateB) * stateA % stateModulus != stateCounter) {
                stateA = 77;
                stateCounter = 68;
            }
            // This specific action without its extra returns at once, and the later checks are not
            // tried.
            if (!intent.hasExtra(StringDecoder2.decodeTwo("",
                    (char) (key ^ 0x8ddd9738),
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)))) {
                launchMode = MODE_NONE;
                return launchMode;
            }
        }

        // Any one of three extras selects MODE_EXTRAS. This test comes before the data URI test,
        // so an intent with both counts as extras.
        if (intent.hasExtra(StringDecoder2.decodeThree("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c64e),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97d2),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)))
                || intent.hasExtra(StringDecoder2.decodeThree("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a39d),
                (char) (RandomGenerator.nextInt() ^ 0x1311a340),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d92)))
                || intent.hasExtra(StringDecoder2.decodeThree("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a314),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c607),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d93)))) {
            launchMode = MODE_EXTRAS;
        } else if (intent.getData() != null && intent.getData().getScheme() != null
                && !StringDecoder2.decodeTwo("",
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0),
                (char) (Mix64Random.nextInt() ^ 0x4ef71d99)).equals(intent.getAction())) {
            // Chosen when the intent has a data URI with a scheme and its action is not the one
            // excluded action. If the action is that excluded one, the later branches are tried
            // instead.
            launchMode = MODE_SHORTCUT_URI;
        } else if (intentAction != null && intentAction.equals(currentPackage + StringDecoder2.decodeThree("",
                (char) (Mix64Random.nextInt() ^ 0x4ef71d5e),
                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f7),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)))) {
            // Only an exact match of package name plus suffix selects this mode.
            // extractLaunchTable has no branch for it, so the launch table stays empty.
            launchMode = MODE_APP_ACTION;
        } else if (intentAction != null && intentAction.contains(shortcutPrefix)) {
            // Setting the global shortcut flag lets extractLaunchTable read the intent extras when
            // the intent has no data URI.
            KonyMain.APP_SHORTCUT = true;
            launchMode = MODE_SHORTCUT_URI;
        } else if (intent.hasExtra(KonyLibrary.KEY_LIBRARY_ARGS)) {
            // Launch arguments passed by the library under its own extra key.
            launchMode = MODE_LIBRARY_ARGS;
        } else if (intent.hasExtra(KonyForegroundService.KEY_FOREGROUND_SERVICE)) {
            // A launch from the foreground service. extractLaunchTable returns an empty table for
            // this mode.
            launchMode = MODE_FOREGROUND;
        } else {
            if ((stateA + stateB) * stateA % stateModulus != constZero()) {
                stateA = 46;
                stateCounter = 7;
            }
            // Both the action and the extra must match here. Otherwise the mode stays MODE_NONE,
            // which is what the method returns.
            if (StringDecoder2.decodeTwo("",
                    (char) (RandomGenerator.nextInt() ^ 0x1311a320),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a355)).equals(intent.getAction())
                    && intent.hasExtra(StringDecoder2.decodeTwo("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d1a),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)))) {
                launchMode = MODE_TABLE_ARRAY;
            }
        }
        return launchMode;
    }

    private static LuaTable extractLaunchTable(Intent intent) {
        // The result is never null. For MODE_NONE, MODE_APP_ACTION, MODE_FOREGROUND, or when the
        // expected data is missing, the caller gets an empty table.
        LuaTable data = new LuaTable();
        if (launchMode == MODE_EXTRAS) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The extras carry a nested bundle holding two parallel string arrays: names in
                // one and values at the same index in the other.
                Bundle bundle = extras.getBundle(StringDecoder2.decodeTwo("",
                        (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd978c),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a35e)));
                if (bundle != null) {
                    String[] strArr = bundle.getStringArray(StringDecoder2.decodeThree("",
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d1a),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97a1),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b8)));
                    String[] strArr2 = bundle.getStringArray(StringDecoder2.decodeThree("",
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d6f),
                            (char) (Mix64Random.nextInt() ^ 0x4ef71d8e),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a351)));
                    if (strArr != null) {
                        int i = 0;
                        // Walks the name array by index. For example, names ["a", null, "c"] with
                        // values ["1", "2", "3"] give a→1 and c→3, and the null name is skipped.
                        while (i < strArr.length) {
                            if (strArr[i] != null) {
                                data.setTable(strArr[i], strArr2[i]);
                                if (stateA * (stateA + constOne()) % stateModulus != 0) {
                                    stateA = 96;
                                    stateCounter = 17;
                                }
                            }
                            i++;
                            if ((stateA + stateB) * stateA % constTwo() != stateCounter) {
                                stateA = constTwelve();
                                stateCounter = 80;
                            }
                        }
                    }
                }
            }
        } else if (launchMode == MODE_SHORTCUT_URI) {
            Uri uri = intent.getData();
            if (uri != null) {
                try {
                    // The full URI string is stored before parsing starts. If parsing fails, the
                    // table still holds at least this entry.
                    data.setTable(StringDecoder2.decodeThree("",
                            (char) (RandomGenerator.nextInt() ^ 0x1311a389),
                            (char) (RandomGenerator.nextInt() ^ 0x1311a32e),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)), uri.toString());
                    // Splits the query into name/value pairs with the named charset. For example,
                    // a URI ending in ?x=1&y=2 adds x→1 and y→2 next to the full string. A
                    // malformed URI or an unknown charset name is caught below and logged at level
                    // 2.
                    List<NameValuePair> pairs = URLEncodedUtils.parse(new URI(uri.toString()),
                            Charset.forName(StringDecoder2.decodeTwo("",
                                    (char) (Mix64Random.nextInt() ^ 0x4ef71d9b),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7))));
                    if (pairs != null) {
                        for (NameValuePair pair : pairs) {
                            String name = pair.getName();
                            String value = pair.getValue();
                            if (name != null) {
                                // Pairs without a name are skipped. A value may be null when a
                                // parameter has no "=".
                                data.setTable(name, value);
                            }
                        }
                    }
                } catch (URISyntaxException | IllegalArgumentException ex) { // a charset name the cipher lost
                    KonyApplication.getKonyLoggerInstance().logToFramework(2,
                            StringDecoder2.decodeTwo("",
                                    (char) (RandomGenerator.nextInt() ^ 0x1311a33d),
                                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)),
                            Log.getStackTraceString(ex));
                }
            } else if (KonyMain.APP_SHORTCUT) {
                // With no data URI but the shortcut flag set, every extra is copied into a nested
                // table. Bundle.getString returns null for values that are not strings.
                Bundle extras = intent.getExtras();
                LuaTable tbl = new LuaTable();
                if (extras != null) {
                    Iterator<String> it = extras.keySet().iterator();
                    if (stateA * (stateA + stateB) % stateModulus != 0) {
                        stateA = constTwelve();
                        stateCounter = constTwelve();
                    }
                    while (it.hasNext()) {
                        String key = it.next();
                        tbl.setTable(key, extras.getString(key));
                    }
                }
                data.setTable(StringDecoder2.decodeTwo("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c680),
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6)), tbl);
                // Clearing the flag here means a later launch without a shortcut action does not
                // read its extras as shortcut data.
                KonyMain.APP_SHORTCUT = false;
            }
        } else if (launchMode == MODE_LIBRARY_ARGS) {
            // The library's arguments arrive as a Serializable Map inside a bundle. The table that
            // CommonUtil returns for that map replaces data entirely.
            Bundle extras = intent.getBundleExtra(KonyLibrary.KEY_LIBRARY_ARGS);
            if (extras != null) {
                Map result = (Map) extras.getSerializable(KonyLibrary.KEY_LIBRARY_ARGS);
                if (result != null) {
                    data = CommonUtil.ѯѯ046F046F046F046F046F046F(result);
                }
            }
        } else if (launchMode == MODE_TABLE_ARRAY) {
            // Each table from the NFC manager is appended in order to an array table, which is
            // stored under one key. If there are none, data stays empty.
            LuaTable[] nfcTables = NfcManager.instance.getNdefMessages(intent);
            if (nfcTables != null && nfcTables.length > 0) {
                LuaTable arrTable = new LuaTable();
                for (LuaTable nfcTable : nfcTables) {
                    arrTable.add(nfcTable);
                }

                data.setTable(StringDecoder2.decodeTwo("",
                        (char) (RandomGenerator.nextInt() ^ 0x1311a37e),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d98)), arrTable);
            }
        }

        return data;
    }

    public static void handleLaunch(Intent intent, boolean closeCurrentForm) {
        // The table is stored before anything else runs, so the posted runnable and getLaunchTable
        // both see it.
        launchTable = extractLaunchTable(intent);
        Runnable runnable;
        if (callbacks != null) {
            // Runs on the script handler's thread. It reads the mode and table when it runs, not
            // when it is posted, so a resolve or reset in between changes what the callback sees.
            class LaunchCallback implements Runnable {

                @Override
                public void run() {
                    LuaTable launchDataTable = new LuaTable();
                    launchDataTable.setTable("", new Double(AppLaunchHandler.getLaunchMode()));
                    launchDataTable.setTable("", AppLaunchHandler.getLaunchTable());

                    // The default destination is the form for the current form id. The callback
                    // may replace it.
                    AppContext targetForm = AppContext.forFormId(KonyMain.currentformID);
                    String controllerBase = null;
                    Object callback = AppLaunchHandler.getCallbacks().get("");
                    if (callback != null && callback != LuaNil.nil) {
                        try {
                            KonyApplication.getKonyLoggerInstance().logToFramework(0,
                                    "", "" + AppLaunchHandler.getLaunchMode());
                            // If the callback returns a string, it names a controller to navigate
                            // to. Any other non-nil value is cast to AppContext. A value of
                            // another type throws, which is logged below, and the defaults are
                            // kept.
                            Object[] result = ((Function) callback).execute(new Object[]{launchDataTable});
                            if (result != null && result.length > 0 && result[0] != null && result[0] != LuaNil.nil) {
                                if (result[0] instanceof String) {
                                    controllerBase = (String) result[0];
                                } else {
                                    targetForm = (AppContext) result[0];
                                }
                            }
                        } catch (Exception ex) {
                            KonyApplication.getKonyLoggerInstance().logToFramework(2,
                                    "", Log.getStackTraceString(ex));
                        }
                    }

                    // A controller name takes priority over a form. If neither is set, nothing
                    // happens.
                    if (controllerBase != null) {
                        MvcControllerUtils.navigate(controllerBase, "");
                    } else if (targetForm != null) {
                        targetForm.dispatchEvent();
                    }
                }
            }

            runnable = new LaunchCallback();
            // Posting defers the callback rather than running it inside handleLaunch.
            KonyMain.getLuaHandler().post(runnable);
        } else if (closeCurrentForm && KonyMain.currentformID != null) {
            // With no callbacks registered, the current form is closed only when the caller asks
            // for it and a form is current.
            AppContext.closeForm(KonyMain.currentformID);
        }
    }

    public static void fireCallbacks() {
        // Builds one table with the mode, boxed as a Double, and the launch table. Every callback
        // below receives this same table, so changes one callback makes to it are seen by the
        // next.
        LuaTable launchDataTable = new LuaTable();
        launchDataTable.setTable(StringDecoder2.decodeThree("",
                (char) (RandomGenerator.nextInt() ^ 0x1311a3e4),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c613),
                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)), new Double(launchMode));
        // Called only from setCallbacks after a null check. A null map would throw inside this try
        // and only be logged.
        try {
            launchDataTable.setTable(StringDecoder2.decodeTwo("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d8f),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a35f)), launchTable);

            // The first two callbacks run for their side effects, and their return values are
            // ignored. A missing or nil entry is skipped.
            Object callback = callbacks.get(StringDecoder2.decodeTwo("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9786),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));
            if (callback != null && callback != LuaNil.nil) {
                if ((stateA + stateB) * stateA % stateModulus != constZero()) {
                    stateA = 87;
                    stateCounter = constTwelve();
                }
                KonyApplication.getKonyLoggerInstance().logToFramework(0,
                        StringDecoder2.decodeTwo("",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a36b),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d97)),
                        StringDecoder2.decodeThree("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd976e),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)));
                ((Function) callback).execute(new Object[]{launchDataTable});
            }

            callback = callbacks.get(StringDecoder2.decodeThree("",
                    (char) (Mix64Random.nextInt() ^ 0x4ef71dcc),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd974f),
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
            if (callback != null && callback != LuaNil.nil) {
                if ((stateA + constOne()) * stateA % stateModulus != stateCounter) {
                    stateA = 61;
                    stateCounter = constTwelve();
                }
                if ((stateA + stateB) * stateA % stateModulus != constZero()) {
                    stateA = 9;
                    stateCounter = constTwelve();
                }
                KonyApplication.getKonyLoggerInstance().logToFramework(0,
                        StringDecoder2.decodeThree("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9768),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ca),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d93)),
                        StringDecoder2.decodeTwo("",
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97f1),
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)) + launchMode);
                ((Function) callback).execute(new Object[]{launchDataTable});
            }

            // Runs in debug builds with automation enabled, for any app type other than 3. A
            // missing script function throws, and the outer catch logs it. That skips every
            // callback and the navigation below.
            if (KonyMain.DEBUG && KonyApplication.automationEnabled && KonyMain.getAppType() != 3) {
                Function vmJS = KonyMain.getVM().getFunction(StringDecoder2.decodeThree("",
                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c666),
                        (char) (Mix64Random.nextInt() ^ 0x4ef71d34),
                        (char) (RandomGenerator.nextInt() ^ 0x1311a350)));
                if (vmJS == null) {
                    throw new RuntimeException(StringDecoder2.decodeThree("",
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9706),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd970d),
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)));
                }

                try {
                    // A failure inside the script call is logged, and the rest of the sequence
                    // continues.
                    vmJS.executeJS(vmJS.getJSCallback(), null, 0L);
                } catch (Exception ex) {
                    KonyApplication.getKonyLoggerInstance().logToFramework(2,
                            StringDecoder2.decodeTwo("",
                                    (char) (RandomGenerator.nextInt() ^ 0x1311a347),
                                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2)), Log.getStackTraceString(ex));
                }
            }

            // The next two callbacks may choose where to go. A non-nil result from the second one
            // overwrites only the variable matching its own type. For example, if the first
            // returns "X" and the second returns form F, both are set, and the string still wins
            // below.
            String formIDBase = null;
            AppContext targetForm = null;
            callback = callbacks.get(StringDecoder2.decodeTwo("",
                    (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97ce),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71d90)));
            if (callback != null && callback != LuaNil.nil) {
                KonyApplication.getKonyLoggerInstance().logToFramework(0,
                        StringDecoder2.decodeTwo("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c7),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b6)),
                        StringDecoder2.decodeThree("",
                                (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6c7),
                                (char) (RandomGenerator.nextInt() ^ 0x1311a3b0),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d91)) + launchMode);
                Object[] result = ((Function) callback).execute(new Object[]{launchDataTable});
                if (result != null && result.length > 0 && result[0] != null && result[0] != LuaNil.nil) {
                    if (result[0] instanceof String) {
                        formIDBase = (String) result[0];
                    } else {
                        targetForm = (AppContext) result[0];
                    }
                }
            }

            callback = callbacks.get(StringDecoder2.decodeThree("",
                    (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4),
                    (char) (Mix64Random.nextInt() ^ 0x4ef71dbe),
                    (char) (RandomGenerator.nextInt() ^ 0x1311a357)));
            if (callback != null && callback != LuaNil.nil) {
                KonyApplication.getKonyLoggerInstance().logToFramework(0,
                        StringDecoder2.decodeTwo("",
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d24),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)),
                        StringDecoder2.decodeThree("",
                                (char) (RandomGenerator.nextInt() ^ 0x1311a367),
                                (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd9729),
                                (char) (Mix64Random.nextInt() ^ 0x4ef71d94)) + launchMode);
                Object[] result = ((Function) callback).execute(new Object[]{launchDataTable});
                if (result != null && result.length > 0 && (result[0] != null && result[0] != LuaNil.nil)) {
                    if (result[0] instanceof String) {
                        formIDBase = (String) result[0];
                    } else {
                        targetForm = (AppContext) result[0];
                    }
                }
            }

            try {
                // Missing automation classes are swallowed, so builds without the bridge carry on
                // to navigation.
                if (AutomationBridge.enabled) {
                    AutomationBridge.getInstance().startAutomation();
                }
            } catch (NoClassDefFoundError | ClassNotFoundException error) {
            }

            // Priority: a returned string navigates to that controller. Otherwise a returned form
            // is dispatched. Only when neither was returned does the fallback callback run.
            if (formIDBase == null) {
                if (targetForm != null) {
                    targetForm.dispatchEvent();
                } else {
                    callback = callbacks.get(StringDecoder2.decodeTwo("",
                            (char) (Mix64Random.nextInt() ^ 0x4ef71db3),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97b7)));
                    if (callback != null && callback != LuaNil.nil) {
                        KonyApplication.getKonyLoggerInstance().logToFramework(0,
                                StringDecoder2.decodeTwo("",
                                        (char) (Mix64Random.nextInt() ^ 0x4ef71d8e),
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)),
                                StringDecoder2.decodeTwo("",
                                        (char) (RandomGenerator.nextInt() ^ 0x1311a302),
                                        (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5)) + launchMode);
                        ((Function) callback).execute(new Object[]{launchDataTable});
                    }
                }
            } else {
                MvcControllerUtils.navigate(formIDBase, "");
                if (stateA * (stateA + stateB) % stateModulus != 0) {
                    stateA = 73;
                    stateCounter = 12;
                }
            }
        } catch (Exception e) {
            // Any exception in the sequence ends it here and is logged. When the library's debug
            // flag is on, the failure is also reported as library initialization status.
            KonyApplication.getKonyLoggerInstance().logToFramework(2,
                    StringDecoder2.decodeTwo("",
                            (char) (Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c671),
                            (char) (XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)), Log.getStackTraceString(e));
            if (LibraryFlags.debugInitReport) {
                KonyLibrary.libraryInitializationStatus(LibraryFlags.INIT_STATUS_CODE, e);
            }
        }
    }

    // opaque-predicate helpers
    public static int constTwo() {
        // Fixed value used by the state checks in place of a literal.
        return 2;
    }

    public static int constZero() {
        // Fixed value used by the state checks in place of a literal.
        return 0;
    }

    public static void resetShortcutFlag() {
        // Clears all shared launch state. A later fireCallbacks would send MODE_NONE and a null
        // launch table.
        launchMode = MODE_NONE;
        // With stateModulus at 2, (12 + 1) * 12 = 156 and 156 % 2 = 0, which equals constZero, so
        // the branch is skipped.
        if ((constTwelve() + stateB) * constTwelve() % stateModulus != constZero()) {
            stateA = 81;
            stateCounter = constTwelve();
        }
        launchTable = null;
        if (stateA * (stateA + stateB) % stateModulus != 0) {
            stateA = constTwelve();
            stateCounter = 15;
        }
        KonyMain.APP_SHORTCUT = false;
    }

    public static int getLaunchMode() {
        // The mode is copied before the check. The check touches only stateA and stateCounter,
        // never launchMode.
        int i = launchMode;
        if ((constTwelve() + constOne()) * constTwelve() % stateModulus != stateCounter) {
            if (stateA * (stateA + stateB) % stateModulus != 0) {
                stateA = constTwelve();
                stateCounter = constTwelve();
            }
            stateA = constTwelve();
            stateCounter = constTwelve();
        }
        return i;
    }

    public static LuaTable getLaunchTable() {
        if ((stateA + stateB) * stateA % stateModulus != stateCounter) {
            stateA = 30;
            stateCounter = constTwelve();
        }
        // The returned value is the shared field as it is, possibly null. The surrounding checks
        // change only the state counters.
        LuaTable tbl = launchTable;
        if ((stateA + constOne()) * stateA % stateModulus != stateCounter) {
            stateA = 86;
            stateCounter = 49;
        }
        return tbl;
    }

    public static Hashtable getCallbacks() {
        // Returns the registered map itself, or null before setCallbacks. The posted launch
        // callback dereferences it, so it depends on callbacks still being set when it runs.
        Hashtable hashtable = callbacks;
        int i = (stateA + stateB) * stateA % stateModulus;
        int j = stateCounter;
        if ((stateA + stateB) * stateA % stateModulus != stateCounter) {
            stateA = constTwelve();
            stateCounter = constTwelve();
        }
        if (i != j) {
            stateA = constTwelve();
            stateCounter = 76;
        }
        return hashtable;
    }
}
