/*
 * Turns a list of ClassInfoBean.Data into list rows that each show the entry's groupname in
 * tv_name. It inflates act_classeslist_item only when the list view passes no old row to reuse.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.ClassInfoBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

/**
 * Course catalogue: one category name per row; row i is list item i.
 */
public class ClassesListAdapter extends BaseAdapter {

	private Context context;
	private List<ClassInfoBean.Data> list;

	public ClassesListAdapter(Context context, List<ClassInfoBean.Data> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null, because size() is called on it directly; an empty list shows
		// no rows.
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position is also used as the id.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.act_classeslist_item, null);
		}
		((TextView) view.findViewById(R.id.tv_name)).setText(list.get(i).getGroupname());
		return view;
	}
}
