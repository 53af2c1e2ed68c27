/*
 * Walks the course catalogue and purchase flow against the in-process server: from the catalogue's
 * first category to its class list and a class's details, then to logging in, the order form and
 * payment. classList and firstClass keep the screens they open in the classes and info fields,
 * which later steps use and paidOrderOpensTheClassAndMyCourses checks for finishing. orderForm
 * builds on firstClass, and filledOrderForm on orderForm. Orders the app places are read back from
 * the server's state, and PayService.answerPaidOnce makes the next payment answer paid.
 */
package com.belnelio.dujiaoshou.ui.choiceclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.bean.ClassInfo_Bean;
import com.belnelio.dujiaoshou.ui.login.LoginActivity;
import com.belnelio.dujiaoshou.ui.tab.CContactusOpenclassSchoolTabActivity;
import com.belnelio.dujiaoshou.ui.tab.Sections;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.newdujiaoshou.R;

import stubs.pay.PayService;

/**
 * Only LocalActivityManager is shadowed here, so tab pages are started and can be looked up by id.
 */
@Config(shadows = { TabHosting.Pages.class })
public class ChoiceClassTest extends AppTest {

	// Kept in fields so a test can check, after paying, that both the class list and the details
	// screen close.
	private ClassesListInfoActivity classes;
	private ClassInfoActivity info;

	/** The catalogue's first category: the first page of its classes. */
	private ListView classList() throws Exception {
		// Opens the section tab behind the course-selection button and takes its MoreActivity
		// page.
		Activity list = Sections.page(Sections.open(R.id.btn_curriculavariable), "MoreActivity");
		final ListView groups = (ListView) list.findViewById(R.id.lv_classes);
		waitUntil(() -> groups.getAdapter() != null);
		assertEquals("司法考试", text(groups.getAdapter().getView(0, null, groups), R.id.tv_name));
		groups.performItemClick(null, 0, 0);
		classes = Robolectric.buildActivity(ClassesListInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		final ListView rows = (ListView) classes.findViewById(R.id.lv_classes);
		// The first page gives 22 rows; loading more in firstClass brings the count to 24.
		waitUntil(() -> rows.getCount() == 22);
		return rows;
	}

	/** The catalogue's first category, then its first recommended class. */
	private ClassInfoActivity firstClass() throws Exception {
		final ListView rows = classList();
		// Tapping the list's footer loads the next page.
		classes.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> rows.getCount() == 24);
		assertEquals("精品课程", text(rows.getAdapter().getView(5, null, rows), R.id.tv_name));
		// Row 2 opens the class whose name, once loaded, is 司考班1.
		rows.performItemClick(null, 2, 2);
		info = Robolectric.buildActivity(ClassInfoActivity.class,
				shadowOf(classes).getNextStartedActivity()).setup().get();
		waitUntil(() -> "司考班1".equals(text(info, R.id.tv_name)));
		return info;
	}

	@Test
	public void catalogueToClassDetails() throws Exception {
		ClassInfoActivity info = firstClass();
		assertEquals("原价:￥2000", text(info, R.id.tv_yuanjia));
		assertEquals("￥1000", text(info, R.id.tv_xianjia_price));
		assertEquals("类别:司法考试", text(info, R.id.tv_type));
		// The middle tab moves the pager to page 1; the right and left tabs then go to the last
		// page and back.
		info.findViewById(R.id.tv_middle).performClick();
		ViewPager pager = (ViewPager) info.findViewById(R.id.viewpager);
		assertEquals(1, pager.getCurrentItem());
		// the pages given up on the way to the last page and back are gone from the pager
		info.findViewById(R.id.tv_right).performClick();
		info.findViewById(R.id.tv_left).performClick();
		// Only two child views remain in the pager after that round trip.
		assertEquals(2, pager.getChildCount());
		info.findViewById(R.id.tv_shiting).performClick();
		assertEquals("试听", ShadowToast.getTextOfLatestToast());
		info.findViewById(R.id.tv_hotline).performClick();
		// The hotline tap starts a call to the number shown.
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void buyingAsksToLogInAndRefusesThirdPartyAccounts() throws Exception {
		ClassInfoActivity info = firstClass();
		info.findViewById(R.id.tv_goumai).performClick();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		type(login, R.id.login_username_et, "student01");
		type(login, R.id.login_password_et, "123456");
		login.findViewById(R.id.login_login_bt).performClick();
		waitUntil(() -> login.isFinishing());

		// ThirdLogin is set only around one tap and cleared right after, because PreferenceUtil's
		// singleton outlives the test.
		PreferenceUtil.getInstance(info).putBoolean("ThirdLogin", true);
		info.findViewById(R.id.tv_goumai).performClick();
		PreferenceUtil.getInstance(info).putBoolean("ThirdLogin", false);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("暂不支持第三方账号购买"));
		// A third-party account gets the refusal toast and no order screen; the same tap with
		// ThirdLogin cleared opens CommitOrderActivity.
		assertNull(shadowOf(info).getNextStartedActivity());
		info.findViewById(R.id.tv_goumai).performClick();
		assertEquals(CommitOrderActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void failedLoadMoreStopsAndIsAskedAgain() throws Exception {
		final ListView rows = classList();
		// Port 1 makes the load-more request fail; the footer's progress bar going GONE shows the
		// load stopped, then the real port is restored and the same tap tried again.
		System.setProperty("http.proxyPort", "1");
		classes.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> classes.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		classes.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> rows.getCount() == 24);
	}

	@Test
	public void buyingWithoutTheClassDetailsOpensNoOrder() throws Exception {
		ClassInfo_Bean.ClassInfo.Data unknown = new ClassInfo_Bean.ClassInfo.Data();
		// A class id not in the server's catalogue; the screen's bean field is awaited before
		// buying, and the tap must start no order.
		unknown.classid = "999";
		final ClassInfoActivity info = Robolectric.buildActivity(ClassInfoActivity.class,
				new Intent().putExtra("data", unknown)).setup().get();
		waitUntil(() -> ReflectionHelpers.getField(info, "bean") != null);
		// The user counts as logged in by writing the username preference directly.
		info.getSharedPreferences("user", 0).edit().putString("username", "student01").commit();
		PreferenceUtil.getInstance(info).putBoolean("ThirdLogin", false);
		info.findViewById(R.id.tv_goumai).performClick();
		assertNull(shadowOf(info).getNextStartedActivity());
	}

	@Test
	public void orderFormRefusesMissingFieldsAndBadPhone() throws Exception {
		CommitOrderActivity order = orderForm();
		type(order, R.id.et_name, "张三");
		type(order, R.id.et_phone, "13800000009");
		order.findViewById(R.id.tv_commit).performClick();
		// Missing QQ gives the fill-in toast; a five-digit phone then gives the phone toast.
		assertEquals("请填写姓名、手机号码和QQ！", ShadowToast.getTextOfLatestToast());
		type(order, R.id.et_qq, "10001");
		type(order, R.id.et_phone, "12345");
		order.findViewById(R.id.tv_commit).performClick();
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		// Neither refused submit placed an order on the server.
		assertTrue(server.state().getJSONArray("orders").isEmpty());
	}

	@Test
	public void unpaidOrderLeavesTheClassUnopened() throws Exception {
		final CommitOrderActivity order = filledOrderForm();
		order.findViewById(R.id.tv_commit).performClick();
		// Without a paid answer the order is placed but unpaid: the form stays open and starts
		// nothing.
		waitUntil(() -> "订单未支付，课程尚未开通！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(order.isFinishing());
		assertNull(shadowOf(order).getNextStartedActivity());
		// The placed order is read back from the server, with the class id, name and paid flag the
		// form sent.
		JSONObject placed = server.state().getJSONArray("orders").getJSONObject(0);
		assertEquals("101", placed.getString("classid"));
		assertEquals("张三", placed.getString("consumername"));
		assertEquals("0", placed.getString("paid"));
	}

	@Test
	public void paidOrderOpensTheClassAndMyCourses() throws Exception {
		final CommitOrderActivity order = filledOrderForm();
		// The next payment query answers paid, only once.
		PayService.answerPaidOnce();
		order.findViewById(R.id.tv_commit).performClick();
		waitUntil(() -> order.isFinishing());
		AppliyFinishedActivity done = Robolectric.buildActivity(AppliyFinishedActivity.class,
				shadowOf(order).getNextStartedActivity()).setup().get();
		assertTrue(text(done, R.id.tv_title).contains("您已经开通司考班1"));
		done.findViewById(R.id.tv_commit).performClick();
		// Going on from the done screen closes the class list and the details screen and starts
		// the tab screen with code 4.
		waitUntil(() -> classes.isFinishing());
		assertTrue(info.isFinishing());
		Intent mine = shadowOf(done).getNextStartedActivity();
		assertEquals(CContactusOpenclassSchoolTabActivity.class.getName(), mine.getComponent().getClassName());
		assertEquals(4, mine.getIntExtra("code", 0));
	}

	private CommitOrderActivity orderForm() throws Exception {
		firstClass();
		// The user counts as logged in through the username preference, so buying goes on to the
		// order form.
		info.getSharedPreferences("user", 0).edit().putString("username", "student01").commit();
		// the PreferenceUtil singleton outlives a test: other tests may have left a third-party login
		PreferenceUtil.getInstance(info).putBoolean("ThirdLogin", false);
		info.findViewById(R.id.tv_goumai).performClick();
		CommitOrderActivity order = Robolectric.buildActivity(CommitOrderActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
		// The order form starts with the class's name as the goods name.
		assertEquals("司考班1", text(order, R.id.et_goods_name));
		return order;
	}

	private CommitOrderActivity filledOrderForm() throws Exception {
		// Name, an 11-digit phone and a QQ fill every field the form requires.
		CommitOrderActivity order = orderForm();
		type(order, R.id.et_name, "张三");
		type(order, R.id.et_phone, "13800000009");
		type(order, R.id.et_qq, "10001");
		return order;
	}

	// Reads a TextView's text by id under the given view; the Activity form searches its decor
	// view.
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}
}
