/*
 * Feeds a list view with one row per AskQuestionBean, in list order, using the dy_askitem layout.
 * getView inflates a row only when no recycled view is given and stores its four views in a Myitem
 * holder set as the view's tag, so a reused row skips the findViewById lookups. Each bind then
 * writes the title, creation date and subject name and picks the status icon from the bean's
 * status string.
 */
package com.belnelio.dujiaoshou.ui.doubt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.ui.doubt.bean.AskQuestionBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class AskQuestionAdapter extends BaseAdapter {
    private Context context;
    private List<AskQuestionBean> AskQuestionBeans;
    private LayoutInflater inflater;

    public AskQuestionAdapter(Context context, List<AskQuestionBean> AskQuestionBeans) {
        super();
        this.context = context;
        this.AskQuestionBeans = AskQuestionBeans;
        inflater = LayoutInflater.from(context);
        // The list must be non-null: size() is called here, so a null list throws during
        // construction.
        System.out.println("size:" + this.AskQuestionBeans.size());
    }

    @Override
    public int getCount() {
        return this.AskQuestionBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return this.AskQuestionBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Myitem myitem = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dy_askitem, null);
            myitem = new Myitem();
            myitem.question_tv = (TextView) convertView.findViewById(R.id.question_tv);
            myitem.tiem_tv = (TextView) convertView.findViewById(R.id.tiem_tv);
            myitem.subjectname_tv = (TextView) convertView.findViewById(R.id.subjectname_tv);
            myitem.status_tv = (ImageView) convertView.findViewById(R.id.status_tv);
            // The tag is what the else branch reads back, so each recycled row carries its own
            // holder.
            convertView.setTag(myitem);
        } else {
            myitem = (Myitem) convertView.getTag();
        }
        myitem.question_tv.setText(this.AskQuestionBeans.get(position).getQuestiontitle());
        myitem.tiem_tv.setText(this.AskQuestionBeans.get(position).getCreatdate());
        myitem.subjectname_tv.setText(this.AskQuestionBeans.get(position).getSubjectname());
        // status icon: 1, 2 and 3 each get their own drawable
        if (this.AskQuestionBeans.get(position).getStatus().equals("1")) {
            myitem.status_tv.setBackgroundResource(R.drawable.wddyb_wda);
        } else if (this.AskQuestionBeans.get(position).getStatus().equals("2")) {
            myitem.status_tv.setBackgroundResource(R.drawable.wddyb_wd);
        } else if (this.AskQuestionBeans.get(position).getStatus().equals("3")) {
            myitem.status_tv.setBackgroundResource(R.drawable.wddyb_yd);
        }
        return convertView;
    }

    /**
     * View holder for one row: it is created once per inflated view and reused on every later bind
     * of that view.
     */
    class Myitem {
        TextView question_tv;
        TextView tiem_tv;
        TextView subjectname_tv;
        ImageView status_tv;
    }
}
