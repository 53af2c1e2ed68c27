/*
 * Lists subject groups by group name in a ListView, using the same row layout and holder scheme as
 * MyClassAdapter, except that getItem returns the bean itself at that position.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.SubjectListBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class MyClassbankAdapter extends BaseAdapter {

	private List<SubjectListBean> SubjectListBeans;
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private Context context;

	public MyClassbankAdapter(Context context,
			List<SubjectListBean> SubjectListBeans) {
		this.context = context;
		this.SubjectListBeans = SubjectListBeans;
		inflater = LayoutInflater.from(context);
		// size() is called here, so a null list fails at construction rather than at first layout.
		System.out.println("size:" + SubjectListBeans.size());
	}

	@Override
	public int getCount() {
		return SubjectListBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return SubjectListBeans.get(position);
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
		// There is no null check here, so a null group name clears the row, since TextView.setText
		// treats null as empty text.
		item.tv_title.setText(SubjectListBeans.get(pos).getGroupname()); // 标题

		return view;
	}

	/**
	 * Holder kept on the row's tag so reused rows skip findViewById.
	 */
	class Myitem {
		TextView tv_title;// 标题
	}

}
