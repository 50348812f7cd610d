package app.bridge;

import com.solvavo.vm.LuaTable;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A theme's JSON value as the VM would hand it over: objects become tables, arrays lists, numbers Doubles (the
 * skin processing reads numbers as Double).
 */
public class JsonToLuaConverter {

    public static LuaTable convert(JSONObject json) throws JSONException {
        LuaTable table = new LuaTable(0, json.length());
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            table.setTable(key, toValue(json.get(key)));
        }
        return table;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return convert((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            LuaTable list = new LuaTable(array.length(), 0);
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        return value instanceof Number ? (Object) ((Number) value).doubleValue() : value;
    }
}
