/*
 * Drives the question bank as a chain of activities. Each helper taps a button, waits for the
 * Intent that the tap started on the application, and builds the activity it names from that
 * Intent, so a test walks forward and back through questions the way the screens pass their state
 * along. That state includes the QuestionBean and the answerList of AnswerBeans, which tests read
 * straight from the Intents. The tab screen is reached through MyquestionbankActivity, and its
 * pages are chosen by index: 0 is practice, 2 is wrong questions and 3 is favourites. Tests switch
 * the saved user to make the server refuse or to get several groups.
 */
package com.belnelio.dujiaoshou.ui.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.ui.question.bean.AnswerBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.ui.tab.MyquestionbankTabActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;

/**
 * The question bank as HomeAct opens it: student02 has one group, so the tabs open at once; the
 * paper 民法练习一 holds a single choice (B), a multiple choice (AC) and a short answer (10 points),
 * 民法练习二 two single choices (C, A), 民法练习三 no question.
 */
@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })
public class QuestionBankTest extends AppTest {

	// next() watches this application's started activities, so starts from any screen are seen
	// there.
	private Application app = RuntimeEnvironment.getApplication();
	// The last Intent taken by next(), kept so a test can read its extras after chained calls, as
	// the skipped-questions test does with textids.
	private Intent started;

	@Before
	public void login() {
		// Only the preferences are set here; tests that need a refusal or several groups overwrite
		// the user name.
		SharedpreferencesUtil.saveUserName(app, "student02");
		SharedpreferencesUtil.savePassword(app, "654321");
	}

	@Test
	public void practiseMovesBetweenQuestionsKeepingAnswers() throws Exception {
		Activity choice = paper(0, 0);
		assertEquals("完全民事行为能力人的年龄是？", text(choice, R.id.subject_name));
		// The answer button reveals the explanation panel with the correct answer.
		choice.findViewById(R.id.daan_bt).performClick();
		assertEquals(View.VISIBLE, choice.findViewById(R.id.jeixi_rl).getVisibility());
		assertEquals("B", text(choice, R.id.answer_tv));
		// Option 2 is recorded as B, which later shows as answer 0.
		choice.findViewById(R.id.xuanxiang2_tv).performClick();
		Activity multi = start(tap(choice, R.id.xiayiti_bt));
		// Options tapped in the order 3 then 1 are stored as AC.
		multi.findViewById(R.id.xuanxiang3_iv).performClick();
		multi.findViewById(R.id.xuanxiang1_iv).performClick();
		// The confirm button also leads on, to the short answer, which shows its maximum score of
		// 10.
		JianDaActivity jianDa = (JianDaActivity) start(tap(multi, R.id.queren_bt));
		assertEquals("10", text(jianDa, R.id.btzgf_tv));

		// Going back from the short answer rebuilds a MultipleChoiceActivity from the Intent,
		// which must still carry both earlier answers.
		multi = start(tap(jianDa, R.id.shangyiti_bt));
		assertEquals(MultipleChoiceActivity.class, multi.getClass());
		List<AnswerBean> answers = tap(multi, R.id.xiayiti_bt).getParcelableArrayListExtra("answerList");
		assertEquals("B", answers.get(0).getAnswer());
		assertEquals("true", answers.get(0).getIsError());
		assertEquals("AC", answers.get(1).getAnswer());
		assertEquals("true", answers.get(1).getIsError());
	}

	@Test
	public void favouriteShowsInFavourites() throws Exception {
		Activity choice = paper(0, 0);
		// btn_right adds the current question to favourites; the toast follows the server's reply.
		choice.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		// Tab 3 holds the favourites; its first subject and exam open the saved question's
		// details.
		Activity details = open(page(tabs(), 3), 0, 0);
		assertEquals(FavoriteDetailsActivity.class, details.getClass());
		assertEquals("民法练习一", text(details, R.id.examname_tv));
		assertEquals("完全民事行为能力人的年龄是？", text(details, R.id.subject_name));
		assertEquals("B", text(details, R.id.trueanswer_tv));
	}

	@Test
	public void favouriteRemoved() throws Exception {
		Activity choice = paper(0, 0);
		choice.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		choice.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// After the second tap removes the favourite, the code saved under this key is empty
		// again, and the favourites subject list below has no rows.
		assertEquals("", SharedpreferencesUtil.getCode(choice, "101-1"));

		ListView subjects = (ListView) page(tabs(), 3).findViewById(R.id.lv_myquestionbank);
		waitUntil(() -> subjects.getAdapter() != null);
		assertEquals(0, subjects.getAdapter().getCount());
	}

	@Test
	public void multipleChoiceFavouriteBelongsToItsQuestion() throws Exception {
		Activity multi = start(tap(paper(0, 0), R.id.xiayiti_bt));
		multi.findViewById(R.id.btn_right).performClick();
		// No toast is awaited here, so the wait is for the request's loading dialog to close.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		multi = start(tap(paper(1, 0), R.id.xiayiti_bt));
		multi.findViewById(R.id.btn_right).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		ListView subjects = (ListView) page(tabs(), 3).findViewById(R.id.lv_myquestionbank);
		waitUntil(() -> subjects.getAdapter() != null);
		// Favourites from subject 0 and subject 1 give two subject rows, so each favourite is
		// filed under its own question's subject.
		assertEquals(2, subjects.getAdapter().getCount());
	}

	@Test
	public void handInGradesThePaper() throws Exception {
		JiaoJuanActivity result = handIn();
		// Of two single choices, the first is answered wrong and the second right; the values read
		// 4, 2, 1 and 1, and 1 of 2 gives 50.00%.
		assertEquals("4", text(result, R.id.manfen_number_tv));
		assertEquals("2", text(result, R.id.csdf_number_tv));
		assertEquals("1", text(result, R.id.zuodui_number_tv));
		assertEquals("1", text(result, R.id.zc_number_tv));
		assertEquals("50.00%", text(result, R.id.zql_number_tv));
		// The dx_gl grid holds two cells for this two-question paper.
		assertEquals(2, ((GridView) result.findViewById(R.id.dx_gl)).getAdapter().getCount());

		// Redoing the paper starts ChoiceActivity again with an empty answerList.
		Intent redo = tap(result, R.id.zlxyc_iv);
		assertEquals(ChoiceActivity.class.getName(), redo.getComponent().getClassName());
		assertEquals(0, redo.getParcelableArrayListExtra("answerList").size());
	}

	@Test
	public void handInFromEarlierQuestionCountsItOnce() throws Exception {
		Activity first = paper(0, 0);
		// Answers option 4, then options 2 and 4 on the multi choice, goes forward to the short
		// answer and back twice, and changes the first answer to option 2 before handing in.
		first.findViewById(R.id.xuanxiang4_tv).performClick();
		Activity multi = start(tap(first, R.id.xiayiti_bt));
		multi.findViewById(R.id.xuanxiang2_iv).performClick();
		multi.findViewById(R.id.xuanxiang4_iv).performClick();
		multi = start(tap(start(tap(multi, R.id.queren_bt)), R.id.shangyiti_bt));
		first = start(tap(multi, R.id.shangyiti_bt));
		first.findViewById(R.id.xuanxiang2_tv).performClick();
		handInDialog(first);
		JiaoJuanActivity result = (JiaoJuanActivity) start(next());
		assertEquals("2", text(result, R.id.csdf_number_tv));
		// The 2 here shows that the changed first answer was not counted a second time.
		assertEquals("2", text(result, R.id.yizuo_number_tv));
		assertEquals("1", text(result, R.id.zuodui_number_tv));
		assertEquals("1", text(result, R.id.zc_number_tv));
	}

	@Test
	public void handInRefusedByServerStaysOnQuestion() throws Exception {
		// paper(0, 1) is 民法练习二, whose first answer is C, so option 1 is wrong.
		Activity choice = paper(0, 1);
		choice.findViewById(R.id.xuanxiang1_tv).performClick();
		// Each kind of question screen gets a refused hand-in: single choice, short answer and
		// multi choice.
		refusedHandIn(choice);

		Activity jianDa = start(tap(start(tap(paper(0, 0), R.id.xiayiti_bt)), R.id.xiayiti_bt));
		((EditText) jianDa.findViewById(R.id.answer_et)).setText("诚实守信");
		((EditText) jianDa.findViewById(R.id.zpf_et)).setText("8");
		refusedHandIn(jianDa);

		choice = paper(1, 0);
		choice.findViewById(R.id.xuanxiang2_tv).performClick();
		Activity multi = start(tap(choice, R.id.xiayiti_bt));
		multi.findViewById(R.id.xuanxiang1_iv).performClick();
		multi.findViewById(R.id.xuanxiang3_iv).performClick();
		refusedHandIn(multi);
		// After the refusal the same screen hands in as student02: B is right for 2 points and AC
		// for 4, giving 6 in total with two right.
		handInDialog(multi);
		Activity result = start(next());
		assertEquals("6", text(result, R.id.csdf_number_tv));
		assertEquals("2", text(result, R.id.yizuo_number_tv));
		assertEquals("2", text(result, R.id.zuodui_number_tv));
	}

	@Test
	public void skippedQuestionsAreNotDoneAndButtonsWorkAfterLast() throws Exception {
		// Moving on twice without answering leaves both answers weizuo and an empty textids list.
		List<AnswerBean> answers = tap(start(tap(paper(0, 0), R.id.xiayiti_bt)), R.id.xiayiti_bt)
				.getParcelableArrayListExtra("answerList");
		assertEquals("weizuo", answers.get(0).getIsError());
		assertEquals("weizuo", answers.get(1).getIsError());
		assertEquals(0, started.getStringArrayListExtra("textids").size());

		// 民法练习二 has two questions, so its second is the last: next only shows a toast, and
		// previous goes back to index 0.
		Activity last = start(tap(paper(0, 1), R.id.xiayiti_bt));
		last.findViewById(R.id.xiayiti_bt).performClick();
		assertEquals("这是最后一题，已经没有下一题", ShadowToast.getTextOfLatestToast());
		assertEquals(0, tap(last, R.id.shangyiti_bt).getIntExtra("index", -1));
	}

	@Test
	public void shortAnswerWithoutSelfScoreCountsNothing() throws Exception {
		// A paper going on after the short answer: moving on saves the empty self-score as 0.
		Intent toJianDa = tap(start(tap(paper(0, 0), R.id.xiayiti_bt)), R.id.xiayiti_bt);
		// Appending a copy of the first question to the bean carried in the Intent means the short
		// answer is no longer last.
		QuestionBean qb = (QuestionBean) toJianDa.getSerializableExtra("qb");
		qb.getQuestions().add(qb.getQuestions().get(0));
		Activity jianDa = start(toJianDa.putExtra("qb", qb));
		// Moving on from it stores a getscore of "0" for answer index 2, the short answer.
		List<AnswerBean> answers = tap(jianDa, R.id.xiayiti_bt).getParcelableArrayListExtra("answerList");
		assertEquals("0", answers.get(2).getGetscore());

		Activity multi = start(tap(paper(0, 0), R.id.xiayiti_bt));
		multi.findViewById(R.id.xuanxiang1_iv).performClick();
		// AC is right for 4 points and the short answer without a self-score adds nothing, so the
		// total is 4.
		multi.findViewById(R.id.xuanxiang3_iv).performClick();
		jianDa = start(tap(multi, R.id.xiayiti_bt));
		((EditText) jianDa.findViewById(R.id.answer_et)).setText("诚实守信");
		handInDialog(jianDa);
		assertEquals("4", text(start(next()), R.id.csdf_number_tv));
	}

	@Test
	public void homeQuestionBankListShowsItsRows() throws Exception {
		ListView rows = (ListView) Robolectric.buildActivity(com.belnelio.dujiaoshou.ui.home.MyquestionbankActivity.class)
				.setup().get().findViewById(R.id.lv_myquestionbank);
		// The home screen's list shows five rows, and row 0 opens the tab screen.
		assertEquals(5, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		assertEquals(MyquestionbankTabActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void testRecordsShowWhatWasHandedIn() throws Exception {
		// The records button on the result screen opens the tab screen already showing
		// TestRecordActivity.
		MyquestionbankTabActivity tab = (MyquestionbankTabActivity) start(tap(handIn(), R.id.ckztjl_iv));
		Activity records = tab.getLocalActivityManager().getActivity(tab.tabHost.getCurrentTabTag());
		assertEquals(TestRecordActivity.class, records.getClass());
		// The record shows the first question of 民法练习二 answered A against C, and next moves on to
		// its second question.
		Activity details = open(records, 0, 0);
		assertEquals("民法练习二", text(details, R.id.examname_tv));
		assertEquals("A", text(details, R.id.answer_tv));
		assertEquals("C", text(details, R.id.trueanswer_tv));
		details = start(tap(details, R.id.xiayiti_bt));
		assertEquals("要约可以撤回吗？", text(details, R.id.subject_name));
	}

	@Test
	public void wrongAnswerListedInWrongQuestions() throws Exception {
		handIn();
		// Tab 2 lists wrong questions; the first answer, A against C, appears there, and its
		// overview grid holds one cell.
		Activity details = open(page(tabs(), 2), 0, 0);
		assertEquals(ErrorDetailsActivity.class, details.getClass());
		assertEquals("诉讼时效的一般期间是？", text(details, R.id.subject_name));
		assertEquals("A", text(details, R.id.cwda_tv));
		assertEquals("C", text(details, R.id.trueanswer_tv));
		Activity overview = start(tap(details, R.id.list_tv));
		assertEquals(1, ((GridView) overview.findViewById(R.id.dx_gl)).getAdapter().getCount());
	}

	@Test
	public void emptyPaperRefused() throws Exception {
		Activity begin = page(tabs(), 0);
		// Subject 0, exam 2 is 民法练习三, which has no questions, so a toast shows and nothing is
		// started.
		choose(begin, 0, 2);
		waitUntil(() -> "该试卷暂无试题".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void shortAnswerScoreAboveMaximumRefused() throws Exception {
		Activity choice = paper(0, 0);
		choice.findViewById(R.id.xuanxiang1_tv).performClick();
		Activity multi = start(tap(choice, R.id.xiayiti_bt));
		multi.findViewById(R.id.xuanxiang1_iv).performClick();
		Activity jianDa = start(tap(multi, R.id.xiayiti_bt));
		((EditText) jianDa.findViewById(R.id.answer_et)).setText("诚实守信");
		((EditText) jianDa.findViewById(R.id.zpf_et)).setText("12");
		// Option 1 is wrong for B and incomplete for AC; a self-score of 12 is above the maximum
		// of 10, so it is refused and nothing starts.
		handInDialog(jianDa);
		assertEquals("自评分不能高于本题最高分", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());

		((EditText) jianDa.findViewById(R.id.zpf_et)).setText("8");
		handInDialog(jianDa);
		Activity result = start(next());
		// With 8 accepted, the total of 8 comes only from the self-score, and the 2 counts the two
		// wrong choices.
		assertEquals("8", text(result, R.id.csdf_number_tv));
		assertEquals("2", text(result, R.id.zc_number_tv));
	}

	@Test
	public void groupChosenWhenSeveral() throws Exception {
		// student01 has two groups, so the group list is shown instead of the tabs opening at
		// once; choosing row 1 sets frame.commom.Constants.CODE to 2.
		SharedpreferencesUtil.saveUserName(app, "student01");
		SharedpreferencesUtil.savePassword(app, "123456");
		ListView groups = (ListView) Robolectric.buildActivity(MyquestionbankActivity.class).setup().get()
				.findViewById(R.id.lv_myquestionbank);
		waitUntil(() -> groups.getAdapter() != null);
		assertEquals(2, groups.getAdapter().getCount());
		groups.performItemClick(null, 1, 1);
		assertEquals(MyquestionbankTabActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(2, Constants.CODE);
	}

	/** 民法练习二 answered A (wrong) and A (right), then handed in. */
	private JiaoJuanActivity handIn() throws Exception {
		Activity first = paper(0, 1);
		first.findViewById(R.id.xuanxiang1_tv).performClick();
		Activity second = start(tap(first, R.id.xiayiti_bt));
		second.findViewById(R.id.xuanxiang1_tv).performClick();
		handInDialog(second);
		return (JiaoJuanActivity) start(next());
	}

	/** Hands in as a user the server doesn't know: it refuses, and the question stays. */
	private void refusedHandIn(Activity question) throws Exception {
		// A user name the server doesn't know makes it refuse the hand-in; resetting ShadowToast
		// clears any earlier toast so the wait sees the new one, and student02 is restored
		// afterwards so later hand-ins succeed.
		SharedpreferencesUtil.saveUserName(app, "nobody");
		ShadowToast.reset();
		handInDialog(question);
		waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(question.isFinishing());
		SharedpreferencesUtil.saveUserName(app, "student02");
	}

	private static void handInDialog(Activity question) {
		question.findViewById(R.id.jiaojuan_bt).performClick();
		// The hand-in button asks for confirmation; pressing the positive button and idling the
		// looper runs the hand-in.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** First question of a paper, from the practice tab. */
	private Activity paper(int subject, int exam) throws Exception {
		return open(page(tabs(), 0), subject, exam);
	}

	/** The tabs as MyquestionbankActivity opens them. */
	private MyquestionbankTabActivity tabs() throws Exception {
		// With one group, MyquestionbankActivity starts the tab screen itself, and next() picks up
		// that Intent.
		Robolectric.buildActivity(MyquestionbankActivity.class).setup();
		return (MyquestionbankTabActivity) start(next());
	}

	private static Activity page(MyquestionbankTabActivity tab, int index) {
		// The tab is switched first, so that the LocalActivityManager holds the page's activity
		// under the current tag.
		tab.tabHost.setCurrentTab(index);
		return tab.getLocalActivityManager().getActivity(tab.tabHost.getCurrentTabTag());
	}

	/** Taps a subject, then an exam, and opens what that leads to. */
	private Activity open(Activity list, int subject, int exam) throws Exception {
		choose(list, subject, exam);
		return start(next());
	}

	private static void choose(Activity list, int subject, int exam) throws Exception {
		ListView subjects = (ListView) list.findViewById(R.id.lv_myquestionbank);
		ListView exams = (ListView) list.findViewById(R.id.lv_beginexercise);
		// The subject list fills from the server, and a subject tap fills the exam list, so each
		// wait comes before its click.
		waitUntil(() -> subjects.getAdapter() != null);
		subjects.performItemClick(null, subject, subject);
		waitUntil(() -> exams.getAdapter() != null);
		exams.performItemClick(null, exam, exam);
	}

	private Intent tap(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		return next();
	}

	private Intent next() throws Exception {
		// Consumes one started Intent, waiting until some screen has started something, and keeps
		// it in started.
		waitUntil(() -> (started = shadowOf(app).getNextStartedActivity()) != null);
		return started;
	}

	private static Activity start(Intent intent) throws Exception {
		// Builds the activity the Intent names, found by class name, and passes it the Intent so
		// it gets the extras.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
