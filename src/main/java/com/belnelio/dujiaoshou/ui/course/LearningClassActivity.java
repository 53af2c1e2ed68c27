/*
 * Shows study records in two levels: a subject list loaded once in setDatas with request id 0, and
 * a paged list of course entries for the picked subject, loaded with request id 1. onFinish uses
 * getcallBackID to send each response to the right list. The static Constants.coursebool is true
 * while the subject list is showing. The back button and the back key read it to either finish or
 * return to subjects. Refresh and load-more reuse the chosen subject in the field data and the
 * page window startnum/endnum.
 */
package com.belnelio.dujiaoshou.ui.course;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.LearnClassAdapter;
import com.belnelio.dujiaoshou.adapter.LearnCourseclassAdapter;
import com.belnelio.dujiaoshou.bean.Le_studylogBean;
import com.belnelio.dujiaoshou.bean.Sub_studylogBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习记录Activity
 */
public class LearningClassActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private Button btn_left, btn_right;
    private TextView tv_title;
    private ListView lv_learnclass;
    private XListView lv_courseclass;
    private LearnClassAdapter learnClassAdapter;
    private LearnCourseclassAdapter learnCourseclassAdapter;
    private Sub_studylogBean studylogBean;
    private Le_studylogBean le_studylogBean;
    /**
     * Subject picked in SetVisible; onRefresh and onLoadMore read its subjectid, so they depend on
     * a subject having been tapped first.
     */
    private Sub_studylogBean.Data data;
    private Handler handler;
    private List<Le_studylogBean.Data> listDatas;
    /**
     * Page window sent as strings, 15 entries per page: the first request asks 1 to 15, the next
     * 16 to 30.
     */
    private int startnum = 1, endnum = 15;

    @Override
    public void setContentView() {
        setContentView(R.layout.learnclass);

    }

    @Override
    public void initDatas() {
        handler = new Handler();
        // This same list object is handed to the course adapter in setDatas and then cleared and
        // filled in place by this class.
        listDatas = new ArrayList<Le_studylogBean.Data>();
        // tv_title comes from findViewById in initViews, so this needs initViews to have run
        // before.
        tv_title.setText(R.string.learnclass);
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_learnclass = (ListView) findViewById(R.id.lv_learnclass);
        lv_courseclass = (XListView) findViewById(R.id.lv_courseclass);
    }

    @Override
    public void setDatas() {
        learnCourseclassAdapter = new LearnCourseclassAdapter(this, listDatas);
        lv_courseclass.setAdapter(learnCourseclassAdapter);
        lv_courseclass.setPullLoadEnable(true);

        // Callback id 0 routes the reply to the subject branch of onFinish.
        StartHttp(HttpInterface.sub_studylogRequest(Constants.username), callBack, 0);
        // The course list starts hidden, so the subject list is what the user sees first.
        lv_courseclass.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        btn_left.setOnClickListener(this);
        lv_learnclass.setOnItemClickListener(this);
        lv_courseclass.setOnItemClickListener(this);
        lv_courseclass.setXListViewListener(this);
    }

    @Override
    public void ResumeDatas() {
        // Rebuilds the flag from which list is showing, so back acts correctly on return to this
        // screen.
        if (lv_learnclass.getVisibility() == View.VISIBLE) {
            Constants.coursebool = true;
        } else {
            Constants.coursebool = false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                // Leaves the screen only from the subject list; from a course list it steps back
                // to subjects.
                if (Constants.coursebool == true) {
                    finish();
                } else {
                    SetLearnVISIBLE();
                }
                break;

            default:
                break;
        }
    }

    private void SetLearnVISIBLE() {
        lv_courseclass.setVisibility(View.GONE);
        lv_learnclass.setVisibility(View.VISIBLE);
        // Delay the flag so the same back press doesn't also finish the activity
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Constants.coursebool = true;
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as btn_left; dispatchKeyEvent below has already handled this
        // key-down before it reaches here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (Constants.coursebool == true) {
                finish();
                return true;
            } else {
                SetLearnVISIBLE();
            }
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            // Only subject rows act; taps on course rows do nothing.
            case R.id.lv_learnclass:
                SetVisible(position);
                break;

            default:
                break;

        }
    }

    protected void dialog(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(content);

        builder.setTitle("提示");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Opens a subject's course list: clears old entries, resets the window to 1 to 15, re-enables
     * load-more and requests page one with id 1.
     */
    private void SetVisible(int pos) {
        startnum = 1;
        endnum = 15;
        listDatas.clear();
        lv_courseclass.setPullLoadEnable(true);
        lv_courseclass.setVisibility(View.VISIBLE);
        lv_learnclass.setVisibility(View.GONE);
        // pos indexes studylogBean.data directly, which assumes subject rows appear in the same
        // order as that data.
        data = studylogBean.data.get(pos);
        tv_title.setText(studylogBean.data.get(pos).subjectname);
        // Marks the course list as showing, so the next back returns to subjects instead of
        // finishing.
        Constants.coursebool = false;
        StartHttp(
                HttpInterface.le_studylogRequest(studylogBean.data.get(pos).subjectid,
                        Constants.username, String.valueOf(startnum),
                        String.valueOf(endnum)), callBack, 1);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on the first key-down; repeats and key-ups go straight to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getRepeatCount() == 0) {
                if (Constants.coursebool == true) {
                    finish();
                    return true;
                } else {
                    SetLearnVISIBLE();
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFinish(String content) {
        if (getcallBackID() == 0) {
            studylogBean = JSONObject
                    .parseObject(content, Sub_studylogBean.class);
            // A code of "1" means success; any other code shows the server's message.
            if (studylogBean.code.equals("1")) {
                if (studylogBean.data != null) {
                    learnClassAdapter = new LearnClassAdapter(this,
                            studylogBean.data);
                    lv_learnclass.setAdapter(learnClassAdapter);
                }
            } else {
                alterText(studylogBean.message);
            }
        } else {
            le_studylogBean = JSONObject.parseObject(content,
                    Le_studylogBean.class);
            if (le_studylogBean.code.equals("1")) {
                if (le_studylogBean.data != null) {
                    // Appends rather than replaces, so load-more pages build up; SetVisible and
                    // onRefresh clear the list first.
                    for (int i = 0; i < le_studylogBean.data.size(); i++) {
                        listDatas.add(le_studylogBean.data.get(i));
                    }
                    // A short page marks the end. With 22 entries, the request for 16 to 30
                    // returns 7, and load-more is turned off.
                    if (le_studylogBean.data.size() < 15) {
                        lv_courseclass.setPullLoadEnable(false);
                    }
                } else {
                    lv_courseclass.setPullLoadEnable(false);
                }
                // Runs even when data is null, so the view reflects whatever listDatas now holds.
                learnCourseclassAdapter.notifyDataSetChanged();
            } else {
                alterText(le_studylogBean.message);
            }
        }
    }

    @Override
    public void onRefresh() {
        // After a one-second delay, drops all entries and re-requests the first page. stopRefresh
        // is called right after the request is sent, not when its reply arrives.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listDatas.clear();
                lv_courseclass.setPullLoadEnable(true);
                startnum = 1;
                endnum = 15;
                StartHttp(
                        HttpInterface.le_studylogRequest(data.subjectid, Constants.username,
                                String.valueOf(startnum),
                                String.valueOf(endnum)), callBack, 1);
                lv_courseclass.stopRefresh();
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Slides the window forward by 15: with endnum 15, startnum becomes 16 and endnum
                // 30.
                startnum = endnum + 1;
                endnum += 15;
                StartHttp(
                        HttpInterface.le_studylogRequest(data.subjectid, Constants.username,
                                String.valueOf(startnum),
                                String.valueOf(endnum)), callBack, 1);
                // Stops the footer's loading state once the next page has been requested; the rows
                // appear later through onFinish.
                lv_courseclass.stopLoadMore();
            }
        }, 1000);
    }

}
