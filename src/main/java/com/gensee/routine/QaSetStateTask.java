/*
 * Captures three Q&A settings and applies them in one routine.qaSetState call when doTask runs,
 * then reports success to the optional OnTaskRet under the tag qaSetState.
 */
package com.gensee.routine;

import com.gensee.taskret.IGSTask;
import com.gensee.taskret.OnTaskRet;

class QaSetStateTask implements IGSTask{

    final Routine routine;
    private final boolean bAutoPushQuestion;
    private final boolean bAutoPublishQuestion;
    private final boolean bQAEnable;
    private final OnTaskRet taskRet;

    QaSetStateTask(Routine routine, boolean bAutoPushQuestion,
            boolean bAutoPublishQuestion, boolean bQAEnable, OnTaskRet taskRet) {
        this.routine = routine;
        this.bAutoPushQuestion = bAutoPushQuestion;
        this.bAutoPublishQuestion = bAutoPublishQuestion;
        this.bQAEnable = bQAEnable;
        this.taskRet = taskRet;
    }
    
    @Override
    public int doTask() {
        // Argument order must stay push, publish, enable, matching the constructor; all three are
        // sent together, never individually.
        boolean ret = routine.qaSetState(bAutoPushQuestion, bAutoPublishQuestion, bQAEnable);
        if(null != taskRet)taskRet.onTaskRet(ret, 0, "qaSetState");
        return 0;
    }
}
