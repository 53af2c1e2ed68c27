/*
 * Shows one multiple-choice question passed in from the shake screen. The user can mark an option
 * and toggle the stored answer and explanation. initViews reads the QuestionsBean extra, fills in
 * the question, the four options, the answer and the explanation, and sends every click to
 * onClick. Tapping an option clears all four markers and highlights only the tapped one. Nothing
 * compares the pick with the stored answer.
 */
package com.belnelio.dujiaoshou.ui.yyy;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionsBean;
import com.belnelio.newdujiaoshou.R;

import java.util.ArrayList;
import java.util.List;

public class ChooesActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_timu,tv_xxa,tv_xxb,tv_xxc,tv_xxd;
	private TextView iv_xxa,iv_xxb,iv_xxc,iv_xxd;
	private Button bt_answer ;
	private LinearLayout ll_a,ll_b,ll_c,ll_d;
	/**
	 * Created empty in initViews; moreXuan passes it on with each option it toggles.
	 */
	private List<String> dxDa;
	private QuestionsBean questionsBean;
	private Button btn_left;
	private TextView tv_title;
	@Override
	public void onResume() {
		super.onResume();
	}
	private TextView tv_answe;
	private TextView tv_jiexi;
	@Override
	public void initDatas() {
		
		
	}

	@Override
	public void initViews() {

		// The caller must put a QuestionsBean under the key "questionsBean", as YaoYiYaoActivity
		// does, because the bean's getters are called below without a null check.
		questionsBean = (QuestionsBean) getIntent().getSerializableExtra("questionsBean");
		dxDa = new ArrayList<String>();
		tv_timu = (TextView) findViewById(R.id.tv_timu);
		tv_xxa = (TextView) findViewById(R.id.tv_xxa);
		tv_xxb = (TextView) findViewById(R.id.tv_xxb);
		tv_xxc = (TextView) findViewById(R.id.tv_xxc);
		tv_xxd = (TextView) findViewById(R.id.tv_xxd);
		iv_xxa = (TextView) findViewById(R.id.iv_xxa);
		iv_xxb = (TextView) findViewById(R.id.iv_xxb);
		iv_xxc = (TextView) findViewById(R.id.iv_xxc);
		iv_xxd = (TextView) findViewById(R.id.iv_xxd);
		
		bt_answer = (Button) findViewById(R.id.bt_answer);
		
		
		ll_a = (LinearLayout) findViewById(R.id.ll_a);
		ll_b = (LinearLayout) findViewById(R.id.ll_b);
		ll_c = (LinearLayout) findViewById(R.id.ll_c);
		ll_d = (LinearLayout) findViewById(R.id.ll_d);
		btn_left = (Button) findViewById(R.id.btn_left);
		tv_title= (TextView) findViewById(R.id.tv_title);
		btn_left.setVisibility(View.VISIBLE);
		tv_title.setText("摇一摇答题页");
		
		
		// The four leading spaces indent the first line of the question.
		tv_timu.setText("    "+questionsBean.getQuestion());
		tv_xxa.setText(questionsBean.getChoose1());
		tv_xxb.setText(questionsBean.getChoose2());
		tv_xxc.setText(questionsBean.getChoose3());
		tv_xxd.setText(questionsBean.getChoose4());
		
		
		ll_a.setOnClickListener(this);
		ll_b.setOnClickListener(this);
		ll_c.setOnClickListener(this);
		ll_d.setOnClickListener(this);
		bt_answer.setOnClickListener(this);
		tv_title.setOnClickListener(this);
		
		tv_answe = (TextView) findViewById(R.id.tv_answe);
		tv_jiexi = (TextView) findViewById(R.id.tv_jiexi);
		
		String standanswer = questionsBean.getStandanswer();
		// When the answer or the explanation is null, that view keeps whatever text the layout
		// gave it.
		if (standanswer != null) {
			tv_answe.setText("答案："+standanswer);
		}
		
		String comment = questionsBean.getComment();
		if (comment!=null) {
			tv_jiexi.setText("解析："+comment);
		}
		
	}
	private void initXuanxiang() {
		
	}
	
	private void singleXuan(TextView iv, String answer) {
	}
	
	/**
	 * Returns all four option markers to the plain circle and the weixuan colour, so a later
	 * highlight leaves only one option marked.
	 */
	private void initIcon() {
		iv_xxa.setBackgroundResource(R.drawable.circle_new);
		iv_xxb.setBackgroundResource(R.drawable.circle_new);
		iv_xxc.setBackgroundResource(R.drawable.circle_new);
		iv_xxd.setBackgroundResource(R.drawable.circle_new);
		iv_xxa.setTextColor(getResources().getColor(R.color.weixuan));
		iv_xxb.setTextColor(getResources().getColor(R.color.weixuan));
		iv_xxc.setTextColor(getResources().getColor(R.color.weixuan));
		iv_xxd.setTextColor(getResources().getColor(R.color.weixuan));
	}
	@Override
	public void setContentView() {
		setContentView(R.layout.layout_xuanzeti);
	}
	
	@Override
	public void setDatas() {
	}

	@Override
	public void setListener() {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the title closes this screen.
		case R.id.tv_title:
			finish();
			break;
		case R.id.ll_a:
			initIcon();
			iv_xxa.setTextColor(getResources().getColor(R.color.white));
			iv_xxa.setBackgroundResource(R.drawable.circle_right);
			break;
			
		case R.id.ll_b:
			initIcon();
			iv_xxb.setTextColor(getResources().getColor(R.color.white));
		    iv_xxb.setBackgroundResource(R.drawable.circle_right);
			break;
			
		case R.id.ll_c:
			initIcon();
			iv_xxc.setTextColor(getResources().getColor(R.color.white));
		    iv_xxc.setBackgroundResource(R.drawable.circle_right);
			break;
			
		case R.id.ll_d:
			initIcon();
			iv_xxd.setTextColor(getResources().getColor(R.color.white));
			iv_xxd.setBackgroundResource(R.drawable.circle_right);
			break;
			
		case R.id.bt_answer:
			// The answer view's visibility alone drives the toggle, so each press flips both views
			// together between GONE and VISIBLE.
			if (tv_answe.isShown()) {
				tv_answe.setVisibility(View.GONE);
				tv_jiexi.setVisibility(View.GONE);
			}else {
				tv_answe.setVisibility(View.VISIBLE);
				tv_jiexi.setVisibility(View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * One flag per option, A to D, records whether moreXuan last treated that option as picked.
	 */
	private boolean dxA = false,dxB = false,dxC = false,dxD = false;;
	/**
	 * i runs from 1 to 4 for options A to D. Each call flips that option's flag, calling dxxz when
	 * the flag was off and dxqx when it was on, so two calls with i = 2 pick B and then unpick it.
	 * Any other i does nothing.
	 */
	private void moreXuan(int i, TextView iv, String xx, List<String> dxDa) {
		switch (i) {
		case 1:
			if (!dxA) {
				dxxz(iv,xx,dxDa);
				dxA = true;
			}else {
				dxqx(iv,xx,dxDa);
				dxA = false;
			}
			break;
		case 2:
			if (!dxB) {
				dxxz(iv,xx,dxDa);
				dxB = true;
			}else {
				dxqx(iv,xx,dxDa);
				dxB = false;
			}
			break;
		case 3:
			if (!dxC) {
				dxxz(iv,xx,dxDa);
				dxC = true;
			}else {
				dxqx(iv,xx,dxDa);
				dxC = false;
			}
			break;
		case 4:
			if (!dxD) {
				dxxz(iv,xx,dxDa);
				dxD = true;
			}else {
				dxqx(iv,xx,dxDa);
				dxD = false;
			}
			break;

		default:
			break;
		}
	}
	private void dxqx(TextView iv, String xx, List<String> dxDa) {
	}
	private void dxxz(TextView iv, String xx, List<String> dxDa) {
	}
	@Override
	public void ResumeDatas() {
	}

	
	
}
