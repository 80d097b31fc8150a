/*
 * Robolectric tests that launch the app from its splash screen, pick a course on the main screen,
 * open the race tab, and drive race lobbies, answering, committing, resuming and result screens
 * against the backend server that is started before each test. The helpers build on each other:
 * raceTab launches the app and selects a course, and it stores the main screen in the field main,
 * which lobby later reads. The helpers exercise, tapOption, row and questionNumber each poll with
 * AppHost.runUntil until asynchronously loaded views exist before they touch them. Race clocks are
 * moved forward by idling the main looper for a given duration instead of waiting in real time.
 */
package com.hy.up91.android.edu.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.up91.p17.R;
import com.up91.android.exercise.view.activity.EvaluationResultActivity;
import com.up91.android.exercise.view.activity.ExerciseActivity;
import com.up91.android.exercise.view.fragment.ContinueDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.server.BackendServer;

/**
 * The race tab of the main screen and the races it opens, on the stand-in server's races: 6001 of
 * course 1771 began 10 minutes before the server started and lasts an hour (questions 1001 1002
 * 1003 1004 1006 1007, 7 sub-questions; 1001 single choice, answer B; 1003 true or false, 错), 6002 of 1771 is over,
 * 6003 of 1772 begins a day after the server started.
 */
@RunWith(RobolectricTestRunner.class)
public class RaceTest {

    /**
     * Runs before every test, so each test starts with a freshly started server and race times
     * measured from that start.
     */
    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    /**
     * JUnit runs this after every test, including one that fails.
     */
    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /**
     * Set by raceTab and read by lobby, so lobby only works after raceTab has run; it stays null
     * until then.
     */
    private MainActivity main;

    /**
     * Launches the app through splash and guide, then selects a course on the main screen. The
     * tests pair position 0 with course 1771 and position 1 with course 1772; the method returns
     * the race list of that course.
     */
    private ListView raceTab(int coursePosition, int courseId) throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        GuideActivity guide = AppHost.nextActivity(GuideActivity.class);
        guide.findViewById(R.id.btn_enter).performClick();
        main = AppHost.nextActivity(MainActivity.class);
        ListView courses = (ListView) main.findViewById(R.id.lv_courses);
        // Courses load asynchronously, so the list is clicked only once both entries are present;
        // getView on an empty adapter would fail.
        AppHost.runUntil(() -> courses.getAdapter() != null && courses.getAdapter().getCount() == 2);
        // The click passes a freshly built row view; the list's click listener only needs the
        // position.
        courses.performItemClick(courses.getAdapter().getView(coursePosition, null, courses), coursePosition, 0);
        // Waiting for the user state to report the chosen course keeps the race tab from loading
        // the races of the previous course.
        AppHost.runUntil(() -> AssistModule.INSTANCE.getUserState().getCourseId() == courseId);
        return raceTabOf(main);
    }

    /**
     * Static, so it can also open the tab on a MainActivity relaunched inside a test. The race
     * list exists only after the tab's fragment has inflated, so the method polls for the list and
     * then for at least one race row.
     */
    private static ListView raceTabOf(MainActivity main) throws Exception {
        main.findViewById(R.id.rb_tab_race).performClick();
        AppHost.runUntil(() -> main.findViewById(R.id.lv_race) != null);
        ListView races = (ListView) main.findViewById(R.id.lv_race);
        AppHost.runUntil(() -> races.getAdapter().getCount() > 0);
        return races;
    }

    /**
     * Race dialogs live in the child fragment manager of the page in fl_main_content, not in the
     * activity's manager. The wait also requires getDialog() to be non-null, because the fragment
     * can be found before its Dialog has been created.
     */
    private static DialogFragment dialog(MainActivity main, String tag) throws Exception {
        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        AppHost.runUntil(() -> page.getChildFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (DialogFragment) page.getChildFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Clicks the race row and returns the decor view of the race dialog's window, so views inside
     * the lobby can be found by id.
     */
    private View lobby(ListView races, int position) throws Exception {
        races.performItemClick(races.getAdapter().getView(position, null, races), position, position);
        return dialog(main, "race_dialog").getDialog().getWindow().getDecorView();
    }

    /**
     * Throws if the id is missing under root or is not a TextView; callers only pass ids they
     * expect to find there.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ViewPager pager(FragmentActivity activity) {
        return (ViewPager) activity.findViewById(R.id.vp_exercise);
    }

    /**
     * FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<item id>" in the
     * manager it was given, which here is the child manager of the fragment in fragment_container.
     * The method returns null while the current page has no fragment yet, and callers poll on
     * that.
     */
    private static View currentPage(FragmentActivity activity) {
        ViewPager pager = pager(activity);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        long id = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(pager.getCurrentItem());
        Fragment page = host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + id);
        return page == null ? null : page.getView();
    }

    /**
     * Waits for the next ExerciseActivity and for its pager to hold exactly the expected page
     * count: 6 for race 6001, 4 for race 6002, and 5 for the wrong-answer explanation.
     */
    private static ExerciseActivity exercise(int questions) throws Exception {
        ExerciseActivity race = AppHost.nextActivity(ExerciseActivity.class);
        AppHost.runUntil(() -> pager(race).getAdapter() != null && pager(race).getAdapter().getCount() == questions);
        return race;
    }

    /**
     * The index is zero-based: 1 on question 1001 picks its second option, B, its right answer.
     */
    private static void tapOption(FragmentActivity activity, int index) throws Exception {
        AppHost.runUntil(() -> currentPage(activity) != null
                && currentPage(activity).findViewById(R.id.lv_question_option) != null);
        ListView options = (ListView) currentPage(activity).findViewById(R.id.lv_question_option);
        options.performItemClick(options.getAdapter().getView(index, null, options), index, index);
    }

    /**
     * A RecyclerView creates view holders only after layout, so the method polls until the holder
     * for the position exists, not just the adapter item.
     */
    private static View row(FragmentActivity activity, int listId, int position) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Race 6001 entered from the lobby, its first question answered right, its second wrong, and committed. */
    private EvaluationResultActivity raceAnsweredAndCommitted() throws Exception {
        answerAndCommitTheRace();
        return AppHost.nextActivity(EvaluationResultActivity.class);
    }

    /**
     * Answering a question moves the pager on by itself, which is why the second tap waits for
     * item 1. The second question gets option 0, a wrong answer, and the remaining four questions
     * stay unanswered when the race is committed.
     */
    private void answerAndCommitTheRace() throws Exception {
        lobby(raceTab(0, 1771), 0).findViewById(R.id.tv_pass_into).performClick();
        ExerciseActivity race = exercise(6);
        tapOption(race, 1);
        AppHost.runUntil(() -> pager(race).getCurrentItem() == 1);
        tapOption(race, 0);
        race.findViewById(R.id.tv_commit_exercise).performClick();
    }

    /**
     * Race 6001 ends 50 minutes after the server starts (10 minutes before, plus an hour), so
     * idling the main looper 51 minutes passes its end even after a few seconds of test time. The
     * method then waits for the panel that shows the final statistics.
     */
    private static void statisticsOut(EvaluationResultActivity result) throws Exception {
        AppHost.runUntil(() -> result.findViewById(R.id.rl_not_finish).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(51));
        AppHost.runUntil(() -> result.findViewById(R.id.ll_race_finish).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRaceEnteredAnsweredAndCommittedShowsItsAbilityAndRankOnceTheStatisticsAreOut() throws Exception {
        EvaluationResultActivity result = raceAnsweredAndCommitted();
        AppHost.runUntil(() -> result.findViewById(R.id.rl_not_finish).getVisibility() == View.VISIBLE);
        // Roughly 50 minutes remain at commit time, so the countdown shows zero hours and a minute
        // count in the forties, for example 49.
        assertTrue(text(result.findViewById(R.id.rl_not_finish), R.id.tv_time).startsWith("00  :  4"));

        statisticsOut(result);
        View ability = row(result, R.id.rv_knowledge_analysys, 0);
        // One right answer (1001) out of the race's 7 sub-questions.
        assertEquals("1", text(ability, R.id.tv_correct_count));
        assertEquals("7", text(ability, R.id.tv_total_subject_count));

        // The rank rows and the current user's row come from the server's results for race 6001.
        result.findViewById(R.id.rb_rank).performClick();
        assertEquals("小李", text(row(result, R.id.rv_rank, 0), R.id.tv_rank_name));
        assertEquals("会计小王", text(row(result, R.id.rv_rank, 1), R.id.tv_rank_name));
        View mine = result.findViewById(R.id.rl_my_rank_result);
        assertEquals("游客", text(mine, R.id.tv_username));
        assertEquals("1", text(mine, R.id.tv_right_count));
    }

    @Test
    public void aResultOpenedOfflineCountsDownToTheStatisticsOnceTheUserComesBackOnline() throws Exception {
        answerAndCommitTheRace();
        // Polls until the result screen has been requested but not yet created, so the network can
        // be cut before the screen first checks connectivity.
        AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connection can be restored afterwards.
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        EvaluationResultActivity result = AppHost.nextActivity(EvaluationResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_network_connet_fail).getVisibility());

        // the user leaves the screen, comes back online and returns: the statistics are not out yet
        shadowOf(network).setActiveNetworkInfo(connected);
        // Robolectric keeps the activity's controller in a private shadow field, read here by
        // reflection, so the existing instance can be driven through its lifecycle.
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(result), "controller");
        // Leaving and returning without idling the clock: the countdown panel comes back online,
        // while the statistics panel stays hidden because the race has not ended.
        screen.pause().stop().restart().start().resume();
        AppHost.runUntil(() -> result.findViewById(R.id.rl_not_finish).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, result.findViewById(R.id.ll_race_finish).getVisibility());
    }

    @Test
    public void aRaceLeftMidwayIsOfferedByTheNoticeAndResumesAfterTheLastAnswer() throws Exception {
        lobby(raceTab(0, 1771), 0).findViewById(R.id.tv_pass_into).performClick();
        ExerciseActivity race = exercise(6);
        tapOption(race, 1);
        AppHost.runUntil(() -> pager(race).getCurrentItem() == 1);
        tapOption(race, 0);
        // The app goes away without the quit dialog, then is started again.
        race.finish();
        // After both activities finish, the relaunch goes from splash straight to MainActivity,
        // with no guide screen this time.
        main.finish();
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity again = AppHost.nextActivity(MainActivity.class);
        raceTabOf(again);

        // The notice is shown as soon as the race tab opens on the relaunched screen, in the same
        // child manager as the race dialog.
        DialogFragment notice = dialog(again, "race_unusual");
        assertEquals("你上次参加的竞赛没有正常结束，是否回到离开时的题目继续答题？",
                text(notice.getDialog().getWindow().getDecorView(), R.id.tv_content));
        // Confirming reopens the race's six questions at the first one not yet answered.
        notice.getDialog().findViewById(R.id.tv_positive).performClick();
        ExerciseActivity resumed = exercise(6);
        // Two questions were answered before leaving, so the pager resumes at item 2, the third
        // question.
        assertEquals(2, pager(resumed).getCurrentItem());

        // An answer given after resuming counts with those before: 1001 and 1003 right, 1002 not.
        tapOption(resumed, 1);
        // Waiting for the automatic move to item 3 ensures the answer has been taken before the
        // commit.
        AppHost.runUntil(() -> pager(resumed).getCurrentItem() == 3);
        resumed.findViewById(R.id.tv_commit_exercise).performClick();
        EvaluationResultActivity result = AppHost.nextActivity(EvaluationResultActivity.class);
        statisticsOut(result);
        // Two right, counting 1001 from before leaving and 1003 from after resuming.
        assertEquals("2", text(row(result, R.id.rv_knowledge_analysys, 0), R.id.tv_correct_count));
    }

    @Test
    public void explainingTheWrongAnswersListsOnlyTheQuestionsNotAnsweredRight() throws Exception {
        EvaluationResultActivity result = raceAnsweredAndCommitted();
        statisticsOut(result);
        // Waits for the analysis list, so the result data has loaded before the error analysis is
        // opened.
        row(result, R.id.rv_knowledge_analysys, 0);
        result.findViewById(R.id.rl_errow_analysis).performClick();

        // 1001 was answered right: the pages are 1002 (wrong) and the four not answered.
        ExerciseActivity explain = exercise(5);
        // The header shows 2, the position of 1002 within the race, not the page index 0.
        assertEquals("2", questionNumber(explain));
        explain.findViewById(R.id.ib_answer_card).performClick();
        // Unlike the race dialogs, the answer card sits in the activity's own fragment manager.
        AppHost.runUntil(() -> explain.getSupportFragmentManager().findFragmentByTag("answercard_dialog") != null);
        DialogFragment card = (DialogFragment) explain.getSupportFragmentManager().findFragmentByTag("answercard_dialog");
        ListView rows = (ListView) card.getDialog().findViewById(R.id.lv_answer_card);
        // Row 0 of the card holds a grid with one cell for each page of the explanation.
        GridView cells = (GridView) ((ViewGroup) rows.getAdapter().getView(0, null, rows)).findViewById(R.id.gv_answer_sheet);
        assertEquals(5, cells.getAdapter().getCount());
        // Cell 1 jumps the pager to page 1, which holds 1003, the race's third question.
        cells.performItemClick(cells.getAdapter().getView(1, null, cells), 1, 1);
        AppHost.runUntil(() -> pager(explain).getCurrentItem() == 1);
        assertEquals("3", questionNumber(explain));
    }

    /**
     * The header is filled in after the page binds, so the method polls until it is non-empty.
     */
    private static String questionNumber(FragmentActivity activity) throws Exception {
        AppHost.runUntil(() -> currentPage(activity) != null
                && text(currentPage(activity), R.id.tv_header_position).length() > 0);
        return text(currentPage(activity), R.id.tv_header_position);
    }

    @Test
    public void aRaceNotYetOpenShowsTheLobbyCountingDownToItsStart() throws Exception {
        // Race 6003 of course 1772 opens a day after the server start, so the countdown's hour
        // field shows 23.
        ListView races = raceTab(1, 1772);
        // past the second that the app's server time lags behind, whatever the machine's speed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View lobby = lobby(races, 0);
        assertEquals("距离竞赛开始", text(lobby, R.id.tv_time_type));
        assertEquals("竞赛未开始", text(lobby, R.id.tv_pass_into));
        // The enter button stays disabled until the race starts.
        assertFalse(lobby.findViewById(R.id.tv_pass_into).isEnabled());
        String shown = text(lobby, R.id.tv_time);
        assertTrue(shown.startsWith("23  :  "));

        // The countdown ticks on the main looper, so idling three seconds must change the text
        // shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(shown, text(lobby, R.id.tv_time));
    }

    @Test
    public void aRaceThatIsOverLeftByItsQuitDialogGoesOnAfterTheLastAnswer() throws Exception {
        ListView races = raceTab(0, 1771);
        // Row 1 of course 1771 is race 6002, which is already over, so it shows the late-entry
        // status.
        assertEquals("补赛", text(races.getAdapter().getView(1, null, races), R.id.tv_race_status));
        lobby(races, 1).findViewById(R.id.tv_pass_into).performClick();
        ExerciseActivity race = exercise(4);
        tapOption(race, 1);
        AppHost.runUntil(() -> pager(race).getCurrentItem() == 1);
        // The back key brings up the commit dialog, whose positive button leaves the race without
        // committing.
        race.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppHost.runUntil(() -> race.getSupportFragmentManager().findFragmentByTag("commit_dialog") != null);
        ((DialogFragment) race.getSupportFragmentManager().findFragmentByTag("commit_dialog"))
                .getDialog().findViewById(R.id.tv_positive).performClick();
        assertTrue(race.isFinishing());

        // The lobby is reopened from the same race list, because the main screen is still in
        // place.
        lobby(races, 1).findViewById(R.id.tv_pass_into).performClick();
        ExerciseActivity again = AppHost.nextActivity(ExerciseActivity.class);
        // This dialog is found by type rather than tag, in the new ExerciseActivity's own manager.
        AppHost.runUntil(() -> again.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ContinueDialogFragment && ((DialogFragment) f).getDialog() != null));
        DialogFragment ask = (DialogFragment) again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ContinueDialogFragment).findFirst().get();
        assertEquals("上次答到第1题，是否继续答题？", text(ask.getDialog().getWindow().getDecorView(), R.id.tv_content));
        ask.getDialog().findViewById(R.id.tv_positive).performClick();
        AppHost.runUntil(() -> pager(again).getAdapter() != null && pager(again).getAdapter().getCount() == 4);
        // One answer was given before leaving, so the race resumes at item 1.
        assertEquals(1, pager(again).getCurrentItem());

        // The answer given before leaving counts: 1007 answered B, right.
        again.findViewById(R.id.tv_commit_exercise).performClick();
        EvaluationResultActivity result = AppHost.nextActivity(EvaluationResultActivity.class);
        // Race 6002 is already over, so the final statistics appear without idling the clock.
        AppHost.runUntil(() -> result.findViewById(R.id.ll_race_finish).getVisibility() == View.VISIBLE);
        // Third behind the two who raced in time (4 and 2 right), of the three who took part
        View ability = row(result, R.id.rv_knowledge_analysys, 0);
        assertEquals("共 3 人参赛，补赛 1 人", text(ability, R.id.tv_total_count));
        // Third of three participants beats none of them, so the share shown is 0%.
        assertEquals("击败了 0% 的用户", text(ability, R.id.tv_surpass_count));
        result.findViewById(R.id.rb_rank).performClick();
        row(result, R.id.rv_rank, 0);
        View mine = result.findViewById(R.id.rl_my_rank_result);
        assertEquals("补赛", text(mine, R.id.tv_supply_race));
        assertEquals("1", text(mine, R.id.tv_right_count));
    }
}
