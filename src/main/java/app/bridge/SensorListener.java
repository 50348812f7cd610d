/*
 * Callback contract for sensor readings and sensor errors, each tagged with an integer sensor
 * type.
 */
package app.bridge;

import android.hardware.SensorEvent;

public interface SensorListener {
public abstract void onSensorChanged(int type, SensorEvent event);
public abstract void onError(int type, String error);
}
