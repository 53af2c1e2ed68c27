/*
 * Shows one single-choice exam question, records the chosen option and hands the whole exam state
 * on to the next screen. The question set, the answers so far, the ids of wrongly answered
 * questions, the position index and the exam and subject ids arrive as Intent extras in initDatas
 * and are passed on in the same form on every move, so each question gets a fresh activity that
 * finishes itself. Moving forward stores the current choice in answerList through saveAnswer and
 * opens the screen that fits the next question's texttype, while moving back reopens the previous
 * one with isUp set. Submitting posts everything through HttpInterface, and onFinish routes each
 * reply by callback id, including adding and removing the question from favorites kept in
 * SharedPreferences.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.bean.AnswerBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionsBean;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：单项选择题页面
 *
 */
public class ChoiceActivity extends BaseActivity {
    private TextView tv_title, examname_tv;// 头部标题,考试名称
    private Button btn_left, btn_right;// 左边按钮,右边按钮
    private TextView subject_title_name, subject_name;// 题目名称,题目内容
    private ImageView xuanxiang1_iv, xuanxiang2_iv, xuanxiang3_iv, xuanxiang4_iv;// 选项按钮
    private TextView xuanxiang1_tv, xuanxiang2_tv, xuanxiang3_tv, xuanxiang4_tv;// 选项文字
    private Button shangyiti_bt, xiayiti_bt, daan_bt, queren_bt, jiaojuan_bt;// 上一题,下一题,答案,确认,交卷
    private TextView answer_tv, jiexi_tv;// 答案,解析
    /**
     * Holds the classid of each question judged wrong; saveAnswer and the submit dialog add to it,
     * and stepping back removes the entry of the question being returned to, because the forward
     * path re-adds it when that question is still wrong.
     */
    private List<String> textids;// 答错的题id
    private String subjectname, timuname;// 科目名称,考试名称
    /**
     * Slot i holds the AnswerBean for question i of qb; the same list travels between the question
     * screens as an Intent extra and is cast back to ArrayList when sent on.
     */
    private List<AnswerBean> answerList;// 保存题目和答案的list
    /**
     * Position of the shown question in qb.getQuestions(); saveAnswer moves it forward by one and
     * the previous button moves it back before the next Intent is built.
     */
    private int index;// 题目的位置
    private RelativeLayout jeixi_rl;// 解析布局
    /**
     * Result for the current question, built by saveAnswer or the submit dialog before it is
     * placed in answerList.
     */
    private AnswerBean answerBean;// 本题的答题结果
    private QuestionBean qb;// 试卷信息
    /**
     * One of A, B, C or D after a tap or a restored answer; the empty string means nothing is
     * chosen, which saveAnswer records as weizuo with score 0.
     */
    private String thisanswer = "";// 本题选择的答案
    private String subjectid;// 考试科目的id
    private String examid;// 试卷的id
    /**
     * Favorite key made of classid, a dash and textno; the question counts as favorited when
     * SharedpreferencesUtil stores this same string under this key.
     */
    private String keyvalue;

    @Override
    public void setContentView() {
        setContentView(R.layout.layout_choice);
    }

    /**
     * Reads the exam state handed over by the previous question screen. A saved answer is shown
     * when the screen was opened by the previous button, or when answerList already has a slot at
     * index, that is index < answerList.size(); with 3 saved answers, index 2 restores slot 2
     * while index 3 starts blank. initAnswer repaints the option views, so those views have to be
     * bound before this runs.
     */
    @Override
    public void initDatas() {
        // 获取考试问题
        qb = (QuestionBean) getIntent().getSerializableExtra("qb");
        // 保存答案的list
        answerList = getIntent().getParcelableArrayListExtra("answerList");
        // 答错的题目的id
        textids = getIntent().getStringArrayListExtra("textids");
        // answerList has to be present in the Intent, since its size is read here and again below
        // to decide whether an answer is restored.
        System.out.println("answerList:" + answerList.size());
        // 科目的name
        subjectname = getIntent().getStringExtra("subjectname");
        // 考试的name
        timuname = getIntent().getStringExtra("timuname");
        // 题目的index
        index = getIntent().getIntExtra("index", 0);
        // 考试的id
        examid = getIntent().getStringExtra("examid");
        // 考试科目的id
        subjectid = getIntent().getStringExtra("subjectid");
        System.out.println("examid:" + examid + "::subjectid:" + subjectid);
        // 收藏状态存储用的key值
        keyvalue = qb.getQuestions().get(index).getClassid() + "-"
                + qb.getQuestions().get(index).getTextno();
        // 是否手动点了上一题按钮
        if (getIntent().getBooleanExtra("isUp", false)) {
            // 点了显示以前保存的答案
            initAnswer();
        } else {
            // 没有点就判断之前是否有保存的答案，有保存答案则显示保存的答案
            if (answerList.size() == index | index > answerList.size()) {
                // 没有保存答案不执行
            } else {
                // 有保存答案，执行
                initAnswer();
            }
        }
    }

    /**
     * 有答案，初始化答案信息
     */
    private void initAnswer() {
        // 本题答案
        thisanswer = answerList.get(index).getAnswer();
        // 本题答案显示
        if (thisanswer.equals("A")) {
            // Puts the filled marker on the option matching the saved answer and the empty one on
            // the other three, the same pattern onClick uses; a saved value outside A to D leaves
            // the icons as they are while thisanswer keeps that value.
            xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
            xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
            thisanswer = "A";
        } else if (thisanswer.equals("B")) {
            xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
            xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
            thisanswer = "B";
        } else if (thisanswer.equals("C")) {
            xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
            xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
            thisanswer = "C";
        } else if (thisanswer.equals("D")) {
            xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
            thisanswer = "D";
        }
    }

    /**
     * Binds every view field; the option icons bound here are the ones initAnswer and onClick
     * repaint.
     */
    @Override
    public void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title);// 头部标题,考试科目的name
        examname_tv = (TextView) findViewById(R.id.examname_tv);// 头部考试名称
        subject_name = (TextView) findViewById(R.id.subject_name);// 题目内容
        btn_left = (Button) findViewById(R.id.btn_left);// 左边按钮
        btn_right = (Button) findViewById(R.id.btn_right);// 右边按钮
        subject_title_name = (TextView) findViewById(R.id.subject_title_name);// 题目名
        xuanxiang1_iv = (ImageView) findViewById(R.id.xuanxiang1_iv);// 选项一按钮
        xuanxiang2_iv = (ImageView) findViewById(R.id.xuanxiang2_iv);// 选项二按钮
        xuanxiang3_iv = (ImageView) findViewById(R.id.xuanxiang3_iv);// 选项三按钮
        xuanxiang4_iv = (ImageView) findViewById(R.id.xuanxiang4_iv);// 选项四按钮
        xuanxiang1_tv = (TextView) findViewById(R.id.xuanxiang1_tv);// 选项一文字
        xuanxiang2_tv = (TextView) findViewById(R.id.xuanxiang2_tv);// 选项二文字
        xuanxiang3_tv = (TextView) findViewById(R.id.xuanxiang3_tv);// 选项三文字
        xuanxiang4_tv = (TextView) findViewById(R.id.xuanxiang4_tv);// 选项四文字
        shangyiti_bt = (Button) findViewById(R.id.shangyiti_bt);// 上一题
        daan_bt = (Button) findViewById(R.id.daan_bt);// 答案
        queren_bt = (Button) findViewById(R.id.queren_bt);// 确认
        jiaojuan_bt = (Button) findViewById(R.id.jiaojuan_bt);// 交卷
        xiayiti_bt = (Button) findViewById(R.id.xiayiti_bt);// 下一题
        jeixi_rl = (RelativeLayout) findViewById(R.id.jeixi_rl);// 解析布局
        answer_tv = (TextView) findViewById(R.id.answer_tv);// 答案
        jiexi_tv = (TextView) findViewById(R.id.jiexi_tv);// 解析
    }

    /**
     * Fills the header, question text, four options, standard answer and explanation from the
     * question at index; the explanation is the layout's existing text followed by the question's
     * comment, passed through MyUtil.getStringWithNoBR.
     */
    @Override
    public void setDatas() {
        // 头部的科目名
        tv_title.setText(subjectname);
        // 头部的考试名称
        examname_tv.setText(timuname);
        // 题目标题
        subject_title_name.setText(MyUtil.getStringWithNoBR(qb.getQuestions()
                .get(index).getTextno()));
        // 题目内容
        subject_name.setText(qb.getQuestions().get(index).getQuestion());
        // 选项1
        xuanxiang1_tv.setText(qb.getQuestions().get(index).getChoose1());
        // 选项2
        xuanxiang2_tv.setText(qb.getQuestions().get(index).getChoose2());
        // 选项3
        xuanxiang3_tv.setText(qb.getQuestions().get(index).getChoose3());
        // 选项4
        xuanxiang4_tv.setText(qb.getQuestions().get(index).getChoose4());
        // 左边的按钮显示
        btn_left.setVisibility(View.VISIBLE);
        // 右边的按钮显示
        btn_right.setVisibility(View.VISIBLE);
        // 右边按钮的背景图
        btn_right.setBackgroundResource(R.drawable.button_shoucang);
        // 答案
        answer_tv.setText(qb.getQuestions().get(index).getStandanswer());
        // 解析
        jiexi_tv.setText(MyUtil.getStringWithNoBR(jiexi_tv.getText().toString()
                + qb.getQuestions().get(index).getComment()));
    }

    /**
     * Each option's icon and its text share one onClick case, so tapping either of them selects
     * that option.
     */
    @Override
    public void setListener() {
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
        xuanxiang1_iv.setOnClickListener(this);
        xuanxiang2_iv.setOnClickListener(this);
        xuanxiang3_iv.setOnClickListener(this);
        xuanxiang4_iv.setOnClickListener(this);
        xuanxiang1_tv.setOnClickListener(this);
        xuanxiang2_tv.setOnClickListener(this);
        xuanxiang3_tv.setOnClickListener(this);
        xuanxiang4_tv.setOnClickListener(this);
        shangyiti_bt.setOnClickListener(this);
        daan_bt.setOnClickListener(this);
        queren_bt.setOnClickListener(this);
        jiaojuan_bt.setOnClickListener(this);
        xiayiti_bt.setOnClickListener(this);
    }

    /**
     * Left empty; the favorite icon is refreshed in onResume instead.
     */
    @Override
    public void ResumeDatas() {
    }

    /**
     * Blocks a second tap from starting a second navigation before finish() takes effect. It is
     * reset when the first- or last-question toast is shown; the other paths end this activity.
     */
    private boolean isCanToNext = true;// 是否可以跳到下一个页面

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing an option only repaints the four icons and sets thisanswer; nothing reaches
            // answerList until confirm, next or submit.
            case R.id.xuanxiang1_iv:
            case R.id.xuanxiang1_tv:
                xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                thisanswer = "A";
                break;
            case R.id.xuanxiang2_iv:
            case R.id.xuanxiang2_tv:
                xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                thisanswer = "B";
                break;
            case R.id.xuanxiang3_iv:
            case R.id.xuanxiang3_tv:
                xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                thisanswer = "C";
                break;
            case R.id.xuanxiang4_iv:
            case R.id.xuanxiang4_tv:
                xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                thisanswer = "D";
                break;
            // Goes back one question without storing the current choice; only the forward path
            // through saveAnswer writes to answerList.
            case R.id.shangyiti_bt:// 上一题
                if (isCanToNext) {
                    isCanToNext = false;
                    // On the first question there is nowhere to go, so the guard is released at
                    // once and the button stays usable.
                    if (index == 0) {
                        Toast.makeText(this, "这是第一题，没有上一题", Toast.LENGTH_SHORT).show();
                        isCanToNext = true;
                    } else {
                        // Also stops this button from taking further taps while the new screen
                        // starts.
                        shangyiti_bt.setClickable(false);
                        index--;
                        Intent backNextIntent = null;
                        // index has already been lowered, so this reads the previous question's
                        // texttype to pick its screen.
                        if (qb.getQuestions().get(index).getTexttype().equals("2")) {// 单项选择
                            backNextIntent = new Intent(this,
                                    ChoiceActivity.class);
                        } else if (qb.getQuestions().get(index).getTexttype()
                                .equals("3")) {// 多项选择
                            backNextIntent = new Intent(this,
                                    MultipleChoiceActivity.class);
                        } else if (qb.getQuestions().get(index).getTexttype()
                                .equals("4")) {// 简答
                            backNextIntent = new Intent(this,
                                    JianDaActivity.class);
                        }
                        // The previous question will be answered again and saveAnswer re-adds its
                        // classid if it is still wrong, so its old entry is taken out now;
                        // remove(Object) drops only the first match.
                        if (textids.contains(qb.getQuestions().get(index)
                                .getClassid())) {
                            textids.remove(qb.getQuestions().get(index)
                                    .getClassid());
                        }
                        // Every extra read in initDatas is set again, so the next screen receives
                        // the full exam state.
                        backNextIntent.putExtra("qb", qb);
                        backNextIntent.putParcelableArrayListExtra("answerList",
                                (ArrayList<? extends Parcelable>) answerList);
                        backNextIntent.putStringArrayListExtra("textids",
                                (ArrayList<String>) textids);
                        backNextIntent.putExtra("subjectname", subjectname);
                        backNextIntent.putExtra("timuname", timuname);
                        backNextIntent.putExtra("index", index);
                        backNextIntent.putExtra("subjectid", subjectid);
                        backNextIntent.putExtra("examid", examid);
                        // isUp makes the new screen restore answerList at its index without
                        // checking the size, relying on that slot having been written when this
                        // question was left by moving forward.
                        backNextIntent.putExtra("isUp", true);
                        startActivity(backNextIntent);
                        // Finishing this screen keeps it out of the back stack; isCanToNext covers
                        // taps in the gap before the finish takes effect.
                        finish();
                    }
                }
                break;
            // Toggles the standard answer and explanation panel; isShown also turns false when a
            // parent is hidden, in which case the tap makes the panel visible.
            case R.id.daan_bt:// 答案
                if (jeixi_rl.isShown()) {
                    jeixi_rl.setVisibility(View.INVISIBLE);
                } else {
                    jeixi_rl.setVisibility(View.VISIBLE);
                }
                break;
            // Confirm and next both run toNext behind the isCanToNext guard, so a double tap
            // cannot open two screens.
            case R.id.queren_bt:// 确认
                if (isCanToNext) {
                    isCanToNext = false;
                    toNext();
                }

                break;
            // The paper is sent only after the dialog is confirmed.
            case R.id.jiaojuan_bt:// 交卷
                jiaoJuanDialog();
                break;
            case R.id.xiayiti_bt:// 下一题
                if (isCanToNext) {
                    isCanToNext = false;
                    toNext();
                }
                break;
            // Leaves without saving the current choice.
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_right:// 收藏，取消收藏
                System.out.println("keyvaluecode:"
                        + SharedpreferencesUtil.getCode(this, keyvalue)
                        + "---keyvalue:" + keyvalue);
                // The stored code equals keyvalue only after a successful add in onFinish, so this
                // picks removal with callback 2 or adding with callback 1; the icon changes only
                // when the reply arrives.
                if (SharedpreferencesUtil.getCode(this, keyvalue).equals(
                        keyvalue)) {// 已收藏，取消收藏
                    httpRequestBean = HttpInterface.collect_del(
                            SharedpreferencesUtil.getUserName(this), qb
                                    .getQuestions().get(index).getClassid());
                    StartHttp(httpRequestBean, callBack, 2);
                } else {// 收藏
                    httpRequestBean = HttpInterface.collect_add(
                            SharedpreferencesUtil.getUserName(this), examid,
                            qb.getQuestions().get(index).getClassid());
                    StartHttp(httpRequestBean, callBack, 1);
                }
                break;
        }
    }

    /**
     * 跳转到下一页逻辑
     */
    private void toNext() {
        // On the last question the guard is released and the user stays here, where submitting is
        // the way on.
        if (index == qb.getQuestions().size() - 1) {
            Toast.makeText(this, "这是最后一题，已经没有下一题", Toast.LENGTH_SHORT).show();
            isCanToNext = true;
        } else {
            // saveAnswer increments index, so everything below refers to the next question. For
            // example, with 5 questions and index 2, slot 2 is saved and the screen for question 3
            // opens.
            saveAnswer();
            Intent toNextIntent = null;
            // saveAnswer has already advanced index, so this texttype belongs to the next question
            // and picks its screen.
            if (qb.getQuestions().get(index).getTexttype().equals("2")) {// 单项选择
                toNextIntent = new Intent(this, ChoiceActivity.class);
            } else if (qb.getQuestions().get(index).getTexttype().equals("3")) {// 多项选择
                toNextIntent = new Intent(this,
                        MultipleChoiceActivity.class);
            } else if (qb.getQuestions().get(index).getTexttype().equals("4")) {// 简答
                toNextIntent = new Intent(this, JianDaActivity.class);
            }
            System.out.println("answerList:" + answerList.size());
            toNextIntent.putExtra("qb", qb);
            toNextIntent.putExtra("subjectname", subjectname);
            toNextIntent.putExtra("timuname", timuname);
            toNextIntent.putExtra("index", index);
            toNextIntent.putParcelableArrayListExtra("answerList",
                    (ArrayList<? extends Parcelable>) answerList);
            toNextIntent.putStringArrayListExtra("textids",
                    (ArrayList<String>) textids);
            toNextIntent.putExtra("subjectid", subjectid);
            toNextIntent.putExtra("examid", examid);
            // With isUp false the next screen restores an answer only if answerList already
            // reaches its index, which is the case after the user had gone back earlier.
            toNextIntent.putExtra("isUp", false);
            startActivity(toNextIntent);
            finish();
        }
    }

    /**
     * 保存数据
     */
    private void saveAnswer() {
        // Builds the result for the question at index, stores it in answerList and moves index to
        // the next question; toNext depends on that increment when it builds the Intent.
        answerBean = new AnswerBean();
        answerBean.setTestid(qb.getQuestions().get(index).getClassid());
        answerBean.setTexttype(qb.getQuestions().get(index).getTexttype());
        answerBean.setAnswer(thisanswer);
        answerBean.setScore(qb.getQuestions().get(index).getScore());
        // Correct when the choice equals the standard answer, earning the full score; an empty
        // choice is recorded as weizuo and any other choice as error, both with score 0.
        if (qb.getQuestions().get(index).getStandanswer().equals(thisanswer)) {// 答对了
            answerBean.setGetscore(qb.getQuestions().get(index).getScore());
            answerBean.setIsError("true");// 答题状态
        } else if (thisanswer.equals("")) {// 未做
            answerBean.setGetscore("0");
            answerBean.setIsError("weizuo");// 答题状态
        } else {// 答错了
            answerBean.setGetscore("0");
            answerBean.setIsError("error");// 答题状态
            // Only wrong answers go into textids, the list the submit request carries.
            textids.add(qb.getQuestions().get(index).getClassid());// 答错的题目
        }
        answerBean.setStandanswer(qb.getQuestions().get(index).getStandanswer());
        index++;
        // After the increment, index minus one is the slot for this question. With 2 saved answers
        // and index 2, index becomes 3, which exceeds the size, so the result is appended as slot
        // 2; with 5 saved answers and index 2, index becomes 3 and slot 2 is replaced in place.
        if (index > answerList.size()) {
            answerList.add(answerBean);
        } else {
            answerList.remove(index - 1);
            answerList.add(index - 1, answerBean);
        }
    }

    /**
     * 设置交卷对话框
     */
    protected void jiaoJuanDialog() {
        // Asks for confirmation before sending the paper; only the positive button builds and
        // sends the request.
        AlertDialog.Builder builder = new AlertDialog.Builder(ChoiceActivity.this);
        builder.setMessage("交卷后将对整套试卷进行判分，是否交卷");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Submitting needs a choice on the current question; null, the empty string and
                // the text null all count as no choice and only raise a toast.
                if (thisanswer != null && !"".equals(thisanswer)
                        && !"null".equals(thisanswer)) {
                    // Scores the current question with the same rules as saveAnswer but leaves
                    // index unchanged, since no further screen follows.
                    answerBean = new AnswerBean();
                    answerBean.setTestid(qb.getQuestions().get(index)
                            .getClassid());
                    answerBean.setTexttype(qb.getQuestions().get(index)
                            .getTexttype());
                    answerBean.setAnswer(thisanswer);
                    answerBean.setScore(qb.getQuestions().get(index).getScore());
                    if (qb.getQuestions().get(index).getStandanswer()
                            .equals(thisanswer)) {// 答对了
                        answerBean.setGetscore(qb.getQuestions().get(index)
                                .getScore());
                        answerBean.setIsError("true");// 答题状态
                    } else if (thisanswer.equals("")) {// 未做
                        answerBean.setGetscore("0");
                        answerBean.setIsError("weizuo");// 答题状态
                    } else {// 答错了
                        answerBean.setGetscore("0");
                        answerBean.setIsError("error");// 答题状态
                        textids.add(qb.getQuestions().get(index).getClassid());// 答错的题目
                    }
                    answerBean.setStandanswer(qb.getQuestions().get(index)
                            .getStandanswer());
                    // The current result goes to slot index, as saveAnswer writes it.
                    if (index >= answerList.size()) {
                        answerList.add(answerBean);
                    } else {
                        answerList.set(index, answerBean);
                    }
                    // Sends the exam and subject ids, the wrong-answer ids, all answers and the
                    // user name; the reply comes back to onFinish with id 0.
                    httpRequestBean = HttpInterface.submit_paper(examid,
                            subjectid, textids, answerList,
                            SharedpreferencesUtil.getUserName(ChoiceActivity.this));
                    StartHttp(httpRequestBean, callBack, 0);
                } else {
                    Toast.makeText(ChoiceActivity.this, "您还没有选择答案",
                            Toast.LENGTH_SHORT).show();
                }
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

    @Override
    protected void onResume() {
        // Rechecked on every resume so the favorite icon matches what SharedPreferences holds for
        // this question; it needs keyvalue, which initDatas sets.
        if (SharedpreferencesUtil.getCode(this, keyvalue).equals(keyvalue)) {// 收藏
            btn_right.setBackgroundResource(R.drawable.button_shoucang_press);
        } else {// 未被收藏
            btn_right.setBackgroundResource(R.drawable.button_shoucang);
        }
        super.onResume();
    }

    @Override
    public void onFinish(String content, int callBackID) {
        // callBackID is the third argument given to StartHttp: 0 for submit, 1 for adding a
        // favorite, 2 for removing it.
        switch (callBackID) {
            case 0:// 交卷
                System.out.println("返回结果SUCCEED：" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Any code other than 1 shows the server's message and keeps the user on this
                    // question, so the paper can be submitted again.
                    if (!"1".equals(jsonObject.getString("code"))) {
                        Toast.makeText(ChoiceActivity.this,
                                jsonObject.getString("message"),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON, or lacks code or message, ends up here, and
                    // execution then carries on to open the result screen below.
                    e.printStackTrace();
                }
                // The result screen receives the same exam state as the question screens, without
                // isUp.
                Intent toJiaoJuanIntent = new Intent(ChoiceActivity.this,
                        JiaoJuanActivity.class);
                toJiaoJuanIntent.putExtra("qb", qb);
                toJiaoJuanIntent.putExtra("subjectname", subjectname);
                toJiaoJuanIntent.putExtra("timuname", timuname);
                toJiaoJuanIntent.putExtra("index", index);
                // 保存题目和答案的list
                toJiaoJuanIntent.putParcelableArrayListExtra("answerList",
                        (ArrayList<? extends Parcelable>) answerList);
                // 答错的题目的id
                toJiaoJuanIntent.putStringArrayListExtra("textids",
                        (ArrayList<String>) textids);
                toJiaoJuanIntent.putExtra("subjectid", subjectid);
                toJiaoJuanIntent.putExtra("examid", examid);
                startActivity(toJiaoJuanIntent);
                finish();
                break;
            case 1:// 收藏
                System.out.println("返回结果SUCCEED_ONE：" + content);
                try {
                    JSONObject jsonObject2 = new JSONObject(content);
                    // Both code 1 and code 2 count as success.
                    if (jsonObject2.getString("code").equals("1")
                            | jsonObject2.getString("code").equals("2")) {
                        // 收藏成功
                        SharedpreferencesUtil.saveCode(ChoiceActivity.this,
                                keyvalue, keyvalue);
                        // Storing keyvalue under itself is what onResume and the favorite button
                        // check later.
                        btn_right
                                .setBackgroundResource(R.drawable.button_shoucang_press);
                        Toast.makeText(ChoiceActivity.this, "收藏成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 收藏失败
                        Toast.makeText(ChoiceActivity.this, "收藏失败",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:// 取消收藏
                System.out.println("返回结果SUCCEED_TWO：" + content);
                try {
                    JSONObject jsonObject2 = new JSONObject(content);
                    if (jsonObject2.getString("code").equals("1")
                            | jsonObject2.getString("code").equals("2")) {
                        // 取消收藏成功
                        SharedpreferencesUtil.deleteCode(ChoiceActivity.this,
                                keyvalue);
                        // Deleting the key makes the next tap on the favorite button send an add
                        // request again.
                        btn_right.setBackgroundResource(R.drawable.button_shoucang);
                        Toast.makeText(ChoiceActivity.this, "取消收藏成功",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 取消收藏失败
                        Toast.makeText(ChoiceActivity.this, "取消收藏失败",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
