/*
 * Lists SubjectListBean groups by groupname in begin_item rows, giving every row's pen_iv the
 * wddyb_wenhaoicon background. A row is inflated only when no convertView is passed. A Myitem
 * holder in its tag caches the two views for reuse.
 */
package com.belnelio.dujiaoshou.ui.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.SubjectListBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class WenTiAdapter extends BaseAdapter{
	private Context context;
	
	private LayoutInflater inflater;
	private List<SubjectListBean> slBeans;
	public WenTiAdapter(Context context,List<SubjectListBean> slBeans) {
		this.context = context;
		this.slBeans = slBeans;
		inflater = LayoutInflater.from(context);
		// The list is read here already, so it must not be null.
		System.out.println("size:"+this.slBeans.size());
	}

	public int getCount() {

		return slBeans.size();
	}

	public Object getItem(int position) {

		return slBeans.get(position);
	}

	public long getItemId(int position) {

		// The row id is the position itself.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Myitem myitem;
		
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.begin_item, null);
			myitem = new Myitem();
			myitem.examname_tv=(TextView) convertView.findViewById(R.id.examname_tv);
			myitem.pen_iv=(ImageView) convertView.findViewById(R.id.pen_iv);
			convertView.setTag(myitem);
		}
		else{
			myitem = (Myitem) convertView.getTag();
		}
		 myitem.examname_tv.setText(slBeans.get(position).getGroupname());
		     // The same background is set on every bind, so all rows, recycled or new, show the
		     // same icon.
		     myitem.pen_iv.setBackgroundResource(R.drawable.wddyb_wenhaoicon);
		
		return convertView;
	}

	/**
	 * Only the name text and pen_iv are cached. Other views in begin_item keep whatever the layout
	 * gives them.
	 */
	class Myitem {
		 TextView examname_tv;
		   ImageView pen_iv;
	}
	
}
