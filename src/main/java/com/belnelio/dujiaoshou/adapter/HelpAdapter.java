/*
 * Feeds an ExpandableListView with help topics: each HelpBean is a group showing its title and an
 * arrow, and each string in its listcintents is a child row. Clicking a child's text sends a
 * Message to the Handler given to the constructor, instead of using the list's child selection.
 * The Message's obj is the string "group,child", e.g. "2,0" for the first entry of the third
 * topic. Groups and children reuse rows through holder objects kept in the view tags.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.HelpBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class HelpAdapter extends BaseExpandableListAdapter{
	private Context context;
	private LayoutInflater inflater;
	private List<HelpBean> listHelpBeans;
	/**
	 * Receives the child click messages; it must be non-null, or a click throws
	 * NullPointerException.
	 */
	private Handler handler;
	public HelpAdapter(List<HelpBean> listHelpBeans,Context context,Handler handler) {
		this.listHelpBeans=listHelpBeans;
		this.context=context;
		inflater=LayoutInflater.from(context);
		this.handler=handler;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the child index, not the content string.
		return childPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Helpcon hc=null;
		if (convertView==null)
		{
			convertView=inflater.inflate(R.layout.helpcontent,null);
			hc=new Helpcon();
			hc.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(hc);
		}else {
			hc= (Helpcon) convertView.getTag();
		}
		if (listHelpBeans.get(groupPosition).listcintents.get(childPosition)!=null)
		{
			hc.tv_content.setText(listHelpBeans.get(groupPosition).listcintents.get(childPosition));
		}
		
		// 点击内容时把 "组,子项" 位置发给 handler
		hc.tv_content.setOnClickListener(new View.OnClickListener() {
			// A new listener is made on every bind because it captures this call's final
			// groupPosition and childPosition; a recycled row would otherwise report its old
			// position.
			@Override
			public void onClick(View v) {
				// A fresh Message per click; the receiver has to split obj on the comma to get
				// both indices.
				Message message=new Message();
				message.obj=groupPosition+","+childPosition;
				handler.sendMessage(message);
			}
		});
		
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of the group's listcintents, which must not be null.
		return listHelpBeans.get(groupPosition).listcintents.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return listHelpBeans.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Helpitem hi=null;
		if (convertView==null)
		{
			convertView=inflater.inflate(R.layout.helptitle, null);
			hi=new Helpitem();
			hi.iv_arrow=(ImageView) convertView.findViewById(R.id.iv_arrow);
			hi.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(hi);
		}else {
			hi= (Helpitem) convertView.getTag();
		}
		if (isExpanded)
		{
			// The arrow is set for both states because a recycled group row may come from a group
			// in the other state.
			hi.iv_arrow.setImageResource(R.drawable.arrow_down);
		}else {
			hi.iv_arrow.setImageResource(R.drawable.arrow);
		}
		
		if (listHelpBeans.get(groupPosition).title!=null)
		{
			hi.tv_title.setText(listHelpBeans.get(groupPosition).title);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps the list from selecting child rows, so child clicks are handled by
		// the TextView listener set in getChildView.
		return false;
	}
	class Helpitem
	{
		ImageView iv_arrow;
		TextView tv_title;
	}
	class Helpcon{
		TextView tv_content;
	}

}
