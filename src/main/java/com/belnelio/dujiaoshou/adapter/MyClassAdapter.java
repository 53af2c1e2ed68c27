/*
 * Shows one course-group title per record in a ListView, inflating the row layout only when no
 * recycled view is offered and keeping the title view in a holder on the row's tag.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.CoursegrouptypeBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class MyClassAdapter extends BaseAdapter {

	private List<CoursegrouptypeBean.Data> listDatas;
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;

	public MyClassAdapter(Context context,
			List<CoursegrouptypeBean.Data> listDatas) {
		this.context = context;
		this.listDatas = listDatas;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Myitem item;
		if (view == null) {
			view = inflater.inflate(R.layout.myclassbank_item, null);
			item = new Myitem();
			item.tv_title = (TextView) view.findViewById(R.id.tv_title); // 标题
			view.setTag(item);
		} else {
			item = (Myitem) view.getTag();
		}
		// A null title skips setText, so a reused row keeps its previous title.
		if (listDatas.get(pos).title != null) {
			item.tv_title.setText(listDatas.get(pos).title); // 标题
		}

		return view;
	}

	/**
	 * Holder stored as the row's tag so reused rows skip repeated findViewById calls.
	 */
	class Myitem {
		TextView tv_title;// 标题
	}

}
