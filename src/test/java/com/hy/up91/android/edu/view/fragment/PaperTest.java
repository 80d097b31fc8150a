/*
 * Walks through the paper tab of the main screen under Robolectric: opening a course's paper from
 * its prepare dialog, answering, writing and self-grading the short answer, then the result page's
 * score, rank and catalog analysis, the explanation pages, retry and resume. paperListOfCourse
 * launches through the guide, picks a drawer course and opens the paper tab, storing MainActivity
 * in main. openPaper goes on from there into PaperExerciseActivity, and finishPaper builds on
 * openPaper and writeAndGrade to reach the result page with 55 points. Question pages are found
 * through the pager's fragment tags and dialogs by their tags.
 */
package com.hy.up91.android.edu.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.view.activity.LessonAccountPagesTest;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;
import com.up91.android.exercise.view.activity.PaperEvaluationResultActivity;
import com.up91.android.exercise.view.activity.PaperExerciseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

/**
 * The paper page of the main screen and what it opens, on the paper 5001 of the stand-in server's
 * course 1771: 1001 (B, 20 points), 1007 (B, 20), 1002, 1003, 1006, then the short answer 1005
 * (20, self-graded). Users 9001 and 9002 did it before, with 76 and 45 points.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {

    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /**
     * Set by paperListOfCourse and read by prepareDialog and by the tests that refresh the list,
     * so a paper list must be opened first.
     */
    private MainActivity main;

    private RecyclerView paperListOfCourse(int index, int courseId) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = AppHost.nextActivity(GuideActivity.class);
        guide.findViewById(R.id.btn_enter).performClick();
        main = AppHost.nextActivity(MainActivity.class);
        ListView courses = (ListView) main.findViewById(R.id.lv_courses);
        // The drawer's two courses must be loaded before a row is clicked.
        AppHost.runUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        // index selects the drawer row. The expected courseId confirms the user state switched, so
        // the list that follows belongs to that course.
        courses.performItemClick(courses.getAdapter().getView(index, null, courses), index, index);
        AppHost.runUntil(() -> AssistModule.INSTANCE.getUserState().getCourseId() == courseId);
        main.findViewById(R.id.rb_tab_paper).performClick();
        AppHost.runUntil(() -> main.findViewById(R.id.rv_paper_list) != null);
        return (RecyclerView) main.findViewById(R.id.rv_paper_list);
    }

    private static View row(RecyclerView list, int position) throws Exception {
        // RecyclerView binds view holders only for rows near the visible range, so the row is
        // scrolled to and its holder awaited before use.
        list.scrollToPosition(position);
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The prepare dialog of the first paper of the list. */
    private Dialog prepareDialog(RecyclerView list) throws Exception {
        // The wait expects a list of one paper, and row 0 is that paper.
        AppHost.runUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // The prepare dialog is a child of the paper tab's fragment, not of the activity.
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        AppHost.runUntil(() -> page.getChildFragmentManager().findFragmentByTag("paper_prepare") != null);
        return ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("paper_prepare")).getDialog();
    }

    private static ViewPager pager(FragmentActivity activity) {
        return (ViewPager) activity.findViewById(R.id.vp_exercise);
    }

    private static View currentPage(FragmentActivity activity) {
        ViewPager pager = pager(activity);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<item id> in
        // the host's child manager, so rebuilding that tag finds the page the pager is showing.
        long id = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem());
        Fragment page = host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + id);
        // Returns null while the page fragment is not yet added or has no view, so callers poll
        // past this.
        return page == null ? null : page.getView();
    }

    /** The options (or the input, or the grade bar) of the question the pager shows. */
    private static ListView options(FragmentActivity activity) throws Exception {
        // All three checks must pass: the page exists, it has the option list, and the list's
        // adapter is set.
        AppHost.runUntil(() -> currentPage(activity) != null
                && currentPage(activity).findViewById(R.id.lv_question_option) != null
                && ((ListView) currentPage(activity).findViewById(R.id.lv_question_option)).getAdapter() != null);
        return (ListView) currentPage(activity).findViewById(R.id.lv_question_option);
    }

    private static void tapOption(FragmentActivity activity, int index) throws Exception {
        ListView options = options(activity);
        // The position doubles as the id. Option 1 is answer B and option 0 is A, as the
        // explanation test's check of B shows.
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
    }

    private PaperExerciseActivity openPaper() throws Exception {
        prepareDialog(paperListOfCourse(0, 1771)).findViewById(R.id.btn_start).performClick();
        PaperExerciseActivity paper = AppHost.nextActivity(PaperExerciseActivity.class);
        // Six pages, one per question, with the short answer 1005 last at index 5.
        AppHost.runUntil(() -> pager(paper).getAdapter() != null && pager(paper).getAdapter().getCount() == 6);
        return paper;
    }

    /**
     * Answers 1001 and 1007 right and the short answer 1005, submits, grades 1005 at 15 of 20
     * and submits the grade: 55 points.
     */
    private PaperEvaluationResultActivity finishPaper() throws Exception {
        PaperExerciseActivity paper = openPaper();
        // Option 1 (B) answers 1001 right. The pager then moves on by itself to 1007, where B is
        // tapped too.
        tapOption(paper, 1);
        AppHost.runUntil(() -> pager(paper).getCurrentItem() == 1);
        tapOption(paper, 1);
        AppHost.runUntil(() -> pager(paper).getCurrentItem() == 2);
        // 1002, 1003 and 1006 are left unanswered.
        writeAndGrade(paper, 15);
        PaperEvaluationResultActivity result = AppHost.nextActivity(PaperEvaluationResultActivity.class);
        // The score text fills in once the result has loaded.
        AppHost.runUntil(() -> text(result, R.id.tv_paper_evaluation_score).length() > 0);
        // The exercise page finishes when the result page opens.
        assertTrue(paper.isFinishing());
        return result;
    }

    /**
     * Kept as a constant so the grading page and the explanation page can be checked to show
     * exactly the text written.
     */
    private static final String WRITTEN = "资产、负债、所有者权益、收入、费用和利润";

    /** Writes the short answer 1005, submits, grades it and submits the grade. */
    private static void writeAndGrade(PaperExerciseActivity paper, int score) throws Exception {
        writeAndGrade(paper, score, false);
    }

    /**
     * The same; with stay, the back key after the writing asks to quit and its cancel stays (the
     * first back closes the multiple-choice guide that 1002 opened over the paper).
     */
    private static void writeAndGrade(PaperExerciseActivity paper, int score, boolean stay) throws Exception {
        // Jumps straight to index 5, the short answer 1005.
        pager(paper).setCurrentItem(5);
        ListView input = options(paper);
        // The input row's answer field opens InputAnswerDialogFragment, where the text is typed.
        input.getAdapter().getView(0, null, input).findViewById(R.id.tv_input_answer).performClick();
        AppHost.runUntil(() -> paper.getSupportFragmentManager().findFragmentByTag("InputAnswerDialogFragment") != null);
        DialogFragment answer = (DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("InputAnswerDialogFragment");
        ((EditText) answer.getDialog().findViewById(R.id.et_input_answer)).setText(WRITTEN);
        // Tapping outside the input closes the dialog and keeps the text. Its removal is awaited
        // before going on.
        answer.getDialog().findViewById(R.id.rl_out_side).performClick();
        AppHost.runUntil(() -> paper.getSupportFragmentManager().findFragmentByTag("InputAnswerDialogFragment") == null);
        // When stay is set, the caller has answered 1001, 1007 and 1003, and 1005 is now written,
        // so 6 - 4 = 2 remain: the count the quit prompt shows.
        if (stay) {
            AppHost.pressBack();
            AppHost.pressBack();
            Dialog quit = ((DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("commit_dialog")).getDialog();
            assertEquals("还有2道题未作答，确定退出吗？下次可以继续作答", text(quit, R.id.tv_content));
            // The negative button cancels the quit, so the paper stays open with the answer kept.
            quit.findViewById(R.id.tv_negative).performClick();
        }

        paper.findViewById(R.id.tv_commit_exercise).performClick();
        // After the submit the pager narrows to one page, the short answer to grade. The answer
        // card that then opens is dismissed with its negative button.
        AppHost.runUntil(() -> pager(paper).getAdapter().getCount() == 1);
        AppHost.runUntil(() -> paper.getSupportFragmentManager().findFragmentByTag("answercard_dialog") != null);
        ((DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("answercard_dialog"))
                .getDialog().findViewById(R.id.tv_negative).performClick();
        ListView grade = options(paper);
        View gradeBar = grade.getAdapter().getView(0, null, grade).findViewById(R.id.self_grade_bar);
        // The self-grade bar is shown on the grading page.
        assertEquals(View.VISIBLE, gradeBar.getVisibility());
        // The written text must be back on the grading page before points are added.
        AppHost.runUntil(() -> WRITTEN.equals(text(currentPage(paper), R.id.tv_my_answer_content)));
        // Each tap adds one point, so score taps give score points.
        for (int i = 0; i < score; i++) {
            gradeBar.findViewById(R.id.tv_add_score).performClick();
        }
        // The second submit sends the grade and opens the result page.
        paper.findViewById(R.id.tv_commit_exercise).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aGradedPaperShowsTheScoreAndRankComputedFromTheAnswers() throws Exception {
        PaperEvaluationResultActivity result = finishPaper();
        assertEquals("55", text(result, R.id.tv_paper_evaluation_score));
        // The other two users scored 76 and 45. 55 beats only 45, so one of three users is beaten:
        // 33%.
        assertEquals("击败了 33% 的用户", text(result, R.id.tv_paper_surpass));
        // (76 + 45 + 55) / 3 = 176 / 3 = 58.67, shown to one decimal place.
        assertEquals("平均分 58.7", text(result, R.id.tv_paper_evaluation_average_score));
        // Per catalog: my right sub-questions against everyone's, e.g. 会计科目 holds 1007 alone.
        RecyclerView catalogs = (RecyclerView) result.findViewById(R.id.rv_paper_knowledge_analysys);
        // Four catalogs are shown, and row 1 is the one checked.
        AppHost.runUntil(() -> catalogs.getAdapter() != null && catalogs.getAdapter().getItemCount() == 4);
        View catalog = row(catalogs, 1);
        assertEquals("会计的概念与目标", text(catalog, R.id.tv_knowledge_point_name));
        assertEquals("33%", text(catalog, R.id.tv_my_correct_rate));
        assertEquals("44%", text(catalog, R.id.tv_avg_correct_rate));

        result.findViewById(R.id.rb_rank).performClick();
        RecyclerView ranks = (RecyclerView) result.findViewById(R.id.rv_rank);
        // Three rank rows are sorted by score as 76, 55, 45, so this user is second, at index 1.
        AppHost.runUntil(() -> ranks.getAdapter() != null && ranks.getAdapter().getItemCount() == 3);
        View second = row(ranks, 1);
        assertEquals("游客", text(second, R.id.tv_rank_name));
        // The row shows this user's 55 points in its right-count field.
        assertEquals("55", text(second, R.id.tv_rank_right_count));
        assertEquals("小李", text(row(ranks, 0), R.id.tv_rank_name));
        // The ranking number repeats the position, 2.
        assertEquals("2", text(result, R.id.tv_ranking_number));
    }

    @Test
    public void aGradedShortAnswerCountsBesideATrueOrFalseAnswerAndShowsInTheReview() throws Exception {
        gradeAShortAnswerBesideATrueOrFalseOne(false);
    }

    @Test
    public void aQuitCancelledAfterTheShortAnswerKeepsItsGradeAndItsReview() throws Exception {
        gradeAShortAnswerBesideATrueOrFalseOne(true);
    }

    /**
     * Answers 1001 with B, 1007 with A, skips 1002, answers 1003 with option 1 and leaves 1006,
     * then writes 1005 and grades it 12. quitCancelled adds the back-and-cancel step inside
     * writeAndGrade.
     */
    private void gradeAShortAnswerBesideATrueOrFalseOne(boolean quitCancelled) throws Exception {
        PaperExerciseActivity paper = openPaper();
        tapOption(paper, 1);
        AppHost.runUntil(() -> pager(paper).getCurrentItem() == 1);
        tapOption(paper, 0);
        AppHost.runUntil(() -> pager(paper).getCurrentItem() == 2);
        // setCurrentItem(3) skips 1002 at index 2 and goes to 1003.
        pager(paper).setCurrentItem(3);
        tapOption(paper, 1);
        AppHost.runUntil(() -> pager(paper).getCurrentItem() == 4);
        writeAndGrade(paper, 12, quitCancelled);
        // 1001 (20) and 1003 (10) right, 1007 wrong, 1005 graded 12
        PaperEvaluationResultActivity result = AppHost.nextActivity(PaperEvaluationResultActivity.class);
        // Waiting for exactly 42 (20 + 10 + 12) also checks that a cancelled quit kept the grade.
        AppHost.runUntil(() -> text(result, R.id.tv_paper_evaluation_score).equals("42"));

        result.findViewById(R.id.rl_all_analysis).performClick();
        // The full analysis opens a new PaperExerciseActivity with all six questions.
        PaperExerciseActivity review = AppHost.nextActivity(PaperExerciseActivity.class);
        AppHost.runUntil(() -> pager(review).getAdapter() != null && pager(review).getAdapter().getCount() == 6);
        pager(review).setCurrentItem(5);
        // The short answer's page in the analysis shows the written text.
        AppHost.runUntil(() -> currentPage(review) != null && currentPage(review).findViewById(R.id.tv_my_answer_content) != null
                && WRITTEN.equals(text(currentPage(review), R.id.tv_my_answer_content)));
    }

    @Test
    public void aFinishedPaperReopensToItsResult() throws Exception {
        finishPaper();
        // Pulled down to refresh, the list shows the score.
        // (a refresh asked while the page still loads from coming back is dropped: asked again)
        PaperFragment page = (PaperFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_paper_list);
        // Row 0 is looked up again inside the condition on each pass, since the refresh rebinds
        // the list.
        AppHost.runUntil(() -> {
            page.onRefresh();
            return text(row(list, 0), R.id.tv_paper_state).equals("得分 55");
        });
        Dialog prepare = prepareDialog(list);
        // A finished paper's prepare button leads to the result instead of starting the paper.
        assertEquals("查看成绩", text(prepare, R.id.btn_start));
        prepare.findViewById(R.id.btn_start).performClick();
        PaperEvaluationResultActivity result = AppHost.nextActivity(PaperEvaluationResultActivity.class);
        // It opens the result page directly, with the same 55.
        AppHost.runUntil(() -> text(result, R.id.tv_paper_evaluation_score).equals("55"));
    }

    @Test
    public void retryingAPaperStartsItAgainWithNoAnswers() throws Exception {
        PaperEvaluationResultActivity result = finishPaper();
        // Retry asks first through notify_dialog in the analysis fragment's child manager, and the
        // positive button confirms.
        result.findViewById(R.id.tv_paper_evaluation_retry).performClick();
        Fragment analysis = result.getSupportFragmentManager().getFragments().get(0);
        AppHost.runUntil(() -> analysis.getChildFragmentManager().findFragmentByTag("notify_dialog") != null);
        ((DialogFragment) analysis.getChildFragmentManager().findFragmentByTag("notify_dialog"))
                .getDialog().findViewById(R.id.tv_positive).performClick();
        PaperExerciseActivity again = AppHost.nextActivity(PaperExerciseActivity.class);
        // The result page finishes as the new attempt opens.
        assertTrue(result.isFinishing());
        AppHost.runUntil(() -> pager(again).getAdapter() != null && pager(again).getAdapter().getCount() == 6);
        // The answers of the finished attempt are gone: leaving asks about all 6 questions.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.runUntil(() -> again.getSupportFragmentManager().findFragmentByTag("commit_dialog") != null);
        assertEquals("还有6道题未作答，确定退出吗？下次可以继续作答",
                text(((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("commit_dialog")).getDialog(), R.id.tv_content));
    }

    @Test
    public void explainShowsEachQuestionWithTheUsersAnswerAndTheExplanation() throws Exception {
        PaperEvaluationResultActivity result = finishPaper();
        result.findViewById(R.id.rl_all_analysis).performClick();
        PaperExerciseActivity explain = AppHost.nextActivity(PaperExerciseActivity.class);
        AppHost.runUntil(() -> pager(explain).getAdapter() != null && pager(explain).getAdapter().getCount() == 6);
        // The first page, 1001, shows its explanation once its view is built.
        AppHost.runUntil(() -> currentPage(explain) != null && currentPage(explain).findViewById(R.id.tv_question_explain_content) != null);
        View page = currentPage(explain);
        // The user's answer to 1001 was B, option 1.
        assertEquals("B", text(page, R.id.tv_user_answer_content));
        assertEquals("会计的基本职能包括会计核算和会计监督两个方面。", text(page, R.id.tv_question_explain_content));
    }

    @Test
    public void theWrongAnswersReviewPagesThemAndItsCardOpensEach() throws Exception {
        PaperEvaluationResultActivity result = finishPaper();
        result.findViewById(R.id.rl_errow_analysis).performClick();
        // 1001, 1007 and the graded 1005 count right: the pages are 1002, 1003 and 1006.
        PaperExerciseActivity explain = AppHost.nextActivity(PaperExerciseActivity.class);
        AppHost.runUntil(() -> pager(explain).getAdapter() != null && pager(explain).getAdapter().getCount() == 3);
        // The answer card here lists only the pages of the wrong-answers analysis, grouped by
        // part.
        explain.findViewById(R.id.ib_answer_card).performClick();
        AppHost.runUntil(() -> explain.getSupportFragmentManager().findFragmentByTag("answercard_dialog") != null);
        DialogFragment card = (DialogFragment) explain.getSupportFragmentManager().findFragmentByTag("answercard_dialog");
        ListView rows = (ListView) card.getView().findViewById(R.id.lv_paper_answer_card);
        // The card shows the paper's parts that hold them, one question each.
        AppHost.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 6);
        // Rows alternate a part title and its grid, so row 2 is a title and row 3 the grid under
        // it.
        assertEquals("三、判断题", rows.getAdapter().getItem(2));
        GridView cells = (GridView) rows.getAdapter().getView(3, null, rows).findViewById(R.id.gv_answer_sheet);
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        // That grid's first cell jumps the pager to index 1, which is 1003.
        AppHost.runUntil(() -> pager(explain).getCurrentItem() == 1);
    }

    @Test
    public void aPaperLeftUnfinishedShowsAsTheLastDoneOneAndGoesOnWhereItWasLeft() throws Exception {
        PaperExerciseActivity paper = openPaper();
        // One question is answered, then the back key and the quit dialog's positive button leave
        // the paper unfinished.
        tapOption(paper, 1);
        AppHost.runUntil(() -> pager(paper).getCurrentItem() == 1);
        paper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.runUntil(() -> paper.getSupportFragmentManager().findFragmentByTag("commit_dialog") != null);
        ((DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("commit_dialog"))
                .getDialog().findViewById(R.id.tv_positive).performClick();
        assertTrue(paper.isFinishing());

        PaperFragment page = (PaperFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        // A refresh brings up the last-done banner for the paper left unfinished.
        page.onRefresh();
        AppHost.runUntil(() -> main.findViewById(R.id.rl_last_done).getVisibility() == View.VISIBLE);
        assertEquals("上次未做完：2016年会计基础模拟试卷（一）", text(main, R.id.tv_last_done));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_paper_list);
        // The refresh is requested again on every poll until row 0's state text changes to the
        // unfinished label.
        AppHost.runUntil(() -> {
            page.onRefresh();
            return text(row(list, 0), R.id.tv_paper_state).equals("未完成");
        });
        // The banner opens the same prepare dialog as the list row, which offers to start.
        main.findViewById(R.id.rl_last_done).performClick();
        AppHost.runUntil(() -> page.getChildFragmentManager().findFragmentByTag("paper_prepare") != null);
        Dialog prepare = ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("paper_prepare")).getDialog();
        assertEquals("开始答题", text(prepare, R.id.btn_start));

        // It goes on after the question answered, with that answer kept.
        prepare.findViewById(R.id.btn_start).performClick();
        PaperExerciseActivity again = AppHost.nextActivity(PaperExerciseActivity.class);
        // The paper reopens on index 1, right after the answered 1001.
        AppHost.runUntil(() -> pager(again).getAdapter() != null && pager(again).getAdapter().getCount() == 6
                && pager(again).getCurrentItem() == 1);
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.runUntil(() -> again.getSupportFragmentManager().findFragmentByTag("commit_dialog") != null);
        // 5 of 6 are unanswered, so the answer to 1001 was kept.
        assertEquals("还有5道题未作答，确定退出吗？下次可以继续作答",
                text(((DialogFragment) again.getSupportFragmentManager().findFragmentByTag("commit_dialog")).getDialog(), R.id.tv_content));
    }

    @Test
    public void aGradingLeftAfterItsFirstGradeGoesOnAtThatQuestion() throws Exception {
        // Submitted with no answer, the paper goes on to the grading of its short answer.
        PaperExerciseActivity paper = openPaper();
        // Submitting with nothing answered asks first, and its positive button submits.
        submitFromTheAnswerCard(paper);
        ((DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("commit_dialog"))
                .getDialog().findViewById(R.id.tv_positive).performClick();
        // After the submit the pager holds only the short answer to grade, and the answer card
        // that opens is closed.
        AppHost.runUntil(() -> pager(paper).getAdapter().getCount() == 1);
        AppHost.runUntil(() -> paper.getSupportFragmentManager().findFragmentByTag("answercard_dialog") != null);
        ((DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("answercard_dialog"))
                .getDialog().findViewById(R.id.tv_negative).performClick();
        ListView grade = options(paper);
        // One point is given, so grading has started before the paper is left.
        grade.getAdapter().getView(0, null, grade).findViewById(R.id.tv_add_score).performClick();
        // Left and reopened, the grading goes on at that question, the first.
        AppHost.pressBack();
        AppHost.runUntil(() -> paper.getSupportFragmentManager().findFragmentByTag("commit_dialog") != null);
        ((DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("commit_dialog"))
                .getDialog().findViewById(R.id.tv_positive).performClick();
        // Reopened from the paper list's prepare dialog. The toast saying where grading resumes is
        // read through LessonAccountPagesTest.toasts.
        prepareDialog((RecyclerView) main.findViewById(R.id.rv_paper_list)).findViewById(R.id.btn_start).performClick();
        PaperExerciseActivity again = AppHost.nextActivity(PaperExerciseActivity.class);
        AppHost.runUntil(() -> LessonAccountPagesTest.toasts().contains("从第1题继续评分"));
        // The grading pager is back at index 0, the one short answer.
        assertEquals(0, pager(again).getCurrentItem());
    }

    /** Opens the answer card and taps its submit, which asks first. */
    private static void submitFromTheAnswerCard(PaperExerciseActivity paper) throws Exception {
        paper.findViewById(R.id.ib_answer_card).performClick();
        AppHost.runUntil(() -> paper.getSupportFragmentManager().findFragmentByTag("answercard_dialog") != null);
        DialogFragment card = (DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("answercard_dialog");
        // The card's view is created after the dialog fragment is added, so it is awaited before
        // its submit button is looked up.
        AppHost.runUntil(() -> card.getView() != null);
        card.getView().findViewById(R.id.tv_submit).performClick();
        // Submit does not go through at once. Callers find commit_dialog waiting to be confirmed.
        AppHost.runUntil(() -> paper.getSupportFragmentManager().findFragmentByTag("commit_dialog") != null);
    }

    @Test
    public void theAnswerCardSubmitsThePaperAfterAskingFirst() throws Exception {
        PaperExerciseActivity paper = openPaper();
        tapOption(paper, 1);
        AppHost.runUntil(() -> pager(paper).getCurrentItem() == 1);
        submitFromTheAnswerCard(paper);
        Dialog ask = ((DialogFragment) paper.getSupportFragmentManager().findFragmentByTag("commit_dialog")).getDialog();
        // 5 of 6 are unanswered, since only 1001 was answered.
        assertEquals("还有5道题未作答，确定交卷吗？", text(ask, R.id.tv_content));
        ask.findViewById(R.id.tv_positive).performClick();
        // Submitted, the paper goes on to the grading of its short answer, as from the header
        AppHost.runUntil(() -> pager(paper).getAdapter().getCount() == 1);
    }

    @Test
    public void aCourseWithNoPapersShowsTheEmptyState() throws Exception {
        // Drawer row 1 is course 1772, which has no papers.
        RecyclerView list = paperListOfCourse(1, 1772);
        View empty = main.findViewById(R.id.rl_paper_select_no_result);
        // The empty layout is shown and the adapter reports zero rows.
        AppHost.runUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
