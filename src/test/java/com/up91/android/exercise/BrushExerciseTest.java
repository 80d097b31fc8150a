package com.up91.android.exercise;

import static com.up91.android.exercise.ExerciseSteps.brush;
import static com.up91.android.exercise.ExerciseSteps.page;
import static com.up91.android.exercise.ExerciseSteps.pager;
import static com.up91.android.exercise.ExerciseSteps.tapOption;
import static com.up91.android.exercise.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.ErrorKnowledgeActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.util.html.ImageClickSpan;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;
import com.up91.android.exercise.view.fragment.GuideDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BrushExerciseTest {

    /**
     * Started before every test, since opening a brush already loads data from the server.
     */
    @Before
    public void startServer() throws Exception {
        BackendServer.start();
    }

    /**
     * Lets pending app work finish before the next test starts.
     */
    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    /** The brush's result dialog, once it shows. */
    private static Dialog resultDialog(BrushExerciseActivity brush) throws Exception {
        // The fragment is added asynchronously after back is pressed, so the lookup is polled
        // until the tag appears before its dialog is read.
        AppHost.runUntil(() -> brush.getSupportFragmentManager().findFragmentByTag("BrushResultFragmentDialog") != null);
        return ((DialogFragment) brush.getSupportFragmentManager().findFragmentByTag("BrushResultFragmentDialog")).getDialog();
    }

    /**
     * On node 1, option 1 of question 0 is counted right, so the right count reads one and the
     * wrong count reads zero.
     */
    @Test
    public void aBrushedNodeCountsTheAnswersSumsThemUpAndGoesOnToTheNextNode() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 1);
        assertEquals("会计的概念与目标", text(brush, R.id.tv_exercise_title));
        assertEquals(4, pager(brush).getAdapter().getCount());
        tapOption(brush, 0, 1);
        AppHost.runUntil(() -> text(brush, R.id.tv_right_count).equals("1题"));
        assertEquals("0题", text(brush, R.id.tv_wrong_count));

        ExerciseSteps.pressBack(brush);
        Dialog result = resultDialog(brush);
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_correct_answer)).getText().toString());
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_error_answer)).getText().toString());
        result.findViewById(R.id.tv_answer_question).performClick();

        // Item 3 is the last of the four pages counted above; reaching it makes the finish panel
        // with the next-node button visible.
        pager(brush).setCurrentItem(3);
        AppHost.runUntil(() -> brush.findViewById(R.id.ll_exercise_finish).getVisibility() == View.VISIBLE);
        assertEquals("下一节：会计要素", text(brush, R.id.tv_next_knowledge));
        brush.findViewById(R.id.tv_next_knowledge).performClick();
        AppHost.runUntil(() -> brush.findViewById(R.id.fl_exercise_content).getVisibility() == View.VISIBLE);
        assertEquals("会计要素", text(brush, R.id.tv_exercise_title));
        assertTrue(text(page(brush, 0).getView(), R.id.tv_question_complex).contains("T形账户"));
        // The next node's result counts only its own answers, none yet
        ExerciseSteps.pressBack(brush);
        result = resultDialog(brush);
        assertEquals("会计要素", ((TextView) result.findViewById(R.id.tv_brush_question_title)).getText().toString());
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_correct_answer)).getText().toString());
    }

    /**
     * Node 2's first question has exactly one image span once its HTML becomes Spanned; clicking
     * it adds ImgLightBoxFragment, and the test waits until the picture has loaded with a nonzero
     * width.
     */
    @Test
    public void anImageOfAQuestionOpensInTheLightBox() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 2);
        TextView body = (TextView) page(brush, 0).getView().findViewById(R.id.tv_question_complex);
        AppHost.runUntil(() -> body.getText() instanceof Spanned);
        Spanned text = (Spanned) body.getText();
        ImageClickSpan[] images = text.getSpans(0, text.length(), ImageClickSpan.class);
        assertEquals(1, images.length);

        images[0].onClick(body);
        AppHost.runUntil(() -> brush.getSupportFragmentManager().findFragmentByTag("ImgLightBoxFragment") != null);
        DialogFragment box = (DialogFragment) brush.getSupportFragmentManager().findFragmentByTag("ImgLightBoxFragment");
        ImageView picture = (ImageView) box.getDialog().findViewById(R.id.iv_light_box);
        AppHost.runUntil(() -> picture.getDrawable().getIntrinsicWidth() > 0);
    }

    /**
     * Here the span sits on the second page of node 2, and the viewer's ImageView must end up
     * holding a Glide GifDrawable.
     */
    @Test
    public void aGifOfAQuestionPlaysInTheGifViewer() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 2);
        pager(brush).setCurrentItem(1);
        TextView body = (TextView) page(brush, 1).getView().findViewById(R.id.tv_question_complex);
        AppHost.runUntil(() -> body.getText() instanceof Spanned
                && ((Spanned) body.getText()).getSpans(0, body.length(), ImageClickSpan.class).length == 1);
        ((Spanned) body.getText()).getSpans(0, body.length(), ImageClickSpan.class)[0].onClick(body);

        AppHost.runUntil(() -> brush.getSupportFragmentManager().findFragmentByTag("GifShowFragmentDialog") != null);
        DialogFragment viewer = (DialogFragment) brush.getSupportFragmentManager().findFragmentByTag("GifShowFragmentDialog");
        AppHost.runUntil(() -> viewer.getDialog() != null);
        ImageView gif = (ImageView) viewer.getDialog().findViewById(R.id.sdv_gif);
        AppHost.runUntil(() -> gif.getDrawable() instanceof GifDrawable);
    }

    @Test
    public void pictureViewersOpenWhenTheScreenIsRebuiltCloseWithoutACrash() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 2);
        // Position 0 opens the light box and position 1 the GIF viewer, so both viewers are open
        // together before the screen is rebuilt.
        for (int position = 0; position < 2; position++) {
            pager(brush).setCurrentItem(position);
            TextView body = (TextView) page(brush, position).getView().findViewById(R.id.tv_question_complex);
            AppHost.runUntil(() -> body.getText() instanceof Spanned
                    && ((Spanned) body.getText()).getSpans(0, body.length(), ImageClickSpan.class).length == 1);
            ((Spanned) body.getText()).getSpans(0, body.length(), ImageClickSpan.class)[0].onClick(body);
        }
        AppHost.runUntil(() -> brush.getSupportFragmentManager().findFragmentByTag("ImgLightBoxFragment") != null
                && brush.getSupportFragmentManager().findFragmentByTag("GifShowFragmentDialog") != null);

        // the screen turned: Android builds the viewers again without their pictures
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(brush), "controller");
        // recreate() yields a new activity instance; the checks below must use it rather than the
        // old brush.
        BrushExerciseActivity rebuilt = (BrushExerciseActivity) screen.recreate().get();
        AppHost.runUntil(() -> rebuilt.getSupportFragmentManager().findFragmentByTag("ImgLightBoxFragment") == null
                && rebuilt.getSupportFragmentManager().findFragmentByTag("GifShowFragmentDialog") == null);
    }

    /**
     * On path (1, 2), page 3 holds a fill-in question; clicking row 0's input field opens
     * InputAnswerDialogFragment, which must be gone after the rebuild.
     */
    @Test
    public void anAnswerBeingWrittenWhenTheScreenIsRebuiltClosesWithoutACrash() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 1, 2);
        pager(brush).setCurrentItem(3);
        ListView options = (ListView) page(brush, 3).getView().findViewById(R.id.lv_question_option);
        // The adapter builds this row fresh, with no convert view, so the click goes through the
        // listener the adapter binds.
        options.getAdapter().getView(0, null, options).findViewById(R.id.tv_input_answer).performClick();
        AppHost.runUntil(() -> brush.getSupportFragmentManager().findFragmentByTag("InputAnswerDialogFragment") != null);

        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(brush), "controller");
        BrushExerciseActivity rebuilt = (BrushExerciseActivity) screen.recreate().get();
        AppHost.runUntil(() -> rebuilt.getSupportFragmentManager().findFragmentByTag("InputAnswerDialogFragment") == null);
    }

    /**
     * Exactly one guide dialog appears for page 0; clicking its ll_left_right area dismisses it,
     * and moving to page 1 must not add another.
     */
    @Test
    public void theQuestionGuideShowsOnTheFirstQuestionOnly() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 1);
        page(brush, 0);
        AppHost.runUntil(() -> guides(brush) == 1);
        for (Fragment guide : brush.getSupportFragmentManager().getFragments()) {
            if (guide instanceof GuideDialogFragment) {
                ((DialogFragment) guide).getDialog().findViewById(R.id.ll_left_right).performClick();
            }
        }
        AppHost.runUntil(() -> guides(brush) == 0);

        pager(brush).setCurrentItem(1);
        page(brush, 1);
        // The condition holds at once, so the wait ends immediately; the following assertion
        // checks that switching pages added no guide.
        AppHost.runUntil(() -> true);
        assertEquals(0, guides(brush));
    }

    /**
     * Counts the GuideDialogFragment instances attached to the activity; the result is zero when
     * the manager holds none.
     */
    private static int guides(BrushExerciseActivity brush) {
        int count = 0;
        for (Fragment fragment : brush.getSupportFragmentManager().getFragments()) {
            count += fragment instanceof GuideDialogFragment ? 1 : 0;
        }
        return count;
    }

    /** Ends the brush from its result (back, then 结束答题); gives the practice page's tree. */
    private static RecyclerView endOnThePracticePage(MainActivity main, BrushExerciseActivity brush) throws Exception {
        // The brush finishes asynchronously after "end answer" is clicked; MainActivity stays
        // underneath, so its tree view can be returned and read by the caller.
        ExerciseSteps.pressBack(brush);
        resultDialog(brush).findViewById(R.id.tv_end_answer).performClick();
        AppHost.runUntil(brush::isFinishing);
        return (RecyclerView) main.findViewById(R.id.rv_refresh_question_tree);
    }

    /**
     * One right answer on node 1 must appear in both of the first two tree rows. After a restart
     * through SplashActivity, the rows must also be built from the data the app kept.
     */
    @Test
    public void aBrushEndedShowsItsAnswersOnThePracticePage() throws Exception {
        MainActivity main = ExerciseSteps.touristOnBank1771();
        BrushExerciseActivity brush = brush(main, 1);
        tapOption(brush, 0, 1);
        AppHost.runUntil(() -> text(brush, R.id.tv_right_count).equals("1题"));
        RecyclerView tree = endOnThePracticePage(main, brush);
        AppHost.runUntil(() -> text(ExerciseSteps.row(tree, 0), R.id.tv_count).equals("已答 1/6 题，答对 1 题"));
        assertEquals("已答 1/3 题，答对 1 题", text(ExerciseSteps.row(tree, 1), R.id.tv_count));

        // Opened again, the page shows the bank's chapters first from what the app kept
        main.finish();
        // Marking the guide as shown lets SplashActivity go on to MainActivity, which nextActivity
        // then picks up.
        RuntimeEnvironment.getApplication().getSharedPreferences("guide_shown", Context.MODE_PRIVATE)
                .edit().putBoolean("guide_shown", true).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        RecyclerView kept = (RecyclerView) AppHost.nextActivity(MainActivity.class).findViewById(R.id.rv_refresh_question_tree);
        AppHost.runUntil(() -> kept.getAdapter().getItemCount() > 0);
        RecyclerView.Adapter rows = kept.getAdapter();
        // Row 1 is created and bound through the adapter directly, so its title is read without
        // depending on the list's layout.
        RecyclerView.ViewHolder second = rows.createViewHolder(kept, rows.getItemViewType(1));
        rows.bindViewHolder(second, 1);
        assertEquals("第二章 会计科目与账户", text(second.itemView, R.id.tv_title));
    }

    /**
     * Option 0 of question 0 is counted wrong. Redoing it from the clean-up dialog with option 1
     * turns question 1001 RIGHT and changes the result to one right, zero wrong. The error book
     * then shows the question as consolidating.
     */
    @Test
    public void cleaningTheWrongQuestionsOfTheResultRedoesThemAndCountsTheRedo() throws Exception {
        MainActivity main = ExerciseSteps.touristOnBank1771();
        BrushExerciseActivity brush = brush(main, 1);
        tapOption(brush, 0, 0);
        AppHost.runUntil(() -> text(brush, R.id.tv_wrong_count).equals("1题"));
        ExerciseSteps.pressBack(brush);
        resultDialog(brush).findViewById(R.id.rl_error_question).performClick();

        AppHost.runUntil(() -> brush.getSupportFragmentManager().findFragmentByTag("CleanErrorQuestionDialog") != null);
        DialogFragment clean = (DialogFragment) brush.getSupportFragmentManager().findFragmentByTag("CleanErrorQuestionDialog");
        ViewPager pager = (ViewPager) clean.getDialog().findViewById(R.id.vp_exercise);
        assertEquals(1, pager.getAdapter().getCount());
        // instantiateItem followed by finishUpdate commits the page fragment, and its view is
        // created only after that; the test polls until the options list exists.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        pager.getAdapter().finishUpdate(pager);
        AppHost.runUntil(() -> page.getView() != null && page.getView().findViewById(R.id.lv_question_option) != null);
        ListView options = (ListView) page.getView().findViewById(R.id.lv_question_option);
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        AppHost.runUntil(() -> ExerciseDao.findQuestion(1001).getUserAnswer().getAnswerState() == AnswerState.RIGHT);
        // Closing the clean-up dialog returns to the result dialog, which must now count the redo
        // instead of the first wrong answer.
        clean.getDialog().findViewById(R.id.ib_back).performClick();

        Dialog result = resultDialog(brush);
        assertEquals("1", ((TextView) result.findViewById(R.id.tv_correct_answer)).getText().toString());
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_error_answer)).getText().toString());

        // Each answer reaches the server once: one right redo leaves the question consolidating
        result.findViewById(R.id.tv_end_answer).performClick();
        AppHost.runUntil(brush::isFinishing);
        main.findViewById(R.id.tv_error_question_book).performClick();
        RecyclerView book = (RecyclerView) AppHost.nextActivity(ErrorKnowledgeActivity.class).findViewById(R.id.rv_error_knowledge);
        AppHost.runUntil(() -> book.getAdapter().getItemCount() == 2);
        assertEquals("巩固中 1", text(ExerciseSteps.row(book, 0), R.id.tv_stay_indensify));
    }

    /** Writes 明细分类 as the answer of the fill-in 1010 (the 4th question of 会计科目); gives its options. */
    private static ListView writeTheFillIn(BrushExerciseActivity brush) throws Exception {
        pager(brush).setCurrentItem(3);
        ListView options = (ListView) page(brush, 3).getView().findViewById(R.id.lv_question_option);
        View input = options.getAdapter().getView(0, null, options).findViewById(R.id.tv_input_answer);
        assertEquals(View.VISIBLE, input.getVisibility());
        input.performClick();
        AppHost.runUntil(() -> brush.getSupportFragmentManager().findFragmentByTag("InputAnswerDialogFragment") != null);
        DialogFragment answer = (DialogFragment) brush.getSupportFragmentManager().findFragmentByTag("InputAnswerDialogFragment");
        ((EditText) answer.getDialog().findViewById(R.id.et_input_answer)).setText("明细分类");
        answer.getDialog().findViewById(R.id.rl_out_side).performClick();
        AppHost.runUntil(() -> brush.getSupportFragmentManager().findFragmentByTag("InputAnswerDialogFragment") == null);
        return options;
    }

    /**
     * Reads row 0 back through the adapter; its input field must show the typed text.
     */
    @Test
    public void aFillInQuestionTakesATypedAnswer() throws Exception {
        BrushExerciseActivity brush = brush(ExerciseSteps.touristOnBank1771(), 1, 2);
        assertEquals("会计科目", text(brush, R.id.tv_exercise_title));
        ListView options = writeTheFillIn(brush);
        assertEquals("明细分类", text(options.getAdapter().getView(0, null, options), R.id.tv_input_answer));
    }

    /**
     * A typed answer committed with btn_commit counts as right in the brush, and the same answer
     * must show as one answered and one right in tree row 1.
     */
    @Test
    public void aWrittenAnswerOfABrushCountsRightOnThePracticePageAsInTheBrush() throws Exception {
        MainActivity main = ExerciseSteps.touristOnBank1771();
        BrushExerciseActivity brush = brush(main, 1, 2);
        writeTheFillIn(brush);
        page(brush, 3).getView().findViewById(R.id.btn_commit).performClick();
        AppHost.runUntil(() -> text(brush, R.id.tv_right_count).equals("1题"));
        RecyclerView tree = endOnThePracticePage(main, brush);
        // The wait polls on the prefix while the row updates; the full text is then asserted once.
        AppHost.runUntil(() -> text(ExerciseSteps.row(tree, 1), R.id.tv_count).startsWith("已答 1/4"));
        assertEquals("已答 1/4 题，答对 1 题", text(ExerciseSteps.row(tree, 1), R.id.tv_count));
    }
}
