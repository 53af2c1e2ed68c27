/*
 * Keeps downloaded course data in a local SQLite database through one shared instance. Subjects go
 * into CourseSubject and their lesson videos into CourseLession. Each method gets a database from
 * the helper and runs one insert, update, delete or query, closing the database in most paths.
 * Query methods read cursor columns by position, so they depend on the column order that
 * CourseSQLiteBase creates.
 */
package com.belnelio.dujiaoshou.ui.course.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.bean.SubjectBean;

import java.util.ArrayList;
import java.util.List;

public class CourseHandle {
    /**
     * Every method that touches the database reassigns this before use, so it holds only the most
     * recently opened database and carries nothing between calls.
     */
    private SQLiteDatabase db;
    /**
     * Static and assigned only in the constructor, so every call uses the helper built from the
     * first Context.
     */
    private static CourseSQLiteBase courseSQLiteBase;
    private static CourseHandle courseHandle = null;

    private CourseHandle(Context context) {
        courseSQLiteBase = new CourseSQLiteBase(context);
    }

    /**
     * Creates the single instance on the first call. Later calls return that instance and ignore
     * the Context they pass.
     */
    public static CourseHandle getinstatce(Context context) {
        if (courseHandle == null)
            courseHandle = new CourseHandle(context);
        return courseHandle;
    }

    //添加套餐
    public void AddSubject(SubjectBean.Data data, String grouptypeid) {
        db = courseSQLiteBase.getWritableDatabase();
        ContentValues values = new ContentValues();
        // No check is made for an existing subjectid, so calling this twice with the same data
        // stores two rows; getSubject reports whether one exists.
        values.put("grouptypeid", grouptypeid);
        values.put("subjectid", data.subjectid);
        values.put("subjectname", data.subjectname);
        db.insert("CourseSubject", null, values);
        db.close();
    }

    //添加视频
    public void AddLession(LessionlistBean.Data data, String progess, String subjectid, String filepath, String status, int Maxprogess) {
        db = courseSQLiteBase.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("subjectid", subjectid);
        values.put("progess", progess);
        values.put("fileurl", data.fileurl);
        values.put("size", data.size);
        // The jiangyiurl value is stored in the downloadurl column, and FindLession reads column 3
        // back into jiangyiurl, so it returns to the same field.
        values.put("downloadurl", data.jiangyiurl);
        values.put("title", data.title);
        values.put("lessionid", data.lessionid);
        values.put("filepath", filepath);
        values.put("status", status);
        values.put("Maxprogess", Maxprogess);
        // Every new lesson starts with shanchu "0". Only the two-argument alerLession changes it,
        // and the Find methods treat exactly "1" as true.
        values.put("shanchu", "0");
        values.put("uid", data.uid);
        values.put("playid", data.playid);
        values.put("teachingpath", data.teachingpath);
        db.insert("CourseLession", null, values);
        db.close();
    }

    //修改视频
    public void alerLession(String lessionid, String status, String progess, int Maxprogess) {
        // Updates status, progess and Maxprogess on every row whose lessionid matches. If no row
        // matches, nothing changes and no error is raised.
        db = courseSQLiteBase.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("progess", progess);
        values.put("Maxprogess", Maxprogess);
        db.update("CourseLession", values, "lessionid=?", new String[]{lessionid});

    }

    //修改视频是否为删除修改
    public void alerLession(String lessionid, String shanchu) {
        db = courseSQLiteBase.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("shanchu", shanchu);
        // Sets only the shanchu flag and leaves the row in the table, unlike deleteLession. The
        // Find methods still return the row, with shanchu true when the value is "1".
        db.update("CourseLession", values, "lessionid=?", new String[]{lessionid});
        db.close();
    }

    //删除视频
    public void deleteLession(String lessionid) {
        db = courseSQLiteBase.getWritableDatabase();
        db.delete("CourseLession", "lessionid=?", new String[]{lessionid});
        db.close();
    }

    //删除所有视频
    public void deleteAllLession() {
        db = courseSQLiteBase.getWritableDatabase();
        // Removes all rows but keeps the table. Because id is AUTOINCREMENT, SQLite does not reuse
        // earlier ids for rows added later.
        db.execSQL("delete from CourseLession");
        db.close();
    }

    //删除套餐
    public void deleteSubject(String subjectid) {
        // The helper is assigned only in the constructor. If it is missing, this logs and returns
        // without deleting, while the query methods below return null or a default value.
        if (courseSQLiteBase == null) {
            Log.e("NullPointException", "courseSQLiteBase");
            return;
        }

        db = courseSQLiteBase.getReadableDatabase();
        db.delete("CourseSubject", "subjectid=?", new String[]{subjectid});
        db.close();
    }

    //查询套餐下的视频
    public List<LessionlistBean.Data> FindLession(String subjectid) {

        List<LessionlistBean.Data> listDatas = new ArrayList<>();
        if (courseSQLiteBase == null) {
            Log.e("NullPointException", "courseSQLiteBase");
            // Returns null rather than an empty list when the helper is missing, so callers see
            // either null or a possibly empty list.
            return null;
        }
        db = courseSQLiteBase.getReadableDatabase();
        // Columns are read by their create order: column 0, the autoincrement id, is skipped, and
        // columns 1 through 14 run from lessionid to teachingpath.
        Cursor cursor = db.rawQuery("select * from CourseLession where subjectid=?", new String[]{subjectid});
        while (cursor.moveToNext()) {
            LessionlistBean.Data data = new LessionlistBean().getinstatce();
            data.lessionid = cursor.getString(1);
            data.title = cursor.getString(2);
            data.jiangyiurl = cursor.getString(3);
            data.size = cursor.getString(4);
            data.fileurl = cursor.getString(5);
            data.progess = cursor.getString(6);
            data.subjectid = cursor.getString(7);
            data.filepath = cursor.getString(8);
            data.status = cursor.getString(9);
            data.Maxprogess = cursor.getInt(10);
            // shanchu becomes true only for the exact string "1". A freshly inserted "0" or any
            // other value leaves the field as the new object set it.
            if (cursor.getString(11).equals("1")) {
                data.shanchu = true;
            }
            data.uid = cursor.getString(12);
            data.playid = cursor.getString(13);
            data.teachingpath = cursor.getString(14);
            listDatas.add(data);
        }
        cursor.close();
        db.close();

        return listDatas;
    }

    //查询所有视频
    public List<LessionlistBean.Data> FindAllLession() {

        List<LessionlistBean.Data> listDatas = new ArrayList<>();
        if (courseSQLiteBase == null) {
            Log.e("NullPointException", "courseSQLiteBase");
            return null;
        }
        db = courseSQLiteBase.getReadableDatabase();
        // Uses the same positional mapping as FindLession, but without the subjectid filter, so
        // lessons of every subject are returned.
        Cursor cursor = db.rawQuery("select * from CourseLession", new String[]{});
        while (cursor.moveToNext()) {
            LessionlistBean.Data data = new LessionlistBean().getinstatce();
            data.lessionid = cursor.getString(1);
            data.title = cursor.getString(2);
            data.jiangyiurl = cursor.getString(3);
            data.size = cursor.getString(4);
            data.fileurl = cursor.getString(5);
            data.progess = cursor.getString(6);
            data.subjectid = cursor.getString(7);
            data.filepath = cursor.getString(8);
            data.status = cursor.getString(9);
            data.Maxprogess = cursor.getInt(10);
            if (cursor.getString(11).equals("1")) {
                data.shanchu = true;
            }
            data.uid = cursor.getString(12);
            data.playid = cursor.getString(13);
            data.teachingpath = cursor.getString(14);
            listDatas.add(data);
        }
        cursor.close();
        db.close();

        return listDatas;
    }

    //查询所有套餐
    public List<SubjectBean.Data> FindSubject() {
        List<SubjectBean.Data> listDatas = new ArrayList<>();
        if (courseSQLiteBase == null) {
            Log.e("NullPointException", "courseSQLiteBase");
            return null;
        }
        db = courseSQLiteBase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from CourseSubject", null);
        while (cursor.moveToNext()) {
            SubjectBean.Data data = new SubjectBean().getinstatce();
            // Column 0 is id and column 3 is grouptypeid. Only subjectid (1) and subjectname (2)
            // are read, so grouptypeid is not returned.
            data.subjectid = cursor.getString(1);
            data.subjectname = cursor.getString(2);
            listDatas.add(data);
        }
        cursor.close();
        db.close();

        return listDatas;
    }

    //删除所有套餐
    public void DeleteAllSubject() {
        // Removes only CourseSubject rows. CourseLession rows with those subjectids stay until
        // deleteLession or deleteAllLession removes them.
        db = courseSQLiteBase.getWritableDatabase();
        db.execSQL("delete from CourseSubject");
        db.close();
    }

    //判断是否存在该套餐
    public boolean getSubject(String subjectid) {
        boolean isexis = false;
        if (courseSQLiteBase == null) {
            Log.e("NullPointException", "courseSQLiteBase");


        } else {
            db = courseSQLiteBase.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from CourseSubject where subjectid=?", new String[]{subjectid});
            // Any count above zero means the subject exists, so duplicate rows still give true. A
            // missing helper or zero rows gives false.
            if (cursor.getCount() > 0) {
                db.close();
                cursor.close();
                return true;
            } else {
                db.close();
                cursor.close();
            }
        }


        return isexis;
    }

    //查询某个视频状态
    public String getLession(String lessionid) {
        String status = "";
        if (courseSQLiteBase == null) {
            Log.e("NullPointException", "courseSQLiteBase");

        } else {
            db = courseSQLiteBase.getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from CourseLession where lessionid=?", new String[]{lessionid});

            if (cursor.moveToFirst()) {
                // Column 9 is status. With no matching row, or a missing helper, the empty string
                // is returned; with duplicate lessionid rows, the first row the query yields is
                // used.
                status = cursor.getString(9);
            }
            db.close();
            cursor.close();
        }
        return status;
    }
}
