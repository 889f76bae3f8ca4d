/*
 * Detects a shake from accelerometer readings, then vibrates for 200 ms and opens
 * AppDebugActivity. start registers this object for the default accelerometer at game rate, and
 * stop removes that registration. Readings are sampled at most once every 50 ms. The change from
 * the last sampled reading decides whether a shake happened.
 */
package com.mirero.component.listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

import com.mirero.ChenHuiWan.common.activity.AppDebugActivity;

import java.util.List;

public class ShakeListener implements SensorEventListener {
    private Activity context;

    private SensorManager sensorManager = null;

    // 传感器更新间隔（毫秒）
    private static final int UPDATE_INTERVAL_TIME = 50;

    // 传感器
    private float lastX;
    private float lastY;
    private float lastZ;

    // 晃动阈值
    private static final int SPEED_THRESHOLD = 85;

    /**
     * Stays zero until the first reading, so the first interval spans the whole clock time and
     * gives a speed near zero. That reading only seeds lastX, lastY and lastZ.
     */
    private long lastUpdateTime;

    // 震动
    private Vibrator vibrator;

    public ShakeListener(Activity context) {
        this.context = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Events closer than 50 ms to the last sampled one are dropped without updating the stored
        // values.
        if (timeInterval < UPDATE_INTERVAL_TIME)
            return;
        lastUpdateTime = currentUpdateTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Speed is the size of the change in acceleration per millisecond, times 100. Example:
        // deltas of 3, 4 and 0 over 50 ms give 5 / 50 * 100 = 10, well under 85. At a 50 ms gap
        // the change needs a size of at least 42.5 to trigger.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ)
                / timeInterval * 100;

        if (speed >= SPEED_THRESHOLD) {
            vibrator.vibrate(200);
            context.startActivity(new Intent(context, AppDebugActivity.class));
        }
    }

    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            List<Sensor> sensors = sensorManager
                    .getSensorList(Sensor.TYPE_ACCELEROMETER);
            // Registers only when the device lists an accelerometer; otherwise start does nothing
            // and no shake is ever reported.
            if (sensors != null && sensors.size() > 0) {
                Sensor sensor = sensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                sensorManager.registerListener(this, sensor,
                        SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void stop() {
        // Guarded because sensorManager stays null until start has run.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
