package com.solvavo.reactNative.bridge;

import com.solvavo.vm.LuaTable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Stand-in for the React Native module of a React Native host app, which is not part of this build: the
// results the app's JS sends (ReactNativeBridge) wait here under their key until the host takes them.
public class KonyReactNativeModule {
    public static final Map<String, LuaTable> results = new ConcurrentHashMap<>();

    public static void sendResultToReactNative(String key, LuaTable result) {
        results.put(key, result);
    }
}
