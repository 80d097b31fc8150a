package com.up91.android.exercise.service.api;

import com.hy.up91.android.edu.base.BizException;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;

import java.util.List;

/**
 * What the exercise facades share: the current user's id for the paths, the reply envelope, and
 * id lists as query values.
 */
final class Entries {

    /** Sent as platCode with submitted answers. */
    static final String PLAT_CODE = "android";

    private Entries() {
    }

    static String uid() {
        return AssistModule.INSTANCE.getUserState().getUserId();
    }

    /**
     * The data of a reply, or the server's message as a BizException.
     */
    static <T> T data(BaseEntry<T> entry) throws BizException {
        if (entry == null) {
            throw new BizException("数据解析错误，请重试");
        }
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /** "3,5,8" for [3, 5, 8]; "" for none. */
    static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Integer id : ids) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(id);
            }
        }
        return sb.toString();
    }
}
