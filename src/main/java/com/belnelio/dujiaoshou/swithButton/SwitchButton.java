package com.belnelio.dujiaoshou.swithButton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * On/off switch of the settings screen. The listener also hears setChecked calls that change
 * the state.
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener listener) {
		setOnCheckedChangeListener(listener);
	}
}
