package com.solvavo.vm;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

// A JS object or array as the native side sees it: the array part `list` holds the values of the
// keys 1..n (Double keys, 1-based), the hash part `map` every other key. A missing key reads as
// LuaNil.nil; setting nil (or null) removes the key.
public class LuaTable implements Serializable {
    public Vector list;
    public Hashtable map;

    public LuaTable() {
        this(0, 0);
    }

    public LuaTable(int arraySize, int hashSize) {
        list = new Vector(arraySize);
        map = new Hashtable(Math.max(hashSize, 1));
    }

    public LuaTable(int arraySize, int hashSize, boolean withEnumeration) {
        this(arraySize, hashSize);
    }

    private static Object normalize(Object key) {
        if (key instanceof String) return ((String) key).trim();
        if (key instanceof Number) return ((Number) key).doubleValue();
        return key;
    }

    private int arrayIndex(Object key) {
        if (key instanceof Double) {
            double d = (Double) key;
            if (d == Math.floor(d) && d >= 1 && d <= list.size() + 1) return (int) d;
        }
        return 0;
    }

    public Object getTable(Object key) {
        if (key == null) return LuaNil.nil;
        key = normalize(key);
        int i = arrayIndex(key);
        Object value = i > 0 && i <= list.size() ? list.get(i - 1) : map.get(key);
        return value == null ? LuaNil.nil : value;
    }

    public void setTable(Object key, Object value) {
        if (key == null) return;
        key = normalize(key);
        boolean nil = value == null || value instanceof LuaNil;
        int i = arrayIndex(key);
        if (i == 0) {
            if (nil) map.remove(key);
            else map.put(key, value);
        } else if (i <= list.size()) {
            if (nil && i == list.size()) list.remove(i - 1);
            else list.set(i - 1, nil ? LuaNil.nil : value);
        } else if (!nil) {
            add(value);
        }
    }

    // Appends at n+1 and moves the keys n+2, n+3, ... that follow from the hash part.
    public void add(Object value) {
        list.add(value);
        for (Object next; (next = map.remove((double) (list.size() + 1))) != null; ) {
            list.add(next);
        }
    }

    public void addAll(Vector values) {
        for (Object value : values) add(value);
    }

    public int size() {
        return list.size();
    }

    public int hashSize() {
        return map.size();
    }

    public Object[] getArrayValues() {
        return list.toArray();
    }

    public Object[] getKeys() {
        return map.keySet().toArray();
    }
}
