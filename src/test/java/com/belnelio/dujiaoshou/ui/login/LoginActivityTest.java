/*
 * Checks account-and-password login and third-party sign-in against the test server, whose users
 * array records what the app sends. type and toast are static helpers that other tests also use,
 * and user finds a server record by username. SignInService.answer scripts the next sign-in's id
 * and name; in the last test nothing is scripted, and the wx sign-in ends with a cancellation
 * toast. Successful flows end when the screen finishes, after which the calling screen is paused
 * and resumed so it shows the new state.
 */
package com.belnelio.dujiaoshou.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.set.SetUnicornActivity;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import stubs.signin.SignInService;

public class LoginActivityTest extends AppTest {

	/**
	 * Sets the text directly, without key events.
	 */
	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void toast(final String text) throws Exception {
		// Waits instead of reading once, because toasts that follow a server reply arrive
		// asynchronously; the text must match exactly.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private JSONObject user(String name) {
		// Linear scan of the server's users; returns null when no record has that username, which
		// the last test relies on.
		for (Object u : server.state().getJSONArray("users"))
			if (name.equals(((JSONObject) u).getString("username")))
				return (JSONObject) u;
		return null;
	}

	@Test
	public void logsInFromSettings() throws Exception {
		ActivityController<SetUnicornActivity> set = Robolectric.buildActivity(SetUnicornActivity.class).setup();
		// The settings screen's quit-and-login button starts LoginActivity, and its Intent is used
		// to build it.
		set.get().findViewById(R.id.btn_quitandlogin).performClick();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
				shadowOf(set.get()).getNextStartedActivity()).setup().get();
		type(login, R.id.login_username_et, "student01");
		type(login, R.id.login_password_et, "123456");
		login.findViewById(R.id.login_login_bt).performClick();
		// Finishing marks a successful login; the checks after it read what the login saved.
		waitUntil(() -> login.isFinishing());
		assertEquals("123456", SharedpreferencesUtil.getPassword(login));
		// The server stores the device id sent at login as macid, which must equal
		// LoginActivity.getImei().
		assertEquals(login.getImei(), user("student01").getString("macid"));
		// Pausing and resuming the settings screen makes it show the logged-in user's name.
		set.pause().resume();
		assertEquals("小明", ((TextView) set.get().findViewById(R.id.qingdenlu_tv)).getText().toString());
	}

	@Test
	public void loginRefusesEmptyFieldsAndWrongPassword() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// An empty user name, then an empty password, are each refused at once with no wait; the
		// wrong password needs the server's reply, so that toast is awaited.
		login.findViewById(R.id.login_login_bt).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_username_et, "student01");
		login.findViewById(R.id.login_login_bt).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password_et, "654321");
		login.findViewById(R.id.login_login_bt).performClick();
		toast("用户名或密码错误");
		assertFalse(login.isFinishing());
		// A refused login saves no user name, so the empty string is read back.
		assertEquals("", SharedpreferencesUtil.getUserName(login));
	}

	@Test
	public void thirdPartyLoginCompletedWithPhoneNumber() throws Exception {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		// Scripts the next sign-in to return this openid and nickname.
		SignInService.answer("qq-openid-9", "小张");
		login.get().findViewById(R.id.login_qq).performClick();
		Intent next = shadowOf(login.get()).getNextStartedActivity();
		// A third-party user is sent to PhoneNumberActivity with the login type; the last test
		// builds such an Intent by hand, with the id, name and logintype extras.
		assertEquals("qq", next.getStringExtra("logintype"));
		final PhoneNumberActivity phone = Robolectric.buildActivity(PhoneNumberActivity.class, next).setup().get();
		type(phone, R.id.phonenumber_et, "13912345678");
		phone.findViewById(R.id.commit_bt).performClick();
		waitUntil(() -> phone.isFinishing());
		// The server now holds a user keyed by the openid, with the phone number and device id the
		// app sent.
		JSONObject u = user("qq-openid-9");
		assertEquals("13912345678", u.getString("phonenumber"));
		assertEquals(phone.getImei(), u.getString("macid"));
		assertEquals("小张", SharedpreferencesUtil.getNickName(phone));
		assertTrue(PreferenceUtil.getInstance(phone).getBoolean("ThirdLogin"));
		// Resuming the login screen after the phone step finishes it and leaves Constants.username
		// set to the openid.
		login.pause().resume();
		assertTrue(login.get().isFinishing());
		assertEquals("qq-openid-9", Constants.username);
	}

	@Test
	public void thirdPartyRefusesCancelledSignInAndBadPhoneNumber() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_wx).performClick();
		assertEquals("授权已取消", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		PhoneNumberActivity phone = Robolectric.buildActivity(PhoneNumberActivity.class, new Intent()
				.putExtra("id", "wx-openid-1").putExtra("name", "小李").putExtra("logintype", "wx")).setup().get();
		// A ten-digit number, unlike the eleven-digit one accepted above, is refused, and no
		// server user is created.
		type(phone, R.id.phonenumber_et, "1231234567");
		phone.findViewById(R.id.commit_bt).performClick();
		assertEquals("手机号码不合法，请重新输入", ShadowToast.getTextOfLatestToast());
		assertNull(user("wx-openid-1"));
	}
}
