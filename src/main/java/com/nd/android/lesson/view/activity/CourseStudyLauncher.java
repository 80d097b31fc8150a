/*
 * Opens a joined course on the course platform's study screen. On first use, start registers a
 * data provider with the platform's download helper. It then fetches the course on an IO thread
 * and, on the main thread, calls launch. launch converts the course for the platform, builds the
 * content, intro and comment tabs, and starts CourseStudyActivity with the lesson's study and
 * record policies. A failed fetch shows its message as a toast instead.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.service.api.request.CourseApi;
import com.nd.android.lesson.view.fragment.CourseCommentFragment;
import com.nd.android.lesson.view.fragment.CourseDetailFragment;
import com.nd.android.lesson.view.study.LessonStudyPolicy;
import com.nd.android.lesson.view.study.LessonUserRecordPolicy;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.http.log.AdaptiveHttpClient;
import com.nd.hy.android.platform.course.data.protocol.ClientConfig;
import com.nd.hy.android.platform.course.data.protocol.CourseDataProvider;
import com.nd.hy.android.platform.course.view.CourseDownloadHelper;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import retrofit.RequestInterceptor;
import retrofit.client.Client;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Opens a course the user has joined on the course platform's study screen, CourseStudyActivity:
 * the course's content (chapters and resources), its details and its reviews.
 */
public class CourseStudyLauncher {

    /**
     * Process-wide flag, so the download helper is set up only the first time start runs.
     */
    private static boolean sInitialized;

    /**
     * The title, coverUrl and actionHandler parameters are not read; the screen is built from the
     * fetched CourseInfo.
     */
    public static void start(final Context context, final long courseId, String title, String coverUrl, ActionHandler actionHandler) {
        if (!sInitialized) {
            // The application context is passed, so the helper does not hold on to the calling
            // screen.
            CourseDownloadHelper.initWithProvider(context.getApplicationContext(), new LessonCourseDataProvider());
            sInitialized = true;
        }
        // The network call runs on an IO thread and the result is delivered on the main thread,
        // where starting an activity and showing a toast are allowed.
        Observable.fromCallable(new Callable<CourseInfo>() {
            @Override
            public CourseInfo call() throws Exception {
                return CourseApi.getCourseInfo(courseId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseInfo>() {
                    @Override
                    public void call(CourseInfo courseInfo) {
                        launch(context, courseId, courseInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // BizException and any other failure both end here. The user sees the
                        // exception's message, and the study screen is not opened.
                        Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static void launch(Context context, long courseId, CourseInfo courseInfo) {
        // The converted course is shared by the content tab and the study activity, so both show
        // the same course.
        PlatformCourseInfo platformCourseInfo = courseInfo.convertCourseInfo();
        ArrayList<StudyTabItem> tabs = new ArrayList<>();
        tabs.add(StudyContentFragment.createTabItem(R.string.course_study_tab_content, platformCourseInfo, null, true));
        // The intro and comment tabs take the id as an int, so the long is narrowed here.
        tabs.add(CourseDetailFragment.newTabItem(R.string.course_intro, (int) courseId));
        tabs.add(CourseCommentFragment.newTabItem(R.string.course_study_tab_comment, (int) courseId));
        String userId = AssistModule.INSTANCE.getUserState().getUserId();
        // The tabs appear in the order they were added: content, intro, comments. The
        // configuration is the builder's default.
        CourseStudyActivity.launch(context, platformCourseInfo, new CourseStudyConfiguration.Builder().build(),
                new LessonStudyPolicy(courseId), new LessonUserRecordPolicy(userId, courseId), tabs);
    }

    /**
     * The course study server is the app's own server.
     */
    private static class LessonCourseDataProvider implements CourseDataProvider {

        @Override
        public ClientConfig getClientConfig() {
            return new ClientConfig() {
                @Override
                public String getEndpoint() {
                    // The platform's requests go to the same base URL as the rest of the app.
                    return AppConfig.baseUrl;
                }

                @Override
                public Client getClient() {
                    // A new HTTP client is created on each call, using the application context
                    // rather than the launching screen.
                    return new AdaptiveHttpClient(AppContextHolder.getContext());
                }

                @Override
                public RequestInterceptor getRequestInterceptor() {
                    // No headers or parameters are added to the platform's requests.
                    return RequestInterceptor.NONE;
                }

                @Override
                public com.fasterxml.jackson.databind.ObjectMapper getObjectMapper() {
                    return null;
                }
            };
        }
    }
}
