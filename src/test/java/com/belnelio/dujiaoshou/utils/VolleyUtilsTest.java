/*
 * Checks getWeixinNetData two ways: against the server, where the reply comes back as hex text of
 * DES ciphertext, and with no active network, where it must fail at once.
 */
package com.belnelio.dujiaoshou.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSON;
import com.belnelio.dujiaoshou.AppTest;

import frame.commom.Constants;
import frame.util.DesUtils;

public class VolleyUtilsTest extends AppTest {

	private static final String URL = "http://www.exam-portal.example/api/mobile/wangxiaozixun/gonggao.php";

	/**
	 * Stays null until success runs, which ends the first test's wait.
	 */
	private String reply;
	private int failures;

	private final VolleyUtils.VolleyCallBack callBack = new VolleyUtils.VolleyCallBack() {
		@Override
		public void success(String response, String url) {
			reply = response;
		}

		@Override
		public void failure(String errorResponse, String url, int times) {
			failures++;
		}
	};

	@Test
	public void postIsAnswered() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The single form field carries JSON text with startnum and endnum both 1.
		VolleyUtils.getWeixinNetData(URL, Collections.singletonMap("param", "{\"startnum\":\"1\",\"endnum\":\"1\"}"), callBack, activity);
		waitUntil(() -> reply != null);
		// The hex text is turned to bytes, decrypted with the app's key and read as UTF-8 JSON,
		// and the first element of its data array is checked.
		String json = new String(DesUtils.decryptMode(Constants.KEYBYTES, DesUtils.parseHexStr2Byte(reply)), "UTF-8");
		assertEquals("公告：第16", JSON.parseObject(json).getJSONArray("data").getJSONObject(0).getString("title"));
	}

	@Test
	public void offlineFailsAtOnce() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		VolleyUtils.getWeixinNetData(URL, Collections.<String, String> emptyMap(), callBack, activity);
		// Checked without waiting: with no active network the failure callback has already run
		// once and a toast has been shown.
		assertEquals(1, failures);
		assertEquals("当前网络状况不佳，请稍后重试", ShadowToast.getTextOfLatestToast());
	}
}
