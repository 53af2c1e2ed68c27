/*
 * Lists a course's lessons that are downloading or downloaded, and offers a delete mode for
 * marking rows. Entries whose status is "下载中" show a progress bar, a percentage and a pause
 * button; the others show the size of the file at filepath and a video tag. After
 * setDeleteMode(true), each row shows a radio button, and clicking it flips the entry's shanchu
 * flag, stores the flag through CourseHandle and redraws the list. setDatas and setDeleteMode only
 * store values, so the caller must call notifyDataSetChanged for them to show.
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
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.ui.course.db.CourseHandle;
import com.belnelio.newdujiaoshou.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

/**
* 课程目录集合Adapter
*/
public class DwonCourseclassAdapter extends BaseAdapter{
	private Context context;
	private List<LessionlistBean.Data> listDatas;
	private LayoutInflater inflater;
	private ProgressBar progressBar;
	//删除模式布尔值
	private boolean shanchubool=false;
	/**
	 * Obtained from CourseHandle.getinstatce in the constructor; only the delete click handler
	 * uses it.
	 */
	private CourseHandle courseHandle;
	public DwonCourseclassAdapter(Context context,List<LessionlistBean.Data> listDatas) {
		this.context=context;
		this.listDatas=listDatas;
		inflater=LayoutInflater.from(context);
		
		courseHandle = CourseHandle.getinstatce(context);
	}
	//设置删除模式布尔值
	public void setDeleteMode(boolean shanchubool)
	{
		this.shanchubool=shanchubool;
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
		// Gives back the position, not the Data entry.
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
			convertView=inflater.inflate(R.layout.coursesectionitem, null);
			 oi=new Onlincourseitem();
			 oi.tv_size=(TextView) convertView.findViewById(R.id.tv_size);
			 oi.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			 oi.pb_load=(ProgressBar) convertView.findViewById(R.id.pb_load);
			 oi.iv_sp=(ImageView) convertView.findViewById(R.id.iv_sp);
			 oi.btn_hand=(Button) convertView.findViewById(R.id.btn_hand);
			 //正常模式删除视图
			 oi.rbnt_shanchu=(RadioButton) convertView.findViewById(R.id.rbnt_shanchu);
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
			//显示下载进度条和显示进度百分比
			oi.pb_load.setVisibility(View.VISIBLE);
			//显示暂停继续按钮
			oi.btn_hand.setVisibility(View.VISIBLE);
			//显示下载进度
			if (listDatas.get(position).progess!=null&&listDatas.get(position).Maxprogess>-1)
			{
				// Max is set before progress because ProgressBar clamps progress to the current
				// maximum. progess must be decimal digits, or Integer.valueOf throws
				// NumberFormatException.
				oi.pb_load.setMax(listDatas.get(position).Maxprogess);
				oi.pb_load.setProgress(Integer.valueOf(listDatas.get(position).progess));
				// Two-decimal percentage, truncated: progess "1" of Maxprogess 3 gives 1/3.0*10000
				// = 3333.33, cast to 3333, divided by 100.0 gives "33.33%"; 512 of 2048 gives
				// "25.0%".
				oi.tv_size.setText((int)(Integer.valueOf(listDatas.get(position).progess)/(1.0*listDatas.get(position).Maxprogess)*10000)/100.0+"%");
			}
			
			
		}else {
			//设置视频大小
			File dF;
			// The size comes from available() on a freshly opened stream. On FileNotFoundException
			// or IOException the trace is printed and the rest of this branch, including the
			// visibility changes, is skipped.
			try {
				dF = new File(listDatas.get(position).filepath);
				FileInputStream fis = new FileInputStream(dF);				
				int fileLen=fis.available();
				fis.close();
				// Integer division truncates to whole megabytes, e.g. 5,767,168 bytes shows "5MB"
				// and anything under 1,048,576 bytes shows "0MB".
				oi.tv_size.setText((fileLen/1024/1024)+"MB");
				//隐藏下载进度条和百分比
				oi.pb_load.setVisibility(View.GONE);
				//隐藏暂停继续按钮
				oi.btn_hand.setVisibility(View.GONE);
				//显示视频标签
				oi.iv_sp.setVisibility(View.VISIBLE);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		//删除按钮
		oi.rbnt_shanchu.setTag(position);
		// The position is stored in the tag and the shared listener is attached on every bind,
		// since a recycled radio button may now stand for another entry.
		oi.rbnt_shanchu.setOnClickListener(onClickListener);
		//判断是否为删除模式
		 if (shanchubool)
		 {
			 oi.rbnt_shanchu.setVisibility(View.VISIBLE);
			 // The checked state is set in both directions, so a recycled button never keeps the
			 // previous entry's mark.
			 if (listDatas.get(position).shanchu==false)
			 {
				 oi.rbnt_shanchu.setChecked(false);
			 }else {
				 oi.rbnt_shanchu.setChecked(true);
			 }
		 
		 }else {
			 oi.rbnt_shanchu.setVisibility(View.GONE);
		}
		return convertView;
	}
	public class Onlincourseitem
	{
		TextView tv_title;//title
		TextView tv_size;
		ProgressBar pb_load;
		ImageView iv_sp;//视频显示标签
		Button btn_hand;//暂停继续下载
		RadioButton rbnt_shanchu;//正常模式删除显示控件
	}
	/**
	 * One listener shared by all rows; it recovers the entry from the Integer tag set in getView.
	 */
	View.OnClickListener onClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int pos=(Integer) v.getTag();
			switch (v.getId()) {
			case R.id.rbnt_shanchu:
				listDatas.get(pos).shanchu=!listDatas.get(pos).shanchu;
				
				if (listDatas.get(pos).shanchu)
				{
					// Stores the new mark through CourseHandle.alerLession, keyed by lessionid,
					// with "1" for marked and "0" for unmarked.
					courseHandle.alerLession(listDatas.get(pos).lessionid,"1");
				}else {
					courseHandle.alerLession(listDatas.get(pos).lessionid, "0");
				}
				
				// Redraws the rows so every radio button reflects the flipped flags.
				notifyDataSetChanged();
				
				break;

			default:
				break;
			}
		}
	};
}
