/*
 * Lists BigenExerBean entries in a ListView, one begin_item row per entry that shows only the
 * entry's subject name. Rows are recycled with the holder pattern: a newly inflated row has its
 * TextView looked up once and stored in the view tag, and later calls for that row reuse it.
 */
package com.belnelio.dujiaoshou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnelio.dujiaoshou.ui.question.bean.BigenExerBean;
import com.belnelio.newdujiaoshou.R;

import java.util.List;

    public class BeginExerciseAdapter  extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        /**
         * The caller's list is stored as given, not copied, and getCount and getView read it on
         * every call.
         */
        private List<BigenExerBean> BigenExerBeans ;

        public BeginExerciseAdapter(Context context,List<BigenExerBean> BigenExerBeans)
        {
            this.context=context;
            this.BigenExerBeans=BigenExerBeans;
            inflater=LayoutInflater.from(context);

        }


        @Override
        public int getCount() {
            return BigenExerBeans.size();
        }

        @Override
        public Object getItem(int position) {

            // Returns the bean itself, while the other adapters here return only the position.
            return BigenExerBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return  position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Myitem mu=null;
            if (convertView==null)
            {
                convertView=inflater.inflate(R.layout.begin_item,null);
                mu=new Myitem();
                mu.examname_tv= (TextView) convertView.findViewById(R.id.examname_tv);
                convertView.setTag(mu);

            }else {
                mu= (Myitem) convertView.getTag();
            }
            // Runs for both new and recycled rows, so a reused row never keeps the previous
            // entry's name.
            mu.examname_tv.setText(BigenExerBeans.get(position).getSubjectname());

            return convertView;
        }

        /**
         * Holder kept in the row's tag so that findViewById runs only once per inflated row.
         */
        class Myitem
        {
            TextView examname_tv;

        }
}
