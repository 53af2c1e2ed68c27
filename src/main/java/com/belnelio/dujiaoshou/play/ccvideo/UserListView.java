package com.belnelio.dujiaoshou.play.ccvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView as tall as all its rows, footer included, for use inside a ScrollView: every row
 * is laid out, so getLastVisiblePosition() is the last row.
 */
public class UserListView extends ListView {

	public UserListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
