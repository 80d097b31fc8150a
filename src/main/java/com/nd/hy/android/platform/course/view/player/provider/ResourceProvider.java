/*
 * Bundles everything a player needs about one resource: the course info, the resource itself and,
 * for offline use, its download task. The download-task constructor rebuilds the course info and
 * resource from JSON saved with the task and marks the provider offline. The other constructor
 * takes both objects directly, along with a data layer. Being Serializable lets the provider be
 * passed to fragments in a Bundle.
 */
package com.nd.hy.android.platform.course.view.player.provider;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.download.CourseSettings;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.io.IOException;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源提供
 */
public class ResourceProvider implements Serializable {

    private PlatformCourseInfo mPlatformCourseInfo;

    private PlatformResource mPlatformResource;

    private DownloadTask mDownloadTask;

    /**
     * Set only by the constructors: true for the download-task one, false for the other.
     * getDownloadTask branches on it.
     */
    boolean isOffline = false;
    //仓库管理器 课程信息 课程资源
    private CourseDataLayer mDataLayer;

    /**
     * Null for offline providers, whose constructor never sets it.
     */
    public CourseDataLayer getDataLayer() {
        return mDataLayer;
    }

    public ResourceProvider(DownloadTask downLoadTask) {
        isOffline = true;
        this.mDownloadTask = downLoadTask;

        try {
            // Reads only the first repository's extra data. That is a JSON object whose two string
            // fields each hold another JSON document, parsed here by Jackson.
            String extraDatasJson = mDownloadTask.getRepositories().get(0).getExtraData();
            JSONObject extraDatas = new JSONObject(extraDatasJson);

            String repoExtraDataPlatformCourseInfo = extraDatas.getString("repoExtraDataPlatformCourseInfo");
            mPlatformCourseInfo = CourseSettings.getObjectMapper().readValue(repoExtraDataPlatformCourseInfo, PlatformCourseInfo.class);

            String repoExtraDataPlatformResource = extraDatas.getString("repoExtraDataPlatformResource");

            mPlatformResource = CourseSettings.getObjectMapper().readValue(repoExtraDataPlatformResource, PlatformResource.class);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ResourceProvider(CourseDataLayer dataLayer, PlatformCourseInfo courseInfo, PlatformResource platformResource){
        isOffline = false;
        this.mDataLayer = dataLayer;
        this.mPlatformResource = platformResource;
        this.mPlatformCourseInfo = courseInfo;
    }

    public DownloadTask getDownloadTask() {
        // Online providers keep no task and look one up by resource type and id on every call, so
        // mPlatformResource must not be null here.
        return isOffline() ? mDownloadTask : CourseSettings.findTask(mPlatformResource.getType(), mPlatformResource.getResourceId());
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public PlatformResource getPlatformResource() {
        return mPlatformResource;
    }

    public boolean isOffline() {
        return isOffline;
    }
}
