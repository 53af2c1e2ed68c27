/*
 * Opens the SQLite database named "course" at schema version 1 and creates its three tables when
 * the database is first created. CourseHandle reads CourseLession and CourseSubject by column
 * position, so the column order here must stay in step with it.
 */
package com.belnelio.dujiaoshou.ui.course.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CourseSQLiteBase extends SQLiteOpenHelper {


    public CourseSQLiteBase(Context context) {
        super(context, "course", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS lets each statement run without error when its table is already present.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS CourseGroup(id INTEGER primary key autoincrement,grouptypeid varchar(20),grouptypename varchar(100))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS CourseSubject(id INTEGER primary key autoincrement,subjectid varchar(30),subjectname varchar(150),grouptypeid varchar(20))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS CourseLession(id INTEGER primary key autoincrement,lessionid varchar(20),title varchar(150),downloadurl varchar(200),size varchar(20),fileurl varchar(100),progess varchar(20),subjectid varchar(30),filepath varchar(150),status varchar(20),Maxprogess Integer,shanchu varchar(2),uid varchar(100),playid varchar(100),teachingpath varchar(150))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
