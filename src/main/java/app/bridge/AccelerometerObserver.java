/*
 * Bridges accelerometer readings from a shared sensor hub to script callbacks. A lazily created
 * singleton registers with the hub for sensor type 1 and passes each event to a list of inner
 * listeners. A one-shot retrieve listener posts the first reading and removes itself. A monitor
 * listener posts readings either on every change or throttled by time. A shake listener counts
 * sharp movements and fires the configured shake callback. Readings and errors go to the Lua
 * handler as Messages with what = 1, carrying the callback and a Lua table. The sensor starts when
 * the first observer is added; removing the last observer unregisters the singleton and clears its
 * instance.
 */
package app.bridge;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

public class AccelerometerObserver implements SensorListener {
    private static final String LOG_TAG = "KonyAccelerometerObserver";
    private RetrieveListener retrieveListener = null;
    private MonitorListener monitorListener = null;
    private ShakeListener shakeListener = null;
    private static AccelerometerObserver instance = null;
    /**
     * Listeners that receive each accelerometer event. The size of this list starts the sensor on
     * the first add and tears down the singleton when it drops to zero.
     */
    private ArrayList<SensorListener> observers = new ArrayList<SensorListener>();

    // Monitor related properties
    private boolean onChange = false;
    /**
     * Minimum gap between two monitor callbacks when onChange is false. It is compared against
     * differences of System.currentTimeMillis() values, and the "frequency" setting overwrites it.
     */
    private int frequency = 200000;
    private float threshold = 10.0f;
    /**
     * Key whose value in shakeConfig is posted as the shake callback. checkShake matches it
     * ignoring case.
     */
    private String shakeKey = "shake";
    /**
     * Minimum change in the summed x+y+z reading, measured against the last counted movement, that
     * counts as a shake movement.
     */
    private static final int SHAKE_THRESHOLD = 10;
    /**
     * A movement counts only if it comes less than this many ms after the previous counted one;
     * otherwise the shake sequence resets.
     */
    private final int SHAKE_INTERVAL_MS = 300;
    private static final int SHAKE_COUNT = 2;
    /**
     * SHAKE_COUNT movements must be counted less than this many ms after the first one for a shake
     * to fire.
     */
    private static final int SHAKE_DURATION_MS = 200;
    /**
     * Keys and callbacks merged in by registerShakeListener and removed by
     * unregisterShakeListener. Shake detection runs only while this map is non-empty.
     */
    public HashMap<String, Object> shakeConfig = null;

    private float lastX = 0;
    private float lastY = 0;
    private float lastZ = 0;
    /**
     * Summed-axis baseline for detectShake. It starts at -1, and resetShake sets it to 0.
     */
    private float prevX = -1;
    private float prevY = -1;
    private float prevZ = -1;
    public long lastMonitorTime = 0;
    /**
     * Time of the last posted monitor callback; together with frequency it throttles
     * MonitorListener.
     */
    public long lastSentTime = 0;
    public long lastEventTime = 0;
    public long reservedTimestamp = 0;
    /**
     * A value of 0 means no shake sequence is in progress.
     */
    public long firstShakeTime = 0;
    public long lastShakeTime = 0;
    public int shakeCount = 0;

    private AccelerometerObserver() {
        // Registering in the constructor makes the hub deliver type-1 events to onSensorChanged
        // below.
        SensorHub.getInstance().registerSensorCallback(1, this);
    }

    /**
     * Builds a new instance on the first call and again after removeObserver has cleared it; each
     * new instance registers a fresh hub callback.
     */
    public static AccelerometerObserver getInstance() {
        if (instance == null)
            instance = new AccelerometerObserver();

        return instance;
    }

    /**
     * This method starts the Accelerometer
     */
    public void startSensor(final int sensorDelay) {
        try {
            SensorHub.getInstance().startSensor(1);
        } catch (final Exception e) {
            // Failures from the hub are rethrown as a LuaError with code 100, so they surface on
            // the script side.
            throw new LuaError(100, "Error", "Error in starting Accelerometer." + e.getMessage());
        }
    }

    public void addObserver(final SensorListener observer) {
        observers.add(observer);
        // Only the step from zero to one observer starts the sensor; later adds rely on it already
        // running.
        if (observers.size() == 1) {
            startSensor(SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void removeObserver(final SensorListener observer) {
        observers.remove(observer);
        // With no observers left, the object unregisters from the hub and drops the static
        // instance. A later getInstance() therefore starts from default settings and an empty
        // shakeConfig.
        if (observers.size() <= 0) {
            SensorHub.getInstance().unregisterSensorCallback(1, this);
            instance = null;
        }
    }

    @Override
    public void onSensorChanged(final int type, final SensorEvent value) {
        if (type == 1) {
            try {
                // Iterates over a copy because RetrieveListener removes itself from observers
                // during its callback, which would otherwise shift indices under this loop.
                final ArrayList<SensorListener> snapshot = new ArrayList<SensorListener>(observers);
                for (int i = 0, length = snapshot.size(); i < length; i++) {
                    snapshot.get(i).onSensorChanged(1, value);
                }
            } catch (final Exception e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG,
                        "Disabling onAccelerometerSensorEvent() because of an error:" + e.getMessage());
                // An exception from one listener stops delivery of this event to the remaining
                // listeners and is reported to the observers through onError.
                onError(type, e.getMessage());
            }
        }
    }

    @Override
    public void onError(final int type, final String error) {
        KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG,
                "Disabling onAccelerometerSensorEvent() because of an error:" + error);

        for (int i = 0, length = observers.size(); i < length; i++) {
            observers.get(i).onError(1, error);
        }
    }

    /**
     * One-shot listener: the first reading goes to successCallback, then both callbacks are
     * cleared and the listener removes itself.
     */
    public class RetrieveListener implements SensorListener {

        private Object successCallback = null;
        private Object failureCallback = null;

        public RetrieveListener(final Object successCallback, final Object failureCallback) {
            this.successCallback = successCallback;
            this.failureCallback = failureCallback;
        }

        @Override
        public void onSensorChanged(final int type, final SensorEvent value) {
            try {
                // Checks only that the outer object holds some retrieve listener, which need not
                // be this instance.
                final RetrieveListener listener = AccelerometerObserver.this.getRetrieveListener();
                if (listener != null) {
                    sendAccelerometerEvent(successCallback, value);
                    // After clearing, a later onError finds no failure callback and posts nothing.
                    successCallback = null;
                    failureCallback = null;
                    AccelerometerObserver.this.removeObserver(RetrieveListener.this); // this is to unregister SensorListener
                }
            } catch (final Exception e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG,
                        "RetriveSensorEvent error:" + e.getMessage());
                onError(type, e.getMessage());
            }
        }

        @Override
        public void onError(final int type, final String error) {
            if (failureCallback != null) {
                sendErrorEvent(failureCallback, error);
            }
        }
    }

    public class MonitorListener implements SensorListener {

        private Object callback = null;
        private Object errorCallback = null;

        public MonitorListener(final Object callback, final Object errorCallback) {
            this.callback = callback;
            this.errorCallback = errorCallback;
        }

        @Override
        public void onSensorChanged(final int type, final SensorEvent value) {
            try {
                final long currentTimeMillis = System.currentTimeMillis();
                lastMonitorTime = currentTimeMillis;
                
                // With onChange false and frequency 1000: a send at t=3500 followed by a reading
                // at t=5000 posts (5000 > 4500) and sets lastSentTime to 5000. A reading at t=5600
                // is then skipped (5600 < 6000). With onChange true, every reading posts.
                if (callback != null && (isOnChange() || lastMonitorTime > (lastSentTime + getFrequency()))) {
                	sendAccelerometerEvent(callback, value);
                    lastSentTime = currentTimeMillis;
                   
                }
            }  catch (final Exception e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG,
                        "MonitorSensorEvent error:" + e.getMessage());
                onError(type, e.getMessage());
            }
        }

        @Override
        public void onError(final int type, final String error) {
            if (errorCallback != null) {
            	sendErrorEvent(errorCallback, error);
            }
        }
    }

    /**
     * Errors here are only logged, never passed to script callbacks, and onError does nothing.
     */
    public class ShakeListener implements SensorListener {

        @Override
        public void onSensorChanged(final int type, final SensorEvent value) {
            try {
                final ShakeListener listener = AccelerometerObserver.this.getShakeListener();
                if (listener != null && shakeConfig != null && shakeConfig.size() > 0) {
                    checkShake(value);
                }
            } catch (final Exception e) {
                KonyApplication.getKonyLoggerInstance().ь044C044C044C044Cь044Cь(0, LOG_TAG,
                        "MonitorSensorEventType error:" + e.getMessage());
            }
        }

        @Override
        public void onError(final int type, final String error) {
        }
    }

    /**
     * Puts x, y, z and the event timestamp into a Lua table as Doubles. The table goes under
     * Bundle key "key0" with the callback as msg.obj, so the Lua handler invokes the callback
     * rather than the sensor callback doing so.
     */
    private void sendAccelerometerEvent(final Object callback, final SensorEvent sensorEvent) {
        if (callback != null) {
            final LuaTable result = new LuaTable();

            result.setTable("x", Double.valueOf(sensorEvent.values[0]));
            result.setTable("y", Double.valueOf(sensorEvent.values[1]));
            result.setTable("z", Double.valueOf(sensorEvent.values[2]));
            result.setTable("timestamp", Double.valueOf(sensorEvent.timestamp));
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            Bundle b = new Bundle();
            b.putSerializable("key0", result);
            msg.setData(b);
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /**
     * Same message shape as a reading, but the table holds only a "message" entry.
     */
    private void sendErrorEvent(final Object callback, final String error) {
        if (callback != null) {
            final LuaTable result = new LuaTable();

            result.setTable("message", error);
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = callback;
            Bundle b = new Bundle();
            b.putSerializable("key0", result);
            msg.setData(b);
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /**
     * Runs detectShake once for each key equal to "shake" ignoring case, so keys differing only in
     * case each trigger a detection pass for the same event.
     */
    private void checkShake(final SensorEvent sensorEvent) {
        if (shakeConfig != null && shakeConfig.size() > 0) {
            Set<String> keys = shakeConfig.keySet();
            int keyCount = keys.size();
            String[] keyArray = new String [keyCount];
            keys.toArray(keyArray);
            for (int i = 0; i < keyCount; i++) {
                if (keyArray[i].equalsIgnoreCase(shakeKey)) {
                    detectShake(sensorEvent);
                }
            }
        }
    }

    private void detectShake(final SensorEvent sensorEvent) {
        lastX = sensorEvent.values[0];
        lastY = sensorEvent.values[1];
        lastZ = sensorEvent.values[2];

        // Example: after resetShake the baseline is 0. A reading (6, 4, 3) at t=1000 gives 13 >
        // 10, starts a sequence and counts 1, and 13 becomes the baseline. A reading (-2, 0, 0) at
        // t=1100 gives |-2 - 13| = 15; it is within 300 ms, so it counts 2, and since 100 < 200
        // the shake posts and the state resets.
        float shakeBar = Math.abs(lastX + lastY + lastZ - prevX - prevY - prevZ);
        
        if (shakeBar > SHAKE_THRESHOLD) {
            final long currentTimeMillis = System.currentTimeMillis();
            
            // The first movement sets both timestamps to now, so the interval test below passes
            // and this movement is counted.
            if (firstShakeTime == 0) {
                firstShakeTime = currentTimeMillis;
                lastShakeTime = currentTimeMillis;
            }

            if (currentTimeMillis - lastShakeTime < SHAKE_INTERVAL_MS) {
                lastShakeTime = currentTimeMillis;
                shakeCount++;
                prevX = lastX;
                prevY = lastY;
                prevZ = lastZ;

                // If two or more movements are counted but 200 ms have passed since the first,
                // nothing fires and counting continues until a gap of 300 ms or more resets the
                // sequence.
                if ((shakeCount >= SHAKE_COUNT) && (currentTimeMillis - firstShakeTime < SHAKE_DURATION_MS)) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    // The callback is looked up by the exact key, and the message carries no data
                    // bundle.
                    msg.obj = shakeConfig.get(shakeKey);
                    KonyMain.getLuaHandler().sendMessage(msg);
                    resetShake();
                }
            } else {
                // A gap of 300 ms or more discards the sequence without counting this movement.
                resetShake();
            }

        }
    }

    private void resetShake() {
        firstShakeTime = 0;
        shakeCount = 0;
        lastShakeTime = 0;
        prevX = 0;
        prevY = 0;
        prevZ = 0;
    }

    /**
     * Both callbacks are required. Each call replaces retrieveListener, and an earlier retrieve
     * listener stays in observers until it gets its own reading.
     */
    public void retrieveCurrentAcceleration(final Object successCallback, final Object failureCallback) {
        try {
            if ((successCallback == null) || (successCallback == LuaNil.nil) || (failureCallback == null) || (failureCallback == LuaNil.nil)) {
                throw new LuaError("Invalid arguments for voltmx.accelerometer.retrieveCurrentAcceleration()", 100);
            }

            retrieveListener = new RetrieveListener(successCallback, failureCallback);
            addObserver(retrieveListener);
        } catch (final Exception e) {
            throw new LuaError("Error in voltmx.accelerometer.retrieveCurrentAcceleration()" + e.getMessage(), 100);
        }
    }

    /**
     * Merges the table's hash entries into shakeConfig, casting each key to String. A new
     * ShakeListener is added even for an empty or null table, and shakeListener keeps only the
     * newest one.
     */
    public void registerShakeListener(final Object shakeSettings) {
        LuaTable map = (LuaTable)shakeSettings;
        if (map != null) {
            Hashtable<Object, Object> table = map.map;
            if (table != null && table.size() > 0){
                if (shakeConfig == null) {
                    shakeConfig = new HashMap<String, Object>();
                }
                Set<Object> keys = table.keySet();
                for (Object key : keys) {
                    shakeConfig.put((String)key, table.get(key));
                }
            }
        }
        shakeListener = new ShakeListener();
        addObserver(shakeListener);
    }

    /**
     * Removes the keys listed in the table's array part. The shake listener leaves observers only
     * when that empties shakeConfig, and a table with no array entries removes nothing.
     */
    public void unregisterShakeListener(final Object shakeSettings) {
        LuaTable map = (LuaTable)shakeSettings;
        if (map != null) {
            Vector<Object> list = map.list;
            if (shakeConfig != null) {
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        shakeConfig.remove(list.get(index));
                    }
                    
                    if (shakeConfig.size() <= 0 && shakeListener != null) {
                        removeObserver(shakeListener);
                    }
                }
            }
        }
    }

    /**
     * this method registers the accelerometer with given onChange(boolean)
     * frequency(int) threshold(Float) and callbacks(callback,errorcallback)
     * when the accelermometer value changes based on the given parameters
     * callback is called.
     * 
     * @param settings
     */
    public void startMonitoringAcceleration(Object successCallback, Object failureCallback, Object settings) {
        if (successCallback == null || successCallback == LuaNil.nil || failureCallback == null || failureCallback == LuaNil.nil) {
            throw new LuaError("Invalid arguments for voltmx.accelerometer.startMonitoringAcceleration()", 100);
        }

        // Casts assume a Double "frequency", a Boolean "onchange" and a Number "threshold". Absent
        // keys read as LuaNil.nil and keep the earlier value.
        LuaTable map = (LuaTable) settings;
        if (map != null) {
            Object _temp = map.getTable("frequency");
            if (_temp != LuaNil.nil) {
                frequency = ((Double) _temp).intValue();
            }

            _temp = map.getTable("onchange");
            if (_temp != LuaNil.nil) {
                onChange = ((Boolean) _temp).booleanValue();
            }

            _temp = map.getTable("threshold");
            if (_temp != LuaNil.nil) {
                threshold = ((Number) _temp).floatValue();
            }
        }

        // Replacing the listener in place keeps the observer count unchanged, so a repeated start
        // swaps callbacks without restarting the sensor. On the first call indexOf finds nothing
        // and the listener is added.
        final int previousIndex = observers.indexOf(monitorListener);
        monitorListener = new MonitorListener(successCallback, failureCallback);
        if (previousIndex >= 0) {
            observers.set(previousIndex, monitorListener);
        } else {
            addObserver(monitorListener);
        }
    }

    /**
     * This method stops the Accelerometer monitor callback
     * 
     */
    public void stopMonitoringAcceleration() {
        // If this removes the last observer, the singleton is discarded along with the monitor
        // settings.
        if (monitorListener != null) {
            removeObserver(monitorListener);
        }
    }

    private RetrieveListener getRetrieveListener() {
        return retrieveListener;
    }

    private boolean isOnChange() {
        return onChange;
    }

    private int getFrequency() {
        return frequency;
    }

    private ShakeListener getShakeListener() {
        return shakeListener;
    }

    
}
