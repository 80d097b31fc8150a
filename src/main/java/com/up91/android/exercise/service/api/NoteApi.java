package com.up91.android.exercise.service.api;

import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.nd.hy.android.hermes.frame.action.None;
import com.up91.android.exercise.service.cache.ExerciseDao;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.service.model.SaveMyNote;
import com.up91.android.exercise.service.model.question.Question;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Notes on questions: the user's own (one per question) and the other users', page by page, and
 * their diggs. Notes come back typed MY_NOTE_TYPE or OTHER_NOTE_TYPE, as the note lists split them.
 */
public final class NoteApi {

    static final String MY_NOTE_TYPE = "MY_NOTE_TYPE";
    static final String OTHER_NOTE_TYPE = "OTHER_NOTE_TYPE";

    interface Api {
        @GET("/exercise/users/{uid}/questions/{questionId}/notes/mine")
        BaseEntry<ArrayList<Note>> getMyNotes(@Path("uid") String uid, @Path("questionId") int questionId) throws BizException;

        @GET("/exercise/users/{uid}/questions/{questionId}/notes/others")
        BaseEntry<NoteListResult> getOtherNotes(@Path("uid") String uid, @Path("questionId") int questionId,
                                                @Query("page") int page, @Query("size") int size) throws BizException;

        @PUT("/exercise/users/{uid}/questions/{questionId}/notes/mine")
        BaseEntry<RequestIntResult> saveMyNote(@Path("uid") String uid, @Path("questionId") int questionId,
                                               @Body SaveMyNote note) throws BizException;

        @POST("/exercise/users/{uid}/questions/{questionId}/notes/{authorId}/digg")
        BaseEntry<RequestIntResult> digg(@Path("uid") String uid, @Path("questionId") int questionId,
                                         @Path("authorId") String authorId) throws BizException;
    }

    private static final class Holder {
        static final Api API = RestAdapters.create(Api.class, new BizErrorHandler());
    }

    private NoteApi() {
    }

    /**
     * One question, kept locally, for the note exercise.
     */
    public static Question getQuestion(int questionId) throws BizException {
        return QuestionListApi.fetchQuestion(0, questionId, null);
    }

    /**
     * The user's notes and the first count of the others' notes; TotalCount is the number of the
     * others' notes. They are kept locally for the question's note list.
     */
    public static NoteListResult getNoteSummary(int questionId, int count) throws BizException {
        NoteListResult result = getNoteListWithCount(questionId, 0, count);
        ExerciseDao.replaceNotes(questionId, null, result.getNoteList());
        return result;
    }

    /**
     * The user's notes followed by one page of the others' notes.
     */
    public static NoteListResult getNoteListWithCount(int questionId, int page, int size) throws BizException {
        ArrayList<Note> notes = getNotes(questionId);
        NoteListResult others = getNoteListPage(questionId, page, size);
        if (others.getNoteList() != null) {
            notes.addAll(others.getNoteList());
        }
        others.setNoteList(notes);
        return others;
    }

    /**
     * One page of the other users' notes, most digged first.
     */
    public static NoteListResult getNoteListPage(int questionId, int page, int size) throws BizException {
        NoteListResult result = Entries.data(Holder.API.getOtherNotes(Entries.uid(), questionId, page, size));
        if (result == null) {
            result = new NoteListResult();
        }
        if (result.getNoteList() == null) {
            result.setNoteList(new ArrayList<Note>());
        }
        setType(result.getNoteList(), OTHER_NOTE_TYPE);
        return result;
    }

    /**
     * The user's own notes on the question.
     */
    public static ArrayList<Note> getNotes(int questionId) throws BizException {
        ArrayList<Note> notes = Entries.data(Holder.API.getMyNotes(Entries.uid(), questionId));
        if (notes == null) {
            notes = new ArrayList<Note>();
        }
        setType(notes, MY_NOTE_TYPE);
        return notes;
    }

    /**
     * Forgets the locally kept notes of these questions, so their pages fetch them again.
     */
    public static None removeNotes(ArrayList<Integer> questionIds, int questionId) {
        List<Integer> ids = new ArrayList<Integer>();
        if (questionIds != null) {
            ids.addAll(questionIds);
        }
        if (!ids.contains(questionId)) {
            ids.add(questionId);
        }
        ExerciseDao.clearNotes(ids);
        return null;
    }

    /**
     * Writes (or rewrites) the user's note on the question; Result is the note's id.
     */
    public static RequestIntResult saveNote(int courseId, int questionId, String content) throws BizException {
        RequestIntResult result = Entries.data(Holder.API.saveMyNote(Entries.uid(), questionId, new SaveMyNote(questionId, content)));
        ExerciseDao.replaceNotes(questionId, MY_NOTE_TYPE, getNotes(questionId));
        return result;
    }

    /**
     * Diggs another user's note on the question, or takes the digg back; Result 3 when it changed.
     */
    public static RequestIntResult diggNote(int courseId, String noteUserId, int questionId) throws BizException {
        return Entries.data(Holder.API.digg(Entries.uid(), questionId, noteUserId));
    }

    private static void setType(List<Note> notes, String noteType) {
        for (Note note : notes) {
            note.setNoteType(noteType);
        }
    }
}
