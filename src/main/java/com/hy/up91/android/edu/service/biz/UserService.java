package com.hy.up91.android.edu.service.biz;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.cache.PersonalInfoCache;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.AssistModule;

public final class UserService {

    private UserService() {
    }

    /** The user id of an account name, or null for none. */
    public static String fetchUser(String username) throws BizException {
        BaseEntry<String> entry = AppClient.INSTANCE.getApi().fetchUser(username);
        entry.throwExceptionIfError();
        return entry.getData();
    }

    /** The signed-in user's profile, kept in the personal info cache. */
    public static PersonalInfo getPersonalInfo() throws BizException {
        String userId = AssistModule.INSTANCE.getUserState().getUserId();
        BaseEntry<PersonalInfo> entry = AppClient.INSTANCE.getApi().getPersonalInfo(userId);
        entry.throwExceptionIfError();
        PersonalInfoCache.saveInfo(userId, entry.getData());
        return entry.getData();
    }
}
