/*
 * Shows the current bank's knowledge tree in a RecyclerView, loading it first from a disk cache
 * and then from the server. Pull-to-refresh and single-branch reloads are also supported.
 * loadRefreshQuestion fetches on an IO thread, guarded by isLoading, and passes the result to
 * RefreshQuestionLoadAction on the main thread. showRefreshQuestion puts a tree on screen and,
 * after a cached one, asks for the server copy. The same response also supplies the bank title,
 * the bank list and the correct and master rates. Taps open the smart exercise dialog, the
 * wrong-question, favourite and note pages, or a bank picker that posts a course change.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.service.biz.RefreshService;
import com.hy.up91.android.edu.view.activity.CollectCatalogActivity;
import com.hy.up91.android.edu.view.activity.ErrorKnowledgeActivity;
import com.hy.up91.android.edu.view.activity.MyNoteActivity;
import com.hy.up91.android.edu.view.adapter.RefreshQuestionAdapter;
import com.hy.up91.android.edu.view.base.EduBaseFragment;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogUtils;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.Bank;
import com.up91.android.exercise.service.model.RefreshQuestion;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * The practice page of the current question bank: its knowledge tree with the user's counts, the
 * bank pick, the smart exercise, and the user's wrong questions, favourites and notes.
 */
public class RefreshQuestionFragment extends EduBaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read once at creation from the user state; all loads and cache keys use it.
     */
    int bankId;
    RefreshQuestionAdapter questionAdapter;
    /**
     * The branch reloaded when a practice moves on; null reloads the whole bank.
     */
    AnswerSpreadData selectedSpreadData;
    ProgressBarCircularIndeterminate pbLoading;
    /**
     * Set when a load starts; while it is true, further load requests are dropped, not queued.
     */
    boolean isLoading;
    /**
     * Holds the subscription of the latest load so it can be cancelled.
     */
    final RefreshController refreshController = new RefreshController();
    SwipeRefreshLayout srRefreshQuestionTree;
    private TextView tvBank;
    private TextView tvRate;
    private View btnSmartExercise;
    private List<Bank> banks;
    /**
     * Keyed by bank id and only ever given whole-bank trees.
     */
    private ObjectCache<Integer, RefreshQuestion> cache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refresh_question;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        bankId = AssistModule.INSTANCE.getUserState().getCurrentBankId();
        cache = new ObjectCache<Integer, RefreshQuestion>(getActivity(), "refresh_question", RefreshQuestion.class);
        pbLoading = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        tvBank = (TextView) getView().findViewById(R.id.tv_bank);
        tvRate = (TextView) getView().findViewById(R.id.tv_rate);
        btnSmartExercise = getView().findViewById(R.id.btn_smart_exercise);
        srRefreshQuestionTree = (SwipeRefreshLayout) getView().findViewById(R.id.sr_refresh_question_tree);
        RecyclerView tree = (RecyclerView) getView().findViewById(R.id.rv_refresh_question_tree);
        questionAdapter = new RefreshQuestionAdapter(new AnswerSpreadListener(this));
        tree.setLayoutManager(new LinearLayoutManager(getActivity()));
        tree.setAdapter(questionAdapter);
        tree.addOnScrollListener(new RefreshQuestionScrollListener(this));
        srRefreshQuestionTree.setOnRefreshListener(this);
        tvBank.setOnClickListener(this);
        btnSmartExercise.setOnClickListener(this);
        getView().findViewById(R.id.tv_error_question_book).setOnClickListener(this);
        getView().findViewById(R.id.tv_collect).setOnClickListener(this);
        getView().findViewById(R.id.tv_my_note).setOnClickListener(this);
        // A user who has picked no course yet has no bank to show.
        if (bankId > 0) {
            pbLoading.show();
            // Index 1 with the cache first, so a stored tree shows before the server answers.
            loadRefreshQuestion(null, 1, true);
        }
    }

    /**
     * Loads the tree of the bank, from the cache or the server. With a node given, only that
     * node's counts are taken from the answer, and the kept tree stays the whole bank's.
     */
    void loadRefreshQuestion(final AnswerSpreadData answerSpreadData, final int index, final boolean fromCache) {
        // For example, a pull-to-refresh during the first load is ignored, not run afterwards.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The bank id is captured so the request, the cache key and the load action all use the
        // bank the load began with.
        final int requestBankId = bankId;
        refreshController.start(bind(Observable.defer(new Func0<Observable<RefreshQuestion>>() {
            @Override
            public Observable<RefreshQuestion> call() {
                if (fromCache) {
                    // cache.get can return null for a bank never stored; showRefreshQuestion then
                    // turns that into a server load.
                    return Observable.just(cache.get(requestBankId));
                }
                try {
                    RefreshQuestion refreshQuestion = RefreshService.refreshQuestion(requestBankId,
                            answerSpreadData == null ? 0 : answerSpreadData.getCatalogId(), index);
                    // Only whole-bank answers are cached, so a branch reload never overwrites the
                    // stored tree with a part of it.
                    if (answerSpreadData == null) {
                        cache.put(requestBankId, refreshQuestion);
                    }
                    return Observable.just(refreshQuestion);
                } catch (Exception e) {
                    return Observable.error(e);
                }
            }
        })).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshQuestionLoadAction(this, requestBankId, answerSpreadData, fromCache,
                                index, questionAdapter.getItemCount()),
                        fromCache ? new RefreshQuestionErrorAction(this) : new RefreshQuestionLoadErrorAction(this)));
    }

    void showRefreshQuestion(RefreshQuestion refreshQuestion, AnswerSpreadData answerSpreadData,
                             boolean fromCache, int index, int count) {
        // A missing cached tree falls through to a server load. An empty server answer is ignored.
        if (refreshQuestion == null || refreshQuestion.getAnswerSpreadData() == null) {
            if (fromCache) {
                loadRefreshQuestion(answerSpreadData, index, false);
            }
            return;
        }
        pbLoading.hide();
        setRefreshing(false);
        AnswerSpreadData root = refreshQuestion.getAnswerSpreadData();
        // The node on screen matching the requested branch, or null for a whole-bank load or a
        // node not in the adapter.
        AnswerSpreadData shown = answerSpreadData == null ? null
                : questionAdapter.findByKnowledgeId(answerSpreadData.getCatalogId());
        // Counts are merged in place only when the branch is on screen and the answer's root is
        // that same node. In every other case, including any whole-bank load, the root's children
        // replace the adapter data.
        if (shown != null && answerSpreadData.getCatalogId() == root.getCatalogId()) {
            updateBranch(root);
            questionAdapter.notifyDataSetChanged();
        } else {
            questionAdapter.setData(root.getChildren(), bankId);
        }
        banks = refreshQuestion.getBankList();
        if (banks != null) {
            // The loop sets the title from the bank whose id equals bankId and keeps scanning
            // afterwards.
            for (Bank bank : banks) {
                if (bank.getBankId() == bankId) {
                    tvBank.setText(bank.getTitle());
                }
            }
        }
        tvRate.setText(getString(R.string.refresh_question_rate, refreshQuestion.getCorrectRate(),
                refreshQuestion.getMasterRate()));
        // A cached screen is always followed by a server load of the same request, which replaces
        // it when it arrives.
        if (fromCache) {
            loadRefreshQuestion(answerSpreadData, index, false);
        }
    }

    /**
     * The counts of a fetched node and of the nodes under it go to the same nodes of the tree.
     */
    private void updateBranch(AnswerSpreadData fetched) {
        // Each fetched node is found in the adapter by catalog id and given the new counts, then
        // its children the same way, depth first.
        questionAdapter.findByKnowledgeId(fetched.getCatalogId()).updateData(fetched);
        if (fetched.getChildren() != null) {
            for (AnswerSpreadData child : fetched.getChildren()) {
                updateBranch(child);
            }
        }
    }

    void setRefreshing(boolean refreshing) {
        // Posted to the layout's queue, so the state changes on the UI thread after pending
        // messages.
        srRefreshQuestionTree.post(new RefreshQuestionRefreshRunnable(this, refreshing));
    }

    void onListScrolled(int dy) {
        // A dy of 0 leaves the button as it is. Scrolling down (dy > 0) hides the smart exercise
        // button, and scrolling up shows it again.
        if (dy != 0) {
            btnSmartExercise.setVisibility(dy > 0 ? View.GONE : View.VISIBLE);
        }
    }

    void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onRefresh() {
        // A pull always goes to the server for the whole bank and skips the cache.
        loadRefreshQuestion(null, 1, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_smart_exercise) {
            DialogUtils.show(getChildFragmentManager(), new SmartExerciseDialogFactory(this), "smart_exercise");
        } else if (v.getId() == R.id.tv_error_question_book) {
            launchActivity(ErrorKnowledgeActivity.class);
        } else if (v.getId() == R.id.tv_collect) {
            launchActivity(CollectCatalogActivity.class);
        } else if (v.getId() == R.id.tv_my_note) {
            launchActivity(MyNoteActivity.class);
        } else if (banks != null && !banks.isEmpty()) {
            String[] titles = new String[banks.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = banks.get(i).getTitle();
            }
            new AlertDialog.Builder(getActivity()).setItems(titles, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Picking a bank does not reload here directly; it posts eCourseChanged, which
                    // this fragment and other receivers handle.
                    EventBus.post("eCourseChanged", banks.get(which).getBankId());
                }
            }).show();
        }
    }

    /**
     * The bank is the course: a course picked here or in the drawer reloads the page.
     */
    @ReceiveEvents(name = "eCourseChanged")
    private void onCourseChanged(Integer courseId) {
        new RefreshQuestionBankListener(this).onBankSelected(courseId);
    }

    /**
     * A practice moved on to the next node: the counts of the picked branch are fetched again.
     */
    @ReceiveEvents(name = "refresh_question_change")
    private void onRefreshQuestionChange() {
        EventBus.clearStickyEvents("refresh_question_change");
        // Reloads the selected branch from the server at index 1, or the whole bank when nothing
        // is selected.
        loadRefreshQuestion(selectedSpreadData, 1, false);
    }

    /**
     * Stops the load that is running, if any.
     */
    static class RefreshController {
        private Subscription subscription;

        void start(Subscription subscription) {
            // Replaces the held subscription without stopping the previous one.
            this.subscription = subscription;
        }

        void stop() {
            // Does nothing if no load was ever started.
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }
}
