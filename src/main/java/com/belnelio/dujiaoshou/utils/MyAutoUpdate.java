/*
 * check shows a dialog, and its positive button runs download. download shows a non-cancelable
 * progress dialog and copies the URL's body to external storage on a new thread. Back on the
 * thread that called download, it then either starts the package installer on the file or shows a
 * failure toast.
 */
package com.belnelio.dujiaoshou.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

/**
 * Offers a new version: on consent downloads the file at apkUrl to the SD card and opens it
 * with the installer.
 */
public class MyAutoUpdate {

	private Context context;
	private String apkUrl;

	public MyAutoUpdate(Context context, String apkUrl) {
		this.context = context;
		this.apkUrl = apkUrl;
	}

	/** Asks with the server's description of the new version. */
	public void check(String information) {
		new AlertDialog.Builder(context).setTitle("软件更新").setMessage(information)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void download() {
		final ProgressDialog pd = new ProgressDialog(context);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载...");
		pd.setCancelable(false);
		pd.show();
		// The Handler is bound to the calling thread's looper, which is the UI thread of the
		// dialog click, so the final post runs there.
		final Handler handler = new Handler();
		// The file takes the last path segment of apkUrl: a URL ending in /files/app.apk is saved
		// as app.apk.
		final File file = new File(Environment.getExternalStorageDirectory(),
				apkUrl.substring(apkUrl.lastIndexOf('/') + 1));
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					int length = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buf = new byte[8192];
					long total = 0;
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						total += n;
						// getContentLength returns -1 when the length is unknown, and in that case
						// the bar stays at 0.
						if (length > 0) {
							// The percentage is computed in long: 4096 of 8192 bytes gives 50.
							pd.setProgress((int) (total * 100 / length));
						}
					}
					out.close();
					in.close();
					ok = true;
				} catch (Exception e) {
					Log.e("MyAutoUpdate", apkUrl + " " + e);
				}
				final boolean done = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						pd.dismiss();
						if (done) {
							// FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start
							// the installer.
							context.startActivity(new Intent(Intent.ACTION_VIEW)
									.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
									.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						} else {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}
}
