/*
 * Bridges a shared accelerometer feed from SensorRouter to Lua callbacks. One lazily created
 * instance registers with SensorRouter for sensor type 1 and keeps a list of SensorListener
 * objects. Each reading is fanned out to every listener in that list. The sensor starts when the
 * first listener is added, and the instance unregisters and drops itself when the last one is
 * removed. Three inner listeners cover the uses: a one-shot read, a monitor that is either
 * throttled by a frequency in milliseconds or sent on every change, and shake detection for keys
 * named by the Lua side. Readings, shakes and errors reach Lua as Messages posted to KonyMain's
 * Lua handler.
 */
package app.bridge;

import android.hardware.SensorEvent;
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
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class AccelerometerObserver2 implements SensorListener {
    private static final String TAG = "KonyAccelerometerObserver";

    private RetrieveListener retrieveListener = null;
    private MonitorListener monitorListener = null;
    private EventTypeListener eventTypeListener = null;
    /**
     * Cleared by removeListener once no listeners remain, so the next getInstance call builds and
     * registers a fresh observer.
     */
    private static AccelerometerObserver2 instance = null;

    /**
     * Listeners that receive every reading in insertion order; startMonitor replaces a registered
     * MonitorListener at its existing index.
     */
    private ArrayList<SensorListener> listeners;
    /**
     * When true, MonitorListener forwards every reading and skips the frequency throttle.
     */
    private boolean onChangeOnly = false;
    /**
     * Minimum gap in milliseconds between readings that MonitorListener forwards; negative values
     * passed to startMonitor are ignored.
     */
    private int frequency = 200;
    private float threshold = 10.0F;
    private String eventType = "shake";

    /**
     * Monitored event keys mapped to the Lua object each one notifies; only a key matching
     * eventType, ignoring case, triggers shake detection.
     */
    public HashMap<String, Object> data = null;

    private float lastX = 0.0F;
    private float lastY = 0.0F;
    private float lastZ = 0.0F;
    /**
     * Previous reading used as the baseline for the next shake comparison; it starts at -1 per
     * axis and resetShake sets it to 0.
     */
    private float prevX = (float) -1;
    private float prevY = (float) -1;
    private float prevZ = (float) -1;

    /**
     * lastEventTime and lastSentTime hold System.currentTimeMillis values that MonitorListener
     * uses for throttling.
     */
    public long lastEventTime = 0L;
    public long lastSentTime = 0L;
    public long pendingTime = 0L;
    public long lastTime = 0L;
    /**
     * Zero means no shake sequence is in progress.
     */
    public long shakeStartTime = 0;
    public long lastShakeTime;

    private static final int SHAKE_THRESHOLD = 0x0a;
    private final int SHAKE_WINDOW_MS = 300;
    public int shakeCount = 0;
    private static final int SHAKE_MIN_COUNT = 0x2;
    private static final int SHAKE_TIMEOUT_MS = 200;

    private AccelerometerObserver2() {
        listeners = new ArrayList();
        // Registration happens once per instance, so an instance built after the last listener was
        // removed registers again.
        SensorRouter.getInstance().registerCallback(1, this);
    }

    public static AccelerometerObserver2 getInstance() {
        if (instance == null) {
            instance = new AccelerometerObserver2();
        }
        return instance;
    }

    /**
     * A failure from SensorRouter is rethrown to the Lua side as a LuaError with code 100, with
     * the cause's message appended.
     */
    public void startSensor(int sampleMode) {
        try {
            SensorRouter.getInstance().startSensor(1);
        } catch (Exception e) {
            throw new LuaError(100, "Error", "Error in starting Accelerometer." + e.getMessage());
        }
    }

    public void addListener(SensorListener listener) {
        listeners.add(listener);
        // Only the step from zero to one listener starts the sensor; later listeners share the
        // running feed.
        if (listeners.size() == 1) {
            startSensor(3);
        }
    }

    public void removeListener(SensorListener listener) {
        listeners.remove(listener);
        // Unregistering and clearing the singleton together means a stale instance no longer
        // receives readings and is not handed out again.
        if (listeners.size() <= 0) {
            SensorRouter.getInstance().unregisterCallback(1, this);
            instance = null;
        }
    }

    @Override
    public void onSensorChanged(int sensorType, SensorEvent event) {
        if (sensorType == 1) {
            try {
                // Copying first lets a listener such as RetrieveListener remove itself during
                // dispatch without shifting this loop's indices.
                ArrayList<SensorListener> snapshot = new ArrayList<SensorListener>(listeners);
                int count = snapshot.size();
                for (int i = 0; i < count; i++) {
                    SensorListener listener = snapshot.get(i);
                    listener.onSensorChanged(1, event);
                }
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(0, "KonyAccelerometerObserver", "Disabling onAccelerometerSensorEvent() because of an error:" + e.getMessage());
                this.onError(sensorType, e.getMessage());
            }
        }
    }

    @Override
    public void onError(int sensorType, String error) {
        KonyApplication.getKonyLoggerInstance()
                .ь044C044C044C044Cь044Cь(0x0, TAG, "Disabling onAccelerometerSensorEvent() because of an error:" + error);
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            SensorListener listener = listeners.get(i);
            listener.onError(1, error);
        }
    }

    /**
     * Packs the three axis values and the event timestamp as Doubles into a LuaTable stored under
     * the bundle key "key0", then posts it with the target as obj so the Lua handler processes it
     * from its queue; a null target sends nothing.
     */
    private void sendEventToLua(Object target, SensorEvent event) {
        if (target != null) {
            LuaTable data = new LuaTable();
            data.setTable("x", new Double(event.values[0x0]));
            data.setTable("y", new Double(event.values[0x1]));
            data.setTable("z", new Double(event.values[0x2]));
            data.setTable("timestamp", new Double(event.timestamp));

            Message msg = Message.obtain();
            msg.what = 0x1;
            msg.obj = target;

            Bundle msgData = new Bundle();
            msgData.putSerializable("key" + 0, data);
            msg.setData(msgData);
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /**
     * Same message shape as sendEventToLua, carrying only a "message" entry with the error text.
     */
    private void sendErrorToLua(Object target, String error) {
        if (target != null) {
            LuaTable data = new LuaTable();
            data.setTable("message", error);

            Message msg = Message.obtain();
            msg.what = 0x1;
            msg.obj = target;

            Bundle msgData = new Bundle();
            msgData.putSerializable("key" + 0, data);
            msg.setData(msgData);
            KonyMain.getLuaHandler().sendMessage(msg);
        }
    }

    /**
     * Checks every monitored key against eventType without regard to case; a key set holding the
     * same name in two casings runs detectShake twice for one reading.
     */
    private void dispatchEvent(SensorEvent event) {
        if (data != null && data.size() > 0) {
            Set keys = data.keySet();
            int keyCount = keys.size();
            String[] keyArray = (String[]) keys.toArray(new String[keyCount]);
            for (int i = 0; i < keyCount; ++i) {
                if (keyArray[i].equalsIgnoreCase(eventType)) {
                    detectShake(event);
                }
            }
        }
    }

    // A shake is two or more large acceleration changes, each within the window of the previous one,
    // all inside the timeout from the first.
    private void detectShake(SensorEvent event) {
        lastX = event.values[0];
        lastY = event.values[1];
        lastZ = event.values[2];
        // Compares the sum of the three axes with the previous sum, so only the net change counts:
        // with prev (0,0,0) and a reading of (8,4,1), dx is 13 and passes, while opposite changes
        // on two axes cancel out.
        float dx = lastX + lastY + lastZ - prevX - prevY - prevZ;
        if (Math.abs(dx) > 10.0F) {
            long now = System.currentTimeMillis();
            // The first large change opens a sequence, so the window test below passes with a gap
            // of zero.
            if (shakeStartTime == 0) {
                shakeStartTime = now;
                lastShakeTime = now;
            }
            // Trace: large changes at 1000 ms and 1150 ms give a count of 2 with 150 ms since the
            // start, so the message is sent. If the second change comes at 1250 ms instead, it
            // passes the window but not the 200 ms timeout, and the count keeps growing without
            // sending until a gap of 300 ms or more resets it.
            if (now - lastShakeTime < SHAKE_WINDOW_MS) {
                lastShakeTime = now;
                shakeCount++;
                // The baseline moves only on changes that fall inside the window.
                prevX = lastX;
                prevY = lastY;
                prevZ = lastZ;
                if (shakeCount >= SHAKE_MIN_COUNT && now - shakeStartTime < SHAKE_TIMEOUT_MS) {
                    Message msg = Message.obtain();
                    msg.what = 0x1;
                    // The Lua object is looked up using eventType's exact case and is sent without
                    // a data bundle.
                    msg.obj = data.get(eventType);

                    KonyMain.getLuaHandler().sendMessage(msg);
                    resetShake();
                }
            } else {
                // A late change ends the sequence without starting a new one; the next large
                // change opens the next sequence.
                resetShake();
            }
        }
    }

    private void resetShake() {
        shakeStartTime = 0;
        shakeCount = 0;
        lastShakeTime = 0L;
        prevX = (float) 0;
        prevY = (float) 0;
        prevZ = (float) 0;
    }

    /**
     * Replaces any earlier RetrieveListener reference; the new listener is added to the list, so
     * it starts the sensor if it is the first listener.
     */
    public void addRetrieveListener(Object target, Object callback) {
        retrieveListener = new RetrieveListener(target, callback);
        addListener(retrieveListener);
    }

    /**
     * Merges the hash part of the Lua table into data, overwriting keys that already exist; a new
     * EventTypeListener is registered on every call, even when the table is null or empty.
     */
    public void startMonitorEventType(Object monitorKeys) {
        LuaTable table = (LuaTable) monitorKeys;
        if (table != null) {
            Hashtable map = table.map;
            if (map != null && map.size() > 0) {
                if (data == null) {
                    data = new HashMap();
                }

                Iterator keyIterator = map.keySet().iterator();
                while (keyIterator.hasNext()) {
                    Object key = keyIterator.next();
                    data.put((String) key, map.get(key));
                }
            }
        }
        eventTypeListener = new EventTypeListener();
        addListener(eventTypeListener);
    }

    /**
     * Removes the keys listed in the table's array part; once data is empty, the current
     * EventTypeListener is unregistered.
     */
    public void removeMonitorKeys(Object monitorKeys) {
        LuaTable table = (LuaTable) monitorKeys;
        if (table != null) {
            Vector list = table.list;
            if (data != null && list != null) {
                int count = list.size();
                for (int i = 0; i < count; ++i) {
                    data.remove(list.get(i));
                }
                if (data.size() <= 0 && eventTypeListener != null) {
                    removeListener(eventTypeListener);
                }
            }
        }
    }

    /**
     * Options are read from the Lua table with fixed casts: frequency as a Double truncated to
     * int, onchange as a Boolean, and threshold as any Number. A value of another type throws
     * ClassCastException.
     */
    public void startMonitor(Object target, Object callbackFunc, Object options) {
        LuaTable table = (LuaTable) options;

        if (table != null) {
            Object value = table.getTable("frequency");
            int frequencyValue;
            if (value != null && value != LuaNil.nil) {
                frequencyValue = ((Double) value).intValue();
                this.frequency = frequencyValue >= 0 ? frequencyValue : this.frequency;
            }
            value = table.getTable("onchange");
            if (value != null && value != LuaNil.nil) {
                this.onChangeOnly = (Boolean) value;
            }
            value = table.getTable("threshold");
            if (value != null && value != LuaNil.nil) {
                threshold = ((Number) value).floatValue();
            }
        }
        // Replacing in place keeps the list size unchanged, so a repeated call swaps the callback
        // without restarting the sensor; indexOf returns -1 when no monitor is registered.
        final int previousIndex = listeners.indexOf(this.monitorListener);
        this.monitorListener = new MonitorListener(target, callbackFunc);
        if (previousIndex >= 0) {
            listeners.set(previousIndex, this.monitorListener);
        } else {
            addListener(this.monitorListener);
        }
    }

    /**
     * Leaves monitorListener set, so a later startMonitor finds no index for it and adds its new
     * listener normally.
     */
    public void stopMonitor() {
        if (this.monitorListener != null) {
            removeListener(this.monitorListener);
        }
    }

    /**
     * Static accessors that take the observer explicitly; the inner listener classes reach private
     * state through them.
     */
    public static RetrieveListener getRetrieveListener(AccelerometerObserver2 accelerometerObserver) {
        return accelerometerObserver.retrieveListener;
    }

    public static void forwardEventToLua(AccelerometerObserver2 accelerometerObserver, Object object, SensorEvent sensorEvent) {
        accelerometerObserver.sendEventToLua(object, sensorEvent);
    }

    public static void forwardErrorToLua(AccelerometerObserver2 accelerometerObserver, Object object, String string) {
        accelerometerObserver.sendErrorToLua(object, string);
    }

    public static boolean isOnChange(AccelerometerObserver2 accelerometerObserver) {
        return accelerometerObserver.onChangeOnly;
    }

    public static int getFrequency(AccelerometerObserver2 accelerometerObserver) {
        return accelerometerObserver.frequency;
    }

    public static EventTypeListener getEventTypeListener(AccelerometerObserver2 accelerometerObserver) {
        return accelerometerObserver.eventTypeListener;
    }

    public static void forwardDispatch(AccelerometerObserver2 accelerometerObserver, SensorEvent sensorEvent) {
        accelerometerObserver.dispatchEvent(sensorEvent);
    }

    public class EventTypeListener implements SensorListener {
        @Override
        public void onSensorChanged(int sensorType, SensorEvent event) {
            try {
                // Skips dispatch when no keys are monitored, so readings that arrive after all
                // keys are removed do nothing.
                if (AccelerometerObserver2.getEventTypeListener(AccelerometerObserver2.this) != null && AccelerometerObserver2.this.data != null && AccelerometerObserver2.this.data.size() > 0) {
                    AccelerometerObserver2.forwardDispatch(AccelerometerObserver2.this, event);
                }
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(0, "KonyAccelerometerObserver", "MonitorSensorEventType error:" + e.getMessage());
            }
        }

        /**
         * Errors are not forwarded to Lua for event-type monitoring.
         */
        @Override
        public void onError(int sensorType, String error) {
        }
    }

    public class MonitorListener implements SensorListener {
        private Object target = null;
        private Object callback = null;

        public MonitorListener(Object target, Object callback) {
            this.target = target;
            this.callback = callback;
        }

        @Override
        public void onSensorChanged(int type, SensorEvent event) {
            try {
                AccelerometerObserver2.this.lastEventTime = System.currentTimeMillis();
                // With onchange set, every reading goes out and lastSentTime is left unchanged.
                // Otherwise, with the default 200 ms, a reading at lastSentTime + 201 ms is sent
                // and becomes the new lastSentTime, while one at + 200 ms is dropped.
                if (this.target != null && AccelerometerObserver2.isOnChange(AccelerometerObserver2.this)) {
                    AccelerometerObserver2.forwardEventToLua(AccelerometerObserver2.this, this.target, event);
                } else if (this.target != null && AccelerometerObserver2.this.lastEventTime > AccelerometerObserver2.this.lastSentTime + (long) AccelerometerObserver2.getFrequency(AccelerometerObserver2.this)) {
                    AccelerometerObserver2.forwardEventToLua(AccelerometerObserver2.this, this.target, event);
                    AccelerometerObserver2.this.lastSentTime = AccelerometerObserver2.this.lastEventTime;
                }
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(0, "KonyAccelerometerObserver", "MonitorSensorEvent error:" + e.getMessage());
                this.onError(type, e.getMessage());
            }
        }

        @Override
        public void onError(int type, String error) {
            // Errors go to the callback object, not to the target that receives readings.
            if (this.callback != null) {
                AccelerometerObserver2.forwardErrorToLua(AccelerometerObserver2.this, this.callback, error);
            }
        }
    }

    public class RetrieveListener implements SensorListener {
        private Object target = null;
        private Object callback = null;

        public RetrieveListener(Object target, Object callback) {
            this.target = target;
            this.callback = callback;
        }

        // Delivers a single reading, then unregisters itself.
        @Override
        public void onSensorChanged(int type, SensorEvent event) {
            try {
                // The check reads the observer's field, which addRetrieveListener sets before this
                // listener is added.
                if (AccelerometerObserver2.getRetrieveListener(AccelerometerObserver2.this) != null) {
                    AccelerometerObserver2.forwardEventToLua(AccelerometerObserver2.this, this.target, event);
                    // Clearing the references means a later onError on this listener sends nothing
                    // to Lua; removing it also unregisters the observer when it was the last
                    // listener.
                    this.target = null;
                    this.callback = null;
                    AccelerometerObserver2.this.removeListener(this);
                }
            } catch (Exception e) {
                KonyApplication.getKonyLoggerInstance()
                        .ь044C044C044C044Cь044Cь(0, "KonyAccelerometerObserver", "RetriveSensorEvent error:" + e.getMessage());
                this.onError(type, e.getMessage());
            }
        }

        @Override
        public void onError(int type, String error) {
            if (this.callback != null) {
                AccelerometerObserver2.forwardErrorToLua(AccelerometerObserver2.this, this.callback, error);
            }
        }
    }
}
