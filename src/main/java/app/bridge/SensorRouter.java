package app.bridge;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hands the device's sensor events to the callbacks registered for each sensor type
 * (type 1 is the accelerometer, Sensor.TYPE_ACCELEROMETER). startSensor listens to the
 * sensor through the SensorManager; when the last callback of a type leaves, it stops.
 */
public class SensorRouter {
    private static SensorRouter instance = null;

    private final HashMap<Integer, ArrayList<SensorListener>> callbacks = new HashMap<Integer, ArrayList<SensorListener>>();
    private final HashMap<Integer, SensorEventListener> running = new HashMap<Integer, SensorEventListener>();

    public static synchronized SensorRouter getInstance() {
        if (instance == null) {
            instance = new SensorRouter();
        }
        return instance;
    }

    public synchronized void registerCallback(int sensorType, SensorListener callback) {
        ArrayList<SensorListener> list = callbacks.get(sensorType);
        if (list == null) {
            list = new ArrayList<SensorListener>();
            callbacks.put(sensorType, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public synchronized void unregisterCallback(int sensorType, SensorListener callback) {
        ArrayList<SensorListener> list = callbacks.get(sensorType);
        if (list != null) {
            list.remove(callback);
        }
        if ((list == null || list.isEmpty()) && running.containsKey(sensorType)) {
            getSensorManager().unregisterListener(running.remove(sensorType));
        }
    }

    // Throws when the device has no such sensor or it cannot be listened to.
    public synchronized void startSensor(final int sensorType) {
        if (running.containsKey(sensorType)) {
            return;
        }
        SensorManager manager = getSensorManager();
        Sensor sensor = manager.getDefaultSensor(sensorType);
        if (sensor == null) {
            throw new IllegalStateException("No sensor of type " + sensorType);
        }
        SensorEventListener listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                dispatch(sensorType, event);
            }

            @Override
            public void onAccuracyChanged(Sensor changed, int accuracy) {
            }
        };
        if (!manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)) {
            throw new IllegalStateException("Sensor of type " + sensorType + " did not start");
        }
        running.put(sensorType, listener);
    }

    // A callback may unregister itself while it runs, so the callbacks are called from a copy.
    private void dispatch(int sensorType, SensorEvent event) {
        ArrayList<SensorListener> copy;
        synchronized (this) {
            ArrayList<SensorListener> list = callbacks.get(sensorType);
            copy = list == null ? new ArrayList<SensorListener>() : new ArrayList<SensorListener>(list);
        }
        for (SensorListener callback : copy) {
            callback.onSensorChanged(sensorType, event);
        }
    }

    private static SensorManager getSensorManager() {
        return (SensorManager) KonyMain.getAppContext().getSystemService(Context.SENSOR_SERVICE);
    }

    // The names AccelerometerObserver uses (through SensorHub).
    public void registerSensorCallback(int sensorType, SensorListener callback) {
        registerCallback(sensorType, callback);
    }

    public void unregisterSensorCallback(int sensorType, SensorListener callback) {
        unregisterCallback(sensorType, callback);
    }
}
