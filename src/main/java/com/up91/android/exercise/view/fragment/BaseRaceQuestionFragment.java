/*
 * Shows one exercise question on a page and turns the user's taps, typed input, commit presses and
 * time-outs into answers handed to onAnswerSubmitted. afterCreate wires the views, reads the
 * QuestionParam from the arguments and loads the question, from the local cache or the network.
 * bindQuestion then fills the header, the option adapter and the commit button. In explanation
 * mode it also loads notes, either locally through a loader or as a network summary, and then
 * shows ads. currentQuestion, set only by bindQuestion, is the shared state that almost every
 * handler checks before acting. Event-bus receivers later refresh notes, ads, icons and font
 * sizes.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.view.appearance.FontHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.nd.hy.android.hermes.frame.loader.QueryLoaderCallbacks;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.DiggNoteAction;
import com.up91.android.exercise.action.FetchNoteSummary;
import com.up91.android.exercise.action.GetQuestionAction;
import com.up91.android.exercise.action.KnowledgePointsAction;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.customview.AdWebView;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.util.html.QuestionTextRenderer;
import com.up91.android.exercise.view.adapter.GroupQuestionAdapter;
import com.up91.android.exercise.view.adapter.NoteAdapter;
import com.up91.android.exercise.view.common.GuideHelper;
import com.up91.android.exercise.view.exercise.ExerciseViewState;
import com.up91.android.exercise.view.exercise.QuestionParam;
import com.up91.android.exercise.view.widget.CountDownTimer;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞赛、智能练习、试卷与我的笔记练习的单题页面基类
 * <p/>
 * The page reads its QuestionParam from the argument "EXERCISE_CONTAINER" and shows the question at
 * its position. Answers are handed to onAnswerSubmitted; the subclasses save them. Explanation,
 * notes and ads appear only while the show policy shows explanations.
 */
public abstract class BaseRaceQuestionFragment extends AssistFragment implements NoteAdapter.OnNoteDiggListener, NoteAdapter.OnNoteEventListener {

    /* Question data */
    protected QuestionParam questionParam;
    /**
     * Null until bindQuestion runs; most handlers return early while it is null.
     */
    protected Question currentQuestion;
    /**
     * Taken from the param's id list at its position on first start, and kept on the instance so a
     * later argument read can find the question's new index.
     */
    protected int questionId;
    /**
     * Index into questionParam's question id list; bindHeader falls back to it when the question
     * is not found in the full id list.
     */
    protected int position;

    /* Page state */
    protected boolean visibleToUser;
    /**
     * When the page last became visible; negative until it is first set.
     */
    protected long answerStartTime = -1;
    /**
     * Cleared once the question guide has been shown on this page.
     */
    protected boolean needShowGuide = true;
    /**
     * True when the answer just given moves the pager on to the next question.
     */
    protected boolean notifyPositionChange;
    protected boolean groupGuideShown;

    /**
     * A new adapter is built on each bindQuestion and cleared by resetAnswerState, so event
     * handlers check it for null.
     */
    protected GroupQuestionAdapter adapter;
    /**
     * Per-question countdown; looked up when it is first started.
     */
    protected CountDownTimer subTimer;

    /* Question views */
    protected ProgressBarCircularIndeterminate loadingView;
    /**
     * Assigned in initViews; each of these view fields is null until it has run.
     */
    protected ListView listView;
    protected View retryLayout;
    protected View headerLayout;
    protected View headerView;
    protected RelativeLayout overlayView;
    protected ScrollView groupScrollView;
    protected TextView groupText;
    protected ImageButton showGroupButton;
    protected ImageButton hideGroupButton;
    protected TextView positionText;
    protected TextView totalText;
    protected TextView questionTypeText;
    /**
     * Lives in the inflated list header rather than the root layout; adjustGroupHeight measures
     * its height to size the group panel.
     */
    protected TextView complexText;
    /**
     * Sits in the list footer view; only updateCommitButton and resetAnswerState change its
     * visibility.
     */
    protected Button commitButton;

    /* Note views and data */
    protected LinearLayout noteLayout;
    /**
     * A list nested inside the main list's footer, with its own footer holding the check-all-notes
     * text.
     */
    protected ListView noteListView;
    protected View noteLoadingLayout;
    protected ProgressBarCircularIndeterminate noteLoadingView;
    protected TextView noNoteText;
    protected NoteAdapter noteAdapter;
    /**
     * Filled by loadNoteData or the local note loader; writeNote edits the first entry when there
     * is one.
     */
    protected List<Note> myNotes = new ArrayList<Note>();
    protected List<Note> otherNotes = new ArrayList<Note>();
    /**
     * The rows the note list shows: my notes first, then at most 3 notes of others.
     */
    protected List<Note> noteItems = new ArrayList<Note>();

    /* Ads */
    protected LinearLayout adContainer;
    /**
     * showBanner shows at most one of these two: the banner when a question ad exists, otherwise
     * the web ad.
     */
    protected AdView bannerView;
    protected AdWebView thirdAdView;

    /* Swipe on the group buttons */
    float initialX;
    /**
     * Package-private, as are toggleGroup, setGroupVisible, writeNote and handleList, so
     * same-package classes constructed with this fragment can reach them.
     */
    float initialY;
    float finalX;
    float finalY;

    /**
     * Built with this fragment during field initialization; one instance serves both group buttons
     * and both note texts.
     */
    protected View.OnClickListener toolbarClickListener = new ToolbarClickListener(this);
    protected View.OnTouchListener swipeTouchListener = new SwipeTouchListener(this);

    /**
     * The adapter receives this in bindQuestion; the parent list's tag must be the SubQuestion it
     * shows, as onOptionClick reads it.
     */
    protected AdapterView.OnItemClickListener optionClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onOptionClick(parent, position);
        }
    };

    /**
     * Commits whatever answer is currently held on the bound question.
     */
    protected View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            commitAnswer();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    /**
     * Views are looked up before arguments are read, so that showRetryView, which touches listView
     * and retryLayout, works even when the arguments are unusable.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initViews();
        if (!readArguments()) {
            // A null listener leaves the failure view with no retry action, since a reload would
            // read the same arguments again.
            showRetryView(false, null);
            return;
        }
        // Stays visible until loadQuestion's cache hit or one of its request callbacks hides it.
        loadingView.show();
        loadQuestion(questionId);
    }

    /**
     * The question id is the entry at the param's position in its question id list. A page the
     * pager shows again after its list changed (paper grading keeps only the subjective questions)
     * keeps its question, at that question's place in the new list.
     */
    private boolean readArguments() {
        // A non-null param means the arguments were read on an earlier afterCreate of this
        // instance. Example: ids [5, 8, 9] with questionId 8 gives position 1; if the list becomes
        // [8, 9], position is 0.
        if (questionParam != null) {
            position = questionParam.getQuestionIds().indexOf(questionId);
            return true;
        }
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        // The param arrives as a Serializable; a null param or one without an id list leads to the
        // failure view.
        questionParam = (QuestionParam) args.getSerializable("EXERCISE_CONTAINER");
        if (questionParam == null || questionParam.getQuestionIds() == null) {
            return false;
        }
        // Example: position 2 of ids [11, 12, 13] gives questionId 13; List.get throws for a
        // position outside the list.
        position = questionParam.getPosition();
        questionId = questionParam.getQuestionIds().get(position);
        return true;
    }

    /**
     * Must run after the fragment's view exists, because it reads getView(); it only looks up and
     * wires views and touches no question data.
     */
    protected void initViews() {
        View root = getView();
        loadingView = (ProgressBarCircularIndeterminate) root.findViewById(R.id.pb_loader);
        listView = (ListView) root.findViewById(R.id.lv_question_body);
        retryLayout = root.findViewById(R.id.vg_quiz_body_loading);
        headerLayout = root.findViewById(R.id.rl_header);
        headerView = root.findViewById(R.id.question_header_line);
        positionText = (TextView) root.findViewById(R.id.tv_header_position);
        totalText = (TextView) root.findViewById(R.id.tv_header_total);
        questionTypeText = (TextView) root.findViewById(R.id.tv_header_question_type);
        overlayView = (RelativeLayout) root.findViewById(R.id.ll_group);
        groupScrollView = (ScrollView) root.findViewById(R.id.sv_group_text);
        groupText = (TextView) root.findViewById(R.id.tv_scroll_view_complex);
        showGroupButton = (ImageButton) root.findViewById(R.id.ib_show_group);
        hideGroupButton = (ImageButton) root.findViewById(R.id.ib_hide_group);

        // The group panel starts at its largest height; toggleGroup fits it to the text.
        RelativeLayout.LayoutParams groupParams = (RelativeLayout.LayoutParams) groupScrollView.getLayoutParams();
        groupParams.height = ScreenUtil.getContentMaxHeight(getActivity());
        groupScrollView.setLayoutParams(groupParams);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a parent; these views become part of the page only when added to the
        // list below.
        View listHeader = inflater.inflate(R.layout.list_header_question, null);
        complexText = (TextView) listHeader.findViewById(R.id.tv_question_complex);

        // The bottom view holds the commit button, the note section and the ads, and scrolls with
        // the question as the list's footer.
        View bottomView = inflater.inflate(R.layout.view_bottom, null);
        View noteBottomView = inflater.inflate(R.layout.view_bottom_note, null);
        commitButton = (Button) bottomView.findViewById(R.id.btn_commit);
        noteLayout = (LinearLayout) bottomView.findViewById(R.id.ll_note_layout);
        noteListView = (ListView) bottomView.findViewById(R.id.lv_note);
        noteLoadingLayout = bottomView.findViewById(R.id.rl_load_note_data);
        noteLoadingView = (ProgressBarCircularIndeterminate) bottomView.findViewById(R.id.pb_load_note_data);
        noNoteText = (TextView) bottomView.findViewById(R.id.tv_has_no_note_data);
        adContainer = (LinearLayout) bottomView.findViewById(R.id.ll_banner);
        bannerView = (AdView) bottomView.findViewById(R.id.ad_bander);
        thirdAdView = (AdWebView) bottomView.findViewById(R.id.ad_web_bander);
        TextView writeNoteText = (TextView) bottomView.findViewById(R.id.tv_write_note);
        TextView checkAllNoteText = (TextView) noteBottomView.findViewById(R.id.tv_check_all_note);

        // Headers and footers go in before any adapter is set.
        listView.addHeaderView(listHeader);
        listView.addFooterView(bottomView);
        noteListView.addFooterView(noteBottomView);

        listView.setOnScrollListener(new ScrollVisibilityListener(this));
        commitButton.setOnClickListener(commitClickListener);
        showGroupButton.setOnClickListener(toolbarClickListener);
        hideGroupButton.setOnClickListener(toolbarClickListener);
        showGroupButton.setOnTouchListener(swipeTouchListener);
        hideGroupButton.setOnTouchListener(swipeTouchListener);
        writeNoteText.setOnClickListener(toolbarClickListener);
        checkAllNoteText.setOnClickListener(toolbarClickListener);
        // Taps on note rows go to a listener built with this fragment.
        noteListView.setOnItemClickListener(new NoteItemClickListener(this));
    }

    /**
     * 加载题目：先取本地缓存，没有再请求网络
     */
    protected void loadQuestion(final int questionId) {
        // A cache hit binds at once, with no network request.
        Question cached = ExerciseDao.findQuestion(questionId);
        if (cached != null) {
            loadingView.hide();
            showQuestionView();
            bindQuestion(questionParam, cached);
            return;
        }
        // On a cache miss the request carries the param's course, serial id, error question type
        // and subjective-explain flag along with the id.
        sendRequest(new GetQuestionAction(questionParam.getCourseId(), questionId, questionParam.getSerialId(),
                questionParam.getErrorQuestionType(), questionParam.isSubjectiveExplain()), new RequestCallback<Question>() {
            @Override
            public void onSuccess(Question question) {
                // A null result is shown like a failure, but with a ReloadClickListener instead of
                // a RetryClickListener; both get the id to load again.
                if (question == null) {
                    loadingView.hide();
                    showRetryView(false, new ReloadClickListener(BaseRaceQuestionFragment.this, questionId));
                    return;
                }
                loadingView.hide();
                showQuestionView();
                bindQuestion(questionParam, question);
            }

            @Override
            public void onFail(RequestError error) {
                loadingView.hide();
                showRetryView(false, new RetryClickListener(BaseRaceQuestionFragment.this, questionId));
            }
        });
    }

    /**
     * 显示题目：题头、选项、提交按钮、解析模式下的笔记，以及引导和单题计时
     */
    protected void bindQuestion(QuestionParam param, Question question) {
        // A callback arriving after the fragment lost its activity binds nothing.
        if (getActivity() == null || question == null) {
            return;
        }
        // Set first, because updateCommitButton and onQuestionBound read the field rather than the
        // argument.
        currentQuestion = question;
        ExerciseViewState policy = param.getShowPolicy();

        bindHeader(param, question);

        // A new adapter on every bind; the option listener it gets leads to onOptionClick.
        adapter = new GroupQuestionAdapter(getActivity(), param, question, optionClickListener);
        // The adapter has loaded the stored answer; its rows show the explanation by that answer's flag.
        question.getUserAnswer().setShowExplanation(policy.isShowExplanation());
        listView.setAdapter(adapter);
        updateCommitButton();

        // Notes already fetched once for this question are read from the local store; otherwise a
        // network summary is requested, which marks and saves the question.
        if (policy.isShowExplanation()) {
            if (question.isHasGetNoteData()) {
                loadNotes();
            } else {
                loadNoteData();
            }
        } else {
            noteLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }

        onQuestionBound(question);

        // A page that is not visible when it binds starts neither guide nor timer here;
        // visibleToUser comes from setUserVisibleHint.
        if (visibleToUser) {
            // The guide shows at most once per page instance, and never in explanation mode.
            if (needShowGuide && !policy.isShowExplanation()) {
                GuideHelper.showQuestionGuide(getActivity(), question.getBaseQuestionType());
                needShowGuide = false;
            }
            if (policy.isShowSubTimer()) {
                startSubjectTimer(question);
            }
        }
    }

    private void bindHeader(QuestionParam param, Question question) {
        headerLayout.setVisibility(View.VISIBLE);
        // The position counts within the full id list when the param has one. Example: all ids [4,
        // 7, 9] and question 9 give index 2, shown as 3; the total is the param's count when
        // positive, else the list size, here /3.
        List<Integer> allIds = param.getAllQuestionIds() != null ? param.getAllQuestionIds() : param.getQuestionIds();
        int index = allIds.indexOf(question.getQuestionId());
        positionText.setText(String.valueOf((index >= 0 ? index : position) + 1));
        totalText.setText("/" + (param.getTotalCount() > 0 ? param.getTotalCount() : allIds.size()));
        questionTypeText.setText(QuestionType.getTypeName(question.getBaseQuestionType()));
        applyFontSize();

        // Group questions show their shared body; other questions the body of their first sub question.
        if (question.isGroup()) {
            // A group question with an empty shared body leaves complexText with whatever it
            // showed before.
            if (!TextUtils.isEmpty(question.getComplexBody())) {
                QuestionTextRenderer.render(complexText, 0, question.getComplexBody(), getActivity(), true);
            }
        } else if (question.getSubQuestions() != null && question.getSubQuestions().size() > 0) {
            // With no sub questions at all, complexText is left unchanged.
            QuestionTextRenderer.render(complexText, 0, question.getSubQuestions().get(0).getBody(), getActivity(), true);
        }
    }

    /**
     * Sizes are read through FontHelper on each call, so updateFontSize can apply them again after
     * changing the font index.
     */
    private void applyFontSize() {
        complexText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_16));
        positionText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        totalText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        questionTypeText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_10));
    }

    /**
     * Called at the end of bindQuestion, and by the subclasses whenever they want the bound state
     * handled again.
     */
    protected void onQuestionBound(Question question) {
    }

    /**
     * 用户作答后回调：单选选中、输入答案、点击提交或单题计时结束
     */
    protected abstract void onAnswerSubmitted(UserAnswer answer);

    /**
     * Re-renders the bound question under the current show policy, e.g. after the paper switched to
     * explain mode.
     */
    protected void refreshQuestion() {
        // Unlike bindQuestion, keeps the adapter and header and only refreshes the rows; guide and
        // timer are left alone.
        if (currentQuestion == null || adapter == null) {
            return;
        }
        ExerciseViewState policy = questionParam.getShowPolicy();
        // The flag is set before refreshAdapters so the refreshed rows follow the new mode.
        currentQuestion.getUserAnswer().setShowExplanation(policy.isShowExplanation());
        adapter.refreshAdapters();
        updateCommitButton();
        if (policy.isShowExplanation()) {
            if (currentQuestion.isHasGetNoteData()) {
                loadNotes();
            } else {
                loadNoteData();
            }
        } else {
            noteLayout.setVisibility(View.GONE);
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The commit button is for answers the user confirms: multiple choice, input, subjective and
     * group questions, while the explanation is hidden.
     */
    protected void updateCommitButton() {
        // Reads currentQuestion without a null check; callers reach it only after a question is
        // bound.
        ExerciseViewState policy = questionParam.getShowPolicy();
        UserAnswer userAnswer = currentQuestion.getUserAnswer();
        if (policy.isShowExplanation()
                || !userAnswer.needSubmitByUser(currentQuestion.getBaseQuestionType())) {
            commitButton.setVisibility(View.GONE);
        } else {
            commitButton.setVisibility(View.VISIBLE);
            // Visible but disabled while AnswerState is NONE, that is, before anything is chosen
            // or typed.
            commitButton.setEnabled(userAnswer.getAnswerState() != AnswerState.NONE);
        }
    }

    /**
     * Selects or clears the tapped option of the sub question the option list shows.
     */
    private void onOptionClick(AdapterView<?> parent, int optionIndex) {
        // The tag's index picks the live sub question from currentQuestion, so the change lands on
        // the bound question and not on the tag object.
        SubQuestion tag = (SubQuestion) parent.getTag();
        // Explanation mode is read-only: option taps are ignored.
        if (currentQuestion == null || tag == null || currentQuestion.getSubQuestions() == null
                || questionParam.getShowPolicy().isShowExplanation()) {
            return;
        }
        // A time-out blocks changes only when the per-question timer is in use.
        if (questionParam.getShowPolicy().isShowSubTimer() && currentQuestion.isSubTimeOut()) {
            showToast(getString(R.string.question_time_up));
            return;
        }

        SubQuestion subQuestion = currentQuestion.getSubQuestions().get(tag.getIndexPosition());
        List<Boolean> selections = subQuestion.getOptionSelects();
        // Selections are created on the first tap. Example: a choice with four options gets
        // [false, false, false, false]; type 30 and non-objective types get two entries; other
        // objective types get none.
        if (selections == null) {
            // 非客观题及判断题默认两个选项
            int optionSize = 2;
            if (QuestionType.isObjective(subQuestion.getType())) {
                if (QuestionType.isChoice(subQuestion.getType())) {
                    optionSize = subQuestion.getOptions().size();
                } else if (subQuestion.getType() != 30) {
                    optionSize = 0;
                }
            }
            selections = new ArrayList<Boolean>();
            for (int i = 0; i < optionSize; i++) {
                selections.add(false);
            }
            subQuestion.setOptionSelects(selections);
        }

        // Single choice toggles the tapped option and then clears every other. Example: [true,
        // false, false], tap 2 gives [false, false, true]; tapping 2 again gives all false.
        if (subQuestion.isSingleChoice()) {
            selections.set(optionIndex, !selections.get(optionIndex));
            for (int i = 0; i < selections.size(); i++) {
                if (selections.get(i) && i != optionIndex) {
                    selections.set(i, false);
                }
            }
        } else {
            // Multiple choice toggles only the tapped option and leaves the others.
            selections.set(optionIndex, !selections.get(optionIndex));
        }
        // The adapter redraws the sub question first, then the question records the new value of
        // that option.
        adapter.updateSubQuestion(tag.getIndexPosition(), subQuestion);
        currentQuestion.checkAnswer(subQuestion, optionIndex, selections.get(optionIndex));

        UserAnswer userAnswer = currentQuestion.getUserAnswer();
        // DONE if any sub question of the whole question has at least one selected option;
        // clearing the last selection returns the state to NONE.
        boolean answered = false;
        for (SubQuestion sub : currentQuestion.getSubQuestions()) {
            if (sub.getOptionSelects() != null && sub.getOptionSelects().contains(true)) {
                answered = true;
                break;
            }
        }
        userAnswer.setAnswerState(answered ? AnswerState.DONE : AnswerState.NONE);
        updateCommitButton();

        // A chosen single-choice answer is final, so the pager moves on.
        notifyPositionChange = userAnswer.needCommitNow(currentQuestion.getBaseQuestionType());
        onAnswerSubmitted(userAnswer);
    }

    private void commitAnswer() {
        if (currentQuestion == null) {
            return;
        }
        // The commit button always asks to move on, whatever the question type.
        notifyPositionChange = true;
        onAnswerSubmitted(currentQuestion.getUserAnswer());
    }

    /**
     * An answer typed in the input dialog has been stored on the user answer.
     */
    @ReceiveEvents(name = "AFTER_INPUT_QUESTION_ANSWER")
    private void afterInputQuestionAnswer(int inputQuestionId) {
        // Only the page whose bound question has the event's id acts; in explanation mode typed
        // answers are ignored.
        if (currentQuestion == null || currentQuestion.getQuestionId() != inputQuestionId
                || questionParam.getShowPolicy().isShowExplanation()) {
            return;
        }
        UserAnswer userAnswer = currentQuestion.getUserAnswer();
        userAnswer.setAnswerState(userAnswer.isHasAnswerQuestion() ? AnswerState.DONE : AnswerState.NONE);
        updateCommitButton();
        // Typing alone does not finish the question, so the page stays.
        notifyPositionChange = false;
        onAnswerSubmitted(userAnswer);
    }

    /**
     * 单题倒计时：从已用时间继续计时
     */
    protected void startSubjectTimer(Question question) {
        if (question == null || getView() == null) {
            return;
        }
        // The timer view is looked up on first use and reused until onDestroyView clears it.
        if (subTimer == null) {
            subTimer = (CountDownTimer) getView().findViewById(R.id.cdt_question_timer);
            subTimer.setFinishListener(new TimerFinishListener(this));
        }
        subTimer.setVisibility(View.VISIBLE);
        // A question whose time is used up keeps its answer; its timer is not started again.
        if (question.isSubTimeOut()) {
            // The timer is shown reset instead of running.
            subTimer.reset();
            return;
        }
        // Given the time limit and the seconds already spent on this answer.
        subTimer.start(question.getCompletionSeconds(), question.getUserAnswer().getCostSeconds());
    }

    /**
     * The per-question time is used up: the answer is final and the pager moves on.
     */
    protected void onTimeUp(Question question) {
        if (question == null) {
            return;
        }
        UserAnswer userAnswer = question.getUserAnswer();
        // The spent time is set to the full limit, so the answer records all of the allowed time
        // as used.
        userAnswer.setCostSeconds(question.getCompletionSeconds());
        // Only the visible page asks to move on; a page timing out off screen just submits its
        // answer.
        notifyPositionChange = visibleToUser;
        onAnswerSubmitted(userAnswer);
    }

    @Override
    public void onDestroyView() {
        // The timer belongs to the view being destroyed, so it is stopped and forgotten;
        // startSubjectTimer looks it up again in a new view.
        if (subTimer != null) {
            subTimer.stop();
            subTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Read later by bindQuestion and onTimeUp; it can be set before the view exists.
        visibleToUser = isVisibleToUser;
    }

    /**
     * 显示加载失败的视图，点击后重试
     */
    protected void showRetryView(boolean isNetworkError, View.OnClickListener retryListener) {
        // Hides the question list and the failure layout's own spinner, then shows icon and texts
        // for either a network or a load failure; a null listener clears any earlier retry action.
        listView.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
        retryLayout.findViewById(R.id.pb_loading).setVisibility(View.GONE);

        ImageView failImage = (ImageView) retryLayout.findViewById(R.id.iv_fail);
        TextView failTitle = (TextView) retryLayout.findViewById(R.id.tv_loading_tip);
        TextView failContent = (TextView) retryLayout.findViewById(R.id.tv_loading_content);
        failImage.setVisibility(View.VISIBLE);
        failTitle.setVisibility(View.VISIBLE);
        if (isNetworkError) {
            failImage.setImageResource(R.drawable.icon_network_connet_fail);
            failTitle.setText(R.string.question_no_network_tip);
            failContent.setText(R.string.no_network);
        } else {
            failImage.setImageResource(R.drawable.icon_load_fail);
            failTitle.setText(R.string.question_fail_load_data_tip);
            failContent.setText(R.string.question_fail_load_data);
        }
        retryLayout.setOnClickListener(retryListener);
    }

    /**
     * 题目加载成功，显示题目视图
     */
    protected void showQuestionView() {
        listView.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        // Clears the retry listener so a later tap on the hidden layout cannot reload after
        // success.
        retryLayout.setOnClickListener(null);
    }

    /**
     * Clears what the page showed of its question before it is loaded again: rows, answer
     * controls, notes, ads and the failure view.
     */
    protected void resetAnswerState() {
        // Leaves both the list and the failure view hidden; currentQuestion, the header and the
        // timer are left as they are.
        retryLayout.setVisibility(View.GONE);
        retryLayout.setOnClickListener(null);
        listView.setAdapter(null);
        listView.setVisibility(View.GONE);
        adapter = null;
        commitButton.setVisibility(View.GONE);
        noteLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        myNotes.clear();
        otherNotes.clear();
        noteItems.clear();
    }

    /**
     * 展开或收起组合题题干
     */
    void toggleGroup(boolean isOpen) {
        // Opening works only from INVISIBLE and closing only from VISIBLE, so repeated calls in
        // one direction do nothing. The panel slides in from one own height above its place (Y
        // from -1 to 0) over 400 ms.
        if (isOpen && overlayView.getVisibility() == View.INVISIBLE) {
            Animation moveFromTop = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f);
            moveFromTop.setDuration(400);
            overlayView.startAnimation(moveFromTop);
            overlayView.setVisibility(View.VISIBLE);

            // The height is fitted to complexText before the group body is rendered into
            // groupText.
            adjustGroupHeight();
            if (currentQuestion != null) {
                QuestionTextRenderer.render(groupText, 0, currentQuestion.getComplexBody(), getActivity(), true);
            }
        } else if (overlayView.getVisibility() == View.VISIBLE) {
            // Slides the panel up by its own height, the reverse of opening.
            Animation moveToTop = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1f);
            moveToTop.setDuration(400);
            overlayView.startAnimation(moveToTop);
            // INVISIBLE rather than GONE, so the next open passes the check above.
            overlayView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置展开组合题按钮的显示和隐藏
     */
    void setGroupVisible(boolean isVisible) {
        showGroupButton.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        headerView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Like setGroupVisible, with a fade.
     */
    void toggleGroupButtons(boolean visible) {
        // Only the show button fades; the header line switches at once through setGroupVisible.
        AlphaAnimation fade = visible ? new AlphaAnimation(0, 1) : new AlphaAnimation(1, 0);
        fade.setDuration(400);
        showGroupButton.startAnimation(fade);
        setGroupVisible(visible);
    }

    /**
     * The panel is as high as the question body plus 10dp, at most the content maximum.
     */
    private void adjustGroupHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) groupScrollView.getLayoutParams();
        int maxHeight = ScreenUtil.getContentMaxHeight(getActivity());
        // Example: complexText 300 px high plus 10 dp, which is 30 px at density 3, gives 330 px,
        // then capped at the content maximum.
        int textHeight = complexText.getHeight() + DensityUtil.dpToPx(getActivity(), 10f);
        params.height = textHeight <= maxHeight ? textHeight : maxHeight;
        groupScrollView.setLayoutParams(params);
    }

    /**
     * 请求题目的笔记摘要（我的笔记和他人笔记）
     */
    protected void loadNoteData() {
        // Shows the note section with its spinner at once; both callbacks end in refreshNotes, so
        // a failure shows whatever lists were held before.
        if (currentQuestion == null) {
            return;
        }
        noteLayout.setVisibility(View.VISIBLE);
        noteLoadingLayout.setVisibility(View.VISIBLE);
        noNoteText.setVisibility(View.GONE);
        noteLoadingView.show();
        sendRequest(new FetchNoteSummary(currentQuestion.getQuestionId(), 3), new RequestCallback<NoteListResult>() {
            @Override
            public void onSuccess(NoteListResult result) {
                // The fetched flag is saved with the question, so later binds read notes locally
                // through loadNotes.
                currentQuestion.setHasGetNoteData(true);
                currentQuestion.save();
                // The lists are cleared only on success; notes of any other type are dropped.
                myNotes.clear();
                otherNotes.clear();
                if (result != null && result.getNoteList() != null && result.getNoteList().size() > 0) {
                    for (Note note : result.getNoteList()) {
                        if ("MY_NOTE_TYPE".equals(note.getNoteType())) {
                            myNotes.add(note);
                        } else if ("OTHER_NOTE_TYPE".equals(note.getNoteType())) {
                            otherNotes.add(note);
                        }
                    }
                }
                refreshNotes();
            }

            @Override
            public void onFail(RequestError error) {
                refreshNotes();
            }
        });
    }

    /**
     * 读取本地保存的当前用户、题目和课程的笔记
     */
    protected void loadNotes() {
        if (currentQuestion == null) {
            return;
        }
        // Stored notes are matched on user, question and course; restartLoader replaces any
        // earlier load under the same id, and results go to NoteListLoadCallback.
        String uid = AssistModule.INSTANCE.getUserState().getUserId();
        KeyValueCondition condition = new KeyValueCondition("uid", uid)
                .and("questionId", currentQuestion.getQuestionId())
                .and("courseId", AssistModule.INSTANCE.getUserState().getCourseId());
        getLoaderManager().restartLoader(genLoaderId(), null, new QueryLoaderCallbacks<Note>(
                Note.class, new NoteListLoadCallback(this))
                .withSelection(condition.getSelection(), condition.getArgs()));
    }

    /**
     * 显示笔记：我的笔记在前，他人笔记最多3条
     */
    protected void refreshNotes() {
        // noteItems is refilled in place, since it is the list object passed to NoteAdapter.
        // Example: 1 note of mine and 5 of others give 4 rows.
        noteItems.clear();
        noteItems.addAll(myNotes);
        noteItems.addAll(otherNotes.size() > 3 ? otherNotes.subList(0, 3) : otherNotes);

        noteLoadingView.hide();
        if (noteItems.size() > 0) {
            noteLoadingLayout.setVisibility(View.GONE);
            // The adapter is built once; a list that has lost its adapter gets a new one.
            if (noteAdapter == null || noteListView.getAdapter() == null) {
                noteAdapter = new NoteAdapter(getActivity(), noteItems);
                noteAdapter.setOnNoteDiggListener(this);
                noteAdapter.setOnNoteEventListener(this);
                noteListView.setAdapter(noteAdapter);
            } else {
                noteAdapter.notifyDataSetChanged();
            }
        } else {
            // With no notes, the loading area stays open and holds the no-note text instead of the
            // spinner.
            noteLoadingLayout.setVisibility(View.VISIBLE);
            noNoteText.setVisibility(View.VISIBLE);
            if (noteAdapter != null) {
                noteAdapter.notifyDataSetChanged();
            }
        }

        // Ads are shown only together with notes in explanation mode.
        if (currentQuestion != null && questionParam.getShowPolicy().isShowExplanation()) {
            noteLayout.setVisibility(View.VISIBLE);
            showBanner();
        } else {
            noteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 写笔记：编辑我的第一条笔记，没有则新写
     */
    void writeNote() {
        if (currentQuestion == null) {
            return;
        }
        // With a note of mine, its content is edited; without one, the dialog starts empty and
        // noMyNote is passed on as its last argument.
        boolean noMyNote = myNotes.size() < 1;
        final NoteEditDialogFragment dialog = NoteEditDialogFragment.newInstance(
                noMyNote ? "" : myNotes.get(0).getContent(),
                AssistModule.INSTANCE.getUserState().getCourseId(), currentQuestion.getQuestionId(), noMyNote);
        // The dialog is created before the builder runs, so build returns a ready instance; the
        // child fragment manager ties it to this page.
        DialogUtils.show(getChildFragmentManager(), new DialogUtils.DialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return dialog;
            }
        }, null);
    }

    @Override
    public void diggNote(final Note note) {
        // Sends the note author's id with the current course and question; a success with any
        // other result changes nothing locally.
        loadingView.show();
        sendRequest(new DiggNoteAction(AssistModule.INSTANCE.getUserState().getCourseId(),
                String.valueOf(note.getUserId()), currentQuestion.getQuestionId()), new RequestCallback<RequestIntResult>() {
            @Override
            public void onSuccess(RequestIntResult result) {
                loadingView.hide();
                // 3 means the digg state changed on the server.
                if (result != null && result.getResult() == 3) {
                    // Toggles locally. Example: count 5 and not digged gives 6 and digged; again
                    // gives 5 and not digged. The note is saved so local loads see the change.
                    note.setDigCount(note.isHasUserDigg() ? note.getDigCount() - 1 : note.getDigCount() + 1);
                    note.setHasUserDigg(!note.isHasUserDigg());
                    note.save();
                    noteAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(RequestError error) {
                loadingView.hide();
                showToast(error.getMessage());
            }
        });
    }

    @Override
    public void onHeaderRefresh() {
        // Refreshing the note header only shows the no-network message.
        showToast(getString(R.string.no_network));
    }

    /**
     * 显示广告：优先显示题目横幅广告，没有时显示第三方广告
     */
    @ReceiveEvents(name = "UPDATE_QUESTION_AD")
    protected void showBanner() {
        // Also runs on the UPDATE_QUESTION_AD event, so it checks the bound question and the mode
        // itself.
        if (currentQuestion == null || !questionParam.getShowPolicy().isShowExplanation()) {
            return;
        }
        // Ad data comes from static fields of the exercise fragments and so is the same for every
        // page.
        Advertisement banner = BaseRaceExerciseFragment.questionAd;
        if (banner != null) {
            thirdAdView.setVisibility(View.GONE);
            bannerView.setVisibility(View.VISIBLE);
            // The same 6 goes to both ad views and is the type closeAd reacts to.
            bannerView.setAds(banner.getItems(), 6);
            adContainer.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
            AdResDealResult result = BaseExerciseFragment.adResDealResult;
            // With neither ad available, the container keeps its current visibility.
            if (result != null && result.getAdDisplayDataList() != null && result.getAdDisplayDataList().size() > 0) {
                thirdAdView.setAdData(result, 6);
                thirdAdView.setVisibility(View.VISIBLE);
                thirdAdView.setiThirdAdListener(new AssistDataListener(this));
                adContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 上报第三方广告的展示或点击地址
     */
    void handleList(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        // Fire-and-forget: both callbacks ignore the outcome, and the urls are copied into a new
        // list before sending.
        sendRequest(new KnowledgePointsAction(new ArrayList<String>(urls)), new RequestCallback<None>() {
            @Override
            public void onSuccess(None result) {
            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(int adType) {
        // Only type 6, the one showBanner passes, hides the container.
        if (6 == adType) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @ReceiveEvents(name = "UPDATE_NOTE")
    private void updateNotes() {
        // Refetches notes from the network, and only in explanation mode.
        if (currentQuestion != null && questionParam.getShowPolicy().isShowExplanation()) {
            loadNoteData();
        }
    }

    @ReceiveEvents(name = "UPDATE_QUESTION_ICON")
    private void updateQuestionIcon() {
        // Refreshes the option rows without rebuilding the adapter.
        if (adapter != null) {
            adapter.refreshAdapters();
        }
    }

    @ReceiveEvents(name = "UPDATE_FONT_SIZE")
    private void updateFontSize(int size) {
        // The new index is set first, so the adapters and applyFontSize read the new sizes.
        FontHelper.setFontIndex(size);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (noteAdapter != null) {
            noteAdapter.notifyDataSetChanged();
        }
        applyFontSize();
    }
}
