package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ModelStore;
import com.up91.android.exercise.service.api.ExerciseApi;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;

import java.util.List;

public final class RaceService {

    private RaceService() {
    }

    /**
     * The current races of a course, kept on this device under the course and the user.
     */
    public static List<Race> getRaces(int courseId) throws BizException {
        String uid = AssistModule.INSTANCE.getUserState().getUserId();
        List<Race> races = ExerciseApi.getRaces(courseId);
        for (Race race : races) {
            race.setCourseId(courseId);
            race.setUid(uid);
        }
        new ModelStore<Race>(Race.class, "uid = ? and courseId = ?",
                new String[]{uid, String.valueOf(courseId)}).saveAll(races);
        return races;
    }

    /**
     * The races of a course that are over, with the user's part in each; kept like the current ones.
     */
    public static List<FinishRace> getFinishRaces(int courseId) throws BizException {
        String uid = AssistModule.INSTANCE.getUserState().getUserId();
        List<FinishRace> races = ExerciseApi.getFinishRaces(courseId);
        for (FinishRace race : races) {
            race.setCourseId(courseId);
            race.setUid(uid);
        }
        new ModelStore<FinishRace>(FinishRace.class, "uid = ? and courseId = ?",
                new String[]{uid, String.valueOf(courseId)}).saveAll(races);
        return races;
    }

    /**
     * How many questions a race of the course's bank (all of it for module 0, else that catalog)
     * gets for the count asked.
     */
    public static QuestionCountResult getQuestionCount(int courseId, int moduleId, int count) throws BizException {
        BaseEntry<QuestionCountResult> entry = AppClient.INSTANCE.getApi().getQuestionCount(
                AssistModule.INSTANCE.getUserState().getUserId(), courseId, moduleId, count);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
