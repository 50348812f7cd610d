package com.solvavo.api.ui;

import android.view.View;

import com.solvavo.js.api.KonyJSObject;

// The widget base: a widget's JS object; its properties are the table's keys.
public class LuaWidget extends KonyJSObject {
    // The key of the widget's id in its table.
    public static final String ЕЕЕЕ0415ЕЕ = "id";
    // The widget's type name (compared with the decoded type names) and the view that shows it.
    protected String type;
    protected View view;

    public String getType() {
        return type;
    }

    public View ШШШШ0428Ш0428Ш() {
        return view;
    }
}
