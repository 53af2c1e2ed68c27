/*
 * Shows two pager tabs for in-progress and finished video and audio downloads, and runs a
 * one-at-a-time audio download queue. A launching intent may carry a "type" tab index and a
 * serialized lesson list; chosen lessons whose audio URL is not yet recorded in DataSet are
 * appended to downloadAudioAllInfos and saved with WAIT status. Index 0 of that list is the item
 * being fetched: startDownLoadAudio hands it to DownloadAudioService, a ContentObserver on the
 * system download table copies its byte progress into it, and the completion broadcast marks it
 * finished, drops it and starts the next. The delete and clear controls edit the lists held by the
 * two fragments directly.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.Downloader;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.comon.UnicornApplication;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadListActivity extends FragmentActivity implements
		View.OnClickListener {

	public  static final String TAG = null;
	private ViewPager viewPager;
	private ImageView iv_back;
	private ImageView line_1;
	private ImageView line_2;
	private LessionlistBean lessionlistBean;
	private List<LessionlistBean.Data> datas;
	/**
	 * Audio download queue shared with the fragments and the receiver; element 0 is the entry
	 * currently handed to DownloadAudioService, and completion or deletion of that entry moves the
	 * queue on.
	 */
	public List<DownloadAudioInfo> downloadAudioAllInfos;
	/**
	 * Tab index taken from the "type" extra: 0 selects the downloading page, 1 the downloaded
	 * page, and a missing extra gives 0.
	 */
	private int type;
	private TextView tv_downloaded;
	private TextView tv_downloading;
	private ImageView iv_delete;
	private LinearLayout ll_delete;
	private TextView tv_delete;
	private TextView tv_clean;
	private boolean isBeginDownload=true;
	private List<Fragment> fragmentLsit;
	private TabFragmentPagerAdapter adapter;
	/**
	 * True when the intent carried a lesson list; it decides whether the back icon is shown.
	 */
	private boolean isStartFromDownChoose = false;
	MyDownloadedFragment downloaded;
	DownloadingFragment downloading;
	/**
	 * Intent last used to start DownloadAudioService; stopDown and startDown act on whatever
	 * intent this holds at the time.
	 */
	private Intent service;
	private DownloadChangeObserver downloadObserver;
	private PreferenceUtil preferenceUtil;
	private DownloadCompleteReceiver pReceiver;
	private ServiceConnection serviceConnection;
	
	@SuppressLint("NewApi")
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// An activity that is already running receives the new request here instead of in
		// onCreate, so the tab choice and lesson list are read again from the new intent.
		type = intent.getIntExtra("type", 0);
		viewPager.setCurrentItem(type);
		// Replaced by a plain service intent with no audio extras; startDownLoadAudio later builds
		// one that carries the URL, title and id.
		service = new Intent(DownloadListActivity.this, DownloadAudioService.class);
		
		lessionlistBean = (LessionlistBean) intent
				.getSerializableExtra("datas");
		if (lessionlistBean != null) {
			isStartFromDownChoose = true;
			this.datas = lessionlistBean.data;
		} else {
			isStartFromDownChoose = false;
		}

		if (!isStartFromDownChoose) {
			iv_back.setVisibility(View.GONE);
		} else {
			iv_back.setVisibility(View.VISIBLE);
		}
		
		// Each lesson is queued only if it has a non-empty audio URL, is marked as chosen, and
		// DataSet has no audio under its vid, so sending the same lesson twice does not queue it
		// twice.
		if(isBeginDownload&&datas!=null&&datas.size()>0){
			for (int i = 0; i < datas.size(); i++) {
				String audioUrl = datas.get(i).voiceurl2;
				boolean isAudioChooes = datas.get(i).isAudioChooes;
				boolean isAudioExist = DataSet.isAudioExist(datas.get(i).vid);
				if (!TextUtils.isEmpty(audioUrl) && isAudioChooes&&!isAudioExist) {
					DownloadAudioInfo dai = new DownloadAudioInfo();
					dai.setChooes(false);
					dai.setAudioId(datas.get(i).vid);
					dai.setTitle(datas.get(i).title);
					dai.setAudioUrl(audioUrl);
					downloadAudioAllInfos.add(dai);
					// The record saved in DataSet uses the file name from the URL, a local .mp3
					// path built from that name, and the WAIT status, so the lesson shows as
					// pending before any bytes arrive.
					DataSet.saveAudioData(datas.get(i).vid, this.getAudioName(audioUrl), datas.get(i).title,
							audioUrl,this.getAudioPath(this.getAudioName(audioUrl)) , Downloader.WAIT,SharedpreferencesUtil.getClassClickPath(UnicornApplication.context));
				}
			}
		}
		viewPager.setCurrentItem(type);
		// The fragment's download service is stopped, its audio and video data reloaded from what
		// was just saved, and the service started again, in that order.
		downloading.tryStopDownloadService();
		downloading.initAudioData();
		downloading.initData();
		downloading.tryStartDownloadService();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_download_list);

		// The receiver and observer registered here are both unregistered in onDestroy; they must
		// stay paired with it or the activity leaks them.
		pReceiver = new DownloadCompleteReceiver();  
		IntentFilter intentFilter = new IntentFilter();  
		intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);  
		registerReceiver(pReceiver, intentFilter);  
		// With a null handler, onChange runs on a binder thread rather than the main thread, which
		// is why queryDownloadStatus posts its list refresh through runOnUiThread.
		downloadObserver = new DownloadChangeObserver(null);  
		// The second argument true also reports changes to child URIs, so a progress update on any
		// single download row triggers the observer.
		this.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"),  
		                true, downloadObserver); 
		
		preferenceUtil = PreferenceUtil.getInstance(this);
		
		iv_delete=(ImageView) findViewById(R.id.iv_delete);
		tv_clean=(TextView)findViewById(R.id.tv_clean);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_delete=(TextView)findViewById(R.id.tv_delete);
		ll_delete=(LinearLayout)findViewById(R.id.ll_delete);
		line_1 = (ImageView) findViewById(R.id.line_1);
		line_2 = (ImageView) findViewById(R.id.line_2);
		viewPager = (ViewPager) findViewById(R.id.downloadListPage);
		tv_downloading = (TextView) findViewById(R.id.tv_downloading);
		tv_downloaded = (TextView) findViewById(R.id.tv_downloaded);
		tv_downloading.setOnClickListener(this);
		tv_downloaded.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		tv_clean.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		downloadAudioAllInfos=new ArrayList<DownloadAudioInfo>();
		
		downloading = new DownloadingFragment();
		downloaded = new MyDownloadedFragment();
		// Page order is fixed: position 0 is the downloading fragment and position 1 the
		// downloaded fragment, matching the "type" values and the onClick checks on
		// getCurrentItem.
		fragmentLsit = new ArrayList<Fragment>();
		fragmentLsit.add(downloading);
		fragmentLsit.add(downloaded);
		adapter = new TabFragmentPagerAdapter(
				getSupportFragmentManager(),fragmentLsit);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the underline images and tab text colours in step with swipes; taps on the
				// tab labels set the underline themselves in onClick.
				if (position == 0) {
					line_1.setVisibility(View.VISIBLE);
					line_2.setVisibility(View.INVISIBLE);
					tv_downloading.setTextColor(getResources().getColor(
							R.color.blue));
					tv_downloaded.setTextColor(getResources().getColor(
							R.color.gray));
				} else if (position == 1) {
					line_1.setVisibility(View.INVISIBLE);
					line_2.setVisibility(View.VISIBLE);
					tv_downloaded.setTextColor(getResources().getColor(
							R.color.blue));
					tv_downloading.setTextColor(getResources().getColor(
							R.color.gray));
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		type = getIntent().getIntExtra("type", 0);
		viewPager.setCurrentItem(type);
		lessionlistBean = (LessionlistBean) getIntent().getSerializableExtra(
				"datas");
		
		
		if (lessionlistBean != null) {
			isStartFromDownChoose = true;
			this.datas = lessionlistBean.data;
		} else {
			isStartFromDownChoose = false;
		}

		if (!isStartFromDownChoose) {
			iv_back.setVisibility(View.GONE);
		} else {
			iv_back.setVisibility(View.VISIBLE);
		}
		// Same queueing pass as in onNewIntent, run for the first intent that creates the
		// activity.
		if(isBeginDownload&&datas!=null&&datas.size()>0){
			for (int i = 0; i < datas.size(); i++) {
				String audioUrl = datas.get(i).voiceurl2;
				boolean isAudioChooes = datas.get(i).isAudioChooes;
				boolean isAudioExist = DataSet.isAudioExist(datas.get(i).vid);
				if (!TextUtils.isEmpty(audioUrl) && isAudioChooes&&!isAudioExist) {
					DownloadAudioInfo dai = new DownloadAudioInfo();
					dai.setChooes(false);
					dai.setAudioId(datas.get(i).vid);
					dai.setTitle(datas.get(i).title);
					dai.setAudioUrl(audioUrl);
					downloadAudioAllInfos.add(dai);
					DataSet.saveAudioData(datas.get(i).vid, this.getAudioName(audioUrl), datas.get(i).title,
							audioUrl,this.getAudioPath(this.getAudioName(audioUrl)) , Downloader.WAIT,SharedpreferencesUtil.getClassClickPath(UnicornApplication.context));
				}
			}
		}
		// An empty lesson list still asks the downloading fragment to load its audio data; a null
		// list skips this step.
		if(datas!=null){
			if(datas.size()==0){
				downloading.initAudioData();
			}
		}
		viewPager.setCurrentItem(type);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	public void stopDown(){
		stopService(service);
		
	}
	
	public void startDown(){
		 startService(service);
	}
	
	/**
	 * Starts the head of the audio queue only when the downloading fragment exists, its checkNet
	 * returns 1 and the queue is not empty; otherwise nothing starts.
	 */
	public void tryToStartDownAudioService(){
		if(downloading!=null){
			
		
			if(downloading.checkNet()==1){
				if(downloadAudioAllInfos!=null&&downloadAudioAllInfos.size()>0){
				startDownLoadAudio(DownloadListActivity.this, downloadAudioAllInfos.get(0).getAudioId(), downloadAudioAllInfos.get(0).getTitle(), downloadAudioAllInfos.get(0).getAudioUrl());
				}
			}
		}
	}
	/**
	 * Serves the fragments from the supplied list by position, so the page count is the list size,
	 * two here.
	 */
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragmentLsit;

		public TabFragmentPagerAdapter(FragmentManager fm,
				List<Fragment> fragmentLsit) {
			super(fm);
			this.fragmentLsit = fragmentLsit;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentLsit.get(position);
		}

		@Override
		public int getCount() {
			return fragmentLsit.size();
		}
	}
	
	
	/**
	 * Returns the absolute path of the File that MediaUtil.createAudioFile gives for this name
	 * with the .mp3 suffix.
	 */
	public String getAudioPath(String audioName){
	    File file = MediaUtil.createAudioFile(audioName, ".mp3");
	    String absolutePath = file.getAbsolutePath();
	    return absolutePath;
	}
	
	public String getAudioName(String audioUrl){
		String audioName="";
		try {
			String[] split = URLDecoder.decode(audioUrl, "UTF-8").split("/");
			String an = split[split.length - 1];
			audioName = an.substring(0, an.length() - 4);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return audioName;
	}

	/**
	 * Any running DownloadAudioService is stopped before a new intent carrying the URL, title and
	 * id is built and started, so only one audio item is handed to the service at a time.
	 */
	public void startDownLoadAudio(Context context, String audioId,
			String title, String audioUrl) {
		if (service != null) {
			context.stopService(service);
		}
		service = new Intent(DownloadListActivity.this,
				DownloadAudioService.class);
		service.putExtra("audioUrl", audioUrl);
		service.putExtra("title", title);
		service.putExtra("audioId", audioId);
		context.startService(service);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the whole task to the background rather than closing this screen, so
		// downloads tracked here keep running.
		if(KeyEvent.KEYCODE_BACK==keyCode){
			moveTaskToBack(true);
		}
		
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Enters delete mode only on the visible page: the fragment's isDelete flag is set and
		// both its adapters are refreshed so the rows can redraw for selection.
		case R.id.iv_delete:
			iv_delete.setVisibility(View.GONE);
			ll_delete.setVisibility(View.VISIBLE);
			if(viewPager.getCurrentItem()==0){
				downloading.isDelete=true;
				downloading.downloadAdapter.notifyDataSetChanged();
				downloading.downloadAudioAdapter.notifyDataSetChanged();
			}else{
				downloaded.isDelete=true;
				downloaded.downloadedViewAdapter.notifyDataSetChanged();
				downloaded.downloadedAudioAdapter.notifyDataSetChanged();
			}
			break;
		case R.id.iv_back:
		
			moveTaskToBack(true);
			break;
		
		// Removes every chosen entry from the visible page; iterators are used so entries can be
		// removed while looping without a ConcurrentModificationException.
		case R.id.tv_delete:
			if(viewPager.getCurrentItem()==0){
				Iterator<DownloadInfo> sListIterator= downloading.downloadingInfos.iterator();
				boolean isDeleFirst=false;
				while (sListIterator.hasNext()) {
					DownloadInfo e =  sListIterator.next();
					if(e.isChooes()){
					String videoId = e.getVideoId();
					DataSet.removeDownloadInfo(videoId);
				
					// Each removed video also loses its temporary .pcm file in the tempVideo
					// folder on external storage, if that file exists.
					File file= new File(Environment.getExternalStorageDirectory()+"/djsvideos/CC/tempVideo/"+videoId+".pcm");
					if(file.exists()){
						file.delete();
					}
					
					
					// A video is treated as the one being downloaded when its title matches
					// currentDownloadTitle; if the binder is still running it is cancelled and the
					// flag makes the service start again afterwards with the remaining items.
					if(e.getTitle().equals(downloading.currentDownloadTitle)){
						if(!downloading.binder.isStop()){
							downloading.binder.cancel();
							isDeleFirst=true;
						}
					}
					sListIterator.remove();
					downloading.downloadingAllInfos.remove(e);
					downloading.curVShowedCount--;
					DataSet.removeDownloadInfo(e.getVideoId());
					
					}
				}
				if(isDeleFirst){
					downloading.tryStartDownloadService();
				}
				// The flag is cleared so the audio pass below decides on its own whether the audio
				// queue must restart.
				isDeleFirst=false;
				
				
				Iterator<DownloadAudioInfo> mListIterator=downloading.downloadingAudioInfos.iterator();
				while (mListIterator.hasNext()) {
					DownloadAudioInfo e = mListIterator.next();
					if(e.isChooes()){
					String audioName = e.getAudioName();
					String audioId = e.getAudioId();
					DataSet.removeAudioInfo(audioId);
					File file= new File(Environment.getExternalStorageDirectory()+"/djsvideos/CC/tempAudio/"+audioName+".mp3");
					if(file.exists()){
						file.delete();
					}
				
					mListIterator.remove();
					// Whether the entry was the queue head must be checked before it is removed,
					// because removal shifts every later entry down by one; for a queue [A, B],
					// deleting A makes B the head and the queue restarts with B.
					if(downloadAudioAllInfos.indexOf(e)==0){
						isDeleFirst=true;
					}
					downloadAudioAllInfos.remove(downloadAudioAllInfos.indexOf(e));
					downloading.curAShowedCount--;
                    DataSet.removeDownloadInfo(e.getTitle());
					
					}
					
				}
				if(isDeleFirst){
					tryToStartDownAudioService();
				}
				downloading.downloadAdapter.notifyDataSetChanged();
				downloading.downloadAudioAdapter.notifyDataSetChanged();
				// Both list heights are recalculated after removal so the visible rows fit the
				// shorter lists.
				downloading.fitListViewHeight(downloading.lv_vedio);
				downloading.fitListViewHeight(downloading.lv_audio);
			}else{
				
				
				// On the downloaded page the same removal runs over finished videos and audio,
				// with the fragment's vcurIndex and acurIndex lowered once per removed entry.
				Iterator<DownloadInfo> sListIterator= downloaded.downloadInfos.iterator();
				while (sListIterator.hasNext()) {
					DownloadInfo e =  sListIterator.next();
					if(e.isChooes()){
					String videoId = e.getVideoId();
					DataSet.removeDownloadInfo(videoId);
				
					File file= new File(Environment.getExternalStorageDirectory()+"/djsvideos/CC/tempVideo/"+videoId+".pcm");
					if(file.exists()){
						file.delete();
					}
					
					DataSet.removeDownloadInfo(e.getTitle());
					sListIterator.remove();
					downloaded.downloadAllInfos.remove(downloaded.downloadAllInfos.indexOf(e));
					downloaded.vcurIndex--;
					}
				}

				Iterator<DownloadAudioInfo> mListIterator=downloaded.downloadAudioInfos.iterator();
				while (mListIterator.hasNext()) {
					DownloadAudioInfo e = mListIterator.next();
					if(e.isChooes()){
					String audioName = e.getAudioName();
					String audioId = e.getAudioId();
					DataSet.removeAudioInfo(audioId);
					File file= new File(Environment.getExternalStorageDirectory()+"/djsvideos/CC/tempAudio/"+audioName+".mp3");
					if(file.exists()){
						file.delete();
					}
				
					mListIterator.remove();
					downloaded.downloadAudioAllInfos.remove(downloaded.downloadAudioAllInfos.indexOf(e));
                    DataSet.removeDownloadInfo(e.getTitle());
                    downloaded.acurIndex--;
					}
					
				}
				downloaded.downloadedViewAdapter.notifyDataSetChanged();
				downloaded.downloadedAudioAdapter.notifyDataSetChanged();
			}
			break;
			
		// Leaves delete mode: the delete icon comes back, the action bar hides, and every chosen
		// flag on the visible page is cleared before the adapters refresh.
		case R.id.tv_clean:
			iv_delete.setVisibility(View.VISIBLE);
			ll_delete.setVisibility(View.GONE);
			if(viewPager.getCurrentItem()==0){
				downloading.isDelete=false;
				for (int i = 0; i < downloading.downloadingInfos.size(); i++) {
						downloading.downloadingInfos.get(i).setChooes(false);
				}
				
				// On the downloading page the audio flags are cleared on the activity's queue,
				// downloadAudioAllInfos, rather than on the fragment's downloadingAudioInfos list.
				for (int i = 0; i < downloadAudioAllInfos.size(); i++) {
						downloadAudioAllInfos.get(i).setChooes(false);
				}
				downloading.downloadAdapter.notifyDataSetChanged();
				downloading.downloadAudioAdapter.notifyDataSetChanged();
			}else{
				downloaded.isDelete=false;
				for (int i = 0; i < downloaded.downloadInfos.size(); i++) {
					downloaded.downloadInfos.get(i).setChooes(false);
				}
				for (int i = 0; i < downloaded.downloadAudioInfos.size(); i++) {
					downloaded.downloadAudioInfos.get(i).setChooes(false);
				}
				downloaded.downloadedViewAdapter.notifyDataSetChanged();
				downloaded.downloadedAudioAdapter.notifyDataSetChanged();
			}
			
			break;
		case R.id.tv_downloading:
			line_1.setVisibility(View.VISIBLE);
			line_2.setVisibility(View.INVISIBLE);
			viewPager.setCurrentItem(0);
			break;
		case R.id.tv_downloaded:
			line_1.setVisibility(View.INVISIBLE);
			line_2.setVisibility(View.VISIBLE);
			viewPager.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void queryDownloadStatus() {  
	    DownloadManager.Query query = new DownloadManager.Query();  
	    query.setFilterById(DownloadAudioService.lastDownloadId);  
	    Cursor c = DownloadAudioService.downloadManager.query(query);  
	    // A null cursor or an empty result means the id is unknown to DownloadManager; nothing is
	    // updated and only a non-null cursor is closed.
	    if(c!=null&&c.moveToFirst()) {  
	        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));  
	        int reasonIdx = c.getColumnIndex(DownloadManager.COLUMN_REASON);  
	        int titleIdx = c.getColumnIndex(DownloadManager.COLUMN_TITLE);  
	        int fileSizeIdx =  
	                c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);  
	        int bytesDLIdx =  
	                c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);  
	        String title = c.getString(titleIdx);  
	        // Sizes are read with getInt, so values above Integer.MAX_VALUE bytes do not fit in
	        // these fields.
	        int fileSize = c.getInt(fileSizeIdx);  
	        int bytesDL = c.getInt(bytesDLIdx);  
	        c.getInt(reasonIdx);  
	          
	        StringBuilder sb = new StringBuilder();  
	        sb.append(title).append("\n");  
	        sb.append("Downloaded ").append(bytesDL).append(" / ").append(fileSize);  
	        if(downloadAudioAllInfos.size()!=0){
	        downloadAudioAllInfos.get(0).setTotalBytes(fileSize);
	        downloadAudioAllInfos.get(0).setDoneBytes(bytesDL);}
	        this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					  downloading.downloadAudioAdapter.notifyDataSetChanged();
					
				}
			});
	       
	        // PAUSED and PENDING have no break, so both fall through to the RUNNING log before
	        // leaving the switch.
	        switch (status) {  
	        case DownloadManager.STATUS_PAUSED:  
	          Log.v("tag", "STATUS_PAUSED"); 
	        case DownloadManager.STATUS_PENDING:  
	         
	          Log.v("tag", "STATUS_PENDING");  
	        case DownloadManager.STATUS_RUNNING:  
	          //正在下载，不做任何事情  
	          Log.v("tag", "STATUS_RUNNING");  
	          break;  
	        case DownloadManager.STATUS_SUCCESSFUL:  
	          //完成  
	          Log.v("tag", "下载完成");  
	          break;  
	        case DownloadManager.STATUS_FAILED:   
	            
	            //清除已下载的内容  
	            Log.v("tag", "STATUS_FAILED");  
	            // A failed download is removed from DownloadManager under the same id that was
	            // queried.
	            DownloadAudioService.downloadManager.remove(DownloadAudioService.lastDownloadId);  
	            break;  
	        }  
	      }  
	    if(c!=null){
	        c.close();
	    }
	    }  
	  
	  
	  /**
	   * Forwards every change on the download table to queryDownloadStatus, which is how progress
	   * reaches the list.
	   */
	  class DownloadChangeObserver extends ContentObserver {  
	      
	      
	    public DownloadChangeObserver(Handler handler) {  
	      super(handler);  
	    }  
	  
	    @Override
	    public void onChange(boolean selfChange) {  
	      queryDownloadStatus();  
	    }  
	  }  
	  
	  
	  class DownloadCompleteReceiver extends BroadcastReceiver {  
		  
		    @Override  
		    public void onReceive(Context context, Intent intent) {  
		      String action = intent.getAction();  
		      if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {  
		         // The id defaults to -1 when the broadcast carries none; it is turned into a
		         // string key, for example 42 becomes "42", to look up the value stored in
		         // PreferenceUtil for that download.
		         long download_id= intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);  
		         
			   
		         Toast.makeText(context, "音频下载完成!", Toast.LENGTH_SHORT).show();  
		         
		         // The looked-up value is the key whose DataSet status becomes FINISH; after that
		         // the head of the queue is dropped and both fragments reload their audio lists.
		         DataSet.updateAudioStatus(preferenceUtil.getString(download_id+""), Downloader.FINISH);
		         if(downloadAudioAllInfos.size()>0){
		        	 downloadAudioAllInfos.remove(0);
		         }
		         downloaded.initAudioData();
				 downloading.initAudioData();
				// Starting the new head here is what makes queued audio download one after another
				// without user action.
				if(downloadAudioAllInfos.size()!=0){
					startDownLoadAudio(context, downloadAudioAllInfos.get(0).getAudioId(), downloadAudioAllInfos.get(0).getTitle(), downloadAudioAllInfos.get(0).getAudioUrl());
				}
		         
		     }  
		    }

	  }  
	  
	  @Override
	public void onDestroy() {
			// Any exception from unbindService is swallowed so the receiver and observer below are
			// still unregistered.
			try {
				unbindService(serviceConnection);
			} catch (Exception e) {
			}
	
		  unregisterReceiver(pReceiver);   
		  this.getContentResolver().unregisterContentObserver(downloadObserver);
		  super.onDestroy();
	}

}
