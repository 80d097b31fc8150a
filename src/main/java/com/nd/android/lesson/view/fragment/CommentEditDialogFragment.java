/*
 * Runs a dialog for writing either a new course review with a star score or an additional review
 * on an existing one; the IS_COMMENT_EDIT flag in its bundle decides which. afterCreate binds the
 * views, wires the listeners, then reads the course and review ids. A publish click cleans the
 * text and checks that it is non-empty and that the network is available, then sends the matching
 * action. A success or a failure hides the progress bar and dismisses. A success also posts
 * UPDATE_EVALUATE_DATA on the event bus.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.AdditionalEvaluateAction;
import com.nd.android.lesson.action.CourseEvaluateAction;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.util.InputTextUtils;
import com.nd.android.lesson.view.widget.StarScoreView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.util.NetworkChecker;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

public class CommentEditDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    /**
     * Applied as a LengthFilter on the input, so typed or pasted text beyond 500 characters is cut
     * off.
     */
    final int maxLength = 500;

    ProgressBarCircularIndeterminate progressBar;
    TextView cancelButton;
    StarScoreView scoreView;
    TextView publishButton;
    RelativeLayout courseEvaluateLayout;
    TextView additionalCancelButton;
    TextView additionalPublishButton;
    TextView limitCountView;
    RelativeLayout additionalEvaluateLayout;
    EditText inputEditText;
    RelativeLayout commentLayout;

    private int courseId;
    private int evaluateId;      //补充评论id
    private View outsideView;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // On first creation the arguments supply the keys; after recreation the saved bundle holds
        // the same keys, copied into it by onSaveInstanceState.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        // bindViews must run first, because bindListeners attaches to the views it looks up,
        // outsideView included.
        bindViews();
        bindListeners();

        // A missing id reads as 0, the Bundle default; evaluateId is used only for the additional
        // review.
        courseId = savedInstanceState.getInt("COURSE_ID");
        evaluateId = savedInstanceState.getInt("EVALUATE_ID");

        // A missing flag reads as false, which shows the additional-review panel.
        if (savedInstanceState.getBoolean("IS_COMMENT_EDIT")) {
            courseEvaluateLayout.setVisibility(View.VISIBLE);
            additionalEvaluateLayout.setVisibility(View.GONE);
        } else {
            courseEvaluateLayout.setVisibility(View.GONE);
            additionalEvaluateLayout.setVisibility(View.VISIBLE);
        }

        courseEvaluateLayout.setOnTouchListener(new CourseEvaluateTouchListener(this));
        additionalEvaluateLayout.setOnTouchListener(new AdditionalEvaluateTouchListener(this));
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_course_comment_edit;
    }

    //评论编辑
    private void submitCourseEvaluate(int score, String content){
        // The checks run in order: empty content shows the input-error toast, then a missing
        // network shows the settings toast. The progress bar is shown and the request sent only
        // when both checks pass.
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.evaluate_wrong_input));
        } else if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            showToast(getString(R.string.no_net_please_check_setting));
        } else {
            progressBar.show();
            CourseEvaluateAction courseEvaluateReq = new CourseEvaluateAction(courseId, score, content);

            // On success the toast is shown through the activity, UPDATE_EVALUATE_DATA is posted
            // and the dialog dismisses. On failure it dismisses first and then shows the server's
            // message.
            sendRequest(courseEvaluateReq, new RequestCallback<CourseEvaluate>() {
                @Override
                public void onSuccess(CourseEvaluate courseEvaluate) {
                    progressBar.hide();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.course_evaluate_release_success), Toast.LENGTH_SHORT).show();
                    EventBus.post("UPDATE_EVALUATE_DATA");
                    dismiss();
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {
                    progressBar.hide();
                    dismiss();
                    showToast(error.getMessage());
                }
            });
        }
    }

    //补充评论编辑
    private void submitAdditionalEvaluate(int evaluateId, String content) {
        // Uses the same checks in the same order as the course review, but sends the text with the
        // given evaluateId instead of a course id and a score.
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.evaluate_wrong_input));
        } else if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            showToast(getString(R.string.no_net_please_check_setting));
        } else {
            progressBar.show();
            AdditionalEvaluateAction addEvaluateReq = new AdditionalEvaluateAction(evaluateId, content);
            sendRequest(addEvaluateReq, new RequestCallback<CourseEvaluate>() {
                @Override
                public void onSuccess(final CourseEvaluate courseEvaluate) {
                    progressBar.hide();
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.additional_course_evaluate_release_success), Toast.LENGTH_SHORT).show();
                    EventBus.post("UPDATE_EVALUATE_DATA");
                    dismiss();
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {
                    progressBar.hide();
                    dismiss();
                    // The server's error message is shown after dismiss() is called.
                    showToast(error.getMessage());
                }
            });
        }
    }

    /**
     * Registers this fragment as the click handler for both panels' buttons and the outside area,
     * and attaches a text watcher to the input.
     */
    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        additionalCancelButton.setOnClickListener(this);
        additionalPublishButton.setOnClickListener(this);
        outsideView.setOnClickListener(this);
        inputEditText.addTextChangedListener(new CommentTextWatcher(this));
    }

    private void bindViews() {
        // The views are looked up in the fragment's root view, so this must run after that view
        // exists.
        progressBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        cancelButton = (TextView) getView().findViewById(R.id.tv_cancle);
        scoreView = (StarScoreView) getView().findViewById(R.id.bsv_score);
        publishButton = (TextView) getView().findViewById(R.id.tv_publish);
        courseEvaluateLayout = (RelativeLayout) getView().findViewById(R.id.rl_course_evaluate);
        additionalCancelButton = (TextView) getView().findViewById(R.id.tv_additional_cancle);
        additionalPublishButton = (TextView) getView().findViewById(R.id.tv_additonal_publish);
        limitCountView = (TextView) getView().findViewById(R.id.tv_limit_count);
        additionalEvaluateLayout = (RelativeLayout) getView().findViewById(R.id.rl_additonal_evaluate);
        inputEditText = (EditText) getView().findViewById(R.id.et_course_evaluate);
        InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLength)};
        inputEditText.setFilters(inputFilters);
        commentLayout = (RelativeLayout) getView().findViewById(R.id.rl_comment);
        outsideView = getView().findViewById(R.id.view_out_side);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //显示输入法并调整布局
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Both publish branches pass the input through InputTextUtils.clean before submitting, so
        // the emptiness check applies to the cleaned text; the course branch also reads the
        // current star score.
        int id = view.getId();
        // Cancel on either panel and a tap outside all end in dismiss() without sending anything.
        if (R.id.tv_cancle == id || R.id.tv_additional_cancle == id || R.id.view_out_side == id) {
            dismiss();
        } else if (R.id.tv_publish == id) {
            //评论内容
            submitCourseEvaluate(scoreView.getScore(), InputTextUtils.clean(inputEditText.getText().toString()));
        } else if (R.id.tv_additonal_publish == id) {
            //补充评论内容
            submitAdditionalEvaluate(evaluateId, InputTextUtils.clean(inputEditText.getText().toString()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the normal dialog style, 0, with the Transparent_full_screen theme.
        setStyle(0, R.style.Transparent_full_screen);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying the arguments lets a recreated dialog read the same ids and mode in afterCreate.
        outState.putAll(getArguments());
    }
}
