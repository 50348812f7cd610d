package com.solvavo.libintf;

// Base of the native libraries: a call by index goes to the method of that name; a class library
// (one of getClasses()) makes its native objects in createInstance.
public abstract class JSLibrary implements Library {

    @Override
    public String getNameSpace() {
        return null;
    }

    @Override
    public String[] getMethods() {
        return null;
    }

    public String[] getProperties() {
        return null;
    }

    public Library[] getClasses() {
        return null;
    }

    @Override
    public Object[] execute(int index, Object[] args) {
        return execute(getMethods()[index], args);
    }

    @Override
    public Object[] execute(String name, Object[] args) {
        return null;
    }

    public Object createInstance(Object[] args) {
        return createInstance(args, 0);
    }

    public Object createInstance(Object[] args, long jsObject) {
        return null;
    }

    public void configureInstance(Object instance) {
    }
}
