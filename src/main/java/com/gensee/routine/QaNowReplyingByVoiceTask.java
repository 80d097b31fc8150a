/*
 * Runs routine.qaNowReplyingByVoice for one question with the stored bNowReplying flag when doTask
 * is called, forwarding the boolean outcome to an optional OnTaskRet.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaNowReplyingByVoiceTask implements IGSTask{

    final Routine routine;
    private final String questId;
    private final boolean bNowReplying;
    private final OnTaskRet taskRet;

    QaNowReplyingByVoiceTask(Routine routine , String questId, boolean bNowReplying,
            OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.bNowReplying = bNowReplying;
        this.taskRet = taskRet;
    }
    
    /**
     * A null taskRet means the outcome is discarded, since the return value is always 0 whatever
     * routine reports.
     */
    @Override
    public int doTask() {
        boolean ret = routine.qaNowReplyingByVoice(questId, bNowReplying);
        if(null != taskRet)taskRet.onTaskRet(ret, 0, "qaNowReplyingByVoice");
        return 0;
    }
}
