package com.nd.smartcan.accountclient;

import com.nd.smartcan.accountclient.core.User;

public interface UserSortWeight {
    /**
     * 返回该用户的排序权重
     *
     * @param user     用户
     * @param extKey   额外信息的 key
     * @param extValue 额外信息的 value
     * @return 用户排序权重值
     */
    int sortWeight(User user, String extKey, String extValue);
}
