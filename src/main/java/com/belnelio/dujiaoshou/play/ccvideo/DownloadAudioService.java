/*
 * Handles two kinds of download, chosen in onStartCommand by whether the intent carries
 * "audioUrl". An audio start hands the file to the system DownloadManager and saves the returned
 * id against the audio id in preferences. Any other start downloads the video whose DataSet key is
 * "title" with the SDK Downloader, one at a time, and shows a custom notification that a Timer
 * refreshes every second. downloadListener writes each status change into DataSet and sends
 * broadcasts. On finish it starts the service again for the first waiting entry. DownloadBinder
 * lets bound screens read progress and pause, resume or cancel. getAudioFile is a separate
 * blocking HTTP download that reports its result to the main-thread handler.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.dujiaoshou.utils.ParamsUtil;
import com.belnelio.newdujiaoshou.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 音频下载服务类
 *
 */
@SuppressLint("NewApi")
public class DownloadAudioService extends Service {

    /**
     * Every video notification uses this one id, so each notify replaces the last and one cancel
     * removes it.
     */
    private final int NOTIFY_ID = 10;
    private final String TAG = DownloadAudioService.class.getName();

    private String title;
    private int progress;
    private String progressText;

    private Downloader downloader;
    /**
     * Stays true while no video download is active, and handleProcess ignores progress reports
     * while it is true.
     */
    private boolean stop = true;

    /**
     * These static fields are public and shared. lastDownloadId holds the id of the most recent
     * enqueue.
     */
    public static DownloadManager downloadManager;
    public static long lastDownloadId = 0;
    private String audioUrl = "";
    /**
     * HttpURLConnection gives -1 here when the server sends no length. downloadedBytes is added to
     * on every chunk read.
     */
    public static int contentLength = 0;
    public static int downloadedBytes = 0;

    private String audioId;
    private String audioName;
    private File file;
    private PreferenceUtil preferenceUtil;

    private Timer timer = new Timer();
    private TimerTask timerTask;
    private NotificationManager notificationManager;
    private Notification notification;
    private DownloadBinder binder = new DownloadBinder();

    /**
     * The Handler is created with the service on the main thread, so a getAudioFile running on
     * another thread can still show toasts from here. what 1 means success, 2 means failure and 3
     * means progress.
     */
    private Handler handler = new Handler(){
        public  void handleMessage(Message msg){
            Bundle bundle = msg.getData();
            switch (msg.what) {
                case 1:

                    String audioId = bundle.getString("audioId");
                    String title = bundle.getString("title");

                    // The DataSet record is marked FINISH before the broadcast, so receivers that
                    // read DataSet see the new status.
                    DataSet.updateAudioStatus(audioId, Downloader.FINISH);

                    Intent intent = new Intent("unicorn.service.audio.downloaded");
                    sendBroadcast(intent);

                    Toast.makeText(DownloadAudioService.this, "音频" + title + "下载完成!", Toast.LENGTH_SHORT).show();
                    break;
                case 2:

                    title = bundle.getString("title");
                    Toast.makeText(DownloadAudioService.this, "音频" + title + "下载失败!", Toast.LENGTH_SHORT).show();

                    break;

                case 3:
                    // The byte count is read under the exact key "lengtsh", so a sender must use
                    // that spelling.
                    int downloadedBytes = bundle.getInt("lengtsh");
                    String audioId1 = bundle.getString("audioId");

                    DataSet.updateAudioProgress(audioId1, contentLength, downloadedBytes);
                    Intent intent2 = new Intent("unicorn.service.audio.progress");
                    sendBroadcast(intent2);

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Every method acts on whichever Downloader the service holds right now. Each checks for null,
     * so an idle service ignores the calls.
     */
    public class DownloadBinder extends Binder {

        public String getTitle() {
            return title;
        }

        public int getProgress() {
            return progress;
        }

        public String getProgressText() {
            return progressText;
        }

        public boolean isStop() {
            return stop;
        }

        public void pause() {
            if (downloader != null) {
                downloader.pause();
            }
        }

        /**
         * A waiting downloader is started and a paused one is resumed. One in any other state,
         * such as one already downloading, is left alone.
         */
        public void download() {
            if (downloader != null) {
                if (downloader.getStatus() == Downloader.WAIT) {
                    downloader.start();
                }

                if (downloader.getStatus() == Downloader.PAUSE) {
                    downloader.resume();
                }
            }
        }

        public void cancel() {
            if (downloader != null) {
                downloader.cancel();
            }
        }

        /**
         * No downloader reads as WAIT, so startVideo treats an idle service as free.
         */
        public int getDownloadStatus() {
            return downloader == null ? Downloader.WAIT : downloader.getStatus();
        }
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Stored in the public static field, so other classes can query the downloads that dmAudio
        // enqueues.
        downloadManager = (DownloadManager)getSystemService(DOWNLOAD_SERVICE);
        preferenceUtil = PreferenceUtil.getInstance(this);
        super.onCreate();
    }

    /**
     *
     * 获取音频文件
     *
     */
    public void getAudioFile(final String audioUrl, final File savePath, final String audioId, final String title) {
        URL url;
        try {
            url = new URL(audioUrl);
            HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
            urlConn.setDoInput(true);
            urlConn.connect();
            // Stored before the body is read, so readInputStream's log can print it next to the
            // running count.
            contentLength = urlConn.getContentLength();
            //将得到的数据读取为字节数组
            InputStream is = urlConn.getInputStream();
            byte[] data = readInputStream(is, audioId);
            FileOutputStream fos = new FileOutputStream(savePath);
            fos.write(data);
            if(fos!=null){
                fos.close();
            }
            if(is!=null){
                is.close();
            }
            System.out.println("info:"+ audioUrl + " download success");

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("audioId", audioId);
            bundle.putString("title", title);
            msg.setData(bundle);
            msg.what = 1;
            handler.sendMessage(msg);
        } catch (MalformedURLException e) {

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            msg.setData(bundle);
            msg.what = 2;
            handler.sendMessage(msg);
            System.out.println("[getNetWorkBitmap->]MalformedURLException");
            e.printStackTrace();
        } catch (IOException e) {

            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            msg.setData(bundle);
            msg.what = 2;
            handler.sendMessage(msg);
            System.out.println("[getNetWorkBitmap->]IOException");
            e.printStackTrace();
        }

    }

    /**
     * Copies the stream in 1024-byte reads until read returns -1, adding each chunk's length to
     * the static downloadedBytes. For example, a 2500-byte body might arrive as 1024, 1024 and
     * 452, adding 2500 in all.
     */
    public byte[] readInputStream(InputStream inStream, String audioId) throws IOException {
        byte[] buffer = new byte[1024];
        int len = 0;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while((len = inStream.read(buffer)) != -1){
            bos.write(buffer, 0, len);
            downloadedBytes += len;
            System.out.println("downloadedBytes:" + downloadedBytes+"-----contentLength:"+contentLength);

        }
        bos.close();

        return bos.toByteArray();
    }

    /**
     * Keeps the text before the first '-'. For example, "abc-2" gives "abc". Text with no dash
     * comes back unchanged, and null gives null.
     */
    private String getVideoId(String videoPreId) {
        if (videoPreId == null) {
            return null;
        }

        int i = videoPreId.indexOf('-');
        if (-1 != i) {
            return videoPreId.substring(0, i);
        } else {
            return videoPreId;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The system redelivers a sticky service with a null intent. With nothing to start, the
        // service just asks to stay sticky.
        if (intent == null) {
            return Service.START_STICKY;
        }
        // Without an audioUrl the start is a video's, titled by its DataSet key (the vid).
        if (intent.getStringExtra("audioUrl") == null) {
            startVideo(intent.getStringExtra("title"));
            return super.onStartCommand(intent, flags, startId);
        }

        String title = intent.getStringExtra("title");

        String audioUrl = intent.getStringExtra("audioUrl");
        if (audioUrl!=null) {

            try {
                // The URL is only decoded on API levels above 19. On older levels it is used as
                // given.
                if (Build.VERSION.SDK_INT>19) {
                    audioUrl = URLDecoder.decode(audioUrl,"UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        final String audioId = intent.getStringExtra("audioId");

        // The last path segment becomes the name, and its last four characters are dropped before
        // ".mp3" is added. For example, "…/lesson1.mp3" gives "lesson1". The segment must have at
        // least four characters.
        String[] strings = audioUrl.split("/");
        String audioName = strings[strings.length - 1];
        File file = MediaUtil.createAudioFile(audioName.substring(0, audioName.length()-4), ".mp3");
        String absolutePath = file.getAbsolutePath();

        Toast.makeText(this, title+"音频开始下载!", Toast.LENGTH_SHORT).show();
        // Keeps what follows "tempAudio/" in the created file's path. For example, a path ending
        // in "tempAudio/lesson1.mp3" yields "lesson1.mp3", the name the DownloadManager saves
        // under.
        final int count = absolutePath.indexOf("tempAudio/");
        String audioFileName = absolutePath.substring(count + "tempAudio/".length(), absolutePath.length());
        dmAudio(audioId, audioUrl, audioFileName);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Enqueues the URL with the system DownloadManager, which downloads in its own process. The
     * returned id is saved in preferences as a string key mapped to audioId, so an id from a later
     * ACTION_DOWNLOAD_COMPLETE broadcast can be traced back to the audio.
     */
    public void dmAudio(String audioId, String audioUrl, String audioName) {

        Uri uri= Uri.parse(audioUrl);
        File file = new File("/djsvideos/CC/tempAudio/");
        // The directory is created if it is missing or if a non-directory has that name.
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        DownloadManager.Request request=new DownloadManager.Request(uri);
        // 下载过程和下载完成后通知栏有通知消息。
        /** 设置在什么网络情况下进行下载
         //         * NETWORK_BLUETOOTH：蓝牙网络下载
         //         * NETWORK_MOBILE:手机网络下载
         //         * NETWORK_WIFI：WIFI下载
         //         * NETWORK_OFFLINE：不允许网络下载
         //         */
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(audioName);//使用了系统的下载管理器，所以在下载显示的界面需要显示一个名字，就是这个setTitle().
        request.setDescription("dujiaoshou desc");

        // The system notification stays visible while the file downloads and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);//true表示下载将出现在Downloads UI中，false表示不用显示。在敏感数据中很有用。
        request.setDestinationInExternalPublicDir("/djsvideos/CC/tempAudio/", audioName);
        request.setMimeType("application/com.belnelio.dujiaoshou.file");//该方法设置该路径的内容类型。如果为null，则从文件名推断类型。
        lastDownloadId = downloadManager.enqueue(request);//启动下载，返回其唯一id。DownloadManager会记住任务ID并抛出ACTION_DOWNLOAD_COMPLETE广播当下载完成后。
        preferenceUtil.putString(String.valueOf(lastDownloadId), audioId);

    }

    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void handleStatus(String videoId, int status) {
            Intent intent = new Intent("unicorn.service.downloading");
            intent.putExtra("status", status);
            intent.putExtra("title", title);

            // The new status goes into DataSet before any broadcast, so receivers that reload
            // DataSet see it.
            updateDownloadInfoByStatus(status);

            switch (status) {
                case Downloader.DOWNLOAD:
                    sendBroadcast(intent);
                    Log.i(TAG, "download");
                    break;

                case Downloader.PAUSE:
                    sendBroadcast(intent);
                    Log.i(TAG, "pause");
                    break;

                case Downloader.FINISH:
                    // Clearing contentView makes a notifyProgress tick that is still running
                    // return early. The tick task is cancelled before the final notify, so a later
                    // tick cannot overwrite the "下载完成" notification.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.contentView = null;
                    notification = Notification.Builder.recoverBuilder(getApplicationContext(), notification).setContentTitle("下载完成").setContentText("文件已下载完毕").setContentIntent(null).build();
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    notificationManager.notify(NOTIFY_ID, notification);

                    // The cached downloader is removed from the shared map, so a later start for
                    // this title builds a fresh one.
                    stopSelf();
                    resetDownloadService();
                    sendBroadcast(new Intent("unicorn.service.downloaded"));
                    sendBroadcast(intent);
                    DownloadChooesActivity.downloaderHashMap.remove(title);
                    Log.i(TAG, "download finished.");
                    // The next waiting video follows.
                    for (DownloadInfo di : DataSet.getDownloadInfos()) {
                        if (di.getStatus() == Downloader.WAIT) {
                            // This start goes through onStartCommand to startVideo, since the
                            // intent has no audioUrl. resetDownloadService has already cleared the
                            // downloader, so the busy check passes. Only the first waiting entry
                            // is started.
                            startService(new Intent(DownloadAudioService.this, DownloadAudioService.class).putExtra("title", di.getTitle()));
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void handleProcess(long finished, long length, String videoId) {
            if (!stop) {
                // For example, 3145728 of 10485760 bytes gives 30. If length is 0, the division
                // gives Infinity (or NaN for 0/0), which casts to Integer.MAX_VALUE (or 0). The
                // check below then keeps the text from updating in the first case.
                progress = (int) (((double)finished / length) * 100);
                if (progress <= 100) {
                    progressText = ParamsUtil.byteToM(finished).concat(" M / " + ParamsUtil.byteToM(length)).concat(" M");
                }
            }
        }

        @Override
        public void handleException(DreamwinException e, int status) {
            // The service state is not reset here, so the binder still holds this downloader and
            // its last progress.
            stopSelf();
            updateDownloadInfoByStatus(status);
            Intent intent = new Intent("unicorn.service.downloading");
            intent.putExtra("errorCode", e.getErrorCode().Value());
            intent.putExtra("title", title);
            sendBroadcast(intent);
            notificationManager.cancel(NOTIFY_ID);
        }

        // Clears the state and the notification, but does not broadcast.
        @Override
        public void handleCancel(String videoId) {
            Log.i(TAG, "cancel download, title: " + title + ", videoId: " + videoId);
            stopSelf();
            resetDownloadService();
            notificationManager.cancel(NOTIFY_ID);
        }
    };



    /**
     * Runs when the app's task is removed from recents. Any active video download is cancelled and
     * the notification is removed.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (downloader != null) {
            downloader.cancel();
            resetDownloadService();
        }
        notificationManager.cancel(NOTIFY_ID);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Runs on the Timer thread every second and redraws the percent text and a 0 to 100 bar from
     * the progress field.
     */
    private void notifyProgress() {
        RemoteViews contentView = notification.contentView;
        // A finish on the download thread may have just cleared it.
        if (contentView == null) {
            return;
        }
        contentView.setTextViewText(R.id.progressRate, progress + "%");
        contentView.setProgressBar(R.id.progress, 100, progress, false);
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * The custom layout shows the title in fileName. Assigning FLAG_ONGOING_EVENT replaces every
     * flag the builder set, including auto-cancel. Any earlier tick task is cancelled first, so
     * only one task refreshes the notification on the shared Timer.
     */
    private void setUpNotification() {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_layout);
        contentView.setTextViewText(R.id.fileName, title);
        android.app.Notification.Builder notificationBuilder = new android.app.Notification.Builder(getApplicationContext())
                .setContentTitle("开始下载")
                .setContent(contentView)
                .setSmallIcon(R.drawable.icon_app)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        notification = notificationBuilder.getNotification();
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                notifyProgress();
            }
        };
        timer.schedule(timerTask, 0, 1000);
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * Only the service's reference to the downloader is dropped. The downloader stays in
     * DownloadChooesActivity's map unless the finish handler removes it.
     */
    private void resetDownloadService() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        progress = 0;
        progressText = null;
        downloader = null;
        stop = true;
    }

    /**
     * Downloads the video with the Downloader chosen for it (a new one on its file after a
     * restart) unless another one is downloading: then that one goes on and this one waits.
     */
    private void startVideo(String vid) {
        // A download in progress is not interrupted. The new title keeps its DataSet status, and
        // the finish handler starts a waiting entry later.
        if (binder.getDownloadStatus() == Downloader.DOWNLOAD) {
            return;
        }
        resetDownloadService();
        title = vid;
        // A downloader already created for this title, for example a paused one, is reused.
        downloader = DownloadChooesActivity.downloaderHashMap.get(vid);
        if (downloader == null) {
            downloader = new Downloader(new File(DataSet.getDownloadInfo(vid).getVideoPath()), vid, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
            // The new downloader is cached, so a later start or the finish handler's cleanup finds
            // the same instance.
            DownloadChooesActivity.downloaderHashMap.put(vid, downloader);
        }
        downloader.setDownloadListener(downloadListener);
        // stop is cleared before the download starts, so progress reports are accepted. The
        // notification is set up before download() because the FINISH handler works on it.
        stop = false;
        setUpNotification();
        binder.download();
    }

    /**
     * Looks the record up by title, which here is the video's DataSet key, and does nothing if
     * there is none. Progress is written only when above 0, and text only when not null. This way
     * a reset state keeps a saved 45% from being wiped to 0.
     */
    private void updateDownloadInfoByStatus(int status) {
        DownloadInfo di = DataSet.getDownloadInfo(title);
        if (di == null) {
            return;
        }
        di.setStatus(status);
        if (progress > 0) {
            di.setProgress(progress);
        }
        if (progressText != null) {
            di.setProgressText(progressText);
        }

        DataSet.updateDownloadInfo(di);
    }
}
