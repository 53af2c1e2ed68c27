/*
 * Shows one row for each OpenClassBean.Data, with its title in tv_name. It reuses a recycled row
 * when the list view passes one and inflates act_open_list_item otherwise.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.OpenClassBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

/**
 * Open classes, one title per row. The screens build it with a null list before the first reply.
 */
public class OpenClassAdapter extends BaseAdapter {

	private Context context;
	private List<OpenClassBean.Data> list;

	public OpenClassAdapter(Context context, List<OpenClassBean.Data> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data arrives; with
		// zero rows the list view calls neither getItem nor getView.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.act_open_list_item, null);
		}
		((TextView) view.findViewById(R.id.tv_name)).setText(list.get(i).getTitle());
		return view;
	}
}
