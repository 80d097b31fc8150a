/*
 * Shows the current course's wrong-question knowledge tree. Each onResume fetches the tree from
 * its root, id 0, through FetchErrorKnowledgeAction and gives the root's children to the adapter.
 * The adapter reports picks back through RefreshKnowledgeListener. A picked knowledge node opens
 * its practice through ExerciseNavigator, and an answer-spread pick does nothing on this page. A
 * failed fetch shows its message as a toast and keeps the current tree.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hy.up91.android.edu.action.FetchErrorKnowledgeAction;
import com.hy.up91.android.edu.view.adapter.ErrorKnowledgeAdapter;
import com.hy.up91.android.edu.view.listener.RefreshKnowledgeListener;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p17.R;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.view.exercise.ExerciseNavigator;

/**
 * The wrong-question book of the current course: its knowledge tree with the wrong questions of
 * each node by mastery; a picked node and mastery starts their practice.
 */
public class ErrorKnowledgeFragment extends BaseFragment implements RefreshKnowledgeListener {

    /**
     * Created in afterCreate, and used by the fetch callback in onResume.
     */
    private ErrorKnowledgeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_error_knowledge;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setTitleText(getString(R.string.error_question_book));
        RecyclerView tree = findView(R.id.rv_error_knowledge);
        adapter = new ErrorKnowledgeAdapter(this);
        tree.setLayoutManager(new LinearLayoutManager(getActivity()));
        tree.setAdapter(adapter);
    }

    /**
     * The counts change with every practice, so they are fetched each time the page shows.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 0 asks for the root of the tree. The course id is read at each request, so a course
        // changed elsewhere is picked up on the next resume.
        sendRequest(new FetchErrorKnowledgeAction(AssistModule.INSTANCE.getUserState().getCourseId(), 0),
                new RequestCallback<ErrowQuestionKnowledge>() {
                    @Override
                    public void onSuccess(ErrowQuestionKnowledge knowledge) {
                        // The root node itself is never listed, only its children. A null response
                        // passes null on to the adapter.
                        adapter.setData(knowledge == null ? null : knowledge.getChildren());
                    }

                    @Override
                    public void onFail(RequestError error) {
                        showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onAnswerSpreadSelected(AnswerSpreadData answerSpreadData) {
    }

    @Override
    public void onKnowledgeSelected(ErrowQuestionKnowledge errowQuestionKnowledge) {
        ExerciseNavigator.startErrorQuestionExercise(getActivity(), errowQuestionKnowledge);
    }
}
