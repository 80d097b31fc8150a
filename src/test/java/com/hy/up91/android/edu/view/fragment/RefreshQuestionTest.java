/*
 * Drives the app under Robolectric from the splash screen through the guide to the main screen,
 * picks bank 1771, and then checks the practice page. The tests cover the knowledge tree, the bank
 * picker, starting a node's practice, and the smart exercise with its answer card, submit, result
 * page, ad, wrong-answer review and quit dialog. Each helper builds on the one before it:
 * mainScreenOfBank1771 sets the main field, which startSmartExercise and the tests then read.
 * Every wait is an AppHost.runUntil poll on a condition of the views, because lists and pages fill
 * after requests to BackendServer return.
 */
package com.hy.up91.android.edu.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;
import com.up91.android.exercise.view.activity.SmartExerciseActivity;
import com.up91.android.exercise.view.activity.SmartExerciseEvaluationResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.BackendServer;

/**
 * The practice page of the main screen and the smart exercise it starts, on the bank 1771 of the
 * stand-in server (questions 1001..1010: 1001 single choice, answer B; 1007 single choice, B).
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshQuestionTest {

    /**
     * JUnit runs this before each test, and every test starts the app from its splash screen, so
     * the server has to be up before any screen loads.
     */
    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /**
     * Only mainScreenOfBank1771 assigns this field, so it is null in any test until that helper,
     * or startSmartExercise, which calls it, has run.
     */
    private MainActivity main;

    /**
     * Launches SplashActivity, takes the GuideActivity it opens, and enters. In the MainActivity
     * that follows, it waits for the course list to hold exactly two banks and clicks the first.
     * It then waits until the user state reports course 1771 and the tree has rows, and returns
     * the tree.
     */
    private RecyclerView mainScreenOfBank1771() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = AppHost.nextActivity(GuideActivity.class);
        guide.findViewById(R.id.btn_enter).performClick();
        main = AppHost.nextActivity(MainActivity.class);
        ListView courses = (ListView) main.findViewById(R.id.lv_courses);
        // The adapter is set and filled only after loading, so the null check must come before
        // getCount.
        AppHost.runUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        // The clicked view is built by the adapter for position 0 with no view to reuse, and 0 is
        // passed as both position and id.
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        // The tree is read only after the pick is recorded in the user state, so its rows belong
        // to bank 1771.
        AppHost.runUntil(() -> AssistModule.INSTANCE.getUserState().getCourseId() == 1771);
        RecyclerView tree = (RecyclerView) main.findViewById(R.id.rv_refresh_question_tree);
        AppHost.runUntil(() -> tree.getAdapter().getItemCount() > 0);
        return tree;
    }

    /**
     * A RecyclerView has holders only for laid-out positions, and findViewHolderForAdapterPosition
     * returns null for the rest. So this scrolls first and polls until the row at that position is
     * bound.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        AppHost.runUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The id must name a TextView in the row; a missing id gives a NullPointerException and
     * another view type gives a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps the smart exercise button, confirms the dialog it opens, and returns the exercise once
     * its pager holds 10 pages, one for each of questions 1001..1010.
     */
    private SmartExerciseActivity startSmartExercise() throws Exception {
        mainScreenOfBank1771();
        main.findViewById(R.id.btn_smart_exercise).performClick();
        // The confirm dialog is added to the child fragment manager of the page in
        // fl_main_content. Looking it up in the activity's own manager would find nothing.
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        AppHost.runUntil(() -> page.getChildFragmentManager().findFragmentByTag("smart_exercise") != null);
        ((DialogFragment) page.getChildFragmentManager().findFragmentByTag("smart_exercise"))
                .getDialog().findViewById(R.id.btn_ok).performClick();
        SmartExerciseActivity smart = AppHost.nextActivity(SmartExerciseActivity.class);
        ViewPager pager = (ViewPager) smart.findViewById(R.id.vp_exercise);
        // Waiting for all 10 pages means later page indexes, such as the 6 used by the answer card
        // test, already exist.
        AppHost.runUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 10);
        return smart;
    }

    /**
     * Both SmartExerciseActivity instances in these tests, the exercise and its wrong-answer
     * review, use the same vp_exercise id.
     */
    private static ViewPager pager(FragmentActivity activity) {
        return (ViewPager) activity.findViewById(R.id.vp_exercise);
    }

    /** The question page that the pager shows. */
    private static View currentPage(FragmentActivity activity) {
        ViewPager pager = pager(activity);
        // The pager's pages are children of the fragment in fragment_container, not of the
        // activity.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        long id = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem());
        // FragmentPagerAdapter tags each page it adds as "android:switcher:<view id>:<item id>".
        // If getItemId returns the position, item 6 of a pager with id P is found under
        // "android:switcher:P:6". The result is null until that page is added and its view
        // created.
        Fragment page = host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + id);
        return page == null ? null : page.getView();
    }

    private static void tapOption(FragmentActivity activity, int index) throws Exception {
        // The && stops before findViewById while the current page is still null. currentPage is
        // called again each time because the shown page changes as the pager moves.
        AppHost.runUntil(() -> currentPage(activity) != null
                && currentPage(activity).findViewById(R.id.lv_question_option) != null);
        ListView options = (ListView) currentPage(activity).findViewById(R.id.lv_question_option);
        // The tapped index is both the position and the id. In the tests, a tap on a single-choice
        // question moves the pager on by one page.
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
    }

    /** The cells of the answer card, opened from the exercise's header. */
    private static GridView answerCard(FragmentActivity activity) throws Exception {
        // The header button opens the card as a dialog fragment tagged answercard_dialog in the
        // activity's manager, which the next line polls for.
        activity.findViewById(R.id.ib_answer_card).performClick();
        AppHost.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("answercard_dialog") != null);
        DialogFragment card = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("answercard_dialog");
        ListView rows = (ListView) card.getDialog().findViewById(R.id.lv_answer_card);
        // The grid is taken from row 0 as built by the adapter's getView with no view to reuse,
        // not from the row laid out in the dialog.
        return (GridView) ((ViewGroup) rows.getAdapter().getView(0, null, rows)).findViewById(R.id.gv_answer_sheet);
    }

    private static SmartExerciseEvaluationResultActivity submit(SmartExerciseActivity smart) throws Exception {
        // The result page is the next activity to open; a submit with no answers opens nothing, as
        // the last test shows.
        smart.findViewById(R.id.tv_commit_exercise).performClick();
        SmartExerciseEvaluationResultActivity result = AppHost.nextActivity(SmartExerciseEvaluationResultActivity.class);
        RecyclerView stats = (RecyclerView) result.findViewById(R.id.rv_smart_result);
        // The totals, the three catalogs, and the ad of the result's slot as the last row
        AppHost.runUntil(() -> stats.getAdapter() != null && stats.getAdapter().getItemCount() == 5);
        return result;
    }

    @Test
    public void thePageShowsTheKnowledgeTreeOfTheCurrentBankAndOpensItsNodes() throws Exception {
        // The two top rows are chapters of bank 1771. The first shows 0 of 6 questions answered
        // and 0 right, because nothing has been answered yet.
        RecyclerView tree = mainScreenOfBank1771();
        assertEquals(2, tree.getAdapter().getItemCount());
        View first = row(tree, 0);
        assertEquals("第一章 总论", text(first, R.id.tv_title));
        assertEquals("已答 0/6 题，答对 0 题", text(first, R.id.tv_count));

        // Expanding the first chapter inserts its children right after it, so 2 rows become 4 and
        // position 1 turns into the first child.
        first.findViewById(R.id.tv_expand).performClick();
        AppHost.runUntil(() -> tree.getAdapter().getItemCount() == 4);
        assertEquals("会计的概念与目标", text(row(tree, 1), R.id.tv_title));
    }

    @Test
    public void theBankPickOfThePageListsTheUsersBanksAndShowsThePickedOnesTree() throws Exception {
        RecyclerView tree = mainScreenOfBank1771();
        // tv_bank shows the name of the current bank, and clicking it opens the picker as an
        // AlertDialog.
        TextView bank = (TextView) main.findViewById(R.id.tv_bank);
        assertEquals("会计基础", bank.getText().toString());
        bank.performClick();
        ListView banks = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, banks.getAdapter().getCount());
        // Picking position 1, the second of the user's two banks, makes 1772 the current course,
        // as the last assertion checks.
        banks.performItemClick(banks.getAdapter().getView(1, null, banks), 1, 1);

        // The tree reloads after the pick, so the condition rebinds position 0 on every poll until
        // its title belongs to the new bank.
        AppHost.runUntil(() -> text(row(tree, 0), R.id.tv_title).equals("第一章 会计法律制度"));
        assertEquals("财经法规与职业道德", bank.getText().toString());
        assertEquals(1772, AssistModule.INSTANCE.getUserState().getCourseId());
    }

    @Test
    public void aNodePickedWithAnAnswerModeStartsItsPracticeWithTheNodesAfterIt() throws Exception {
        RecyclerView tree = mainScreenOfBank1771();
        row(tree, 0).findViewById(R.id.tv_expand).performClick();
        AppHost.runUntil(() -> tree.getAdapter().getItemCount() == 4);
        // Clicking a child row opens an answer-mode dialog as the first child fragment of the
        // page; its endless-mode button starts the practice.
        row(tree, 1).performClick();
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        AppHost.runUntil(() -> page.getChildFragmentManager().getFragments().size() > 0);
        ((DialogFragment) page.getChildFragmentManager().getFragments().get(0))
                .getDialog().findViewById(R.id.btn_endless_mode).performClick();

        // getNextStartedActivity takes the intent the app started, so the test checks the intent
        // rather than a launched BrushExerciseActivity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrushExerciseActivity.class.getName(), started.getComponent().getClassName());
        AnswerSpreadData node = (AnswerSpreadData) started.getSerializableExtra("ANSWER_SPREAD_DATA");
        assertEquals(17710101, node.getCatalogId());
        // The endless-mode button yields answer mode 2. The node after the picked one, 17710101,
        // supplies the next knowledge title.
        assertEquals(2, node.getAnswerModle());
        assertEquals(1771, node.getBankId());
        assertEquals("会计要素", node.getNextKnowledgeTitle());
    }

    @Test
    public void aSmartExerciseTakesAnswersJumpsByTheAnswerCardAndShowsTheCountsTheServerComputed() throws Exception {
        SmartExerciseActivity smart = startSmartExercise();
        ViewPager pager = pager(smart);

        // Option 0 on question 1001, whose answer is B, moves the pager from page 0 to page 1.
        tapOption(smart, 0);
        AppHost.runUntil(() -> pager.getCurrentItem() == 1);

        GridView cells = answerCard(smart);
        assertEquals(10, cells.getAdapter().getCount());
        // Cell 6 of the 10 cells stands for question 1007, so the pager jumps to page 6. Option 1
        // there then moves it to page 7.
        cells.performItemClick(cells.getAdapter().getView(6, null, cells), 6, 6);
        AppHost.runUntil(() -> pager.getCurrentItem() == 6);
        tapOption(smart, 1);
        AppHost.runUntil(() -> pager.getCurrentItem() == 7);

        SmartExerciseEvaluationResultActivity result = submit(smart);
        RecyclerView stats = (RecyclerView) result.findViewById(R.id.rv_smart_result);
        View header = row(stats, 0);
        // The result page shows the counts the server computed. Two questions were answered; one
        // right, consistent with index 1 being option B on 1007.
        assertEquals("答对 1/8 题", text(header, R.id.tv_smart_correct_count));
        assertEquals("已答 2 题", text(header, R.id.tv_smart_done_count));
        // Row 3 is a catalog row that sits between the totals at row 0 and the ad at row 4.
        assertEquals("答对 1/4 题", text(row(stats, 3), R.id.tv_catalog_correct_count));
    }

    @Test
    public void theAdOfTheResultOpensTheCourseItPromotes() throws Exception {
        SmartExerciseActivity smart = startSmartExercise();
        tapOption(smart, 0);
        AppHost.runUntil(() -> pager(smart).getCurrentItem() == 1);
        SmartExerciseEvaluationResultActivity result = submit(smart);

        RecyclerView stats = (RecyclerView) result.findViewById(R.id.rv_smart_result);
        // Row 4 is the last of the five rows submit waits for. The ad pager gets its children only
        // after the ads load, so the test polls before clicking.
        ViewPager ads = (ViewPager) row(stats, 4).findViewById(R.id.vp_ad);
        AppHost.runUntil(() -> ads.getChildCount() > 0);
        ads.getChildAt(0).performClick();
        CourseDetailActivity detail = AppHost.nextActivity(CourseDetailActivity.class);
        TextView title = (TextView) detail.findViewById(R.id.tv_course_title);
        // The detail page fills its title after loading, so an empty title means it is not ready
        // yet.
        AppHost.runUntil(() -> title.getText().length() > 0);
        assertEquals("初级会计实务", title.getText().toString());
    }

    @Test
    public void explainingTheWrongAnswersListsOnlyTheQuestionsNotAnsweredRight() throws Exception {
        SmartExerciseActivity smart = startSmartExercise();
        // Option 1 answers question 1001 right, which leaves 9 of the 10 questions not answered
        // right.
        tapOption(smart, 1);
        AppHost.runUntil(() -> pager(smart).getCurrentItem() == 1);
        SmartExerciseEvaluationResultActivity result = submit(smart);

        result.findViewById(R.id.rl_errow_analysis).performClick();
        // The review is a new SmartExerciseActivity, so it is taken as the next activity rather
        // than reusing the smart variable.
        SmartExerciseActivity explain = AppHost.nextActivity(SmartExerciseActivity.class);
        AppHost.runUntil(() -> pager(explain).getAdapter() != null && pager(explain).getAdapter().getCount() == 10);
        GridView cells = answerCard(explain);
        // The review pager still has 10 pages, but its card lists only the 9 questions not
        // answered right. Cell 0 leads to page 1, because page 0 was the one answered right.
        assertEquals(9, cells.getAdapter().getCount());
        cells.performItemClick(cells.getAdapter().getView(0, null, cells), 0, 0);
        AppHost.runUntil(() -> pager(explain).getCurrentItem() == 1);
    }

    @Test
    public void anEmptySubmitSendsNothingAndLeavingMidwayAsksFirst() throws Exception {
        SmartExerciseActivity smart = startSmartExercise();
        smart.findViewById(R.id.tv_commit_exercise).performClick();
        AppHost.runUntil(() -> true);
        // A null here means the empty submit started no activity, so no result page opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        smart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.runUntil(() -> smart.getSupportFragmentManager().findFragmentByTag("commit_dialog") != null);
        DialogFragment quit = (DialogFragment) smart.getSupportFragmentManager().findFragmentByTag("commit_dialog");
        // All 10 questions are counted as unanswered, since none was answered before pressing
        // back.
        assertEquals("还有10道题未作答，退出后本次练习不会提交，确定退出吗？",
                ((TextView) quit.getDialog().findViewById(R.id.tv_content)).getText().toString());
        // The negative button closes the dialog and keeps the exercise open. That is why the
        // second back press has to wait for a new commit_dialog.
        quit.getDialog().findViewById(R.id.tv_negative).performClick();
        assertTrue(!smart.isFinishing());

        smart.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.runUntil(() -> smart.getSupportFragmentManager().findFragmentByTag("commit_dialog") != null);
        ((DialogFragment) smart.getSupportFragmentManager().findFragmentByTag("commit_dialog"))
                .getDialog().findViewById(R.id.tv_positive).performClick();
        // The positive button leaves the exercise unsubmitted and finishes the activity.
        assertTrue(smart.isFinishing());
    }
}
