/*
 * Lists RecordBean entries by subject name in begin_item rows, marking every row with xin_iv
 * instead of pen_iv. A row is inflated only when no convertView is given. Its three views are
 * cached in a Myitem holder stored as the view tag. getItemId returns the position.
 */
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

public class FavoritedAdapter extends BaseAdapter{
	private Context context;
	
	private LayoutInflater inflater;
	private List<RecordBean> recordBeans;
	public FavoritedAdapter(Context context,List<RecordBean> recordBeans) {
		this.context = context;
		this.recordBeans = recordBeans;
		// The inflater is created once here and reused for every new row.
		inflater = LayoutInflater.from(context);
		// The list must not be null, because its size is read here already.
		System.out.println("size:"+this.recordBeans.size());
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		Myitem myitem;
		
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.begin_item, null);
			myitem = new Myitem();
			myitem.examname_tv=(TextView) convertView.findViewById(R.id.examname_tv);
			
			myitem.pen_iv=(ImageView) convertView.findViewById(R.id.pen_iv);
			myitem.xin_iv=(ImageView) convertView.findViewById(R.id.xin_iv);
			convertView.setTag(myitem);
		}
		else{
			myitem = (Myitem) convertView.getTag();
		}
		 myitem.examname_tv.setText(recordBeans.get(position).getSubjectname());
		    // Both visibilities are written on every bind, so a recycled row always ends with
		    // pen_iv hidden and xin_iv shown.
		    myitem.pen_iv.setVisibility(View.GONE);
		      myitem.xin_iv.setVisibility(View.VISIBLE);
		
		return convertView;
	}

	/**
	 * Holder for the three looked-up views of one row.
	 */
	class Myitem {
		 TextView examname_tv;
		   ImageView pen_iv,xin_iv;
	}
	
}
