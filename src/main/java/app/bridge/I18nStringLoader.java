package app.bridge;

import android.content.Context;

/** Localized texts by key: the app's string resource of that name, or null where it has none. */
public class I18nStringLoader {
    private static I18nStringLoader instance;
    private final Context context;

    private I18nStringLoader(Context context) {
        this.context = context;
    }

    public static synchronized I18nStringLoader getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new I18nStringLoader(context);
        }
        return instance;
    }

    /** args[0] is the key. */
    public Object getString(Object[] args) {
        if (args == null || args.length == 0 || !(args[0] instanceof String)) {
            return null;
        }
        int id = context.getResources().getIdentifier((String) args[0], "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
