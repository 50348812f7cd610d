package com.solvavo.js.api;

import com.solvavo.vm.LuaTable;

// A native object with a JS counterpart: the field holds its persistent handle in the VM.
public class KonyJSObject extends LuaTable {
    public long jsHandle;

    public KonyJSObject() {
    }

    // the sizes of the array and the hash part (LuaTable)
    public KonyJSObject(int arraySize, int hashSize) {
        super(arraySize, hashSize);
    }

    public KonyJSObject(int arraySize, int hashSize, boolean withEnumeration) {
        super(arraySize, hashSize, withEnumeration);
    }

    public void setJSObject(long handle) {
        this.jsHandle = handle;
    }
}
