/*
 * Holds a process-wide set of activity lifecycle listeners and relays each activity callback to
 * every registered one. Listeners are added or removed through the two static methods. Each
 * dispatch method forwards one callback with its arguments unchanged. The set is created lazily on
 * the first add, and until then every dispatch method returns without doing anything.
 */
package app.bridge;

import android.content.Intent;
import android.os.Bundle;

import com.solvavo.ffi.KonyActivityLifeCycleListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the registered activity lifecycle listeners and forwards
 * each lifecycle callback to all of them.
 */
public class KonyLifecycleDispatcher {

    /**
     * Null until the first addListener; as a HashSet it registers a listener added twice only once
     * and calls listeners in no defined order.
     */
    private static Set<KonyActivityLifeCycleListener> listeners = null;

    public static void addListener(KonyActivityLifeCycleListener listener) {
        if (listeners == null) {
            listeners = new HashSet<KonyActivityLifeCycleListener>();
        }
        listeners.add(listener);
    }

    public static void removeListener(KonyActivityLifeCycleListener listener) {
        // Removing before any add, from an empty set, or a listener that was never added changes
        // nothing.
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        listeners.remove(listener);
    }

    public static void dispatchCreate(Bundle savedInstanceState) {
        // The same null-or-empty guard opens every dispatch method, so dispatching before any
        // listener is added is a no-op.
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (KonyActivityLifeCycleListener listener : listeners) {
            // The bundle is handed to each listener exactly as received, including null.
            listener.onCreate(savedInstanceState);
        }
    }

    public static void dispatchStart() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (KonyActivityLifeCycleListener listener : listeners) {
            listener.onStart();
        }
    }

    public static void dispatchRestart() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (KonyActivityLifeCycleListener listener : listeners) {
            listener.onRestart();
        }
    }

    public static void dispatchResume() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (KonyActivityLifeCycleListener listener : listeners) {
            listener.onResume();
        }
    }

    public static void dispatchPause() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (KonyActivityLifeCycleListener listener : listeners) {
            listener.onPause();
        }
    }

    public static void dispatchStop() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (KonyActivityLifeCycleListener listener : listeners) {
            listener.onStop();
        }
    }

    public static void dispatchDestroy() {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (KonyActivityLifeCycleListener listener : listeners) {
            listener.onDestroy();
        }
    }

    public static void dispatchNewIntent(Intent intent) {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (KonyActivityLifeCycleListener listener : listeners) {
            // The same Intent object goes to every listener, so a change one listener makes to it
            // is seen by the listeners after it.
            listener.onNewIntent(intent);
        }
    }

    public static void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        if (listeners == null || listeners.size() == 0) {
            return;
        }
        for (KonyActivityLifeCycleListener listener : listeners) {
            // Request code, result code and data intent are passed to each listener untouched.
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
