/*
 * Binds study-log records to ListView rows, one row per record, and reuses recycled rows through a
 * holder kept in each row view's tag. A row shows the record's title and, on a disabled button,
 * its total length in whole minutes. When the watched length is also present, the row shows the
 * watched share as a percentage in blue, and the progress bar is always hidden.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.Le_studylogBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class LearnCourseclassAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Le_studylogBean.Data> listDatas;
	private Context context;

	public LearnCourseclassAdapter(Context context,
			List<Le_studylogBean.Data> listDatas) {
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
		// Returns the position, not the record, so code that needs the record indexes the list it
		// passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Onlincourseitem onlincourseitem;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.recordcoursesectionitem,
					null);
			onlincourseitem = new Onlincourseitem();
			onlincourseitem.tv_size = (TextView) convertView.findViewById(R.id.tv_size);
			onlincourseitem.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			onlincourseitem.pb_load = (ProgressBar) convertView
					.findViewById(R.id.pb_load);
			onlincourseitem.btn_hand = (Button) convertView
					.findViewById(R.id.btn_hand);
			convertView.setTag(onlincourseitem);
		} else {
			onlincourseitem = (Onlincourseitem) convertView.getTag();
		}
			// A null title leaves whatever text a reused row last showed.
			if (listDatas.get(position).title != null) {
				onlincourseitem.tv_title.setText(listDatas.get(position).title);
			}
			
			onlincourseitem.tv_size.setTextColor(context.getResources().getColor(R.color.text_color_blue));
			onlincourseitem.pb_load.setVisibility(View.GONE);
            if (listDatas.get(position).alllength!=null) {
            	onlincourseitem.btn_hand.setEnabled(false);
            	// Integer.valueOf needs a numeric string, and the division by 60 floors, so an
            	// alllength of "125" shows 2分钟.
            	onlincourseitem.btn_hand.setText(String.valueOf(Integer
						.valueOf(listDatas.get(position).alllength) / 60)+"分钟");
            	if (listDatas.get(position).timelength!=null) {
            		// watched share of the total length, as a percentage with two decimals
            		double ratio = Integer.valueOf(listDatas.get(position).timelength)
    						/ (1.0 * Integer.valueOf(listDatas.get(position).alllength));
            		// Multiplying by 10000, truncating to int, then dividing by 100.0 cuts rather
            		// than rounds: timelength 50 of alllength 300 gives 0.16666…, then 1666, then
            		// 16.66%.
            		onlincourseitem.tv_size.setText(String.valueOf((int) (ratio * 10000) / 100.0)+"%");
				}
			}

		return convertView;
	}

	/**
	 * Row view holder; getView fills it once for each inflated view and reads it back from the tag
	 * on reuse.
	 */
	public class Onlincourseitem {
		ProgressBar pb_load;
		TextView tv_title;
		Button btn_hand;
		TextView tv_size;
	}
}
