/*
 * Robolectric test of the wrong-question book, with a BackendServer started before each test and
 * AppHost.settle after it. A user whose session starts from ExerciseSteps.touristOnBank1771
 * answers page 0 of a brush with option 0, which the wrong count shows as one wrong question. The
 * user then presses back and ends the answer from the BrushResultFragmentDialog. The book's first
 * chapter then lists that question as not mastered. Marking it as known in
 * ErrorQuestionExerciseActivity and reopening the book moves it to the mastered count.
 */
package com.up91.android.exercise;

import static com.up91.android.exercise.ExerciseSteps.row;
import static com.up91.android.exercise.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.ErrorKnowledgeActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;
import com.up91.android.exercise.view.activity.ErrorQuestionExerciseActivity;
import com.up91.android.exercise.view.fragment.ErrorQuestionGuideDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WrongQuestionTest {

    @Before
    public void startServer() throws Exception {
        // The returned server is not kept, since this test needs no direct access to it.
        BackendServer.start();
    }

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /** The first chapter's row of the wrong-question book opened from the practice page. */
    private static android.view.View firstChapterOfTheBook(MainActivity main) throws Exception {
        // Each call taps the book link on main, so a new ErrorKnowledgeActivity opens and reads
        // the counts afresh.
        main.findViewById(R.id.tv_error_question_book).performClick();
        ErrorKnowledgeActivity book = AppHost.nextActivity(ErrorKnowledgeActivity.class);
        RecyclerView tree = (RecyclerView) book.findViewById(R.id.rv_error_knowledge);
        // Waits for the tree to hold two items; row 0 is the first chapter, checked by its title
        // below.
        AppHost.runUntil(() -> tree.getAdapter().getItemCount() == 2);
        return row(tree, 0);
    }

    @Test
    public void aWrongQuestionMarkedAsKnownLeavesTheNotMasteredOnes() throws Exception {
        MainActivity main = ExerciseSteps.touristOnBank1771();
        BrushExerciseActivity brush = ExerciseSteps.brush(main, 1);
        // Option 0 on page 0 is answered; the wait below on tv_wrong_count shows it was counted as
        // one wrong answer.
        ExerciseSteps.tapOption(brush, 0, 0);
        AppHost.runUntil(() -> text(brush, R.id.tv_wrong_count).equals("1题"));
        // Back brings up the BrushResultFragmentDialog, and its tv_end_answer ends the answer so
        // the brush finishes.
        ExerciseSteps.pressBack(brush);
        AppHost.runUntil(() -> brush.getSupportFragmentManager().findFragmentByTag("BrushResultFragmentDialog") != null);
        ((DialogFragment) brush.getSupportFragmentManager().findFragmentByTag("BrushResultFragmentDialog"))
                .getDialog().findViewById(R.id.tv_end_answer).performClick();
        AppHost.runUntil(brush::isFinishing);

        android.view.View chapter = firstChapterOfTheBook(main);
        assertEquals("第一章 总论", text(chapter, R.id.tv_title));
        assertEquals("未掌握 1", text(chapter, R.id.tv_no_master));
        chapter.findViewById(R.id.tv_no_master).performClick();
        ErrorQuestionExerciseActivity wrong = AppHost.nextActivity(ErrorQuestionExerciseActivity.class);
        // Page 0 can only be read once the pager has its adapter.
        AppHost.runUntil(() -> ExerciseSteps.pager(wrong).getAdapter() != null);
        assertTrue(text(ExerciseSteps.page(wrong, 0).getView(), R.id.tv_question_complex).contains("会计的基本职能"));
        // The wrong-question guide comes up over the user's first wrong question
        AppHost.runUntil(() -> wrong.getSupportFragmentManager().getFragments().stream()
                .anyMatch(ErrorQuestionGuideDialogFragment.class::isInstance));
        ExerciseSteps.page(wrong, 0).getView().findViewById(R.id.rl_question_is_ok).performClick();
        // Waits until ExerciseDao reports isSetIWill on question 1001, so the change is stored
        // before leaving and the reopened book reads it.
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).getUserAnswer().isSetIWill());
        wrong.findViewById(R.id.ib_back).performClick();
        AppHost.runUntil(wrong::isFinishing);

        // The book is reopened from main, and the same chapter's counts now show the question as
        // mastered.
        chapter = firstChapterOfTheBook(main);
        assertEquals("未掌握 0", text(chapter, R.id.tv_no_master));
        assertEquals("已掌握 1", text(chapter, R.id.tv_has_master));
    }
}
