/*
 * Shows one exercise question inside a list, with the group text in the list header and, in the
 * footer, the commit button, the notes and an ad banner. afterCreate binds the views, reads the
 * QuestionParam from the arguments and loads the question: from the ExerciseDao cache when it is
 * there, otherwise by a network request whose QuestionRetryHost callback shows the content or a
 * retryable error view. Notes are fetched by request into myNotes and otherNotes, and refreshNotes
 * merges them into displayNotes for the NoteAdapter. Event-bus handlers reload notes, refresh
 * icons, resize fonts and show or close the banner, while click, scroll and touch handling goes to
 * listener objects that hold this fragment.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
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
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.commons.util.display.ScreenUtil;
import com.nd.hy.android.hermes.assist.view.appearance.FontHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.loader.QueryLoaderCallbacks;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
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
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.service.model.question.QuestionType;
import com.up91.android.exercise.service.model.question.SubQuestion;
import com.up91.android.exercise.util.html.QuestionTextRenderer;
import com.up91.android.exercise.view.activity.ErrorQuestionExerciseActivity;
import com.up91.android.exercise.view.adapter.GroupQuestionAdapter;
import com.up91.android.exercise.view.adapter.NoteAdapter;
import com.up91.android.exercise.view.exercise.QuestionParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目Fragment基类
 */
public abstract class BaseQuestionFragment extends AssistFragment implements NoteAdapter.OnNoteDiggListener, NoteAdapter.OnNoteEventListener {

    /**
     * Set by readArguments: questionId is the entry of questionIds at position, and it is the id
     * that gets loaded, matched against bus events and used for note requests.
     */
    protected int questionId;
    protected int position;
    private List<Integer> questionIds;
    protected Question question;
    /**
     * Read from the EXERCISE_CONTAINER argument; it supplies the course, serial, error-type and
     * subjective flags for the network request.
     */
    protected QuestionParam param;

    /* Note Data */
    List<Note> myNotes;
    /**
     * Filled by type in NoteSummaryCallback; initNoteLists creates the lists empty, and it runs
     * only after readArguments has succeeded.
     */
    List<Note> otherNotes;
    /**
     * Handed once to the NoteAdapter; refreshNotes clears and refills this same object, so
     * assigning a new list would leave the adapter showing the old one.
     */
    List<Object> displayNotes;

    protected boolean isLoaded;

    /* Question View Region */
    protected ProgressBarCircularIndeterminate loadingBar;
    protected Button commitButton;
    protected ListView questionList;
    private View loadingView;
    private TextView loadingText;
    // header
    private ScrollView groupScrollView;
    protected RelativeLayout groupLayout;
    protected TextView positionText;
    protected TextView totalText;
    protected TextView questionTypeText;
    protected TextView complexText;
    private ProgressBarCircularIndeterminate noteLoadingBar;
    private RelativeLayout noteLoadingLayout;
    private TextView noNoteText;
    private ImageButton showGroup;
    private ImageButton hideGroup;
    protected boolean isHeaderShown = true;
    protected View headerLine;
    ListView noteListView;
    private TextView writeNote;
    LinearLayout noteLayout;
    protected GroupQuestionAdapter questionAdapter;

    private View headView;
    protected View bottomView;
    private View noteBottomView;

    /* CheckAllNote TextView */

    private TextView checkAllNote;
    private AdView adView;
    private AdWebView adWebView;
    private LinearLayout bannerLayout;

    NoteAdapter noteAdapter;
    protected long startTime;
    long timestamp;
    protected boolean isSubjective;

    float x1;
    float y1;
    float x2;
    float y2;

    protected RelativeLayout errorLayout;

    /**
     * Built at field initialization with a reference to this fragment; initViews and
     * initHeaderViews attach them to the views.
     */
    protected AdapterView.OnItemClickListener onItemClickListener = new QuestionOptionClickListener(this);
    protected View.OnClickListener onClickListener = new QuestionActionClickListener(this);
    private AbsListView.OnScrollListener scrollListener = new QuestionListScrollListener(this);
    View.OnTouchListener onTouchListener = new QuestionSwipeTouchListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Views are bound first because the error path below uses questionList, loadingView and
        // loadingText.
        initViews();
        // A missing bundle, param or id list shows the load-fail text and stops before the header
        // views and note lists are created.
        if (!readArguments()) {
            showErrorMessage(getResources().getString(R.string.question_load_fail), null);
            return;
        }
        // The header must be bound before loading, because a cache hit calls showQuestion at once
        // and that sets text sizes on the header views.
        initHeaderViews();
        initNoteLists();
        loadQuestion(questionId);
    }

    /**
     * 默认请求题目
     * @param qid
     */
    void loadQuestion(int qid) {
        // The loading view is shown first; on a cache hit the question is rendered at once, and on
        // a miss the network callback decides between the content and an error.
        showLoading();
        Question q = ExerciseDao.findQuestion(qid);
        if (q != null) {
            showQuestion(param, q);
        } else {
            loadQuestionFromNetwork(qid);
        }
    }

    /**
     * 请求题目信息
     */
    private void loadQuestionFromNetwork(int qid) {
        // The callback keeps qid, so its retry listeners reload this same question.
        sendRequest(new GetQuestionAction(param.getCourseId(),
                qid, param.getSerialId(), param.getErrorQuestionType(),param.isSubjectiveExplain()), new QuestionRetryHost(this, qid));
    }

    /**
     * 显示题目信息
     * @param param
     * @param q
     */
    protected void showQuestion(QuestionParam param, Question q) {
        complexText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_16));
        positionText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        totalText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        questionTypeText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_10));
    }

    @ReceiveEvents(name = "AFTER_INPUT_QUESTION_ANSWER")
    private void afterInputQueAnswer(int nQuestionId)
    {
        // Events for other pages are ignored; question must already be set when the ids match,
        // since it is dereferenced here.
        if (questionId == nQuestionId)
        {
            UserAnswer userAnswer = question.getUserAnswer();

            if (userAnswer != null && !userAnswer.isCommit() && userAnswer.isShowExplanation()
                    && questionId == nQuestionId)
            {
                showExplanation();
            }
        }
    }

    void submitAnswers(List<String> answer) {
        sendRequest(new KnowledgePointsAction((ArrayList<String>) answer), new SubmitAnswersCallback(this));
    }

    /**
     * 显示题目加载过程错误信息
     * @param errorMsg
     * @param clickListener  出错视图响应点击事件
     */
    private void showErrorMessage(String errorMsg, View.OnClickListener clickListener) {
        // Hides the list and the spinner, leaving only the message; a null listener leaves any
        // earlier click listener on loadingView in place.
        questionList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        getView().findViewById(R.id.pb_loading).setVisibility(View.GONE);
        if (clickListener != null) {
            loadingView.setOnClickListener(clickListener);
        }
        loadingText.setText(errorMsg);
    }

    private boolean readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }

        param = (QuestionParam) args.getSerializable("EXERCISE_CONTAINER");
        if (param == null) {
            return false;
        }

        position = param.getPosition();
        questionIds = param.getQuestionIds();
        if (questionIds == null) {
            return false;
        }

        // For example, position 2 with ids [11, 12, 13] gives questionId 13.
        questionId = questionIds.get(position);
        return true;
    }

    @ReceiveEvents(name = "UPDATE_NOTE")
    private void updateNoteData() {
        // loadNotes does nothing until the explanation is shown.
        loadNotes();
    }

    @ReceiveEvents(name = "UPDATE_QUESTION_ICON")
    private void updateQuestionIcon() {

        if (questionAdapter != null) {
            questionAdapter.refreshAdapters();
        }
    }

    private void initNoteLists() {
        displayNotes = new ArrayList<Object>();
        myNotes = new ArrayList<Note>();
        otherNotes = new ArrayList<Note>();
    }

    // 初始化头部成员变量
    private void initHeaderViews() {
        positionText = (TextView) getView().findViewById(R.id.tv_header_position);
        totalText = (TextView) getView().findViewById(R.id.tv_header_total);
        questionTypeText = (TextView) getView().findViewById(R.id.tv_header_question_type);
        groupLayout = (RelativeLayout) getView().findViewById(R.id.ll_group);
        groupScrollView = (ScrollView) getView().findViewById(R.id.sv_group_text);
        RelativeLayout.LayoutParams groupScrollViewLayoutParams = (RelativeLayout.LayoutParams) groupScrollView
                .getLayoutParams();
        // Starts at the content's maximum height; adjustGroupHeight later shrinks it to fit the
        // text when the group opens.
        groupScrollViewLayoutParams.height = ScreenUtil.getContentMaxHeight(getActivity());
        groupScrollView.setLayoutParams(groupScrollViewLayoutParams);

        complexScrollText = (TextView) getView().findViewById(R.id.tv_scroll_view_complex);
        showGroup = (ImageButton) getView().findViewById(R.id.ib_show_group);
        hideGroup = (ImageButton) getView().findViewById(R.id.ib_hide_group);
        headerLine = getView().findViewById(R.id.question_header_line);
        showGroup.setOnClickListener(onClickListener);
        hideGroup.setOnClickListener(onClickListener);
        showGroup.setOnTouchListener(onTouchListener);
        hideGroup.setOnTouchListener(onTouchListener);
    }

    /**
     * 显示题目请求有错时切换的视图
     *
     * <p/>
     * 控件说明: 1. 试题容器(题目+解析) 2. 图形和文字提示（区分：没数据|没网络）|
     * 加载动画) 3. 提示区域-加载错误提示区域(标题和内容)
     */
    protected void showNetworkOrEmptyError(boolean isNetworkError,
                                           View.OnClickListener retryListener) {

        // Same layout switch as showErrorMessage, but it also shows an image and a title chosen by
        // the kind of error.
        questionList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.pb_loading).setVisibility(View.GONE);

        ImageView failImageView = (ImageView) loadingView
                .findViewById(R.id.iv_fail);
        TextView failTitle = (TextView) loadingView.findViewById(R.id.tv_loading_tip);
        TextView failContent = (TextView) loadingView.findViewById(R.id.tv_loading_content);

        failImageView.setVisibility(View.VISIBLE);
        failTitle.setVisibility(View.VISIBLE);

        // A network error gets the no-network image and text; any other failure gets the
        // empty-data set.
        if (isNetworkError) {
            failImageView.setImageResource(R.drawable.no_network);
            failContent.setText(R.string.no_network);
            failTitle.setText(R.string.no_network_tip);
        } else {
            failImageView.setImageResource(R.drawable.data_empty);
            failContent.setText(R.string.fail_load_data);
            failTitle.setText(R.string.fail_load_data_tip);
        }

        if (retryListener != null) {
            loadingView.setOnClickListener(retryListener);
        }
    }

    /**
     * 设置试题组的显示和隐藏
     *
     * @param isVisible true显示，隐藏反之
     */
    protected void setGroupVisible(boolean isVisible) {

        // The show button and the divider line always switch together, with no animation;
        // setGroupButtonsVisible does the same with a fade.
        if (isVisible) {
            showGroup.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        } else {
            showGroup.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }

    // 初始化试题主要View变量
    protected void initViews() {
        loadingBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loader);
        questionList = (ListView) getView().findViewById(R.id.lv_question_body);
        loadingView = getView().findViewById(R.id.vg_quiz_body_loading);
        loadingText = (TextView) getView().findViewById(R.id.tv_loading_content);
        // Inflated without a parent; it is added below as questionList's header.
        headView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.list_header_question, null);

        complexText = (TextView) headView.findViewById(R.id.tv_question_complex);


        bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.view_bottom, null);
        noteBottomView = LayoutInflater.from(getActivity()).inflate(R.layout.view_bottom_note, null);

        commitButton = (Button) bottomView.findViewById(R.id.btn_commit);
        // The note list, its loading and empty views, the commit button and the banner all sit
        // inside bottomView, which becomes questionList's footer, so they scroll with the
        // question.
        noteListView = (ListView) bottomView.findViewById(R.id.lv_note);
        noteLayout = (LinearLayout) bottomView.findViewById(R.id.ll_note_layout);
        writeNote = (TextView) bottomView.findViewById(R.id.tv_write_note);
        // checkAllNote comes from noteBottomView, the footer of the nested noteListView, so it
        // follows the last note.
        checkAllNote = (TextView)noteBottomView.findViewById(R.id.tv_check_all_note);
        noteLoadingBar = (ProgressBarCircularIndeterminate) bottomView.findViewById(R.id.pb_load_note_data);
        noteLoadingLayout =
                (RelativeLayout) bottomView.findViewById(R.id.rl_load_note_data);
        noNoteText = (TextView) bottomView.findViewById(R.id.tv_has_no_note_data);
        adView = (AdView) bottomView.findViewById(R.id.ad_bander);
        adWebView = (AdWebView) bottomView.findViewById(R.id.ad_web_bander);
        bannerLayout = (LinearLayout) bottomView.findViewById(R.id.ll_banner);


        questionList.addHeaderView(headView);
        questionList.addFooterView(bottomView);
        noteListView.addFooterView(noteBottomView);
        commitButton.setOnClickListener(onClickListener);
        questionList.setOnScrollListener(scrollListener);
        writeNote.setOnClickListener(onClickListener);
        checkAllNote.setOnClickListener(onClickListener);
        noteListView.setOnItemClickListener(new BaseQuestionNoteItemListener(this));
    }

    protected abstract void onSubmitClick();

    protected abstract void initData();

    /**
     * 数据加载成功 正确显示试题内容
     */
    protected void showContent() {
        // The click listener is cleared so that a tap on the hidden loading view cannot start a
        // retry.
        questionList.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(null);
    }

    /**
     * Clears any retry listener and resets the text, so an error left from an earlier attempt is
     * replaced.
     */
    private void showLoading() {
        questionList.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnClickListener(null);
        loadingText.setText(R.string.loading);
    }
    protected void loadNoteData() {

        // The note area is revealed only once the explanation is shown, but the summary is fetched
        // either way.
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation())
        {
            noteListView.setVisibility(View.VISIBLE);
            noteLayout.setVisibility(View.VISIBLE);
        }
        noteLoadingBar.show();

            // The reply goes to NoteSummaryCallback, which fills myNotes and otherNotes and then
            // calls refreshNotes.
            FetchNoteSummary action = new FetchNoteSummary(questionId,3);
            sendRequest(action,new NoteSummaryCallback(this));


    }
    protected abstract void showExplanation();



    @Override
    public void onHeaderRefresh() {
        // Only reports the connection failure; nothing is reloaded.
        showToast(getString(R.string.network_connet_fail));
    }




    protected void loadNotes() {
        // Reads notes from the local database rather than the network, filtered by the current
        // user, this question and the current course, and only after the explanation is shown.
        if (question != null && question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {

            String uid = AssistModule.INSTANCE.getUserState().getUserId();

            KeyValueCondition condition = new KeyValueCondition("uid", uid)
                    .and("questionId", question.getQuestionId()).and(
                            "courseId", AssistModule.INSTANCE.getUserState().getCourseId());

            // initLoader reuses a loader already registered under the same id instead of starting
            // a new one; results go to QuestionNotesLoadCallback.
            getLoaderManager().initLoader(genLoaderId(), null, new QueryLoaderCallbacks<>(
                    Note.class, new QuestionNotesLoadCallback(this))
                    .withSelection(condition.getSelection(), condition.getArgs()));
        }
    }

    protected void updateCommitButton() {

        // Requires a non-null user answer. Once the explanation is shown the button is hidden, and
        // the error layout appears only when the host is the error-question activity.
        if (question.getUserAnswer().isShowExplanation()) {
            commitButton.setVisibility(View.GONE);

            if (getActivity() instanceof ErrorQuestionExerciseActivity)
            {
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (getActivity() instanceof ErrorQuestionExerciseActivity)
            {
                errorLayout.setVisibility(View.GONE);
            }
            // A subjective first sub-question always gets an enabled button with the subjective
            // commit text.
            if (question.getSubQuestions() != null
                    && question.getSubQuestions().size() > 0
                    && !((SubQuestion) question.getSubQuestions().get(0)).isObjective()) {
                commitButton.setVisibility(View.VISIBLE);
                commitButton.setEnabled(true);
                commitButton
                        .setText(getString(R.string.subjective_commit_answer));
            } else {
                // For example, an answered multiple-choice question gets a visible, enabled
                // button, while an unanswered one is shown with its enabled state left unchanged,
                // and a single-choice question hides the button.
                if (question.getUserAnswer().getAnswerState() != AnswerState.NONE
                        && !QuestionType.isSingleChoice(question
                        .getBaseQuestionType())) {
                    commitButton.setVisibility(View.VISIBLE);
                    commitButton.setEnabled(true);
                } else {
                    if (!QuestionType.isSingleChoice(question
                            .getBaseQuestionType())) {
                        commitButton.setVisibility(View.VISIBLE);
                    } else {
                        commitButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    final boolean isAllSubAnswered() {
        // Returns false with no toast when there are no sub-answers. It stops at the first empty
        // one with a toast, so ["A", ""] shows the toast and returns false.
        if (question.getUserAnswer() != null &&
                question.getUserAnswer().getSubUserAnswers() != null &&
                question.getUserAnswer().getSubUserAnswers().size() > 0) {
            for (UserAnswer.SubUserAnswer subUserAnswer : question.getUserAnswer().getSubUserAnswers()) {
                if (TextUtils.isEmpty(subUserAnswer.getAnswer())) {
                    showToast(getString(R.string.exercise_un_done));
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    final void showNoteEditDialog() {
        // The dialog is prefilled with the first of my notes, or an empty string, and noMyNote
        // tells it whether the user already has a note.
        boolean noMyNote = ((myNotes == null || myNotes.size() < 1));
        final NoteEditDialogFragment mNoteEditDialogFragment = NoteEditDialogFragment.newInstance(
                myNotes != null && myNotes.size() > 0 ? myNotes.get(0).getContent() : "",
                AssistModule.INSTANCE.getUserState().getCourseId(), question.getQuestionId(), noMyNote);
        DialogUtils.show(getChildFragmentManager(), new NoteEditFragmentProvider(this, mNoteEditDialogFragment), null);
    }

    @Override
    public void diggNote(final Note note) {
        // The bar is hidden again by NoteDiggCallback on both success and failure.
        loadingBar.show();
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        sendRequest(new DiggNoteAction(courseId, String.valueOf(note.getUserId()), question.getQuestionId()),
                new NoteDiggCallback(this, note));
    }

    /**
     * 展开或收起标题
     */
    protected void toggleGroup(boolean isOpen) {
        // Opening runs only from INVISIBLE; the closing branch runs whenever the group is visible
        // and the opening branch did not apply.
        if (isOpen && groupLayout.getVisibility() == View.INVISIBLE) {
            // Slides in from one full own height above (-1f) to the resting place, over 400 ms.
            Animation moveFromTop = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f);
            moveFromTop.setDuration(400);
            groupLayout.startAnimation(moveFromTop);
            groupLayout.setVisibility(View.VISIBLE);

            // The height is fitted before the complex body is rendered into complexScrollText.
            adjustGroupHeight();
            QuestionTextRenderer.render(complexScrollText, 0, question.getComplexBody(), getActivity(), true);

        } else if (groupLayout.getVisibility() == View.VISIBLE) {
            Animation moveToTop = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, -1f);
            moveToTop.setDuration(400);
            groupLayout.startAnimation(moveToTop);
            groupLayout.setVisibility(View.INVISIBLE);
        }
    }

    void setGroupButtonsVisible(boolean visible) {
        if (visible) {
            // A fade of 400 ms from 0 to 1 for the show button; the divider line switches at once
            // without animation.
            AlphaAnimation showAnim = new AlphaAnimation(0, 1);
            showAnim.setDuration(400);
            showGroup.startAnimation(showAnim);
            showGroup.setVisibility(View.VISIBLE);
            headerLine.setVisibility(View.VISIBLE);
        } else {
            AlphaAnimation disAppearAmin = new AlphaAnimation(1, 0);
            disAppearAmin.setDuration(400);
            showGroup.startAnimation(disAppearAmin);
            showGroup.setVisibility(View.GONE);
            headerLine.setVisibility(View.GONE);
        }
    }

    private void adjustGroupHeight() {
        RelativeLayout.LayoutParams backgroundLayoutParams = (RelativeLayout.LayoutParams) groupScrollView
                .getLayoutParams();
        // The height is complexText's height plus 10 dp, capped at the content maximum. For
        // example, 300 px plus 20 px at density 2 gives 320 px, below a cap of 800.
        int maxHeight = ScreenUtil.getContentMaxHeight(getActivity());
        int textHeight = complexText.getHeight() +
                DensityUtil.dpToPx(getActivity(), 10f);
        backgroundLayoutParams.height = (textHeight <= maxHeight ? textHeight : maxHeight);
        groupScrollView.setLayoutParams(backgroundLayoutParams);
    }

    /**
     * Bound in initHeaderViews; it shows the complex body inside the expanded group.
     */
    private TextView complexScrollText;

    @ReceiveEvents(name = "UPDATE_QUESTION_AD")
    private void showBanner()
    {
        // The banner appears only after the explanation is shown; a page still loading its
        // question has nothing to show it under.
        if (question == null || question.getUserAnswer()==null || !question.getUserAnswer().isShowExplanation()) {
            return;
        }

        // Static state shared through BaseExerciseFragment, so every question page uses the same
        // cached advertisement.
        Advertisement ad = BaseExerciseFragment.questionAdvertisement;
        if (ad != null) {
            adWebView.setVisibility(View.GONE);
            // Type 6 here and in loadAd is the value that closeAd checks before hiding the banner.
            adView.setAds(ad.getItems(), 6);
            bannerLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            // With no cached advertisement, the native ad view is hidden and loadAd tries the web
            // ad data.
            adView.setVisibility(View.GONE);
            loadAd();
        }
    }

    @ReceiveEvents(name = "CLOSE__AD")
    private void closeAd(int adType)
    {
        // Any other ad type leaves the banner as it is.
        if (6 == adType)
        {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    final void refreshNotes() {
        // Mine come first, then up to three of the others. For example, 1 of mine and 5 others
        // give 4 displayed notes.
        displayNotes.clear();
        if (myNotes != null && myNotes.size() > 0) {
            displayNotes.addAll(myNotes);
        }
        if (otherNotes != null && otherNotes.size() > 0) {
            if (otherNotes.size() > 3) {
                // 他人笔记最多显示3条
                displayNotes.addAll(otherNotes.subList(0, 3));
            } else {
                displayNotes.addAll(otherNotes);
            }
        }

        if (displayNotes != null && displayNotes.size() > 0) { // 有笔记，显示笔记列表
            noteLoadingLayout.setVisibility(View.GONE);
            // The adapter is created once, bound to displayNotes; later calls only notify it,
            // since the list is changed in place.
            if (noteAdapter == null) {
                noteAdapter = new NoteAdapter(getActivity(), displayNotes);
                noteListView.setAdapter(noteAdapter);
                // 设置Note的Listener
                noteAdapter.setOnNoteEventListener(this);
                noteAdapter.setOnNoteDiggListener(this);
            } else {
                noteAdapter.notifyDataSetChanged();
            }
        } else { // 无笔记，显示无笔记提示

            // With no notes, the loading bar gives way to the no-note text.
            noteLoadingBar.setVisibility(View.GONE);
            noNoteText.setVisibility(View.VISIBLE);
        }
        // The note area and banner appear only once the explanation is shown, and the banner is
        // requested again on each refresh.
        if (question.getUserAnswer() != null && question.getUserAnswer().isShowExplanation()) {
            noteLayout.setVisibility(View.VISIBLE);
            noteListView.setVisibility(View.VISIBLE);
            showBanner();
        } else {
            noteListView.setVisibility(View.GONE);
            noteLayout.setVisibility(View.GONE);
        }

        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
    }

    @ReceiveEvents(name = "UPDATE_FONT_SIZE")
    private void updateFontSize(int size)
    {
        // The font index is stored first, so the adapters and the header sizes below read the new
        // size.
        FontHelper.setFontIndex(size);
        if (questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        if (noteAdapter != null) {
            noteAdapter.notifyDataSetChanged();
        }

        complexText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_16));
        positionText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        totalText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_14));
        questionTypeText.setTextSize(FontHelper.getFontSize(getActivity(), R.styleable.FontSize_font_size_10));
    }

    private void loadAd()
    {
        // Returns early when the banner is already showing, so the web ad is not loaded twice.
        if (bannerLayout.getVisibility() == View.VISIBLE)
        {
            return;
        }

        // Static state shared through BaseExerciseFragment; nothing is shown when it is missing or
        // holds no display data.
        AdResDealResult currentResult = BaseExerciseFragment.adResDealResult;

        if (currentResult == null)
        {
            return;
        }

        if (currentResult.getAdDisplayDataList() == null || currentResult.getAdDisplayDataList().size() <= 0)
        {
            return;
        }

        adWebView.setAdData(currentResult,6);
        // QuestionStringListCallback gets this fragment to handle third-party ad events.
        adWebView.setiThirdAdListener(new QuestionStringListCallback(this));
        bannerLayout.setVisibility(View.VISIBLE);
    }
}
