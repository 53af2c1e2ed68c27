/*
 * Lists lessons in the download list, one lessionitem row each, reusing rows through a holder kept
 * in the view tag. Entries whose status is "下载中" show a progress bar, a pause button and a
 * percentage computed from progess and Maxprogess. All other entries show the size field formatted
 * by MyUtil.bytes2mb, plus a video tag. setDatas only swaps the list, so the caller must call
 * notifyDataSetChanged for the change to appear.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

/**
* 下载列表Adapter
*/
public class DwonLessionclassAdapter extends BaseAdapter{
	private Context context;
	private List<LessionlistBean.Data> listDatas;
	private LayoutInflater inflater;
	private ProgressBar progressBar;
	public DwonLessionclassAdapter(Context context,List<LessionlistBean.Data> listDatas) {
		this.context=context;
		this.listDatas=listDatas;		
		inflater=LayoutInflater.from(context);		
	}
	//设置数据
	public void setDatas(List<LessionlistBean.Data> listDatas)
	{
		this.listDatas=listDatas;
	}
	@Override
	public int getCount() {
		return listDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Data entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Onlincourseitem oi=null;
		if (convertView==null)
		{
			convertView=inflater.inflate(R.layout.lessionitem, null);
			 oi=new Onlincourseitem();
			 oi.tv_size=(TextView) convertView.findViewById(R.id.tv_size);
			 oi.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			 oi.pb_load=(ProgressBar) convertView.findViewById(R.id.pb_load);
			 oi.iv_sp=(ImageView) convertView.findViewById(R.id.iv_sp);
			 oi.btn_hand=(Button) convertView.findViewById(R.id.btn_hand);
			 convertView.setTag(oi);
		}else {
			oi= (Onlincourseitem) convertView.getTag();
		}
		//隐藏视频标签
		oi.iv_sp.setVisibility(View.GONE);
		//显示title
		if (listDatas.get(position).title!=null)
		{
			oi.tv_title.setText(listDatas.get(position).title);
			
		}
		//下载中
		if (listDatas.get(position).status.equals("下载中"))
		{
			// A recycled row of a finished lesson had these hidden.
			oi.pb_load.setVisibility(View.VISIBLE);
			oi.btn_hand.setVisibility(View.VISIBLE);
			//显示下载进度
			if (listDatas.get(position).progess!=null&&listDatas.get(position).Maxprogess>-1)
			{
				// Prints the raw size field to standard output.
				System.out.println("视频大小："+listDatas.get(position).size);
				// Max is set before progress because ProgressBar clamps progress to the current
				// maximum.
				oi.pb_load.setMax(listDatas.get(position).Maxprogess);
				// progess must be a decimal string, or Integer.valueOf throws
				// NumberFormatException.
				oi.pb_load.setProgress(Integer.valueOf(listDatas.get(position).progess));
				// Two-decimal percentage, truncated toward zero: progess "250" of Maxprogess 1000
				// gives 0.25*10000 = 2500, then 2500/100.0 shows "25.0%".
				oi.tv_size.setText((int)(Integer.valueOf(listDatas.get(position).progess)/(1.0*listDatas.get(position).Maxprogess)*10000)/100.0+"%");
			}
			
			
		}else {
			// size must be a byte count in decimal digits. Long.parseLong throws
			// NumberFormatException on null or on any other text. The value is then formatted by
			// MyUtil.bytes2mb.
			System.out.println("视频大小："+listDatas.get(position).size);
			//设置视频大小
			oi.tv_size.setText(MyUtil.bytes2mb(Long.parseLong(listDatas.get(position).size)));
			//隐藏下载进度条和百分比
			oi.pb_load.setVisibility(View.GONE);
			//隐藏暂停继续按钮
			oi.btn_hand.setVisibility(View.GONE);
			//显示视频标签
			oi.iv_sp.setVisibility(View.VISIBLE);
			
		}
		return convertView;
	}
	/**
	 * Holder for the row's views, created once per inflated row and kept in its tag.
	 */
	public class Onlincourseitem
	{
		TextView tv_title;//title
		TextView tv_size;
		ProgressBar pb_load;
		ImageView iv_sp;//视频显示标签
		Button btn_hand;//暂停继续下载
	}
}
