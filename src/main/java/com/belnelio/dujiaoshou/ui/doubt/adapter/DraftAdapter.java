package com.belnelio.dujiaoshou.ui.doubt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.ui.doubt.bean.DraftBean;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for saved drafts. In delete mode, tapping a row's pen icon marks or unmarks that
 * draft, keeping its id in Constants.selectedDraftIds.
 */
public class DraftAdapter extends BaseAdapter {
    private Context context;
    private List<DraftBean> DraftBeans;
    /**
     * One pressed flag per draft, indexed by position; a draft whose id is in Constants.selectedDraftIds
     * starts pressed.
     */
    private List<Boolean> isanxia;
    private LayoutInflater inflater;

    public DraftAdapter(Context context, List<DraftBean> DraftBeans) {
        super();
        this.context = context;
        this.DraftBeans = DraftBeans;
        inflater = LayoutInflater.from(context);
        isanxia = new ArrayList<>();
        for (DraftBean draftBean : DraftBeans) {
            isanxia.add(Constants.selectedDraftIds.contains(draftBean.getId()));
        }
        System.out.println("size:" + this.DraftBeans.size());
    }

    @Override
    public int getCount() {
        return this.DraftBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.DraftBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listener below can capture this row's holder.
        final Myitem myitem;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.begin_item, null);
            myitem = new Myitem();
            myitem.examname_tv = (TextView) convertView.findViewById(R.id.examname_tv);
            myitem.content_tv = (TextView) convertView.findViewById(R.id.content_tv);
            myitem.mysors_tv = (TextView) convertView.findViewById(R.id.mysors_tv);
            myitem.subjectid_tv = (TextView) convertView.findViewById(R.id.subjectid_tv);
            myitem.pen_iv = (ImageView) convertView.findViewById(R.id.pen_iv);
            convertView.setTag(myitem);
        } else {
            myitem = (Myitem) convertView.getTag();
        }
        myitem.examname_tv.setText(this.DraftBeans.get(position).getTitle());
        myitem.content_tv.setText(this.DraftBeans.get(position).getContent());
        myitem.mysors_tv.setText(this.DraftBeans.get(position).getJifen());
        myitem.subjectid_tv.setText(this.DraftBeans.get(position).getSubjectid());
        // Re-attached on every bind, so the listener always uses this call's position and holder
        // rather than the recycled row's previous one.
        myitem.pen_iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // in delete mode, toggle whether this draft is marked for deletion
                if (Constants.isdel) {
                    // Constants.selectedDraftIds holds draft ids, not list positions, so
                    // QuestionDao.deleteDraftBeans can match them against the id column.
                    if (isanxia.get(position)) {
                        myitem.pen_iv.setBackgroundResource(R.drawable.shanchu);
                        Constants.selectedDraftIds.remove(DraftBeans.get(position).getId());
                        isanxia.set(position, false);
                    } else {
                        myitem.pen_iv.setBackgroundResource(R.drawable.shanchu_press);
                        Constants.selectedDraftIds.add(DraftBeans.get(position).getId());
                        isanxia.set(position, true);
                    }

                }

            }
        });
        // Each bind sets the icon: the delete icon, pressed if the draft is marked, in delete mode,
        // otherwise the question icon.
        if (Constants.isdel == true) {
            myitem.pen_iv.setBackgroundResource(isanxia.get(position) ? R.drawable.shanchu_press : R.drawable.shanchu);
        } else {
            myitem.pen_iv.setBackgroundResource(R.drawable.wddyb_wenhaoicon);
        }
        return convertView;
    }

    class Myitem {
        TextView examname_tv;
        TextView content_tv;
        TextView mysors_tv;
        TextView subjectid_tv;
        ImageView pen_iv;
    }

}
