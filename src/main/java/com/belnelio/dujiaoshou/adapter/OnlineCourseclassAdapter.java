/*
 * Lists lesson records as rows with a title, a hidden progress bar, a size label and a download
 * control, and sends taps on btn_hand and ll_down to one shared click listener. The listener reads
 * the row position from the clicked view's tag and requires a network via checkNet. It caps
 * concurrent requests by the size of the shared Constants.downloaders collection. It then either
 * passes the position to the CourseidListener supplied by the caller or signals
 * Constants.tabListener. The constructor also obtains the CourseHandle instance and creates a
 * Handler on the calling thread's looper.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.comon.UnicornApplication;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.notice.CourseidListener;
import com.belnelio.dujiaoshou.ui.course.db.CourseHandle;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class OnlineCourseclassAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<LessionlistBean.Data> listDatas;
	private CourseHandle courseHandle;
	private CourseidListener courseidListener;
	private Context context;
	private Handler handler;

	public OnlineCourseclassAdapter(Context context,
			List<LessionlistBean.Data> listDatas,
			CourseidListener courseidListener, UnicornApplication application) {
		this.context = context;
		this.listDatas = listDatas;
		this.courseidListener = courseidListener;
		inflater = LayoutInflater.from(context);
		courseHandle = CourseHandle.getinstatce(context);
		handler = new Handler();
	}

	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Onlincourseitem onlincourseitem;
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.coursesectionitem, null);
			onlincourseitem = new Onlincourseitem();
			onlincourseitem.tv_size = (TextView) convertView
					.findViewById(R.id.tv_size);
			onlincourseitem.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			onlincourseitem.pb_load = (ProgressBar) convertView
					.findViewById(R.id.pb_load);
			onlincourseitem.btn_hand = (Button) convertView
					.findViewById(R.id.btn_hand);
			onlincourseitem.ll_down = (LinearLayout) convertView
					.findViewById(R.id.ll_down);
			convertView.setTag(onlincourseitem);
		} else {
			onlincourseitem = (Onlincourseitem) convertView.getTag();
		}
		onlincourseitem.tv_size.setTextColor(context.getResources().getColor(R.color.text_color_blue));
		if (listDatas.get(position).title != null) {
			onlincourseitem.tv_title.setText(listDatas.get(position).title);
		}
		// Tags are rewritten on every bind, not only on inflation, because a recycled row now
		// stands for another record and the listener takes its index from the tag.
		onlincourseitem.btn_hand.setTag(position);
		onlincourseitem.btn_hand.setOnClickListener(onClickListener);
		onlincourseitem.ll_down.setTag(position);
		onlincourseitem.ll_down.setOnClickListener(onClickListener);
		onlincourseitem.pb_load.setVisibility(View.GONE);

		return convertView;
	}

	private String path = "";
	private Intent intent;
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Both tagged views hold an Integer position, so the unboxing cast holds for either;
			// only the btn_hand id leads to any action.
			int pos = (Integer) v.getTag();
			switch (v.getId()) {
			case R.id.btn_hand:
				if (checkNet()) {
					// Fewer than five entries in the shared downloader collection admits the
					// request; at five or more, a toast refuses it.
					if (Constants.downloaders.size() < 5) {
						// status must not be null here. An empty status sends the position to the
						// caller's listener, and any other value calls tabListener.send(1, 1)
						// instead.
						if (listDatas.get(pos).status.equals("")) {
							courseidListener.sendid(pos);
						} else {
							Constants.tabListener.send(1, 1);
						}
					} else {
						Toast.makeText(context, "最多只能同时下载5个视频文件", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	/**
	 * Holder for a row's views, stored as the row's tag.
	 */
	public class Onlincourseitem {
		ProgressBar pb_load;
		TextView tv_title;
		Button btn_hand;
		TextView tv_size;
		LinearLayout ll_down;
	}

	/**
	 * Returns false only when there is no active network. Any connected type counts as online,
	 * even one that is neither Wi-Fi nor mobile, because connected starts as true.
	 */
	public boolean checkNet() {
		boolean connected = true;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();

		if (activeNetInfo != null) {

			if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				connected = true;
			} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				connected = true;
			}
		} else {
			connected = false;
		}
		return connected;
	}
}
