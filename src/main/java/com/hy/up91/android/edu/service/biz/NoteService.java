package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.api.AppClient;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.nd.hy.android.hermes.assist.AssistModule;

public final class NoteService {

    private NoteService() {
    }

    /**
     * Notes of a course grouped by the catalog of their question: the user's own, and with
     * isShared or isPublic the other users' too; a module (catalog) id or a question id other
     * than 0 narrows them, isFavorite keeps those on the user's favourites.
     */
    public static NoteWithCat getNoteWithCat(int courseId, int moduleId, int questionId, boolean isFavorite,
                                             boolean isShared, boolean isPublic) throws BizException {
        BaseEntry<NoteWithCat> entry = AppClient.INSTANCE.getApi().getNoteWithCat(
                AssistModule.INSTANCE.getUserState().getUserId(), courseId, moduleId, questionId,
                isFavorite, isShared, isPublic);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
