package com.nd.hy.android.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.hy.up91.android.edu.AppHost;
import com.hy.up91.android.edu.view.activity.GuideActivity;
import com.hy.up91.android.edu.view.activity.MainActivity;
import com.hy.up91.android.edu.view.activity.SplashActivity;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.AppConfig;
import com.nd.hy.android.platform.course.data.CourseDataManager;
import com.nd.hy.android.platform.course.data.model.DocumentResource;
import com.nd.hy.android.platform.course.data.protocol.ClientConfig;
import com.nd.hy.android.platform.course.data.service.impl.ResourceManager;
import com.nd.hy.android.plugin.frame.PluginHost2;
import com.nd.hy.android.reader.core.a.DocLoadingListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.core.model.Page;
import com.nd.hy.android.reader.image.ReaderResources;
import com.nd.hy.android.reader.image.widget.ImagePageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit.RequestInterceptor;
import retrofit.client.Client;
import standin.server.BackendServer;

/**
 * A document resource of a course the user was enrolled in (by the test's own call), opened in
 * the reader as the course player opens it (the study screen is not built yet): its metadata from
 * the course study server, its pages as images, turned.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentReaderTest {

    @After
    public void settle() throws Exception {
        AppHost.settle();
    }

    @Test
    public void aDocumentOfAnEnrolledCourseOpensOnItsFirstPageAndTurns() throws Exception {
        BackendServer server = BackendServer.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.nextActivity(GuideActivity.class).findViewById(com.nd.up91.p17.R.id.btn_enter).performClick();
        AppHost.nextActivity(MainActivity.class);
        server.app.enrol(Long.parseLong(AssistModule.INSTANCE.getUserState().getUserId()), 1780);

        CourseDataManager.setProvider(() -> new ClientConfig() {
            public String getEndpoint() { return AppConfig.baseUrl; }
            public Client getClient() { return null; }
            public RequestInterceptor getRequestInterceptor() { return request -> { }; }
            public ObjectMapper getObjectMapper() { return null; }
        });
        DocumentResource resource = new ResourceManager().queryDocument("17800101").toBlocking().first();
        Document document = new Document(resource.getTitle());
        document.setId(resource.getResourceGuid());
        document.setDocType(Document.Type.IMAGE);
        document.setDocUri(resource.getHosts().get(0) + resource.getFiles().get(0).getPath() + "/");
        for (Object name : resource.getFiles().get(0).getFileNames()) {
            Page page = new Page();
            page.setPageUrl((String) name);
            document.addPage(page);
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.view.View.generateViewId());
        activity.setContentView(container);
        ReaderView reader = new ReaderView.ReaderViewBuilder().setContainerId(container.getId())
                .setAppDelegate(new ReaderHost<FragmentActivity>(activity) {
                    public FragmentManager getFragment() { return reference.get().getSupportFragmentManager(); }
                    public Context getContext() { return reference.get(); }
                    public boolean isAttached() { return false; }
                    public void setActive(boolean active) { }
                }).build();
        reader.setReaderHandler(new ReaderHandler() {
            @Override
            public void setListener(DocLoadingListener listener) {
                listener.onDocLoadingStart();
                listener.onDocLoadingComplete(document);
            }
        });
        reader.addPluginListener(new PluginHost2.LifeCycleCallback<ReaderView>() {
            public void onApplicationStart(ReaderView host) { host.attachHandler(); }
            public void onApplicationStop(ReaderView host) { }
        });
        reader.loadDocument();

        AppHost.runUntil(() -> reader.getTotalPages() == 3);
        ViewPager pages = (ViewPager) activity.findViewById(ReaderResources.Id.reader_view);
        AppHost.runUntil(() -> reader.getCurrentPage() == 1 && pages.getChildCount() > 0
                && ((ImagePageView) pages.getChildAt(0)).getPhotoView().getDrawable() != null);
        reader.openPage(3);
        AppHost.runUntil(() -> reader.getCurrentPage() == 3);
        assertEquals(3, pages.getCurrentItem() + 1);
        assertNotNull(reader.getDocument());
    }
}
