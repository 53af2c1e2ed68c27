/*
 * Drives the shake screen with a fake accelerometer. One sensor event makes the activity vibrate
 * and drop its listener, then register it again after a second of main-looper time and show a
 * question popup. That popup's yes button leads to the choice screen. The shared sensor manager
 * and sensor must be ready before each activity is built.
 */
package com.belnelio.dujiaoshou.ui.yyy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.newdujiaoshou.R;

public class ShakeTest extends AppTest {

	private Context app = RuntimeEnvironment.getApplication();
	private SensorManager sm = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	private Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void addAccelerometer() {
		// Added before each test so the sensor manager lists an accelerometer by the time the
		// activity sets up.
		shadowOf(sm).addSensor(accelerometer);
	}

	private void shake() {
		// One reading with x 4, y 22 and z 9, of magnitude about 24.1 (the root of 16 + 484 + 81),
		// well above the roughly 9.8 that gravity alone gives.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 4, 22, 9 }).setTimestamp(1).build());
	}

	@Test
	public void leavingRightAfterAShakeStopsListening() throws Exception {
		ActivityController<YaoYiYaoActivity> c = Robolectric.buildActivity(YaoYiYaoActivity.class).setup();
		YaoYiYaoActivity a = c.get();
		shake();
		// Tearing down before the second passes checks that the delayed re-registration does not
		// bring the listener back after destroy.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(shadowOf(sm).hasListener(a.mShakeListener));
	}

	@Test
	public void shakeOffersQuestionToAnswer() throws Exception {
		YaoYiYaoActivity a = Robolectric.buildActivity(YaoYiYaoActivity.class).setup().get();
		shake();
		assertArrayEquals(new long[] { 500, 200, 500, 200 }, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
		// Right after a shake the listener is off, and only after a simulated second is it
		// registered again.
		assertFalse(shadowOf(sm).hasListener(a.mShakeListener));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(shadowOf(sm).hasListener(a.mShakeListener));
		waitUntil(() -> a.popupWindow != null && a.popupWindow.isShowing());
		String question = ((TextView) a.contentView.findViewById(R.id.tv_timu)).getText().toString();
		assertEquals(a.questionsBean.getQuestion(), question);

		a.contentView.findViewById(R.id.bt_yes).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ChooesActivity.class.getName(), intent.getComponent().getClassName());
		ChooesActivity c = Robolectric.buildActivity(ChooesActivity.class, intent).setup().get();
		// The choice screen shows the same question text with four leading spaces.
		assertEquals("    " + question, ((TextView) c.findViewById(R.id.tv_timu)).getText().toString());
		c.findViewById(R.id.ll_b).performClick();
		// Choosing option B is checked by the drawable its icon's background was created from.
		assertEquals(R.drawable.circle_right, shadowOf(c.findViewById(R.id.iv_xxb).getBackground()).getCreatedFromResId());
		TextView answer = (TextView) c.findViewById(R.id.tv_answe);
		int shown = answer.getVisibility();
		c.findViewById(R.id.bt_answer).performClick();
		// Only a change of visibility is checked, so the test holds whichever state the answer
		// starts in.
		assertTrue(shown != answer.getVisibility());
		assertEquals("答案：" + a.questionsBean.getStandanswer(), answer.getText().toString());
	}
}
