package com.belnelio.dujiaoshou.play.ccvideo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bokecc.sdk.mobile.download.Downloader;
import com.belnelio.dujiaoshou.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshou.bean.SubjectBean;
import com.belnelio.dujiaoshou.comon.UnicornApplication;
import com.belnelio.dujiaoshou.model.Constants;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The local download store (SQLite "dataset", opened on first use with the application context).
 * Video downloads are kept in memory in the order they were added, keyed by
 * DownloadInfo.getTitle() (the vid), and written by saveData(); audio downloads (keyed by the
 * lesson vid) and the course-tree caches are written at once.
 */
public final class DataSet {
	private static SQLiteDatabase db;
	private static Map<String, DownloadInfo> videos;

	private static SQLiteDatabase db() {
		if (db == null) {
			db = new SQLiteOpenHelper(UnicornApplication.context, "dataset", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase d) {
					d.execSQL("CREATE TABLE video(title TEXT PRIMARY KEY, videoId TEXT, videoTitle TEXT, videoPath TEXT, progress INTEGER, progressText TEXT, status INTEGER, createTime INTEGER, classify TEXT)");
					d.execSQL("CREATE TABLE audio(audioId TEXT PRIMARY KEY, audioName TEXT, title TEXT, audioUrl TEXT, audioPath TEXT, status INTEGER, progress INTEGER, progressValue INTEGER, classify TEXT)");
					d.execSQL("CREATE TABLE cache(k TEXT PRIMARY KEY, json TEXT)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
				}
			}.getWritableDatabase();
			videos = new LinkedHashMap<String, DownloadInfo>();
			Cursor c = db.rawQuery("SELECT * FROM video ORDER BY rowid", null);
			while (c.moveToNext()) {
				addDownloadInfo(new DownloadInfo(c.getString(1), c.getString(0), c.getInt(4), c.getString(5),
						c.getInt(6), new Date(c.getLong(7)), c.getString(2), c.getString(3), classify(c.getString(8))));
			}
			c.close();
		}
		return db;
	}

	private static Map<String, DownloadInfo> videos() {
		db();
		return videos;
	}

	private static HashMap<String, String> classify(String json) {
		return JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
		});
	}

	/** All video downloads, any status, in the order they were added. */
	public static List<DownloadInfo> getDownloadInfos() {
		return new ArrayList<DownloadInfo>(videos().values());
	}

	/** Kept in memory until saveData(). Constants.downloaders holds the unfinished ones' titles. */
	public static void addDownloadInfo(DownloadInfo info) {
		videos().put(info.getTitle(), info);
		Constants.downloaders.remove(info.getTitle());
		if (info.getStatus() != Downloader.FINISH) {
			Constants.downloaders.add(info.getTitle());
		}
	}

	public static boolean hasDownloadInfo(String title) {
		return videos().containsKey(title);
	}

	/** null when there is none. */
	public static DownloadInfo getDownloadInfo(String title) {
		return videos().get(title);
	}

	public static void updateDownloadInfo(DownloadInfo info) {
		addDownloadInfo(info);
	}

	/** Removed from memory and from the database. */
	public static void removeDownloadInfo(String title) {
		videos().remove(title);
		Constants.downloaders.remove(title);
		db.delete("video", "title=?", new String[] { title });
	}

	/** True when the video's download has finished. */
	public static boolean isVideoExist(String vid) {
		DownloadInfo info = videos().get(vid);
		return info != null && info.getStatus() == Downloader.FINISH;
	}

	/** Writes the video downloads held in memory. */
	public static void saveData() {
		db().beginTransaction();
		db.delete("video", null, null);
		for (DownloadInfo i : videos.values()) {
			ContentValues v = new ContentValues();
			v.put("title", i.getTitle());
			v.put("videoId", i.getVideoId());
			v.put("videoTitle", i.getVideoTitle());
			v.put("videoPath", i.getVideoPath());
			v.put("progress", i.getProgress());
			v.put("progressText", i.getProgressText());
			v.put("status", i.getStatus());
			v.put("createTime", i.getCreateTime().getTime());
			v.put("classify", JSON.toJSONString(i.getClassify()));
			db.insert("video", null, v);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/** The next use opens the database again. */
	public static void closeDB() {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	public static void saveAudioData(String audioId, String audioName, String title, String audioUrl,
			String audioPath, int status, HashMap<String, String> classify) {
		ContentValues v = new ContentValues();
		v.put("audioId", audioId);
		v.put("audioName", audioName);
		v.put("title", title);
		v.put("audioUrl", audioUrl);
		v.put("audioPath", audioPath);
		v.put("status", status);
		v.put("classify", JSON.toJSONString(classify));
		db().insert("audio", null, v);
	}

	/** All audio downloads, any status, in the order they were queued. */
	public static List<DownloadAudioInfo> getAudioData() {
		List<DownloadAudioInfo> list = new ArrayList<DownloadAudioInfo>();
		Cursor c = db().rawQuery("SELECT * FROM audio ORDER BY rowid", null);
		while (c.moveToNext()) {
			DownloadAudioInfo a = new DownloadAudioInfo();
			a.audioId = c.getString(0);
			a.audioName = c.getString(1);
			a.title = c.getString(2);
			a.audioUrl = c.getString(3);
			a.audioPath = c.getString(4);
			a.status = c.getInt(5);
			a.totalBytes = c.getInt(6);
			a.doneBytes = c.getInt(7);
			a.classify = classify(c.getString(8));
			list.add(a);
		}
		c.close();
		return list;
	}

	public static void updateAudioStatus(String audioId, int status) {
		ContentValues v = new ContentValues();
		v.put("status", status);
		db().update("audio", v, "audioId=?", new String[] { audioId });
	}

	public static void updateAudioProgress(String audioId, int totalBytes, int doneBytes) {
		ContentValues v = new ContentValues();
		v.put("progress", totalBytes);
		v.put("progressValue", doneBytes);
		db().update("audio", v, "audioId=?", new String[] { audioId });
	}

	public static void removeAudioInfo(String audioId) {
		db().delete("audio", "audioId=?", new String[] { audioId });
	}

	public static boolean isAudioExist(String audioId) {
		return DatabaseUtils.queryNumEntries(db(), "audio", "audioId=?", new String[] { audioId }) > 0;
	}

	private static void cache(Object bean, String... key) {
		ContentValues v = new ContentValues();
		v.put("k", TextUtils.join("|", key));
		v.put("json", JSON.toJSONString(bean));
		db().replace("cache", null, v);
	}

	private static <T> T cached(Class<T> type, String... key) {
		Cursor c = db().rawQuery("SELECT json FROM cache WHERE k=?", new String[] { TextUtils.join("|", key) });
		T bean = c.moveToFirst() ? JSON.parseObject(c.getString(0), type) : null;
		c.close();
		return bean;
	}

	/** One level of the course tree, for reading offline. */
	public static void saveCourseBean(CoursegrouptypeBean bean, String username, String level, String grouptyid,
			String id, String classExamId) {
		cache(bean, "course", username, level, grouptyid, id, classExamId);
	}

	/** null when not cached. */
	public static CoursegrouptypeBean getCourseBean(String username, String level, String grouptyid, String id,
			String classExamId) {
		return cached(CoursegrouptypeBean.class, "course", username, level, grouptyid, id, classExamId);
	}

	public static void saveSubjectBean(SubjectBean bean, String username, String examtypeid, String classexamid,
			String subjectexamid) {
		cache(bean, "subject", username, examtypeid, classexamid, subjectexamid);
	}

	/** null when not cached. */
	public static SubjectBean getSubjectBean(String username, String examtypeid, String classexamid,
			String subjectexamid) {
		return cached(SubjectBean.class, "subject", username, examtypeid, classexamid, subjectexamid);
	}

	/**
	 * The distinct values under key in the classify maps of the finished video and audio
	 * downloads whose classify holds the given key/value pairs.
	 */
	private static List<String> branches(String key, String... pairs) {
		List<Map<String, String>> all = new ArrayList<Map<String, String>>();
		for (DownloadInfo i : videos().values()) {
			if (i.getStatus() == Downloader.FINISH) {
				all.add(i.getClassify());
			}
		}
		for (DownloadAudioInfo a : getAudioData()) {
			if (a.getStatus() == Downloader.FINISH) {
				all.add(a.getClassify());
			}
		}
		List<String> ids = new ArrayList<String>();
		next: for (Map<String, String> c : all) {
			for (int i = 0; i < pairs.length; i += 2) {
				if (!pairs[i + 1].equals(c.get(pairs[i]))) {
					continue next;
				}
			}
			if (!ids.contains(c.get(key))) {
				ids.add(c.get(key));
			}
		}
		return ids;
	}

	/** Level 2 of the course tree: the class (classexamid, classify "gradeId") ids with downloads. */
	public static List<String> selectClassIdByBuyClassId(String username, String buyClassId) {
		return branches("gradeId", "username", username, "buyClassId", buyClassId);
	}

	/** Level 3: the subject ids with downloads under the class classId. */
	public static List<String> selectSubIdByClassId(String username, String buyClassId, String classId) {
		return branches("subId", "username", username, "buyClassId", buyClassId, "gradeId", classId);
	}

	/** Level 4: the year ids (classify "classId") with downloads under the subject subId. */
	public static List<String> selectGradeIdByClassId(String username, String buyClassId, String classId,
			String subId) {
		return branches("classId", "username", username, "buyClassId", buyClassId, "gradeId", classId, "subId", subId);
	}
}
