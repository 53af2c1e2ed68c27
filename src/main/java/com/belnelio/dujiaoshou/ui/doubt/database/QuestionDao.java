/*
 * Reads and writes drafts in the dysave table: save inserts one row, query reads every row into
 * DraftBean objects, and deleteDraftBeans removes rows by id. Each method gets a database from its
 * DySaveDatabase helper and closes it before returning, so no connection is held between calls.
 * Ids leave query as strings and come back to deleteDraftBeans unchanged, which is how
 * DraftAdapter's selection reaches the table.
 */
package com.belnelio.dujiaoshou.ui.doubt.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belnelio.dujiaoshou.ui.doubt.bean.DraftBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionDao {

	DySaveDatabase dySaveDatabase;
	Context context;

	public QuestionDao(Context context) {
		this.context = context;
		// Name and factory are null and version is 1; the helper supplies the file name itself.
		this.dySaveDatabase = new DySaveDatabase(this.context, null, null, 1);
	}

	/**
	 * myscore is stored in the jifen column. A failed insert, such as a null title, content or
	 * subjectid, returns -1 from insert, and this method does not report it.
	 */
	public void save(String title, String content, String subjectid, String myscore, String dafen, String photoCreateDate, String photoName, String photoPath) {
		SQLiteDatabase db = dySaveDatabase.getWritableDatabase();
		if (db.isOpen()) {
			ContentValues newValues = new ContentValues();
			newValues.put("title", title);
			newValues.put("content", content);
			newValues.put("subjectid", subjectid);
			newValues.put("jifen", myscore);
			newValues.put("dafen", dafen);
			newValues.put("photoCreateDate", photoCreateDate);
			newValues.put("photoName", photoName);
			newValues.put("photoPath", photoPath);
			db.insert("dysave", null, newValues);
			db.close();
		}
	}

	public List<DraftBean> query() {
		// Stays null only when the helper is missing; otherwise the result is a list, empty when
		// the table has no rows.
		List<DraftBean> draftBeans = null;
		if (dySaveDatabase == null) {
			Log.e("NullPointException", "dySaveDatabase");
		} else {
			SQLiteDatabase db = dySaveDatabase.getReadableDatabase();
			draftBeans = new ArrayList<DraftBean>();
			// All columns, with no filter and no ORDER BY, so rows come back in whatever order
			// SQLite returns them.
			Cursor cursor = db.query("dysave", null, null, null, null, null, null);
			// An empty table skips the loop and returns the empty list created above.
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					DraftBean draftBean = new DraftBean();
					draftBean.setId(cursor.getString(cursor.getColumnIndex("id")));
					draftBean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					draftBean.setContent(cursor.getString(cursor.getColumnIndex("content")));
					draftBean.setSubjectid(cursor.getString(cursor.getColumnIndex("subjectid")));
					draftBean.setJifen(cursor.getString(cursor.getColumnIndex("jifen")));
					draftBean.setDafen(cursor.getString(cursor.getColumnIndex("dafen")));
					draftBean.setPhotoCreateDate(cursor.getString(cursor.getColumnIndex("photoCreateDate")));
					draftBean.setPhotoName(cursor.getString(cursor.getColumnIndex("photoName")));
					draftBean.setPhotoPath(cursor.getString(cursor.getColumnIndex("photoPath")));

					draftBeans.add(draftBean);

				}
			}
			// The cursor is closed before the database, on both the empty and the filled path.
			cursor.close();
			db.close();
		}
		return draftBeans;
	}

	/**
	 * Deletes each row whose id equals an entry in ids, one statement per id. Ids with no
	 * matching row are passed over.
	 */
	public void deleteDraftBeans(List<String> ids) {

		// The constructor always sets the helper, so this branch only logs.
		if (dySaveDatabase == null) {
			Log.e("NullPointException", "dySaveDatabase");
		} else {
			// In normal conditions getReadableDatabase returns the same writable database as
			// getWritableDatabase, which the deletes need.
			SQLiteDatabase db = dySaveDatabase.getReadableDatabase();

			if (db.isOpen()) {
				for (int i = 0; i < ids.size(); i++) {
					// Each id is bound to the placeholder, so "7" deletes the row with key 7. An
					// empty list deletes nothing but still opens and closes the database.
					db.delete("dysave", "id=?", new String[] { ids.get(i) });//按id删除对应行
				}
				db.close();
			}
		}
	}

}
