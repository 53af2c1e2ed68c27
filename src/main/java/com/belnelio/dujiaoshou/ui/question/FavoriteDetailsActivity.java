/*
 * Shows one favourited question from the QuestionBean passed in the intent, at position index,
 * with its four options, standard answer and comment. Previous and next do not redraw in place:
 * each starts a new instance of this screen with the same bean and the index shifted by one, then
 * finishes the current one, so only one details screen stays on the back stack.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.newdujiaoshou.R;

public class FavoriteDetailsActivity extends BaseActivity
{

	private Button shangyiti_bt, daan_bt, xiayiti_bt;
	private QuestionBean qb;
	/**
	 * Position in qb's question list; it must lie between 0 and size minus 1, since setDatas reads
	 * that element directly and an empty list cannot be shown.
	 */
	private int index;
	private RelativeLayout jeixi_rl;
	private TextView tv_title;
	private Button btn_left, btn_right;
	private ImageView xuanxiang1_iv, xuanxiang2_iv, xuanxiang3_iv, xuanxiang4_iv;
	private TextView xuanxiang1_tv, xuanxiang2_tv, xuanxiang3_tv, xuanxiang4_tv;
	private TextView subject_title_name, subject_name, examname_tv;
	private TextView trueanswer_tv, jiexi_tv;
	private String subjectname;

	@Override
	public void setContentView()
	{
		setContentView(R.layout.layout_favoritedetails);
	}

	@Override
	public void initDatas()
	{
		// The bean arrives serialized and is forwarded unchanged to each next or previous screen.
		qb = (QuestionBean) getIntent().getSerializableExtra("qb");
		index = getIntent().getIntExtra("index", 0);
		System.out.println("qbsize:" + qb.getQuestions().size());
	}

	@Override
	public void initViews()
	{
		tv_title = (TextView) findViewById(R.id.tv_title);
		examname_tv = (TextView) findViewById(R.id.examname_tv);
		trueanswer_tv = (TextView) findViewById(R.id.trueanswer_tv);
		jiexi_tv = (TextView) findViewById(R.id.jiexi_tv);
		subject_name = (TextView) findViewById(R.id.subject_name);
		// The exam name is kept so each navigation step can forward it.
		subjectname = getIntent().getStringExtra("examname");
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		shangyiti_bt = (Button) findViewById(R.id.shangyiti_bt);
		daan_bt = (Button) findViewById(R.id.daan_bt);
		xiayiti_bt = (Button) findViewById(R.id.xiayiti_bt);
		jeixi_rl = (RelativeLayout) findViewById(R.id.jeixi_rl);
		xuanxiang1_iv = (ImageView) findViewById(R.id.xuanxiang1_iv);
		xuanxiang2_iv = (ImageView) findViewById(R.id.xuanxiang2_iv);
		xuanxiang3_iv = (ImageView) findViewById(R.id.xuanxiang3_iv);
		xuanxiang4_iv = (ImageView) findViewById(R.id.xuanxiang4_iv);
		xuanxiang1_tv = (TextView) findViewById(R.id.xuanxiang1_tv);
		xuanxiang2_tv = (TextView) findViewById(R.id.xuanxiang2_tv);
		xuanxiang3_tv = (TextView) findViewById(R.id.xuanxiang3_tv);
		xuanxiang4_tv = (TextView) findViewById(R.id.xuanxiang4_tv);
		subject_title_name = (TextView) findViewById(R.id.subject_title_name);
	}

	@Override
	public void setDatas()
	{
		tv_title.setText("收藏夹");
		examname_tv.setText(subjectname);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		btn_right.setBackgroundResource(R.drawable.button_shuaxin);
		subject_name.setText(qb.getQuestions().get(index).getQuestion());
		xuanxiang1_tv.setText(qb.getQuestions().get(index).getChoose1());
		xuanxiang2_tv.setText(qb.getQuestions().get(index).getChoose2());
		xuanxiang3_tv.setText(qb.getQuestions().get(index).getChoose3());
		xuanxiang4_tv.setText(qb.getQuestions().get(index).getChoose4());
		subject_title_name.setText(qb.getQuestions().get(index).getTextno());
		// A texttype of 4 hides all four option icons and texts, so such a question is shown
		// without options.
		if (qb.getQuestions().get(index).getTexttype().equals("4"))
		{
			xuanxiang1_iv.setVisibility(View.GONE);
			xuanxiang2_iv.setVisibility(View.GONE);
			xuanxiang3_iv.setVisibility(View.GONE);
			xuanxiang4_iv.setVisibility(View.GONE);
			xuanxiang1_tv.setVisibility(View.GONE);
			xuanxiang2_tv.setVisibility(View.GONE);
			xuanxiang3_tv.setVisibility(View.GONE);
			xuanxiang4_tv.setVisibility(View.GONE);
		}
		trueanswer_tv.setText(qb.getQuestions().get(index).getStandanswer());
		// The comment is appended to whatever text jiexi_tv already holds from the layout, then
		// passed through MyUtil.getStringWithNoBR.
		jiexi_tv.setText(MyUtil.getStringWithNoBR(jiexi_tv.getText().toString() + qb.getQuestions().get(index).getComment()));
	}

	@Override
	public void setListener()
	{
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		shangyiti_bt.setOnClickListener(this);
		daan_bt.setOnClickListener(this);
		xiayiti_bt.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas()
	{

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.shangyiti_bt:
				// On the first question no screen is started; otherwise, for example, index 3
				// starts a screen at 2 and closes this one.
				if (index == 0)
				{
					Toast.makeText(this, "这是第一题，没有上一题", Toast.LENGTH_SHORT).show();
				} else
				{
					index--;
					Intent toUpIntent = new Intent(this,
							FavoriteDetailsActivity.class);
					toUpIntent.putExtra("qb", qb);
					toUpIntent.putExtra("examname", subjectname);
					toUpIntent.putExtra("index", index);
					startActivity(toUpIntent);
					finish();
				}

				break;
			case R.id.daan_bt:
				// Toggles the answer panel; INVISIBLE hides it while keeping its space in the
				// layout.
				if (jeixi_rl.isShown())
				{
					jeixi_rl.setVisibility(View.INVISIBLE);
				} else
				{
					jeixi_rl.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.xiayiti_bt:
				// With 5 questions, index 4 is the last and shows a toast, while index 2 opens a
				// screen at 3.
				if (index == qb.getQuestions().size() - 1)
				{
					Toast.makeText(this, "这是最后一题，已经没有下一题", Toast.LENGTH_SHORT)
							.show();
				} else
				{
					index++;
					Intent toNextIntent = new Intent(this,
							FavoriteDetailsActivity.class);
					toNextIntent.putExtra("qb", qb);
					toNextIntent.putExtra("examname", subjectname);
					toNextIntent.putExtra("index", index);
					startActivity(toNextIntent);
					finish();
				}

				break;
			// Earlier question screens were finished while stepping, so back returns to the screen
			// that opened the first one.
			case R.id.btn_left:
				finish();
				break;

			default:
				break;
		}
	}
}
