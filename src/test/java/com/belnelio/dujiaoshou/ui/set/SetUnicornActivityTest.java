/*
 * Exercises the settings screen under Robolectric: logout, the Wi-Fi-only switch, the three push
 * switches, the update check, and the polling services those switches start. Helpers store a
 * login, build the screen, and answer confirm dialogs. Other helpers pop the started-service
 * intents from the shadow application in the order they were started, then run those services and
 * watch their polling threads or notifications. Tests that start a service stop it with a stop
 * intent, so the service's poller does not outlive the test.
 */
package com.belnelio.dujiaoshou.ui.set;

import static com.belnelio.dujiaoshou.ui.login.LoginActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.dujiaoshou.utils.PullDYService;
import com.belnelio.dujiaoshou.utils.PullService;
import com.belnelio.dujiaoshou.utils.PullWxService;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;
import com.sun.net.httpserver.HttpServer;

public class SetUnicornActivityTest extends AppTest {

	/**
	 * One application and its shadow are shared by the helpers, so started-service intents queue
	 * in a single place.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);

	/**
	 * A null user leaves preferences untouched, which gives a logged-out screen. Otherwise the
	 * name and password are saved before the activity is built, so it starts as logged in.
	 */
	private SetUnicornActivity settings(String user, String password) {
		if (user != null) {
			SharedpreferencesUtil.saveUserName(app, user);
			SharedpreferencesUtil.savePassword(app, password);
		}
		return Robolectric.buildActivity(SetUnicornActivity.class).setup().get();
	}

	/** Clicks the switch and answers its confirm dialog; gives the dialog's message. */
	private static String confirm(SetUnicornActivity s, int id, int button) {
		s.findViewById(id).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(d).getMessage().toString();
		d.getButton(button).performClick();
		// Runs work the button handler posted to the main looper, so callers can assert its
		// effects right after this returns.
		shadowOf(s.getMainLooper()).idle();
		return message;
	}

	/**
	 * Pops the next started-service intent and checks its target class and action. Calls must
	 * follow the order in which the code under test started the services.
	 */
	private void service(Class<?> cls, String action) {
		Intent i = shadowApp.getNextStartedService();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		assertEquals(action, i.getAction());
	}

	@Test
	public void logoutClearsUserAndStopsPushes() throws Exception {
		SharedpreferencesUtil.setTuiShong(app, "sbt_noticekech", true);
		SharedpreferencesUtil.setTuiShong(app, "sbt_answerquestionsnotice", true);
		SetUnicornActivity s = settings("student01", "123456");
		Constants.username = "student01";
		s.findViewById(R.id.btn_quitandlogin).performClick();
		toast("注销成功");
		// Logout must clear the name both in preferences and in the static Constants field set
		// above.
		assertEquals("", SharedpreferencesUtil.getUserName(s));
		assertEquals("", Constants.username);
		assertEquals("登录", ((Button) s.findViewById(R.id.btn_quitandlogin)).getText().toString());
		assertFalse(((Switch) s.findViewById(R.id.sbt_noticekech)).isChecked());
		// Logout must not raise a dialog, unlike the switches.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The two stop intents are popped in this order, DY first, so the logout code is expected
		// to stop the services in that order.
		service(PullDYService.class, PullDYService.ACTION_STOP);
		service(PullService.class, PullService.ACTION_STOP);
	}

	@Test
	public void logoutRefusedWhenServerHasNoLogin() throws Exception {
		// student02 is saved locally but holds no session on the server, so the server-side logout
		// is refused.
		settings("student02", "654321").findViewById(R.id.btn_quitandlogin).performClick();
		toast("无用户登录，无需注销");
	}

	@Test
	public void wifiOnlySwitchAsksAndKeepsChoice() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off, so the later assertion shows that accepting the dialog turned it on.
		wifi.setWifiEnabled(false);
		SetUnicornActivity s = settings(null, null);
		assertEquals("只有在wifi网络环境下才能播放视频，不会消耗流量。", confirm(s, R.id.sbt_wifi, DialogInterface.BUTTON_POSITIVE));
		assertTrue(wifi.isWifiEnabled());
		assertTrue(SharedpreferencesUtil.getOnlyWifiPlay(s));
		// Declining the dialog must leave the switch checked and the preference set, so a refusal
		// does not undo the earlier choice.
		confirm(s, R.id.sbt_wifi, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(((Switch) s.findViewById(R.id.sbt_wifi)).isChecked());
		assertTrue(SharedpreferencesUtil.getOnlyWifiPlay(s));
	}

	/** Runs the service the switch started until it posts a notification, then stops it. */
	private void polls(Class<? extends Service> cls, int id, String text) throws Exception {
		Intent start = shadowApp.getNextStartedService();
		assertEquals(cls.getName(), start.getComponent().getClassName());
		// The service is created from the very intent the switch started, and run with start id 1.
		ServiceController<? extends Service> c = Robolectric.buildService(cls, start).create().startCommand(0, 1);
		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil(() -> shadowOf(nm).getNotification(id) != null);
		Notification n = shadowOf(nm).getNotification(id);
		assertTrue(n.extras.getString(Notification.EXTRA_TEXT).startsWith(text));
		assertEquals("com.belnelio.dujiaoshou.ui.tab.HomeTabAct",
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// Sends PullService.ACTION_STOP on a copy of the start intent, which keeps the component
		// so the same service receives it, with start id 2.
		c.withIntent(new Intent(start).setAction(PullService.ACTION_STOP)).startCommand(0, 2);
		// Clears notifications so the next polls call cannot be satisfied by this service's
		// notification if the ids match.
		nm.cancelAll();
	}

	@Test
	public void pushSwitchesStartPollingServices() throws Exception {
		SetUnicornActivity s = settings("student01", "123456");
		confirm(s, R.id.sbt_noticekech, DialogInterface.BUTTON_POSITIVE);
		polls(PullService.class, PullService.TYPE_DEFAULT, "新课件：");
		confirm(s, R.id.sbt_answerquestionsnotice, DialogInterface.BUTTON_POSITIVE);
		polls(PullDYService.class, PullDYService.TYPE_DEFAULT, "您的问题已有回答：");
		// The school-info switch is expected to start checked. This first confirmed click turns it
		// off and sends a stop intent, and the second click turns it on and starts polling.
		confirm(s, R.id.sbt_noticeschoolinfo, DialogInterface.BUTTON_POSITIVE);
		service(PullWxService.class, PullWxService.ACTION_STOP);
		confirm(s, R.id.sbt_noticeschoolinfo, DialogInterface.BUTTON_POSITIVE);
		polls(PullWxService.class, PullWxService.TYPE_DEFAULT, "");
		// All three static availability flags must be false once each service has received its
		// stop.
		assertFalse(PullService.isAvailable || PullDYService.isAvailable || PullWxService.isAvailable);
	}

	/** Starts the three push services as the settings do. */
	private List<ServiceController<? extends Service>> startPulls() {
		PullService.startAction(app);
		PullDYService.startAction(app);
		PullWxService.startAction(app);
		List<ServiceController<? extends Service>> services = new ArrayList<>();
		for (Class<? extends Service> cls : Arrays.asList(PullService.class, PullDYService.class, PullWxService.class))
			services.add(Robolectric.buildService(cls, shadowApp.getNextStartedService()).create().startCommand(0, 1));
		return services;
	}

	/** The service's polling thread once it has polled: asleep till the next poll, or ended. */
	private static Thread polled(ServiceController<? extends Service> c) throws Exception {
		// Reads the private polling thread by reflection. After a restart the field holds the new
		// thread, so each call sees the current one.
		Thread t = ReflectionHelpers.getField(c.get(), "mNotifiThread");
		// TIMED_WAITING means the thread is sleeping before its next poll.
		waitUntil(() -> t.getState() == Thread.State.TIMED_WAITING || !t.isAlive());
		return t;
	}

	@Test
	public void pushServiceStartedAgainEndsItsFormerPoller() throws Exception {
		for (ServiceController<? extends Service> c : startPulls()) {
			Thread first = polled(c);
			// A second start command to a running service: its former thread must end within five
			// seconds, while a fresh poller stays alive.
			c.startCommand(0, 2);
			first.join(5000);
			assertFalse(first.isAlive());
			assertTrue(polled(c).isAlive());
			c.withIntent(new Intent(c.getIntent()).setAction(PullService.ACTION_STOP)).startCommand(0, 3);
		}
	}

	@Test
	public void pushServicesKeepPollingPastRepliesWithNothingToShow() throws Exception {
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(frame.commom.Constants.KEYBYTES, "DES"));
		// A reply with code "1", an update message and an empty data array, DES/ECB encrypted with
		// the app's key.
		byte[] none = des.doFinal("{\"code\":\"1\",\"message\":\"有更新\",\"data\":[]}".getBytes("UTF-8"));
		PreferenceUtil store = PreferenceUtil.getInstance(app);
		// Stored counts are read first, so the test can prove neither reply changed them.
		String[] keys = { "kechengsize", "dayisize", "wangxiaosize" }, counts = new String[3];
		for (int i = 0; i < 3; i++)
			counts[i] = store.getString(keys[i]);
		// a Wi-Fi sign-in page in place of the server's reply, then "updated" with no items
		String[] bodies = { "<html><body>Sign in</body></html>", String.format("%0" + none.length * 2 + "X", new BigInteger(1, none)) };
		for (String body : bodies) {
			// Port 0 lets the system pick a free port. The server is recreated for each body.
			HttpServer reply = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			reply.createContext("/", x -> {
				// A length of 0 sends the body chunked, without a declared length.
				x.sendResponseHeaders(200, 0);
				x.getResponseBody().write(body.getBytes("US-ASCII"));
				x.close();
			});
			reply.start();
			// Points the http.proxyPort property at this server, so requests made through the
			// configured HTTP proxy receive this body.
			System.setProperty("http.proxyPort", String.valueOf(reply.getAddress().getPort()));
			for (ServiceController<? extends Service> c : startPulls()) {
				// A poller still alive after that reply shows the service kept polling rather than
				// ending on it.
				assertTrue(polled(c).isAlive());
				c.withIntent(new Intent(c.getIntent()).setAction(PullService.ACTION_STOP)).startCommand(0, 2);
			}
			reply.stop(0);
			for (int i = 0; i < 3; i++)
				assertEquals(counts[i], store.getString(keys[i]));
		}
	}

	@Test
	public void pushSwitchAsksToLogInFirst() throws Exception {
		// No saved user, so the screen starts logged out.
		SetUnicornActivity s = settings(null, null);
		s.findViewById(R.id.sbt_noticekech).performClick();
		assertEquals("该功能需登陆后使用，您尚未登录，请先登录！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Refusal must happen before any service is started.
		assertNull(shadowApp.getNextStartedService());
	}

	@Test
	public void updateCheckSaysNewestOrInstallsNewVersion() throws Exception {
		// External storage must report as mounted for the downloaded package to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final SetUnicornActivity s = settings(null, null);
		assertEquals("当前版本1.0", ((TextView) s.findViewById(R.id.tv_verson)).getText().toString());
		s.findViewById(R.id.set_three_ll).performClick();
		toast("您当前已经是最新版本");
		// Raising the server's version above the installed one makes the next check offer an
		// update.
		server.state().getJSONObject("version").put("version", "2");
		s.findViewById(R.id.set_three_ll).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("新版本：修复若干问题", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A one-slot array lets the lambda store the intent, because getNextStartedActivity
		// consumes it and cannot be read twice.
		final Intent[] install = new Intent[1];
		waitUntil(() -> (install[0] = shadowOf(s).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The downloaded package file is expected to be 20480 bytes long.
		assertEquals(20480, new File(install[0].getData().getPath()).length());
	}
}
