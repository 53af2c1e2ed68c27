/*
 * Static helpers that each open a named private preferences file and read or write one value.
 * Absent strings read as "", and absent booleans read as false except for two push keys that
 * default to true. Every write uses commit, which blocks until the value is written, and some
 * methods return its success flag. The same kind of value can live in different files: username
 * versus yhm, password versus mima, and saveCode versus saveDraft.
 */
package com.belnelio.dujiaoshou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SharedpreferencesUtil {

    public static void saveOnlyWifiPlay(Context context, boolean open) {
        SharedPreferences sp = context.getSharedPreferences("onlywifiplay",
                context.MODE_PRIVATE);
        // commit writes synchronously, so a following getOnlyWifiPlay sees the new value.
        sp.edit().putBoolean("isopen", open).commit();
    }

    public static boolean getOnlyWifiPlay(Context context) {
        SharedPreferences sp = context.getSharedPreferences("onlywifiplay",
                context.MODE_PRIVATE);
        return sp.getBoolean("isopen", false);
    }

    /**
     * Caller-chosen keys stored in the "shouchang" file, which is separate from the "savecode"
     * file used by saveDraft.
     */
    public static void saveCode(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("shouchang",
                Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static String getCode(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("shouchang",
                Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static boolean deleteCode(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("shouchang",
                Context.MODE_PRIVATE);
        // Returns commit's result; removing a key that is absent still succeeds.
        return sp.edit().remove(key).commit();
    }

    public static void saveUserName(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        sp.edit().putString("username", value).commit();
    }

    public static String getUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        return sp.getString("username", "");
    }

    /**
     * Kept in its own "nickname" file, so deleteUserName does not clear it.
     */
    public static void saveNickName(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("nickname",
                Context.MODE_PRIVATE);
        sp.edit().putString("nickname", value).commit();
    }

    public static String getNickName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("nickname",
                Context.MODE_PRIVATE);
        return sp.getString("nickname", "");
    }

    public static boolean deleteUserName(Context context) {
        SharedPreferences sp = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        return sp.edit().remove("username").commit();
    }

    public static void savePassword(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("pass",
                Context.MODE_PRIVATE);
        sp.edit().putString("password", value).commit();
    }

    public static String getPassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pass",
                Context.MODE_PRIVATE);
        return sp.getString("password", "");
    }

    public static boolean deletePassword(Context context) {
        SharedPreferences sp = context.getSharedPreferences("pass",
                Context.MODE_PRIVATE);
        return sp.edit().remove("password").commit();
    }

    /**
     * Unlike saveCode, this returns whether the commit succeeded.
     */
    public static boolean saveDraft(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("savecode",
                Context.MODE_PRIVATE);
        return sp.edit().putString(key, value).commit();
    }

    public static String getDraft(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("savecode",
                Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setTuiShong(Context context, String kechen, boolean cheerd) {
        SharedPreferences sp = context.getSharedPreferences("tuishong", context.MODE_PRIVATE);
        sp.edit().putBoolean(kechen, cheerd).commit();
    }

    public static boolean getTuiShong(Context context, String kechen) {
        SharedPreferences sp = context.getSharedPreferences("tuishong", context.MODE_PRIVATE);
        // Example: getTuiShong(ctx, "sbt_wifi") is true until set false; any other unset key, such
        // as "sbt_other", is false.
        if (kechen.equals("sbt_wifi") || kechen.equals("sbt_noticeschoolinfo")) {
            return sp.getBoolean(kechen, true);
        }
        return sp.getBoolean(kechen, false);
    }

    /**
     * The "yhm" and "mima" files are separate from the "user" and "pass" files, so getUserName
     * does not return what saveYhm stores.
     */
    public static void saveYhm(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("yhm",
                Context.MODE_PRIVATE);
        sp.edit().putString("yhm", value).commit();
    }

    public static String getYhm(Context context) {
        SharedPreferences sp = context.getSharedPreferences("yhm",
                Context.MODE_PRIVATE);
        return sp.getString("yhm", "");
    }

    public static void saveMima(Context context, String value) {
        SharedPreferences sp = context.getSharedPreferences("mima",
                Context.MODE_PRIVATE);
        sp.edit().putString("mima", value).commit();
    }

    public static String getMima(Context context) {
        SharedPreferences sp = context.getSharedPreferences("mima",
                Context.MODE_PRIVATE);
        return sp.getString("mima", "");
    }

    public static void saveClassClickPath(Context context, String username, String buyClassId, String gradeId, String subId, String classId) {
        SharedPreferences sp = context.getSharedPreferences("saveclassclickpath",
                Context.MODE_PRIVATE);
        // Each field is committed on its own, so a failure partway leaves earlier fields updated
        // and later ones unchanged.
        sp.edit().putString("username", username).commit();
        sp.edit().putString("buyClassId", buyClassId).commit();
        sp.edit().putString("gradeId", gradeId).commit();
        sp.edit().putString("subId", subId).commit();
        sp.edit().putString("classId", classId).commit();
    }


    public static HashMap<String, String> getClassClickPath(Context context) {
        SharedPreferences sp = context.getSharedPreferences("saveclassclickpath",
                Context.MODE_PRIVATE);
        // The map always holds all five keys, with "" for any that were never saved.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("username", sp.getString("username", ""));
        hashMap.put("buyClassId", sp.getString("buyClassId", ""));
        hashMap.put("gradeId", sp.getString("gradeId", ""));
        hashMap.put("subId", sp.getString("subId", ""));
        hashMap.put("classId", sp.getString("classId", ""));

        return hashMap;
    }
}
