/*
 * Shows a playback-speed popup: a three-row list inside a translucent PopupWindow, holding a
 * slow-down button, a read-only speed label and a speed-up button. setSpeed stores the speed and
 * updates the label. showAsDropDown places the window one way above API 23 and another way
 * otherwise. A tap on any row reports the row position to the item listener, then reports the
 * stored speed to the speed listener. The stored speed is the value from the last setSpeed call,
 * because a tap does not change it.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelio.dujiaoshou.utils.ParamsUtil;
import com.belnelio.newdujiaoshou.R;

import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class SpeedPopMenu implements AdapterView.OnItemClickListener {

	private Context context;
	private ArrayList<String> itemList;
	private ListView listView;
	private PopupWindow popupWindow;
	private int checkedPosition;
	private OnItemClickListener listener;
	private Button add, subtract;
	private TextView speedTv;
	// Changed only by setSpeed, so onItemClick reports whatever value was last set.
	private float speed = 0.0f;
	// Null until setSpeed runs, so the label set in a constructor starts out empty.
	private StringBuilder speedString;
	private OnSpeedChangedListener speedChangedListener;

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

	public interface OnSpeedChangedListener {
		public void onSpeedChanged(float speed);
	}

	// Popup height wraps its content; the four-argument constructor is the same except that it
	// takes an explicit height.
	public SpeedPopMenu(Context context, int type, int checkedPosition) {
		this.context = context;
		this.checkedPosition = checkedPosition;
		itemList = new ArrayList<String>();

		add = (Button) LayoutInflater.from(context).inflate(R.layout.button,
				null);
		add.setText("加速");
		subtract = (Button) LayoutInflater.from(context).inflate(
				R.layout.button, null);
		subtract.setText("减速");
		speedTv = new TextView(context);
		speedTv.setText(speedString);
		speedTv.setTextColor(Color.WHITE);
		speedTv.setGravity(Gravity.CENTER);
		speedTv.setPadding(10, 15, 10, 15);
		speedTv.setClickable(false);
		speedTv.setFocusable(false);

		listView = new ListView(context);
		listView.setPadding(0, ParamsUtil.dpToPx(context, 3), 0,
				ParamsUtil.dpToPx(context, 3));
		listView.setAdapter(new PopAdapter());
		listView.setOnItemClickListener(this);

		RelativeLayout view = new RelativeLayout(context);
		view.addView(listView, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Width is 70% of popmenu_width, e.g. 200px becomes 140px.
		popupWindow = new PopupWindow(view, (int) (context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_width) * 0.7),
				LayoutParams.WRAP_CONTENT);
		// Alpha 178 of 255 makes the black background about 70% opaque.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(178, 0, 0, 0)));
	}
	
	// Same setup as the three-argument constructor, but the popup is given this fixed height in
	// pixels.
	public SpeedPopMenu(Context context, int type, int checkedPosition, int height) {
		this.context = context;
		this.checkedPosition = checkedPosition;
		itemList = new ArrayList<String>();

		add = (Button) LayoutInflater.from(context).inflate(R.layout.button,
				null);
		add.setText("加速");
		subtract = (Button) LayoutInflater.from(context).inflate(R.layout.button,
				null);
		subtract.setText("减速");
		speedTv = new TextView(context);
		speedTv.setText(speedString);
		speedTv.setTextColor(Color.WHITE);
		speedTv.setPadding(10, 15, 10, 15);
		speedTv.setGravity(Gravity.CENTER);
		speedTv.setClickable(false);
		speedTv.setFocusable(false);

		listView = new ListView(context);
		listView.setPadding(0, ParamsUtil.dpToPx(context, 3), 0,
				ParamsUtil.dpToPx(context, 3));
		listView.setAdapter(new PopAdapter());
		listView.setOnItemClickListener(this);

		RelativeLayout view = new RelativeLayout(context);
		view.addView(listView, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		popupWindow = new PopupWindow(view, (int) (context.getResources()
				.getDimensionPixelSize(R.dimen.popmenu_width) * 0.7),
				height);
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				Color.argb(178, 0, 0, 0)));
	}

	public void setSpeed(float speed) {
		this.speed = speed;
		// Rounds to two decimals for display: 1.256 becomes round(125.6) = 126, then 1.26; 1.0
		// shows as "1.0".
		speedString = new StringBuilder((Math.round(speed * 100) / 100f) + "");
		if (speedTv != null) {
			speedTv.setText(speedString);
		}
	}

	// Above API 23, the popup is centred on the window and offset by the anchor's window position,
	// with y moved up by 2.4 anchor heights (anchor at y=1000 and 100px high gives 760). Otherwise
	// it drops below the anchor, offset by 70% of popmenu_yoff. Focus and outside-touch dismissal
	// are set after showing, and update() applies them.
	public void showAsDropDown(View parent) {
		if (Build.VERSION.SDK_INT > 23) {
			int[] location = new int[2];
			parent.getLocationInWindow(location);
			popupWindow.showAtLocation(parent,
					Gravity.CENTER,
					location[0],
					(int)(location[1] - parent.getHeight() * 2.4 - 0.0));
		} else {
			popupWindow
					.showAsDropDown(parent, 0,
							(int) (context.getResources().getDimensionPixelSize(
									R.dimen.popmenu_yoff) * 0.7));
		}
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();

	}

	// Row positions mean 0 = slow down, 1 = label, 2 = speed up; both listeners fire on every tap,
	// the label row included.
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (listener != null) {
			listener.onItemClick(position);
		}
		if (speedChangedListener != null) {
			speedChangedListener.onSpeedChanged(speed);
		}
		listView.invalidate();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	public void setOnSpeedChangedListener(
			OnSpeedChangedListener speedChangedListener) {
		this.speedChangedListener = speedChangedListener;
	}

	public void addItems(String[] items) {
		for (String s : items) {
			itemList.add(s);
		}
	}

	public void addItem(String item) {
		itemList.add(item);
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	// Always three rows in fixed order, each row being one of the views built in the constructor;
	// getItem returns the Buttons as TextView, which Button extends.
	private final class PopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 3;
		}

		@Override
		public Object getItem(int position) {
			TextView tv = null;
			switch (position) {
			case 0:
				tv = subtract;
				break;
			case 1:
				tv = speedTv;
				break;
			case 2:
				tv = add;
				break;
			}
			return tv;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			// convertView is ignored because each position always maps to the same single view
			// instance.
			if (position == 0) {
				view = subtract;
			} else if (position == 2) {
				view = add;
			} else {
				view = speedTv;
			}

			return view;
		}

	}
}
