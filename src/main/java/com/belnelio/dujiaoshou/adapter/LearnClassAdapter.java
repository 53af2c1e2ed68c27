/*
 * Lists subjects from the study log by name, one courseitem row per Sub_studylogBean.Data entry.
 * The TextView is kept in a holder in the row's tag, so recycled rows skip findViewById.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.Sub_studylogBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class LearnClassAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Sub_studylogBean.Data> listDatas;
	/**
	 * The list is stored as given, so later changes to it appear after notifyDataSetChanged.
	 */
	public LearnClassAdapter(Context context,List<Sub_studylogBean.Data> list) {
		this.context=context;
		this.listDatas=list;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the log entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Courseitem ci=null;
		if (convertView==null) {
			ci=new LearnClassAdapter.Courseitem();
			convertView=inflater.inflate(R.layout.courseitem,null);
			ci.tv_content= (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(ci);
		}else {
			ci= (Courseitem) convertView.getTag();
		}
		if (listDatas.get(position).subjectname!=null)
		{
			ci.tv_content.setText(listDatas.get(position).subjectname);
		}
		return convertView;
	}
	/**
	 * Holder stored in the row's tag; it holds only the subject name TextView.
	 */
	public class Courseitem{
		TextView tv_content;
	}
}
