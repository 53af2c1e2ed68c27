/*
 * Lists BigenExerBean entries in erroequestion_item rows with subject name, errornum and operdate.
 * New rows are inflated only when convertView is null. Their text views are kept in a Myitem
 * holder set as the row tag, so later binds only rewrite the texts. Every size and item lookup
 * goes straight to the list given to the constructor.
 */
package com.belnelio.dujiaoshou.ui.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.ui.question.bean.BigenExerBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class RecordExamAdapter extends BaseAdapter{
	private Context context;
	
	private LayoutInflater inflater;
	private List<BigenExerBean> exam;
	public RecordExamAdapter(Context context,List<BigenExerBean> exam) {
		this.context = context;
		this.exam = exam;
		inflater = LayoutInflater.from(context);
		// The list is dereferenced here, so it must be non-null when the adapter is built.
		System.out.println("size:"+this.exam.size());
	}

	public int getCount() {

		return exam.size();
	}

	public Object getItem(int position) {

		return exam.get(position);
	}

	public long getItemId(int position) {

		// The id is simply the position and is not tied to the entry.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		Myitem myitem;
		
		
		if(convertView == null){
			convertView = inflater.inflate(R.layout.erroequestion_item, null);
			myitem = new Myitem();
			myitem.examname_tv=(TextView) convertView.findViewById(R.id.examname_tv);
			myitem.content_tv=(TextView) convertView.findViewById(R.id.content_tv);
			myitem.error_date_tv=(TextView) convertView.findViewById(R.id.error_date_tv);
			convertView.setTag(myitem);
		}
		else{
			myitem = (Myitem) convertView.getTag();
		}
		 // Each bind overwrites all three fields, so rows reused from other positions show only
		 // this item's data.
		 myitem.examname_tv.setText(exam.get(position).getSubjectname());
		    myitem.content_tv.setText(exam.get(position).getErrornum());
		      myitem.error_date_tv.setText(exam.get(position).getOperdate());
		      
		
		return convertView;
	}

	/**
	 * Cached views of one row, built once per inflated row.
	 */
	class Myitem {
		 TextView examname_tv;
		   TextView content_tv,error_date_tv;
	}
	
}
