/*
 * Shows a full-screen dialog that pages through a list of question ids in a ViewPager and lets the
 * user set or cancel a collection category for the question on screen. newInstance stores the ids
 * and a serial id; afterCreate reads them back, dismisses when the list is missing or empty, and
 * otherwise bindViews builds the header, toolbar and pager adapter. refreshCollectIcon loads the
 * local Question row for currentIndex into currentQuestion. onItemClick, saveCollect and
 * cancelCollection then read and update that shared field. submitBrushResult tallies the stored
 * answers for the serial id, posts the tally on the event bus and dismisses, and onDismiss posts
 * the same event name again without data.
 */
package com.up91.android.exercise.view.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.hermes.assist.view.appearance.ThemeHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.CancelCollectionAction;
import com.up91.android.exercise.action.SaveCollectAction;
import com.up91.android.exercise.service.model.AnswerSelection;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.adapter.CollectOptionAdapter;
import com.up91.android.exercise.view.adapter.ExercisePagerAdapter;
import com.up91.android.exercise.view.adapter.QuestionMoreAdapter;
import com.up91.android.exercise.view.exercise.BaseExercise;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CleanErrorQuestionDialog extends AssistDialogFragment implements AdapterView.OnItemClickListener {

    float                         touchStartX;
    protected List<Integer>       questionIds;
    private ExercisePagerAdapter  exercisePagerAdapter;
    private CollectOptionAdapter  collectAdapter;
    private QuestionMoreAdapter   moreAdapter;
    ViewPager                     exercisePager;
    protected BaseExercise        exerciseView;
    ProgressBarCircularIndeterminate loadingProgress;
    private ListView              collectListView;
    private ListView              moreListView;
    PopupWindow                   popupWindow;
    private ImageButton           backButton;
    private ImageButton           discussButton;
    private ImageButton           wrongAlarmButton;
    private ImageButton           answerCardButton;
    private ImageButton           favouriteButton;
    private List<String>          collectOptions;
    private List<String>          moreOptions;
    private View.OnClickListener  toolbarClickListener     = new CleanErrorClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new QuestionPageChangeListener(this);
    private String                serialId;
    private View                  loadingView;
    private ViewStub              headerStub;
    /**
     * Index into questionIds for the page on screen; it starts at 0 and refreshCollectIcon uses it
     * with get(), so it must stay within the list bounds.
     */
    int                currentIndex;
    /**
     * Local row for the current page, replaced on each refreshCollectIcon; when no row matches it
     * is null and the favourite icon keeps its old image.
     */
    Question                      currentQuestion;
    float                         touchDownX               = -1f;
    boolean                     isSwiping;

    /**
     * The ids and serialId go into the arguments bundle, so both survive recreation.
     */
    public static CleanErrorQuestionDialog newInstance(ArrayList<Integer> questionIds, String serialId) {
        CleanErrorQuestionDialog dialog = new CleanErrorQuestionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("QUESTION_IDS", questionIds);
        bundle.putString("SERIAL_ID", serialId);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Hides the answer card button and gives the discuss and error-report buttons theme-resolved
     * images; the four remaining buttons all share one click listener.
     */
    private void bindBottomBar(View.OnClickListener listener) {
        answerCardButton.setVisibility(View.GONE);
        discussButton.setImageResource(ThemeHelper
                .resolveThemeAttr(R.attr.discuss_bg));
        wrongAlarmButton.setImageResource(ThemeHelper
                .resolveThemeAttr(R.attr.bg_report_error_selector));

        discussButton.setOnClickListener(listener);
        wrongAlarmButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        favouriteButton.setOnClickListener(listener);
    }

    /**
     * Closes the popup if it is showing; otherwise it inflates a fresh popup from the given
     * layout. The option lists and adapters are cached in fields and reused on later openings.
     */
    void togglePopup(View v, int layout) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            View popupView = View.inflate(getActivity(), layout, null);
            // -2 is WRAP_CONTENT for both sizes; the popup is created unfocusable and made
            // focusable just after.
            popupWindow = new PopupWindow(popupView, -2, -2, false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // A transparent background is set together with outside-touchable, so taps outside the
            // popup can close it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setAnimationStyle(R.style.CollectPopRightAnim);
            int[] locations = new int[2];
            v.getLocationInWindow(locations);
            int xOffset = DensityUtil.dpToPx(getActivity(), 130.0F);
            int yOffset = DensityUtil.dpToPx(getActivity(), 49.0F);
            // Gravity 0 places the popup by raw window coordinates, 130 dp left of and 49 dp below
            // the anchor's top-left. For example, an anchor at (900, 100) px on a density-3 screen
            // gives (510, 247).
            popupWindow.showAtLocation(v, 0, locations[0] - xOffset, locations[1] + yOffset);
            popupWindow.update();
            if (R.layout.popupwindow_question_more == layout) {
                moreListView = (ListView) popupView.findViewById(R.id.lv_question_more);
                moreListView.setOnItemClickListener(CleanErrorQuestionDialog.this);
                if (moreOptions == null)
                    moreOptions = Arrays.asList(getResources().getStringArray(
                            R.array.question_more));
                if (moreAdapter == null)
                    moreAdapter = new QuestionMoreAdapter(getActivity(), moreOptions);
                moreListView.setAdapter(moreAdapter);
                // Replaces the listener set above, so clicks in the more list go to
                // MoreMenuItemClickListener and never reach onItemClick.
                moreListView.setOnItemClickListener(new MoreMenuItemClickListener(this));
            } else if (R.layout.popupwindow_favourite_category == layout) {
                collectListView = (ListView) popupView.findViewById(R.id.lv_collection);
                collectListView.setOnItemClickListener(CleanErrorQuestionDialog.this);
                if (collectOptions == null)
                    collectOptions = Arrays.asList(getResources().getStringArray(
                            R.array.question_collect));
                if (collectAdapter == null)
                    collectAdapter = new CollectOptionAdapter(getActivity(), collectOptions);
                // Passes the current collect result so the adapter can reflect the existing
                // choice; this is skipped when no question row was loaded.
                if (currentQuestion != null)
                    collectAdapter.setCollectResult(currentQuestion.getCollectResult());
                collectListView.setAdapter(collectAdapter);
            }
        }
    }

    /**
     * A null result does nothing. The caller has already changed currentQuestion's collect result
     * in memory; only on success is the row saved locally and the icon refreshed, while failure
     * hides the progress bar and shows the error message.
     */
    void saveCollect(SaveCollectResult result, final boolean displayToast) {
        if (result != null) {
            loadingProgress.show();
            sendRequest(new SaveCollectAction(result), new RequestCallback<None>() {
                @Override
                public void onFail(RequestCallback.RequestError error) {
                    loadingProgress.hide();
                    showToast(error.getMessage());
                }

                @Override
                public void onSuccess(None response) {
                    loadingProgress.hide();
                    if (displayToast)
                        showToast(getResources().getString(R.string.collection_success));
                    currentQuestion.save();
                    refreshCollectIcon();
                }
            });
        }
    }

    /**
     * Sends a one-element id list. Only a true response marks the question as uncollected with -1,
     * saves it and refreshes the icon; a false response just hides the progress bar.
     */
    private void cancelCollection(int questionId) {
        loadingProgress.show();
        ArrayList<Integer> questions = new ArrayList<Integer>();
        questions.add(questionId);
        sendRequest(new CancelCollectionAction(questions), new RequestCallback<Boolean>() {
            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingProgress.hide();
                showToast(error.getMessage());
            }

            @Override
            public void onSuccess(Boolean response) {
                loadingProgress.hide();
                if (response) {
                    showToast(getResources().getString(R.string.cancel_collection));
                    currentQuestion.setCollectResult(-1);
                    currentQuestion.save();
                    refreshCollectIcon();
                }
            }
        });
    }

    private void showContent() {
        exercisePager.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(null);
    }

    private void bindViews() {
        loadingProgress = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_load_more);
        loadingView = getView().findViewById(R.id.exercise_loading);
        // The header stub is inflated with the error-question layout before the toolbar buttons
        // are looked up.
        headerStub = (ViewStub) getView().findViewById(R.id.vs_header);
        exercisePager = (ViewPager) getView().findViewById(R.id.vp_exercise);

        headerStub.setLayoutResource(R.layout.viewstub_error_question_exercise);
        headerStub.inflate();
        discussButton = (ImageButton) getView().findViewById(R.id.ib_discuss);
        wrongAlarmButton = (ImageButton) getView().findViewById(R.id.ib_wrong_alarm);
        backButton = (ImageButton) getView().findViewById(R.id.ib_back);
        answerCardButton = (ImageButton) getView().findViewById(R.id.ib_answer_card);
        favouriteButton = (ImageButton) getView().findViewById(R.id.ib_favourite);

        backButton.setOnClickListener(toolbarClickListener);
        // pagerTouchListener is declared further down but is already set here, because field
        // initializers run when the object is constructed.
        exercisePager.setOnTouchListener(pagerTouchListener);
        exercisePager.setOnPageChangeListener(pageChangeListener);

        exercisePager.setVisibility(View.VISIBLE);
        showContent();
        bindBottomBar(toolbarClickListener);
        // Needs questionIds to be loaded, since it reads questionIds.get(currentIndex) to find the
        // current question.
        refreshCollectIcon();
        // The adapter is built only once, using the exerciseView that loadQuestionIds created;
        // later calls only notify it that the data changed.
        if (exercisePagerAdapter == null) {
            exercisePagerAdapter = new ExercisePagerAdapter(getActivity(),
                                                            getChildFragmentManager(),
                                                            new CleanErrorQuestionFragment(),
                                                            questionIds,
                                                            exerciseView.getShowPolity());
            exercisePager.setAdapter(exercisePagerAdapter);
        } else {
            exercisePagerAdapter.notifyDataSetChanged();
        }
    }

    final void submitBrushResult() {
        KeyValueCondition condition = new KeyValueCondition("uid",
                AssistModule.INSTANCE.getUserState().getUserId()).and("serialId", serialId);
        // Reads every stored answer for this user and serial id, and keeps only those whose
        // question is in this dialog's list.
        List<UserAnswer> allRecords = new Select().from(UserAnswer.class)
                                                  .where(condition.getSelection(), condition.getArgs())
                                                  .execute();
        List<Integer> preAnswerRecord = new ArrayList<Integer>();
        List<Integer> preAnswerRightRecord = new ArrayList<Integer>();
        if (allRecords != null && allRecords.size() > 0) {
            for (UserAnswer answer : allRecords) {
                // Each matching record is counted, so two records for one question id would add it
                // twice.
                if (questionIds.contains(answer.getQuestionId()) && answer.isAnswerChange()) {
                    preAnswerRecord.add(answer.getQuestionId());
                    if (answer.getAnswerState() == AnswerState.RIGHT) {
                        preAnswerRightRecord.add(answer.getQuestionId());
                    }
                }
            }
        }

        AnswerSelection answerSelection = new AnswerSelection();
        // count holds the answered ids and position holds the right ones. For example, ids [5, 8,
        // 9] with changed records 5 RIGHT, 8 not right and 12 RIGHT give count 2 and position 1;
        // 12 is skipped because it is not in the list.
        answerSelection.setCount(preAnswerRecord.size());
        answerSelection.setPosition(preAnswerRightRecord.size());
        answerSelection.setChecks(questionIds);
        // The tally goes out on the event bus before dismissal, and onDismiss then posts the same
        // event name with no payload.
        com.nd.hy.android.commons.bus.EventBus.post("SHOW_BRUSH_QUESTION_RESULT_DIALOG", answerSelection);
        this.dismiss();
    }

    /**
     * Returns true only for a non-empty id list, and only then is exerciseView created, which
     * bindViews needs for the adapter. serialId is read even when the list is rejected.
     */
    private boolean loadQuestionIds() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            questionIds = (List<Integer>) bundle.getSerializable("QUESTION_IDS");
            serialId = bundle.getString("SERIAL_ID");
            if (questionIds != null && questionIds.size() > 0) {
                exerciseView = new ComQuestionExercise();
                return true;
            }
        }
        return false;
    }

    final void refreshCollectIcon() {
        KeyValueCondition condition = new KeyValueCondition("uid",
                AssistModule.INSTANCE.getUserState().getUserId()).and("questionId", questionIds.get(currentIndex).intValue());
        currentQuestion = new Select()
                .from(Question.class)
                .where(condition.getSelection(), condition.getArgs())
                .executeSingle();

        // Nothing changes when no local row matches the current question id.
        if (currentQuestion != null) {
            int currentStatus = currentQuestion.getCollectResult();
            // A negative value means cancelled, and 0 to 3 choose the plain, yellow, red and green
            // icons; any other value keeps the previous image.
            if (currentStatus < 0) {
                favouriteButton.setImageResource(ThemeHelper
                        .resolveThemeAttr(R.attr.ic_cancel_collection));
            } else if (currentStatus == 0) {
                favouriteButton.setImageResource(ThemeHelper
                        .resolveThemeAttr(R.attr.ic_favourite_n));
            } else if (1 == currentStatus) {
                favouriteButton.setImageResource(ThemeHelper
                        .resolveThemeAttr(R.attr.ic_favourite_yellow));
            } else if (2 == currentStatus) {
                favouriteButton.setImageResource(ThemeHelper
                        .resolveThemeAttr(R.attr.ic_favourite_red));
            } else if (3 == currentStatus) {
                favouriteButton.setImageResource(ThemeHelper
                        .resolveThemeAttr(R.attr.ic_favourite_green));
            }
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // With no usable ids the dialog closes at once and bindViews never runs.
        if (!loadQuestionIds()) {
            dismiss();
        } else {
            bindViews();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise;
    }

    @Override
    protected int getWindowAnimationStyle() {
        return R.style.DialogAnimFromRight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    /**
     * Posts the result-dialog event without data on every dismissal, so after submitBrushResult
     * the event name is posted twice.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        com.nd.hy.android.commons.bus.EventBus.post("SHOW_BRUSH_QUESTION_RESULT_DIALOG");
        super.onDismiss(dialog);
    }

    View.OnTouchListener    pagerTouchListener = new CleanErrorSwipeListener(this);

    /**
     * Closes the popup, then treats the clicked position as a collect result. Picking the result
     * already held does nothing, the last option cancels the collection, and any other position
     * becomes the new result and is saved without a toast. With four options, positions 0 to 2 are
     * saved and 3 cancels. currentQuestion and collectOptions must already be set.
     */
    @Override
    public void onItemClick(AdapterView<?> v, View arg1, int arg2, long arg3) {
        if (popupWindow != null && popupWindow.isShowing())
            popupWindow.dismiss();
        SaveCollectResult result = new SaveCollectResult();
        if (arg2 != currentQuestion.getCollectResult()) {
            if (arg2 == collectOptions.size() - 1) {
                cancelCollection(currentQuestion.getQuestionId());
            } else {
                currentQuestion.setCollectResult(arg2);
                result.setQuestionId(currentQuestion.getQuestionId() + "");
                result.setResult(currentQuestion.getCollectResult() + "");
                saveCollect(result, false);
            }
        }
    }

}
