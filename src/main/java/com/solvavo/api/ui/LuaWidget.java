package com.solvavo.api.ui;

import com.solvavo.js.api.KonyJSObject;

// The widget base: a widget's JS object; its properties are the table's keys.
public class LuaWidget extends KonyJSObject {
    // The key of the widget's id in its table.
    public static final String ЕЕЕЕ0415ЕЕ = "id";
}
