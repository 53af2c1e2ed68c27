/*
 * Feeds a list view with one row per QuestionsBean, showing each question's textno in red. getView
 * inflates cuotizhongxin_item only when no recycled row is passed in. It caches the looked-up text
 * view in a Myitem tag and reuses it on later calls. The list is kept by reference, so any change
 * to it appears once the owner refreshes the adapter.
 */
package com.belnelio.dujiaoshou.ui.question.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.ui.question.bean.QuestionsBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class ErrorListAdapter extends BaseAdapter {
	private Context context;

	private List<QuestionsBean> dxanswerList;

	public ErrorListAdapter(Context context, List<QuestionsBean> answerList) {
		this.context = context;
		this.dxanswerList = answerList;
	}

	

	@Override
	public int getCount() {

		return dxanswerList.size();
	}

	@Override
	public Object getItem(int position) {

		return dxanswerList.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The row position doubles as its id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Myitem myitem;
		
		
		if(convertView == null){
			convertView = View.inflate(context, R.layout.cuotizhongxin_item, null);
			myitem = new Myitem();
			myitem.duicuo_number_tv=(TextView) convertView.findViewById(R.id.duicuo_number_tv);
			
			convertView.setTag(myitem);
		}
		else{
			myitem = (Myitem) convertView.getTag();
		}
		 myitem.duicuo_number_tv.setText(dxanswerList.get(position).getTextno());
		 // The red color is applied on every bind, so a recycled row never keeps another color.
		 myitem.duicuo_number_tv.setTextColor(context.getResources().getColor(R.color.red));
		
		return convertView;
	}

	/**
	 * Holder kept in the row's tag, so recycled rows skip findViewById.
	 */
	class Myitem {
		TextView duicuo_number_tv;
	}
}
