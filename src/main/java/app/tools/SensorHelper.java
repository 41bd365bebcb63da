/*
 * Lets callers look up a Sensor by type, then register or unregister a listener for it at a given
 * delay.
 */
package app.tools;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

public interface SensorHelper {
    boolean registerListener(SensorEventListener sensorListener, Sensor sensor, int delay);
    void unregisterListener(SensorEventListener sensorListener);
    Sensor getSensor(int type);
}
