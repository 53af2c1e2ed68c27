/*
 * Feeds a ViewPager from a prebuilt list of NetworkImageViews, one page per view, and each page
 * object is the view itself. When listDatas is present, each instantiated page gets a click
 * handler that opens ClassInfoActivity for that entry's clsid. When listDatas is null, the page
 * instead shows the drawable resource id at the same index of list.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.belnelio.dujiaoshou.bean.ClassInfo_Bean;
import com.belnelio.dujiaoshou.bean.TuijianpictureBean;
import com.belnelio.dujiaoshou.ui.choiceclass.ClassInfoActivity;

import java.util.List;

public class TuijianpictureAdapter extends PagerAdapter {
	private List<NetworkImageView> listViews;
	private Context context;
	private List<TuijianpictureBean.Data> listDatas;
	private Intent intent;// 意图
	private List<Integer> list;
	private ClassInfo_Bean.ClassInfo.Data data;

	public TuijianpictureAdapter(List<NetworkImageView> listViews,
			List<TuijianpictureBean.Data> listDatas, Context context,
			List<Integer> list) {
		this.listViews = listViews;
		this.listDatas = listDatas;
		this.context = context;
		this.list = list;
		if (listDatas != null && listViews != null) {
			System.out.println("listDatas:" + listDatas.size() + "---listViews:"
					+ listViews.size());
		}
	}

	@Override
	public int getCount() {
		// The page count follows listViews, so listDatas, or list when listDatas is null, needs an
		// entry at every view index.
		return listViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(listViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, final int position) {
		if (listDatas != null) {// 如果网络加载不为空
			if (listDatas.get(position).picture != null) {
				if (listDatas.get(position).picture.equals("")) {
				}
			}
			((ViewPager) container).addView(listViews.get(position), 0);
			final int id = position;
			// The handler is set on each instantiation, replacing any earlier one on the same
			// view.
			listViews.get(position).setOnClickListener(
					new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// getCData supplies the Data object sent as the "data" extra; only its
							// classid is set here, from the tapped entry's clsid.
							data = ClassInfo_Bean.getCData();
							data.classid = listDatas.get(id).clsid;
							intent = new Intent(context,
									ClassInfoActivity.class);
							intent.putExtra("data", data);
							context.startActivity(intent);

						}
					});
		} else {// 本地加载动画
			listViews.get(position).setImageResource(list.get(position));
			((ViewPager) container).addView(listViews.get(position), 0);
		}
		return listViews.get(position);
	}

}
