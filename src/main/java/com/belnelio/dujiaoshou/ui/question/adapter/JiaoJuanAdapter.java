/*
 * Shows one row per AnswerBean with its 1-based number and an icon chosen from its isError value.
 * Rows come from duicuo_item, inflated only when no recycled view is given. The number text and
 * icon image are cached in a Myitem tag for reuse.
 */
package com.belnelio.dujiaoshou.ui.question.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.ui.question.bean.AnswerBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class JiaoJuanAdapter extends BaseAdapter {
	private Context context;

	private List<AnswerBean> answerList;

	public JiaoJuanAdapter(Context context, List<AnswerBean> answerList) {
		this.context = context;
		this.answerList = answerList;
	}

	

	@Override
	public int getCount() {

		return answerList.size();
	}

	@Override
	public Object getItem(int position) {

		return answerList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Myitem myitem;
		
		
		if(convertView == null){
			convertView = View.inflate(context, R.layout.duicuo_item, null);
			myitem = new Myitem();
			myitem.duicuo_number_tv=(TextView) convertView.findViewById(R.id.duicuo_number_tv);
			myitem.duicuo_icon_iv=(ImageView) convertView.findViewById(R.id.duicuo_icon_iv);
			convertView.setTag(myitem);
		}
		else{
			myitem = (Myitem) convertView.getTag();
		}
		 // The number is position plus one, so the first row shows "1". Concatenating with ""
		 // makes it a string, so setText does not read it as a resource id.
		 myitem.duicuo_number_tv.setText((position+1)+"");
		   // Only the exact string "true" selects the dui drawable. Any other value, including
		   // "TRUE" or "false", selects cuo.
		   if(answerList.get(position).getIsError().equals("true")){
			   myitem.duicuo_icon_iv.setBackgroundResource(R.drawable.dui);  
		   }else{
			   myitem.duicuo_icon_iv.setBackgroundResource(R.drawable.cuo);  
		   }
		return convertView;
	}

	/**
	 * Holder for the number text and icon of one row.
	 */
	class Myitem {
		TextView duicuo_number_tv;
		ImageView duicuo_icon_iv;
	}
}
