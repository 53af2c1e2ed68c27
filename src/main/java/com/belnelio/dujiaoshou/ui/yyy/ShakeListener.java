/*
 * Registers itself for accelerometer events as soon as it is built and calls
 * OnShakeListener.onShake for every reading that is strong enough; stop unregisters it and start
 * registers it again.
 */
package com.belnelio.dujiaoshou.ui.yyy;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from construction on and reports a shake when the acceleration
 * exceeds twice gravity. Events arrive on the main thread.
 */
public class ShakeListener implements SensorEventListener {

	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	public void start() {
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// The squared magnitude is compared with (2g)^2, which avoids a square root. With g about
		// 9.81 the bound is about 385, so a reading of (20, 0, 0) gives 400 and fires. Each
		// reading above the bound fires, so one shake may report several times.
		if (onShakeListener != null && x * x + y * y + z * z > 4 * SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
