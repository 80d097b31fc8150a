/*
 * Loads the share configuration for a course from ConfigService and returns the ShareConfig as the
 * result.
 */
package com.hy.up91.android.edu.action;

import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.service.biz.ConfigService;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.nd.hy.android.hermes.frame.action.ResultAction;

import java.io.Serializable;

/**
 * 获取分享配置信息
 */
public class FetchShareConfigAction implements ResultAction {
    private int courseId;

    public FetchShareConfigAction() {

    }

    public FetchShareConfigAction(int courseId) {
        this.courseId = courseId;
    }

    /**
     * Errors arrive as BizException and pass straight through getResult. courseId is 0 when the
     * empty constructor was used.
     */
    public ShareConfig execute() throws BizException {
        return ConfigService.getShareConfig(courseId);
    }

    @Override
    public Serializable getResult() throws Exception {
        return execute();
    }

}
