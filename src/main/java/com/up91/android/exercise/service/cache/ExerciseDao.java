/*
 * Static data-access helpers over ActiveAndroid tables for questions, per-race question id lists
 * (ExerciseSerial), user answers, notes, the guide record and race states. Every query is scoped
 * to the current user id, which is read from AssistModule's user state at call time. The one
 * exception is the existence check in saveUserAnswers, which uses the uid each answer carries.
 * Most answer and race-continue queries also filter on course and race, taken from
 * ServerClock.screenWidth and ServerClock.screenHeight, while notes take the course from the user
 * state. Methods that replace rows delete the matching rows first and then save. Most readers
 * catch SQLiteException, print it and return null or 0, so callers must handle null.
 */
package com.up91.android.exercise.service.cache;

import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;
import com.up91.android.exercise.service.model.AnswerState;
import com.up91.android.exercise.service.model.GuideUser;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.RaceContinueState;
import com.up91.android.exercise.service.model.RaceUnusualState;
import com.up91.android.exercise.service.model.UserAnswer;
import com.up91.android.exercise.service.model.UserAnswerUpdater;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.common.ServerClock;

import java.util.List;

/**
 * Has no fields and every method is static, re-reading the current user on each call, so results
 * follow a user switch without any reset.
 */
public class ExerciseDao {

    /**
     * Finds one answer of the current user for a question, taking the course from the user state
     * and the race from ServerClock.screenHeight. serialId narrows the match only when it is
     * non-empty, so null or "" matches any serial. SQLiteException is not caught here, and no
     * matching row gives null.
     */
    public static UserAnswer findUserAnswer(int questionId, String serialId) {
        KeyValueCondition keyValueCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUserState().getUserId())
                .and("courseId", AssistModule.INSTANCE.getUserState().getCourseId())
                .and("questionId", questionId)
                .and("raceId", ServerClock.screenHeight);
        if (!TextUtils.isEmpty(serialId)) {
            keyValueCondition.and("serialId", serialId);
        }
        return new Select().from(UserAnswer.class)
                .where(keyValueCondition.getSelection(), keyValueCondition.getArgs())
                .executeSingle();
    }

    /**
     * Fetches the stored question of the current user by question id, passing the values as
     * strings; returns null when no row matches or when the query throws SQLiteException, which is
     * only printed.
     */
    public static Question findQuestion(int id) {
        Question question = null;
        try {
            question = new Select().from(Question.class)
                    .where("uid=? and questionId=?", AssistModule.INSTANCE.getUserState().getUserId() + "", id + "")
                    .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return question;
    }

    /**
     * Reads back the id list that saveExerciseSerial stored for this course and race. Null means
     * either no serial row or a failed query, which differs from an empty list held by a stored
     * serial.
     */
    public static List<Integer> findQuestionIds(int courseId, int raceId) {
        ExerciseSerial exerciseSerial = null;
        try {
            exerciseSerial = new Select().from(ExerciseSerial.class)
                    .where("uid=? and courseId=? and raceId=?", AssistModule.INSTANCE.getUserState().getUserId() + "",  /* 当前用户uid */
                            courseId + "", /* 当前课程id */
                            raceId + "")   /* 当前试卷id */
                    .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return exerciseSerial == null ? null : exerciseSerial.getQuestionIds();
    }

    /**
     * Wipes the current user's question lists and questions across all courses and races, plus the
     * race-continue states already committed. Uncommitted continue states, answers and notes are
     * left in place.
     */
    public static void clearExerciseData() {
        // 题目索引表uid字段设计为:用户id，清空字段为此uid的数据
        new Delete().from(ExerciseSerial.class)
                .where("uid=?", AssistModule.INSTANCE.getUserState().getUserId() + "")
                .execute();
        // 题目表uid字段设计为:用户id,清空字段为此uid的数据
        new Delete().from(Question.class)
                .where("uid=?", AssistModule.INSTANCE.getUserState().getUserId() + "")
                .execute();
        // 清空已提交的系列赛续答状态
        new Delete().from(RaceContinueState.class)
                .where("uid=? and isCommit=?", AssistModule.INSTANCE.getUserState().getUserId(), true)
                .execute();
    }

    /**
     * Like clearExerciseData but keeps the ExerciseSerial rows, so findQuestionIds still returns
     * the id lists while findQuestion returns null for those ids until saveQuestions runs again.
     */
    public static void clearQuestionsAndRaceContinue() {
        new Delete().from(Question.class)
                .where("uid=?", AssistModule.INSTANCE.getUserState().getUserId() + "")
                .execute();
        new Delete().from(RaceContinueState.class)
                .where("uid=? and isCommit=?", AssistModule.INSTANCE.getUserState().getUserId(), true)
                .execute();
    }

    /**
     * Deletes every answer of the current user in the course and race held by
     * ServerClock.screenWidth and ServerClock.screenHeight, committed or not; answers of other
     * races stay.
     */
    public static void deleteUserAnswers() {
        new Delete().from(UserAnswer.class)
                .where("uid=? and courseId=? and raceId=?",
                        AssistModule.INSTANCE.getUserState().getUserId(),       /* 当前用户 */
						ServerClock.screenWidth,      /* 当前课程id */
						ServerClock.screenHeight)     /* 当前试卷id */
                .execute();
    }

    /**
     * Removes every RaceUnusualState row of the current user whatever the course or race, after
     * which findRaceUnusualState returns null.
     */
    public static void deleteRaceUnusualState() {
        new Delete().from(RaceUnusualState.class)
                .where("uid=?",
                        AssistModule.INSTANCE.getUserState().getUserId())
                .execute();
    }

    /**
     * Returns all answers of the current user in the ServerClock course and race, in any answer
     * state and commit state, or null if the query throws.
     */
    public static List<UserAnswer> listUserAnswers() {
        List<UserAnswer> userAnswers = null;
        try {
            userAnswers = new Select().from(UserAnswer.class)
                    .where("uid=? and courseId=? and raceId=?",
                            AssistModule.INSTANCE.getUserState().getUserId(),       /* 当前用户 */
							ServerClock.screenWidth,      /* 当前课程id */
							ServerClock.screenHeight)     /* 当前试卷id */
                    .execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return userAnswers;
    }

    /**
     * Only rows with isCommit false in the ServerClock course and race are returned. The read runs
     * inside a transaction that the finally block always ends; on SQLiteException it ends without
     * being marked successful, and null is returned.
     */
    public static List<UserAnswer> listUncommittedAnswers() {
        String uid = AssistModule.INSTANCE.getUserState().getUserId();
        KeyValueCondition keyValueCondition = new KeyValueCondition("uid", uid)
				.and("courseId", ServerClock.screenWidth)
				.and("raceId", ServerClock.screenHeight)
                .and("isCommit", false);

        List<UserAnswer> userAnswers = null;
        ActiveAndroid.beginTransaction();
        try {
            userAnswers = new Select().from(UserAnswer.class)
                    .where(keyValueCondition.getSelection(), keyValueCondition.getArgs())
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();

        }
        return userAnswers;
    }

    /**
     * Counts rows across every course and race of the current user, not only the ServerClock ones,
     * by loading them all and taking the list size. It returns 0 both when there are none and when
     * the query fails.
     */
    public static int countUserAnswers() {
        int count = 0;
        List<UserAnswer> userAnswers = null;
        try {
            userAnswers = new Select().from(UserAnswer.class)
                    .where("uid=?", AssistModule.INSTANCE.getUserState().getUserId()) /* 当前用户 */
                    .execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (userAnswers != null) {
            count = userAnswers.size();
        }
        return count;
    }

    /**
     * Answers judged RIGHT for the current user in the ServerClock course and race; WRONG, DONE
     * and NONE rows are left out. Returns null on a failed query.
     */
    public static List<UserAnswer> listRightAnswers() {
        List<UserAnswer> userAnswers = null;
        try {
            userAnswers = new Select().from(UserAnswer.class)
                    .where("uid=? and answerState=? and courseId=? and raceId=?",
                            AssistModule.INSTANCE.getUserState().getUserId(),         /* 当前用户 */
							AnswerState.RIGHT,
							ServerClock.screenWidth,                /* 当前课程id */
							ServerClock.screenHeight)               /* 当前试卷id */
                    .execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return userAnswers;
    }

    /**
     * The current user's guide record, or null when none is stored or the query fails.
     */
    public static GuideUser findGuideUser() {
        GuideUser guideUser = null;
        try {
            guideUser = new Select().from(GuideUser.class)
                    .where("uid=?", AssistModule.INSTANCE.getUserState().getUserId() + "")
                    .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return guideUser;
    }

    /**
     * The single RaceUnusualState row of the current user, matched on uid only and not on course
     * or race; null if absent or on failure.
     */
    public static RaceUnusualState findRaceUnusualState() {
        RaceUnusualState raceUnusualState = null;
        try {
            raceUnusualState = new Select().from(RaceUnusualState.class)
                    .where("uid=?", AssistModule.INSTANCE.getUserState().getUserId() + "")
                    .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return raceUnusualState;
    }

    /**
     * The current user's continue state for the ServerClock course and race, committed or not.
     * clearExerciseData and deleteCommittedRaceContinue remove only committed ones, so an
     * uncommitted state survives them.
     */
    public static RaceContinueState findRaceContinueState() {
        RaceContinueState raceContinueState = null;
        try {
            raceContinueState = new Select().from(RaceContinueState.class)
                    .where("uid=? and courseId=? and raceId=?",
                            AssistModule.INSTANCE.getUserState().getUserId(),
							ServerClock.screenWidth,
							ServerClock.screenHeight)
                    .executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return raceContinueState;
    }

    /**
     * Deletes the current user's notes in the user-state course for every question and note type.
     * Unlike clearNotes, it leaves each question's isHasGetNoteData flag as it is.
     */
    public static void deleteNotes() {
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        String uid = AssistModule.INSTANCE.getUserState().getUserId();

        KeyValueCondition keyValueCondition = new KeyValueCondition("uid", uid)
                .and("courseId", courseId);
        new Delete().from(Note.class)
                .where(keyValueCondition.getSelection(), keyValueCondition.getArgs())
                .execute();
    }

    /**
     * Removes committed race-continue states of the current user in every course and race; the
     * same delete also runs inside clearExerciseData and clearQuestionsAndRaceContinue.
     */
    public static void deleteCommittedRaceContinue() {
        new Delete().from(RaceContinueState.class)
                .where("uid=? and isCommit=?", AssistModule.INSTANCE.getUserState().getUserId(), true)
                .execute();
    }

    /**
     * Keeps fetched questions for the current user, one row per question id: a row stored
     * before for the same question is replaced. A non-null serialId is set on each question
     * first, so its answers are looked up in that serial.
     */
    public static void saveQuestions(List<Question> questions, String serialId) {
        String uid = AssistModule.INSTANCE.getUserState().getUserId();
        // One transaction covers all deletes and saves. If any of them throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so nothing from the
        // list is kept and the exception reaches the caller.
        ActiveAndroid.beginTransaction();
        try {
            for (Question question : questions) {
                // With a null serialId, the serialId each question already carries is kept rather
                // than cleared.
                if (serialId != null) {
                    question.setSerialId(serialId);
                }
                question.setUid(uid);
                // Removes any earlier row for this user and question id before this question is
                // saved.
                new Delete().from(Question.class)
                        .where("uid=? and questionId=?", uid, question.getQuestionId())
                        .execute();
                question.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Removes the current user's stored questions with these ids.
     */
    public static void deleteQuestions(List<Integer> questionIds) {
        String uid = AssistModule.INSTANCE.getUserState().getUserId();
        // Each id is deleted on its own with no surrounding transaction, so a failure part way
        // leaves the earlier ids deleted; an empty list does nothing.
        for (Integer questionId : questionIds) {
            new Delete().from(Question.class)
                    .where("uid=? and questionId=?", uid, questionId)
                    .execute();
        }
    }

    /**
     * Keeps answers the server holds for the current course and race (ServerClock) under the
     * given serial, marked as committed. An answer already stored for the same question is the
     * user's newer one and is kept instead.
     */
    public static void saveUserAnswers(List<UserAnswer> answers, String serialId) {
        UserAnswerUpdater.fillAnswers(answers);
        ActiveAndroid.beginTransaction();
        try {
            for (UserAnswer answer : answers) {
                // serialId and the committed flag are set even on answers that are skipped below,
                // so the caller's objects change either way.
                answer.setSerialId(serialId);
                answer.setIsCommit(true);
                // The match uses the uid carried by the answer, not the user state, together with
                // the ServerClock course and race. An empty serialId drops the serial filter, so
                // an answer to the same question under any serial counts as stored.
                KeyValueCondition keyValueCondition = new KeyValueCondition("uid", answer.getUid())
                        .and("courseId", ServerClock.screenWidth)
                        .and("raceId", ServerClock.screenHeight)
                        .and("questionId", answer.getQuestionId());
                if (!TextUtils.isEmpty(serialId)) {
                    keyValueCondition.and("serialId", serialId);
                }
                // exists() does not look at isCommit, so a local uncommitted answer also blocks
                // the server's copy. Rows saved earlier in this loop are seen inside the same
                // transaction, so a second answer to the same question in one list is skipped.
                boolean stored = new Select().from(UserAnswer.class)
                        .where(keyValueCondition.getSelection(), keyValueCondition.getArgs())
                        .exists();
                if (!stored) {
                    answer.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Replaces the stored notes of one question in the user-state course: those of the given
     * type, or all of them when noteType is null.
     */
    public static void replaceNotes(int questionId, String noteType, List<Note> notes) {
        String uid = AssistModule.INSTANCE.getUserState().getUserId();
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        KeyValueCondition keyValueCondition = new KeyValueCondition("uid", uid)
                .and("courseId", courseId)
                .and("questionId", questionId);
        if (noteType != null) {
            keyValueCondition.and("noteType", noteType);
        }
        ActiveAndroid.beginTransaction();
        try {
            // The delete and the saves share one transaction, so a throw in any save also rolls
            // back the delete and the old notes remain.
            new Delete().from(Note.class)
                    .where(keyValueCondition.getSelection(), keyValueCondition.getArgs())
                    .execute();
            // Only uid and courseId are filled in here; questionId and noteType are stored as each
            // note already holds them, and an empty list just clears the matching notes.
            for (Note note : notes) {
                note.setUid(uid);
                note.setCourseId(courseId);
                note.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Forgets the stored notes of these questions, and that their notes were fetched, so their
     * pages fetch the notes again.
     */
    public static void clearNotes(List<Integer> questionIds) {
        String uid = AssistModule.INSTANCE.getUserState().getUserId();
        int courseId = AssistModule.INSTANCE.getUserState().getCourseId();
        // Each id runs without a transaction: its notes are deleted first, then the flag on the
        // stored question is cleared.
        for (Integer questionId : questionIds) {
            new Delete().from(Note.class)
                    .where("uid=? and courseId=? and questionId=?", uid, courseId, questionId)
                    .execute();
            // findQuestion returns null both when the question was never saved and when the query
            // fails; either way only the notes are removed.
            Question question = findQuestion(questionId);
            // The question is saved only when its flag was set, so no write happens when nothing
            // changes.
            if (question != null && question.isHasGetNoteData()) {
                question.setHasGetNoteData(false);
                question.save();
            }
        }
    }

    /**
     * Keeps the question ids of a course's race (or paper) for the current user, replacing the
     * ones stored before; findQuestionIds reads them back.
     */
    public static void saveExerciseSerial(ExerciseSerial exerciseSerial, int courseId, int raceId) {
        String uid = AssistModule.INSTANCE.getUserState().getUserId();
        // The delete and the save are separate statements with no transaction, so if the save
        // throws after the delete, no serial is left for this course and race.
        new Delete().from(ExerciseSerial.class)
                .where("uid=? and courseId=? and raceId=?", uid, courseId, raceId)
                .execute();
        // uid, course and race are copied onto the object so that findQuestionIds and
        // findExerciseSerial can match it later.
        exerciseSerial.setUid(uid);
        exerciseSerial.setCourseId(courseId);
        exerciseSerial.setRaceId(raceId);
        exerciseSerial.save();
    }

    /**
     * The stored serial of a course's race (or paper) for the current user, or null.
     */
    public static ExerciseSerial findExerciseSerial(int courseId, int raceId) {
        // Unlike findQuestionIds, an SQLiteException here is not caught and reaches the caller.
        return new Select().from(ExerciseSerial.class)
                .where("uid=? and courseId=? and raceId=?",
                        AssistModule.INSTANCE.getUserState().getUserId(), courseId, raceId)
                .executeSingle();
    }
}
