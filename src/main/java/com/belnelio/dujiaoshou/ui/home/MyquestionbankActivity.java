/*
 * Shows a fixed list of five rows and opens MyquestionbankTabActivity when any row is tapped; no
 * data is fetched. initViews must run before initDatas, which sets the title and creates
 * listStrings, and initDatas must run before setDatas, which fills it.
 */
package com.belnelio.dujiaoshou.ui.home;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.tab.MyquestionbankTabActivity;
import com.belnelio.newdujiaoshou.R;

import java.util.ArrayList;
import java.util.List;

public class MyquestionbankActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView lv_myquestionbank;
	private ArrayAdapter<String> adapter;
	private Button btn_left;
	private Button btn_right;
	private TextView tv_title;
	private List<String> listStrings;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.myquestionbank);
	}
	
	@Override
	public void initDatas() {
		tv_title.setText(R.string.myquestionbank);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		listStrings = new ArrayList<String>();
	}
	
	@Override
	public void initViews() {
		lv_myquestionbank = (ListView) findViewById(R.id.lv_myquestionbank);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}
	
	@Override
	public void setDatas() {
		// Adds five empty strings each time it runs, so one call gives five blank rows. The
		// ArrayAdapter constructor used here needs myclassbank_item to be a layout whose root is a
		// TextView.
		for(int i = 0; i < 5; i++){
			listStrings.add("");
		}
		adapter = new ArrayAdapter<String>(this, R.layout.myclassbank_item, listStrings);
		lv_myquestionbank.setAdapter(adapter);
	}
	
	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		lv_myquestionbank.setOnItemClickListener(this);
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

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and is consumed; other keys return false without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is ignored; every row opens the same activity.
		Jump(MyquestionbankTabActivity.class);
	}
}
