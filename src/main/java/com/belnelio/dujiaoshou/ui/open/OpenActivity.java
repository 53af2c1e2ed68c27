/*
 * Hosts a four-tab screen whose tabs each embed a separate child activity in the ll_content area.
 * setDatas fills listBeans, an ordered table of activity id and class, and shows entry 0. onClick
 * maps each radio button to one entry through JumpGroup and recolors the labels through
 * SetTextColor. The activity registers itself as Constants.topListener so that outside code can
 * show or hide the ll_top header through topshow and topdimiss, which also flip the shared
 * Constants.schoolbool flag.
 */
package com.belnelio.dujiaoshou.ui.open;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.JumpBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.notice.TopListener;
import com.belnelio.newdujiaoshou.R;

import java.util.ArrayList;
import java.util.List;

/***
 * 公开课界面
 */
public class OpenActivity extends BaseActivity implements TopListener {

	private ImageView btn_left;
	private LinearLayout ll_top;
	private TextView tv_title;
	private LinearLayout ll_content;
	private RadioButton rb_groom,rb_affiche,rb_trends,rb_soul;
	private Handler handler;
	
	/**
	 * Used as a scratch reference while setDatas fills listBeans; after that it points at the last
	 * entry added.
	 */
	private JumpBean jumpBean;//跳转bean
	/**
	 * Indexes 0 to 3 match the rb_groom, rb_affiche, rb_trends and rb_soul cases in onClick, so
	 * reordering the adds in setDatas changes which tab opens which screen.
	 */
	private List<JumpBean> listBeans;;//跳转绑定列表
	@Override
	public void setContentView() {
		setContentView(R.layout.open);
	}

	@Override
	public void initDatas() {
		// Uses tv_title and btn_left, so initViews must already have assigned them or these calls
		// throw NullPointerException. Setting topListener makes this instance the target of later
		// topshow and topdimiss calls.
		tv_title.setText(R.string.open);
		btn_left.setVisibility(View.VISIBLE);
		listBeans=new ArrayList<JumpBean>();
		handler=new Handler();
		Constants.topListener = this;
	}

	@Override
	public void initViews() {
		btn_left=(ImageView) findViewById(R.id.iv_head_left);
		tv_title=(TextView) findViewById(R.id.tv_head_title);
		rb_groom=(RadioButton) findViewById(R.id.rb_groom);
		rb_affiche=(RadioButton) findViewById(R.id.rb_affiche);
		rb_trends=(RadioButton) findViewById(R.id.rb_trends);
		rb_soul=(RadioButton) findViewById(R.id.rb_soul);
		ll_content=(LinearLayout) findViewById(R.id.ll_content);
		ll_top=(LinearLayout) findViewById(R.id.ll_top);
	}

	@Override
	public void setDatas() {
		//一级菜单1
		jumpBean=new JumpBean();
		jumpBean.id = "OpenJudicialActivity";
		jumpBean.classs = OpenJudicialActivity.class; 
		listBeans.add(jumpBean);
		//1级2
		jumpBean=new JumpBean();
		jumpBean.id="OpenCounselActivity";
		jumpBean.classs=OpenCounselActivity.class;
		listBeans.add(jumpBean);
		//一级菜单3
		jumpBean=new JumpBean();
		jumpBean.id="OpenLawsMasterActivity";
		jumpBean.classs=OpenLawsMasterActivity.class;
		listBeans.add(jumpBean);
		//一级菜单4
		jumpBean=new JumpBean();
		jumpBean.id="OpenMoreActivity";
		jumpBean.classs=OpenMoreActivity.class;
		listBeans.add(jumpBean);
		//默认初始化值为第一个
		JumpGroup(listBeans.get(0));
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		rb_affiche.setOnClickListener(this);
		rb_groom.setOnClickListener(this);
		rb_soul.setOnClickListener(this);
		rb_trends.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
		// For the last two tabs, the index passed to SetTextColor differs from the list index.
		// rb_trends opens entry 2 but passes 3, and rb_soul opens entry 3 but passes 2, because
		// case 3 of SetTextColor blackens rb_trends and case 2 blackens rb_soul.
		switch (v.getId()) {
		case R.id.rb_groom:
			JumpGroup(listBeans.get(0));
			SetTextColor(0);
			break;
		case R.id.rb_affiche:
			JumpGroup(listBeans.get(1));
			SetTextColor(1);
			break;
		case R.id.rb_trends:
			JumpGroup(listBeans.get(2));
			SetTextColor(3);
			break;
		case R.id.rb_soul:
			JumpGroup(listBeans.get(3));
			SetTextColor(2);
		break;
		case R.id.iv_head_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置单个文字选中颜色状态
	 * @param position
	 */
	private void SetTextColor(int position) {
		// One label turns black and the other three turn dark grey; a position outside 0 to 3
		// leaves every color as it was.
		switch (position) {
		case 0:
			rb_groom.setTextColor(getResources().getColor(R.color.black));
			rb_affiche.setTextColor(getResources().getColor(R.color.darkgrey));
			rb_soul.setTextColor(getResources().getColor(R.color.darkgrey));
			rb_trends.setTextColor(getResources().getColor(R.color.darkgrey));
			break;
		case 1:
			rb_groom.setTextColor(getResources().getColor(R.color.darkgrey));
			rb_affiche.setTextColor(getResources().getColor(R.color.black));
			rb_soul.setTextColor(getResources().getColor(R.color.darkgrey));
			rb_trends.setTextColor(getResources().getColor(R.color.darkgrey));
			break;
		case 2:
			rb_groom.setTextColor(getResources().getColor(R.color.darkgrey));
			rb_affiche.setTextColor(getResources().getColor(R.color.darkgrey));
			rb_soul.setTextColor(getResources().getColor(R.color.black));
			rb_trends.setTextColor(getResources().getColor(R.color.darkgrey));
			break;
		case 3:
			rb_groom.setTextColor(getResources().getColor(R.color.darkgrey));
			rb_affiche.setTextColor(getResources().getColor(R.color.darkgrey));
			rb_soul.setTextColor(getResources().getColor(R.color.darkgrey));
			rb_trends.setTextColor(getResources().getColor(R.color.black));
			break;
		default:
			break;
		}
	}
	/***
	 *跳转界面子UI
	 * @param jumpBean
	 */
	private void JumpGroup(JumpBean jumpBean){
		// Starts the child through the parent's LocalActivityManager under jumpBean.id and places
		// that child's decor view in ll_content. The cast requires this activity to run inside an
		// ActivityGroup.
		intent = new Intent(this, jumpBean.classs);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Cleared first so that only one child view fills ll_content at a time.
		ll_content.removeAllViews();
		ll_content.addView(((ActivityGroup)getParent()).getLocalActivityManager()
				.startActivity(jumpBean.id, intent).getDecorView(), new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	@Override
	public void topshow() {
		ll_top.setVisibility(View.VISIBLE);//显示头部popwindow
		// schoolbool goes false only 200 ms after the header appears, while topdimiss sets it true
		// at once.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				Constants.schoolbool = false;
			}
		}, 200);
		
		
	}

	@Override
	public void topdimiss() {
		ll_top.setVisibility(View.GONE);//隐藏头部popwindow
		Constants.schoolbool = true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key asks Constants.offichetrendsListener to dismiss and logs schoolbool.
		// Returning false without calling super means this method does not claim the key event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Constants.offichetrendsListener.disMiss();
			android.util.Log.e("InfomationActivity===>", String.valueOf(Constants.schoolbool));
			
		}
		return false;
	}
}
