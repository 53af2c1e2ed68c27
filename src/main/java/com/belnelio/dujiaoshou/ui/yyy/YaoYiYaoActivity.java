/*
 * Runs a shake-to-get-a-question screen: an animated GIF fills the display while a shake listener
 * waits. A shake pauses the listener, vibrates and plays a sound. One second later it restarts
 * listening, closes any open popup and requests a question over HTTP. The first entry of the
 * response's data array becomes a QuestionsBean, a second sound plays, and a popup shows the
 * question; accepting it opens ChooesActivity with the bean. The popup, the bean and the sound IDs
 * are fields shared by these callbacks, and onDestroy stops the listener.
 */
package com.belnelio.dujiaoshou.ui.yyy;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionsBean;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YaoYiYaoActivity extends BaseActivity {

	private GifView gifView;
	Vibrator mVibrator;
	ShakeListener mShakeListener = null;
	private SoundPool sndPool;
	/**
	 * Key 0 maps to the shake sound and key 1 to the match sound once loadSound's background
	 * thread has loaded them; until then the keys are absent and the sounds are skipped.
	 */
	private HashMap<Integer, Integer> soundPoolMap = new HashMap<Integer, Integer>();
	private RelativeLayout rl_paren;
	/**
	 * Built lazily on the first showPopupWindow call and reused for every later question.
	 */
	PopupWindow popupWindow = null;
	View contentView=null;
	QuestionsBean questionsBean;
	/**
	 * Created along with the activity, so it posts to the main looper and the delayed restart runs
	 * on the UI thread.
	 */
	private Handler handler = new Handler();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A restart still pending from a shake would register the listener again.
		handler.removeCallbacksAndMessages(null);
		if (mShakeListener != null) {
            mShakeListener.stop();
        }
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.activity_yyy);
	}
	
	@Override
	public void initDatas() {
	}
	

	@Override
	public void initViews() {
		rl_paren = (RelativeLayout) findViewById(R.id.rl_paren);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
		int screenHeigh = dm.heightPixels; 
		
		gifView = (GifView)findViewById(R.id.gifView);
		gifView.setGifImage(R.drawable.yay);
		// Sizes the GIF to the full display, using the pixel sizes read above.
		gifView.setShowDimension(screenWidth, screenHeigh);
		
		mVibrator = (Vibrator) getApplication().getSystemService(
				Service.VIBRATOR_SERVICE);//震动
		loadSound();							//加载声音
		mShakeListener = new ShakeListener(getApplicationContext());			//加载传感器
		mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener(){
			@Override
			public void onShake() {
				// Stopping first means any further shakes during the one-second pause are ignored,
				// so one shake gives one request.
				mShakeListener.stop();
                startVibrato(); //开启震动 
                if (soundPoolMap.containsKey(0)) sndPool.play(soundPoolMap.get(0), 1, 1, 0, 0, 1); // 摇动的声音
                // After 1000 ms, listening resumes, the popup from the previous question is
                // closed, and then the new request is sent.
                handler.postDelayed(new Runnable(){
                        public void run() { 
                                  mShakeListener.start(); 
                               if (popupWindow != null && popupWindow.isShowing()) {
									popupWindow.dismiss();
								}
                                getYayData();
                   }
                }, 1000); 
			}});
		
	}
	
	
	private void getYayData() {
		httpRequestBean = HttpInterface.yayData();
		// The 0 here is the callback ID that onFinish switches on.
		StartHttp(httpRequestBean, callBack, 0);
		
	}
	@Override
	public void onFinish(String content, int callBackID) {
		switch (callBackID) {
		case 0:
			System.out.println("返回结果SUCCEED："+content);
			try {
				// Expects an object with a "data" array whose first element holds all nine string
				// fields. An empty array or any missing key throws JSONException, which is
				// printed, and then neither the sound nor the popup follows.
				JSONObject jo = new JSONObject(content);
				JSONArray ja = jo.getJSONArray("data");
				questionsBean = new QuestionsBean();
				questionsBean.setClassid(ja.getJSONObject(0).getString("classid"));
				questionsBean.setTexttype(ja.getJSONObject(0).getString("texttype"));
				questionsBean.setQuestion(ja.getJSONObject(0).getString("question"));
				questionsBean.setChoose1(ja.getJSONObject(0).getString("choose1"));
				questionsBean.setChoose2(ja.getJSONObject(0).getString("choose2"));
				questionsBean.setChoose3(ja.getJSONObject(0).getString("choose3"));
				questionsBean.setChoose4(ja.getJSONObject(0).getString("choose4"));
				questionsBean.setComment(ja.getJSONObject(0).getString("comment"));
				questionsBean.setStandanswer(ja.getJSONObject(0).getString("standanswer"));
				
			
				if (soundPoolMap.containsKey(1)) sndPool.play(soundPoolMap.get(1), 1, 1, 0, 0, 1); // 摇到题目的声音
				showPopupWindow();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * questionsBean must already be set by onFinish. On reuse only the question text is refreshed;
	 * the button listeners read the field at click time, so they pick up the latest bean.
	 */
	private void showPopupWindow() {
		if (popupWindow == null) {
			contentView = LayoutInflater.from(YaoYiYaoActivity.this).inflate(R.layout.yyy_pop_window, null);
			popupWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,true);
			ImageView view = (ImageView) contentView.findViewById(R.id.iv_gongxi);
			Button bt_yes = (Button) contentView.findViewById(R.id.bt_yes);
			Button bt_no = (Button) contentView.findViewById(R.id.bt_no);
			
			bt_yes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(YaoYiYaoActivity.this,ChooesActivity.class);
					// ChooesActivity reads the bean back under this same key.
					intent.putExtra("questionsBean", questionsBean);
					startActivity(intent);
					popupWindow.dismiss();
				}
			});
			bt_no.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			
			popupWindow.setTouchable(true);
			popupWindow.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false lets each touch go on to the popup's own views.
					return false;
				}
			});
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		}
		TextView tv_timu = (TextView) contentView.findViewById(R.id.tv_timu);
		tv_timu.setText(questionsBean.getQuestion());
		
		// Shown at the bottom centre of rl_paren's window, offset by 10 px on each axis.
		popupWindow.showAtLocation(rl_paren, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,10,10);
	}
	@Override
	public void setDatas() {
		
	}

	@Override
	public void setListener() {
	}
	@Override
	public void ResumeDatas() {
	}

	
	@Override
	public void onClick(View arg0) {
		
	}
	
	   private void loadSound() {
		   // At most two sounds can play at once, on the system stream.
		   sndPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
		   new Thread() {
	            public void run() {
	                    try {
	                            // Both loads share one try block, so if opening the first asset
	                            // throws, the second is never loaded and neither key is added.
	                            AssetManager am = getAssets();
	                            //加载该音效文件，并获取可用于重放该音效的 soundID
	                            soundPoolMap.put(0, sndPool.load(
	                                            am.openFd("sound/shake_sound_male.mp3"),1));
	                            soundPoolMap.put(1, sndPool.load(
	                                          am.openFd("sound/shake_match.mp3"), 1));
	                    } catch (IOException e) {
	                            e.printStackTrace();
	                    }
	            };
	    }.start();
	 }
	    
	     /**
	     * 动画效果
	     */
	    public void startAnim() {
	            //动画集合
	            AnimationSet animup = new AnimationSet(true);

            // In the up set, the target slides up by half its own height over the first 1000 ms,
            // and a second translation starting at 1000 ms moves it by half its height downward.
            // The down set below mirrors this.
            TranslateAnimation mytranslateanimup0 = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF, 0.0f, 
                            Animation.RELATIVE_TO_SELF,  0.0f,Animation.RELATIVE_TO_SELF,-0.5f);
            mytranslateanimup0.setDuration(1000);
            TranslateAnimation mytranslateanimup1 = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF,  0.0f,Animation.RELATIVE_TO_SELF, 0.5f);
            mytranslateanimup1.setDuration(1000);
            mytranslateanimup1.setStartOffset(1000);
            animup.addAnimation(mytranslateanimup0);
            animup.addAnimation(mytranslateanimup1);
	            
	            //动画集合
	            AnimationSet animdn = new AnimationSet(true);
	            TranslateAnimation mytranslateanimdn0 = new TranslateAnimation(
	                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
	                            0.0f,Animation.RELATIVE_TO_SELF, 0.0f, 
	                            Animation.RELATIVE_TO_SELF, 0.5f);
	            mytranslateanimdn0.setDuration(1000);
	            TranslateAnimation mytranslateanimdn1 = new TranslateAnimation(
	                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 
	                            0.0f,Animation.RELATIVE_TO_SELF, 0.0f, 
	                            Animation.RELATIVE_TO_SELF, -0.5f);
	            mytranslateanimdn1.setDuration(1000);
	            mytranslateanimdn1.setStartOffset(1000);
	            animdn.addAnimation(mytranslateanimdn0);
	            animdn.addAnimation(mytranslateanimdn1);
	            
	    }
	    public void startVibrato(){ //定义震动
	            // Timing: wait 500 ms, vibrate 200 ms, pause 500 ms, then vibrate 200 ms, about
	            // 1.4 s in all.
	            mVibrator.vibrate( new long[]{500,200,500,200}, -1); //第一个｛｝里面是节奏数组， 第二个参数是重复次数，-1为不重复，非-1俊从pattern的指定下标开始重复 
	    }
	    public void shake_activity_back(View v) {
	            finish();
	    }
	    public void linshi(View v) {
	    	 startAnim();
	    }
	   
}
