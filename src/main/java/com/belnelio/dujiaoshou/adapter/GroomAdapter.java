/*
 * Shows recommended classes, each row with a title, plain-text detail, a price and a buy button.
 * The detail HTML is turned into text by Html.fromHtml and then passed through TextViewLine.bj2qj.
 * Pressing the button fills a ClassInfo_Bean.ClassInfo.Data with that entry's classid and price,
 * then starts ClassInfoActivity with it under the extra key "data".
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.ClassInfo_Bean;
import com.belnelio.dujiaoshou.bean.TuijianBean;
import com.belnelio.dujiaoshou.model.TextViewLine;
import com.belnelio.dujiaoshou.ui.choiceclass.ClassInfoActivity;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class GroomAdapter  extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<TuijianBean.Data> listDatas;
	/**
	 * This field and data are written only by the click listener, and each click reuses them.
	 */
	private Intent intent;
	private ClassInfo_Bean.ClassInfo.Data data;

	public GroomAdapter(Context context,List<TuijianBean.Data> listDatas) {
		this.context=context;
		this.listDatas=listDatas;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position,  View convertView,
						 ViewGroup parent) {
		Groomitem gi=null;
		if (convertView==null)
		{
			convertView=inflater.inflate(R.layout.groomitem, null);
			gi=new Groomitem();
			gi.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			gi.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			gi.tv_price=(TextView) convertView.findViewById(R.id.tv_price);
			gi.btn_shop=(Button) convertView.findViewById(R.id.btn_shop);
			convertView.setTag(gi);
		}else {
			gi= (Groomitem) convertView.getTag();
		}
		if (listDatas.get(position).title != null) {
			gi.tv_title.setText(listDatas.get(position).title);
		}
		if (listDatas.get(position).detail!=null)
		{
			// Html.fromHtml drops the markup, the text goes through TextViewLine.bj2qj, and two
			// tab characters are put in front as an indent.
			gi.tv_content.setText("\t\t"+TextViewLine.bj2qj(Html.fromHtml(listDatas.get(position).detail).toString()));
			
		}
		
		if (listDatas.get(position).price != null) {
			// The price is shown after a "¥" sign, e.g. "¥99" for a price of 99.
			gi.tv_price.setText("¥" + listDatas.get(position).price);
		}
		
		// The row position goes in the button tag so the shared listener knows which entry was
		// pressed; it is reset on each bind because rows are recycled.
		gi.btn_shop.setTag(position);
		gi.btn_shop.setOnClickListener(onClickListener);
		return convertView;
	}
	
	public class Groomitem{
		TextView tv_title;
		TextView tv_content;
		TextView tv_price;
		Button btn_shop;
	}
	View.OnClickListener onClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int pos=(Integer) v.getTag();
			// The object comes from ClassInfo_Bean.getCData(); only classid and price are filled
			// here before it is put in the intent.
			data = ClassInfo_Bean.getCData();
			data.classid = listDatas.get(pos).classid;
			data.price = listDatas.get(pos).price;
			intent=new Intent(context,ClassInfoActivity.class);
			intent.putExtra("data", data);
			context.startActivity(intent);
		}
	};

}
