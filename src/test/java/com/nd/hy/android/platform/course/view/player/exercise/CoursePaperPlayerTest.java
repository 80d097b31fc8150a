/*
 * Robolectric tests that walk the app from its splash and guide screens into the study screen of
 * course 1771. They open the exercise 17710103 or the exam 17710203, answer by clicking option
 * views and typing into blanks, and check the confirm dialogs, the score screen and the result the
 * BackendServer stored. start() reaches MainActivity, and start(resource) goes from the course tab
 * through the course row and the resource row to the prepare page's start button. next(type)
 * builds each screen the app starts from the intent it sent and keeps its controller in screens,
 * which settle() tears down after AppHost.settle(). The lookup helpers wait with AppHost.runUntil
 * until lists, pages and fragments have their views, because these appear only after loading.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.ExamScene;
import com.nd.hy.android.exercise.exam.view.DefaultExamExitConfirmDialog;
import com.nd.hy.android.exercise.exam.view.DefaultExamSummaryDialog;
import com.nd.hy.android.exercise.exam.view.DefaultExamTimeupTipsDialog;
import com.nd.hy.android.exercise.exam.view.ExamPaperActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.up91.module.exercise.view.DefaultExerciseCardDialog;
import com.nd.up91.module.exercise.view.DefaultExitConfirmDialog;
import com.nd.up91.module.exercise.view.DefaultSubmitConfirmDialog;
import com.nd.up91.module.exercise.view.PaperActivity;
import com.nd.up91.module.exercise.view.ScoreActivity;
import com.nd.up91.module.exercise.view.widget.CustomAnswerSheetItem;
import com.nd.up91.module.exercise.view.widget.ElasticView;
import com.nd.up91.module.exercise.view.widget.OptionItemView;
import com.nd.up91.p17.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.server.BackendServer;

/**
 * The exercise and exam resources of course 1771 on the stand-in server, started from the course
 * study screen: 17710103 (single choice A, multiple ABD, judgment 错, fill-in 持续经营/是; 25
 * points each) and the 60-second exam 17710203 (single choice A for 40 points, judgment, fill-in).
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePaperPlayerTest {

    /**
     * The backend for the whole test; result() and the exam tests read what it stored for the
     * current user.
     */
    private BackendServer server;
    /**
     * The main screen reached in start(); start(resource) begins every paper from its course tab.
     */
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // The server is started before any activity is built, so the splash screen is not the
        // first thing to run.
        server = BackendServer.start();
        // setup() takes the splash screen through create, start and resume. The guide and main
        // screens that follow are taken from AppHost.nextActivity, not from next(), so screens
        // does not hold them.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(R.id.btn_enter).performClick();
        main = AppHost.nextActivity(MainActivity.class);
    }

    /**
     * Runs AppHost.settle() first, then pauses, stops and destroys the paper screens in the order
     * they were opened.
     */
    @After
    public void settle() throws Exception {
        AppHost.settle();
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Controllers of the screens built by next(), oldest first. The exam tests use the last entry
     * to recreate or destroy the exam screen early. Removing an entry keeps settle() from
     * destroying it a second time.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The paper screen the app starts next, as AppHost.nextActivity gives it; destroyed after the
     * test, so that its broadcast receivers don't outlive it into the next test.
     */
    private <A extends FragmentActivity> A next(Class<A> type) throws Exception {
        // A one-slot array, so the lambda below can hand back the intent it found.
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow application's queue, so the wait
        // ends as soon as the app has started a screen.
        AppHost.runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()) != null);
        // Fails at once if the app started a different screen than the test expects.
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        // The activity is built from the very intent the app sent, so it gets that intent's
        // extras.
        ActivityController<A> screen = Robolectric.buildActivity(type, started[0]).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * From the course tab: the course 会计基础 (free, so the user studies it), the resource's row
     * of its content list, and the start button of the resource's prepare page in the player.
     */
    private void start(String resource) throws Exception {
        // The course list exists only once the tab's content has been made, hence the wait that
        // follows.
        main.findViewById(R.id.rb_tab_course).performClick();
        AppHost.runUntil(() -> main.findViewById(R.id.orv_all_course) != null);
        tapRow((RecyclerView) main.findViewById(R.id.orv_all_course), R.id.tv_course_title, "会计基础");
        CourseStudyActivity study = next(CourseStudyActivity.class);
        // The content fragment is added after the study screen starts, so the wait needs both the
        // fragment and its view.
        AppHost.runUntil(() -> study.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof StudyContentFragment && f.getView() != null));
        View content = study.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StudyContentFragment).findFirst().get().getView();
        // The first RecyclerView in the content fragment's view, in the order all() finds it, is
        // taken as the resource list.
        tapRow(all(content, RecyclerView.class).get(0), R.id.tv_resource_title, resource);
        // The player is a dialog fragment under AbsPlayerDialogFragment.TAG. The prepare page
        // lives in that dialog's child fragment manager, not the activity's.
        AppHost.runUntil(() -> study.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG) != null);
        ExercisePrepareFragment prepare = shown(study.getSupportFragmentManager()
                .findFragmentByTag(AbsPlayerDialogFragment.TAG).getChildFragmentManager(), ExercisePrepareFragment.class);
        // The first Button of the prepare page starts the paper. The paper screen this starts is
        // picked up by the caller through next().
        all(prepare.getView(), Button.class).get(0).performClick();
    }

    /** Taps the row of the list whose text in the view id is the title, found again while the list loads. */
    private static void tapRow(RecyclerView list, int id, String title) throws Exception {
        // tapRow rebuilds every row off-screen on each try, because the adapter's items change
        // while the list loads. It keeps the index of the last row whose text matches, scrolls
        // there, and is done once the list has laid that row out.
        int[] at = new int[1];
        AppHost.runUntil(() -> {
            // Reset on each pass, so a match from an earlier, stale adapter state is not kept.
            at[0] = -1;
            // With no adapter yet, the loop does not run and at[0] stays -1, so the wait goes on.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
                list.getAdapter().bindViewHolder(row, i);
                View text = row.itemView.findViewById(id);
                // A later match overwrites an earlier one. For titles at positions 1 and 4, at[0]
                // ends as 4.
                at[0] = text instanceof TextView && title.equals(((TextView) text).getText().toString()) ? i : at[0];
            }
            // Math.max keeps the scroll target valid while nothing matches yet: -1 becomes 0.
            list.scrollToPosition(Math.max(at[0], 0));
            return at[0] >= 0 && list.findViewHolderForAdapterPosition(at[0]) != null;
        });
        // The click goes to the row the list itself laid out, not to the holder built above for
        // reading its text.
        list.findViewHolderForAdapterPosition(at[0]).itemView.performClick();
    }

    /**
     * Opens the exercise 17710103 through its prepare page and gives back the paper screen that
     * starts.
     */
    private PaperActivity openExercise() throws Exception {
        start("第一章 总论 章节练习");
        return next(PaperActivity.class);
    }

    /** The page of the question at the index, once its rows are shown. */
    private static View page(FragmentActivity activity, int index) throws Exception {
        ((ViewPager) activity.findViewById(R.id.vp_paper_body)).setCurrentItem(index);
        // The pager keeps more than one page fragment at a time. So the page is found by its
        // BkeyPaperPosition argument, not by being current.
        View[] page = new View[1];
        AppHost.runUntil(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The default of -1 means fragments without that argument never match an index of
                // 0 or more.
                if (f.getArguments() != null && f.getArguments().getInt("BkeyPaperPosition", -1) == index
                        && f.getView() != null
                        && ((ListView) f.getView().findViewById(R.id.lv_paper_body)).getChildCount() > 0) {
                    page[0] = f.getView();
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    /**
     * Collects matching views depth first, a parent before its children and children in order. So
     * get(0) is the first match in layout order.
     */
    private static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * The option numbers are positions in that layout-order list of the page's OptionItemViews.
     * choose(page, 0, 1, 3) clicks the first, second and fourth options, each through its
     * vw_topview child.
     */
    private static void choose(View page, int... options) {
        List<OptionItemView> items = all(page, OptionItemView.class);
        for (int option : options) {
            items.get(option).findViewById(R.id.vw_topview).performClick();
        }
    }

    /** Taps the header button with the title: the finger goes down and up on it, in the window. */
    private static void tap(FragmentActivity activity, String title) {
        for (ElasticView button : all(activity.getWindow().getDecorView(), ElasticView.class)) {
            if (title.equals(button.getTitle())) {
                int[] at = new int[2];
                button.getLocationInWindow(at);
                // The centre in window coordinates. A button at (100, 20) that is 80 wide and 40
                // high is touched at (140, 40).
                float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
                // Down time, event time and meta state are 0. The events go to the decor view,
                // which routes them to the view under that point.
                activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                // Runs the main looper's pending work, so whatever the tap posts, such as a
                // dialog, happens before the caller looks.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no header button has that title, for example 交卷 on a paper opened for
        // review.
        throw new AssertionError("no button " + title);
    }

    /** Submits from the header, confirms, and gives the score screen. */
    private ScoreActivity submit(FragmentActivity paper) throws Exception {
        // Used where the test does not check the confirm dialog's text; tv_right_button is the
        // button that confirms it.
        tap(paper, "交卷");
        shown(paper, DefaultSubmitConfirmDialog.class).getView().findViewById(R.id.tv_right_button).performClick();
        return next(ScoreActivity.class);
    }

    /** The number of pages the paper's pager shows, once it has them. */
    private static int pages(FragmentActivity paper) throws Exception {
        // The adapter is set after the paper loads, so the count is read only once it is there.
        ViewPager pager = (ViewPager) paper.findViewById(R.id.vp_paper_body);
        AppHost.runUntil(() -> pager.getAdapter() != null);
        return pager.getAdapter().getCount();
    }

    private static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) throws Exception {
        return shown(activity.getSupportFragmentManager(), type);
    }

    /**
     * Waits until a fragment of the type has a view, then returns the first fragment of that type
     * in the manager's list.
     */
    private static <F extends Fragment> F shown(FragmentManager fragments, Class<F> type) throws Exception {
        AppHost.runUntil(() -> fragments.getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return fragments.getFragments().stream().filter(type::isInstance)
                .map(type::cast).findFirst().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The result the server holds for this user in course 1771. The exam tests compare these maps
     * by reference, so a new object means a new submission was stored.
     */
    private Map<String, Object> result(String resourceId) {
        return server.coursePapers.resultOf(AssistModule.INSTANCE.getUid(),
                "1771", resourceId);
    }

    @Test
    public void answersAndSubmitsAnExerciseAndShowsItsScore() throws Exception {
        PaperActivity paper = openExercise();
        // Per the class comment, the first two answers match the key. Choosing the first option on
        // the judgment page and 否 in the second blank make the other two wrong.
        choose(page(paper, 0), 0);
        choose(page(paper, 1), 0, 1, 3);
        choose(page(paper, 2), 0);
        // The fill-in page has two EditTexts, in layout order.
        List<EditText> blanks = all(page(paper, 3), EditText.class);
        blanks.get(0).setText("持续经营");
        blanks.get(1).setText("否");

        tap(paper, "交卷");
        DefaultSubmitConfirmDialog confirm = shown(paper, DefaultSubmitConfirmDialog.class);
        // With every question answered, the confirm text says all are done.
        assertEquals("你已做完所有题目，确定交卷吗？", text(confirm.getView(), R.id.tv_dialog_content));
        confirm.getView().findViewById(R.id.tv_right_button).performClick();

        ScoreActivity score = next(ScoreActivity.class);
        assertEquals("共4题", text(score.getWindow().getDecorView(), R.id.tv_statistics_total));
        assertEquals("答对：2", text(score.getWindow().getDecorView(), R.id.tv_statistics_right));
        assertEquals("答错：2", text(score.getWindow().getDecorView(), R.id.tv_statistics_error));
        assertEquals("未做：0", text(score.getWindow().getDecorView(), R.id.tv_statistics_undo));
        // Two right answers at 25 points each give the stored score of 50.
        assertEquals(50.0, (Double) result("17710103").get("score"), 0);
    }

    @Test
    public void theScoresReviewOfWrongQuestionsLeavesOutTheRightOnes() throws Exception {
        PaperActivity paper = openExercise();
        // Questions 2 and 4 are left unanswered on purpose.
        choose(page(paper, 0), 0);
        choose(page(paper, 2), 0);
        ScoreActivity score = submit(paper);
        score.findViewById(R.id.tv_exercise_check_wrong).performClick();

        // 1 right, 3 wrong and 2, 4 not answered: the three, each under its number in the paper
        PaperActivity wrong = next(PaperActivity.class);
        assertEquals(3, pages(wrong));
        // Page 0 of the review shows 2/4, so the review keeps the questions' numbers from the full
        // paper.
        assertEquals("2/4", text(page(wrong, 0), R.id.tv_question_index));
        assertEquals("3/4", text(page(wrong, 1), R.id.tv_question_index));
        // and the answer card numbers them so
        tap(wrong, "答题卡");
        GridView grid = (GridView) shown(wrong, DefaultExerciseCardDialog.class).getView().findViewById(R.id.gv_card_list);
        // The card's cells are made by its GridView after the dialog shows, so the count is waited
        // for.
        AppHost.runUntil(() -> all(grid, CustomAnswerSheetItem.class).size() == 3);
        assertEquals("2", all(grid, CustomAnswerSheetItem.class).get(0).getText());
    }

    @Test
    public void theScoreReviewsTheWholeExerciseAndStartsItAgain() throws Exception {
        PaperActivity paper = openExercise();
        choose(page(paper, 0), 0);
        ScoreActivity score = submit(paper);

        // 查看全部解析: all four questions, looked over without a submit
        score.findViewById(R.id.tv_exercise_check_all).performClick();
        PaperActivity all = next(PaperActivity.class);
        // The review of all answers holds the four questions, wrong and unanswered ones included.
        assertEquals(4, pages(all));
        assertTrue(all(all.getWindow().getDecorView(), ElasticView.class).stream()
                .noneMatch(button -> "交卷".equals(button.getTitle())));

        // 重新练习: the exercise afresh, nothing answered, and the score page goes
        score.findViewById(R.id.tv_exercise_start).performClick();
        // The score screen finishes as soon as 重新练习 is clicked, before the new paper is even
        // picked up.
        assertTrue(score.isFinishing());
        PaperActivity again = next(PaperActivity.class);
        // Waits for the first page, so the header is in place before it is tapped.
        page(again, 0);
        tap(again, "交卷");
        // Nothing is answered on the fresh paper, and the tap on 交卷 brings up no submit confirm
        // dialog.
        assertTrue(again.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof DefaultSubmitConfirmDialog));
    }

    @Test
    public void asksBeforeLeavingAnExerciseMidwayByBackOrTheHeader() throws Exception {
        PaperActivity paper = openExercise();
        choose(page(paper, 0), 0);

        // The back key goes straight to the activity's onKeyDown, as the system would deliver it.
        paper.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        DefaultExitConfirmDialog leave = shown(paper, DefaultExitConfirmDialog.class);
        // The dialog counts the answered questions: one here.
        assertEquals("你已做了1题，确定退出吗？", text(leave.getView(), R.id.tv_dialog_content));
        leave.getView().findViewById(R.id.tv_left_button).performClick();
        // Lets the dismissal run before the screen is checked for finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(paper.isFinishing());

        // The header's back button leads to the same exit dialog. Its right button confirms and
        // finishes the screen.
        paper.findViewById(R.id.ib_header_left).performClick();
        shown(paper, DefaultExitConfirmDialog.class).getView().findViewById(R.id.tv_right_button).performClick();
        assertTrue(paper.isFinishing());
    }

    @Test
    public void jumpsToAQuestionFromTheAnswerCard() throws Exception {
        PaperActivity paper = openExercise();
        // A wrong answer on question 1, so the card has a mark to show before the jump.
        choose(page(paper, 0), 1);
        tap(paper, "答题卡");
        DefaultExerciseCardDialog card = shown(paper, DefaultExerciseCardDialog.class);
        GridView grid = (GridView) card.getView().findViewById(R.id.gv_card_list);
        AppHost.runUntil(() -> !all(grid, CustomAnswerSheetItem.class).isEmpty());
        for (CustomAnswerSheetItem cell : all(grid, CustomAnswerSheetItem.class)) {
            // Cells are labelled from 1 and pager items counted from 0, so the cell 3 leads to
            // item 2.
            if ("3".equals(cell.getText())) {
                // Clicks the cell through the grid, at the position the grid gives for that view,
                // with an item id of 0.
                grid.performItemClick(cell, grid.getPositionForView(cell), 0);
            }
        }
        AppHost.runUntil(() -> ((ViewPager) paper.findViewById(R.id.vp_paper_body)).getCurrentItem() == 2);
        // The card is dismissed by the jump: it is being removed or already gone.
        assertTrue(card.isRemoving() || !card.isAdded());
    }

    @Test
    public void runsAnExamOutOfTimeAndSubmitsIt() throws Exception {
        start("会计基础 模拟考试");
        ExamPaperActivity exam = next(ExamPaperActivity.class);
        // The stored result before the exam, kept to tell a new submission by reference.
        Map<String, Object> before = result("17710203");
        // The first option is the right answer worth 40 points, per the class comment.
        choose(page(exam, 0), 0);

        tap(exam, "说明");
        DefaultExamSummaryDialog summary = shown(exam, DefaultExamSummaryDialog.class);
        assertEquals("考试时间60秒，共3题，满分100分，60分及格。时间到将自动交卷。",
                text(summary.getView(), R.id.tv_tip_content));
        summary.getView().findViewById(R.id.img_cancle).performClick();

        // Moves the main looper's clock 61 s, past the 60 s limit, so the exam timer runs out and
        // submits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        DefaultExamTimeupTipsDialog timeUp = shown(exam, DefaultExamTimeupTipsDialog.class);
        // The submission goes to the server asynchronously, so the test waits until a different
        // result object is stored.
        AppHost.runUntil(() -> result("17710203") != before);
        assertEquals(40.0, (Double) result("17710203").get("score"), 0);

        // The time-up dialog's left button leads to the score screen, taken with next().
        timeUp.getView().findViewById(R.id.tv_left_button).performClick();
        ScoreActivity score = next(ScoreActivity.class);
        assertEquals("答对：1", text(score.getWindow().getDecorView(), R.id.tv_statistics_right));
        // Of the three questions, one was answered right and two were left unanswered.
        assertEquals("未做：2", text(score.getWindow().getDecorView(), R.id.tv_statistics_undo));
    }

    @Test
    public void anExamScreenRecreatedMidwaySubmitsItOnceWhenTheTimeIsUp() throws Exception {
        start("会计基础 模拟考试");
        page(next(ExamPaperActivity.class), 0);
        // The paper's path on the server, queried directly with a GET to read how many resits are
        // left.
        String paper = "/course/users/" + AssistModule.INSTANCE.getUid() + "/courses/1771/resources/17710203/paper";
        Object left = ((Map<?, ?>) server.coursePapers.answer("GET", paper, null, null)).get("resitTimes");
        // A third of the exam's time passes before the screen is recreated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));

        // the screen turned: the exam goes on in a new one
        ExamPaperActivity exam = (ExamPaperActivity) screens.get(screens.size() - 1).recreate().get();
        choose(page(exam, 0), 0);
        // 61 s more pass after the recreate, well past the remaining time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        shown(exam, DefaultExamTimeupTipsDialog.class);
        AppHost.settle();
        // One fewer resit than before shows the exam was submitted once, not once per screen.
        assertEquals((Integer) left - 1, ((Map<?, ?>) server.coursePapers.answer("GET", paper, null, null)).get("resitTimes"));
    }

    @Test
    public void anExamScreenThatIsGoneIsNoLongerHeldByTheExamsScene() throws Exception {
        start("会计基础 模拟考试");
        page(next(ExamPaperActivity.class), 0);
        // The exam screen is destroyed now and taken out of screens, so settle() does not destroy
        // it again.
        screens.remove(screens.size() - 1).pause().stop().destroy();
        // The exam manager's scene outlives the screen and must no longer hold its header or
        // footer bars.
        ExamScene scene = ExamManager.getInstance().getExamScene();
        assertNull(scene.getHeaderBar());
        assertNull(scene.getFooterBar());
    }

    @Test
    public void asksBeforeLeavingAnExamAndSubmitsItFromTheHeader() throws Exception {
        start("会计基础 模拟考试");
        ExamPaperActivity exam = next(ExamPaperActivity.class);
        Map<String, Object> before = result("17710203");
        // Only question 2 is answered, with its second option.
        choose(page(exam, 1), 1);

        exam.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        DefaultExamExitConfirmDialog leave = shown(exam, DefaultExamExitConfirmDialog.class);
        assertEquals("你已做了1题，确定退出吗？", text(leave.getView(), R.id.tv_dialog_content));
        leave.getView().findViewById(R.id.tv_left_button).performClick();
        // The left button keeps the exam going.
        assertFalse(exam.isFinishing());

        ScoreActivity score = submit(exam);
        // The one answered question is wrong, which gives a stored score of 0.
        assertEquals("答对：0", text(score.getWindow().getDecorView(), R.id.tv_statistics_right));
        assertEquals("答错：1", text(score.getWindow().getDecorView(), R.id.tv_statistics_error));
        assertTrue(result("17710203") != before);
        assertEquals(0.0, (Double) result("17710203").get("score"), 0);
        // Submitting finishes the exam screen once the score screen is up.
        assertTrue(exam.isFinishing());
    }

    @Test
    public void theExamsScoreReviewsTheExamsWrongQuestions() throws Exception {
        start("会计基础 模拟考试");
        ExamPaperActivity exam = next(ExamPaperActivity.class);
        choose(page(exam, 0), 0);
        // Question 2 is answered wrongly and question 3 is left out, so two questions go to the
        // wrong-answer review.
        choose(page(exam, 1), 1);
        ScoreActivity score = submit(exam);
        score.findViewById(R.id.tv_exercise_check_wrong).performClick();

        // 1 right, 2 wrong and 3 not answered: the exam's two, looked over without a submit
        ExamPaperActivity wrong = next(ExamPaperActivity.class);
        assertEquals(2, pages(wrong));
        // Numbering follows the full paper of three, as in the exercise's review.
        assertEquals("2/3", text(page(wrong, 0), R.id.tv_question_index));
        assertTrue(all(wrong.getWindow().getDecorView(), ElasticView.class).stream()
                .noneMatch(button -> "交卷".equals(button.getTitle())));
    }
}
