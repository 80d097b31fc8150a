package com.hy.up91.android.edu.service.api;

import com.hy.up91.android.edu.base.BaseEntry;
import com.hy.up91.android.edu.base.BizException;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.hy.android.hermes.assist.base.BizErrorHandler;
import com.nd.hy.android.hermes.assist.base.RestAdapters;
import com.nd.hy.android.hermes.assist.model.OnlineParamItems;

import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import rx.Observable;

/**
 * The app's own server, at the base url of its config.
 */
public enum AppClient {

    INSTANCE;

    public interface AppApi {
        @GET("/app/online_params")
        Observable<BaseEntry<OnlineParamItems>> getOnlineParams(@Query("package_id") String packageId,
                                                                @Query("version") String version);

        @GET("/app/users/{userId}/personal_info")
        BaseEntry<PersonalInfo> getPersonalInfo(@retrofit.http.Path("userId") String userId) throws BizException;

        @GET("/app/users/check")
        BaseEntry<String> fetchUser(@Query("user_name") String username) throws BizException;

        @GET("/app/login_solutions/check")
        BaseEntry<Boolean> checkLoginSolution(@Query("solution") int solution) throws BizException;

        @GET("/app/session_id")
        BaseEntry<String> getSessionId() throws BizException;

        @GET("/app/validation_codes/check")
        BaseEntry<Boolean> validateCode(@Query("code") String code) throws BizException;

        /** Hands the server a zipped log of the user's, with the time its name starts with. */
        @Multipart
        @POST("/app/logs")
        Observable<BaseEntry<Object>> uploadLog(@Part("user_pk") String userPk, @Part("timestamp") String timestamp,
                                                @Part("file") TypedFile file);
    }

    private final AppApi api;

    AppClient() {
        api = RestAdapters.create(AppApi.class, new BizErrorHandler());
    }

    public AppApi getApi() {
        return api;
    }
}
