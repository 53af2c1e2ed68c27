/*
 * Drives the registration screen under Robolectric against the test server that AppTest exposes as
 * server. A valid form is expected to close both the registration and login screens, and to save
 * the user in preferences, in Constants and in the server's user list. Empty or malformed fields,
 * and names or passwords the server refuses, are expected to raise only a toast. fill enters every
 * field and submits. Tests that need one field to differ retype it after fill and click submit
 * again.
 */
package com.belnelio.dujiaoshou.ui.regist;

import static com.belnelio.dujiaoshou.ui.login.LoginActivityTest.toast;
import static com.belnelio.dujiaoshou.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.login.LoginActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

public class RegistActivityTest extends AppTest {

	/**
	 * Types the one password into both password fields, so the match check passes unless a test
	 * retypes the confirm field afterwards. Returns the activity so the call can wrap the activity
	 * builder.
	 */
	private RegistActivity fill(RegistActivity r, String name, String password, String phone) {
		type(r, R.id.regist_username_et, name);
		type(r, R.id.regist_passwrod_et, password);
		type(r, R.id.regist_confirmpasswrod_et, password);
		type(r, R.id.regist_phonenumber_et, phone);
		r.findViewById(R.id.regist_finishregist_bt).performClick();
		return r;
	}

	@Test
	public void registersFromLoginScreenAndClosesIt() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_regist_bt).performClick();
		// Built from the intent the login button started, so the registration screen runs as if
		// opened from login, and finishing login is observable.
		final RegistActivity r = fill(Robolectric.buildActivity(RegistActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get(), "newuser01", "abcdef", "13712345678");
		// Registration completes off the test thread, so this polls until both activities are
		// finishing rather than asserting at once.
		waitUntil(() -> r.isFinishing() && login.isFinishing());
		assertEquals("newuser01", SharedpreferencesUtil.getUserName(r));
		assertEquals("newuser01", Constants.username);
		// Index 2 is the third user: the failure test shows the server list holds two users before
		// any registration succeeds.
		assertEquals("13712345678", server.state().getJSONArray("users").getJSONObject(2).getString("phonenumber"));
	}

	@Test
	public void registRefusesEmptyFieldBadPhoneNumberAndUnlikePasswords() throws Exception {
		RegistActivity r = Robolectric.buildActivity(RegistActivity.class).setup().get();
		fill(r, "newuser01", "abcdef", "");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// An eleven-digit number that is still expected to be refused by the format check rather
		// than the empty check.
		fill(r, "newuser01", "abcdef", "12345678901");
		assertEquals("手机号码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
		// Only the confirm field changes here, so the mismatch message is the sole reason left for
		// refusal.
		type(r, R.id.regist_phonenumber_et, "13712345678");
		type(r, R.id.regist_confirmpasswrod_et, "abcdeg");
		r.findViewById(R.id.regist_finishregist_bt).performClick();
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registFailureCodes() throws Exception {
		RegistActivity r = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// student01 already exists on the server, so this expects the duplicate-name toast.
		fill(r, "student01", "abcdef", "13712345678");
		toast("已经存在");
		fill(r, "user", "abcdef", "13712345678");
		toast("用户名不合法：长度大于20或者小于6。");
		fill(r, "newuser01", "abc", "13712345678");
		toast("密码不合法：长度大于20或者小于6。 ");
		// None of the three refused registrations may reach the user list, which keeps its two
		// starting entries.
		assertEquals(2, server.state().getJSONArray("users").size());
	}
}
