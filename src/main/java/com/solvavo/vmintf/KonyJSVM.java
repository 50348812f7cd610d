package com.solvavo.vmintf;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

// The VM's tables: the registered libraries by name and the persistent handles of its objects.
public class KonyJSVM {
    static final Map<String, Library> libraries = new ConcurrentHashMap<>();
    private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();
    // The class library that made each native object (createJSObject): its methods are the object's.
    private static final Map<Object, Library> classes = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<Object, Library>());

    static long newHandle(Object object) {
        long handle = lastHandle.incrementAndGet();
        if (object != null) handles.put(handle, object);
        return handle;
    }

    public static Object getObject(long handle) {
        Object object = handles.get(handle);
        return object instanceof Alias ? handles.get(((Alias) object).handle) : object;
    }

    // A persistent handle of the object behind that handle; one taken while the object is being made
    // (in its createInstance) stands for the handle until the object is there.
    public static long createPersistent(long handle) {
        Object object = getObject(handle);
        if (object != null) return newHandle(object);
        return handle > 0 && handle <= lastHandle.get() ? newHandle(new Alias(handle)) : 0;
    }

    private static final class Alias {
        final long handle;

        Alias(long handle) {
            this.handle = handle;
        }
    }

    public static void disposePersistent(long handle) {
        handles.remove(handle);
    }

    // Tears down the VM's script context (AppLoader, before the VM restarts): the JS objects of the app that ran
    // and their handles are gone.
    public static void disposeContext(Object context) {
        handles.clear();
    }

    // The native engine's crash signal handler wrote what it knew of a native crash into this folder
    // (CrashReporter reads it back). Rhino runs on the JVM and raises no signals: the folder is kept.
    static String crashDir;

    public static void registerSignalHandler(String filesDir) {
        crashDir = filesDir;
    }

    public static java.util.Set<String> getLibraryNames() {
        return libraries.keySet();
    }

    public static Library getLibrary(String name) {
        return libraries.get(name);
    }

    // "ns.Class": the class library registered under that name or its last part, or one of getClasses()
    // of the library "ns"; it makes the native object, which gets a handle of its own.
    public static Object createJSObject(String qualifiedClass, Object[] args) {
        int dot = qualifiedClass.lastIndexOf('.');
        String name = qualifiedClass.substring(dot + 1);
        Library library = libraries.containsKey(qualifiedClass) ? libraries.get(qualifiedClass) : libraries.get(name);
        Library namespace = dot < 0 ? null : libraries.get(qualifiedClass.substring(0, dot));
        if (library == null && namespace instanceof JSLibrary && ((JSLibrary) namespace).getClasses() != null) {
            for (Library c : ((JSLibrary) namespace).getClasses()) {
                if (name.equals(c.getNameSpace()) || qualifiedClass.equals(c.getNameSpace())) library = c;
            }
        }
        if (!(library instanceof JSLibrary)) return null;
        long handle = newHandle(null);
        Object instance = ((JSLibrary) library).createInstance(args, handle);
        if (instance != null) {
            handles.put(handle, instance);
            classes.put(instance, library);
        }
        return instance;
    }

    static Library classOf(Object instance) {
        return classes.get(instance);
    }
}
