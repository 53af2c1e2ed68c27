package com.belnelio.dujiaoshou.ui.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.ui.question.bean.RecordBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

/**
 * Subject rows of the test records and the wrong-question centre: one begin_item per RecordBean,
 * showing its subject name; getItem gives the RecordBean back to the click handlers.
 */
public class RecordAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RecordBean> recordBeans;

	public RecordAdapter(Context context, List<RecordBean> recordBeans) {
		this.recordBeans = recordBeans;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return recordBeans.size();
	}

	public Object getItem(int position) {
		return recordBeans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Myitem myitem;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.begin_item, null);
			myitem = new Myitem();
			myitem.examname_tv = (TextView) convertView.findViewById(R.id.examname_tv);
			myitem.pen_iv = (ImageView) convertView.findViewById(R.id.pen_iv);
			myitem.xin_iv = (ImageView) convertView.findViewById(R.id.xin_iv);
			convertView.setTag(myitem);
		} else {
			myitem = (Myitem) convertView.getTag();
		}
		myitem.examname_tv.setText(recordBeans.get(position).getSubjectname());
		// The pen marks what was worked on; the heart belongs to the favourites list.
		myitem.pen_iv.setVisibility(View.VISIBLE);
		myitem.xin_iv.setVisibility(View.GONE);
		return convertView;
	}

	class Myitem {
		TextView examname_tv;
		ImageView pen_iv, xin_iv;
	}
}
