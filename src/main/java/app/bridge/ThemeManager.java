/*
 * Loads named themes, which are JSON objects mapping style names to skin objects, from bundled
 * assets, preview resources, a URL or a caller's string, and keeps them in static maps keyed by
 * theme name, along with per-theme metadata and per-theme constants taken from "theme_styles".
 * setTheme makes a theme current and parses its ".theme" file the first time it is used. Style
 * lookups then read the current theme and fall back to "default", while constant lookups such as
 * getThemeTable, getColor and getFontSize resolve names against the current theme only.
 * applySkinProperties and setSkinProperties overwrite parts of already-parsed styles from Lua
 * tables and post a form refresh to the main thread when the shared flag is set. All state is
 * static; only the set of downloaded names is wrapped as a synchronized set.
 */
package app.bridge;

import android.content.Context;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeManager {
	/**
	 * Theme name to (style name to SkinStyle), sized 2 with load factor 1.0. A theme gets an entry
	 * only when its JSON held at least one object-valued style, so hasTheme stays false for a
	 * theme made only of metadata or constants.
	 */
	private static HashMap<String, HashMap<String, SkinStyle>> themes = new HashMap<>(2, 1.0f);
	/**
	 * Theme name to its "metadata" value: a LuaTable when the JSON value was an object or array,
	 * the raw value otherwise. Created on the first metadata seen, so it may be null.
	 */
	private static HashMap<String, Object> themeMetadata;
	public static final String DEFAULT_THEME = "default";
	private static final String LOG_TAG = "Themes";
	public static final String BACKGROUND_KEY = "background";
	public static final String BORDER_KEY = "border";
	public static final String FONT_KEY = "font";
	public static final String TEXT_SHADOW_KEY = "textShadow";
	public static final String SHADOW_KEY = "shadow";
	/**
	 * Null until a setTheme call succeeds, and again after reset; every current-theme lookup below
	 * keys on it.
	 */
	private static String currentTheme;
	/**
	 * Filled by the static initializer through listBundledThemes and refreshed by reset; null when
	 * there is no context, no ".theme" file, or the listing fails.
	 */
	private static Vector<String> bundledThemes = listBundledThemes();
	/**
	 * Names added by downloadTheme and loadTheme after a successful parse; created on first use,
	 * so it is null until then.
	 */
	private static Set<String> downloadedThemes;

	/**
	 * An already-parsed theme is simply made current. Otherwise "<name>.theme" is read and parsed,
	 * with currentTheme holding the new name during the parse and reverting to the previous one if
	 * the parse fails. A parse that succeeds without any object-valued style still returns true,
	 * which leaves currentTheme naming a theme with no styles, so style lookups fall back to
	 * "default".
	 */
	public static boolean setTheme(String themeName) {
		boolean wasSet = false;
		if (hasTheme(themeName)) {
			wasSet = true;
			currentTheme = themeName;
		} else {
			String previousTheme = currentTheme;
			currentTheme = themeName;
			// readThemeFile returns null when the file cannot be read, and parseTheme turns that
			// null into false.
			boolean updateThemes = parseTheme(themeName, readThemeFile(themeName + ".theme"));
			if (updateThemes) {
				wasSet = true;
			} else {
				currentTheme = previousTheme;
			}
		}

		return wasSet;
	}

	/**
	 * Joins the file's lines without their terminators, which JSON does not need between tokens.
	 * Returns null when there is no application context or on any IOException, so callers never
	 * see partial content.
	 */
	private static String readThemeFile(String fileName) {
		String themeString = null;
		BufferedReader reader = null;
		StringBuilder sb = null;
		InputStream assetStream = null;
		try {
			Context context = KonyMain.getAppContext();
			if (context != null) {
				// A universal app on a tablet reads from the "tab/" folder, so "default.theme"
				// becomes "tab/default.theme".
				if(KonyApplication.isUniversalApp&&KonyApplication.isTabletDevice){
				fileName="tab/"+fileName;
				}
				// App type 0 opens the file from the APK assets. Any other type asks the activity
				// for a preview resource and turns a missing stream into an IOException, so the
				// catch below logs it and null is returned.
				if (KonyMain.getAppType()== 0) {
					assetStream = context.getResources().getAssets()
							.open(fileName);
				} else {
					KonyMain actContext = KonyMain.getActContext();
					if (actContext != null) {
						assetStream = actContext.getPreviewResource(fileName);
					}

					if (assetStream == null) {
						throw new IOException();
					}
				}

				// InputStreamReader without a charset decodes with the platform default.
				reader = new BufferedReader(new InputStreamReader(assetStream));
				String line;
				sb = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					sb.append(line);
				}
			}
		} catch (IOException e) {
			KonyApplication
					.getKonyLoggerInstance()
					.log
							(2, "Themes",
									"Exception while reading JSON String from file "
											+ e);
			// Drops what was read before the failure so the caller gets null rather than truncated
			// JSON.
			sb = null;
		} finally {
			// Closing the BufferedReader also closes the InputStreamReader and the asset stream it
			// wraps.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			    KonyApplication.getKonyLoggerInstance()
				.log
				(2, "Themes",
				  Log.getStackTraceString(e));
			}
		}
		if (sb != null) {
			themeString = sb.toString();
		}
		return themeString;
	}

	/**
	 * Takes a top-level JSON object. "theme_styles" is parsed into the constant maps, "metadata"
	 * goes to themeMetadata, and every other key whose value is an object becomes a SkinStyle;
	 * other values are skipped. A successful parse replaces any stored styles for the name. Any
	 * exception is logged and gives false, but constants and metadata stored before the failure
	 * stay in place.
	 */
	private static boolean parseTheme(final String themeName, final String themeJson) {
		boolean parsed = true;
		if (null == themeJson) {
			return false;
		}
		try {
			JSONObject json = new JSONObject(themeJson);
			HashMap<String, SkinStyle> map = null;
			// remove both returns the value and deletes the key, so the loop below does not treat
			// the constants block as a style; constants are stored before any style is parsed.
			Object themeConstants = json.remove("theme_styles");
			if (themeConstants instanceof JSONObject) {
				parseThemeConstants((JSONObject) themeConstants, themeName);
			}
			Iterator<?> it = json.keys();
			while (it.hasNext()) {
				String name = (String) it.next();
				Object value = json.get(name);
				if(name.equals("metadata")) {
					if(themeMetadata == null) {
						themeMetadata = new HashMap<>(2, 1.0f);
					}
					if(value instanceof JSONObject) {
						// Nested objects and arrays are converted recursively, so metadata is
						// handed out as Lua tables.
						value = toLuaTable((JSONObject) value);
						themeMetadata.put(themeName, value);
					} else if(value instanceof JSONArray) {
						value = toLuaArray((JSONArray) value);
						themeMetadata.put(themeName, value);
					} else {
						themeMetadata.put(themeName, value);
					}
				} else {
					if (value instanceof JSONObject) {
						if (map == null) {
							// Capacity equal to the key count with load factor 1.0 holds every
							// style without a rehash.
							map = new HashMap<>(json.length(), 1.0f);
						}
						SkinStyle style = parseThemeProperties((JSONObject) value);
						map.put(name, style);
					}
				}

			}
			if (map != null) {
				// With no style objects, themes is left untouched, so hasTheme stays false and the
				// next setTheme reads the file again.
				themes.put(themeName, map);
			}
		} catch (Exception e) {
			KonyApplication
					.getKonyLoggerInstance()
					.log
							(2, LOG_TAG, "Unable to load theme from JSON String");
			KonyApplication.getKonyLoggerInstance().log(
					0, LOG_TAG, "" + e);
			parsed = false;
		}

		return parsed;
	}

	/**
	 * Passes each property to BlendModeMapper.addSkinProperty, turning any Number into a Double so
	 * that both 12 and 12L arrive as 12.0. A JSONException from get propagates to the catch in
	 * parseTheme.
	 */
	private static SkinStyle parseThemeProperties(JSONObject json)
			throws JSONException {

		SkinStyle style = new SkinStyle();
		Iterator<?> it = json.keys();
		while (it.hasNext()) {
			String name = (String) it.next();
			Object value = json.get(name);
			if(value instanceof Number) {
				BlendModeMapper.addSkinProperty(name, new Double(((Number)value).doubleValue()), style);
			} else {
				BlendModeMapper.addSkinProperty(name, value,
						style);
			}
		}

		return style;
	}

	/**
	 * Hash part sized to the key count and array part empty; nested values recurse.
	 * JSONObject.NULL entries are stored as that sentinel object because they are neither objects
	 * nor arrays.
	 */
	private static LuaTable toLuaTable(JSONObject json) throws JSONException {
		Iterator<String> it = json.keys();
		final LuaTable table = new LuaTable(0, json.length());
		while (it.hasNext()) {
			String name = it.next();
			Object value = json.get(name);
			if(value instanceof JSONObject) {
				table.setTable(name, toLuaTable((JSONObject) value));
			} else if(value instanceof JSONArray) {
				table.setTable(name, toLuaArray((JSONArray) value));
			} else {
				table.setTable(name, value);
			}
		}
		return table;
	}

	/**
	 * Array part sized to the length, with elements appended in index order, so [a, b] yields a
	 * table holding a and then b; nested values recurse.
	 */
	private static LuaTable toLuaArray(JSONArray json) throws JSONException {
		final int arraySize = json.length();
		final LuaTable table = new LuaTable(arraySize, 0);
		for(int i = 0; i < arraySize; ++i) {
			Object value = json.get(i);
			if(value instanceof JSONObject) {
				table.add(toLuaTable((JSONObject) value));
			} else if(value instanceof JSONArray) {
				table.add(toLuaArray((JSONArray) value));
			} else {
				table.add(value);
			}
		}
		return table;
	}

	/**
	 * Looks in the current theme, then in "default". If current theme "dark" lacks "sknBtn",
	 * default's "sknBtn" is returned; null when neither has it. The stored SkinStyle object itself
	 * is returned, which is why applySkinProperties can change it in place.
	 */
	public static SkinStyle getThemeProperties(String className) {
		SkinStyle properties = null;
		if(themes.get(currentTheme) != null) {
			properties = themes.get(currentTheme).get(className);
		}
		if(properties == null) {
			final HashMap<?, ?> defaultProperties = themes.get(DEFAULT_THEME);
            if(defaultProperties != null) {
                properties = (SkinStyle) defaultProperties.get(className);
            }
		}
		return properties;
	}

	/**
	 * A String is looked up by style name, a BlendModeMapper converts itself, and any other value,
	 * including null, gives null.
	 */
	public static SkinStyle resolveThemeProperties(Object name) {
		SkinStyle properties = null;
		if (name instanceof String) {
			properties = getThemeProperties((String) name);
		} else if (name instanceof BlendModeMapper) {
			properties = ((BlendModeMapper) name).toSkinStyle();
		}
		return properties;
	}

	/**
	 * True only for themes already parsed with at least one style, not for names merely listed as
	 * bundled or downloaded.
	 */
	public static boolean hasTheme(String name) {
		return themes.get(name) != null;
	}

	public static String getCurrentTheme() {
		return currentTheme;
	}

	/**
	 * App type 3 lists the files in the app path directory; other types list the asset root. Each
	 * ".theme" file is cut at the first ".theme", so "dark.theme" gives "dark". An empty result or
	 * an IOException gives null rather than an empty vector.
	 */
	public static Vector<String> listBundledThemes() {
		Vector<String> names = null;
		try {
			names = new Vector<String>(5);
			Context context = KonyMain.getAppContext();
			if (context != null) {
				String[] fileNames = null;
				if (KonyMain.getAppType() == 3) {
					fileNames = new File(AppLoader.getAppPaths().getPath()).list();
				} else {
					fileNames = context.getAssets().list("");
				}
				// File.list returns null when the path is not a readable directory, hence the
				// check.
				if (fileNames != null && fileNames.length > 0) {
					for (String f : fileNames) {
						if (f.endsWith(".theme")) {
							names.add(f.substring(0, f.indexOf(".theme")));
						}
					}
				}
			}
		} catch (IOException e) {
			names = null;
		}

		if (names != null && names.size() == 0) {
			names = null;
		}

		return names;
	}

	/**
	 * Always returns a new vector, bundled names first and then downloaded ones. A name present in
	 * both lists appears twice.
	 */
	public static Vector<String> getAllThemeNames() {
		final int knownThemeCount = (bundledThemes != null) ? bundledThemes.size() : 0;
		final int downloadedThemeCount = (downloadedThemes != null) ? downloadedThemes.size() : 0;
		Vector<String> allThemes = new Vector<String>(knownThemeCount
				+ downloadedThemeCount);
		if (bundledThemes != null) {
			allThemes.addAll(bundledThemes);
		}
		if (downloadedThemes != null) {
			allThemes.addAll(downloadedThemes);
		}
		return allThemes;
	}

	/**
	 * Reads the whole response body, lines joined without terminators, and parses it under the
	 * given name. On success the name is recorded as downloaded, but the theme does not become
	 * current. Read errors close the reader and are rethrown.
	 */
	public static boolean downloadTheme(String url, String name)
			throws MalformedURLException, IOException {
		boolean wasSet = false;
		URL themeUrl = new URL(url.toString());
		URLConnection connection = themeUrl.openConnection();
		BufferedReader reader = null;
		StringBuilder sb = null;
		String themeJson = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			String line;
			sb = new StringBuilder();

			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
		} catch (IOException e) {
			if (reader != null) {
				reader.close();
			}
			throw e;
		}
		if (sb != null) {
			themeJson = sb.toString();
			wasSet = parseTheme(name, themeJson);
			if (wasSet) {
				if (downloadedThemes == null) {
					downloadedThemes = Collections
							.synchronizedSet(new HashSet<String>());
				}
				downloadedThemes.add(name);
			}
		}
		return wasSet;
	}

	// ---- The theme API's (FormLibrary) names of the members here.

	public static boolean setCurrentTheme(String themeName) {
		// Same result as setTheme, including the file parse on first use.
		return setTheme(themeName);
	}

	public static boolean deleteTheme(String name) {
		// Only themes that were downloaded or loaded can be removed; a bundled name gives false.
		return removeTheme(name);
	}

	/** Downloads the theme of that name from the url and makes it the current theme. */
	public static boolean applyTheme(String name, String url) {
		if (name == null || url == null) {
			return false;
		}
		try {
			// setTheme runs only when the download parsed. Because the parse stored the styles,
			// setTheme usually just switches; if the JSON had no style objects, setTheme instead
			// tries the "<name>.theme" file. MalformedURLException is an IOException, so a bad URL
			// is logged here and gives false.
			return downloadTheme(url, name) && setTheme(name);
		} catch (IOException e) {
			KonyApplication.getKonyLoggerInstance().log(2, LOG_TAG, "" + e);
			return false;
		}
	}

	public static boolean loadTheme(String themeJson, String name) {
		// A null name or null JSON returns false without logging; otherwise it behaves like the
		// end of downloadTheme, using the given string.
		if (name != null && themeJson != null) {
			boolean wasSet = parseTheme(name, themeJson);
			if (wasSet) {
				if (downloadedThemes == null) {
					downloadedThemes = Collections
							.synchronizedSet(new HashSet<String>());
				}
				downloadedThemes.add(name);
			}
			return wasSet;
		}
		return false;
	}

	/**
	 * Applies the given skin properties to the styles of the current theme.
	 *
	 * @param params
	 *            Lua table which has properties that need to be set
	 */
	public static void setSkinProperties(Object[] params) {
		KonyApplication
				.getKonyLoggerInstance()
				.log
						(0, LOG_TAG, "setSkinsProperties api is called");
		// Only the first element is read, and it must be a LuaTable.
		if (params != null && params[0] instanceof LuaTable) {
			// Cleared before the pass so that the refresh below reflects only this call; within
			// this file the flag is only ever assigned false.
			ThemeManager.propertiesChanged = false;

			LuaTable skinPropertiesTable = (LuaTable) params[0];

			// Each string key names a style whose value table holds the changes. Non-string keys,
			// non-table values and styles found in neither the current theme nor "default" are
			// skipped without logging.
			for (Object key : skinPropertiesTable.getKeys()) {
				if (key instanceof String) {
					Object tableObj = skinPropertiesTable.getTable(key);
					if (tableObj instanceof LuaTable) {
						SkinStyle konySkin = ThemeManager
								.getThemeProperties((String) key);
						if (konySkin != null) {
							ThemeManager.applySkinProperties(konySkin,
									(LuaTable) tableObj);
						}
					}
				}
			}

			if (ThemeManager.propertiesChanged) {
				// UI work is posted to the main thread; the current form is refreshed only if it
				// can be found by its id.
				KonyMain.runOnMainThread(new Runnable() {
					public void run() {
					AppContext ctx = AppContext
							.getForm(KonyMain.currentformID);
					if (ctx != null) {
					ctx.refresh();
					}
					}
					});
			}
			// Cleared again so the next caller of applySkinProperties does not start from this
			// call's value.
			ThemeManager.propertiesChanged = false;
		} else {
			KonyApplication.getKonyLoggerInstance().log
					(0, LOG_TAG, "params is null");
		}
	}

	/**
	 * Reads five groups from the table: "background", "border", "fonts", "textShadow" and
	 * "shadow". Each group is either an inline LuaTable or a string naming a theme constant, with
	 * or without "$", that getThemeTable resolves in the matching category. Returns false for a
	 * null skin or table, otherwise the current value of the shared propertiesChanged flag.
	 */
	public static boolean applySkinProperties(SkinStyle konySkin,
			LuaTable skinPropertiesLuaTable) {

		KonyApplication
				.getKonyLoggerInstance()
				.log
						(0, LOG_TAG,
								"setSkinPropertiesOfCurrentTheme() is called");

		if (konySkin != null && skinPropertiesLuaTable != null) {
			// The table's backing Hashtable is read directly, keyed by the group names.
			Hashtable<?, ?> map = skinPropertiesLuaTable.map;

			// Background Skin Properties
			Object backgroundSkinProperties = map.get(BACKGROUND_KEY);

			if (backgroundSkinProperties instanceof LuaTable) {
				SkinPropertyProcessor.processBackgroundSkinProperty(
						(LuaTable) backgroundSkinProperties, konySkin);
			} else if (backgroundSkinProperties instanceof String) {
				// Get the Values from $ConstantName
				Object backgroundSkinPropertiesTable = getThemeTable(
						backgroundSkinProperties.toString(), BACKGROUND_KEY);
				// When the constant does not resolve to a table, because the name is unknown or
				// the theme has no constants, the group is skipped and the skin keeps its values.
				if (backgroundSkinPropertiesTable instanceof LuaTable) {
					SkinPropertyProcessor
							.processBackgroundSkinPropertyFromConstants(
									(LuaTable) backgroundSkinPropertiesTable,
									konySkin);
				}
			}

			// Border Skin Properties
			Object borderSkinProperties = map.get(BORDER_KEY);
			if (borderSkinProperties instanceof LuaTable) {
				SkinPropertyProcessor.processBorderSkinProperty((LuaTable) borderSkinProperties,
						konySkin);
			} else if (borderSkinProperties instanceof String) {
				// Get the Values from $ConstantName
				Object borderSkinPropertiesTable = getThemeTable(
						borderSkinProperties.toString(), BORDER_KEY);
				if (borderSkinPropertiesTable instanceof LuaTable) {
					SkinPropertyProcessor
					.processBorderSkinPropertyFromConstants((LuaTable) borderSkinPropertiesTable,
							konySkin);
				}
			}

			// Fonts Skin Properties
			Object fontSkinProperties = map.get("fonts");
			// The font group is read under the key "fonts", while its constant is looked up in the
			// font category through FONT_KEY ("font").
			if (fontSkinProperties instanceof LuaTable) {
				SkinPropertyProcessor.processFontSkinProperty((LuaTable) fontSkinProperties,
						konySkin);
			} else if (fontSkinProperties instanceof String) {
				// Get the Values from $ConstantName
				Object fontSkinPropertiesTable = getThemeTable(
						fontSkinProperties.toString(), FONT_KEY);
				if (fontSkinPropertiesTable instanceof LuaTable) {
					SkinPropertyProcessor
					.processFontSkinPropertyFromConstants((LuaTable) fontSkinPropertiesTable,
							konySkin);
				}
			}

			// TextShadow Skin Properties
			Object textShadowSkinProperties = map.get(TEXT_SHADOW_KEY);
			if (textShadowSkinProperties instanceof LuaTable) {
				SkinPropertyProcessor.processTextShadowSkinProperty(
						(LuaTable) textShadowSkinProperties, konySkin);
			} else if (textShadowSkinProperties instanceof String) {
				// Get the Values from $ConstantName
				Object textShadowSkinPropertiesTable = getThemeTable(
						textShadowSkinProperties.toString(), TEXT_SHADOW_KEY);
				if (textShadowSkinPropertiesTable instanceof LuaTable) {
					SkinPropertyProcessor.processTextShadowSkinPropertyFromConstants(
							(LuaTable) textShadowSkinPropertiesTable, konySkin);
				}
			}

			// Shadow Skin Properties
			Object shadowSkinProperties = map.get(SHADOW_KEY);
			if (shadowSkinProperties instanceof LuaTable) {
				SkinPropertyProcessor.processShadowSkinProperty(
						(LuaTable) shadowSkinProperties, konySkin);
			} else if (shadowSkinProperties instanceof String) {
				// Get the Values from $ConstantName
				Object shadowSkinPropertiesTable = getThemeTable(
						shadowSkinProperties.toString(), SHADOW_KEY);
				if (shadowSkinPropertiesTable instanceof LuaTable) {
					SkinPropertyProcessor.processShadowSkinPropertyFromConstant(
							(LuaTable) shadowSkinPropertiesTable, konySkin);
				}
			}
		} else {
			if (konySkin == null) {
				KonyApplication.getKonyLoggerInstance().log
						(0, LOG_TAG, "konySkin is null ");
			} else {
				KonyApplication.getKonyLoggerInstance().log
						(0, LOG_TAG,
								"skinPropertiesLuaTable is null ");
			}
			return false;
		}
		return propertiesChanged;
	}

	/**
	 * Shared flag cleared by setSkinProperties before and after its pass and returned by
	 * applySkinProperties.
	 */
	public static boolean propertiesChanged = false;

	/**
	 * Removes the name from the downloaded set, metadata and styles. The constant maps keep their
	 * entries for it, and currentTheme is not changed, so if the removed theme was current, style
	 * lookups fall back to "default".
	 */
	public static boolean removeTheme(String name) {
		if (name != null && downloadedThemes != null
				&& downloadedThemes.contains(name)) {
			downloadedThemes.remove(name);
			if(themeMetadata != null) {
				themeMetadata.remove(name);
			}
			themes.remove(name);
			return true;
		}
		return false;
	}

    /**
     * For the current theme, a stored table is returned as is. Any other value, including the null
     * of a theme without metadata, is added to a new one-slot table, so a metadata value "v2"
     * yields a table holding "v2". Returns null when no theme has had metadata.
     */
    public static LuaTable getThemeMetadata() {
		LuaTable metadataTable = null;
    	if (themeMetadata != null) {
    		Object metadataField = themeMetadata.get(currentTheme);
    		if(metadataField instanceof LuaTable) {
    			metadataTable = (LuaTable)metadataField;
    		} else {
	    		metadataTable = new LuaTable(1, 0);
				metadataTable.add(metadataField);
    		}
    	}
    	return metadataTable;
    }

	/**
	 * True for names from the bundled listing or the downloaded set, whether or not they have been
	 * parsed.
	 */
	public static boolean isKnownTheme(String name) {
		if (bundledThemes != null && bundledThemes.contains(name)) {
			return true;
		}
		if (downloadedThemes != null && downloadedThemes.contains(name)) {
			return true;
		}
		return false;
	}

	/**
	 * Clears the parsed styles, downloaded names and current theme and lists the bundled themes
	 * again. themeMetadata, the constant maps and propertiesChanged keep their contents.
	 */
	public static void reset() {
		themes.clear();
		downloadedThemes = null;
		currentTheme = null;
		bundledThemes = ThemeManager.listBundledThemes();
	}

	/**
	 * When "default" cannot be loaded, the failure is logged and currentTheme keeps its earlier
	 * value.
	 */
	public static void initDefaultTheme() {
		if (!ThemeManager.setTheme(DEFAULT_THEME)) {
			KonyApplication
					.getKonyLoggerInstance()
					.log
							(2, LOG_TAG,
									"Unable to initialize default theme");
		}
	}

	/**
	 * App type 1 accepts any name; otherwise the name must be bundled, and downloaded themes do
	 * not count.
	 */
	public static boolean isSupportedTheme(String themeName) {
		if (KonyMain.getAppType() == 1) {
			return true;
		}
		return bundledThemes != null && bundledThemes.contains(themeName);
	}

	/**
	 * Constant maps keyed by theme name and then by constant name, each null until some theme
	 * defines that category, and each replaced per theme on every parse of that theme.
	 */
	public static HashMap<String, HashMap<String, JSONObject>> colors = null;
	public static HashMap<String, HashMap<String, JSONObject>> backgrounds = null;
	public static HashMap<String, HashMap<String, JSONObject>> fonts = null;
	public static HashMap<String, HashMap<String, JSONObject>> borders = null;
	public static HashMap<String, HashMap<String, JSONObject>> textShadows = null;
	public static HashMap<String, HashMap<String, JSONObject>> shadows = null;
	/**
	 * Font constant maps holding raw JSON values, read back by getFontStyle, getFontFamily,
	 * getFontWeight and getFontSize.
	 */
	public static HashMap<String, HashMap<String, Object>> fontStyles = null;
	public static HashMap<String, HashMap<String, Object>> fontFamilies = null;
	public static HashMap<String, HashMap<String, Object>> fontWeights = null;
	public static HashMap<String, HashMap<String, Object>> fontSizes = null;

	/**
	 * Walks the keys of "theme_styles". "color", "background", "font", "border", "text_shadow" and
	 * "shadow" go to the JSON-object maps, and "fontStyle", "fontFamily", "fontWeight" and
	 * "fontSize" go to the raw-value maps; other keys are ignored. An exception is logged and
	 * swallowed, so categories stored earlier remain, later ones are skipped, and parseTheme
	 * carries on.
	 */
	private static void parseThemeConstants(JSONObject themeStyles, String themeName) {
		KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG,
				"parseThemeConstants is called ");
		try {
			if (themeStyles != null) {
				Iterator<?> itChildObj = themeStyles.keys();
				while (itChildObj.hasNext()) {
					String childObjKey = (String) itChildObj.next();

					if (childObjKey.equals("color")) {
						Object value = themeStyles.get("color");
						if (value instanceof JSONObject) {
							HashMap<String, JSONObject> colorConstants = parseColorObjects((JSONObject) value);
							// parseColorObjects always returns a map, so even an empty "color"
							// object stores an empty map for the theme.
							if (colorConstants != null) {
								if (colors == null) {
									colors = new HashMap<String, HashMap<String, JSONObject>>();
								}
								colors.put(themeName, colorConstants);
							}

						}
					} else if (childObjKey.equals(BACKGROUND_KEY)) {
						Object value = themeStyles.get(BACKGROUND_KEY);
						if (value instanceof JSONObject) {
							HashMap<String, JSONObject> backgroundConstants = parseConstantObjects((JSONObject) value);
							if (backgroundConstants != null) {
								if (backgrounds == null) {
									backgrounds = new HashMap<String, HashMap<String, JSONObject>>();
								}
								backgrounds.put(themeName, backgroundConstants);
							}
						}
					} else if (childObjKey.equals(FONT_KEY)) {
						Object value = themeStyles.get(FONT_KEY);
						if (value instanceof JSONObject) {
							HashMap<String, JSONObject> fontConstants = parseConstantObjects((JSONObject) value);
							if (fontConstants != null) {
								if (fonts == null) {
									fonts = new HashMap<String, HashMap<String, JSONObject>>();
								}
								fonts.put(themeName, fontConstants);
							}
						}
					} else if (childObjKey.equals(BORDER_KEY)) {
						Object value = themeStyles.get(BORDER_KEY);
						if (value instanceof JSONObject) {
							HashMap<String, JSONObject> borderConstants = parseConstantObjects((JSONObject) value);
							if (borderConstants != null) {
								if (borders == null) {
									borders = new HashMap<String, HashMap<String, JSONObject>>();
								}
								borders.put(themeName, borderConstants);
							}
						}
					} else if (childObjKey.equals("text_shadow")) {
						Object value = themeStyles.get("text_shadow");
						if (value instanceof JSONObject) {
							HashMap<String, JSONObject> textShadowConstants = parseConstantObjects((JSONObject) value);
							if (textShadowConstants != null) {
								if (textShadows == null) {
									textShadows = new HashMap<String, HashMap<String, JSONObject>>();
								}
								textShadows.put(themeName, textShadowConstants);
							}
						}
					} else if (childObjKey.equals(SHADOW_KEY)) {
						Object value = themeStyles.get(SHADOW_KEY);
						if (value instanceof JSONObject) {
							HashMap<String, JSONObject> shadowConstants = parseConstantObjects((JSONObject) value);
							if (shadowConstants != null) {
								if (shadows == null) {
									shadows = new HashMap<String, HashMap<String, JSONObject>>();
								}
								shadows.put(themeName, shadowConstants);
							}
						}
					} else if (childObjKey.equals("fontStyle")) {
						Object value = themeStyles.get("fontStyle");
						// The entry is replaced even when the value is not a JSON object;
						// "fontSize": 14, for example, stores an empty map.
						HashMap<String, Object> fontStyleConstants = new HashMap<String, Object>();
						addToConstantMap(value, fontStyleConstants);
						if (fontStyles == null) {
							fontStyles = new HashMap<String, HashMap<String, Object>>();
						}
						fontStyles.put(themeName, fontStyleConstants);
					} else if (childObjKey.equals("fontFamily")) {
						Object value = themeStyles.get("fontFamily");
						HashMap<String, Object> fontFamilyConstants = new HashMap<String, Object>();
						addToConstantMap(value, fontFamilyConstants);
						if (fontFamilies == null) {
							fontFamilies = new HashMap<String, HashMap<String, Object>>();
						}
						fontFamilies.put(themeName, fontFamilyConstants);
					} else if (childObjKey.equals("fontWeight")) {
						Object value = themeStyles.get("fontWeight");
						HashMap<String, Object> fontWeightConstants = new HashMap<String, Object>();
						addToConstantMap(value, fontWeightConstants);
						if (fontWeights == null) {
							fontWeights = new HashMap<String, HashMap<String, Object>>();
						}
						fontWeights.put(themeName, fontWeightConstants);
					} else if (childObjKey.equals("fontSize")) {
						Object value = themeStyles.get("fontSize");
						HashMap<String, Object> fontSizeConstants = new HashMap<String, Object>();
						addToConstantMap(value, fontSizeConstants);
						if (fontSizes == null) {
							fontSizes = new HashMap<String, HashMap<String, Object>>();
						}
						fontSizes.put(themeName, fontSizeConstants);
					}
				}
			}

		} catch (Exception ex) {
			KonyApplication
					.getKonyLoggerInstance()
					.log
							(2, LOG_TAG,
									"Exception in parseThemeConstants, message : "
											+ ex.toString());
		}

	}

	/**
	 * Object entries are kept as they are, and a string entry such as "primary": "x" becomes
	 * {"type":"single","color":"x"}; arrays, numbers and other values are dropped. A failing entry
	 * is logged and the loop continues.
	 */
	private static HashMap<String, JSONObject> parseColorObjects(JSONObject colorsObject) {
		HashMap<String, JSONObject> colorConstants = new HashMap<String, JSONObject>();
		Iterator<?> it = colorsObject.keys();
		Object childObj = null;
		while (it.hasNext()) {
			Object key = it.next();

			if (!(key instanceof String)) {
				continue;
			}
			try {
				childObj = colorsObject.get((String) key);
				if (childObj instanceof JSONObject) {
					JSONObject colorJsObject = (JSONObject) childObj;
					colorConstants.put((String) key, colorJsObject);

				} else if (childObj instanceof String) {
					// A plain color string is wrapped as a single-color object
					JSONObject colorJsObject = new JSONObject();
					try {
						colorJsObject.put("type", "single");
						colorJsObject.put("color", childObj.toString());
						colorConstants.put((String) key, colorJsObject);
					} catch (JSONException e) {
						KonyApplication
								.getKonyLoggerInstance()
								.log
										(2,
												LOG_TAG,
												"converting string color constant to object failed "
														+ e.toString());
					}
				}

			} catch (JSONException e) {
				KonyApplication
						.getKonyLoggerInstance()
						.log(2, LOG_TAG,
								"parseColorConstants()" + e.toString());
			}
		}
		return colorConstants;
	}

	/**
	 * Keeps only entries whose values are JSON objects; others are dropped without logging.
	 */
	private static HashMap<String, JSONObject> parseConstantObjects(JSONObject themeConstants) {
		HashMap<String, JSONObject> constants = new HashMap<String, JSONObject>();
		Iterator<?> it = themeConstants.keys();
		while (it.hasNext()) {
			Object key = it.next();

			if (!(key instanceof String)) {
				continue;
			}
			Object childObj = null;
			try {
				childObj = themeConstants.get((String) key);
				if (childObj instanceof JSONObject) {
					JSONObject jsObject = (JSONObject) childObj;
					constants.put((String) key, jsObject);
				}
			} catch (JSONException e) {
				KonyApplication
						.getKonyLoggerInstance()
						.log(2, LOG_TAG,
								"parseColorConstants()" + e.toString());
			}
		}
		return constants;
	}

	/**
	 * value for a particular key from this particular type(skinKey) in this
	 * theme
	 */
	public static LuaTable getThemeTable(String key, String skinKey) {
		LuaTable t = null;
		KonyApplication
				.getKonyLoggerInstance()
				.log
						(0, LOG_TAG,
								"getValueFromThemeConstants() is called "
										+ skinKey);
		if (key == null) {
			KonyApplication.getKonyLoggerInstance().log
					(0, LOG_TAG, "constant key is null ");
		} else {
			// Exactly one leading "$" is stripped, so "$primaryBg" is looked up as "primaryBg".
			if (key.startsWith("$")) {
				key = key.substring(1);
			}

			// getThemeValue searches the category map of the current theme and then its colors.
			Object value = getThemeValue(key, skinKey); // value = {key-JSONObj1,
			// key2-JsonObj2}
			try {
				if (value instanceof JSONObject) {
					// Convert JSONObject to Lua table
					t = JsonToLuaConverter.convert((JSONObject) value);
				} else if (value instanceof LuaTable) {
					t = (LuaTable) value;
				}
			} catch (JSONException e) {
				KonyApplication.getKonyLoggerInstance().log(
						2, LOG_TAG, Log.getStackTraceString(e));
			}
		}
		return t;
	}

	/**
	 * Same lookup as getThemeTable but without stripping "$" and without conversion, returning the
	 * stored JSONObject itself.
	 */
	public static JSONObject getThemeJson(String key, String skinKey) {
		JSONObject t = null;
		KonyApplication.getKonyLoggerInstance()
				.log(0, LOG_TAG, "getValueJsonFromConstants() is called "
										+ skinKey);
		if (key == null) {
			KonyApplication.getKonyLoggerInstance().log
					(0, LOG_TAG, "constant key is null ");
		} else {
			Object value = getThemeValue(key, skinKey); // value = {key-JSONObj1,
			// key2-JsonObj2}
			if (value instanceof JSONObject) {
				t = (JSONObject) value;
			}
		}
		return t;
	}

	/**
	 * skinKey picks the category map of the current theme; any other skinKey, such as "color",
	 * leaves only the color lookup. When the category misses, colors are tried, so
	 * getThemeValue("primary", "background") with no background "primary" but a color "primary"
	 * returns that color object.
	 */
	private static Object getThemeValue(String key, String skinKey) {
		HashMap<String, JSONObject> values = null;
		switch (skinKey) {
		case (BACKGROUND_KEY):
			if (backgrounds != null) {
				values = backgrounds.get(currentTheme);
			}
			break;
		case (FONT_KEY):
			if (fonts != null) {
				values = fonts.get(currentTheme);
			}
			break;
		case (BORDER_KEY):
			if (borders != null) {
				values = borders.get(currentTheme);
			}
			break;
		case (TEXT_SHADOW_KEY):
			if (textShadows != null) {
				values = textShadows.get(currentTheme);
			}
			break;
		case (SHADOW_KEY):
			if (shadows != null) {
				values = shadows.get(currentTheme);
			}
			break;
		}

		Object value = null;
		if (values != null) {
			value = values.get(key); // value = {key-JSONObj1, key2-JsonObj2}
		}
		if (value == null) {
			if (colors != null) {
				values = colors.get(currentTheme);
				// look up in color values too if there is no matching value
				if (values != null) {
					value = values.get(key); // value = {key-JSONObj1, key2-JsonObj2}
				}
			}
		}
		return value;
	}

	/**
	 * Returns the constant as a string; for an object, its "color" field's toString. An object
	 * without "color" throws JSONException, which is logged, and null is returned.
	 */
	public static String getColor(String key) {
		KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG,
				"getColorValueFromConstants() is called ");
		String t = null;
		if (key == null) {
			KonyApplication.getKonyLoggerInstance().log
					(0, LOG_TAG, "colorConstant is null ");
		} else {
			if (colors == null) {
				KonyApplication.getKonyLoggerInstance().log
						(0, LOG_TAG, "themesColorConstants is null ");
			} else {
				HashMap<String, JSONObject> colorConstants = colors.get(currentTheme);
				if (colorConstants != null) {
                    final Object value = colorConstants.get(key);
                    if(value instanceof String) {
                        t = (String) value;
                    } else if (value instanceof JSONObject){
                        try {
                            t = ((JSONObject)value).get("color").toString();
                        } catch (JSONException e) {
                            KonyApplication.getKonyLoggerInstance().log(
                                    2, LOG_TAG, Log.getStackTraceString(e));
                        }
                    }
                }
			}
		}
		return t;
	}

	/**
	 * A String is returned as a one-element String[], a JSONObject as is, and a JSONArray as a
	 * String[] of its elements' toString values, so callers must check the type; anything else
	 * gives null.
	 */
	public static Object getColorValue(String key) {
		KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG,
				"getColorValueFromConstants() is called ");
		Object t = null;
		if (key == null) {
			KonyApplication.getKonyLoggerInstance().log
					(0, LOG_TAG, "colorConstant is null ");
		} else {
			if (colors == null) {
				KonyApplication.getKonyLoggerInstance().log
						(0, LOG_TAG, "themesColorConstants is null ");
			} else {
				HashMap<String, JSONObject> colorConstants = colors.get(currentTheme);
				if (colorConstants != null) {
					Object colorValue = null;
					colorValue = colorConstants.get(key);
					if (colorValue instanceof String) {
						t = new String[] {
								(String) colorValue
						};
					} else if (colorValue instanceof JSONObject) {
						t = (JSONObject) colorValue;
					} else if (colorValue instanceof JSONArray) {
						JSONArray arr = (JSONArray) colorValue;
						String[] strArray = new String[arr.length()];
						for (int i = 0; i < strArray.length; i++) {
							try {
								strArray[i] = arr.get(i).toString();
							} catch (JSONException e) {
								KonyApplication.getKonyLoggerInstance().log(
										2, LOG_TAG, Log.getStackTraceString(e));
							}
						}
						t = strArray;
					}
				}
			}
		}
		return t;
	}

	/**
	 * Only String values are returned; a constant of any other JSON type gives null.
	 */
	public static String getFontStyle(String key) {
		KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG,
				"getFontStyleValueFromConstants() is called ");
		String t = null;
		if (key == null) {
			KonyApplication.getKonyLoggerInstance().log
					(0, LOG_TAG, "fontStyleConstant  is null ");
		} else {
			if (fontStyles == null) {
				KonyApplication.getKonyLoggerInstance().log
						(0, LOG_TAG, "themesFontsStyleConstants is null ");
			} else {
				Object value = null;
				HashMap<String, Object> fontStyleConstants = fontStyles.get(currentTheme);
				if (fontStyleConstants != null) {
					value = fontStyleConstants.get(key);
					if (value instanceof String) {
						t = (String) value;
					}
				}
			}
		}
		return t;
	}

	/**
	 * Only String values are returned; a constant of any other JSON type gives null.
	 */
	public static String getFontFamily(String key) {
		KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG,
				"getFontFamilyValueFromConstants() is called ");
		String t = null;
		if (key == null) {
			KonyApplication.getKonyLoggerInstance().log
					(0, LOG_TAG, "fontFamilyConstant  is null ");
		} else {
			if (fontFamilies == null) {
				KonyApplication.getKonyLoggerInstance().log
						(0, LOG_TAG, "themesFontFamilyConstants is null ");
			} else {
				Object value = null;
				HashMap<String, Object> fontFamilyConstants = fontFamilies.get(currentTheme);
				if (fontFamilyConstants != null) {
					value = fontFamilyConstants.get(key);
					if (value instanceof String) {
						t = (String) value;
					}
				}
			}
		}
		return t;
	}

	/** The font style constant of the current theme ("$name" in a skin's font style). */
	public static String resolveThemeString(String key) {
		// Delegates to getFontStyle.
		return getFontStyle(key);
	}

	/** The font family constant of the current theme ("$name" in a skin's font family). */
	public static String resolveThemeReference(String key) {
		// Delegates to getFontFamily.
		return getFontFamily(key);
	}

	/**
	 * Only String values are returned, so a numeric weight such as 700 gives null while "700" is
	 * returned.
	 */
	public static String getFontWeight(String key) {
		KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG,
				"getFontFamilyValueFromConstants() is called ");
		String t = null;
		if (key == null) {
			KonyApplication.getKonyLoggerInstance().log
					(0, LOG_TAG, "fontFamilyConstant  is null ");
		} else {
			if (fontWeights == null) {
				KonyApplication.getKonyLoggerInstance().log
						(0, LOG_TAG, "themesFontWeightConstants is null ");
			} else {
				Object value = null;
				HashMap<String, Object> fontWeightConstants = fontWeights
						.get(currentTheme);
				if (fontWeightConstants != null) {
					value = fontWeightConstants.get(key);
					if (value instanceof String) {
						t = (String) value;
					}
				}
			}
		}
		return t;
	}

	/**
	 * Any Number becomes a Double, so 14 gives 14.0; a string such as "14" gives null.
	 */
	public static Double getFontSize(String key) {
		KonyApplication.getKonyLoggerInstance().log(0, LOG_TAG,
				"getFontFamilyValueFromConstants() is called ");
		Double t = null;
		if (key == null) {
			KonyApplication.getKonyLoggerInstance().log
					(0, LOG_TAG, "fontFamilyConstant  is null ");
		} else {
			if (fontSizes == null) {
				KonyApplication.getKonyLoggerInstance().log
						(0, LOG_TAG, "themesFontSizeConstants is null ");
			} else {
				Object value = null;
				HashMap<String, Object> fontSizeConstants = fontSizes.get(currentTheme);
				if (fontSizeConstants != null) {
					value = fontSizeConstants.get(key);
					if (value instanceof Number) {
						t = new Double(((Number) value).doubleValue());
					}
				}
			}
		}
		return t;
	}

	/**
	 * Copies each entry of a JSON object with its raw value; any other input leaves the map empty,
	 * and an entry that fails is logged and skipped.
	 */
	private static void addToConstantMap(Object fontStyle, HashMap<String, Object> fontStyleConstants) {
		if (fontStyle instanceof JSONObject) {
			JSONObject fontStyleJson = (JSONObject) fontStyle;
			Iterator<?> it = fontStyleJson.keys();
			while (it.hasNext()) {
				String key = (String) it.next();
				try {
					fontStyleConstants.put(key, fontStyleJson.get(key));
				} catch (Exception e) {
					KonyApplication.getKonyLoggerInstance().log(
							2, LOG_TAG, "addToConstantHashMap: key = "
									+ key);
					continue;
				}
			}
		}

	}
}
