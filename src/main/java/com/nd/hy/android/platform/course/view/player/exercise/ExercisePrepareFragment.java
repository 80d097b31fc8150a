/*
 * Builds its page in code. On start it loads the resource's paper on a background thread only to
 * read its kind from the raw reply, then gives the matching proxy a course-specific implementation
 * and starts it.
 */
package com.nd.hy.android.platform.course.view.player.exercise;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.up91.module.exercise.data.Paper;

/**
 * The prepare page of an exercise or exam resource, which ExerciseResourcePlayer shows in the
 * player (the course info's exData names it under "exerciseClass"): the resource's title and a
 * start button. Start opens the resource's paper through ExamImplProxy when the server says it
 * is an exam, else through ExerciseImplProxy.
 */
public class ExercisePrepareFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold the ResourceProvider under exercise_provider; without it the
        // page fails here.
        final ResourceProvider provider = (ResourceProvider) getArguments().getSerializable("exercise_provider");
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        TextView title = new TextView(getActivity());
        title.setText(provider.getPlatformResource().getTitle());
        // White, as the player it shows in is black
        title.setTextColor(Color.WHITE);
        page.addView(title);
        Button start = new Button(getActivity());
        start.setText("开始");
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(provider.getPlatformCourseInfo().getCourseId(), provider.getPlatformResource().getResourceId());
            }
        });
        page.addView(start);
        return page;
    }

    private void start(final String courseId, final String resourceId) {
        // A new loader is made for each tap, so every start fetches the paper afresh.
        final CoursePaperLoader loader = new CoursePaperLoader(courseId, resourceId);
        new SafeAsyncTask<Paper>() {
            @Override
            public Paper call() throws Exception {
                return loader.load(new Paper());
            }

            @Override
            protected void onSuccess(Paper paper) {
                // The task can finish after the fragment has left its activity, and then nothing
                // opens.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // A missing kind reads as an empty string and opens the resource as an exercise;
                // only the exact value exam takes the exam path.
                if ("exam".equals(loader.loaded().path("kind").asText())) {
                    // Each proxy is given its implementation before it is started.
                    ExamImplProxy.getInstance().init(activity, new CourseExamImpl(courseId, resourceId));
                    ExamImplProxy.getInstance().startExam(activity, null);
                } else {
                    ExerciseImplProxy.getInstance().init(activity, new CourseExerciseImpl(courseId, resourceId));
                    ExerciseImplProxy.getInstance().startExercise(activity);
                }
            }

            @Override
            protected void onException(Exception e) {
                // The error is shown only while the fragment is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
