package com.QuataRo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;

/** Touches and accelerometer readings reach the game. */
@RunWith(RobolectricTestRunner.class)
public class InputTest
{
	/** An event of the given action whose pointers stand at the given x, y pairs. */
	static MotionEvent touch(int action, float... xy)
	{
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachTheGame()
	{
		GameGLSurfaceView view = Game.start()._glView;
		Game.clearCalls();

		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 10, 20, 30, 40));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 11, 21, 31, 41));
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 11, 21, 31, 41));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 11, 21));

		assertEquals(Arrays.asList(
				"nativeDefaultTouchDown 1: 10,20",
				"nativeDefaultTouchDown 2: 10,20 30,40",
				"nativeDefaultTouchMove 2: 11,21 31,41",
				"nativeDefaultTouchUp 2: 11,21 31,41",
				"nativeDefaultTouchUp 1: 11,21"), Game.calls());
	}

	@Test
	public void touchRules()
	{
		GameGLSurfaceView view = Game.start()._glView;
		Game.clearCalls();

		// At most five pointers reach the game.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6));
		// A single finger's move within 8 px of its down is not sent; one past it is.
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 105, 106));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 106, 106));
		// A second finger ends that filter.
		view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 200));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 101, 101, 200, 200));

		assertEquals(Arrays.asList(
				"nativeDefaultTouchDown 5: 1,1 2,2 3,3 4,4 5,5",
				"nativeDefaultTouchDown 1: 100,100",
				"nativeDefaultTouchMove 1: 106,106",
				"nativeDefaultTouchDown 2: 100,100 200,200",
				"nativeDefaultTouchMove 2: 101,101 200,200"), Game.calls());
	}

	@Test
	public void accelerometerReachesTheGame()
	{
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		ActivityController<Main> game = Game.launch();
		Game.clearCalls();
		SensorEvent reading = SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] {0.5f, -9.8f, 1.0f}).build();

		shadowOf(sensors).sendSensorEventToListeners(reading);
		assertEquals(Arrays.asList("nativeDefaultAccelerometer 0.5 -9.8 1.0"), Game.calls());

		// While the game is paused the readings stop, and they come back on resume.
		game.pause();
		Game.clearCalls();
		shadowOf(sensors).sendSensorEventToListeners(reading);
		assertEquals(Arrays.asList(), Game.calls());
		game.resume();
		shadowOf(sensors).sendSensorEventToListeners(reading);
		assertEquals(Arrays.asList("nativeDefaultAccelerometer 0.5 -9.8 1.0"), Game.calls());
	}
}
