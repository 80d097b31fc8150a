package com.nd.hy.android.hermes.assist;

import android.text.TextUtils;

import com.nd.hy.android.hermes.assist.util.PrefUtil;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.http.log.HttpLogger;

public class LogManager {
    private static volatile LogManager instance;
    private HttpLogger logger;

    /**
     * Logging stays on only when a user is signed in and the logCacheType preference contains
     * the user's id. This is a substring match, so 42 is enabled by "7,42" and also by "420".
     */
    private LogManager() {
        logger = new HttpLogger(AppContextHolder.getContext());
        String userId = AssistModule.INSTANCE.getUserState().getUserId();
        String cacheList = PrefUtil.getString("logCacheType");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(cacheList)) {
            logger.setEnabled(false);
        } else if (cacheList != null && !cacheList.contains(userId)) {
            logger.setEnabled(false);
        }
    }

    /**
     * The preference is read once, when the instance is built, so later changes to it have no
     * effect.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Logger对象
     *
     * @return
     */
    public HttpLogger getLogger() {
        return logger;
    }
}
