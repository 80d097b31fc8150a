/*
 * Packages routine.qaNowReplyingByText with a fixed question id and duration as an IGSTask whose
 * doTask makes the call and reports its boolean result.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaNowReplyingByTextTask  implements IGSTask{

    final Routine routine;
    private final String questId;
    private final int duration;
    private final OnTaskRet taskRet;

    QaNowReplyingByTextTask(Routine routine , String questId, int duration,
            OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.duration = duration;
        this.taskRet = taskRet;
    }
    
    /**
     * The result reaches the caller only via taskRet under the tag qaNowReplyingByText; doTask
     * itself always returns 0.
     */
    @Override
    public int doTask() {
        boolean ret = routine.qaNowReplyingByText(questId, duration);
        if(null != taskRet)taskRet.onTaskRet(ret, 0, "qaNowReplyingByText");
        return 0;
    }
}
