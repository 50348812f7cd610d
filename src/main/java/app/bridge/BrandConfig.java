package app.bridge;

import android.util.Log;

import com.solvavo.android.KonyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/** This class is used to manage the constants that are declared in brandConstants.json **/
public final class BrandConfig {

	private static String logTag = "BrandConstants";
	private static JSONObject constants = null;
	private static HashMap<String, String> cache = new HashMap<String, String>();
	private BrandConfig() {}
	
	/**
	 * Return JSONObject from brandConstants.json file.
	 * @return brandConstants
	 * @throws JSONException
	 * @throws IOException
	 */
	public static JSONObject loadConstants() throws JSONException,
	IOException {
		// Parsed once and held for the process lifetime; later calls return the same object
		// without rereading the asset.
		if (constants == null) {
			InputStream is = BrandConfig.class.getClassLoader().getResourceAsStream("assets/brandConstants.json");
			BufferedReader re = new BufferedReader(new InputStreamReader(is));
			String st = "";
			String brandjson = "";
			while ((st = re.readLine()) != null) {
				brandjson += st;
			}
			is.close();
			JSONTokener json = new JSONTokener(brandjson);
			constants = new JSONObject(json);
		}
		return constants;
	}
	
	/**
	 * Return property value matching key.
	 * Nested keys are separated by dots.
	 * @param key
	 * @return String
	 */
	public static String getString(String key) {
		// Only values that passed validation are cached, so missing or non-string keys are looked
		// up again on every call.
		if(cache.get(key) != null) {
			return cache.get(key);
		}
		Object obj = null;
		try {
			JSONObject constants = loadConstants();
			int validator = 0;
			if (constants != null) {
				// For "a.b", "a" is read from the root and "b" from the object that "a" holds.
				String[] splitWord = key.split("\\.");
				for (String str : splitWord) {
					obj = constants.get(str);
					if (obj instanceof JSONObject) {
						constants = (JSONObject) obj;
					}
					validator++;
				}
				validate(validator, splitWord.length, key, obj);
			}
		} catch (Exception e) {
			KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(2, logTag, Log.getStackTraceString(e));
		}
		// Missing keys, non-string values and any thrown exception all end here as null, after
		// being logged.
		return obj instanceof String ? (String) obj : null;
	}
	
	/**
	 * Used to verify the length of given key.
	 * If it's valid, store that key and value in cache HashMap.
	 * @param count
	 * @param length
	 * @param key
	 * @param obj
	 * @throws Exception
	 */
	private static void validate(int count, int length, String key, Object obj)
	throws Exception {
	if (count != length) {
		throw new Exception(key + " is invalid or has invalid value - " + (String) obj);
	}
	if (obj==null) {
		throw new Exception(key + " is null");
	}
	cache.put(key, (String) obj);
 }	
}
