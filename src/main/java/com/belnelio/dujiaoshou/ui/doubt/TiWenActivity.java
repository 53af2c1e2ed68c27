/*
 * Drives a question-asking screen in stages: a first-level subject list, then a second-level list,
 * then a form with title, content, a points cost and an optional camera photo. Each stage is
 * fetched over HTTP through StartHttp, and onFinish tells the replies apart by callback ID: 0 for
 * first-level groups, 1 for second-level subjects plus the user's points, 2 for the question
 * submit and 6 for the photo upload. Submitting with a photo first shrinks and rewrites the photo
 * file and uploads it; only the success reply of that upload sends the question itself. The left
 * button walks back one stage at a time, and the right button stores the form as a local draft
 * through QuestionDao.
 */
package com.belnelio.dujiaoshou.ui.doubt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.SubjectListBean;
import com.belnelio.dujiaoshou.ui.doubt.bean.DraftBean;
import com.belnelio.dujiaoshou.ui.doubt.database.QuestionDao;
import com.belnelio.dujiaoshou.ui.question.adapter.WenTiAdapter;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.http.thread.HttpThread;
import frame.http.thread.HttpUpLoadFileMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiWenActivity extends BaseActivity {
	private ImageView sypz_iv, commit_iv, hpoto_iv;
	private ListView one_lv, two_lv;
	private RelativeLayout item_one_rl, item_two_rl, item_rl, tiwenti_rl;
	private TextView jifen_tv, tv_title;
	private Button btn_left, btn_right;
	private List<SubjectListBean> slBeans, slBeans2;
	/**
	 * Id of the chosen second-level subject, set when a row of two_lv is tapped; it goes into both
	 * the submit request and the saved draft.
	 */
	private String subjectid;
	/**
	 * Two-character points cost taken from dafen at commit time, kept in a field because the
	 * upload reply (ID 6) passes it on to uploadQuestion.
	 */
	private String pointCost;
	private QuestionDao questionDao;
	private List<DraftBean> DraftBeans;
	private WenTiAdapter oneAdapter, twoAdapter;
	/**
	 * User's point balance as text, filled only from the second-level reply (ID 1) and lowered
	 * locally after a successful submit.
	 */
	private String myscore;
	private String groupname;
	private EditText surutitle_et, surucontent_et;
	private Spinner bcxfjf_sn;
	private RadioButton rb100_rb, rb200_rb, rb300_rb;
	/**
	 * Label of the selected spinner entry, such as "30分"; its first two characters are read as the
	 * cost, so each entry in curs must start with a two-digit number.
	 */
	private String dafen = "0";
	/**
	 * Millisecond timestamp of the last camera launch, used to rebuild the photo's path and file
	 * name.
	 */
	private long photoCreateTime;
	/**
	 * Photo file for the current question; null means no photo, and both commit and draft save
	 * branch on it.
	 */
	private File tempFile = null;
	/**
	 * When true, ResumeDatas puts the screen back to the category choice on each resume.
	 */
	private boolean resetOnResume = true;
	private String draftKeyValue;
	/**
	 * Spinner choices; the listener reads the label at the selected position from this same array,
	 * so order and content must match the adapter.
	 */
	private String[] curs = { "20分", "30分", "40分", "50分" };

	@Override
	public void setContentView() {
		setContentView(R.layout.dy_tiwen);
	}

	@Override
	public void initDatas() {
		questionDao = new QuestionDao(this);
	}

	@Override
	public void initViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		one_lv = (ListView) findViewById(R.id.one_lv);
		two_lv = (ListView) findViewById(R.id.two_lv);
		item_one_rl = (RelativeLayout) findViewById(R.id.item_one_rl);
		item_two_rl = (RelativeLayout) findViewById(R.id.item_two_rl);
		item_rl = (RelativeLayout) findViewById(R.id.item_rl);
		tiwenti_rl = (RelativeLayout) findViewById(R.id.tiwenti_rl);
		jifen_tv = (TextView) findViewById(R.id.jifen_tv);
		surutitle_et = (EditText) findViewById(R.id.surutitle_et);
		surucontent_et = (EditText) findViewById(R.id.surucontent_et);
		rb100_rb = (RadioButton) findViewById(R.id.rb100_rb);
		rb200_rb = (RadioButton) findViewById(R.id.rb200_rb);
		rb300_rb = (RadioButton) findViewById(R.id.rb300_rb);
		sypz_iv = (ImageView) findViewById(R.id.sypz_iv);
		commit_iv = (ImageView) findViewById(R.id.commit_iv);
		hpoto_iv = (ImageView) findViewById(R.id.hpoto_iv);

		// Builds the points spinner and attaches the listener that keeps dafen in step with the
		// selection.
		setCursListener(curs, 4, true);
	}

	/**
	 * 价格下拉框
	 * 
	 * @param curs2
	 * @param position
	 * @param hasListener
	 */
	private void setCursListener(String[] curs2, int position,
			boolean hasListener) {
		bcxfjf_sn = (Spinner) findViewById(R.id.bcxfjf_sn);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, curs2);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		bcxfjf_sn.setAdapter(adapter);
		if (hasListener) {
			bcxfjf_sn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// simple_spinner_item is a TextView layout, so the cast holds; it is restyled
					// so the closed spinner shows white, centred text.
					TextView tv = (TextView) view;
					tv.setTextColor(getResources().getColor(R.color.white));
					tv.setTextSize(14);
					tv.setGravity(Gravity.CENTER_HORIZONTAL);
					// Reads from the array given to the adapter, so the spinner position and this
					// lookup share one index.
					dafen = curs2[position];
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
		}
	}

	/**
	 * 一级科目类型
	 */
	private void grouptype() {
		String username = SharedpreferencesUtil.getUserName(this);
		String passwrod = SharedpreferencesUtil.getPassword(this);
		// An empty stored user name is treated as not logged in: a toast is shown and no request
		// goes out.
		if (username.equals("")) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
		} else {
			httpRequestBean = HttpInterface.grouptype(username, passwrod);
			// The reply arrives in onFinish with ID 0, which fills one_lv.
			StartHttp(httpRequestBean, callBack, 0);
		}
	}

	@Override
	public void setDatas() {
		tv_title.setText(R.string.qxzwtfl);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		btn_right.setBackgroundResource(R.drawable.button_bc);
		// jifen_tv is written again in the two_lv click handler once myscore has been loaded by
		// the second-level reply.
		jifen_tv.setText(myscore);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		item_one_rl.setOnClickListener(this);
		item_two_rl.setOnClickListener(this);
		sypz_iv.setOnClickListener(this);
		commit_iv.setOnClickListener(this);
		one_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SubjectListBean subjectListBean = (SubjectListBean) parent
						.getItemAtPosition(position);
				// Fetches the subjects under the tapped group; the reply comes back to onFinish
				// with ID 1, which also carries the point balance.
				httpRequestBean = HttpInterface.choosesub(
						SharedpreferencesUtil.getUserName(TiWenActivity.this),
						subjectListBean.getGroupid());
				StartHttp(httpRequestBean, callBack, 1);
			}
		});
		two_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				SubjectListBean subjectListBean = (SubjectListBean) parent
						.getItemAtPosition(position);
				// Picking a subject opens the question form with empty fields and shows the draft
				// button.
				subjectid = subjectListBean.getGroupid();
				groupname = subjectListBean.getGroupname();
				draftKeyValue = subjectid + "_" + groupname;
				two_lv.setVisibility(View.GONE);
				tiwenti_rl.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
				tv_title.setText("提问题");
				jifen_tv.setText(myscore);
				surutitle_et.setText("");
				surucontent_et.setText("");

			}
		});
	}

	@Override
	public void ResumeDatas() {
		if (resetOnResume) {
			one_lv.setVisibility(View.GONE);
			item_rl.setVisibility(View.VISIBLE);
			tv_title.setText(R.string.qxzwtfl);
			two_lv.setVisibility(View.GONE);
			tiwenti_rl.setVisibility(View.GONE);
			btn_right.setVisibility(View.GONE);
			// Resets the cost to the first entry and drops any photo, so a fresh visit starts from
			// the category choice with no photo attached.
			bcxfjf_sn.setSelection(0);
			hpoto_iv.setVisibility(View.GONE);
			hpoto_iv.setImageBitmap(null);
			tempFile = null;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sypz_iv: // 示意照片
			// Clearing resetOnResume stops ResumeDatas from resetting the form when the camera returns.
			// Nothing shown sets it back to true, so later resumes keep the screen as is.
			resetOnResume = false;
			openCamera();
			break;
		case R.id.commit_iv: // 提交
			// Takes the cost digits from the label, e.g. "40分" gives "40"; this runs before the
			// empty-field checks.
			pointCost = dafen.substring(0, 2);
			if (surutitle_et.getText().toString().equals("")) {
				jiaoJuanDialog(1);
				return;
			}
			if (surucontent_et.getText().toString().equals("")) {
				jiaoJuanDialog(2);
				return;
			}

			// A balance of exactly "0" shows the insufficient-points dialog instead of submitting.
			if (myscore.equals("0")) {
				jiaoJuanDialog2();
			} else {
				if ("0".equals(pointCost)) {
					Toast.makeText(this, "请选择本次消费积分", Toast.LENGTH_SHORT).show();
					return;
				}
				// Compares the balance shown in jifen_tv with the cost as integers; e.g. 30 shown
				// and a cost of 40 stops here with a toast.
				if (Integer.parseInt(jifen_tv.getText().toString()) < Integer
						.parseInt(pointCost)) {
					Toast.makeText(this, "您的积分不足", Toast.LENGTH_SHORT).show();
					return;
				}
				// 上传图片
				if (tempFile != null) {
					upLoadPic();
				} else {
					uploadQuestion(pointCost);
				}
			}

			break;
		// Both category rows start the same first-level list request.
		case R.id.item_one_rl: // 一级分类
			grouptype();
			break;
		case R.id.item_two_rl: // 二级分类
			grouptype();
			break;
		case R.id.btn_left:
			// Back steps one stage, checked in this order: first-level list to category rows,
			// second-level list to first-level list, form to second-level list with the photo
			// dropped, otherwise the activity closes.
			if (one_lv.isShown()) {
				one_lv.setVisibility(View.GONE);
				item_rl.setVisibility(View.VISIBLE);
				tv_title.setText(R.string.qxzwtfl);
			} else if (two_lv.isShown()) {
				tv_title.setText("我要提问");
				two_lv.setVisibility(View.GONE);
				one_lv.setVisibility(View.VISIBLE);
			} else if (tiwenti_rl.isShown()) {
				bcxfjf_sn.setSelection(0);
				tiwenti_rl.setVisibility(View.GONE);
				two_lv.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.GONE);
				hpoto_iv.setVisibility(View.GONE);
				hpoto_iv.setImageBitmap(null);
				tempFile = null;
			} else {
				finish();
			}

			break;
		case R.id.btn_right: // 保存草稿
			if (surutitle_et.getText().toString().equals("")) {
				jiaoJuanDialog(1);
				return;
			}
			if (surucontent_et.getText().toString().equals("")) {
				jiaoJuanDialog(2);
				return;
			}
			// Drafts cap the content at 200 characters.
			if (surucontent_et.getText().toString().length() > 200) {
				Toast.makeText(this, "输入类容不能超过200字", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// Titles act as the draft key: any saved draft with exactly the same title blocks
				// the save.
				DraftBeans = questionDao.query();
				int index = DraftBeans.size();
				for (int i = 0; i < index; i++) {
					if (surutitle_et.getText().toString()
							.equals(DraftBeans.get(i).getTitle())) {
						Toast.makeText(this, "这个标题的问题以保存过了", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				// Without a photo the three photo fields are stored as null; with one, the
				// timestamp, file name and folder are stored, matching the path built in
				// openCamera so the file can be found again.
				if (tempFile == null) {
					questionDao.save(surutitle_et.getText().toString(),
							surucontent_et.getText().toString(), subjectid,
							myscore, dafen, null, null, null);
				} else {
					questionDao.save(surutitle_et.getText().toString(),
							surucontent_et.getText().toString(), subjectid,
							myscore, dafen, photoCreateTime + "", photoCreateTime + "tiwen.jpeg",
							Environment.getExternalStorageDirectory()
									+ "/dujiaoshou/temp");
				}

				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 提交问题
	 */
	private void uploadQuestion(String df) {
		// Only the photo's file name travels with the question, so when a photo exists the file
		// must already have been sent by upLoadPic.
		httpRequestBean = HttpInterface.askquestion(
				SharedpreferencesUtil.getUserName(this), subjectid,
				surutitle_et.getText().toString(), surucontent_et.getText()
						.toString(), df, tempFile != null ? tempFile.getName() : "");
		StartHttp(httpRequestBean, callBack, 2);
	}

	/**
	 * 示意照片
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Photos go into a fixed folder under external storage, created on first use.
		File fileDir = new File(Environment.getExternalStorageDirectory()
				+ "/dujiaoshou/temp");
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// This timestamp names the photo file. onActivityResult and the draft save rebuild the same
		// name, e.g. 12345 gives "12345tiwen.jpeg", so the formats must stay identical.
		photoCreateTime = System.currentTimeMillis();
		tempFile = new File(fileDir, photoCreateTime + "tiwen.jpeg");
		// The camera writes the full-size image into tempFile, so the result Intent is not needed
		// to find it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		startActivityForResult(intent, 3201);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println(resultCode);
		// Only a successful capture with request code 3201 produces a preview.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 3201:
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the image size, which is why bmp is null here.
				options.inJustDecodeBounds = true;
				Bitmap bmp = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory()
						+ "/dujiaoshou/temp/"
						+ photoCreateTime + "tiwen.jpeg", options); // 此时返回bm为空
				int scalesize = 1;
				// Chooses a sample size so the preview fits roughly 100 wide by 200 high, driven
				// by whichever side overshoots more; e.g. 3000x4000 gives 4000/200=20 and
				// 3000/100=30, so 30 is used, while integer division keeps small images at 1.
				if (options.outHeight / 200 > options.outWidth / 100) {
					if (options.outHeight / 200 > 1) {
						scalesize = options.outHeight / 200;
					}
				} else {
					if (options.outWidth / 100 > 1) {
						scalesize = options.outWidth / 100;
					}
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = scalesize;
				bmp = BitmapFactory.decodeFile(Environment
						.getExternalStorageDirectory()
						+ "/dujiaoshou/temp/"
						+ photoCreateTime + "tiwen.jpeg", options);
				Matrix m = new Matrix();
				int bitMapWidth = bmp.getWidth();
				int bitMapheight = bmp.getHeight();
				// Copies through an identity Matrix, so the bitmap keeps its decoded size.
				bmp = Bitmap.createBitmap(bmp, 0, 0, bitMapWidth, bitMapheight,
						m, true);
				hpoto_iv.setVisibility(View.VISIBLE);
				hpoto_iv.setImageBitmap(bmp);
				break;
			}
		} else if (requestCode == 3201) {
			// No photo was taken, so the question goes without one.
			hpoto_iv.setVisibility(View.GONE);
			hpoto_iv.setImageBitmap(null);
			tempFile = null;
		}
	}

	@Override
	public void onFinish(String response, int CallBackID) {
		switch (CallBackID) {
		case 0: // 一级科目类型
			System.out.println("SUCCEED:" + response);
			// A new list each time, so repeated taps do not append to an earlier result.
			slBeans = new ArrayList<SubjectListBean>();
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(response);
				// Any code other than "1" shows the server message and leaves the screen
				// unchanged.
				if (!jsonObject.getString("code").equals("1")) {
					Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT)
							.show();
					break;
				}
				JSONArray jsaArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsaArray.length(); i++) {
					SubjectListBean slb = new SubjectListBean();
					slb.setGroupid(jsaArray.getJSONObject(i).getString(
							"groupid"));
					slb.setGroupname(jsaArray.getJSONObject(i).getString(
							"groupname"));
					slBeans.add(slb);

				}
				item_rl.setVisibility(View.GONE);
				one_lv.setVisibility(View.VISIBLE);
				tv_title.setText("我要提问");
				oneAdapter = new WenTiAdapter(this, slBeans);
				one_lv.setAdapter(oneAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1: // 点击一级科目类型获取的二级科目类型
			System.out.println("SUCCEED_ONE:" + response);
			slBeans2 = new ArrayList<SubjectListBean>();
			JSONObject jsonObject1;
			try {
				jsonObject1 = new JSONObject(response);
				if (!jsonObject1.getString("code").equals("1")) {
					Toast.makeText(this, jsonObject1.getString("message"), Toast.LENGTH_SHORT)
							.show();
					break;
				}
				JSONObject jsaobArray = jsonObject1.getJSONObject("data");
				// Subjects sit under the key "0" of the data object, next to the myscore balance.
				JSONArray jsaArray = jsaobArray.getJSONArray("0");
				for (int i = 0; i < jsaArray.length(); i++) {
					SubjectListBean slb = new SubjectListBean();
					slb.setGroupid(jsaArray.getJSONObject(i)
							.getString("subid"));
					slb.setGroupname(jsaArray.getJSONObject(i).getString(
							"subtitle"));
					slBeans2.add(slb);
				}
				// The balance loaded here is what the commit checks and the draft save use.
				myscore = jsaobArray.getString("myscore");
				one_lv.setVisibility(View.GONE);
				two_lv.setVisibility(View.VISIBLE);
				tv_title.setText("我要提问");
				twoAdapter = new WenTiAdapter(this, slBeans2);
				two_lv.setAdapter(twoAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2: // 提问提交
			System.out.println("SUCCEED_TWO:" + response);
			slBeans2 = new ArrayList<SubjectListBean>();
			JSONObject jsonObject2;
			try {
				jsonObject2 = new JSONObject(response);
				if (!jsonObject2.getString("code").equals("1")) {
					Toast.makeText(this, jsonObject2.getString("message"), Toast.LENGTH_SHORT)
							.show();
					break;
				} else {
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
					// Deducts the cost locally instead of reloading the balance, e.g. 100 minus
					// the "20" from "20分" gives 80.
					int score = Integer.parseInt(myscore)
							- Integer.parseInt(dafen.substring(0, 2));
					myscore = score + "";
					jifen_tv.setText(myscore);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 6: // 上传图片
			System.out.println("SUCCEED_THREE:" + response);
			JSONObject jsonObject3;
			try {
				jsonObject3 = new JSONObject(response);
				if (!jsonObject3.getString("code").equals("1")) {
					Toast.makeText(this, jsonObject3.getString("message"), Toast.LENGTH_SHORT)
							.show();
					break;
				} else {
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
					// A successful upload then sends the question with the same pointCost, so one
					// commit with a photo makes two requests and, if both succeed, shows two
					// success toasts.
					disMiss();
					show();
					uploadQuestion(pointCost);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}

	}

	/**
	 * 上传图片
	 */
	private void upLoadPic() {
		// show is called before the photo work starts; the upload reply in case 6 calls disMiss
		// and then show again around the question request.
		show();
		System.err.println("photoCreateTime:" + photoCreateTime);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath(),
				options); // 此时返回bm为空
		int scalesize = 1;
		// Same sampling rule as the preview but bounded at about 500 wide by 900 high; e.g.
		// 3000x4000 gives 4000/900=4 and 3000/500=6, so 6 is used.
		if (options.outHeight / 900 > options.outWidth / 500) {
			if (options.outHeight / 900 > 1) {
				scalesize = options.outHeight / 900;
			}
		} else {
			if (options.outWidth / 500 > 1) {
				scalesize = options.outWidth / 500;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scalesize;
		bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
		Matrix m = new Matrix();
		int bitMapWidth = bmp.getWidth();
		int bitMapheight = bmp.getHeight();
		bmp = Bitmap.createBitmap(bmp, 0, 0, bitMapWidth, bitMapheight, m, true);
		try {
			// Overwrites the captured file with the shrunk image encoded as PNG at full quality,
			// keeping the same file name; the upload then sends this rewritten file.
			FileOutputStream fos = new FileOutputStream(tempFile);
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			bmp.recycle();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs the upload on its own thread; the reply reaches onFinish with ID 6.
		HttpThread thread = new HttpUpLoadFileMethod(
				HttpInterface.uploadPic(tempFile), callBack, 6);
		thread.start();
	}

	/**
	 * Argument 1 asks for a title; any other value asks for content.
	 */
	protected void jiaoJuanDialog(int i) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if (i == 1) {
			builder.setMessage("请先编辑问题标题");
		} else {
			builder.setMessage("请先编辑问题内容");
		}
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 积分不足
	 */
	protected void jiaoJuanDialog2() {
		// Both buttons only close the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("对不起，您的积分余额不足，请充值。");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

}
