/*
 * A ScrollView that only passes through the two XML inflation constructors and adds no behaviour.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {    

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
