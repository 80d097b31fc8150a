/*
 * Wraps one call to routine.qaAssign2Panelist as an IGSTask, handing its boolean outcome to the
 * optional OnTaskRet tagged with the method name.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaAssign2PanelistTask implements IGSTask{

    final Routine routine;
    private final String questId;
    private final long userId;
    private final OnTaskRet taskRet;

    QaAssign2PanelistTask(Routine routine , String questId, long userId,
            OnTaskRet taskRet) {
        this.routine = routine;
        this.questId = questId;
        this.userId = userId;
        this.taskRet = taskRet;
    }
    
    /**
     * Always returns 0; success is reported only through taskRet, and is dropped when taskRet is
     * null.
     */
    @Override
    public int doTask() {
        boolean ret = routine.qaAssign2Panelist(questId, userId);
        if(null != taskRet)taskRet.onTaskRet(ret, 0, "qaAssign2Panelist");
        return 0;
    }
}
