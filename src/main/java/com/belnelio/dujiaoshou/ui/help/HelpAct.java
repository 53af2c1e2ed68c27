/*
 * Shows a help screen: an expandable list of four topic groups, each holding numbered questions,
 * plus a detail panel showing one question with its answer. The handler is passed to HelpAdapter
 * and expects messages whose obj reads "group,child"; it fills the panel from listHelpBeans and
 * map. The shared static flag Constants.helpbool is true while the panel is hidden, and the back
 * button, back key, resume and pause keep it in step with the panel. initViews must run before
 * initDatas, and initDatas before setDatas, because each uses fields the earlier one assigns.
 */
package com.belnelio.dujiaoshou.ui.help;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.HelpAdapter;
import com.belnelio.dujiaoshou.bean.HelpBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.newdujiaoshou.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpAct extends BaseActivity {
	private Button btn_left;
	private Button btn_right;
	private TextView tv_title;
	private TextView tv_htitle;
	private ExpandableListView elv_help;
	/**
	 * Group order here defines the group index used in handler messages and as the map key.
	 */
	private List<HelpBean> listHelpBeans;
	private HelpBean helpBean;
	private HelpAdapter helpAdapter;
	private List<String> list;
	/**
	 * Keys are group indexes as strings, "0" to "3"; each answer list must follow the same order
	 * as that group's question list.
	 */
	private Map<String, List<String>> map;
	private LinearLayout ll_content;
	private TextView tv_content;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.act_help);
	}

	@Override
	public void initDatas() {
		// Fails with a NullPointerException unless initViews has already assigned these views.
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		tv_title.setText(R.string.help);
		elv_help = (ExpandableListView) findViewById(R.id.elv_help);
		listHelpBeans = new ArrayList<HelpBean>();
		ll_content.setVisibility(View.GONE);
		map = new HashMap<String, List<String>>();
		
		
	}

	@Override
	public void initViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_htitle = (TextView) findViewById(R.id.tv_htitle);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
	}

	@Override
	public void setDatas() {
		
		helpBean = new HelpBean();
		helpBean.title = "我的课程相关使用指南";
		helpBean.listcintents.add("1.我的课程听课流程是怎么样的？");
		helpBean.listcintents.add("2. 如何下载我的课程？");
		helpBean.listcintents.add("3. 下载的课程是否可以复制？");
		helpBean.listcintents.add("4. 如何让软件只有在wifi环境时候才能观看和下载课程？");
		listHelpBeans.add(helpBean);
		list= new ArrayList<String>();
		list.add("打开应用后，如果你已经登录，可以直接点击我的课程，如果没有登录，会提示登录。如果已经购买了相关课程，你会看到所购买的课程包括的课件，根据程序引导就可以观看课件。如果没有购买课程，可以通过APP或者网站进行购买。");
		list.add("点击进入我的课程，根据引导，选择具体科目后，点击具体课程右侧下载提示，即可下载。我的课程功能模块中，点击下面的下载课程按钮，可以查看下载进度和已经下载的课程。");
		list.add("下载课程不可以复制或者剪切到任何其他设备的。");
		list.add("进入软件首页，点击下方设置按钮，打开仅wifi播放按钮，这时软件在只有wifi的环境下才可以进行播放或下载，不会产生手机流量费用。");
		
		// The key "0" matches this group's position in listHelpBeans; adding or reordering groups
		// means updating these keys.
		map.put("0", list);
		
		
		helpBean = new HelpBean();
		helpBean.title = "我的答疑板相关使用指南";
		helpBean.listcintents.add("1. 我的答疑板如何使用？");
		helpBean.listcintents.add("2. 答疑有次数限制吗？");
		helpBean.listcintents.add("3. 如何充值积分？");
		listHelpBeans.add(helpBean);
		
		list = new ArrayList<String>();
		list.add("点击我的答疑后，点击我要提问，可以根据流程引导，选择具体的科目进行提问。");
		list.add("独角兽网校答疑服务为已开通课程的学员提供专业的答疑服务，每次提问会消费一定的积分，积分不足需要充值。");
		list.add("请登录独角兽官方网站：www.onlineschool.example 进行充值。");
		map.put("1", list);
		
		
		helpBean = new HelpBean();
		helpBean.title = "我的题库相关使用指南";
		helpBean.listcintents.add("1. 我的题库如何使用？");
		helpBean.listcintents.add("2. 收藏夹的题目如何取消收藏？");
		listHelpBeans.add(helpBean);
		
		list = new ArrayList<String>();
		list.add("在首页点击我的题库，进入模块后，可以进行做题，查看做题记录，查看错题中心，查看收藏夹。");
		list.add("点击要取消收藏的试题，右上角有收藏图标，点击图标收藏试题，再点击一次取消收藏。");
		map.put("2", list);
		
		
		
		helpBean = new HelpBean();
		helpBean.title = "其它使用问题帮助";
		helpBean.listcintents.add("1.登录忘记密码了，怎么办？");
		helpBean.listcintents.add("2. 如何登录软件？");
		helpBean.listcintents.add("3. 可以在多台设备上同时登录软件吗？");
		listHelpBeans.add(helpBean);
		
		list = new ArrayList<String>();
		list.add("登录网站 www.onlineschool.example ，点击左上角部位找回密码，网站会向你的注册邮箱发送邮件，根据网站引导，可以完成找回密码。");
		list.add("本软件可以使用独角兽网校账号登录，也可以在软件内注册，还可以使用你的QQ、微博、人人账号登录软件进行学习。");
		list.add("同一个账号最多登录设备数量：Android系统设备两台、iOS系统设备两台，同一时间只能登录一台设备。");
		map.put("3", list);
		
		
		// The handler must be assigned before this line; as a field initializer it is set when the
		// activity is constructed.
		helpAdapter = new HelpAdapter(listHelpBeans, this,handler);
		elv_help.setAdapter(helpAdapter);

	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {
		// Syncs the shared flag with the panel, which may still be open when the activity resumes.
		if (ll_content.getVisibility()==View.GONE) {
			Constants.helpbool = true;
		}else {
			Constants.helpbool = false;
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_left:
			// Panel hidden, so back leaves help by asking the home listener for tab bar index 0.
			if (Constants.helpbool) {
				Constants.homeListener.setTabarindex(0);
			}else {
				ll_content.setVisibility(View.GONE);
				// The flag stays false for 200 ms after the panel hides, so a press in that window
				// takes this branch again rather than leaving.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						Constants.helpbool = true;
					}
				}, 200);
				
			}
			
			break;

		default:
			break;
		}
	}

	// Shows the selected answer; msg.obj carries "groupIndex,childIndex"
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// For obj "1,2", the title becomes group 1's third question and the text becomes
			// map.get("1").get(2); a missing comma or an out-of-range index throws.
			String[] positions = msg.obj.toString().split(",");
			
			ll_content.setVisibility(View.VISIBLE);
			tv_htitle.setText(listHelpBeans.get(Integer.valueOf(positions[0])).listcintents
					.get(Integer.valueOf(positions[1])));
			tv_content.setText(map.get(positions[0]).get(Integer.valueOf(positions[1])));
			
			
			// Marks the panel as open so the next back press closes it instead of leaving help.
			Constants.helpbool=false;
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (!Constants.helpbool) {
				ll_content.setVisibility(View.GONE);
				Constants.helpbool = true;	
			}
		}
		
		// Returning false leaves the back key unconsumed, so the default handling still runs.
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		Log.e("KeyEvent===>", "KeyEvent");
		
		// Runs for both the down and the up event of a back press; either one closes an open panel
		// before normal dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Log.e("KeyEvent===>", "event");
			if (!Constants.helpbool) {
				ll_content.setVisibility(View.GONE);
				Constants.helpbool = true;	
			}
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onPause() {
		
		// The flag is static and shared, so it is reset here so it does not stay false after this
		// screen is left with the panel open.
		Constants.helpbool = true;
		
		
		super.onPause();
	}
	
}
