/*
 * Plays one lesson video full screen through a DRM-aware speed player, streamed by videoId or read
 * from a local .pcm file, and reports how far it was watched. onCreate starts a local DRM server,
 * builds the views and the timer handler, then creates the player and prepares it asynchronously.
 * onPrepared starts playback and sizes the surface. A one-second timer posts to a main-thread
 * handler that moves the seek bar while isPrepared holds. Destroying the surface saves the
 * position and resets the player, and recreating it prepares the player again so onPrepared can
 * seek back.
 */
package com.belnelio.dujiaoshou.play;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.drm.DRMServer;
import com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.play.ccvideo.SpeedPopMenu;
import com.belnelio.dujiaoshou.utils.IDialog;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.utils.ParamsUtil;
import com.belnelio.newdujiaoshou.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.vudroid.pdfdroid.PdfViewerActivity;

import frame.http.HttpCallBack;
import frame.http.HttpInterface;
import frame.http.thread.HttpPostKeyJsonThread;

/**
 * Serves as its own player listener, surface callback and click handler; among the player
 * callbacks only onPrepared does any work.
 */
public class NewVideoPlayActivity extends Activity implements
		MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnErrorListener, SurfaceHolder.Callback,
		android.view.View.OnClickListener {
	// 系统相关
	private DRMServer drmServer;// 本地服务

	/**
	 * Reset to 0 whenever the top or bottom bar is touched.
	 */
	private int barsIdleTime = 0;
	/**
	 * Set by tranAnim to match whether the bars were last animated in or out.
	 */
	private boolean barsShown = true;// 显示隐藏的标守

	// 视频显示view
	private SurfaceView surfaceView;
	/**
	 * rl_top and rl_buttom are the control bars that tranAnim slides in and out.
	 */
	private RelativeLayout rl_buttom, rl_top, rl_content;
	private ImageView iv_video;
	// 返回按钮
	private ImageButton btn_left, btn_viewback, btn_viewstartstop,
			btn_viewgoahead, btn_right;
	// 播放进度条
	private SeekBar pb_play;
	// 播放时间
	private TextView tv_time, tv_title, tv_timeall, sudu_tv;// 总时间，当前进度
	/**
	 * Hidden, together with the iv_video placeholder, once the player is prepared.
	 */
	private ProgressBar bufferProgressBar;// 缓冲
	/**
	 * Index into screenSizeArray; 1 is the "100%" entry, which fits the video to the display,
	 * while 0, the entry without '%', takes the whole display size.
	 */
	private int currentScreenSizeFlag = 1;
	// 屏幕大小参数
	private final String[] screenSizeArray = { "满屏", "100%", "75%", "50%" };
	/**
	 * Millisecond position saved in surfaceDestroyed; onPrepared seeks to it when it is above 0.
	 */
	int currentPosition;
	// 计时
	private Handler playerHandler;
	/**
	 * Created in initPlayHander and must exist before initPlayInfo schedules it.
	 */
	private TimerTask timerTask;
	// 是否一开始就播放
	private Boolean isPlaying;
	private int progesss;
	private int timebf = 0;
	/**
	 * One timer thread runs timerTask every second.
	 */
	private Timer timer = new Timer();
	private Intent intent;

	/**
	 * 1-based index into speedArray: the start value 10 picks speedArray[9] = 1.0f, normal speed;
	 * onClick keeps it within 1..20.
	 */
	private int speed = 10;

	/**
	 * Lesson id sent with the study report; it comes from the "lession" extra, or initPlayList
	 * looks it up by matching videoId.
	 */
	private String lessionId, videoId;
	private String title;
	/**
	 * Handout URL; its last '/' segment names the cached PDF in jyfile.
	 */
	private String jiangyiurl;// 讲义
	private File jyfile, file;// 讲义文件

	// 系統相关
	private boolean isPrepared;// 播放器是否准备就绪
	/**
	 * Set when onPause comes before preparation; onPrepared then does not start playback, and
	 * onResume clears it and starts the player if it is prepared.
	 */
	private boolean isFreeze = false;// 播放器是否处于暂停状态
	/**
	 * Set by surfaceDestroyed so that surfaceCreated hands the source to the player and prepares
	 * it again.
	 */
	private boolean isSurfaceDestroy = false;// surfaceview是否处于销毁状态
	private DWSpeedMediaPlayer player;
	// 固定的surfaceview
	private SurfaceHolder surfaceHolder;

	/**
	 * Twenty speeds from 0.1 to 2.0 in steps of 0.1, indexed by speed - 1.
	 */
	private final float[] speedArray = { 0.1f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f,
			0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f,
			1.8f, 1.9f, 2.0f };

	private boolean location;

	/**
	 * Chooses between the local DRM file and online play info, both at start and when the surface
	 * is recreated.
	 */
	private boolean isLocalPlay;// 是否为离线播放
	/**
	 * Taken from the "path" extra, but for local play with storage mounted initPlayInfo replaces
	 * it with a path built from videoId.
	 */
	String videoPath;// 视频路径
	String path;

	/**
	 * Drop-down speed menu; its picks step the speed the same way the two speed buttons do.
	 */
	private SpeedPopMenu speedPopMenu;
	/** The receivers of a playlist pick, by the "inPage" of the list that opened the player. */
	private static final String[] PAGE_ACTIONS = { null, "unicorn.service.speedmedia",
			"unicorn.service.speedmedia_downloaded", "unicorn.service.speedmedia_open",
			"unicorn.service.speedmedia_downloaded_old" };

	/**
	 * The init calls run in a fixed order: views first, then the handler and timerTask, then the
	 * player, then the playlist.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Started before the player is created, so initPlayInfo can pass its port to the player.
		drmServer = new DRMServer();
		drmServer.start();

		Vitamio.isInitialized(getApplicationContext());

		setContentView(R.layout.new_video_play);
		new SurfaceView(this);
		hideStatusBar();// 隐藏状态栏

		intent = getIntent();

		location = intent.getBooleanExtra("location", false);
		jiangyiurl = intent.getStringExtra("jiangyiurl");

		// May be null here; initPlayList then looks it up from the playlist.
		lessionId = intent.getStringExtra("lession");
		
		isLocalPlay = intent.getBooleanExtra("isLocalPlay", false);
		videoId = intent.getStringExtra("videoId");
		videoPath = intent.getStringExtra("path");
		
		initView();
		// Must run before initPlayInfo, because Timer.schedule throws a NullPointerException for a
		// null task.
		initPlayHander();
		initPlayInfo();
		initPlayList();
	}

	/**
	 * The lessons of "datas": a pick closes the player and sends its position to the list that
	 * opened it, which starts the player on it. The lesson played gives the id of the study report.
	 */
	private void initPlayList() {
		// A missing extra or a missing data list leaves the loop empty and the list without rows.
		final LessionlistBean datas = (LessionlistBean) intent.getSerializableExtra("datas");
		final ListView lv_play = (ListView) findViewById(R.id.listview);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; datas != null && datas.data != null && i < datas.data.size(); i++) {
			titles.add(datas.data.get(i).title);
			// Only the first lesson whose vid matches fills lessionId, since later matches find it
			// non-null.
			if (lessionId == null && datas.data.get(i).vid.equals(videoId)) {
				lessionId = datas.data.get(i).lessionid;
			}
		}
		lv_play.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		lv_play.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The "inPage" extra, default 1, picks the broadcast action; for example inPage 2
				// sends "unicorn.service.speedmedia_downloaded" with the clicked row's position.
				sendBroadcast(new Intent(PAGE_ACTIONS[intent.getIntExtra("inPage", 1)]).putExtra("position", position));
				// Closes right after the broadcast; the receiving list starts the player again on
				// the picked lesson.
				finish();
			}
		});
		findViewById(R.id.list_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list_tv label toggles the playlist between shown and gone.
				lv_play.setVisibility(lv_play.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}

	private void initPlayInfo() {
		// Ticks start at once and repeat every 1000 ms, but they post nothing until isPrepared is
		// true.
		timer.schedule(timerTask, 0, 1000);// 计时器
		isPrepared = false;
		player = new DWSpeedMediaPlayer(this);
		player.reset();
		
		int drmServerPort = drmServer.getPort();
		player.setDRMServerPort(drmServerPort);
		player.setDRMServerPort(drmServerPort);
		
		try {
			// Online play resolves videoId through the SDK's play info; offline play needs mounted
			// external storage.
			if(!isLocalPlay){
				player.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", this);	
			}else{
				//离线播放
				if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {  
					// For example, videoId "abc" gives <external
					// storage>/djsvideos/CC/tempVideo/abc.pcm.
					videoPath = Environment.getExternalStorageDirectory()
							+ "/djsvideos/CC/tempVideo/" + videoId + ".pcm";
					System.out.println("视频路径:" + videoPath);
					// A missing file closes the activity, but finish() does not return from this
					// method, so the steps below still run.
					if(!new File(videoPath).exists()){
						finish();
					}
					
					player.setDRMVideoPath(videoPath, this);
				}
			}
			
			// Preparation completes in onPrepared; until then isPrepared stays false and the timer
			// ticks do nothing.
			player.prepareAsync();
		} catch (IllegalArgumentException e) {
			Log.e("player error", e.getMessage());
		} catch (SecurityException e) {
			Log.e("player error", e.getMessage());
		} catch (IllegalStateException e) {
			Log.e("player error", "illegal", e);
		} catch (IOException e) {
			Log.e("player error", e.getMessage());
		}
		
	}

	private void initView() {
		surfaceView = (SurfaceView) findViewById(R.id.playerSurfaceView);
		rl_buttom = (RelativeLayout) findViewById(R.id.rl_buttom);
		rl_top = (RelativeLayout) findViewById(R.id.rl_top);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_right = (ImageButton) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		sudu_tv = (TextView) findViewById(R.id.sudu_tv);
		tv_timeall = (TextView) findViewById(R.id.tv_timeall);
		tv_time = (TextView) findViewById(R.id.tv_time);
		iv_video = (ImageView) findViewById(R.id.iv_video);

		pb_play = (SeekBar) findViewById(R.id.pb_play);
		btn_viewback = (ImageButton) findViewById(R.id.btn_viewback);
		btn_viewstartstop = (ImageButton) findViewById(R.id.btn_viewstartstop);
		btn_viewgoahead = (ImageButton) findViewById(R.id.btn_viewgoahead);
		bufferProgressBar = (ProgressBar) findViewById(R.id.bufferProgressBar);

		// Both time labels start at a formatted zero.
		tv_time.setText(ParamsUtil.millsecondsToStr(0));
		tv_timeall.setText(ParamsUtil.millsecondsToStr(0));
		btn_left.setVisibility(View.VISIBLE);

		btn_right.setVisibility(View.VISIBLE);

		btn_viewback.setOnClickListener(this);
		btn_viewgoahead.setOnClickListener(this);
		btn_viewstartstop.setOnClickListener(this);
		// The speed menu steps the speed as the two speed buttons do.
		sudu_tv.setOnClickListener(this);
		speedPopMenu = new SpeedPopMenu(this, 0, 0);
		speedPopMenu.setOnItemClickListener(new SpeedPopMenu.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Position 0 acts like the slower button, any position other than 1 like the
				// faster one, and 1 does nothing; after stepping, the menu shows the new speed.
				if (position != 1) {
					onClick(position == 0 ? btn_viewback : btn_viewgoahead);
					speedPopMenu.setSpeed(speedArray[speed - 1]);
				}
			}
		});
		// 设置lession时相应的事件
		btn_right.setBackgroundResource(R.drawable.button_jy);
		// Opens the handout, or downloads it first.
		btn_right.setOnClickListener(this);
		// 获取surfaceview的surfaceHolder
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setFormat(PixelFormat.RGBA_8888);
		// surfaceCreated and surfaceDestroyed drive attaching the display and the reset and
		// re-prepare cycle.
		surfaceHolder.addCallback(this);

		// 点击切换控制栏，左右滑动快退/快进10秒
		surfaceView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int position = (int) player.getCurrentPosition();
				int duration = (int) player.getDuration();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// DOWN also seeds lastPoint, so a tap with no MOVE measures a distance of 0.
					downPoint.x = event.getX();
					lastPoint.x = downPoint.x;
					System.out.println("DOWNX:" + downPoint.x);
					break;
				case MotionEvent.ACTION_UP:
					// downPoint.x is the DOWN x and lastPoint.x is the last MOVE x (the DOWN x when none
					// came). A positive value means the finger moved left.
					float swipeDistance = downPoint.x - lastPoint.x;
					System.out.println("UPX:" + swipeDistance + "---position:"
							+ position + "---duration:" + duration);
					// Less than 20 px of travel counts as a tap and toggles the bars, with isOpen
					// tracking their state.
					if (Math.abs(swipeDistance) < 20) {

						if (isOpen) {
							// tranAnim(0, -1) slides both bars out and hides them, and
							// tranAnim(-1, 0) brings them back.
							tranAnim(0, -1);
							isOpen = false;
						} else {
							tranAnim(-1, 0);
							isOpen = true;

						}

					} else if (swipeDistance > 0) {
						// A left swipe rewinds 10000 ms, for example from 65000 to 55000; the
						// value is not clamped, so near the start it goes below 0.
						player.seekTo(position - 10000);
					} else if (swipeDistance < 0) {
						// A right swipe jumps 10000 ms ahead, with no clamp to the duration.
						player.seekTo(position + 10000);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					lastPoint.x = event.getX();
					System.out.println("MOVEX:" + lastPoint.x);
					break;
				default:
					break;
				}

				// Consuming the event is what makes the later MOVE and UP events reach this
				// listener.
				return true;
			}
		});

		pb_play.setOnSeekBarChangeListener(onSeekBarChangeListener);

		rl_top.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to the bar's own children.
				barsIdleTime = 0;
				return false;
			}
		});

		rl_buttom.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				barsIdleTime = 0;
				return false;
			}
		});
		rl_content.setOnClickListener(this);
		btn_left.setOnClickListener(this);
		// 获取屏幕参数
		DisplayMetrics dm = getResources().getDisplayMetrics();
		if (dm.densityDpi == 240) {
		}

		// The title is also sent with the study report in onPause.
		title = intent.getStringExtra("title");
		tv_title.setText(title);
	}

	private void initPlayHander() {
		// Created on the main thread during onCreate, so handleMessage can update views for the
		// timer thread.
		playerHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (player != null && isPrepared) {
					int position = (int) player.getCurrentPosition();
					int duration = (int) player.getDuration();
					if (duration > 0) {
						// Scales the position to the bar's range; with a max of 1000, 30000 ms of
						// a 120000 ms video gives 250.
						long pos = pb_play.getMax() * position / duration;
						tv_time.setText(ParamsUtil.millsecondsToStr((int) player.getCurrentPosition()));

						pb_play.setProgress((int) pos);
					}
				}
			}
		};

		timerTask = new TimerTask() {

			@Override
			public void run() {
				// Checked on the timer thread too, so no messages queue up before preparation.
				if (isPrepared) {
					playerHandler.sendEmptyMessage(0);
				}
			}
		};
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	/**
	 * The order matters: start unless frozen, pause if the last onPause found it paused, seek back
	 * to the saved position, then size the surface and label the duration.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		isPrepared = true;
		// isFreeze means the activity paused before preparation, so starting is left to onResume.
		if (!isFreeze) {
			player.start();
			player.setScreenOnWhilePlaying(true);
		}
		// 如果设置了一开始不播放，启动后立即暂停
		if (isPlaying != null) {
			if (!isPlaying) {
				player.pause();
			}
		}

		// 根据之前保存的位置继续播放
		if (currentPosition > 0) {
			player.seekTo(currentPosition);
		}

		bufferProgressBar.setVisibility(View.GONE);
		iv_video.setVisibility(View.GONE);
		// Replaces the 1200x900 placeholder size set in surfaceCreated with the video's own size.
		surfaceHolder.setFixedSize(player.getVideoWidth(),
				player.getVideoHeight());
		// Centered layout size from the current screen-size entry.
		RelativeLayout.LayoutParams params = getScreenSizeParams(currentScreenSizeFlag);
		// 在布局中居中
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		surfaceView.setLayoutParams(params);
		tv_timeall.setText(ParamsUtil.millsecondsToStr((int) player.getDuration()));
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Runs on each surface creation; this is where the prepared listener that sets isPrepared is
	 * registered.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			player.setDisplay(surfaceHolder);
			
			player.setOnBufferingUpdateListener(this);
			player.setOnPreparedListener(this);
			player.setOnErrorListener(this);
			player.setBufferSize(512000);
			surfaceHolder.setFixedSize(1200, 900);
			// surfaceDestroyed reset the player: it is given its source again and prepared, and
			// onPrepared seeks back to the saved position.
			if (isSurfaceDestroy) {
				// Cleared first, so a later creation re-prepares only after another destroy.
				isSurfaceDestroy = false;
				if (!isLocalPlay) {
					player.setVideoPlayInfo(videoId, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY", this);
				} else {
					player.setDRMVideoPath(videoPath, this);
				}
				player.prepareAsync();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Saves the position only while prepared, then marks the player unprepared so the timer stops
	 * updating, and flags surfaceCreated to prepare it again after stop and reset.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			if (isPrepared) {
				currentPosition = (int) player.getCurrentPosition();
			}
			isPrepared = false;
			isSurfaceDestroy = true;
			player.stop();
			player.reset();
		}
	}

	/**
	 * 获取屏幕参数
	 */
	private RelativeLayout.LayoutParams getScreenSizeParams(int position) {
		// Records the chosen entry so onPrepared reuses it.
		currentScreenSizeFlag = position;

		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth(); // 手机屏幕的宽度
		int height = wm.getDefaultDisplay().getHeight(); // 手机屏幕的高度

		int vWidth = player.getVideoWidth();
		int vHeight = player.getVideoHeight();

		// Fits the video inside the display and keeps its aspect ratio: a larger video shrinks by
		// the bigger ratio, a smaller one grows by the smaller ratio; 640x480 on 1920x1080 gives
		// ratios 3 and 2.25, so 2.25 and 1440x1080.
		if (vWidth > width || vHeight > height) {
			float wRatio = (float) vWidth / (float) width;
			float hRatio = (float) vHeight / (float) height;

			float ratio = Math.max(wRatio, hRatio);

			width = (int) Math.ceil((float) vWidth / ratio);
			height = (int) Math.ceil((float) vHeight / ratio);
		} else {
			float wRatio = (float) width / (float) vWidth;
			float hRatio = (float) height / (float) vHeight;

			float ratio = Math.min(wRatio, hRatio);
			width = (int) Math.ceil((float) vWidth * ratio);
			height = (int) Math.ceil((float) vHeight * ratio);
		}
		String screenSizeStr = screenSizeArray[position];

		// "75%" has '%' at index 3, so 75 is parsed and 1440x1080 becomes 1080x810; an entry
		// without '%' takes the whole display and ignores the aspect ratio.
		if (screenSizeStr.indexOf("%") > 0) {
			int screenSize = ParamsUtil.getInt(screenSizeStr.substring(0,
					screenSizeStr.indexOf("%")));
			width = width * screenSize / 100;
			height = height * screenSize / 100;
		} else {
			width = wm.getDefaultDisplay().getWidth();
			height = wm.getDefaultDisplay().getHeight();
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, // 宽
				height // 高
		);

		return params;
	}

	/**
	 * 隐藏状态栏
	 */
	public void hideStatusBar() {
		// The flag is given as both value and mask, so only the fullscreen bit changes.
		int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Window curWindow = this.getWindow();
		curWindow.setFlags(flag, flag);
	}

	/**
	 * Holds the target time in ms from each progress change and seeks there only when the finger
	 * lifts.
	 */
	SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new OnSeekBarChangeListener() {
		int progress = 0;

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			player.seekTo(progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// This also runs on the handler's setProgress calls, so the value follows playback
			// between drags; with a 200000 ms duration, max 100 and progress 40, it gives 80000.
			this.progress = (int) player.getDuration() * progress
					/ pb_play.getMax();
		}
	};
	/**
	 * Only the x coordinates are used, for telling swipes from taps in the surface touch listener.
	 */
	PointF downPoint = new PointF();
	PointF lastPoint = new PointF();
	/**
	 * Starts true because the bars start shown.
	 */
	boolean isOpen = true;

	/**
	 * y values are fractions of each bar's own height; the top bar moves from y1 to y2 and the
	 * bottom bar uses their absolute values, so (0, -1) sends the top bar up and the bottom bar
	 * down.
	 */
	private void tranAnim(float y1, float y2) {
		AnimationSet Topset = new AnimationSet(true);
		AnimationSet Buttomset = new AnimationSet(true);
		TranslateAnimation Toptranslate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, y1,
				TranslateAnimation.RELATIVE_TO_SELF, y2);
		TranslateAnimation Buttomtranslate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
				TranslateAnimation.RELATIVE_TO_SELF, Math.abs(y1),
				TranslateAnimation.RELATIVE_TO_SELF, Math.abs(y2));

		Toptranslate.setDuration(500);
		Topset.addAnimation(Toptranslate);
		Topset.setFillAfter(true);

		Buttomtranslate.setDuration(500);
		Buttomset.addAnimation(Buttomtranslate);
		Buttomset.setFillAfter(true);

		rl_buttom.startAnimation(Buttomtranslate);
		rl_top.startAnimation(Topset);
		// y1 > y2 means the bars are being hidden, so they end up GONE.
		if (y1 > y2) {
			rl_buttom.setVisibility(View.GONE);
			rl_top.setVisibility(View.GONE);
			barsShown = false;
		} else {
			rl_buttom.setVisibility(View.VISIBLE);
			rl_top.setVisibility(View.VISIBLE);
			barsShown = true;
		}

	}

	/**
	 * Confirm-only prompt; its one button finishes the activity.
	 */
	protected void dialogWithNO(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(content);

		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});

		builder.create().show();
	}

	/**
	 * Exit prompt for the back key and the left button: confirm finishes the activity, cancel only
	 * closes the dialog.
	 */
	protected void dialog(String content) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(content);

		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});

		builder.create().show();
	}

	/**
	 * Rounds up when more than 100 ms is left over: 61250 ms gives 62 s, shown as "01:02", while
	 * 61050 ms gives "01:01"; the seconds are also stored in timebf.
	 */
	private void setFormatTime(TextView tvtime, int time) {
		int i = 0;
		if (time % 1000 > 100) {
			i = time / 1000 + 1;
		} else {
			i = time / 1000;
		}
		timebf = i;
		int minute = i / 60;
		int second = i % 60;
		tvtime.setText(String.format("%02d:%02d", minute, second));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			dialog("您确定要退出观看视频吗！");
			break;
		case R.id.btn_viewback:
			// Stops at 1, which is 0.1x; otherwise it steps down, so 10 becomes 9, which plays at
			// 0.9f and shows "X0.9".
			if (speed != 1) {
				speed--;

				player.setPlaybackSpeed(speedArray[speed - 1]);
				sudu_tv.setText("X" + speedArray[speed - 1]);
				System.out.println("speed:" + speedArray[speed - 1]);
			}
			break;
		case R.id.btn_viewstartstop:
			// A single button toggles pause and resume and swaps its icon.
			if (player.isPlaying()) {
				player.pause();
				btn_viewstartstop.setImageResource(R.drawable.stop);
			} else {
				player.start();
				btn_viewstartstop.setImageResource(R.drawable.bofang);

			}
			break;
		case R.id.btn_viewgoahead:
			// Stops at 20, which is 2.0x.
			if (speed != 20) {
				speed++;
				player.setPlaybackSpeed(speedArray[speed - 1]);
				sudu_tv.setText("X" + speedArray[speed - 1]);
				System.out.println("speed:" + speedArray[speed - 1]);
			}
			break;

		case R.id.btn_right:

			setteaching();
			break;
		case R.id.sudu_tv:
			// Shows the current speed before dropping the menu below the label.
			speedPopMenu.setSpeed(speedArray[speed - 1]);
			speedPopMenu.showAsDropDown(sudu_tv);
			break;
		}

	}

	/**
	 * Opens the file in the bundled PDF viewer through an explicit ACTION_VIEW intent.
	 */
	public void showDocument(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setClass(this, PdfViewerActivity.class);
		startActivity(intent);
	}

	/**
	 * The cached name is the URL's last '/' segment; ".../files/a.pdf" maps to <external
	 * storage>/djsvideos/CC/jiangyiPDF/a.pdf. A zero-length cached file is deleted and downloaded
	 * again, and a null or empty URL only shows a toast.
	 */
	private void setteaching() {
		if (jiangyiurl != null && !jiangyiurl.equals("")) {
			try {
				String[] name = jiangyiurl.split("/");
				String pathName = name[jiangyiurl.split("/").length - 1];
				jyfile = new File(
						Environment.getExternalStorageDirectory()
								+ "/djsvideos/CC/jiangyiPDF/", pathName);

				if (jyfile.exists()) {
					if (jyfile.length() < 1) {
						jyfile.delete();
						IDialog.showDialog(this, "正在下载讲义文件，请稍候......");
						// The result comes back to handoutHandler, which opens jyfile.
						MyUtil.DownloadFile(jiangyiurl, handoutHandler);
					} else {
						showDocument(Uri.fromFile(jyfile));
					}
				} else {
					IDialog.showDialog(this, "正在下载讲义文件，请稍候......");
					MyUtil.DownloadFile(jiangyiurl, handoutHandler);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "此课程暂不提供讲义", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * what 1 opens jyfile and what 0 shows a failure toast, both after closing the progress
	 * dialog; other values are ignored.
	 */
	private Handler handoutHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				IDialog.cancelDialog();
				showDocument(Uri.fromFile(jyfile));
			} else if (msg.what == 0) {
				IDialog.cancelDialog();
				Toast.makeText(NewVideoPlayActivity.this, "下载失败，请重试",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	public void onResume() {
		// After a pause that came before preparation, playback starts again only once the player
		// is prepared; otherwise it resumes only if it was playing at the last pause.
		if (isFreeze) {
			isFreeze = false;
			if (isPrepared) {
				player.start();
			}
		} else {
			if (isPlaying != null && isPlaying) {
				if (isPrepared) {
					player.start();
				}

			}
		}

		super.onResume();
	}

	/**
	 * A prepared player records whether it was playing and pauses; an unprepared one is marked
	 * frozen so that onPrepared does not start it.
	 */
	@Override
	public void onPause() {
		// 如果当前为播放状态，则暂停
		if (isPrepared) {
			if (player.isPlaying()) {
				isPlaying = true;
			} else {
				isPlaying = false;
			}
			player.pause();
			// 学习记录: how far the lesson was watched, in seconds
			if (lessionId != null) {
				// The study record carries the position in whole seconds, for example 95400 ms
				// sent as "95".
				new HttpPostKeyJsonThread(HttpInterface.userstudyRequest(lessionId, Constants.username, title,
						String.valueOf(player.getCurrentPosition() / 1000), ""), new HttpCallBack(), 0).start();
			}
		}
		// 尚未准备就绪时记录为暂停状态
		else {
			isFreeze = true;
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The task is cancelled first so no more ticks post, and nulling the player makes the
		// handler skip any message that still arrives.
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (player != null) {
			// 停止播放
			player.reset();
			player.release();
			player = null;
		}
		// The DRM server started in onCreate is stopped last, after the player is released.
		drmServer.stop();
		super.onDestroy();
	}

	/**
	 * Back opens the exit prompt; the method returns false for every key, back included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog("您确定要退出观看视频吗！");
		}
		return false;
	}

}
