/*
 * SQLiteOpenHelper for the local draft store: a single table dysave whose columns match DraftBean.
 * Android calls onCreate the first time the database file is opened, which runs the one create
 * statement. The file is always dysavedata.db, whatever name the caller passes.
 */
package com.belnelio.dujiaoshou.ui.doubt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DySaveDatabase extends SQLiteOpenHelper {
	private static final String DB_NAME = "dysavedata.db";

	private static final int version = 1;

	/**
	 * The name argument is ignored in favour of DB_NAME; the version argument, not the version
	 * field, is what the helper compares with the stored schema version.
	 */
	public DySaveDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, factory, version);
	}

	public void onCreate(SQLiteDatabase db) {
		StringBuffer sbf = new StringBuffer();
		// Only title, subjectid and content are NOT NULL, so an insert with a null in any of them
		// fails. SQLite does not enforce the varchar lengths, so longer text is stored whole.
		sbf.append("create table dysave(id integer primary key autoincrement,").append("title varchar(20) not null,").append("subjectid varchar(10) not null,")
				.append("content varchar(200) not null,").append("jifen varchar(20),").append("dafen varchar(20),").append("photoCreateDate varchar(20),").append("photoName varchar(20),")
				.append("photoPath varchar(20))");
		db.execSQL(sbf.toString());
	}

	/**
	 * A higher version than the stored one runs this method, which leaves the schema as it is.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
