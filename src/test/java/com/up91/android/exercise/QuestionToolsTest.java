/*
 * Robolectric tests of a question page's tools: notes, favourites and their categories, the error
 * report and the font size. A BackendServer is started before every test, and ExerciseSteps drives
 * the app from launch to a brush or other exercise screen. Each wait goes through
 * AppHost.runUntil, because answers, notes and favourites arrive asynchronously. Favourite state
 * is read from ExerciseDao.findQuestion(...).getCollectResult(): -1 before any favourite, 0 right
 * after the first tap, and the picked category's position (0..3) afterwards, with position 4
 * bringing it back to -1.
 */
package com.up91.android.exercise;

import static com.up91.android.exercise.ExerciseSteps.brush;
import static com.up91.android.exercise.ExerciseSteps.page;
import static com.up91.android.exercise.ExerciseSteps.row;
import static com.up91.android.exercise.ExerciseSteps.tapOption;
import static com.up91.android.exercise.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.CollectCatalogActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.MyNoteActivity;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;
import com.up91.android.exercise.view.activity.CollectExerciseActivity;
import com.up91.android.exercise.view.activity.ExerciseActivity;
import com.up91.android.exercise.view.activity.MyNoteExerciseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import standin.server.BackendServer;

/**
 * The tools of a question page, on 1001 of the bank 1771 (single choice, B), which other users
 * wrote two notes on: 小李's with 2 diggs, 会计小王's with none.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionToolsTest {

    /**
     * Read by anErrorReportReachesTheServer, which takes the last entry of
     * server.exercise.errorReports() as the report just sent.
     */
    private BackendServer server;
    /**
     * Set by the tests that later go back to the main screen for "my notes" or the favourites;
     * favouritesOfTheFirstChapter needs it to be set before it is called.
     */
    private MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    /**
     * Runs after every test, including a failed one, so AppHost.settle is reached even when an
     * assertion throws midway.
     */
    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /** A member's brush of 会计的概念与目标; 1001 answered right shows its explanation and notes. */
    private BrushExerciseActivity answeredFirstQuestion(String username) throws Exception {
        // Signs up a fresh account so its notes and favourites start empty, and keeps the main
        // screen for later navigation.
        main = ExerciseSteps.memberOnBank1771(username);
        BrushExerciseActivity brush = brush(main, 1);
        // Option 1 is B, the right answer of 1001; answering is what makes the page load its
        // explanation and notes list.
        tapOption(brush, 0, 1);
        ListView notes = notes(page(brush, 0));
        // Three rows is the list before this user writes anything; the first test expects it to
        // grow to four once a note is sent.
        AppHost.runUntil(() -> notes.getAdapter() != null && notes.getAdapter().getCount() == 3);
        return brush;
    }

    /**
     * Only valid after page(...) has returned, since that call waits for the page's view to exist.
     */
    private static ListView notes(Fragment page) {
        return (ListView) page.getView().findViewById(R.id.lv_note);
    }

    /**
     * Passing a null convertView makes the adapter build a fresh row, so the text can be read
     * without the list having laid out any children.
     */
    private static String note(ListView notes, int position, int id) {
        return text(notes.getAdapter().getView(position, null, notes), id);
    }

    /**
     * Waits until a DialogFragment shows up among the page's child fragments and returns the last
     * one, which is the editor that was just opened.
     */
    private static DialogFragment noteEditor(Fragment page) throws Exception {
        page.getView().findViewById(R.id.tv_write_note).performClick();
        AppHost.runUntil(() -> ExerciseSteps.lastDialog(page) != null);
        return ExerciseSteps.lastDialog(page);
    }

    @Test
    public void aNoteIsKeptUnderItsQuestionAndInMyNotesAndAnotherNoteIsDigged() throws Exception {
        BrushExerciseActivity brush = answeredFirstQuestion("noter01");
        Fragment page = page(brush, 0);
        DialogFragment editor = noteEditor(page);
        ((EditText) editor.getDialog().findViewById(R.id.et_input_note)).setText("先核算，后监督");
        editor.getDialog().findViewById(R.id.tv_send).performClick();
        ListView notes = notes(page);
        // The count going from 3 to 4 shows the server accepted the note; the new note takes row
        // 0, above the notes that were already there.
        AppHost.runUntil(() -> notes.getAdapter().getCount() == 4);
        assertEquals("先核算，后监督", note(notes, 0, R.id.tv_note_content));

        // Row 2 is another user's note; digging it changes its digg text from empty to "1", and
        // the wait confirms the app shows the updated value.
        assertEquals("记住：先核算，后监督。", note(notes, 2, R.id.tv_note_content));
        notes.getAdapter().getView(2, null, notes).findViewById(R.id.tv_note_digg).performClick();
        AppHost.runUntil(() -> note(notes, 2, R.id.tv_note_digg).equals("1"));

        // main is still under the brush activity, so its "my notes" entry can be clicked directly;
        // the list then holds a chapter row ("会计的概念与目标") at 0 and the noted question at 1.
        main.findViewById(R.id.tv_my_note).performClick();
        MyNoteActivity myNotes = AppHost.nextActivity(MyNoteActivity.class);
        ListView list = (ListView) myNotes.findViewById(R.id.lv_my_note);
        AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("会计的概念与目标", list.getAdapter().getItem(0));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        MyNoteExerciseActivity noted = AppHost.nextActivity(MyNoteExerciseActivity.class);
        AppHost.runUntil(() -> ExerciseSteps.pager(noted).getAdapter() != null);
        ListView noteRows = notes(page(noted, 0));
        // The question opened from "my notes" shows the same four rows, with the user's own note
        // first.
        AppHost.runUntil(() -> noteRows.getAdapter() != null && noteRows.getAdapter().getCount() == 4);
        assertEquals("先核算，后监督", note(noteRows, 0, R.id.tv_note_content));
    }

    @Test
    public void anEmptyNoteCannotBeSent() throws Exception {
        DialogFragment editor = noteEditor(page(answeredFirstQuestion("noter02"), 0));
        EditText input = (EditText) editor.getDialog().findViewById(R.id.et_input_note);
        View send = editor.getDialog().findViewById(R.id.tv_send);
        // Whitespace alone keeps send disabled, while spaces around real text enable it, so the
        // check is on the trimmed content.
        input.setText("   ");
        assertFalse(send.isEnabled());
        input.setText(" 记住 ");
        assertTrue(send.isEnabled());
    }

    @Test
    public void aFavouriteIsPractisedFromTheFavourites() throws Exception {
        main = ExerciseSteps.memberOnBank1771("collector01");
        BrushExerciseActivity brush = brush(main, 1);
        page(brush, 0);
        // Favouriting starts only once 1001's note data has arrived; the wait that follows shows
        // the first tap sets the collect result to 0.
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).isHasGetNoteData());
        brush.findViewById(R.id.ib_favourite).performClick();
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).getCollectResult() == 0);

        main.findViewById(R.id.tv_collect).performClick();
        CollectCatalogActivity favourites = AppHost.nextActivity(CollectCatalogActivity.class);
        RecyclerView catalogs = (RecyclerView) favourites.findViewById(R.id.rv_collect_catalog);
        AppHost.runUntil(() -> catalogs.getAdapter().getItemCount() == 2);
        View chapter = row(catalogs, 0);
        // The catalog has two rows; row 0 is the chapter, and its count text reflects the single
        // favourite.
        assertEquals("收藏 1 题", text(chapter, R.id.tv_count));
        chapter.performClick();
        CollectExerciseActivity practice = AppHost.nextActivity(CollectExerciseActivity.class);
        AppHost.runUntil(() -> ExerciseSteps.pager(practice).getAdapter() != null);
        // The practice opened from the favourites shows 1001, whose text contains "会计的基本职能".
        assertTrue(text(page(practice, 0).getView(), R.id.tv_question_complex).contains("会计的基本职能"));
        tapOption(practice, 0, 1);
        ListView notes = notes(page(practice, 0));
        AppHost.runUntil(() -> notes.getAdapter() != null && notes.getAdapter().getCount() == 3);
    }

    @Test
    public void favouritesLeftAndOpenedAgainGoOnAfterTheLastAnswer() throws Exception {
        main = ExerciseSteps.memberOnBank1771("collector03");
        BrushExerciseActivity brush = brush(main, 1);
        // Favourites 1001 and 1002. questionId is recomputed each pass so the lambdas capture an
        // effectively final value, and setCurrentItem makes the toolbar button act on that page.
        for (int position = 0; position < 2; position++) {
            int questionId = 1001 + position;
            page(brush, position);
            AppHost.runUntil(() -> ExerciseDao.findQuestion(questionId) != null && ExerciseDao.findQuestion(questionId).isHasGetNoteData());
            ExerciseSteps.pager(brush).setCurrentItem(position);
            brush.findViewById(R.id.ib_favourite).performClick();
            AppHost.runUntil(() -> ExerciseDao.findQuestion(questionId).getCollectResult() == 0);
        }
        CollectExerciseActivity practice = favouritesOfTheFirstChapter();
        ListView notes = notes(page(practice, 0));
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).isHasGetNoteData());
        tapOption(practice, 0, 1);
        // Only the first favourite is answered; the notes list turning visible confirms the answer
        // registered before leaving.
        AppHost.runUntil(() -> notes.getVisibility() == View.VISIBLE);
        practice.findViewById(R.id.ib_back).performClick();
        // The practice must have finished before the catalog is opened again, or the reopened
        // screen might not pick up the last answer.
        AppHost.runUntil(practice::isFinishing);

        CollectExerciseActivity again = favouritesOfTheFirstChapter();
        // Reopening resumes at position 1, the question after 1001, which was the last one
        // answered; the text check confirms it is 1002.
        assertEquals(1, ExerciseSteps.pager(again).getCurrentItem());
        assertTrue(text(page(again, 1).getView(), R.id.tv_question_complex).contains("会计基本假设"));
    }

    @Test
    public void aFavouriteTappedAgainTakesACategoryOrIsCancelled() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.memberOnBank1771("collector04"), 1);
        page(brush, 0);
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).isHasGetNoteData());
        brush.findViewById(R.id.ib_favourite).performClick();
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).getCollectResult() == 0);

        // Tapping favourite on a question that is already a favourite opens the category popup:
        // position 2 sets the result to 2, and position 4 sets it back to -1.
        favouriteCategory(brush, 2);
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).getCollectResult() == 2);
        favouriteCategory(brush, 4);
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).getCollectResult() == -1);
    }

    /** Picks a category of the popup that favourite gives on a favourite: 0..3, 4 cancels. */
    private static void favouriteCategory(Activity exercise, int position) {
        // The popup is read through Robolectric's shadow of the application as its latest popup
        // window, since it is not part of the activity's view tree.
        exercise.findViewById(R.id.ib_favourite).performClick();
        ListView categories = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_collection);
        // Five entries: four categories and the cancel entry.
        assertEquals(5, categories.getAdapter().getCount());
        categories.performItemClick(categories.getAdapter().getView(position, null, categories), position, position);
    }

    @Test
    public void theNotesButtonOfTheToolbarOpensTheNotesOfTheQuestionShown() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 1);
        page(brush, 0);
        // Moves to the third question so the test shows the notes dialog follows the page on
        // screen rather than page 0.
        ExerciseSteps.pager(brush).setCurrentItem(2);
        page(brush, 2);
        brush.findViewById(R.id.ib_discuss).performClick();
        DialogFragment notes = ExerciseSteps.hostDialog(brush);
        AppHost.runUntil(() -> notes.getView() != null);
        RecyclerView list = (RecyclerView) notes.getView().findViewById(R.id.my_recycler_view);
        // The dialog's list has two rows, and row 1 carries a note of the question shown.
        AppHost.runUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("分公司是会计主体但不是法律主体。", text(row(list, 1), R.id.tv_note_content));
    }

    private CollectExerciseActivity favouritesOfTheFirstChapter() throws Exception {
        main.findViewById(R.id.tv_collect).performClick();
        CollectCatalogActivity favourites = AppHost.nextActivity(CollectCatalogActivity.class);
        RecyclerView catalogs = (RecyclerView) favourites.findViewById(R.id.rv_collect_catalog);
        AppHost.runUntil(() -> catalogs.getAdapter().getItemCount() == 2);
        row(catalogs, 0).performClick();
        CollectExerciseActivity practice = AppHost.nextActivity(CollectExerciseActivity.class);
        AppHost.runUntil(() -> ExerciseSteps.pager(practice).getAdapter() != null);
        return practice;
    }

    @Test
    public void anErrorReportReachesTheServer() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 1);
        page(brush, 0);
        // Item 1 of the "more" menu opens the error report dialog in the exercise's host fragment.
        ExerciseSteps.moreMenu(brush, 1);
        DialogFragment report = ExerciseSteps.hostDialog(brush);
        ((EditText) report.getDialog().findViewById(R.id.et_content)).setText("选项B有错别字");
        ((ViewGroup) report.getDialog().findViewById(R.id.fl_error_type_container)).getChildAt(0).performClick();
        report.getDialog().findViewById(R.id.iv_submit).performClick();
        // The dialog is removed once the report is submitted; only after that is the server's
        // report list checked.
        AppHost.runUntil(() -> !report.isAdded());

        Map<String, Object> sent = server.exercise.errorReports().get(server.exercise.errorReports().size() - 1);
        // The report names 1001, the text typed, and exactly one type, the first error-type view
        // clicked above.
        assertEquals(1001, sent.get("questionId"));
        assertEquals("选项B有错别字", sent.get("description"));
        assertEquals(1, ((java.util.List<?>) sent.get("types")).size());
    }

    @Test
    public void theFontSizePickedAppliesToTheQuestion() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 1);
        TextView body = (TextView) page(brush, 0).getView().findViewById(R.id.tv_question_complex);
        float before = body.getTextSize();
        ExerciseSteps.moreMenu(brush, 0);
        View sizes = ExerciseSteps.hostDialog(brush).getDialog().findViewById(R.id.tb_font_size);
        // The touch is placed relative to the width, so the bar must be laid out first; x = width
        // - 1 hits its right end, which is expected to pick a larger size than the current one.
        AppHost.runUntil(() -> sizes.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        float x = sizes.getWidth() - 1;
        // A DOWN and an UP at the same spot and time act as a tap on that end of the bar.
        sizes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        sizes.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        AppHost.runUntil(() -> body.getTextSize() > before);
    }

    @Test
    public void aQuestionOfARaceIsNoFavouriteUntilItIsFavourited() throws Exception {
        main = ExerciseSteps.memberOnBank1771("collector02");
        // The race tab builds its list lazily, so both the ListView and its rows are waited for.
        main.findViewById(R.id.rb_tab_race).performClick();
        AppHost.runUntil(() -> main.findViewById(R.id.lv_race) != null);
        ListView races = (ListView) main.findViewById(R.id.lv_race);
        AppHost.runUntil(() -> races.getAdapter().getCount() > 0);
        races.performItemClick(races.getAdapter().getView(0, null, races), 0, 0);
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        // The race dialog is found by its "race_dialog" tag, and its Dialog must exist before its
        // enter button can be clicked.
        AppHost.runUntil(() -> tab.getChildFragmentManager().findFragmentByTag("race_dialog") != null
                && ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("race_dialog")).getDialog() != null);
        ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag("race_dialog")).getDialog()
                .findViewById(R.id.tv_pass_into).performClick();
        ExerciseActivity race = AppHost.nextActivity(ExerciseActivity.class);
        AppHost.runUntil(() -> ExerciseSteps.pager(race).getAdapter() != null && ExerciseSteps.pager(race).getAdapter().getCount() > 0);
        ExerciseSteps.page(race, 0);
        // For a new member, 1001 starts at -1 inside a race as well; the first tap sets it to 0,
        // and category position 3 then sets it to 3.
        assertEquals(-1, ExerciseDao.findQuestion(1001).getCollectResult());

        race.findViewById(R.id.ib_favourite).performClick();
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).getCollectResult() == 0);
        favouriteCategory(race, 3);
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).getCollectResult() == 3);
    }
}
