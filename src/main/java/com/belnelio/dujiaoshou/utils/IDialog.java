/*
 * Shows a single shared wait dialog whose layout carries a caller-supplied title, and lets any
 * code cancel it or ask whether it is showing through static state. showDialog needs a Context
 * that is an Activity, because it casts the Context to inflate the view.
 */
package com.belnelio.dujiaoshou.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelio.newdujiaoshou.R;

public class IDialog {
	private static AlertDialog waitDialog;
	private static AlertDialog.Builder dialog;
	public static void showDialog(Context context,String title) {
		// Each call overwrites the stored reference, so later calls to cancelDialog and
		// isDialogShow only reach the newest dialog.
		waitDialog = new AlertDialog.Builder(context).create();
		View view = ((Activity)context).getLayoutInflater().inflate(R.layout.wait_view, null);
		TextView showtext  = (TextView) view.findViewById(R.id.title);
		showtext.setText(title);
		((Activity)context).setProgressBarVisibility(true);
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		waitDialog.setView(view);
		waitDialog.show();
	}
	public static void cancelDialog(){
		if (null != waitDialog && waitDialog.isShowing()) {
			waitDialog.cancel();
		}
	}
	/**
	 * 判断dialog是否存在并处于显示状态
	 * @return
	 */
	public static boolean isDialogShow(){
		// Before the first showDialog call there is no dialog, which counts as not showing.
		if(waitDialog==null){
			return false;
		}
		return waitDialog.isShowing();
	}
}
