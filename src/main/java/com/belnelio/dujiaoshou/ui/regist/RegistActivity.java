/*
 * Shows a registration form, checks its four inputs in a fixed order, and sends the username,
 * password and phone number to the server through HttpInterface.regist and StartHttp. onFinish
 * parses the JSON reply. Code "1" sends a broadcast, saves the returned username and password
 * through SharedpreferencesUtil and closes the screen, and codes "2" to "5" each show a toast. The
 * view fields are set in initViews and used by setDatas, setListener and onClick, so those need
 * initViews to have run first.
 */
package com.belnelio.dujiaoshou.ui.regist;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.util.CheckUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity {


    private TextView tv_title;
    private Button btn_left;
    private EditText regist_username_et;
    private EditText regist_phonenumber_et;
    private EditText regist_passwrod_et;
    private EditText regist_confirmpasswrod_et;
    private Button regist_finishregist_bt;


    @Override
    public void setContentView() {
        // The layout must contain every id looked up in initViews; otherwise findViewById returns
        // null and later calls on that field fail.
        setContentView(R.layout.rigist);
    }

    @Override
    public void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_left = (Button) findViewById(R.id.btn_left);
        regist_username_et = (EditText) findViewById(R.id.regist_username_et);
        regist_phonenumber_et = (EditText) findViewById(R.id.regist_phonenumber_et);
        regist_passwrod_et = (EditText) findViewById(R.id.regist_passwrod_et);
        regist_confirmpasswrod_et = (EditText) findViewById(R.id.regist_confirmpasswrod_et);
        regist_finishregist_bt = (Button) findViewById(R.id.regist_finishregist_bt);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void setDatas() {
        tv_title.setText("注册");
        btn_left.setVisibility(View.VISIBLE);

    }

    @Override
    public void setListener() {
        // The activity itself is the listener for both buttons, and onClick tells them apart by
        // view id.
        btn_left.setOnClickListener(this);
        regist_finishregist_bt.setOnClickListener(this);
    }

    @Override
    public void ResumeDatas() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.regist_finishregist_bt:
                // Only the first failing check shows its toast. For example, an empty username
                // with mismatched passwords shows only the username message. The checks compare
                // against "", so text made only of spaces passes them.
                if (regist_username_et.getText().toString().equals("")) {
                    Toast.makeText(this, "用户名不能为空", Toast.LENGTH_SHORT).show();
                } else if (regist_passwrod_et.getText().toString().equals("")) {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                } else if (regist_phonenumber_et.getText().toString().equals("")) {
                    Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
                } else if (regist_confirmpasswrod_et.getText().toString().equals("")) {
                    Toast.makeText(this, "密码确认不能为空", Toast.LENGTH_SHORT).show();
                } else if (!regist_confirmpasswrod_et.getText().toString().equals(regist_passwrod_et.getText().toString())) {
                    Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else if (!(CheckUtil.checkPhoneNumber((regist_phonenumber_et.getText().toString())))) {
                    Toast.makeText(this, "手机号码不正确，请重新输入", Toast.LENGTH_SHORT).show();
                } else {
                    regist();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    private void regist() {
        // Keeps the request in the inherited httpRequestBean and sends it with callback id 0, the
        // only id this screen uses, which is why onFinish does not check callBackID.
        httpRequestBean = HttpInterface.regist(regist_username_et.getText().toString(), regist_passwrod_et.getText().toString(), regist_phonenumber_et.getText().toString());
        StartHttp(httpRequestBean, callBack, 0);
    }

    @Override
    public void onFinish(String content, int callBackID) {
        try {
            // Malformed content or a missing "code" key throws JSONException. The catch block only
            // prints the stack trace, so the user sees no message.
            JSONObject jsonObject = new JSONObject(content);
            String code = jsonObject.getString("code");
            // optJSONObject gives null when "data" is absent or not an object, leaving name and
            // pass as "".
            JSONObject jsonObject1 = jsonObject.optJSONObject("data");
            String name = "";
            String pass = "";
            if (jsonObject1 != null) {
                name = jsonObject1.optString("username");
                pass = jsonObject1.optString("password");
            }
            if (code.equals("1")) {
                // Sends a broadcast with this action so that any receiver registered for it can
                // react to a new registration.
                Intent intent = new Intent("com.hhhhhhhhhhhhhhhhhhhhhhhhhhh");
                sendBroadcast(intent);
                Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
                // The same returned username is saved as user name, nickname and yhm, and the
                // password is saved through both savePassword and saveMima.
                SharedpreferencesUtil.saveUserName(this, name);
                SharedpreferencesUtil.saveNickName(this, name);

                SharedpreferencesUtil.savePassword(this, pass);
                SharedpreferencesUtil.saveYhm(this, name);
                SharedpreferencesUtil.saveMima(this, pass);
                // The screen closes only on code "1"; on other codes the form stays open so the
                // user can correct it.
                finish();
            } else if (code.equals("2")) {
                Toast.makeText(this, "失败", Toast.LENGTH_SHORT).show();
            } else if (code.equals("3")) {
                Toast.makeText(this, "已经存在", Toast.LENGTH_SHORT).show();

            } else if (code.equals("4")) {
                Toast.makeText(this, "用户名不合法：长度大于20或者小于6。", Toast.LENGTH_SHORT).show();
            } else if (code.equals("5")) {
                Toast.makeText(this, "密码不合法：长度大于20或者小于6。 ", Toast.LENGTH_SHORT).show();

            }
            // Prints the code for every reply that parsed, including codes that match no branch
            // and show no toast.
            System.out.println("result:" + code);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
