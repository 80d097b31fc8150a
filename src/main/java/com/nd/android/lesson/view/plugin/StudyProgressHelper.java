/*
 * Saves study progress locally and uploads every stored record through the app API on a
 * SafeAsyncTask. The single enum instance is the entry point: the no-argument method only starts
 * an upload, while the full one saves a new record first. After an upload that sent at least one
 * record, the local store is cleared and UPDATE_COURSE_PROGRESS is posted sticky. Saving offline
 * posts that event straight away.
 */
package com.nd.android.lesson.view.plugin;

import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.service.api.AppClient;

import java.util.List;

public enum  StudyProgressHelper {

    INSTANCE;

    class UpdateProgressTask extends com.nd.hy.android.commons.util.SafeAsyncTask<Boolean> {

        public UpdateProgressTask() {
        }

        /**
         * Submits each stored record for the current user in turn and returns true only if there
         * was at least one; an exception from any submit propagates out of call.
         */
        public Boolean uploadPendingProgress() throws Exception{
            List<NativeStudyProgress> progresses = com.nd.android.lesson.data.LessonDataManager.getAllStudyProgress();
            boolean success = false;
            if (progresses != null && progresses.size() > 0) {
                for (NativeStudyProgress p : progresses) {
                    AppClient.INSTANCE.getApi().submitStudyProgress(com.nd.hy.android.hermes.assist.AssistModule.INSTANCE.getUid(), p.getProgress());
                }
                success = true;
            }
            return success;
        }

        @Override
        protected void onSuccess(Boolean result) throws Exception {
            super.onSuccess(result);
            // Clearing happens only after every submit returned; false, meaning nothing was sent,
            // leaves the store and the event alone.
            if (result) {
                com.nd.android.lesson.data.LessonDataManager.clearStudyProgress();
                com.nd.hy.android.commons.bus.EventBus.postSticky("UPDATE_COURSE_PROGRESS");
            }

        }


        @Override
        protected void onException(Exception e) throws RuntimeException {
            super.onException(e);
        }

        @Override
        protected void onPrepare() throws Exception {
            super.onPrepare();
        }

        @Override
        public Boolean call() throws Exception {
            return uploadPendingProgress();
    }

    }


    public void updateStudyProgress() {
        new UpdateProgressTask().execute();
    }
    /**
     * As CsEntryPlugin calls it, progress is the finished flag, catalogId the resource's main id
     * and lastViewTime the play position.
     */
    public void updateStudyProgress(long courseId, int progress,
                                                    long catalogId,
                                                    String catalogName,
                                                    long resourceId,
                                                    int resourceType,
                                                    long lastViewTime){
        StudyProgress p = new StudyProgress(courseId,
                lastViewTime,
                catalogId,catalogName,
                resourceType,progress);
        // Saved before the upload starts so the new record is among those the task sends.
        com.nd.android.lesson.data.LessonDataManager.saveStudyProgress(p, resourceId);
        new UpdateProgressTask().execute();
        // When offline, the refresh event is posted here rather than after a successful upload.
        if (!com.nd.hy.android.hermes.assist.util.NetworkChecker.isNetworkAvailable(com.nd.hy.android.hermes.frame.base.AppContextHolder.getContext())){
            com.nd.hy.android.commons.bus.EventBus.postSticky("UPDATE_COURSE_PROGRESS");
        }
    }
}
