package com.belnelio.dujiaoshou.play.ccvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.course.OnlineClassActivityTest;
import com.belnelio.newdujiaoshou.R;

@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class,
		DownloadTest.LegacyStorage.class })
public class DownloadTest extends AppTest {
	/**
	 * DownloadManager as it serves an app with legacy storage (targetSdkVersion 19): any folder of
	 * the external storage, where Robolectric allows only the standard ones.
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorage extends ShadowDownloadManager.ShadowRequest {
		@RealObject
		private DownloadManager.Request request;

		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			File dir = new File(Environment.getExternalStorageDirectory(), dirType);
			dir.mkdirs();
			setDestinationFromBase(dir, subPath);
			return request;
		}
	}

	/** The system's DownloadManager at work: fetches the last request and tells it is complete. */
	static void completeAudio() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		long id = DownloadAudioService.lastDownloadId;
		ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id));
		Files.copy(new URL(r.getUri().toString()).openStream(), new File(r.getDestination().getPath()).toPath());
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
	}

	private ServiceController<DownloadAudioService> service;

	@Before
	public void storage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DataSet.closeDB();
		Constants.downloaders.clear();
		DownloadChooesActivity.downloaderHashMap.clear();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** The services the app started, run as the system does: one DownloadAudioService gets them all. */
	boolean runServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) {
				service = Robolectric.buildService(DownloadAudioService.class, i).create();
				shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadAudioService.class),
						service.get().onBind(i));
			}
			service.withIntent(i).startCommand(0, 0);
		}
		return true;
	}

	@Test
	public void downloadsChosenLessons() throws Exception {
		Activity online = OnlineClassActivityTest.lessons();
		online.findViewById(R.id.iv_downlode).performClick();
		Intent next = shadowOf(online).getNextStartedActivity();
		Activity choose = Robolectric.buildActivity(DownloadChooesActivity.class, next).setup().get();
		GridView videos = (GridView) choose.findViewById(R.id.gv_vedio);
		videos.performItemClick(null, 0, 0);
		videos.performItemClick(null, 1, 1);
		((GridView) choose.findViewById(R.id.gv_audio)).performItemClick(null, 0, 0);
		choose.findViewById(R.id.bt_begin).performClick();
		next = shadowOf(choose).getNextStartedActivity();
		DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class, next).setup().get();
		waitUntil(() -> runServices() && DataSet.getDownloadInfo("CC1002").getStatus() == 400);
		System.out.println(DataSet.getDownloadInfo("CC1001").getStatus());
		System.out.println(new File(Environment.getExternalStorageDirectory(), "djsvideos/CC/tempVideo/CC1002.pcm").length());
		completeAudio();
		waitUntil(() -> DataSet.getAudioData().get(0).getStatus() == 400);
		System.out.println(DataSet.getAudioData().get(0).getAudioPath() + " " + new File(DataSet.getAudioData().get(0).getAudioPath()).length());
	}
}
