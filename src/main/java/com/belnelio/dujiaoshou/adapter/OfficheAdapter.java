/*
 * Lists notice records in a ListView, putting each record's title into the content text view of
 * the offichetrendsitem layout, and reuses recycled rows through a holder on the view's tag.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.GonggaoBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class OfficheAdapter extends BaseAdapter {

	private List<GonggaoBean.Data> listDatas;
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;

	public OfficheAdapter(Context context, List<GonggaoBean.Data> listDatas) {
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
		// Returns the position, not the notice record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Officheitem item;
		if (view == null) {
			view = inflater.inflate(R.layout.offichetrendsitem, null);
			item = new Officheitem();
			item.tv_content = (TextView) view.findViewById(R.id.tv_content); // 内容
			view.setTag(item);
		} else {
			item = (Officheitem) view.getTag();
		}
		// Null titles are skipped, leaving a reused row's earlier text visible.
		if (listDatas.get(pos).title != null) {
			item.tv_content.setText(listDatas.get(pos).title); // 标题
		}

		return view;
	}

	/**
	 * Holder for the single content view, attached as the row's tag when the row is inflated.
	 */
	class Officheitem {
		TextView tv_content;// 内容
	}

}
