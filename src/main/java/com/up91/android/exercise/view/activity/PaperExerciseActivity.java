/*
 * Starts a paper exercise. It takes the paper from the bundle under EXERCISE_ACTIVITY_INTENT,
 * builds a Race for the current user and course from it, and places the race, the exercise type
 * and the paper into that same bundle before handing it to PaperExerciseFragment.
 */
package com.up91.android.exercise.view.activity;

import android.os.Bundle;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.RaceParam;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.race.Race;
import com.up91.android.exercise.view.exercise.ExerciseType;
import com.up91.android.exercise.view.fragment.PaperExerciseFragment;

public class PaperExerciseActivity extends ExerciseBaseActivity {
	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// Expects the intent to carry this bundle with a PAPER entry, because both are used
		// without null checks.
		Bundle bundle = getIntent().getBundleExtra("EXERCISE_ACTIVITY_INTENT");
		Paper paper = (Paper) bundle.getSerializable("PAPER");
		
		// The race reuses the paper's id as its race id and copies the paper's title.
		Race race = new Race();
		race.setUid(""+ AssistModule.INSTANCE.getUserState().getUserId());
		race.setCourseId(AssistModule.INSTANCE.getUserState().getCourseId());
		race.setRaceId(paper.getPaperId());
		// Converts seconds to milliseconds, so 1800 becomes 1800000.
		race.setCompletionSeconds(paper.getCompletionSeconds() * 1000);
		race.setTitle(paper.getTitle());
		
		
		// Puts the exercise type back under its own key, so the value the bundle already held is
		// kept.
		bundle.putSerializable("EXERCISE_TYPE", (ExerciseType) bundle.getSerializable("EXERCISE_TYPE"));
		bundle.putSerializable("EXERCISE_RACE_PARAM", new RaceParam(race, 0));
		bundle.putSerializable("PAPER", paper);
		
		PaperExerciseFragment fragment = PaperExerciseFragment.newInstance(bundle);
		replaceFragment(fragment);
	}
}
