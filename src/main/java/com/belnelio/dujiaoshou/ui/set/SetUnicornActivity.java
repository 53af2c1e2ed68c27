/*
 * Settings screen that shows the login state, four persisted switches (answer notices, course
 * updates, school news, wifi-only video), a login/logout button pair, the app version and an
 * update check. initViews must run before initDatas and setListener, because both dereference the
 * view fields it assigns. A switch change goes through onCheckedChangeListener, which records the
 * value and calls setSwitch; setSwitch opens dialog when a prompt text is given. Confirm there
 * starts or stops the matching pull service, and cancel writes back the opposite value. Logout and
 * update requests are sent with request codes 0 and 1, and onFinish branches on those codes.
 */
package com.belnelio.dujiaoshou.ui.set;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.model.WifiHandle;
import com.belnelio.dujiaoshou.swithButton.SwitchButton;
import com.belnelio.dujiaoshou.ui.login.LoginActivity;
import com.belnelio.dujiaoshou.utils.ConfigUtil;
import com.belnelio.dujiaoshou.utils.MyAutoUpdate;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.dujiaoshou.utils.PullDYService;
import com.belnelio.dujiaoshou.utils.PullService;
import com.belnelio.dujiaoshou.utils.PullWxService;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen hooks overridden from BaseActivity; all of them touch the view fields, so they depend on
 * initViews having filled those fields first.
 */
public class SetUnicornActivity extends BaseActivity
{
    private Button btn_left, btn_right,btn_quitandlogin,btn_quitandlogin2;
    private TextView tv_title,qingdenlu_tv,tv_verson;
    RelativeLayout unicornset_ll_updateversion,ll_about,ll_fankui;

    /**
     * Each switch is paired with an int id used by setSwitch and dialog: 0 answer notices, 1
     * course updates, 2 school news, 3 wifi-only video.
     */
    private SwitchButton sbt_wifi,sbt_noticeschoolinfo,sbt_noticekech,sbt_answerquestionsnotice;
    private Context mContext;
    /**
     * It is set to true only around code that resets a switch itself, and set back to false right
     * after. If it were left true, the listener would ignore every later user toggle.
     */
    private boolean sbtnflag=false;//点击取消按钮或注销后重置开关时不再提示

    @Override
    public void setContentView()
    {
        setContentView(R.layout.unicornset);
    }

    /**
     * Fills the views from stored preferences. Every setSwitch call here passes empty prompt
     * strings, so stored states are applied without opening any confirmation dialog.
     */
    @Override
    public void initDatas()
    {
        btn_left.setVisibility(View.VISIBLE);
        btn_right.setVisibility(View.GONE);
        tv_title.setText(R.string.tab_txt_setting);
        //是否显示登出
        if (SharedpreferencesUtil.getUserName(SetUnicornActivity.this)
                .equals(""))
        {
            // An empty stored username counts as logged out. In that case the second button is
            // hidden and the main button becomes a login button.
            btn_quitandlogin.setText(R.string.login);
            btn_quitandlogin2.setVisibility(View.GONE);
            qingdenlu_tv.setText("请登录");
        } else {
            btn_quitandlogin.setText(R.string.quit);
            btn_quitandlogin2.setVisibility(View.VISIBLE);
            qingdenlu_tv.setText(SharedpreferencesUtil.getNickName(SetUnicornActivity.this));
        }
        //判断各个开关的状态
        setSwitch(sbt_answerquestionsnotice,SharedpreferencesUtil.getTuiShong(this, "sbt_answerquestionsnotice"),"","",0);
        // The last argument is the id that dialog would switch on. With empty prompts no dialog
        // opens, so here it only documents the pairing.
        setSwitch(sbt_noticekech,SharedpreferencesUtil.getTuiShong(this, "sbt_noticekech"),"","",1);
        setSwitch(sbt_noticeschoolinfo,SharedpreferencesUtil.getTuiShong(this, "sbt_noticeschoolinfo"),"","",2);

        // This switch is restored from the "sbt_wifi" key. setListener later sets it again from
        // the separate wifi-only play preference.
        Log.e("sbt_wifi==>",SharedpreferencesUtil.getTuiShong(this, "sbt_wifi")+"");
        setSwitch(sbt_wifi,SharedpreferencesUtil.getTuiShong(this, "sbt_wifi"),"","",3);

        //当前版本
        tv_verson.setText("当前版本"+getAppVersionName(SetUnicornActivity.this));
    }

    /**
     * Returns the installed package's versionName, or "" when the name is null or empty. It also
     * returns "" when the lookup throws, because versionName keeps its initial "" value.
     */
    public String getAppVersionName(Context context)
    {
        String versionName = "";
        try
        {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0)
            {
                return "";
            }
        }
        catch (Exception e)
        {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Resolves every view field from the layout. The update row is stored in
     * unicornset_ll_updateversion but has the id set_three_ll, which is the id onClick matches.
     */
    @Override
    public void initViews()
    {
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        qingdenlu_tv = (TextView) findViewById(R.id.qingdenlu_tv);

        sbt_wifi = (SwitchButton) this.findViewById(R.id.sbt_wifi);
        sbt_noticeschoolinfo = (SwitchButton) this.findViewById(R.id.sbt_noticeschoolinfo);
        sbt_noticekech = (SwitchButton) this.findViewById(R.id.sbt_noticekech);
        sbt_answerquestionsnotice = (SwitchButton) this.findViewById(R.id.sbt_answerquestionsnotice);
        btn_quitandlogin = (Button) findViewById(R.id.btn_quitandlogin);
        btn_quitandlogin2 = (Button) findViewById(R.id.btn_quitandlogin2);

        unicornset_ll_updateversion = (RelativeLayout) this
                .findViewById(R.id.set_three_ll);
        ll_about=(RelativeLayout) this
                .findViewById(R.id.ll_about);
        ll_fankui=(RelativeLayout) this
                .findViewById(R.id.ll_fankui);
        tv_verson=(TextView) this.findViewById(R.id.tv_verson);
    }

    @Override
    public void setDatas()
    {

    }

    /**
     * Wires the click targets to this activity's onClick and the four switches to the shared
     * onCheckedChangeListener.
     */
    @Override
    public void setListener()
    {
        btn_left.setOnClickListener(this);
        unicornset_ll_updateversion.setOnClickListener(this);
        btn_quitandlogin.setOnClickListener(this);
        btn_quitandlogin2.setOnClickListener(this);
        sbt_answerquestionsnotice.setOnCheckedChangeWidgetListener(onCheckedChangeListener);
        sbt_noticekech.setOnCheckedChangeWidgetListener(onCheckedChangeListener);
        sbt_noticeschoolinfo.setOnCheckedChangeWidgetListener(onCheckedChangeListener);

        //wifi设置
        sbt_wifi.setChecked(SharedpreferencesUtil.getOnlyWifiPlay(SetUnicornActivity.this));
        // The listener is attached only after the wifi switch has been set from the stored
        // preference, so that restore cannot reach the listener's confirmation logic.
        sbt_wifi.setOnCheckedChangeWidgetListener(onCheckedChangeListener);

        ll_about.setOnClickListener(this);
        ll_fankui.setOnClickListener(this);
    }




    //各开关状态变化监听
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener=new CompoundButton.OnCheckedChangeListener() {
        // Handles a user toggle. It updates the matching Constants flag, then either asks for a
        // confirmation through setSwitch or, for the two account-bound switches, asks the user to
        // log in.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Log.e("isChecked===>",isChecked+"");
            // This path is taken while a dialog cancel or a logout puts a switch back. The reset
            // must not open another dialog or login prompt.
            if (sbtnflag){//取消对话框或注销后正在重置开关，直接忽略

            }else {
                switch(buttonView.getId()){
                    case R.id.sbt_wifi://wifi 环境下播放视频
                        Log.e("sbt_wifi","sbt_wifi");
                        // The wifi and school-news values are stored before the dialog opens. If
                        // the user cancels, dialog writes the opposite value back.
                        Constants.sbt_wifi=isChecked;
                        SharedpreferencesUtil.saveOnlyWifiPlay(
                                SetUnicornActivity.this, isChecked);
                        setSwitch(sbt_wifi,isChecked,"只有在wifi网络环境下才能播放视频，不会消耗流量。","你确定使用手机流量观看视频课程吗？这样可能会消耗更多流量！",3);
                        break;
                    case R.id.sbt_noticeschoolinfo://网校资讯
                        Constants.sbt_noticeschoolinfo=isChecked;
                        SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this,"sbt_noticeschoolinfo",isChecked);
                        setSwitch(sbt_noticeschoolinfo,isChecked,"接收网校资讯更新的通知消息。","不接收网校资讯更新通知，你可能会错过一些网校资讯！",2);
                        break;
                    case R.id.sbt_noticekech://课程更新
                        Constants.sbt_noticekech=isChecked;
                        // Course-update and answer notices need a login. Without one the user gets
                        // the login prompt and the switch is forced back off. When logged in, the
                        // preference is only written once dialog's confirm button is pressed.
                        if ("".equals(SharedpreferencesUtil.getUserName(SetUnicornActivity.this))){//未登录
                            showLoginDialog();
                            sbt_noticekech.setChecked(false);
                        }else {//登录后
                            setSwitch(sbt_noticekech,isChecked,"接收课程更新的通知消息。","不接收课程更新通知，你可能会错过一些课程更新消息！",1);
                        }
                        break;
                    case R.id.sbt_answerquestionsnotice://收到回答
                        Constants.sbt_answerquestionsnotice=isChecked;
                        if ("".equals(SharedpreferencesUtil.getUserName(SetUnicornActivity.this))){//未登录
                            showLoginDialog();
                            sbt_answerquestionsnotice.setChecked(false);
                        }else {//登录后
                            setSwitch(sbt_answerquestionsnotice,isChecked,"答疑得到老师解答后，能够第一时间收到通知。","不接收答疑通知，老师回答你的问题后，你可能不会第一时间得到通知！",0);
                        }
                        break;
                }
            }
        }
    };


    @Override
    public void ResumeDatas()
    {

    }

    /**
     * The 0 and 3 values are handed to Constants.homeListener.setTabarindex. Both the about row
     * and the feedback row pass 3.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_left:
                Constants.homeListener.setTabarindex(0);
                break;
            case R.id.btn_quitandlogin://登出登录按钮
            case R.id.btn_quitandlogin2://登出登录按钮
                Quitandlogin();
                break;
            case R.id.set_three_ll://更新按钮
                // The update check only runs when external storage reports MEDIA_MOUNTED;
                // otherwise the user sees a toast.
                if (isSdCardExists())
                {
                    getData();
                } else
                {
                    Toast.makeText(SetUnicornActivity.this, "没有sdcard!",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_about://关于我们
                Constants.homeListener.setTabarindex(3);
                break;
            case R.id.ll_fankui://意见反馈
                Constants.homeListener.setTabarindex(3);
                break;
            default:
                break;
        }
    }


    /**
     * Returns true only for the exact MEDIA_MOUNTED state. Any other state, including a read-only
     * mount, returns false and is logged.
     */
    public static boolean isSdCardExists()
    {
        boolean flag;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED))
        {
            flag = true;
        } else
        {
            Log.e("-->Eastedge", "the Sdcard is not exists");
            flag = false;
        }
        return flag;
    }



    /**
     * Reads the MAC address from WifiManager's current connection info.
     */
    @Override
    public String getLocalMacAddress()
    {
        WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * Receives HTTP results. Request code 0 is the logout sent by Quitandlogin and 1 is the update
     * check sent by getData; any other code is ignored.
     */
    @Override
    public void onFinish(String result, int requestCode)
    {
        switch (requestCode)
        {
            case 0://退出
                try
                {
                    System.out.println("返回参数:"+result);
                    // Uses getString, so a missing "code" key throws JSONException. That exception
                    // is caught below and only printed, with no message to the user.
                    String code = new JSONObject(result).getString("code");
                    if (code.equals("1"))
                    {// 注销成功
                        // 删除用户名和密码
                        Toast.makeText(SetUnicornActivity.this, "注销成功", Toast.LENGTH_SHORT).show();

                        SharedpreferencesUtil
                                .deleteUserName(SetUnicornActivity.this);
                        SharedpreferencesUtil
                                .deletePassword(SetUnicornActivity.this);
                        // On success, stored credentials, the third-party login flag and
                        // "updatetime" are cleared. Answer and course notices are switched off and
                        // their PullDYService and PullService are stopped. The school-news switch
                        // and PullWxService are left as they are.
                        Constants.username = "";
                        PreferenceUtil.getInstance(SetUnicornActivity.this).putBoolean("ThirdLogin",false);
                        PreferenceUtil.getInstance(SetUnicornActivity.this).putString("updatetime", "");
                        //收到题目回答接收
                        SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_answerquestionsnotice", false);
                        PullDYService.stopAction(SetUnicornActivity.this);
                        PullService.stopAction(SetUnicornActivity.this);
                        //课程更新
                        SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_noticekech", false);
                        // Both switches are reset under the flag, so the listener does not ask for
                        // a confirmation or a login while they are set to off.
                        sbtnflag = true;//已注销，重置开关时不再提示
                        sbt_noticekech.setChecked(false);
                        sbt_answerquestionsnotice.setChecked(false);
                        sbtnflag = false;

                        btn_quitandlogin.setText(R.string.login);//登录
                        btn_quitandlogin2.setVisibility(View.GONE);
                        qingdenlu_tv.setText("请登录");

                    } else if (code.equals("2"))
                    {
                        Toast.makeText(SetUnicornActivity.this, "用户不存在",
                                Toast.LENGTH_SHORT).show();

                    } else if (code.equals("3"))
                    {
                        Toast.makeText(SetUnicornActivity.this, "密码不正确",
                                Toast.LENGTH_SHORT).show();

                    } else if (code.equals("4"))
                    {
                        Toast.makeText(SetUnicornActivity.this, "无用户登录，无需注销",
                                Toast.LENGTH_SHORT).show();

                    }
                    System.out.println("result:"+code);
                } catch (JSONException e)
                {
                    e.printStackTrace();

                }
                break;
            // A JSONException from parsing the update response shows a "parse failed, retry" toast
            // instead of a stack trace.
            case 1://更新
                try
                {
                    ToDoUpdateResult(result);
                } catch (JSONException e)
                {
                    Toast.makeText(SetUnicornActivity.this, "解析失败,请重试！",
                            Toast.LENGTH_SHORT).show();

                }
                break;

            default:
                break;
        }
    }

    /*
    软更新
     */
    private void ToDoUpdateResult(String result) throws JSONException
    {
        // Only code "1" is handled as success; any other code shows the server's message, which
        // optString makes "" when absent. On success only the first entry of the "data" array is
        // read.
        JSONObject jsonObject = new JSONObject(result);
        String code = jsonObject.optString("code");
        String message = jsonObject.optString("message");
        if ("1".equals(code))
        {
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            JSONObject jsonObject2 = jsonArray.getJSONObject(0);
            String version = jsonObject2.getString("version");
            int currentVsersion = ConfigUtil
                    .getVersionCode(SetUnicornActivity.this);// 获取当前软件版本
            // The server version is parsed as an int and compared with the installed version code.
            // For example, installed 12 and server "13" gives 12 >= 13 false, so MyAutoUpdate is
            // started with that entry's url and information. Installed 13 against "13" only shows
            // the up-to-date toast.
            if (currentVsersion >= Integer.parseInt(version))
            {
                // 已经是最新版本
                Toast.makeText(SetUnicornActivity.this, "您当前已经是最新版本",
                        Toast.LENGTH_SHORT).show();
            } else
            {
                // 下载最新app
                String information = jsonObject2.getString("information");
                String strURL = jsonObject2.getString("url");
                MyAutoUpdate myAutoUpdate = new MyAutoUpdate(
                        SetUnicornActivity.this, strURL);
                myAutoUpdate.check(information);

            }
        } else
        {
            Toast.makeText(SetUnicornActivity.this, message, Toast.LENGTH_SHORT)
                    .show();

        }
    }
    /*
    设置开关状态，提示文字不为空时弹出确认对话框
     */
    private void setSwitch(SwitchButton button, boolean checked, String truestr, String falsestr, int id) {
        // Opens the confirmation dialog only when the prompt for the target state is non-empty,
        // then sets the button to that state. For example, checked=false with a non-empty falsestr
        // shows falsestr, while empty strings just set the state.
        if (!checked){
            if (!falsestr.equals("")) {
                dialog(falsestr,button,id,checked);
            }
            button.setChecked(false);
        }else{
            if (!truestr.equals("")) {
                dialog(truestr,button,id,checked);
            }
            button.setChecked(true);
        }
    }


    /*
    未登录，弹出对话框
     */
    private void showLoginDialog() {
        // Confirm opens LoginActivity and cancel only closes the dialog. Either way the caller has
        // already forced the switch off.
        AlertDialog.Builder builder = new AlertDialog.Builder(SetUnicornActivity.this);
        builder.setMessage("该功能需登陆后使用，您尚未登录，请先登录！");
        builder.setTitle("提示");// 设置对话框的标题
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //跳转到登录页面
                SetUnicornActivity.this.startActivity(new Intent(SetUnicornActivity.this, LoginActivity.class));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();//点击取消关闭对话框

            }
        });
        AlertDialog dialog=builder.create();
        dialog.show();
    }
    /*
    未登录时跳转登录，已登录时退出登录
     */
    private void Quitandlogin() {
        // An empty stored username means this button logs in; otherwise it logs out.
        if (SharedpreferencesUtil.getUserName(SetUnicornActivity.this).equals(""))
        {
            Jump(LoginActivity.class);
        } else
        {
            System.out.println("User:"+SharedpreferencesUtil.getUserName(SetUnicornActivity.this));
            // The logout request carries the stored username, password and getImei(). The 0 passed
            // to StartHttp is the request code that onFinish matches for logout.
            httpRequestBean = HttpInterface.applogout(
                    SharedpreferencesUtil.getUserName(SetUnicornActivity.this),
                    SharedpreferencesUtil.getPassword(SetUnicornActivity.this),
                    getImei()
            );

            StartHttp(httpRequestBean, callBack, 0);
        }
    }

    /**
     * Stops with a toast when ConfigUtil reports no connection, so no update request is sent
     * offline.
     */
    private void getData() {
        if (!ConfigUtil.isConnected(SetUnicornActivity.this))
        {
            Toast.makeText(SetUnicornActivity.this, "网络无法连接，请稍后重试！！！", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        httpRequestBean = HttpInterface.getUpDateInfo();
        StartHttp(httpRequestBean, callBack, 1);
    }
 /*
    对话框
  */
    protected void dialog(String str,SwitchButton button, final int code, final boolean checked) {
        // Asks the user to confirm a switch change. checked is the new state and code is the
        // switch id used by setSwitch.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirm keeps the new state: it stores it under the switch's key and
                        // starts or stops that switch's pull service. Id 0 uses PullDYService, 1
                        // PullService and 2 PullWxService.
                        switch (code) {

                            case 0:
                                SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_answerquestionsnotice", checked);
                                if (checked){//推送
                                    PullDYService.startAction(SetUnicornActivity.this);
                                }else {
                                    PullDYService.stopAction(SetUnicornActivity.this);
                                }
                                break;
                            case 1:
                                SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_noticekech", checked);
                                if (checked) {
                                    PullService.startAction(SetUnicornActivity.this);
                                } else {
                                    PullService.stopAction(SetUnicornActivity.this);
                                }
                                break;
                            case 2:
                                SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_noticeschoolinfo", checked);
                                if (checked) {//推送
                                    PullWxService.startAction(SetUnicornActivity.this);
                                } else {
                                    PullWxService.stopAction(SetUnicornActivity.this);
                                }
                                break;
                            // For wifi, confirming the on state also turns wifi on through
                            // WifiHandle before the value is stored.
                            case 3:
                                if (checked){
                                    WifiHandle.toggleWiFi(true,SetUnicornActivity.this);//开wifi
                                }
                                SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_wifi",  checked);
                                break;
                        }
                    }

                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();//关闭dialog
                        // The flag stays raised for the whole revert, so the listener ignores the
                        // switch being put back to its old value.
                        sbtnflag = true;//点击了取消按钮
                        switch (code) {
                            case 0:
                                SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_answerquestionsnotice", !checked);
                                Constants.sbt_answerquestionsnotice=!checked;
                                // Empty prompts make setSwitch set the old state without opening
                                // another dialog.
                                setSwitch(button,!checked,"","",0);
                                break;
                            case 1:
                                Constants.sbt_noticekech=!checked;
                                SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_noticekech", !checked);
                                setSwitch(button,!checked,"","",1);
                                break;
                            case 2:
                                Constants.sbt_noticeschoolinfo=!checked;
                                SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_noticeschoolinfo", !checked);
                                setSwitch(button,!checked,"","",2);
                                break;
                            case 3:
                                Constants.sbt_wifi=!checked;
                                SharedpreferencesUtil.saveOnlyWifiPlay(SetUnicornActivity.this, !checked);
                                SharedpreferencesUtil.setTuiShong(SetUnicornActivity.this, "sbt_wifi",  !checked);
                                setSwitch(button,!checked,"","",3);
                                // Reverting to the wifi-only state (checked false, so the old
                                // value was true) turns wifi on, matching what confirming true
                                // does.
                                if (!checked){
                                    WifiHandle.toggleWiFi(true,SetUnicornActivity.this);//开wifi
                                }
                                break;
                        }
                        // The flag is lowered only after the reset, so later user toggles are
                        // handled again.
                        sbtnflag = false;
                    }
                });
        builder.create().show();
    }

    /**
     * Repeats initDatas's login display check each time the screen resumes, so coming back from
     * LoginActivity shows the current login state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //是否显示登出
        if (SharedpreferencesUtil.getUserName(SetUnicornActivity.this).equals("")) {
            btn_quitandlogin2.setVisibility(View.GONE);
            btn_quitandlogin.setText(R.string.login);//登录
            qingdenlu_tv.setText("请登录");
        } else {
            btn_quitandlogin2.setVisibility(View.VISIBLE);
            btn_quitandlogin.setText(R.string.quit);//退出
            qingdenlu_tv.setText(SharedpreferencesUtil.getNickName(SetUnicornActivity.this));
        }
    }

}
