package com.belnelio.dujiaoshou.play.ccvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {    

	/**
	 * Only the three-argument constructor is declared; layout inflation looks up the two-argument
	 * one.
	 */
	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
