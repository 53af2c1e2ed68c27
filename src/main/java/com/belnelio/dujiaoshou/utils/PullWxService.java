/*
 * Polls a server for new updates in the background and posts a system notification for each one.
 * startAction and stopAction send intents that onStartCommand hands to getStart. getStart starts
 * or stops a single NotifiThread. Each pass of that thread sends the last saved update time, reads
 * a hex string that it DES-decrypts and parses as JSON, and notifies once per item. It then adds
 * the item count to a stored counter, broadcasts the count and saves the last item's update time
 * for the next pass. onCreate must run before any thread starts, because the thread reads the
 * preferences and the notification template that it sets up.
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

/**
 * 通知类
 */
public class PullWxService extends Service {

    // 轮询间隔，直接传给 Thread.sleep
    private long interval;
    public final static String ACTION_START = "action_start";
    public final static String ACTION_STOP = "action_stop";
    public final static String TAG = "PullService";
    /**
     * Loop flag checked by NotifiThread on each pass. getStart clears it before interrupting a
     * thread and sets it again before starting a new one. Being static, it is shared by every
     * thread of this class.
     */
    public static boolean isAvailable = true;
    /**
     * Notification id passed to notify. Every call uses the same id, so a later notification
     * replaces the one shown; when one poll returns several items, only the last title stays
     * visible.
     */
    public static int TYPE_DEFAULT = 200;

    private NotificationManager mManager;
    private Notification mNotification;

    /**
     * Written by the poll thread on each pass just before checkNotificationFromServer reads it.
     */
    private HttpRequestBean requestBean;
    private SharedPreferences preferences;
    private NotifiThread mNotifiThread;

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is returned, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        // Preferences and the notification template must exist before getStart can start the
        // thread that uses them.
        initPreferences();
        initNotifiManager();
    }

    private void initPreferences() {

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // 1 × 60 × 60 × 1000 = 3,600,000 ms, so the thread polls once an hour.
        interval = 1 * 60l * 60l * 1000l;
    }

    private void initNotifiManager() {
        mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int icon = R.drawable.icon_app;

        // Template that only holds the icon, ticker, sound and auto-cancel flag;
        // launchNotification adds the time, tap intent, title and text on each call.
        mNotification = new Notification();
        mNotification.icon = icon;
        mNotification.tickerText = getResources().getString(R.string.newNotifi);
        mNotification.defaults |= Notification.DEFAULT_SOUND;
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
    }

    /**
     * 显示通知
     */
    private void launchNotification(String requst) {
        // The template is rebuilt through recoverBuilder and then replaced by the built result, so
        // the next call starts from the previous notification.
        mNotification.when = System.currentTimeMillis();

        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName cn = new ComponentName(this,
                "com.belnelio.dujiaoshou.ui.tab.HomeTabAct");
        i.setComponent(cn);

        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        i.putExtra("code", 0);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with request code 0, so a tap always
        // delivers this intent and its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_CANCEL_CURRENT);

        mNotification.contentIntent = contentIntent;
        mNotification = Notification.Builder.recoverBuilder(this, mNotification).setContentTitle(getResources().getString(
                R.string.notifiTitle)).setContentText(requst).setContentIntent(contentIntent).build();
        mManager.notify(TYPE_DEFAULT, mNotification);

    }


    /**
     * Both helpers go through startService; only the action string tells getStart whether to start
     * or stop polling.
     */
    public static void startAction(Context context) {

        Intent intent = new Intent();
        intent.setClass(context, PullWxService.class);
        intent.setAction(PullWxService.ACTION_START);
        context.startService(intent);
    }

    public static void stopAction(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PullWxService.class);
        intent.setAction(PullWxService.ACTION_STOP);
        context.startService(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
    }

    private void getStart(Intent intent) {

        // A sticky restart can deliver a null intent; in that case nothing is started.
        if (intent == null)
            return;
        String action = intent.getAction();
        if (action.equals(ACTION_START)) {
            // Any running thread is interrupted first, so a repeated start leaves only one poller;
            // the interrupt ends its sleep and its loop.
            if (null != mNotifiThread) {
                if (mNotifiThread.isAlive()) {
                    isAvailable = false;
                    mNotifiThread.interrupt();
                    mNotifiThread = null;
                }
            }
            // Set after the old thread is cleared, so the new thread's loop runs.
            isAvailable = true;
            mNotifiThread = new NotifiThread();
            mNotifiThread.start();

        } else if (action.equals(ACTION_STOP)) {
            if (null != mNotifiThread) {
                if (mNotifiThread.isAlive()) {
                    isAvailable = false;
                    mNotifiThread.interrupt();
                    mNotifiThread = null;
                }
            }

        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getStart(intent);
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }


    class NotifiThread extends Thread {
        @Override
        public void run() {
            while (isAvailable) {
                try {

                    // The server cursor: empty means nothing has been saved yet, so a fixed start
                    // time is sent instead.
                    String currentTime = preferences.getString("updatetime_wx", "");

                    if ("".equals(currentTime)) {
                        currentTime = "2013-12-13 17:00:00";
                    }

                    requestBean = HttpInterface.getInfo("http://www.api-host.example/api/mobile/gengxin/zxgengxin.php", currentTime);

                    HttpResultBean res = checkNotificationFromServer();
                    // A missing reply or body skips straight to the sleep, so the next poll sends
                    // the same time again.
                    if (res != null && res.getString() != null) {

                        //解密DES

                        String content = new String(DesUtils.decryptMode(Constants.KEYBYTES,
                                DesUtils.parseHexStr2Byte(res.getString())));

                        Log.i("info", "content -- " + content);
                        GengXingBean gengXingBean = JSON.parseObject(content, GengXingBean.class);
                        // Notifications are posted only when code is "1" and the data list is
                        // non-empty.
                        if (gengXingBean != null && gengXingBean.getData() != null && !gengXingBean.getData().isEmpty() && "1".equals(gengXingBean.getCode())) {

                            for (GengXingBean.Data data : gengXingBean.getData()) {
                                launchNotification(data.getTitle());
                            }

                            // The counter is stored as text. For example, a stored "3" plus 2 new
                            // items becomes "5"; an empty value becomes "2".
                            String size = PreferenceUtil.getInstance(getApplicationContext()).getString("wangxiaosize");
                            PreferenceUtil.getInstance(getApplicationContext()).putString("wangxiaosize", !"".equals(size) ? (Integer.parseInt(size) +
                                    gengXingBean.getData().size()) + "" : gengXingBean.getData().size() + "");
                            // The broadcast carries only this poll's item count, not the running
                            // total.
                            sendBroadcast(new Intent("com.eastedge.wangxiang").putExtra("size", gengXingBean.getData().size() + ""));
                            // The last item's updatetime is saved and sent as the cursor on the
                            // next poll.
                            preferences.edit().putString("updatetime_wx", gengXingBean.getData().get(gengXingBean.getData().size() - 1).getUpdatetime()).commit();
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

    /**
     * Posts the URL and parameter map held in requestBean; it must be called only after the poll
     * thread has set requestBean.
     */
    public HttpResultBean checkNotificationFromServer() {
        HttpImpl httpImpl = new HttpImpl();
        return httpImpl.doPostMap(requestBean.getUrl(), requestBean.getMapParam());
    }

}
