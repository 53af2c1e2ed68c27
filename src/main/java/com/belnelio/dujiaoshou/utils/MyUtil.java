/*
 * Static helpers with no shared fields: phone-number checks, time strings, soft keyboard control,
 * string cleanup, network type, size formatting and paths under external storage. The two download
 * methods each start their own thread. That thread appends the given relative path to a fixed host
 * and saves the result under djsvideos/CC/jiangyiPDF, named after the last path segment.
 * DownloadFile also reports the outcome to a Handler.
 */
package com.belnelio.dujiaoshou.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Time;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyUtil {


	/**
	 * 验证手机号码
	 * 
	 * @param number
	 * @return
	 */
	public static boolean validateNumber(String number) {
		// Accepts exactly eleven digits: one of the listed three-digit prefixes followed by eight
		// digits, so "13812345678" matches and the ten-digit "1381234567" does not.
		String strPattern = "^((13[0-9])|(14[5,7])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(number);
		return m.matches();
	}

	/**
	 * 获取当下时间
	 * 
	 * @return
	 */
	public static String getNowTime() {
		// Fixing the zone to Hong Kong makes the result independent of the device's default zone,
		// unlike getTime and TimeStamp2Date.
		Time localTime = new Time( "Asia/Hong_Kong");
		localTime.setToNow(); // 取得系统时间。
		return localTime.format("%Y-%m-%d %H:%M:%S");
	}
	
	/**
	 * 时间戳转换成日期
	 * @param timestampString
	 * @return
	 */
	public static String TimeStamp2Date(String timestampString){
		// The input is whole seconds, so multiplying by 1000 gives the milliseconds Date expects,
		// e.g. "60" becomes 60000. Non-numeric text throws NumberFormatException.
		Long timestamp = Long.parseLong(timestampString)*1000;
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(timestamp));
	}

	/** 显示键盘 **/
	public static void showImm(EditText etView, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
		// closeImm.
		imm.showSoftInput(etView, InputMethodManager.SHOW_FORCED);
	}

	/** 关闭键盘 **/
	public static void closeImm(EditText etView, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etView.getWindowToken(), 0);
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getTime() {
		Date now = new Date();
		// Formats in the device's default time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(now);
	}

	public static String getStringWithNoBR(String content) {
		// A null input becomes "", and every "</br>" is removed, e.g. "a</br>b" becomes "ab".
		if(null != content){
			if (content.contains("</br>")) {
				content = content.replaceAll("</br>", "");
			}	
		}else{
			content = "";
		}
		
		return content;
	}

	public static String getStringWithoutNull(String string) {

		// Both a null reference and the literal text "null" come back as "".
		if (string == null) {
			return "";
		}else if("null".equals(string)){
			return "";
		}
			return string;

	}

	/**
	 * 获取当前网络连接类型
	 * 
	 * @param context
	 * @return
	 */
	public static int getNetType(Context context) {
		// Starts at 3, which is kept for any active network that is neither Wi-Fi nor mobile; no
		// active network gives 0, Wi-Fi gives 1 and mobile gives 2.
		int type = 3;
		ConnectivityManager mConnectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo localNetworkInfo = mConnectivity.getActiveNetworkInfo();
		if (localNetworkInfo == null)// 没有网络连接
			type = 0;
		else {
			if (localNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
				if (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					type = 2;
				}
			} else {
				type = 1;
			}
		}
		return type;
	}

	/**
	 * 把bytes为单位的数据转换为MB
	 * 
	 * @param bytes
	 * @return
	 */
	public static String bytes2mb(long bytes) {
		// Integer division truncates, so 1572864 bytes (1.5 MB) gives "1MB" and anything below
		// 1048576 gives "0MB".
		long k = bytes / 1024 / 1024;
		return k + "MB";
	}



	public static void DowlodePDF(final String jiangyiurl) {

		// The download runs on a new thread so the caller is not blocked. Errors are only printed
		// and nothing reports success or failure back.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					URL url = new URL(
							"http://www.courseware.example" + jiangyiurl);
					System.out.println("讲义地址:http://www.courseware.example"
							+ jiangyiurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					System.out.println("文件大小:" + conn.getContentLength());

					String SDCard = Environment.getExternalStorageDirectory()
							+ "/djsvideos/CC" + "/jiangyiPDF";// 取得SDCard文件路径
					File f = new File(SDCard);
					if (!f.exists()) {
						f.mkdirs();
					}
					
					// The saved file takes the text after the last slash, e.g. "/a/b/note.pdf" is
					// stored as "note.pdf".
					String []name = jiangyiurl.split("/");
					String pathName = name[jiangyiurl.split("/").length-1];
					
					File file = new File(f, pathName);
					System.out.println("文件路径：" + pathName);
					// An existing file with that name is treated as already downloaded and left
					// untouched. The connection is still opened, but its stream is only read when
					// the file is missing.
					if (!file.exists()) {
						InputStream input = conn.getInputStream();
						file.createNewFile();
						OutputStream output = new FileOutputStream(file);
						byte[] buffer = new byte[4 * 1024];
						int len;
						while ((len = input.read(buffer)) != -1) {
							output.write(buffer, 0, len);

						}
						output.flush();
						output.close();
						System.out.println("success");

					} else
						System.out.println("exits");

				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	public static void DownloadFile(final String jiangyiurl, final Handler h){
		   
		
		
		new Thread(new Runnable() {
			// Keeping the file in a field of the Runnable lets the catch block delete whatever was
			// created.
			File file = null;
			@Override
			public void run() {

				try {
					System.out
							.println("讲义地址:http://www.courseware.example" + jiangyiurl);
					String SDCard = Environment.getExternalStorageDirectory()
							+ "/djsvideos" + "/CC"
							+ "/jiangyiPDF";// 取得SDCard文件路径
					File f = new File(SDCard);
					if (!f.exists()) {
						System.out.println(f.mkdirs());
					}
					String[] name = jiangyiurl.split("/");
					String pathName = name[jiangyiurl.split("/").length - 1];
					file = new File(f, pathName);

					System.out.println("文件路径：" + pathName);
					if (!file.exists()) {
						// The file is created before the connection is made, so any later
						// exception leads to the catch deleting the partial file and sending 0.
						file.createNewFile();
						FileOutputStream fileOut = new FileOutputStream(file);
						URL u = new URL(
								"http://www.courseware.example" + jiangyiurl);
						HttpURLConnection c = (HttpURLConnection) u.openConnection();
						int filesize = c.getContentLength();
						System.out.println("下载文件大小:"+filesize);
						InputStream in = c.getInputStream();
						System.out.println("下载流大小:"+in.available());
						int len1 = 0;
						byte buffer[] = new byte[4096];
						// Copying stops as soon as read returns 0 or -1.
						while ((len1 = in.read(buffer)) > 0) {
							fileOut.write(buffer, 0, len1);
						}
						fileOut.close();

						System.out.println("success");
						// The Handler receives 1 when bytes were written and 0 when the result was
						// empty, in which case the file is deleted first. If the file already
						// existed, no message is sent.
						if(null != h){
							if(file.length()<1){
								file.delete();
								h.sendEmptyMessage(0);
							}else{
								h.sendEmptyMessage(1);
							}
						}
					}else{
						System.out.println("exits");
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any exception sends 0 after removing the file.
					file.delete();
					if(null != h){
						h.sendEmptyMessage(0);
					}
				}
			}
		}).start();

		
	}
	/**
	 * 创建文件
	 * @return
	 */
	public static File createFile(String title,String suffix){
		// Returns null when external storage is not mounted. Otherwise it creates the tempVideo
		// folder if needed and returns a File for title plus suffix, e.g. "lesson" and ".mp4" give
		// ".../tempVideo/lesson.mp4". The file itself is not created.
		File file = null;
		//判断SD卡是否存在，并且是否具有读写权限
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			// 获得存储卡的路径
			File sdDir = Environment.getExternalStorageDirectory();
			File dir = new File(sdDir+"//djsvideos/CC/tempVideo/");
			if(! dir.exists()){
				dir.mkdirs();
			}
			String path = dir+"/"+title.concat(suffix);
		    file = new File(path);
		}
		return file;
	}
	/**
	 * 获取听课间中交流语音的存储路径
	 * 
	 * @param context	上下文
	 * @return	路径
	 */

	public static String getVoidFilePath(Context context, String vid) {
		String path = "";
		// The ".pcm" extension is added to vid. If storage is not mounted, the method shows a
		// toast and returns "". Unlike createFile, it does not create the folder.
		vid +=".pcm";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = null;
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
			File dir = new File(sdDir+"//djsvideos/CC/tempVideo/");
			path = dir.toString() + "/" + vid;
		}else{
			Toast.makeText(context, "SD卡不存在", Toast.LENGTH_SHORT).show();
		}
		return path;
	}
}
