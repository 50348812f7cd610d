package com.solvavo.js.api;

// A JSON text handed to the VM.
public class KonyJSONString {
    public final String json;

    public KonyJSONString(String json) {
        this.json = json;
    }
}
