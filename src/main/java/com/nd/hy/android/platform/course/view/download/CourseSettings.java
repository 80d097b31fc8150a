/*
 * Builds and looks up download tasks for course resources through the shared DownloadManager.
 * startDownload wraps a single course and resource pair and hands it to startDownloads.
 * startDownloads merges the persistent data for each pair, calls addResourceTask, and then starts
 * all the collected task ids together. Each task is identified by a TYPE_id description plus the
 * static extraData, which findTask and DescriptionDeduplicator also read, so setExtraData should
 * run before tasks are added or looked up. One Jackson ObjectMapper, configured in the static
 * block, serializes course and resource objects into each task's repository JSON.
 */
package com.nd.hy.android.platform.course.view.download;

import android.support.v4.util.Pair;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.download.core.DownloadListener;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.DownloadTaskBuilder;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.reader.core.model.Document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程下载配置，主要对下载任务扩展数据的配置
 */
public class CourseSettings {
    /**
     * getImageTypeName returns this value as is; nothing here changes it.
     */
    private static String imageTypeName = "image";

    /**
     * 文档类型配置, 默认是图片形式
     */
    private static Document.Type documentType =  Document.Type.IMAGE;
    /**
     * Scope value written to each task's extraData and matched by findTask and
     * DescriptionDeduplicator. setExtraData turns null into an empty string, but the field is null
     * until setExtraData is first called.
     */
    static String extraData;

    private static final ObjectMapper objectMapper = new ObjectMapper();

    static {
        // Lets the JSON carry properties that the model classes lack, and accepts raw control
        // characters inside strings when reading.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    /**
     * 构建资源任务描述
     * @param type 资源类型
     * @param id  资源id标识
     * @return type_resId
     */
    public static String buildDescription(ResourceType type, String id) {
        // For example, a VIDEO resource with id 42 gives VIDEO_42.
        return type.name() + "_" + id;
    }

    /**
     * Builds the repository JSON for one resource, registers an unstarted task and returns its id.
     * Fixed keys hold the type name, the serialized course, the optional targetId from the
     * course's extra data, and the serialized resource. Persistent entries are added last, so an
     * entry with the same name as a fixed key replaces it. If serialization throws, the error is
     * printed and the task is still added with whatever keys were written so far.
     */
    private static long addResourceTask(PlatformCourseInfo courseInfo,
                                   PlatformResource resource, HashMap<String, Serializable> persistentDataMap) {
        // 取资源在当前课程下的唯一标识
        String description = buildDescription(resource.getType(), resource.getResourceId());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("repoExtraDataType", resource.getType().name());
            jsonObject.put("repoExtraDataPlatformCourseInfo",
                           getObjectMapper().writeValueAsString(courseInfo));

            if (courseInfo.getExData().containsKey("targetId")) {
                jsonObject.put("repoExtraDataTargetId", courseInfo.getExData().get("targetId"));
            }
            jsonObject.put("repoExtraDataPlatformResource",
                           getObjectMapper().writeValueAsString(resource));
            if (persistentDataMap != null) {
                for (String key : persistentDataMap.keySet()) {
                    // Strings and boxed primitives are stored directly as JSON values. Any other
                    // value, such as a list, is stored as a Jackson-serialized JSON string.
                    if (persistentDataMap.get(key) instanceof String
                            || isPrimitiveWrapper(persistentDataMap.get(key).getClass())) {
                        jsonObject.put(key, persistentDataMap.get(key));
                    } else {
                        jsonObject.put(key,
                                       getObjectMapper().writeValueAsString(persistentDataMap.get(key)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // The deduplicator gives the manager a selection on this description and the current
        // extraData for matching an existing task. The task is not started here; startDownloads
        // starts all tasks together.
        DownloadTask task = DownloadManager.getInstance().addTask(
                DownloadTaskBuilder.create()
                        .setTitle(resource.getTitle())
                        .setDescription(description)
                        .setExtraData(extraData)
                        .addRepository(resource.getType().name(),
                                       resource.getResourceId(),
                                       jsonObject.toString())
                        .setStartNow(false)
                        .setDeduplicator(new DescriptionDeduplicator(description))

        );
        return task.getTaskId();
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    /**
     * 查找课程下的任务
     * @param type 资源类型
     * @param id 资源id
     * @return DownloadTask
     */
    @SuppressWarnings("unchecked")
    public static DownloadTask findTask(ResourceType type, String id) {
        DownloadTask retval = null;
        //非法参数判断
        if (null == type || null == id) {
            return retval;
        }
        String description = buildDescription(type, id);
        // Matches on both description and extraData, so the same resource queued under a different
        // extraData value is not found. If several rows match, the first one is returned.
        List<DownloadTask> arrList = new Select().from(DownloadTask.class).where(
                "description = ? and extraData = ?", description, extraData).execute();
        if(arrList!=null && arrList.isEmpty()==false) {
            retval = arrList.get(0);
        }
        return retval;
    }

    public static void startDownload(PlatformCourseInfo courseInfo, PlatformResource resource, DownloadListener listener) {
        List<Pair<PlatformCourseInfo, PlatformResource>> courseResList = new ArrayList<>();
            courseResList.add(new Pair<> (courseInfo,resource));
        startDownloads(courseResList,listener);
    }

    public static void setDocumentType(Document.Type documentType) {
        CourseSettings.documentType = documentType;
    }

    public static void setExtraData(String extraData) {
        // Null becomes an empty string, so stored tasks and later lookups compare against the same
        // value.
        CourseSettings.extraData = extraData == null ? "" : extraData;
    }

    public static void startDownloads(List<Pair<PlatformCourseInfo,
            PlatformResource>> courseResourceList,DownloadListener listener) {
        DownloadManager downloadManager = DownloadManager.getInstance();
        // A null listener is allowed. A given listener is registered before any task in this batch
        // starts.
        if(null!=listener){
            downloadManager.addListener(listener);
        }
        List<Long> tasks = new ArrayList<>();
        for (Pair<PlatformCourseInfo, PlatformResource> item : courseResourceList) {
            HashMap<String, Serializable> persistentDataMap = new HashMap<>();

            // 加入所有课程的私有数据
            persistentDataMap.putAll(item.first.getExData().getPersistentData());
            // 加入资源私有数据, 资源私有数据覆盖共有数据
            persistentDataMap.putAll(item.second.getExData().getPersistentData());
            // For example, course data {level: 1} and resource data {level: 2} put level 2 into
            // the task JSON.
            tasks.add(addResourceTask(item.first, item.second, persistentDataMap));
        }
        // 启动下载
        downloadManager.startTasks(tasks);
    }

    /**
     * Boxed primitive classes expose a static TYPE field that holds the primitive class; for
     * example, Integer.TYPE is int.class. Classes without that field, such as String, throw here
     * and give false.
     */
    private static boolean isPrimitiveWrapper(Class wrapper) {
        try {
            return ((Class) wrapper.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getImageTypeName() {
        return imageTypeName;
    }

    /**
     * Maps the configured document type to a lowercase name. Any other type gives unknown.
     */
    public static String getDocumentTypeName(){
        String retval = "unknown";
        if(documentType== Document.Type.IMAGE){
            retval = "image";
        } else if(documentType== Document.Type.PDF){
            retval = "pdf";
        } else if(documentType== Document.Type.HTML){
            retval = "html";
        }
        return retval;
    }

    /**
     * 获取是否有随堂测任务
     * @return true 表示有随堂测
     */
    public static boolean hasExerciseTask(){
        // Asks the manager whether it holds tasks under the EXERCISE type name.
        return DownloadManager.getInstance().hasTask(ResourceType.EXERCISE.name());
    }
}
