package app.bridge;

import android.content.Context;

import com.solvavo.vm.LuaTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

// The app's i18n state behind LocaleLibrary: the resource bundles by locale name ("en_US"), the current and
// the default locale. A string is looked up in the current locale's bundle, then in the default one's.
// LocaleLibrary asks for it on each call, so there is one for the app.
public class LocaleBridge {
    private static LocaleBridge instance;
    private final Map<String, Map<Object, Object>> bundles = new HashMap<>();
    private String current;
    private String defaultName;
    public final Context context;

    private LocaleBridge(Context context) {
        this.context = context;
    }

    public static synchronized LocaleBridge create(Context context) {
        if (instance == null) instance = new LocaleBridge(context);
        return instance;
    }

    private static String arg(Object[] args, int i) {
        return args != null && args.length > i && args[i] instanceof String ? (String) args[i] : null;
    }

    // The string of the key args[0].
    public synchronized Object lookup(Object[] args) {
        String key = arg(args, 0);
        for (String name : new String[] {currentSetting(), defaultName}) {
            Map<Object, Object> bundle = name == null ? null : bundles.get(name);
            if (bundle != null && bundle.containsKey(key)) return bundle.get(key);
        }
        return null;
    }

    public synchronized String currentSetting() {
        return current != null ? current : defaultLocale().toString();
    }

    public synchronized boolean isSet(Object[] args) {
        return bundles.containsKey(arg(args, 0));
    }

    // The number of strings in the bundle of args[0].
    public synchronized int count(Object[] args) {
        Map<Object, Object> bundle = bundles.get(arg(args, 0));
        return bundle == null ? 0 : bundle.size();
    }

    // Adds the strings of the table args[0] to the bundle of args[1].
    public synchronized void put(Object[] args) {
        String name = arg(args, 1);
        if (name == null || !(args[0] instanceof LuaTable)) return;
        if (!bundles.containsKey(name)) bundles.put(name, new HashMap<Object, Object>());
        bundles.get(name).putAll(((LuaTable) args[0]).map);
    }

    public synchronized void clear(Object[] args) {
        bundles.remove(arg(args, 0));
    }

    public synchronized void setLanguage(Object[] args) {
        if (arg(args, 0) != null) current = new Locale(arg(args, 0), localeOf(currentSetting()).getCountry()).toString();
    }

    public synchronized void setCountry(Object[] args) {
        if (arg(args, 0) != null) current = new Locale(localeOf(currentSetting()).getLanguage(), arg(args, 0)).toString();
    }

    public synchronized void setDefault(Object[] args) {
        if (arg(args, 0) != null) defaultName = arg(args, 0);
    }

    public synchronized void setLocale(Object[] args) {
        if (arg(args, 0) != null) current = arg(args, 0);
    }

    // Whether the device has the locale args[0].
    public boolean hasLocale(Object[] args) {
        return availableLocales().contains(localeOf(arg(args, 0)));
    }

    public synchronized void reset(Object[] args) {
        bundles.clear();
        current = null;
        defaultName = null;
    }

    public void reset() {
        reset(null);
    }

    // Adds the strings of a bundle's locale file (AppLoader: the bundle's or the app's assets) to the bundle of that
    // locale. The file's format is not in this tree: it is read as key=value lines, as the app's asset properties are.
    public synchronized void load(InputStream in, String locale) throws IOException {
        Properties strings = new Properties();
        strings.load(new InputStreamReader(in, "UTF-8"));
        if (!bundles.containsKey(locale)) bundles.put(locale, new HashMap<Object, Object>());
        bundles.get(locale).putAll(strings);
    }

    public Locale defaultLocale() {
        return Locale.getDefault();
    }

    public ArrayList<Locale> availableLocales() {
        return new ArrayList<>(Arrays.asList(Locale.getAvailableLocales()));
    }

    private static Locale localeOf(String name) {
        String[] parts = String.valueOf(name).split("_", 2);
        return new Locale(parts[0], parts.length > 1 ? parts[1] : "");
    }
}
