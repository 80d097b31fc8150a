/*
 * Shows one question of the current exam paper as a page. It reads the paper size and this page's
 * index from its arguments, then takes the question from the paper's cache or fetches it remotely.
 * Once loaded, it fills a ListView through an adapter from the shared ExamScene, and marks the
 * page ready through ExamManager. The same NotifyCallback handed to that adapter refreshes the
 * list after an answer is submitted. For group questions, a title header shows the type, the body
 * and a "position/count" index, coloured by the answer result when the paper is being checked.
 */
package com.nd.hy.android.exercise.exam.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.ExamScene;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.NotifyStatus;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.base.ExerciseBaseFragment;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;
import com.nd.up91.module.exercise.view.callback.NotifyCallback;
import com.nd.up91.module.exercise.view.widget.LoadingView;

public class ExamPaperBodyPageFragment extends ExerciseBaseFragment {

    /**
     * Stores the count and zero-based position under the same keys that readArguments reads back,
     * so both strings must stay in step.
     */
    public static ExamPaperBodyPageFragment newInstance(int paperCount, int paperPosition) {

        ExamPaperBodyPageFragment fragment = new ExamPaperBodyPageFragment();
        Bundle args = new Bundle();
        args.putInt("BkeyPaperCount", paperCount);
        args.putInt("BkeyPaperPosition", paperPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both stay 0 when the fragment has no arguments bundle.
     */
    private int paperCount = 0;
    private int paperPosition = 0;

    /**
     * Taken from the shared ExamManager scene, so every page of the paper works on the same Paper
     * object.
     */
    private ExamScene examScene;
    private Paper paper;

    private View rootView;
    LoadingView  loadingView;
    ListView     listView;
    BaseAdapter  adapter;
    private View     groupTitleView;
    private View     headerView;
    private TextView indexView;
    private TextView titleView;
    private TextView topResultView;
    private TextView bodyView;

    /**
     * Handed to the adapter, which reports back through it; only subject-input submits and answer
     * replies redraw the list, and every other status is ignored.
     */
    private NotifyCallback notifyCallback = new NotifyCallback() {

        @Override
        public void onNotify(NotifyStatus status, Bundle data) {

            if (status == NotifyStatus.SUBJECT_INPUT_SUBMIT
                    || status == NotifyStatus.PAPER_REPLY_ANSWER) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    // 加载试题数据
    void loadQuestion(){

        // The list stays hidden and the loading view shows the wait text until showQuestion
        // reports the outcome.
        listView.setVisibility(View.GONE);
        loadingView.setWait(getString(R.string.wait_for_loading));
        // A null result means the question is not cached in the paper yet, so it is fetched by its
        // id at the same index.
        final Question question = paper.getQuestionByIndex(paperPosition);
        if (null == question) {
            int qid = paper.getQuestionIdByIndex(paperPosition);
            examScene.getRemoteQuestion(getActivity(), qid,
                    new ExerciseCallback<Question>() {

                        @Override
                        public void onSuccess(final Question question) {
                            showQuestion(true, question);
                        }

                        @Override
                        public void onFail(String msg) {
                            showQuestion(false,null);
                        }
                    });

        } else {
            showQuestion(true , question);
        }
    }

    // 需要在Activity关联上这个Fragment之后调用
    private void showQuestion(final Boolean isSucceed,final Question question) {
        // The remote callback can arrive after the fragment has left its activity; returning here
        // avoids touching views without one.
        if(getActivity() == null) return;
        // Posting to the UI thread lets the views be changed whatever thread delivered the
        // callback.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                if (isSucceed) {
                    loadingView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    onQuestionLoaded(question);
                } else {
                    // On failure the loading view stays shown with the failure text, and its click
                    // listener from onViewReady is the only way to act on it.
                    loadingView.setText(getString(R.string.wait_for_loading_fail));
                }
            }
        });
    }

    // 取出传递过来的参数
    private void readArguments() {

        Bundle bundle = getArguments();
        if (null != bundle) {
            examScene = ExamManager.getInstance().getExamScene();
            paper = examScene.getCurrentPaper();
            paperCount = bundle.getInt("BkeyPaperCount");
            paperPosition = bundle.getInt("BkeyPaperPosition");
        }
    }

    // 加载完成之后，显示试题内容
    final void onQuestionLoaded(Question question) {

        // Caching the question means a later loadQuestion for this position takes the local branch
        // and makes no request.
        paper.addQuestionToList(question);// 把试题缓存到当前试卷中

        // 设置试题题干内容
        if(question.isQuestionGroup()){
            bindQuestionTitle(question);
            listView.addHeaderView(groupTitleView);
        }

        adapter = examScene.getPaperListviewAdapter(getActivity(),
                notifyCallback, question, paperCount, paperPosition);
        listView.setAdapter(adapter);

        Bundle data = new Bundle();
        data.putSerializable("BkeyPaper", paper);
        // Sends the whole paper as a serializable extra so listeners learn that this page is
        // ready.
        ExamManager.getInstance().notifyPaperState(
                NotifyStatus.PAPER_READYED, data);
    }

    // 绑定试题标题
    private void bindQuestionTitle(Question question) {

        // Local copies shadow the fields, so the calls below use the values read from the
        // arguments.
        int paperCount = this.paperCount;
        int paperPosition = this.paperPosition;

        titleView.setText(question.getType().getTypeName());
        HtmlHelper.setHtmlText(bodyView, 0, question.getBody(), getActivity());
        // While checking, the answer result chooses the header background, the index colour and
        // the right-hand icon; otherwise a fixed index colour is used and the icon is left as it
        // is.
        if (paper.getState().isPaperCheck()) {
            UserAnswer answer = paper.getUserAnswerByQid(question.getQid());
            AnswerResult result = paper.checkUserAnswerResult(answer);
            headerView.setBackgroundColor(getResources().getColor(result.getTitleBackground()));
            CharSequence indexText = buildIndexText(
                    question.isQuestionGroup(),
                    paperPosition,
                    paperCount,
                    getResources().getColor(result.getTitleIndexColor()),
                    getResources().getColor(R.color.gray_99));
            indexView.setText(indexText);
            topResultView.setVisibility(View.VISIBLE);
            topResultView.setBackgroundResource(result.getTitleRightIcon());
        } else {
            CharSequence indexText = buildIndexText(
                    question.isQuestionGroup(),
                    paperPosition,
                    paperCount,
                    getResources().getColor(
                            R.color.question_right_index_txtcolor),
                    getResources().getColor(R.color.gray_99));
            indexView.setText(indexText);
        }
    }

    private CharSequence buildIndexText(boolean isGroup, int paperPosition,
                                        int paperCount, int indexColor, int splitColor) {

        // With position 2 and count 10 the text is "3/10" and sublen is 1. "3" in [0,1) gets
        // indexColor at 1.5x size. "/10" in [1, 1+2+1=4) gets splitColor at 0.8x size, ending
        // exactly at the text length.
        String strTmpl =  "%d/%d" ;
        String text = String.format(strTmpl, paperPosition + 1, paperCount);
        int sublen = text.indexOf('/');
        Spannable spannable = new Spannable.Factory().newSpannable(text);
        spannable.setSpan(new ForegroundColorSpan(indexColor), 0, sublen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.5f), 0, sublen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(splitColor),
                sublen,
                sublen + String.valueOf(paperCount).length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable
                .setSpan(new RelativeSizeSpan(0.8f), sublen,
                        sublen + String.valueOf(paperCount).length() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }



    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated with no parent; the base fragment receives the returned view.
        rootView = inflater.inflate(R.layout.fragment_paperbody, null);
        // 加载中状态提示
        loadingView = (LoadingView) rootView.findViewById(R.id.vg_paper_loading);
        // 试题内容显示列表
        listView = (ListView) rootView.findViewById(R.id.lv_paper_body);

        // Inflated once per view creation but attached as a list header only for group questions
        // in onQuestionLoaded.
        groupTitleView = inflater.inflate(R.layout.include_group_question_title_view, null);
        headerView = groupTitleView.findViewById(R.id.include_header);
        indexView = (TextView) groupTitleView.findViewById(R.id.tv_question_index);
        titleView = (TextView) groupTitleView.findViewById(R.id.tv_question_title);
        topResultView = (TextView) groupTitleView.findViewById(R.id.tv_sub_quiz_top_result);
        bodyView = (TextView) groupTitleView.findViewById(R.id.tv_question_body);

        return rootView;
    }

    @Override
    protected void onViewReady(View contentView, Bundle savedInstanceState) {

        // Must run before loadQuestion, which dereferences paper and examScene and uses the
        // position read here.
        readArguments();
        loadingView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Loading waits for the activity because the remote call, getString and showQuestion all
        // need getActivity().
        loadQuestion();
    }
}
