/*
 * Lists DongtaiBean records in a ListView with the same offichetrendsitem row layout and holder
 * shape as OfficheAdapter, showing each record's title in the content text view.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.DongtaiBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class TrendsAdapter extends BaseAdapter {

	private List<DongtaiBean.Data> listDatas;
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;

	public TrendsAdapter(Context context, List<DongtaiBean.Data> listDatas) {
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
		// Returns the position, not the record.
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
			// Inflating with a null parent means the XML root's layout params are not applied, so
			// the ListView gives the row default ones.
			view = inflater.inflate(R.layout.offichetrendsitem, null);
			item = new Officheitem();
			item.tv_content = (TextView) view.findViewById(R.id.tv_content); // 内容
			view.setTag(item);
		} else {
			item = (Officheitem) view.getTag();
		}
		// A null title skips setText, leaving a reused row's old text.
		if (listDatas.get(pos).title != null) {
			item.tv_content.setText(listDatas.get(pos).title); // 标题
		}

		return view;
	}

	/**
	 * Holder attached as the row's tag so reused rows skip findViewById.
	 */
	class Officheitem {
		TextView tv_content;// 内容
	}

}
