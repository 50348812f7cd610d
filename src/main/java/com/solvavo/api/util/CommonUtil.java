package com.solvavo.api.util;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CommonUtil {
    public static final int TYPE_BOOLEAN = 0, TYPE_NUMBER = 1, TYPE_STRING = 2;

    // The value as a Boolean (0), Double (1) or String (2), or null when it is not one.
    public static Object convertToType(Object value, int type) {
        if (value instanceof String) value = ((String) value).trim();
        switch (type) {
            case TYPE_BOOLEAN:
                if (value instanceof Boolean) return value;
                if ("true".equalsIgnoreCase(String.valueOf(value))) return Boolean.TRUE;
                if ("false".equalsIgnoreCase(String.valueOf(value))) return Boolean.FALSE;
                return null;
            case TYPE_NUMBER:
                if (value instanceof Number) return ((Number) value).doubleValue();
                if (value instanceof String) {
                    try {
                        return Double.valueOf((String) value);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                }
                return null;
            case TYPE_STRING:
                if (value instanceof String || value instanceof Boolean) return String.valueOf(value);
                if (value instanceof Number) {
                    double d = ((Number) value).doubleValue();
                    return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
                }
                return null;
            default:
                return null;
        }
    }

    public static Object convertOrDefault(Object value, int type, Object defaultValue) {
        Object result = convertToType(value, type);
        return result == null ? defaultValue : result;
    }

    public static Object toBoolean(Object value) {
        return convertToType(value, TYPE_BOOLEAN);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (IOException ignored) {
        }
    }

    // The unit suffixes a length may end with (flex lengths: dp, %, px).
    public static final String[] UNIT_SUFFIXES = {"dp", "%", "px"};

    // Whether the text is a number followed by one of the suffixes.
    public static boolean hasNumericSuffix(String text, String[] suffixes) {
        for (String suffix : suffixes) {
            if (text.endsWith(suffix) && convertToType(text.substring(0, text.length() - suffix.length()), 1) != null) {
                return true;
            }
        }
        return false;
    }

    // A length with its unit (dp, px, or % of the given size; a plain number is percent) in pixels.
    public static float parseWithUnit(String text, int size) {
        long value = com.solvavo.api.ui.flex.KonyFlexLayout.FlexUtils.parseLength(text);
        return com.solvavo.api.ui.flex.KonyFlexLayout.FlexUtils.toPixels(value,
                com.solvavo.api.ui.flex.KonyFlexLayout.FlexUtils.UNIT_PERCENT,
                android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY));
    }

    public static double pixelsToDp(int pixels) {
        return pixels / KonyMain.getAppContext().getResources().getDisplayMetrics().density;
    }

    // Calls the JS function on the VM thread with the table as its argument.
    public static void ѡѡ0461ѡ04610461ѡѡ(LuaTable table, Function callback) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = callback;
        Bundle data = new Bundle();
        data.putSerializable("key0", table);
        message.setData(data);
        KonyMain.getLuaHandler().sendMessage(message);
    }

    // Method name -> its index in getMethods().
    public static HashMap ѡ0461046104610461ѡѡѡ(Library library) {
        HashMap<String, Integer> names = new HashMap<>();
        String[] methods = library.getMethods();
        for (int i = 0; methods != null && i < methods.length; i++) names.put(methods[i], i);
        return names;
    }

    public static LuaTable ѯѯ046F046F046F046F046F046F(Map map) {
        LuaTable table = new LuaTable();
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            table.setTable(key, value instanceof Map ? ѯѯ046F046F046F046F046F046F((Map) value) : value);
        }
        return table;
    }

    // The properties file of that name in the app's assets; empty when there is none.
    public static Properties loadAssetProperties(String name) {
        Properties properties = new Properties();
        try (InputStream in = KonyApplication.getAppContext().getAssets().open(name)) {
            properties.load(in);
        } catch (IOException e) {
            KonyApplication.getKonyLoggerInstance().log(0, "CommonUtil", "no asset " + name);
        }
        return properties;
    }

    // ---- Forms and dialogs.

    // The value of a static field of a class, by their names; null when there is no such field.
    public static Object getStaticFieldValue(String className, String fieldName) {
        try {
            return Class.forName(className).getField(fieldName).get(null);
        } catch (Exception e) {
            return null;
        }
    }

    // A form's logical orientation: the classifier (an ActivityInfo SCREEN_ORIENTATION_* value) where it is one
    // of the form's orientation ("portrait", "landscape" or "both"), else the form's orientation.
    public static int resolveOrientation(int displayOrientation, int classifier, String orientationName) {
        boolean portrait = classifier == 1 || classifier == 7 || classifier == 9 || classifier == 12;
        boolean landscape = classifier == 0 || classifier == 6 || classifier == 8 || classifier == 11;
        if ("both".equals(orientationName) || ("portrait".equals(orientationName) && portrait)
                || ("landscape".equals(orientationName) && landscape)) {
            return classifier;
        }
        return displayOrientation;
    }

    // Called with each popup and alert dialog as it is shown; nothing in this tree tells what it does with them.
    public static void ѡѡѡѡѡѡ0461ѡ(Object dialog) {
    }

    // The text of the file of that name in the app's files dir, where the VM's signal handler leaves
    // what it knows of a native crash (KonyJSVM.registerSignalHandler); null when there is none.
    public static String ѡѡѡ046104610461ѡѡ(String name) {
        File file = new File(KonyApplication.getAppContext().getFilesDir(), name);
        try {
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
