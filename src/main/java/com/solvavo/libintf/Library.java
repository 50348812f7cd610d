package com.solvavo.libintf;

// A native library the VM exposes to JS under its namespace.
public interface Library {
    String getNameSpace();

    String[] getMethods();

    Object[] execute(int index, Object[] args);

    Object[] execute(String name, Object[] args);
}
