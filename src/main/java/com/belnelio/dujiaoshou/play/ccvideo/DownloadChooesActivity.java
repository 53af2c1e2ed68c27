/*
 * Lets the user pick lessons of a course to download as video or audio, showing each lesson as a
 * numbered square in one of two grids. initDatas reads the LessionlistBean passed in the intent.
 * setDatas marks lessons that DataSet records as finished, then binds both grids to the same Data
 * list, so every selection flag set by a click or a select-all checkbox lives on those shared Data
 * objects. The begin button turns each video-selected lesson into a waiting DownloadInfo, keeps a
 * Downloader for it in a static map, saves DataSet and opens DownloadListActivity. The other
 * button only opens that page.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.Downloader;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadChooesActivity extends BaseActivity
{

    private ImageView iv_back;
    private TextView tv_title;
    private CheckBox cb_vedio_all,cb_audio_all;
    private GridView gv_vedio,gv_audio;
    private VedioAdapter vedioAdapter;
    private AudioAdapter audioAdapter;
    /**
     * Lesson list taken from the intent extra; both adapters and all click handlers read and
     * change these same objects.
     */
    private List<LessionlistBean.Data> datas;
    /**
     * Holds the Downloader most recently built by startDownLoad; each new call overwrites it.
     */
    private Downloader downloader;
    /**
     * Static, so it is shared by every instance of this activity and outlives it; keys are lesson
     * vids, and a later entry for the same vid replaces the earlier one.
     */
    public static HashMap<String, Downloader> downloaderHashMap = new HashMap<String, Downloader>();


    private Button bt_download,bt_begin;
    private LessionlistBean lessionlistBean;

    @Override
    public void setContentView() {
        // The no-title feature is requested before the layout is set, because the window feature
        // has to be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_download_chooes);

    }

    @Override
    public void initDatas() {
        // Uses tv_title, so initViews must already have run when this is called.
        tv_title.setText("下载");
        lessionlistBean = (LessionlistBean) getIntent().getSerializableExtra("datas");
        if (lessionlistBean != null) {
            datas = lessionlistBean.data;
        }



    }

    @Override
    public void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        cb_vedio_all = (CheckBox) findViewById(R.id.cb_vedio_all);
        cb_audio_all = (CheckBox) findViewById(R.id.cb_audio_all);
        gv_vedio = (GridView) findViewById(R.id.gv_vedio);
        gv_audio = (GridView) findViewById(R.id.gv_audio);
        bt_download = (Button) findViewById(R.id.bt_download);
        bt_begin = (Button) findViewById(R.id.bt_begin);
        // The grids are made non-focusable, so focus does not move onto them.
        gv_vedio.setFocusable(false);
        gv_audio.setFocusable(false);
    }

    @Override
    public void setDatas() {

        // Marks lessons whose download is already finished, so the video grid can paint them as
        // downloaded; records that have not finished leave VedioStatus as it was.
        List<DownloadInfo> downloads = DataSet.getDownloadInfos();
        int size = 0;
        if (datas != null) {
            size = datas.size();
        }

        // 标记已下载完成的视频
        for (Iterator<DownloadInfo> mListIterator = downloads.iterator(); mListIterator.hasNext();) {
            DownloadInfo download = mListIterator.next();

            // Compares every record against every lesson, so the work is records times lessons; a
            // lesson that matches several finished records is simply set to FINISH again.
            for (int i = 0; i < size; i++) {
                if (datas.get(i).vid.equals(download.getVideoId())
                        && download.getStatus()==Downloader.FINISH) {
                    datas.get(i).VedioStatus = Downloader.FINISH;
                }
            }


        }

        // Both adapters get the same list reference, so changing a flag in it and calling
        // notifyDataSetChanged is all a grid needs to redraw.
        vedioAdapter = new VedioAdapter(this, datas);
        audioAdapter = new AudioAdapter(this, datas);
        gv_vedio.setAdapter(vedioAdapter);
        gv_audio.setAdapter(audioAdapter);
        gv_vedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                int flagCount = 0;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isVedioChooes) {
                        flagCount++;
                    }
                }

                LessionlistBean.Data data = (LessionlistBean.Data) parent
                        .getItemAtPosition(position);
                // Toggles the video selection unless the lesson's status equals
                // Downloader.DOWNLOAD; in that case nothing changes and a toast is shown instead.
                if (datas.get(position).VedioStatus != Downloader.DOWNLOAD) {
                    if (datas.get(position).isVedioChooes) {
                        datas.get(position).isVedioChooes = false;
                    } else {
                        datas.get(position).isVedioChooes = true;
                    }
                    vedioAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DownloadChooesActivity.this, "此课程已下载！",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        gv_audio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                int flagCount = 0;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isAudioChooes) {
                        flagCount++;
                    }
                }

                LessionlistBean.Data data = (LessionlistBean.Data) parent
                        .getItemAtPosition(position);

                    // Audio clicks toggle with no status check, so a lesson can be selected
                    // whatever its download state.
                    if (datas.get(position).isAudioChooes) {
                        datas.get(position).isAudioChooes = false;

                    } else {
                        datas.get(position).isAudioChooes = true;
                    }
                    audioAdapter.notifyDataSetChanged();
            }

        });

        // Both grids must have their adapters set first; the helper returns without changing
        // anything when the adapter is null.
        setListViewHeightBasedOnChildren(gv_vedio);
        setListViewHeightBasedOnChildren(gv_audio);
    }

    @Override
    public void setListener() {

        iv_back.setOnClickListener(this);
        bt_download.setOnClickListener(this);
        bt_begin.setOnClickListener(this);

        // Checking or unchecking select-all writes the same value to every lesson's video flag and
        // replaces any single-item choices made before.
        cb_vedio_all
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                            for (int i = 0; i < datas.size(); i++) {
                                if (isChecked) {
                                    datas.get(i).isVedioChooes = true;
                                } else {
                                    datas.get(i).isVedioChooes = false;
                                }
                            }
                            vedioAdapter.notifyDataSetChanged();


                    }
                });

        cb_audio_all
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

                        // Works the same way as the video select-all, but sets the audio flags
                        // that AudioAdapter reads.
                        for (int i = 0; i < datas.size(); i++) {
                            if (isChecked) {
                                    datas.get(i).isAudioChooes = true;
                            } else {
                                    datas.get(i).isAudioChooes = false;
                            }
                        }
                            audioAdapter.notifyDataSetChanged();
                    }

                });

    }

    @Override
    public void ResumeDatas() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Type 1 opens the download list without queuing anything.
            case R.id.bt_download:
                toDownloadPage(1);
                break;
            case R.id.bt_begin:
                // Only video selections are queued here; audio flags are not read on this path.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isVedioChooes) {
                        startDownLoad(DownloadChooesActivity.this,
                                datas.get(i).vid, datas.get(i).title);
                    }
                }
                // Saving runs after all startDownLoad calls, so every DownloadInfo added in the
                // loop is saved before the list page opens with type 0.
                DataSet.saveData();
                toDownloadPage(0);
                break;
            default:
                break;
        }
    }

    /**
     * The receiving page gets the type flag and the same lesson bean under the key "datas", the
     * same key this activity reads in initDatas.
     */
    public void toDownloadPage(int type){
        Intent intent = new Intent(DownloadChooesActivity.this,
                DownloadListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("datas", lessionlistBean);
        startActivity(intent);
    }

    /**
     * Stored as the tag of a recycled cell view, so reused cells skip findViewById.
     */
    class Holder {
        TextView tv_number;
    }

    /**
     * Each cell shows the lesson's 1-based position; how it is styled depends on the lesson's
     * selection flag and download status.
     */
    public class VedioAdapter extends BaseAdapter {
        private Context context;
        private List<LessionlistBean.Data> datas;

        public VedioAdapter(Context context, List<LessionlistBean.Data> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int pos) {
            return datas.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            LessionlistBean.Data data = datas.get(pos);
            Holder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_vedio_list,
                        null);
                holder = new Holder();
                holder.tv_number = (TextView) convertView
                        .findViewById(R.id.tv_number);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Position 0 shows "1", position 4 shows "5".
            int number = pos + 1;
            holder.tv_number.setText(number + "");

            if(data.isVedioChooes){
                holder.tv_number.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                holder.tv_number.setBackgroundResource(R.drawable.square_do);
            }else{
                holder.tv_number.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                holder.tv_number.setBackgroundResource(R.drawable.square);
            }

            // Runs after the selection styling, so a finished lesson shows the downloaded style
            // even when it is selected.
            if (data.VedioStatus==Downloader.FINISH) {
                // 已下载
                holder.tv_number.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                holder.tv_number.setBackgroundResource(R.drawable.square_downloaded);
            }

            return convertView;
        }
    }

    /**
     * Uses the same cell layout as the video grid; only lessons with a non-empty voiceurl2 get a
     * number and styling.
     */
    public class AudioAdapter extends BaseAdapter {
        private Context context;
        private List<LessionlistBean.Data> datas;

        public AudioAdapter(Context context, List<LessionlistBean.Data> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int pos) {
            return datas.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            LessionlistBean.Data data = datas.get(pos);
            Holder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_vedio_list,
                        null);
                holder = new Holder();
                holder.tv_number = (TextView) convertView
                        .findViewById(R.id.tv_number);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }


            if (!TextUtils.isEmpty(data.voiceurl2)) {
                int number = pos + 1;
                holder.tv_number.setText(number + "");

                if(data.isAudioChooes){
                    holder.tv_number.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                    holder.tv_number.setBackgroundResource(R.drawable.square_do);
                }else{
                    holder.tv_number.setTextColor(getApplicationContext().getResources().getColor(R.color.black));
                    holder.tv_number.setBackgroundResource(R.drawable.square);
                }


                // Whether the audio is on disk comes from DataSet at draw time, not from a flag on
                // the lesson, and it overrides the selection style.
                if (DataSet.isAudioExist(data.vid)) {
                    holder.tv_number.setTextColor(getApplicationContext()
                            .getResources().getColor(R.color.white));
                    holder.tv_number.setBackgroundResource(R.drawable.square_downloaded);
                }
            } else {
                // A lesson with no voiceurl2 only has its cell disabled; its text and background
                // are not set in this branch.
                holder.tv_number.setEnabled(false);
            }

            return convertView;
        }
    }

    /**
     * Adds a lesson to DataSet with status WAIT; actually transferring the file is not done by
     * this method.
     */
    public void startDownLoad(Context context, String vid, String title) {
        // A vid that already has a DownloadInfo is skipped with a toast, so repeated taps on begin
        // do not add duplicate records.
        if (!DataSet.hasDownloadInfo(vid)) {
            // The target file is named from the vid with a ".pcm" suffix; if creating it returns
            // null, the user is told and nothing is registered.
            File mediafile = MyUtil.createFile(vid, ".pcm");
            if (mediafile == null) {
                Toast.makeText(context, "创建文件失败", Toast.LENGTH_LONG).show();
            } else {
                String userId = "YOUR_CC_USER_ID";
                String apiKey = "YOUR_CC_API_KEY";
                // The Downloader is put in the static map under the vid, next to the DownloadInfo,
                // so both can be looked up by the same key.
                downloader = new Downloader(mediafile, vid, userId,apiKey);
                downloaderHashMap.put(vid, downloader);
                // The record stores the vid in its first two fields, a progress of 0, WAIT status,
                // the creation time, the title, the file's absolute path and the class click path
                // read from shared preferences.
                DataSet.addDownloadInfo(new DownloadInfo(vid, vid,
                        0, null, Downloader.WAIT, new Date(), title,
                        mediafile.getAbsolutePath(), SharedpreferencesUtil
                        .getClassClickPath(DownloadChooesActivity.this)));
            }

        } else {
            Toast.makeText(context, "文件已存在", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the audio URL, title and id to DownloadAudioService in the intent extras and starts
     * the service; the download itself happens in the service.
     */
    public void startDownLoadAudio(Context context, String audioId, String title,String audioUrl) {
        Intent intent = new Intent(context, DownloadAudioService.class);
        intent.putExtra("audioUrl", audioUrl);
        intent.putExtra("title", title);
        intent.putExtra("audioId", audioId);
        context.startService(intent);
    }

    /**
     * Sets the grid's height explicitly so it shows all its rows at full size instead of
     * scrolling.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }


        int v = 0,num=5;
        // Steps by 5, so it measures only the first item of each row; this assumes the grid has 5
        // columns. With 12 items, i takes 0, 5 and 10, which gives 3 rows.
        for (int i = 0; i < listAdapter.getCount(); i+=num) {
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 累加每行首项的高度
            v += listItem.getMeasuredHeight();
        }


        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // A fixed 700 is added to the summed row heights; with 3 rows of 60 px each, v is 180 and
        // the height is set to 880.
        params.height = v+700;//怎么动态算这个值呢？




        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);

        // Setting the params again makes the new height and the 10 px margins take effect on the
        // grid.
        listView.setLayoutParams(params);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
