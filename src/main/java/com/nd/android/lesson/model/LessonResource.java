/*
 * Holds one lesson resource read from JSON through Jackson, with snake_case keys bound to fields
 * by the annotations, plus a few fields that have no JSON key of their own. Its main job is
 * convertToPlatform, which turns the raw integer codes into the course view's enums. convertStatus
 * derives progress from the finish flag and the current point, convertType maps the numeric
 * resource type, and genSubTitle formats the duration. The resulting PlatformResource also carries
 * this object and copies of its key values in its extra data, so later code can recover the source
 * record.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.platform.course.view.model.ExtendData;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceStatus;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.io.Serializable;

public class LessonResource implements Serializable {

    /**
     * Live-state codes. Their numbers are not in time order: LIVING is 1 and LIVE_NOT_START is 2.
     */
    public static final int NO_LIVE = 0;

    public static final int LIVE_NOT_START = 2;

    public static final int LIVING = 1;

    public static final int LIVE_FINISHED = 3;

    /**
     * Simple class name, "LessonResource", used as the extra-data key under which
     * convertToPlatform stores this whole object.
     */
    public static final String TAG = LessonResource.class.getSimpleName();

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("catalog_id")
    private long catalogId;

    /**
     * Bound to the JSON key current_focus; a value of zero is read by convertStatus as not yet
     * started.
     */
    @JsonProperty("current_focus")
    private long currentPoint;

    @JsonProperty("duration")
    private long duration;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("is_finished")
    private int isFinished;

    /**
     * isLast, hasBuy, liveState and downloadStatus have no explicit JSON key, unlike the annotated
     * fields around them.
     */
    private boolean isLast;

    private boolean hasBuy;

    private int liveState;

    /**
     * The JSON id becomes mainId, which convertToPlatform exposes as MAIN_ID. It is separate from
     * resourceId, which becomes the platform resource id.
     */
    @JsonProperty("id")
    private long mainId;

    @JsonProperty("page_count")
    private int pageCount;

    @JsonProperty("resource_id")
    private long resourceId;

    @JsonProperty("resource_type")
    private int resourceType;

    private DownloadStatus downloadStatus;

    @JsonProperty("sort_number")
    private int sortNumber;

    @JsonProperty("title")
    private String title;

    @JsonProperty("unit_id")
    private long unitId;

    @JsonProperty("update_time")
    private String updateTime;

    /**
     * The finish flag wins over progress: only an isFinished of exactly 1 gives FINISH. Otherwise
     * a point of 0 gives UNDO and any other point, negative included, gives STUDYING. For example
     * (35, 0) gives STUDYING and (0, 2) gives UNDO. The method reads its inputs from the
     * arguments, not from the fields.
     */
    public ResourceStatus convertStatus(long currentPoint, int isFinished) {
        if (isFinished == 1) {
            return ResourceStatus.FINISH;
        }
        if (currentPoint == 0) {
            return ResourceStatus.UNDO;
        } else {
            return ResourceStatus.STUDYING;
        }
    }

    /**
     * position becomes the displayed index. The resource id is turned into a string, and the
     * subtitle is the duration as text, so a duration of 300 shows as "300".
     */
    public PlatformResource convertToPlatform(int position) {
        PlatformResource resource = new PlatformResource();
        resource.setResourceId(String.valueOf(getResourceId()));
        resource.setStatus(convertStatus(currentPoint, isFinished));
        resource.setTitle(title);
        resource.setIndex(position);
        resource.setType(convertType(resourceType));
        resource.setSubTitle(genSubTitle());
        resource.setLength(duration);
        // Each extra value is written into the map the resource already holds, and the map is then
        // set back on the resource before returning.
        ExtendData exData = resource.getExData();
        // Stores this object itself, so a consumer holding only the PlatformResource can get the
        // LessonResource back under TAG.
        exData.put(TAG, this);
        exData.put("MAIN_ID", mainId, true);
        exData.put("RESOURCE_TYPE", resourceType, true);
        exData.put("IS_FINISHED", isFinished, true);
        exData.put("CURRENT_POINT", currentPoint, true);
        exData.put("DURATION", duration, true);

        /* 区分视频的来源*/
        if(resourceType == 103) {
            exData.put("gensee_record", true, true);
        }

        resource.setExData(exData);
        return resource;
    }

    /**
     * Unlisted codes fall to UNKNOWN rather than failing. For example 2 gives UNKNOWN, 101 gives
     * LIVE, and 0, 102 and 103 all give VIDEO.
     */
    public ResourceType convertType(int resourceType) {
        ResourceType type;
        switch (resourceType) {
            case 0:
                type = ResourceType.VIDEO;
                break;
            case 1:
                type = ResourceType.DOCUMENT;
                break;
            case 9:
                type = ResourceType.EXERCISE;
                break;
            case 101: //映射到直播
                type = ResourceType.LIVE;
                break;
            case 102: //映射到点播课
                type = ResourceType.VIDEO;
                break;
            case 103:
                type = ResourceType.VIDEO;
                break;
            default:
                type = ResourceType.UNKNOWN;
                break;
        }
        return type;
    }

    /**
     * Returns the raw duration number as text, with no unit or formatting.
     */
    public String genSubTitle() {
        return String.valueOf(duration);
    }

    public String getBeginTime() {
        return beginTime;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public long getCurrentPoint() {
        return currentPoint;
    }

    public DownloadStatus getDownloadStatus() {
        return downloadStatus;
    }

    public long getDuration() {
        return duration;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public int getLiveState() {
        return liveState;
    }

    public long getMainId() {
        return mainId;
    }

    public int getPageCount() {
        return pageCount;
    }

    public long getResourceId() {
        return resourceId;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public String getTitle() {
        return title;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCatalogId(long catalogId) {
        this.catalogId = catalogId;
    }

    public void setCurrentPoint(long currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setDownloadStatus(DownloadStatus downloadStaut) {
        this.downloadStatus = downloadStaut;
    }

    public void setDuration(long mDuration) {
        this.duration = mDuration;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasBuy(boolean isBuy) {
        this.hasBuy = isBuy;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public void setMainId(long mainId) {
        this.mainId = mainId;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    private boolean isRecord() {
        return resourceType == 102;
    }
}
