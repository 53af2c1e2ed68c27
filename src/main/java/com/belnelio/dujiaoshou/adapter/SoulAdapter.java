/*
 * Renders experience posts as rows with an avatar, a title and a body, reusing rows through a
 * holder on the view tag. When a post has a picture, ImgShowUtil loads it into the avatar view
 * with the default avatar drawable and a height limit of a third of the screen. A post without one
 * gets the default drawable directly. The body is HTML turned into plain text and then passed
 * through TextViewLine.stringFilter.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.XindeBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.model.TextViewLine;
import com.belnelio.newdujiaoshou.R;

import frame.imgtools.ImgShowUtil;

import java.util.List;

public class SoulAdapter extends BaseAdapter {

	private List<XindeBean.Data> listDatas;
	private LayoutInflater inflater;
	private Context context;

	public SoulAdapter(Context context, List<XindeBean.Data> listDatas) {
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
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		Soulitem item;
		if (view == null) {
			view = inflater.inflate(R.layout.soulitem, null);
			item = new Soulitem();
			item.tv_content = (TextView) view.findViewById(R.id.tv_content); // 内容
			item.tv_title = (TextView) view.findViewById(R.id.tv_title); // 标题
			item.iv_head = (ImageView) view.findViewById(R.id.iv_head); // 头像
			view.setTag(item);
		} else {
			item = (Soulitem) view.getTag();
		}

		if (listDatas.get(pos).picture != null) {
			ImgShowUtil imgShowUtil = new ImgShowUtil(
					listDatas.get(pos).picture, null, 1000);
			// Constants.screenHeight / 3 uses integer division, so a screenHeight of 1920 passes
			// 640.
			imgShowUtil.setCoverDownCompressHeight(item.iv_head,R.drawable.wxzx_xinde_touxiang, Constants.screenHeight / 3);
		} else {
			// A recycled row shows the default avatar, and a load still running for its former
			// post no longer matches the tag.
			item.iv_head.setImageResource(R.drawable.wxzx_xinde_touxiang);
			item.iv_head.setTag(null);
		}
		// A null title or detail leaves a reused row's earlier text in place.
		if (listDatas.get(pos).title != null) {
			item.tv_title.setText(listDatas.get(pos).title);// 标题
		}

		if (listDatas.get(pos).detail != null) {
			// fromHtml drops tags and decodes entities before filtering, so "<b>a&amp;b</b>"
			// reaches stringFilter as "a&b".
			item.tv_content.setText(TextViewLine.stringFilter(Html.fromHtml(
					listDatas.get(pos).detail).toString())); // 内容
		}

		return view;
	}

	public class Soulitem {
		TextView tv_content;// 内容
		TextView tv_title;// 标题
		ImageView iv_head;// 头像
	}

}
