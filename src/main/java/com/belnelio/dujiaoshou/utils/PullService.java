/*
 * A started service that polls a server every hour on its own thread for updates newer than a
 * stored time, and posts a notification for each new item. startAction and stopAction record the
 * caller's Context in a static field and send an intent. onStartCommand passes the intent to
 * getStart, which replaces or ends the single NotifiThread. Each cycle builds requestBean, posts
 * it through checkNotificationFromServer, and decrypts the hex reply into a GengXingBean. New
 * items update a stored running count, trigger a broadcast and advance the stored update time.
 */
package com.belnelio.dujiaoshou.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.belnelio.dujiaoshou.bean.GengXingBean;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpImpl;
import frame.http.HttpInterface;
import frame.http.bean.HttpRequestBean;
import frame.http.bean.HttpResultBean;
import frame.util.DesUtils;
import frame.util.Log;

public class PullService extends Service {

	private NotifiThread mNotifiThread;

	private SharedPreferences preferences;

	private long interval;

	/**
	 * Clearing this static flag ends the loop at its next check, and an interrupt cuts short a
	 * sleep in progress.
	 */
	public static boolean isAvailable = true;

	public static final String ACTION_START = "action_start";
	public static final String ACTION_STOP = "action_stop";

	private NotificationManager mManager;
	private Notification mNotification;
	/**
	 * Holds the Context most recently passed to startAction or stopAction. launchNotification uses
	 * it for the pending intent and the rebuilt notification.
	 */
	private static Context context;

	/**
	 * One id is shared by all notifications here, so each new one replaces the previous one. The
	 * value differs from PullDYService's, so the two services do not overwrite each other.
	 */
	public static int TYPE_DEFAULT = 100;

	public static final String TAG = "PullService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		initPreferences();
		initNotifiManager();
	}

	private void initPreferences() {
		preferences = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		// 3600000 ms, i.e. a poll once an hour.
		interval = 1 * 60 * 60 * 1000;

	}

	private void initNotifiManager() {
		mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int icon = R.drawable.icon_app;
		mNotification = new Notification();
		mNotification.icon = icon;
		mNotification.tickerText = getResources()
				.getString(R.string.newNotifi);
		// OR-ing keeps any other default bits, and AUTO_CANCEL removes the notification once it is
		// tapped.
		mNotification.defaults |= Notification.DEFAULT_SOUND;
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
	}

	/** 点了提示后跳转到这里 **/
	private void launchNotification(String content) {
		mNotification.when = System.currentTimeMillis();

		final Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName(this,
				"com.belnelio.dujiaoshou.ui.tab.HomeTabAct"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		// The launched screen receives a "code" extra of 0.
		intent.putExtra("code", 0);
		
		// CANCEL_CURRENT drops any earlier pending intent with request code 0, so the extras set
		// above are the ones delivered.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
		mNotification.contentIntent = pendingIntent;
		// The rebuilt notification replaces the field, so the next call starts from it.
		mNotification = Notification.Builder.recoverBuilder(context, mNotification).setContentTitle(getResources().getString(
				R.string.notifiTitle)).setContentText(content).setContentIntent(pendingIntent).build();
		mManager.notify(TYPE_DEFAULT, mNotification);
	}

	public static void startAction(Context ctx) {
		Intent i = new Intent();
		context = ctx;
		i.setClass(ctx, PullService.class);
		i.setAction(ACTION_START);
		ctx.startService(i);
	}

	public static void stopAction(Context ctx) {
		Intent i = new Intent();
		context =ctx;
		i.setClass(ctx, PullService.class);
		i.setAction(ACTION_STOP);
		// Stopping also goes through startService, so the service stays alive and only the polling
		// thread ends.
		ctx.startService(i);
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		getStart(intent);
		// After a system restart the sticky service receives a null intent, which getStart
		// ignores, so polling does not resume until startAction is called again.
		return START_STICKY;
	}

	private void getStart(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (action.equals(ACTION_START)) {
				// Any live thread is ended first so that only one poller runs at a time.
				if (mNotifiThread != null && mNotifiThread.isAlive()) {
					isAvailable = false;
					mNotifiThread.interrupt();
					mNotifiThread = null;
				}
				isAvailable = true;
				mNotifiThread = new NotifiThread();
				mNotifiThread.start();

			} else if (action.equals(ACTION_STOP)) {
				if (mNotifiThread != null && mNotifiThread.isAlive()) {
					isAvailable = false;
					mNotifiThread.interrupt();
					mNotifiThread = null;
				}
			}
		}
	}

	class NotifiThread extends Thread {

		@Override
		public void run() {
			while (isAvailable) {
				try {
					String time = preferences.getString("updatetime", "");
					// 尚未记录更新时间时使用默认起始时间
					if ("".equals(time)) {
						// With no stored time, a fixed start time is used.
						time = "2013-12-13 17:00:00";
					}
					// The request is kept in a field because checkNotificationFromServer reads it,
					// so this assignment must come before that call.
					requestBean = HttpInterface
							.getDYInfo("http://www.courseware.example/api/mobile/gengxin/kcgengxin.php",
									time,SharedpreferencesUtil.getUserName(PullService.this));
					HttpResultBean res = checkNotificationFromServer();
					if(res!=null && res.getString()!=null){
						// The hex reply is converted to bytes and decrypted with the shared key,
						// then decoded with the default charset before JSON parsing.
						String content = new String(DesUtils.decryptMode(Constants.KEYBYTES, DesUtils.parseHexStr2Byte(res.getString())));
						Log.i("info", "content -- "+content);
						GengXingBean gengXingBean = JSON.parseObject(content,GengXingBean.class);
						
						if (gengXingBean != null) {
							// Nothing happens unless code is "1" and the data list has at least
							// one item.
							if(gengXingBean.getData()!=null && !gengXingBean.getData().isEmpty() && "1".equals(gengXingBean.getCode())){
								for(GengXingBean.Data da : gengXingBean.getData()){
									launchNotification(da.getTitle());
								}
								String size = PreferenceUtil.getInstance(getApplicationContext()).getString("kechengsize");
								// Adds the batch size to the stored total, e.g. stored "4" and two
								// new items give "6", and an empty stored value gives "2". A
								// non-numeric stored value throws before the broadcast and time
								// update.
								PreferenceUtil.getInstance(getApplicationContext()).putString("kechengsize", !"".equals(size)?(Integer.parseInt(size)+gengXingBean.getData().size()+""):gengXingBean.getData().size()+"");
								PullService.this.sendBroadcast(new Intent("com.eastedge.kecheng").putExtra("size", gengXingBean.getData().size()+""));
								// The next request asks for items after the last item's update
								// time.
								preferences.edit().putString("updatetime", gengXingBean.getData().get(gengXingBean.getData().size()-1).getUpdatetime()).commit();
							}
						}
					}
					
					Thread.sleep(interval);
				} catch (InterruptedException e) {
					break;// 停止或重新开始
				} catch (RuntimeException e) {
					e.printStackTrace();// 回复无法读取：隔一个间隔再试
					try {
						Thread.sleep(interval);
					} catch (InterruptedException ie) {
						break;
					}
				}
			}
		}
	}

	private HttpRequestBean requestBean;

	public HttpResultBean checkNotificationFromServer() {
		HttpImpl httpImpl = new HttpImpl();
		// Sends the url and parameter map prepared by the polling loop and returns the response.
		return httpImpl.doPostMap(requestBean.getUrl(),
				requestBean.getMapParam());
	}

}
