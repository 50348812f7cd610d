package app.bridge;

import com.solvavo.android.KonyApplication;
import com.solvavo.vm.LuaTable;

import org.json.JSONException;
import org.json.JSONObject;

// Loads the page-object model NamespaceLibrary's init names: each string is a file of the app holding the model (or
// a part of it) as JSON, read by KonyWidgetHelper.parseJsonString; its entries go into JsonCache.cache as tables.
public class MappingData {
    public static void initMappingDataTable(String[] files) {
        LuaTable model = new LuaTable();
        for (String file : files) {
            String json = KonyWidgetHelper.parseJsonString(file);
            try {
                if (json != null) model.map.putAll(JsonToLuaConverter.convert(new JSONObject(json)).map);
            } catch (JSONException e) {
                KonyApplication.getKonyLoggerInstance().log(2, "MappingData", file + ": " + e.getMessage());
            }
        }
        JsonCache.cache = model;
    }
}
