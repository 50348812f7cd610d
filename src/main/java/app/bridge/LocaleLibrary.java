/*
 * Exposes locale queries and settings to the script runtime as a JSLibrary whose execute method
 * dispatches on the called name. Each execute call first builds a fresh LocaleBridge from the
 * stored Context and keeps it in a field. It then compares the interned name against decoded
 * constants, runs one bridge operation, logs through the Kony logger and wraps any result for the
 * caller. The two private helpers turn java.util.Locale values into LuaTable records of language,
 * country and display name, and they read the bridge field, so they work only after execute has
 * set it. The list of all locales is built once into a static table shared by every instance.
 */
package app.bridge;

import android.content.Context;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds no state beyond the Context, the latest bridge and the shared cache. A name that no branch
 * accepts ends in a LuaError rather than a null result.
 */
public class LocaleLibrary extends JSLibrary {

    /**
     * Static, so the table of all locales is shared by all instances. Once assigned,
     * allLocalesTable returns it as is without asking the bridge again, and nothing in this class
     * clears it.
     */
    private static LuaTable localeCache;
    /**
     * Supplied by the constructor and passed to LocaleBridge.create on every execute call.
     */
    private Context context;
    /**
     * Null until the first execute call, and each call replaces it. currentLocaleTable and
     * allLocalesTable read it, and they are only reached from execute after that assignment.
     */
    private LocaleBridge bridge = null;

    /**
     * Decoded once when the class is initialised and fixed afterwards. Being public and static, it
     * can be read without an instance.
     */
    public static final String libraryName = StringDecoder.decodeChars("",
                (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97ec),
                (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a334),
                (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a350));

    /**
     * Keeps only the Context; no bridge exists until execute runs.
     */
    public LocaleLibrary(Context context) {
        super();
        this.context = context;
    }

    /**
     * Returns a one-element array for calls that yield a value and null for those that only change
     * settings. Booleans come back boxed as Boolean and the count as Double. Each branch calls the
     * bridge before logging, so if the bridge call throws, nothing is logged and the exception
     * reaches the caller unchanged.
     */
    @Override
    public Object[] execute(String name, Object[] args) {
        // Set only by the first branch and by the currentSetting branch; every other matched
        // branch returns directly and never touches it.
        Object r;
        // A new bridge replaces the previous one on every call, before any name is checked, so
        // even a call that ends in LuaError still creates one.
        bridge = LocaleBridge.create(context);

        // Method names are compared by identity against the interned decoded constants
        String method = name.intern();
        // First check; its result is held in r and wrapped at the end rather than returned here.
        if (method == StringDecoder.decodeString("",
                (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9757),
                (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc))) {
            // The raw args array is passed through unchanged; this method does no checking of
            // argument count or types itself.
            r = bridge.lookup(args);
            // Logged with 1 and two decoded strings through the logger's ь044C044C044C044Cь044Cь
            // method. Each later branch logs the same way, always after its bridge call has
            // returned.
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                    (1, StringDecoder.decodeChars("",
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a3b5),
                            (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c669),
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97ba)),
                    StringDecoder.decodeString("",
                            (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ee),
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bf)));
        } else {
            // Inverted test: a name equal to this constant skips the whole chain below and falls
            // through to the currentSetting branch after it. Any other name is tried against the
            // remaining constants in order.
            if (method != StringDecoder.decodeChars("",
                    (char)(Mix64Random.nextInt() ^ 0x4ef71d27),
                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6f2),
                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7))) {
                // From here each matching branch returns on its own. The first constant equal to
                // the name wins, so if two constants were equal, the later branch could never run.
                if (method == StringDecoder.decodeString("",
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd971d),
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a355))) {
                    // Builds a new table on every call and is not cached, unlike the all-locales
                    // list, so each call reads the bridge's default locale afresh.
                    LuaTable table = currentLocaleTable();
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeString("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97ee),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)),
                            StringDecoder.decodeString("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a365),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a356)));
                    return new Object[]{table};
                }
                if (method == StringDecoder.decodeString("",
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c681),
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6ea))) {
                    // Unlike the branch above, this may return the same cached table object as
                    // earlier calls.
                    LuaTable table = allLocalesTable();
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeString("",
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c67c),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a35f)),
                            StringDecoder.decodeChars("",
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9794),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)));
                    return new Object[]{table};
                }
                if (method == StringDecoder.decodeChars("",
                        (char)(Mix64Random.nextInt() ^ 0x4ef71da4),
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97cf),
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e2))) {
                    boolean z = bridge.isSet(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeChars("",
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c682),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a367),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a351)),
                            StringDecoder.decodeChars("",
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71d10),
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c61b),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97be)));
                    // The boolean is boxed because the result array holds Objects; a fresh Boolean
                    // is allocated each time, so callers should compare values, not identity.
                    return new Object[]{new Boolean(z)};
                }
                if (method == StringDecoder.decodeString("",
                        (char)(Mix64Random.nextInt() ^ 0x4ef71d3f),
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e4))) {
                    int i = bridge.count(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeString("",
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6df),
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)),
                            StringDecoder.decodeString("",
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71d12),
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71d94)));
                    // The int from count is widened to a Double, so a count of 3 reaches the
                    // caller as 3.0.
                    return new Object[]{new Double(i)};
                }
                if (method == StringDecoder.decodeString("",
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97a9),
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a355))) {
                    // Settings changes return null, which the caller receives as no result. The
                    // same holds for clear, setLanguage, setCountry, setDefault, setLocale and
                    // reset, seven branches in all.
                    bridge.put(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeChars("",
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71d97),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a3fa),
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71d93)),
                            StringDecoder.decodeString("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a344),
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71d91)));
                    return null;
                }
                if (method == StringDecoder.decodeChars("",
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a327),
                        (char)(Mix64Random.nextInt() ^ 0x4ef71dc2),
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))) {
                    // Same pattern as put: the bridge call, then the log, then null.
                    bridge.clear(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeString("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a32c),
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e7)),
                            StringDecoder.decodeChars("",
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c68c),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a37b),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a350)));
                    return null;
                }
                if (method == StringDecoder.decodeString("",
                        (char)(Mix64Random.nextInt() ^ 0x4ef71dbc),
                        (char)(Mix64Random.nextInt() ^ 0x4ef71d90))) {
                    // The args are forwarded whole, as in every other branch; this class never
                    // reads individual arguments.
                    bridge.setLanguage(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeString("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97c0),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a352)),
                            StringDecoder.decodeChars("",
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71db5),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9705),
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e3)));
                    return null;
                }
                if (method == StringDecoder.decodeString("",
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c604),
                        (char)(Mix64Random.nextInt() ^ 0x4ef71d97))) {
                    bridge.setCountry(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeChars("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97ae),
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6fa),
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0)),
                            StringDecoder.decodeString("",
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c644),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97b9)));
                    return null;
                }
                if (method == StringDecoder.decodeChars("",
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6b4),
                        (char)(Mix64Random.nextInt() ^ 0x4ef71de4),
                        (char)(Mix64Random.nextInt() ^ 0x4ef71d91))) {
                    // Runs on the freshly created bridge like every other operation, so no state
                    // carries over from the bridge of an earlier call.
                    bridge.setDefault(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeString("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9787),
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71d98)),
                            StringDecoder.decodeChars("",
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e1),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9712),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a350)));
                    return null;
                }
                if (method == StringDecoder.decodeChars("",
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a313),
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c684),
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e6))) {
                    bridge.setLocale(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeChars("",
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71d10),
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71dde),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bd)),
                            StringDecoder.decodeChars("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a33c),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a3f9),
                                    (char)(Mix64Random.nextInt() ^ 0x4ef71d97)));
                    return null;
                }
                if (method == StringDecoder.decodeString("",
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a346),
                        (char)(Mix64Random.nextInt() ^ 0x4ef71d99))) {
                    // Like isSet, the answer comes back as a boxed Boolean in a one-element array.
                    boolean z = bridge.hasLocale(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeString("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9732),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a35f)),
                            StringDecoder.decodeString("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a3ab),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a35f)));
                    return new Object[]{new Boolean(z)};
                }
                if (method == StringDecoder.decodeString("",
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c648),
                        (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e5))) {
                    // The last name tested; anything not matched by here falls to the error below.
                    bridge.reset(args);
                    KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                            (1, StringDecoder.decodeString("",
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a37a),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bb)),
                            StringDecoder.decodeString("",
                                    (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c66b),
                                    (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a354)));
                    return null;
                }
                // Reached only when the name matches none of the constants tested above. The value
                // 308 is passed to LuaError alongside the decoded message.
                throw new LuaError(StringDecoder.decodeChars("",
                        (char)(Mix64Random.nextInt() ^ 0x4ef71de3),
                        (char)(Mix64Random.nextInt() ^ 0x4ef71d77),
                        (char)(Mix64Random.nextInt() ^ 0x4ef71d93)), 308);
            }
            // Reached only for the name matched by the inverted test; the result goes into r and
            // is returned by the shared wrap below.
            r = bridge.currentSetting();
            KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь
                    (1, StringDecoder.decodeChars("",
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9770),
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a37f),
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a350)),
                    StringDecoder.decodeChars("",
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a30e),
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9792),
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a356)));
        }
        // Used by the two branches that set r. A null result gives null rather than an array
        // holding null, so callers see no value either way.
        if (r != null) { return new Object[]{r}; }
        return null;
    }

    /**
     * Decoded again on each call rather than stored in a field.
     */
    @Override
    public String getNameSpace() {
        return StringDecoder.decodeString("",
                (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd974f),
                (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c6e0));
    }

    /**
     * Reads the bridge field set by execute, so it must run after that assignment. It describes
     * the locale returned by defaultLocale.
     */
    private LuaTable currentLocaleTable() {
        Locale current = bridge.defaultLocale();

        // Zero array slots and room for three hashed keys, matching the three fields set below.
        LuaTable localeTable = new LuaTable(0, 3);
        localeTable.setTable(StringDecoder.decodeChars("",
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9759),
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd978b),
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a354)),
                current.getLanguage());
        // Locale.getCountry gives an empty string when the locale has no country, so that key then
        // holds an empty string instead of being absent.
        localeTable.setTable(StringDecoder.decodeString("",
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97eb),
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a351)),
                current.getCountry());
        // getDisplayName with no argument renders the name in the JVM's default display locale, so
        // the text follows the device's language setting.
        localeTable.setTable(StringDecoder.decodeString("",
                        (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a3e6),
                        (char)(Mix64Random.nextInt() ^ 0x4ef71d96)),
                current.getDisplayName());
        return localeTable;
    }

    /**
     * Returns the cached list when present. Otherwise it fetches every locale from the bridge and
     * appends one three-field table per locale, in the order of the bridge's list.
     */
    private LuaTable allLocalesTable() {
        // A non-null cache is returned even if it is empty, so an empty list from the bridge is
        // also fetched only once.
        if (localeCache != null) { return localeCache; }

        ArrayList<Locale> all = bridge.availableLocales();
        LuaTable localeTable;
        // The cache is assigned before the loop fills it. One array slot is only the initial size
        // hint, and add grows the table as entries arrive.
        localeCache = new LuaTable(1, 0);
        for (Locale l : all) {
            // A fresh table for each locale, so no two entries share a table. It uses the same
            // three fields as currentLocaleTable, but with its own decoded key constants.
            localeTable = new LuaTable(0, 3);
            localeTable.setTable(StringDecoder.decodeString("",
                            (char)(Xoroshiro128PlusRandom.nextInt() ^ 0x5d60c675),
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a354)),
                    l.getLanguage());
            localeTable.setTable(StringDecoder.decodeChars("",
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97aa),
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x1311a3ab),
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd97bc)),
                    l.getCountry());
            localeTable.setTable(StringDecoder.decodeString("",
                            (char)(XorShift128PlusRandom.nextInt() ^ 0x8ddd9771),
                            (char)(Mix64Random.nextInt() ^ 0x4ef71d91)),
                    l.getDisplayName());

            // Appended in loop order, so the table's sequence follows the order of the bridge's
            // list.
            localeCache.add(localeTable);
        }
        // Every later call returns this same table object, so any change a caller makes to it is
        // seen by every later caller.
        return localeCache;
    }

}
