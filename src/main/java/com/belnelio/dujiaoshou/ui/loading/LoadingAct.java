/*
 * Shows the loading layout, then after a 1000 ms delay opens HomeTabAct and finishes itself.
 * Pressing back during the wait ends the whole process instead.
 */
package com.belnelio.dujiaoshou.ui.loading;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.belnelio.dujiaoshou.ui.tab.HomeTabAct;
import com.belnelio.newdujiaoshou.R;

public class LoadingAct extends Activity {
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_loading);
		initContext();

		// 延时1秒后进入主页
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Intent intent = new Intent(mContext, HomeTabAct.class);
				startActivity(intent);
				((Activity) mContext).finish();
			}
		}, 1000);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initContext() {
		// mContext must be set before the delayed Runnable runs, because it serves both as the
		// Intent source and as the Activity that gets finished.
		mContext = this;
	}

}
