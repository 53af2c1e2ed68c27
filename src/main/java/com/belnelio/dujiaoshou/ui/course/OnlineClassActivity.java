/*
 * Lets the user pick a course year and then a lesson in that year, and starts playback or
 * downloads for lessons. setDatas asks the server for the year list with callback id 0. Choosing a
 * year in setClass asks for that year's lessons with id 1, and onFinish branches on getcallBackID
 * to fill the matching list. Constants.coursebool is shared state that tells the back handlers
 * which list is showing. Download requests come back through sendid and are recorded in
 * CourseHandle and DataSet before DownloadAudioService is started. A "unicorn.service.speedmedia"
 * broadcast opens the player for a row after a two-second wait.
 */
package com.belnelio.dujiaoshou.ui.course;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.OnlineClassAdapter;
import com.belnelio.dujiaoshou.adapter.OnlineCourseclassAdapter;
import com.belnelio.dujiaoshou.bean.DownloadBean;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.bean.SubjectBean;
import com.belnelio.dujiaoshou.comon.UnicornApplication;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.model.SdCard;
import com.belnelio.dujiaoshou.model.WifiHandle;
import com.belnelio.dujiaoshou.notice.CourseidListener;
import com.belnelio.dujiaoshou.play.NewVideoPlayActivity;
import com.belnelio.dujiaoshou.play.ccvideo.DataSet;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadAudioService;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadChooesActivity;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadInfo;
import com.belnelio.dujiaoshou.play.ccvideo.SpeedMediaPlayActivity;
import com.belnelio.dujiaoshou.ui.course.db.CourseHandle;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 课程年份
 */
public class OnlineClassActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CourseidListener {

	private int subjectPosition = 0;
	private ListView lv_onlineclass;
	private OnlineClassAdapter onlineClassAdapter;
	private SubjectBean subjectBean;
	private TextView tv_title;
	private Button btn_left, btn_right;
	/**
	 * Lesson rows of the selected year, shared by reference with onlineCourseclassAdapter.
	 * Selecting a year clears the list and onFinish with id 1 refills it, so the adapter sees the
	 * change once it is notified.
	 */
	private List<LessionlistBean.Data> datas;
	private ListView lv_courseclass;
	private OnlineCourseclassAdapter onlineCourseclassAdapter;
	private int startnum = 1;
	private int endnum = 15;
	private CourseHandle courseHandle;
	private Handler handler;
	private LessionlistBean lessionlistBean;
	/**
	 * Lessons stored locally by CourseHandle for the current subject; their status values are
	 * copied onto server rows that have the same lessionid.
	 */
	private List<LessionlistBean.Data> listDatas;
	private SpeedMediaReceiver receiver;
	private ImageView iv_downlode;
	private DownloadBean downloadBean;
	private static String SD_PATH = "";
	/**
	 * File path of the last download set up by sendid or the dialog; download() reads it, so it
	 * must be set first. When uid is null the earlier value stays.
	 */
	private String path = "";
	/**
	 * The branch of onFinish that writes handouts also reads it to choose the row whose
	 * teachingpath receives the file.
	 */
	private int downloadPosition = 0;// 当前下载课件在列表中的位置
	private Intent intent;

	@Override
	public void setContentView() {
		setContentView(R.layout.onlineclass);
	}

	@Override
	public void initDatas() {
		// Reads views assigned in initViews, so initViews must run before this method.
		tv_title.setText("课程年份");
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		datas = new ArrayList<LessionlistBean.Data>();
		handler = new Handler();

		courseHandle = CourseHandle.getinstatce(OnlineClassActivity.this); // 初始化数据库表

		// Registered here and unregistered in onDestroy; each broadcast goes to
		// SpeedMediaReceiver.
		receiver = new SpeedMediaReceiver();
		registerReceiver(receiver, new IntentFilter(
				"unicorn.service.speedmedia"));

		// Opens DownloadChooesActivity with the whole lesson bean only when checkNet() is above 0
		// and not 3; otherwise the tap does nothing. lessionlistBean stays null until a lesson
		// list has loaded.
		iv_downlode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkNet() > 0) {
					if (checkNet() != 3) {
						Intent intent = new Intent(OnlineClassActivity.this,
								DownloadChooesActivity.class);
						intent.putExtra("datas", lessionlistBean);
						startActivity(intent);
					}
				}
			}

		});
	}

	@Override
	public void initViews() {
		iv_downlode = (ImageView) findViewById(R.id.iv_downlode);

		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);

		lv_onlineclass = (ListView) findViewById(R.id.lv_onlineclass);
		lv_courseclass = (ListView) findViewById(R.id.lv_courseclass);
	}

	@Override
	public void setDatas() {
		// The adapter gets the same datas list plus this activity as its CourseidListener, and
		// sendid is where that listener starts a download.
		onlineCourseclassAdapter = new OnlineCourseclassAdapter(this, datas,
				this, (UnicornApplication) getApplication());
		lv_courseclass.setAdapter(onlineCourseclassAdapter);

		// Callback id 0 sends the reply to the year-list branch of onFinish.
		StartHttp(HttpInterface.yearExamRequest(Constants.username,
				Constants.usergroup.examtypeid,
				Constants.usergroup.classexamid,
				Constants.usergroup.subjectexamid), callBack, 0);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		lv_onlineclass.setOnItemClickListener(this);
		lv_courseclass.setOnItemClickListener(this);
	}

	@Override
	public void ResumeDatas() {
		// coursebool is true exactly while the year list is showing.
		if (lv_onlineclass.getVisibility() == View.VISIBLE) {
			Constants.coursebool = true;
		} else {
			Constants.coursebool = false;
		}
		if (Constants.usersubject != null) {

			listDatas = courseHandle.FindLession(Constants.usersubject.subjectid);// 查询课程数据类
		}
		// Clears every status first, so a lesson no longer stored loses its old mark. Then each
		// stored lesson gives its status to the first row with the same lessionid. Example: rows A
		// and B with B stored as "下载中" end as A "" and B "下载中".
		if (datas != null && listDatas != null) {
			for (int j = 0; j < datas.size(); j++) {
				datas.get(j).status = "";
			}
			for (int i = 0; i < listDatas.size(); i++) {
				for (int j = 0; j < datas.size(); j++) {
					if (listDatas.get(i).lessionid.equals(datas.get(j).lessionid)) {
						datas.get(j).status = listDatas.get(i).status;
						break;
					}
				}
			}
		}
		if (onlineCourseclassAdapter != null) {
			onlineCourseclassAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With no break the case falls into default, which does nothing more.
		case R.id.btn_left:
			if (Constants.coursebool) {
				finish();
			} else {
				setOnline();
			}
		default:
			break;
		}
	}

	/**
	 * Returns from the lesson list to the year list. coursebool is set only after 200 ms because
	 * dispatchKeyEvent calls this method and then passes the same back press on to onKeyDown. If
	 * the flag were true at once, that second handler would finish the activity.
	 */
	private void setOnline() {
		lv_courseclass.setVisibility(View.GONE);
		lv_onlineclass.setVisibility(View.VISIBLE);
		tv_title.setText("课程年份");
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Constants.coursebool = true;
			}
		}, 200);
	}

	/**
	 * 点击返回键，如果下方布局正在显示的话，就隐藏下方布局显示课程年份布局，否则，finish
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// dispatchKeyEvent has already handled the first back press before super delivers it here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Constants.coursebool == true) {
				finish();
				return true;
			} else {
				setOnline();
			}
		}

		// The download icon shows only while the title reads "课程标题", that is, while the lesson
		// list is visible.
		if (tv_title.getText().equals("课程标题")) {
			iv_downlode.setVisibility(View.VISIBLE);
		} else {
			iv_downlode.setVisibility(View.GONE);
		}

		return false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.lv_courseclass:
			setplay(position);
			break;
		case R.id.lv_onlineclass:
			// Old lessons are cleared before setClass requests new ones, because onFinish appends
			// to datas and does not replace it.
			subjectPosition = position;
			if (datas != null) {
				datas.clear();
			}
			setClass(position);
			break;
		}
		if (tv_title.getText().equals("课程标题")) {
			iv_downlode.setVisibility(View.VISIBLE);
		} else {
			iv_downlode.setVisibility(View.GONE);
		}
	}

	// 点击播放列表具体课程
	private void setplay(final int position) {
		// && binds tighter than ||, so this reads (checkNet() > 0 and play-on-wifi-only off) or
		// (checkNet() == 1 and play-on-wifi-only on).
		if (checkNet() > 0
				&& !SharedpreferencesUtil.getOnlyWifiPlay(OnlineClassActivity.this)
				|| (checkNet() == 1 && SharedpreferencesUtil
						.getOnlyWifiPlay(OnlineClassActivity.this))) {

			String jiangyiurl = datas.get(position).jiangyiurl;
			// A non-empty handout URL is downloaded before the player opens.
			if (!datas.get(position).jiangyiurl.equals("")) {
				MyUtil.DownloadFile(jiangyiurl, null);// 下载讲义
			}
			// The new player gets only the lesson id. The older SpeedMediaPlayActivity gets the
			// video id, the whole lesson bean and a flag for local playback.
			if (Constants.isNewVoid) {
				intent = new Intent(OnlineClassActivity.this,
						NewVideoPlayActivity.class);
				intent.putExtra("lession", datas.get(position).lessionid);
			} else {
				intent = new Intent(OnlineClassActivity.this,
						SpeedMediaPlayActivity.class);
				// For vid "abc" this is <external storage>/djsvideos/CC/tempVideo/abc.pcm.
				// Playback is local only when DataSet knows the vid and this file also exists.
				String cacheFile = Environment.getExternalStorageDirectory()
						.toString()
						.concat("/djsvideos/CC/tempVideo/")
						.concat(datas.get(position).vid)
						.concat(".pcm");
				// 判断本地视频文件是否下载了
				if (DataSet.isVideoExist(datas.get(position).vid)
						&& (new File(cacheFile).exists())) {
					intent.putExtra("isLocalPlay", true);
				} else {
					intent.putExtra("isLocalPlay", false);
				}
				intent.putExtra("datas", lessionlistBean);
				System.out.println("vid:" + datas.get(position).vid);
				intent.putExtra("videoId", datas.get(position).vid);
				intent.putExtra("inPage", 1);
			}
			intent.putExtra("title", datas.get(position).title);
			intent.putExtra("jiangyiurl", datas.get(position).jiangyiurl);
			intent.putExtra("location", false);
			Jump(intent);
		} else {
			// A negative checkNet() means no connection; any other failed case means the wifi-only
			// setting blocked playback.
			if (checkNet() < 0) {
				Toast.makeText(OnlineClassActivity.this, "网络未连接",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(OnlineClassActivity.this,
						"请修改设置为可在非wifi状态播放", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The range is reset to 1..15, the view switches to the lesson list and coursebool is set to
	 * false so back returns to the years.
	 */
	private void setClass(int position) {
		startnum = 1;
		endnum = 15;
		lv_onlineclass.setVisibility(View.GONE);
		lv_courseclass.setVisibility(View.VISIBLE);
		tv_title.setText("课程标题");
		Constants.coursebool = false;
		// Constants.usersubject changes only when position is inside subjectBean.data; otherwise
		// the previous subject stays and supplies yearexamid.
		if (subjectBean != null && subjectBean.data != null
				&& subjectBean.data.size() > position) {
			Constants.usersubject = subjectBean.data.get(position);
		}
		Constants.usergroup.yearexamid = Constants.usersubject.subjectid;
		// Stored lessons are loaded before the request, so the id 1 branch of onFinish can merge
		// their status.
		listDatas = courseHandle
				.FindLession(subjectBean.data.get(position).subjectid);// 查询课程数据类
		StartHttp(HttpInterface.lessionExamRequest(OnlineClassActivity.this,
				Constants.username, Constants.usergroup.examtypeid,
				Constants.usergroup.classexamid,
				Constants.usergroup.subjectexamid,
				Constants.usergroup.yearexamid), callBack, 1);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Acts only on the first ACTION_DOWN of back, not on repeats or key-up. Every event still
		// reaches super unless the activity finished.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			Log.e("dispatchKeyEvent====>", "dispatchKeyEvent");
			if (Constants.coursebool == true) {
				finish();
				return true;
			} else {
				setOnline();
			}
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public void tryReadCache() {
		// Loads the year list cached under the same four keys that onFinish saves with. It copies
		// id into subjectid and title into subjectname, as onFinish does.
		subjectBean = DataSet.getSubjectBean(Constants.username,
				Constants.usergroup.examtypeid,
				Constants.usergroup.classexamid,
				Constants.usergroup.subjectexamid);
		if (subjectBean.code.equals("1")) {
			if (subjectBean.data != null) {
				int indext = subjectBean.data.size();
				for (int i = 0; i < indext; i++) {
					subjectBean.data.get(i).subjectid = subjectBean.data.get(i).id;
					subjectBean.data.get(i).subjectname = subjectBean.data
							.get(i).title;
				}
				onlineClassAdapter = new OnlineClassAdapter(this,
						subjectBean.data);
				lv_onlineclass.setAdapter(onlineClassAdapter);
			}
		} else {
			alterText(subjectBean.message);
		}
	}

	/**
	 * Any callback id other than 0 or 1 is taken as a handout reply. All exceptions, including
	 * parse failures, are caught and only printed.
	 */
	@Override
	public void onFinish(final String content) {
		try {
			if (getcallBackID() == 0) {
				subjectBean = JSONObject.parseObject(content,
						SubjectBean.class);
				if (subjectBean.code.equals("1")) {
					if (subjectBean.data != null) {
						// The bean is saved before the id and title fields are mapped;
						// tryReadCache repeats that mapping on what it loads.
						DataSet.saveSubjectBean(subjectBean, Constants.username,
								Constants.usergroup.examtypeid,
								Constants.usergroup.classexamid,
								Constants.usergroup.subjectexamid);
						int indext = subjectBean.data.size();
						for (int i = 0; i < indext; i++) {
							subjectBean.data.get(i).subjectid = subjectBean.data
									.get(i).id;
							subjectBean.data.get(i).subjectname = subjectBean.data
									.get(i).title;
						}
						onlineClassAdapter = new OnlineClassAdapter(this,
								subjectBean.data);
						lv_onlineclass.setAdapter(onlineClassAdapter);
					}
				} else {
					alterText(subjectBean.message);
				}
			} else if (getcallBackID() == 1) {
				lessionlistBean = JSONObject.parseObject(content,
						LessionlistBean.class);
				if (lessionlistBean.code.equals("1")) {
					if (lessionlistBean.data != null) {
						// Maps server fields to local names: id to lessionid, vidold to playid and
						// vid to uid.
						for (int i = 0; i < lessionlistBean.data.size(); i++) {
							lessionlistBean.data.get(i).lessionid = lessionlistBean.data
									.get(i).id;
							lessionlistBean.data.get(i).playid = lessionlistBean.data
									.get(i).vidold;
							lessionlistBean.data.get(i).uid = lessionlistBean.data
									.get(i).vid;
						}
						// Each stored lesson gives its status to the first server row with the
						// same lessionid. Rows without a match keep the status the server sent.
						if (listDatas != null) {
							for (int i = 0; i < listDatas.size(); i++) {
								Log.e(listDatas.get(i).uid,
										listDatas.get(i).playid);
								for (int j = 0; j < lessionlistBean.data.size(); j++) {
									if (listDatas.get(i).lessionid
											.equals(lessionlistBean.data.get(j).lessionid)) {
										lessionlistBean.data.get(j).status = listDatas
												.get(i).status;
										break;
									}
								}
							}
						}

						for (int i = 0; i < lessionlistBean.data.size(); i++) {
							datas.add(lessionlistBean.data.get(i));
							System.out.println("vid:" + datas.get(i).vid);
						}
						onlineCourseclassAdapter.notifyDataSetChanged();
						// A null data list or an empty one both show the "no courseware" dialog.
						if (lessionlistBean.data.size() == 0) {
							dialog("此科目暂时没有课件");
						}
					} else {
						dialog("此科目暂时没有课件");
					}
				} else {
					alterText(lessionlistBean.message);
				}

			} else {
				downloadBean = JSONObject.parseObject(content,
						DownloadBean.class);
				System.out.println("content:" + content);
				if (downloadBean.code.equals("1")) {
					// The handout text is written to teachingpath of the row at downloadPosition,
					// taken from the first data element. This happens only if the file does not
					// exist yet, so an existing file is never overwritten.
					File file = new File(datas.get(downloadPosition).teachingpath);// 生成文件
					if (!file.exists()) {
						if (downloadBean.data != null
								&& downloadBean.data.size() > 0) {
							if (downloadBean.data.get(0).handouts != null) {
								try {
									FileWriter fileWriter = new FileWriter(file);
									fileWriter
											.write(downloadBean.data.get(0).handouts);
									fileWriter.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A plain notice with a single confirm button and no further action.
	 */
	protected void dialog(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(content);
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * position indexes datas. The subject row is added only if it is not stored yet.
	 */
	protected void dialog(String content, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(content);
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						// Confirming runs the same steps as the wifi branch of sendid. It records
						// the year if it is not stored yet, records the lesson as "下载中", queues
						// the download and calls tabListener.send(1, 1).
						if (!courseHandle.getSubject(Constants.usersubject.subjectid)) {
							courseHandle.AddSubject(Constants.usersubject,
									Constants.usergroup.grouptypeid);// 在这里保存年份编号，年份keyid
						}
						// Here uid must be non-empty as well as non-null before a new file path is
						// made; otherwise path keeps its earlier value.
						if (datas.get(position).uid != null
								&& !datas.get(position).uid.equals("")) {
							File file = MyUtil.createFile(
									datas.get(position).uid, ".pcm");
							path = file.getPath();
						}
						Log.e("path==>", path);
						// The handout file sits beside the video: a path P gives P + ".txt".
						datas.get(position).teachingpath = path + ".txt";
						courseHandle.AddLession(datas.get(position), "0",
								Constants.usersubject.subjectid, path, "下载中",
								99999999);// 在这里保存课程编号，课程keyid==>年份编号，课程标题==>年份title，课程类型==>0（视频），课程时间
						download(position);

						Constants.tabListener.send(1, 1);
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.create().show();
	}

	/**
	 * position indexes datas and is kept in downloadPosition. With sbt_wifi set and no wifi, or with
	 * sbt_wifi off, the user must confirm first; on wifi the download is registered at once.
	 */
	@Override
	public void sendid(final int position) {
		downloadPosition = position;
		if (Constants.sbt_wifi) {

			// With sbt_wifi on and no wifi, the user is asked first; with wifi, the lesson is
			// registered and queued at once.
			if (!WifiHandle.gainwifistatus(this)) {
				dialog("如果您要使用3G网络观看下载请到设置功能中设置。", position);
			} else {
				if (!courseHandle.getSubject(Constants.usersubject.subjectid)) {
					courseHandle.AddSubject(Constants.usersubject,
							Constants.usergroup.grouptypeid);// 在这里保存年份编号，年份keyid
				}
				if (datas.get(position).uid != null) {
					File file = MyUtil.createFile(datas.get(position).uid, ".pcm");
					path = file.getPath();
				}
				Log.e("path==>", path);
				datas.get(position).teachingpath = path + ".txt";
				courseHandle.AddLession(datas.get(position), "0",
						Constants.usersubject.subjectid, path, "下载中", 9999999);// 在这里保存课程编号，课程keyid==>年份编号，课程标题==>年份title，课程类型==>0（视频），课程时间
				download(position);

				Constants.tabListener.send(1, 1);
			}
		} else {
			// With sbt_wifi off, every download asks for confirmation about mobile data.
			dialog("正在为您准备下载，您使用是3G网络，课件将消耗流量，是否确定下载？", position);
		}
	}

	/** Queues the lesson's video in DataSet and hands it to the download service. */
	private void download(int position) {
		DataSet.addDownloadInfo(new DownloadInfo(datas.get(position).vid, datas.get(position).vid, 0, null, 100, new Date(),
				datas.get(position).title, path, SharedpreferencesUtil.getClassClickPath(this)));
		DataSet.saveData();
		startService(new Intent(this, DownloadAudioService.class).putExtra("title", datas.get(position).vid));
	}

	/**
	 * Returns <test video path>/vid.pcm, but uses the other directory when getTestExVideoPath()
	 * names an existing directory. Example: vid "abc" with that directory present gives <ex
	 * path>/abc.pcm.
	 */
	private String getLocalUrl(String vid) {
		String name = vid + ".pcm";
		String localAddr = SdCard.getTestVideoPath() + "/" + name;
		String exLocalAddr = SdCard.getTestExVideoPath();
		File testFile = new File(exLocalAddr);
		if (testFile.isDirectory()) {
			localAddr = exLocalAddr + "/" + name;
		}
		return localAddr;
	}

	/**
	 * Returns the external storage root as a string only when its state is MEDIA_MOUNTED;
	 * otherwise it returns null.
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		if (sdDir == null)
			return null;
		return sdDir.toString();

	}

	/**
	 * Shows a progress display and sleeps two seconds on a worker thread. It then sends the
	 * broadcast's "position" extra, 0 if missing, to myhandler, which opens the player on the main
	 * thread.
	 */
	private class SpeedMediaReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent sIntent) {
			show();
			final int position = sIntent.getIntExtra("position", 0);
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						Message m = new Message();
						Bundle b = new Bundle();
						b.putInt("position", position);
						m.setData(b);
						myhandler.sendMessage(m);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * Hides the progress display and ignores positions outside datas. It then opens
	 * SpeedMediaPlayActivity with the same local-file check as setplay, whatever the value of
	 * Constants.isNewVoid.
	 */
	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			disMiss();
			int position = msg.getData().getInt("position");
			if (datas == null || position < 0 || position >= datas.size()) {
				return;
			}
			Intent intent = new Intent(OnlineClassActivity.this,
					SpeedMediaPlayActivity.class);
			String cacheFile = Environment.getExternalStorageDirectory()
					.toString()
					.concat("/djsvideos/CC/tempVideo/")
					.concat(datas.get(position).vid)
					.concat(".pcm");
			// 判断本地视频文件是否下载了
			intent.putExtra("datas", lessionlistBean);
			if (DataSet.isVideoExist(datas.get(position).vid)
					&& (new File(cacheFile).exists())) {
				intent.putExtra("isLocalPlay", true);
			} else {
				intent.putExtra("isLocalPlay", false);
			}

			intent.putExtra("videoId", datas.get(position).vid);
			intent.putExtra("title", datas.get(position).title);
			intent.putExtra("inPage", 1);
			startActivity(intent);
		}
	};
}
