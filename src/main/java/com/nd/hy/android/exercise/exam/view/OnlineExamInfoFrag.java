/*
 * Shows an online exam's information in a single TextView, which holds a loading text until data
 * arrives. onActivityCreated asks the data strategy of the current ExamScene for the info, passing
 * the fragment's arguments. The callback then writes either the formatted info or the failure
 * message into that view. The fragment lifecycle runs onCreateView before onActivityCreated, so
 * infoView exists when the request starts.
 */
package com.nd.hy.android.exercise.exam.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.hy.android.exercise.exam.ExamScene;
import com.nd.hy.android.exercise.exam.data.OnlineExamInfo;
import com.nd.up91.module.exercise.view.callback.ExerciseCallback;

/**
 * An online exam's information (title, time limit, pass and best score), as the exam's data
 * strategy gives it for the fragment's arguments.
 */
public class OnlineExamInfoFrag extends Fragment {

    private TextView infoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        infoView = new TextView(getActivity());
        infoView.setText(R.string.wait_for_loading);
        return infoView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ExamScene scene = ExamManager.getInstance().getExamScene();
        // Without a scene or a data strategy the view shows the invalid-init text and no request
        // is made.
        if (scene == null || scene.getmDataStrategy() == null) {
            infoView.setText(R.string.exercise_init_invalid);
            return;
        }
        scene.getmDataStrategy().getExaminfo(getArguments(), new ExerciseCallback<OnlineExamInfo>() {
            @Override
            public void onSuccess(OnlineExamInfo info) {
                // The reply can arrive after the fragment is detached; getActivity is then null
                // and the result is dropped.
                if (getActivity() != null) {
                    // Example: 5400 limit seconds and scores 60 and 85 give "title\n90分钟\n60/85".
                    infoView.setText(info.getTitle() + "\n" + info.getLimitSeconds() / 60 + "分钟\n"
                            + info.getPassScore() + "/" + info.getBestScore());
                }
            }

            @Override
            public void onFail(String message) {
                // The failure text from the strategy is shown as it is given.
                if (getActivity() != null) {
                    infoView.setText(message);
                }
            }
        });
    }
}
