/*
 * Manages locally saved question drafts: a list read from QuestionDao, and a form that reopens one
 * draft and sends it as a question. Tapping a row fills the form's text, photo and score from that
 * draft, and the camera can replace the photo with a file on external storage. Submitting checks
 * the fields. When there is a photo it uploads the photo first (reply id 6) and sends the question
 * after it (reply id 2); both replies are handled in onFinish. The right button toggles a delete
 * mode kept in Constants.isdel and Constants.selectedDraftIds, which onDestroy resets.
 */
package com.belnelio.dujiaoshou.ui.doubt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.SubjectListBean;
import com.belnelio.dujiaoshou.ui.doubt.adapter.DraftAdapter;
import com.belnelio.dujiaoshou.ui.doubt.bean.DraftBean;
import com.belnelio.dujiaoshou.ui.doubt.database.DySaveDatabase;
import com.belnelio.dujiaoshou.ui.doubt.database.QuestionDao;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpInterface;
import frame.http.thread.HttpThread;
import frame.http.thread.HttpUpLoadFileMethod;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DraftActivity extends BaseActivity {

	private Button btn_left, btn_right;
	private TextView tv_title;
	
	private ListView one_lv;
	private DraftAdapter draftAdapter;
	/**
	 * Rows shown by the list. They are reloaded from QuestionDao on resume and on each delete-mode
	 * press, and read by position when a row is tapped.
	 */
	private List<DraftBean> DraftBeans;
	
	private DySaveDatabase dySaveDatabase;
	public SQLiteDatabase db;
	private RelativeLayout tiwenti_rl;
	
	private TextView jifen_tv;
	private EditText surutitle_et;
	private EditText surucontent_et;
	private RadioGroup jifen_rg;
	private RadioButton rb100_rb,rb200_rb,rb300_rb;
	private ImageView sypz_iv;
	private ImageView commit_iv;
	private ImageView hpoto_iv;
	
	/**
	 * Photo that goes with the question, or null for none. It is set by openCamera or by a tapped
	 * draft whose photo decodes. It is cleared when the form closes, when the camera is cancelled,
	 * or after the photo upload reply. While non-null, submit uploads the photo before the
	 * question.
	 */
	private File tempFile;
	/** Set while the camera is open, so that coming back from it keeps the form. */
	private boolean fromCamera;
	/**
	 * Millisecond timestamp that names the camera file; onActivityResult rebuilds the same path
	 * from it, so a time T gives the file T + "tiwen.jpeg" under dujiaoshou/temp.
	 */
	private long photoCreateTime;
	String photoName;

	private String subjectid;
	/**
	 * Score balance copied from the tapped draft's jifen; submit shows the balance dialog instead
	 * of sending when it is "0".
	 */
	private String myscore;
	/**
	 * Chosen score as "100", "200" or "300", or "0" while none has been chosen; written by the
	 * radio listener and by a tapped draft.
	 */
	private String dafen = "0";
	private String groupname;
	private List<SubjectListBean> slBeans2;

	private String pointCost;
	
	private QuestionDao questionDao;

	@Override
	public void setContentView() {
		setContentView(R.layout.dy_draft);
		questionDao = new QuestionDao(this);
	}
	

	@Override
	public void initDatas() {
	}

	@Override
	public void initViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		one_lv = (ListView) findViewById(R.id.one_lv);
		tiwenti_rl = (RelativeLayout) findViewById(R.id.tiwenti_rl);
		
		DraftBeans = questionDao.query();
	
		jifen_tv = (TextView) findViewById(R.id.jifen_tv);
		surutitle_et = (EditText) findViewById(R.id.surutitle_et);
		surucontent_et = (EditText) findViewById(R.id.surucontent_et);
		jifen_rg = (RadioGroup) findViewById(R.id.jifen_rg);
		rb100_rb = (RadioButton) findViewById(R.id.rb100_rb);
		rb200_rb = (RadioButton) findViewById(R.id.rb200_rb);
		rb300_rb = (RadioButton) findViewById(R.id.rb300_rb);
		sypz_iv = (ImageView) findViewById(R.id.sypz_iv);
		commit_iv = (ImageView) findViewById(R.id.commit_iv);
		hpoto_iv = (ImageView) findViewById(R.id.hpoto_iv);
	}

	@Override
	public void setDatas() {
		tv_title.setText(R.string.qxzwtfl);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		// Delete icon; onClick swaps it for the confirm icon while delete mode is on and back
		// again afterwards.
		btn_right.setBackgroundResource(R.drawable.button_shanchu);
		// This literal replaces the resource title set above.
		tv_title.setText("草稿箱");
	
		draftAdapter = new DraftAdapter(this,DraftBeans);
		one_lv.setAdapter(draftAdapter);
		one_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Switches from the list to the form; the delete button stays hidden while a draft
				// is being edited.
				one_lv.setVisibility(View.GONE);
				tiwenti_rl.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.GONE);
				
					DraftBean draftBean = (DraftBean)parent.getItemAtPosition(position);
					// The subject id is kept for the askquestion request, and myscore takes the
					// draft's jifen as the balance checked on submit.
					subjectid = draftBean.getSubjectid();
					jifen_tv.setText(draftBean.getJifen());
					surutitle_et.setText(draftBean.getTitle());
					surucontent_et.setText(draftBean.getContent());
					myscore =  draftBean.getJifen();
					if(DraftBeans.get(position).getPhotoName() != null){
						hpoto_iv.setVisibility(ImageView.VISIBLE);
						System.out.println("photo:"+DraftBeans.get(position).getPhotoPath()+"/"+DraftBeans.get(position).getPhotoName());
						Bitmap bitmap = BitmapFactory.decodeFile(DraftBeans.get(position).getPhotoPath()+"/"+DraftBeans.get(position).getPhotoName());
						// A stored photo that is gone or does not decode leaves the draft without a photo.
						if(bitmap == null){
							hpoto_iv.setVisibility(ImageView.GONE);
						}else{
						// Each stored photo is turned 90 degrees before display, so a 640x480
						// bitmap is shown as 480x640.
						Matrix matrix = new Matrix();
				        matrix.postRotate(90); /*翻转90度*/
				        int width = bitmap.getWidth();
				        int height = bitmap.getHeight();
				        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
				        hpoto_iv.setImageBitmap(bitmap);
					    // Restores the camera fields so that submit uploads this stored file;
					    // getPhotoCreateDate must hold a number for parseLong.
					    photoName = DraftBeans.get(position).getPhotoName();
					    photoCreateTime = Long.parseLong(DraftBeans.get(position).getPhotoCreateDate());
					    tempFile = new File(DraftBeans.get(position).getPhotoPath(),DraftBeans.get(position).getPhotoName());
						}
					}
					// Only the three known scores check a button; any other value checks none, yet
					// it is still copied into dafen below.
					if("100".equals(DraftBeans.get(position).getDafen())){
						rb100_rb.setChecked(true);
					}else if("200".equals(DraftBeans.get(position).getDafen())){
						rb200_rb.setChecked(true);
					}else if("300".equals(DraftBeans.get(position).getDafen())){
						rb300_rb.setChecked(true);
					}
					dafen = DraftBeans.get(position).getDafen();
			}
		});
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		sypz_iv.setOnClickListener(this);
		commit_iv.setOnClickListener(this);
		// clearCheck reports -1, which falls to the default branch and leaves dafen at its last
		// value.
		jifen_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb100_rb:
					dafen = "100";
					break;
				case R.id.rb200_rb:
					dafen = "200";
					break;
				case R.id.rb300_rb:
					dafen = "300";
					break;
				default:
					break;
				}
			}
		});
	}


@SuppressWarnings("static-access")
@Override
public void ResumeDatas() {
	// Returning from the camera must not reset the form, or the fields being edited would be lost.
	if (fromCamera) {
		fromCamera = false;
		return;
	}
	List<DraftBean> draftBean2 = new ArrayList<DraftBean>();
	draftAdapter = new DraftAdapter(this,draftBean2);
	one_lv.setAdapter(draftAdapter);
	draftAdapter.notifyDataSetChanged();
	DraftBeans = questionDao.query();
	draftAdapter = new DraftAdapter(this,DraftBeans);
	one_lv.setAdapter(draftAdapter);
	DraftBeans = questionDao.query();
	// Resets the form so that the next draft is filled only from a row tap.
	jifen_rg.clearCheck();
	tempFile = null;
	tiwenti_rl.setVisibility(View.GONE);
	
	one_lv.setVisibility(View.VISIBLE);
	btn_right.setVisibility(View.VISIBLE);
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sypz_iv:
			fromCamera = true;
			openCamera();
			break;
		case R.id.commit_iv:
			// Keeps the first two characters, e.g. "300" gives "30" and "0" stays "0";
			// uploadQuestion receives pointCost but sends dafen in the request.
			pointCost = dafen.length() >= 2 ? dafen.substring(0, 2) : dafen;
			// Checks run in this order and stop at the first failure: empty title, empty content,
			// a balance of "0", then no score chosen.
			if (surutitle_et.getText().toString().equals("")) {
				jiaoJuanDialog(1);
			}else if (surucontent_et.getText().toString().equals("")) {
				jiaoJuanDialog(2);
			}else if (myscore.equals("0")) {
				jiaoJuanDialog2();
			}else if("0".equals(dafen)){
				Toast.makeText(this, "请选择本次消费积分", Toast.LENGTH_SHORT).show();
			}else{
				// With a photo, the question is sent only after the upload reply in onFinish case
				// 6, so the request can carry the uploaded file's name.
				if(tempFile != null){
					upLoadPic();
				}else{
				uploadQuestion(pointCost);
				}
			}
			break;
		case R.id.btn_left:
			// Back from the form returns to the list and drops the photo; back from the list
			// closes the activity.
			if(tiwenti_rl.isShown()){
				jifen_rg.clearCheck();
				tempFile = null;
				tiwenti_rl.setVisibility(View.GONE);
				one_lv.setVisibility(View.VISIBLE);
				btn_right.setVisibility(View.VISIBLE);
		    }else{
		    	finish();
		    }
			break;
		case R.id.btn_right:
			// Constants.isdel toggles delete mode: the first press switches to the confirm button,
			// and the second deletes the rows in Constants.selectedDraftIds and leaves the mode.
			if(Constants.isdel){
				questionDao.deleteDraftBeans(Constants.selectedDraftIds);
				DraftBeans.clear();
				DraftBeans = questionDao.query();
				one_lv.setAdapter(new DraftAdapter(this, DraftBeans));
				btn_right.setBackgroundResource(R.drawable.button_shanchu);
				Constants.selectedDraftIds.clear();
				Constants.isdel = false;
			}else{
				DraftBeans.clear();
				DraftBeans = questionDao.query();
				one_lv.setAdapter(new DraftAdapter(this, DraftBeans));
				btn_right.setBackgroundResource(R.drawable.button_queding);
				Constants.isdel = true;
			}
			break;
		}
	}

	 private void uploadQuestion(String pointCost){
    	// The photo name is that of the uploaded file, or empty when the question has no photo.
    	httpRequestBean = HttpInterface.askquestion(SharedpreferencesUtil.getUserName(this),subjectid,surutitle_et.getText().toString(),surucontent_et.getText().toString(), dafen, tempFile != null ? tempFile.getName() : "");
    	// Callback id 2 routes the server's reply to the matching case in onFinish.
    	StartHttp(httpRequestBean, callBack, 2);
     }
    
	 //打开照相机 
    private void openCamera() {
    	Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Camera photos go under dujiaoshou/temp on external storage; mkdirs creates the folder on
		// first use.
		File path = new File(Environment.getExternalStorageDirectory() + "/dujiaoshou/temp");
		
		if (!path.exists()) {
			path.mkdirs();
		}

		photoCreateTime = System.currentTimeMillis();
		tempFile = new File(path, photoCreateTime+"tiwen.jpeg");

		// EXTRA_OUTPUT makes the camera write the full image to tempFile instead of returning it
		// in the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		// Request code 3201 is the one onActivityResult matches for this photo.
		startActivityForResult(intent, 3201);// 拍照后返回DY界面
    }  
    
    //拍照回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	System.out.println(resultCode);
    	if (resultCode == Activity.RESULT_OK) {
    		switch (requestCode) {
    		
    		// 相机
    		case 3201:
    			// This path is the same file as tempFile because both are built from
    			// photoCreateTime; decodeFile returns null when nothing was written there.
    			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/dujiaoshou/temp/"+ photoCreateTime + "tiwen.jpeg");
    			hpoto_iv.setVisibility(View.VISIBLE);
    			hpoto_iv.setImageBitmap(bitmap);
    			break;
    		}
    	} else if (requestCode == 3201) {
    		// No photo was taken, so the question goes without one.
    		hpoto_iv.setVisibility(View.GONE);
    		tempFile = null;
    	}
    }
    
    
    //上传问题照片
    private void upLoadPic(){
      	 // The progress shown here is dismissed in onFinish case 6.
      	 show();
         System.err.println("photoCreateTime:"+photoCreateTime);
         BitmapFactory.Options options = new BitmapFactory.Options();
 		 // A sample size above 1 decodes a reduced bitmap, and that reduced image then overwrites
 		 // tempFile, so the upload sends the smaller file.
 		 options.inSampleSize = 6;
 		 Bitmap bmp = BitmapFactory.decodeFile(tempFile.getAbsolutePath(), options);
 		 FileOutputStream out;
 		try {
 			out = new FileOutputStream(tempFile);
 			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
 			bmp.recycle();
 			out.close();
 		} catch (Exception e) {
 			e.printStackTrace();
 		}

         
         // The upload runs on its own thread and reports to onFinish with id 6.
         HttpThread thread = new HttpUpLoadFileMethod(HttpInterface.uploadPic(tempFile), callBack, 6);

         thread.start();
     }
	//提示先编辑标题或内容的对话框
	 protected void jiaoJuanDialog(int i){
		 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		 // 1 asks for the title; any other value asks for the content.
		 if(i==1){
			 builder.setMessage("请先编辑问题标题");
		 }else{
			 builder.setMessage("请先编辑问题内容");
		 }
	        builder.setTitle("提示");
	        builder.setPositiveButton("确认",
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog,
	                            int which) {
	                        dialog.dismiss();
	                        
	                    }
	                });

	        builder.create().show();
	 }
	 
	//积分余额不足对话框
		 protected void jiaoJuanDialog2(){
			 // Shown when the draft's balance is "0"; both buttons only close the dialog.
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
		        builder.setTitle("提示");
		        builder.setMessage("对不起，您的积分余额不足，请充值。");
		        builder.setPositiveButton("确认",
		                new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog,
		                            int which) {
		                        dialog.dismiss();
		                        
		                    }
		                });
		        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
		                   
				}
			});
			builder.create().show();
		}
	 
	//提交问题与上传照片的回调
	 @Override
		public void onFinish(String content, int callbackId) {
			switch (callbackId) {
			
			case 2:
				System.out.println("SUCCEED_TWO:" + content);
				slBeans2 = new ArrayList<SubjectListBean>();
				try {
					
					JSONObject jb = new JSONObject(content);
					// Only a code of "1" counts as success; any other code shows the server's
					// message, and content that does not parse is only logged.
					if (jb.getString("code").equals("1")) {
						Toast.makeText(DraftActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
						if(tempFile != null){
							upLoadPic();
						}
					} else {
						Toast.makeText(DraftActivity.this, jb.getString("message"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				//上传照片回调
			case 6:
				System.out.println("SUCCEED_THREE:" + content);
					// The upload reply is not inspected: the question is sent at once, still
					// naming tempFile's file.
					uploadQuestion(pointCost);
					// The question now names the uploaded photo; its reply must not upload it again.
					tempFile = null;
					disMiss();
				break;
			}
		}
	 
	 @Override
    protected void onDestroy() {
        super.onDestroy();
        // Delete mode and its selected ids are static, so they are reset here to start the next
        // opening outside delete mode.
        Constants.isdel = false;
        Constants.selectedDraftIds.clear();
    }
}
