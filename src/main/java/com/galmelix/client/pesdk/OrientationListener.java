/*
 * Turns accelerometer readings into one of four ActivityInfo orientation constants and calls back
 * only when that value changes. Gravity components along x, y and z are compared with a fixed 4.5
 * threshold to decide which edge of the device points up.
 */
package com.galmelix.client.pesdk;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

public class OrientationListener implements SensorEventListener {

    private OnOrientationChangeListener mListener;



    /**
     * Last reported orientation. It starts as portrait, so an initial portrait reading triggers no
     * callback.
     */
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;



    public OrientationListener(OnOrientationChangeListener mListener) {

        this.mListener = mListener;

    }

    @Override

    public void onSensorChanged(SensorEvent event) {

        int type = event.sensor.getType();

        switch (type) {

            case Sensor.TYPE_ACCELEROMETER:

                float x = event.values[0];

                float y = event.values[1];

                float z = event.values[2];



                // 重力加速度分量的阈值
                double degree = 4.5;

                // Readings that fit no band, such as a phone lying flat with x≈0, y≈0 and z≈9.8,
                // count as portrait.
                int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

                // Example: an upright phone with x≈0 and y≈9.8 is portrait; turned so that x≈9.8
                // and y≈0, it is landscape.
                if (x < degree && x >= -degree && y >= degree) {

                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

                } else if (x >= degree && y < degree && y >= -degree) {

                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

                } else if (x <= -degree && y < degree && y >= -degree) {

                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

                } else if (y <= -degree && z >= -degree && z <= degree) {

                    // Reverse portrait also requires z within ±4.5, so a steeply tilted phone does
                    // not qualify.
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;

                }

                // Notifies only on a change, then remembers the new value so repeated readings
                // stay silent.
                if (mOrientation != orientation) {

                    if (mListener != null) {

                        mListener.orientationChanged(orientation);

                    }

                    mOrientation = orientation;

                }

                break;

            default:

                break;

        }

    }



    @Override

    public void onAccuracyChanged(Sensor sensor, int accuracy) {



    }



    /**
     * Receives the new ActivityInfo orientation constant each time the detected orientation
     * changes.
     */
    public interface OnOrientationChangeListener {

        void orientationChanged(int orientation);

    }

}
