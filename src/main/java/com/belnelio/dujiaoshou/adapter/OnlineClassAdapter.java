/*
 * Lists subjects in a ListView, writing each record's subjectname into the content text view of
 * the courseitem layout, with rows reused through a holder on the view's tag.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.SubjectBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class OnlineClassAdapter extends BaseAdapter {

	private List<SubjectBean.Data> listDatas;
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;

	public OnlineClassAdapter(Context context, List<SubjectBean.Data> listDatas) {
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
		// Returns the position rather than the subject record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Courseitem item;
		if (view == null) {
			view = inflater.inflate(R.layout.courseitem, null);
			item = new Courseitem();
			item.tv_content = (TextView) view.findViewById(R.id.tv_content); // 内容
			view.setTag(item);
		} else {
			item = (Courseitem) view.getTag();
		}
		// A null subjectname skips setText, so a recycled row keeps the name it showed before.
		if (listDatas.get(pos).subjectname != null) {
			item.tv_content.setText(listDatas.get(pos).subjectname); // 内容
		}
		return view;
	}

	/**
	 * Holder attached as the row's tag on inflation and read back on reuse.
	 */
	public class Courseitem {
		TextView tv_content;// 内容
	}

}
