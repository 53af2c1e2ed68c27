package com.belnelio.dujiaoshou.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshou.play.ccvideo.SpeedMediaPlayActivity;
import com.belnelio.dujiaoshou.ui.home.MyClassActivityTest;
import com.belnelio.dujiaoshou.ui.tab.MycourseTabActivity;
import com.belnelio.newdujiaoshou.R;
import com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer;

@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })
public class OnlineClassActivityTest extends AppTest {

	/** My course 1, class 11, subject 111 as SubjectExamActivity opens it; the lessons of its first year. */
	public static Activity lessons() throws Exception {
		MyClassActivityTest.login("student01", "123456");
		CoursegrouptypeBean.Data d = new CoursegrouptypeBean.Data();
		d.id = d.subjectexamid = "111";
		d.examtypeid = "1";
		d.classexamid = "11";
		MycourseTabActivity tab = Robolectric.buildActivity(MycourseTabActivity.class,
				new Intent().putExtra("grouptype", d)).setup().get();
		Activity online = tab.getLocalActivityManager().getActivity("onlinecourse");
		MyClassActivityTest.pick(online, R.id.lv_onlineclass, 0);
		ListView lessons = (ListView) online.findViewById(R.id.lv_courseclass);
		waitUntil(() -> lessons.getAdapter().getCount() == 3);
		return online;
	}

	/** The player as the system shows it: its surface is there before the media is prepared. */
	public static Activity play(Intent intent) {
		ActivityController<SpeedMediaPlayActivity> c = Robolectric.buildActivity(SpeedMediaPlayActivity.class, intent).create();
		SurfaceView sv = (SurfaceView) c.get().findViewById(R.id.playerSurfaceView);
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(sv.getHolder());
		}
		return c.start().resume().visible().get();
	}

	@Test
	public void watchesALesson() throws Exception {
		System.out.println(Environment.getExternalStorageState());
		Activity online = lessons();
		ListView lessons = (ListView) online.findViewById(R.id.lv_courseclass);
		lessons.performItemClick(null, 0, 0);
		Intent next = shadowOf(online).getNextStartedActivity();
		System.out.println(next + " " + next.getExtras());
		Activity player = play(next);
		shadowOf(Looper.getMainLooper()).idle();
		DWSpeedMediaPlayer mp = ReflectionHelpers.getField(player, "player");
		System.out.println(mp.isPlaying() + " " + ((TextView) player.findViewById(R.id.tv_timeall)).getText());
		player.findViewById(R.id.sudu_tv).performClick();
		PopupWindow pw = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) ((ViewGroup) pw.getContentView()).getChildAt(0)).performItemClick(null, 2, 2);
		System.out.println(((TextView) player.findViewById(R.id.sudu_tv)).getText());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		System.out.println(mp.getCurrentPosition());
		File pdf = new File(Environment.getExternalStorageDirectory(), "djsvideos/CC/jiangyiPDF/1001.pdf");
		waitUntil(() -> pdf.length() > 0);
		player.findViewById(R.id.btn_right).performClick();
		System.out.println(shadowOf(player).getNextStartedActivity());
		player.findViewById(R.id.list_tv).performClick();
		((ListView) player.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		System.out.println(player.isFinishing());
		waitUntil(() -> server.state().getJSONArray("studylogs").size() > 16);
		System.out.println(server.state().getJSONArray("studylogs").getJSONObject(16));
		final Intent[] again = new Intent[1];
		waitUntil(() -> (again[0] = shadowOf(online).getNextStartedActivity()) != null);
		System.out.println(again[0].getExtras());
	}
}
