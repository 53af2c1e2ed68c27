/*
 * Lists subjects in the download list by name, one courseitem row per SubjectBean.Data entry. Rows
 * are recycled with a holder stored in the view tag, so findViewById runs only once per inflated
 * row.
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

/**
* 下载列表科目目录
*/
public class DwonloadclassAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<SubjectBean.Data> listDatas;
	public DwonloadclassAdapter(Context context,List<SubjectBean.Data> list) {
		this.context=context;
		inflater=LayoutInflater.from(context);
		// The list is stored as given, not copied; getCount and getView read it on each call.
		this.listDatas=list;
		
	}
	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Gives back the position, not the subject entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Courseitem ci=null;
		if (convertView==null)
		{
			convertView=inflater.inflate(R.layout.courseitem, null);
			ci=new Courseitem();
			ci.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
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
	 * Holder kept in the row's tag; it has only the subject name TextView.
	 */
	public class Courseitem
	{
		TextView tv_content;
	}

}
