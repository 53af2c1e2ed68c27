/*
 * Checks the feedback form of AboutActivity against the test server held by AppTest. send() fills
 * the suggestion field and presses submit, and the two tests differ only in whether a user name
 * was saved beforehand. When logged in, the server's feedback array records the user name and
 * text; when logged out, a login toast appears and the array stays empty.
 */
package com.belnelio.dujiaoshou.ui.home;

import static com.belnelio.dujiaoshou.ui.login.LoginActivityTest.toast;
import static com.belnelio.dujiaoshou.ui.login.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

public class AboutActivityTest extends AppTest {

	/**
	 * Shared by both tests so that the saved user name is the only difference between them.
	 */
	private AboutActivity send() {
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		type(a, R.id.et_suggest, "希望增加夜间模式");
		a.findViewById(R.id.btn_refer).performClick();
		return a;
	}

	@Test
	public void feedbackSentWhenLoggedIn() throws Exception {
		SharedpreferencesUtil.saveUserName(RuntimeEnvironment.getApplication(), "student01");
		send();
		// Waits for the toast because the submit reply arrives asynchronously; the logged-out test
		// reads its toast immediately, so that refusal is shown without waiting on a reply.
		toast("提交成功");
		// Index 0 is the entry just sent, since the feedback array starts empty, as the logged-out
		// test shows.
		JSONObject f = server.state().getJSONArray("feedback").getJSONObject(0);
		assertEquals("student01", f.getString("username"));
		assertEquals("希望增加夜间模式", f.getString("detail"));
	}

	@Test
	public void feedbackRefusedWhenLoggedOut() throws Exception {
		send();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.state().getJSONArray("feedback").isEmpty());
	}
}
