package com.hy.up91.android.edu.service.biz;

import android.util.Base64;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.hy.up91.android.edu.cache.PersonalInfoCache;
import com.hy.up91.android.edu.service.api.AppClient;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.AssistModule;

import java.util.HashMap;
import java.util.Map;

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

    /** Makes the image the signed-in user's avatar; the profile with it is kept in the cache. */
    public static PersonalInfo changeAvatar(byte[] image) throws BizException {
        String userId = AssistModule.INSTANCE.getUserState().getUserId();
        Map<String, String> body = new HashMap<String, String>();
        body.put("image", Base64.encodeToString(image, Base64.NO_WRAP));
        BaseEntry<PersonalInfo> entry = AppClient.INSTANCE.getApi().changeAvatar(userId, body);
        entry.throwExceptionIfError();
        PersonalInfoCache.saveInfo(userId, entry.getData());
        return entry.getData();
    }
}
