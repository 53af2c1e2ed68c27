/*
 * Shows a sectioned list built from one List<Object>. String elements become header rows, and
 * every other element is cast to ClassInfo_Bean.ClassInfo.Data and shown with its title, status
 * and price. isEnabled and getView both branch on the element's runtime class name, so header rows
 * cannot be clicked. Each getView inflates the layout that matches the element type.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.bean.ClassInfo_Bean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

public class ClassesInfoAdapter extends BaseAdapter {

    private Context context;
    private List<Object> objects;

    public ClassesInfoAdapter(Context context, List<Object> objects) {
        this.context = context;
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        Object object = getItem(position);
        // Compares the exact class name, so only plain String elements count as headers; a null
        // element throws NullPointerException at getClass.
        if ("java.lang.String".equals(object.getClass().getName()))
            return false;
        return super.isEnabled(position);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // convertView is not reused, because the list mixes two row layouts and getViewTypeCount
        // is not overridden to tell them apart.
        View v;
        Object object = getItem(i);
        if ("java.lang.String".equals(object.getClass().getName())) {
            v = LayoutInflater.from(context).inflate(R.layout.act_classeslist_info_item_head, null);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_name.setText(object.toString());
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.act_classeslist_info_item, null);
            // Every non-String element must be this Data type, or the cast throws
            // ClassCastException.
            ClassInfo_Bean.ClassInfo.Data data = (ClassInfo_Bean.ClassInfo.Data) object;
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_name.setText(data.getTitle());
            TextView tv_status = (TextView) v.findViewById(R.id.tv_status);
            TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
            tv_status.setText(data.getStatus());
            // The price is appended after the yen sign as it is, e.g. a price of 199 shows "￥199".
            tv_price.setText("￥" + data.getPrice() );
        }
        return v;
    }
}
