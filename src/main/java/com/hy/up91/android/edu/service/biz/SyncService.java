package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BizException;

public final class SyncService {

    private SyncService() {
    }

    /** Takes the course's practice tree from the server again, into what the app keeps. */
    public static void sync(int courseId) throws BizException {
        ProgressService.practiceCache().put(courseId, RefreshService.refreshQuestion(courseId, 0, 1));
    }
}
