/*
 * Static helpers that store and read the current user's lesson data in ActiveAndroid tables, and
 * match files in the download directory against the download database. Lesson rows (chapters,
 * course info, study progress) are filtered by AssistModule's uid. Download tasks are filtered by
 * an extraData value of the form "userId_courseId", built from the user state's id. Cleanup and
 * cache sizing both walk the root download directory and keep only paths that
 * getDownloadedFilePaths reports. Most reads catch SQLiteException and return null, an empty
 * collection or -1 instead of failing.
 */
package com.nd.android.lesson.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.NativeStudyProgress;
import com.nd.android.lesson.model.StudyProgress;
import com.nd.android.lesson.model.UserLastView;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.dao.DownloadDao;
import com.nd.hy.android.download.core.util.StorageUtils;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.ModelStore;
import com.nd.hy.android.hermes.frame.db.query.KeyValueCondition;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LessonDataManager {


    /**
     * Deletes each entry under the root download directory that no download record points to.
     * Paths are taken with the flag set to true, so files owned by any user are kept. Top-level
     * directories are never deleted themselves; only their direct children are checked. Each child
     * is compared with a separator appended, so a child survives only if it was recorded as a
     * directory path. Top-level plain files are compared by their bare path.
     */
    public static void cleanUnusedDownloads() {
        List<File> fileList = listDownloadFiles();
        Set<String> usedFiles = getDownloadedFilePaths(true);

        for (File file : fileList) {
            if (file.isDirectory()) {
                for (File subFile : file.listFiles()) {
                    if (!usedFiles.contains(subFile.getAbsolutePath() + File.separator)) {
                        deleteRecursively(subFile);
                    }
                }
            } else {
                if (!usedFiles.contains(file.getAbsolutePath())) {
                    deleteRecursively(file);
                }
            }
        }
    }

    /**
     * Picks entries exactly as cleanUnusedDownloads does but adds up their sizes instead of
     * deleting them, so the result is the space a cleanup would free.
     */
    public static int getDownloadCacheSize() {
        List<File> fileList = listDownloadFiles();
        Set<String> usedFiles = getDownloadedFilePaths(true);
        long cacheSize = 0;
        for (File file : fileList) {
            if (file.isDirectory()) {
                for (File subFile : file.listFiles()) {
                    if (!usedFiles.contains(subFile.getAbsolutePath() + File.separator)) {
                        cacheSize += StorageUtils.getFileSize(subFile);
                    }
                }
            } else {
                if (!usedFiles.contains(file.getAbsolutePath())) {
                    cacheSize += StorageUtils.getFileSize(file);
                }
            }
        }
        // The long total is clamped before the int cast so it cannot wrap. For example, 3221225472
        // bytes (3 GiB) returns 2147483647.
        return (int) Math.min(cacheSize, Integer.MAX_VALUE);
    }

    /**
     * Lists only the top level of the root download directory. The result is copied into an
     * ArrayList so callers can modify it.
     */
    public static List<File> listDownloadFiles() {
        File rootDir = new File(DownloadManager.getInstance().getRootDownloadDirectory());
        List<File> fileList = new ArrayList<>(Arrays.asList(rootDir.listFiles()));
        return fileList;
    }

    /**
     * Collects the ids of every task whose extraData equals "userId_courseId"; for example, user
     * 42 and course 7 give "42_7". Returns an empty set if the query fails.
     */
    public static Set<Long> getDownloadTaskIds(long courseId) {
        Set<Long> downloadTaskIds = new HashSet<>();
        List<DownloadTask> downloadTasks = null;
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("extraData", AssistModule.INSTANCE.getUserState().getUserId() + "_" + courseId);
            downloadTasks = new Select().from(DownloadTask.class).where(uidCondition.getSelection(), uidCondition.getArgs()).execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (downloadTasks != null) {
            for (DownloadTask dt : downloadTasks) {
                downloadTaskIds.add(dt.getTaskId());
            }
        }
        return downloadTaskIds;
    }


    /**
     * The user's tasks of the course that downloaded to the end.
     */
    public static int countFinishedDownloads(long courseId) {
        // Matches status by the enum constant's name. This is the same string form that
        // getDownloadedFilePaths reads back with Enum.valueOf. Unlike its neighbours, it does not
        // catch query errors.
        return DownloadDao.queryTasks("extraData = ? and status = ?", AssistModule.INSTANCE.getUserState().getUserId() + "_" + courseId,
                DownloadStatus.STATUS_COMPLETED.name()).size();
    }

    /**
     * Counts a task unless it is in error or paused, so completed tasks are counted too. For
     * example, 5 tasks with 1 paused and 1 errored give 3.
     */
    public static int countActiveDownloadTasks(long courseId) {
        List<DownloadTask> downloadTasks = null;
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("extraData", AssistModule.INSTANCE.getUserState().getUserId() + "_" + courseId);
            downloadTasks = new Select().from(DownloadTask.class).where(uidCondition.getSelection(), uidCondition.getArgs()).execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        int activeTaskNum = 0;
        if (downloadTasks != null) {
            for (DownloadTask dt : downloadTasks) {
                if (dt.isError() || dt.isPause())
                    continue;
                activeTaskNum++;
            }
        }
        return activeTaskNum;
    }

    /**
     * Returns the ids of the user's tasks for the course that are not completed, in the order the
     * query returns them.
     */
    public static List<Long> getUnfinishedTaskIds(long courseId) {
        List<Long> taskIds = new ArrayList<>();
        List<DownloadTask> downloadTasks = null;
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("extraData", AssistModule.INSTANCE.getUserState().getUserId() + "_" + courseId);
            // 找到所有的任务
            downloadTasks = new Select().from(DownloadTask.class).where(uidCondition.getSelection(), uidCondition.getArgs()).execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (downloadTasks != null) {
            for (DownloadTask dt : downloadTasks) {
                if (!dt.isCompleted()) {
                    taskIds.add(dt.getTaskId());
                }
            }
        }
        return taskIds;
    }

    /**
     * Looks up one task by the user/course extraData and by a description equal to the key that
     * getResourceKeys produces. Returns -1 when no row matches or the query fails.
     */
    public static long getDownloadTaskId(String key, long courseId) {
        // 填写查询sql input{res_type}_{ext_id}
        DownloadTask downloadTask = null;
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("extraData", AssistModule.INSTANCE.getUserState().getUserId() + "_" + courseId).and("description", key);
            downloadTask = new Select().from(DownloadTask.class).where(uidCondition.getSelection(), uidCondition.getArgs()).executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (downloadTask != null) {
            return downloadTask.getTaskId();
        }
        return -1;
    }


    /**
     * Returns the stored chapter for the current uid and course. Returns null when there is none
     * or the query fails.
     */
    public static Chapter getChapter(long courseId) {
        Chapter chapter = null;
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUid()).and("courseId", courseId);
            chapter = new Select().from(Chapter.class).where(uidCondition.getSelection(), uidCondition.getArgs()).executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return chapter;
    }

    public static NativeStudyProgress getStudyProgress(long courseId, long resId) {

        NativeStudyProgress studyProgress = null;
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUid()).and("courseId", courseId).and("resId", resId);
            studyProgress = new Select().from(NativeStudyProgress.class).where(uidCondition.getSelection(), uidCondition.getArgs()).executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return studyProgress;
    }

    /**
     * Sorting by updateTime descending and taking a single row gives the most recently saved
     * progress. saveStudyProgress stamps updateTime on every save.
     */
    public static NativeStudyProgress getLatestStudyProgress(long courseId) {
        NativeStudyProgress studyProgress = null;
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUid()).and("courseId", courseId);
            studyProgress = new Select().from(NativeStudyProgress.class).where(uidCondition.getSelection(), uidCondition.getArgs()).orderBy("updateTime DESC").executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return studyProgress;
    }

    /**
     * Sorts oldest first. Returns null, not an empty list, if the query fails.
     */
    public static List<NativeStudyProgress> getAllStudyProgress() {
        List<NativeStudyProgress> allStudyProgress = null;
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUid());
            allStudyProgress = new Select().from(NativeStudyProgress.class).where(uidCondition.getSelection(), uidCondition.getArgs()).orderBy("updateTime").execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return allStudyProgress;
    }

    public static CourseInfo getCourseInfo(long courseId) {
        CourseInfo courseInfo = null;
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUid()).and("courseId", courseId);
            courseInfo = new Select().from(CourseInfo.class).where(uidCondition.getSelection(), uidCondition.getArgs()).executeSingle();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return courseInfo;
    }


    /**
     * Requires a non-null chapter. Before saving, it works out which resource keys the stored
     * chapter has that the new one lacks. Each such key's task id is passed to
     * DownloadManager.startTask with true.
     */
    public static void saveChapter(Chapter chapter, long courseId) {

        chapter.setCourseId(courseId);
        chapter.setUserId(AssistModule.INSTANCE.getUid());
        // 旧章节中有、新章节中没有的资源，对其下载任务进行处理
        Set<String> downloadedResources = getResourceKeys(getChapter(courseId));
        Set<String> updateDownloadTasks = getResourceKeys(chapter);
        // Removes the keys still present in the new chapter. For example, old keys {X_1, X_2} and
        // new keys {X_1} leave {X_2}.
        for (String key : updateDownloadTasks) {
            if (downloadedResources.contains(key)) {
                downloadedResources.remove(key);
            }
        }
        if (downloadedResources != null && downloadedResources.size() > 0) {
            for (String resourceKey : downloadedResources) {
                // When no task matches the key, this is -1, and that value is still passed to
                // startTask.
                long downloadTaskId = getDownloadTaskId(resourceKey, courseId);
                DownloadManager.getInstance().startTask(downloadTaskId, true);
            }
        }
        KeyValueCondition keyValueCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUid()).and("courseId", courseId);
        // The store is scoped by the same uid and course condition that getChapter reads with.
        ModelStore<Chapter> chapterStore = new ModelStore<Chapter>(Chapter.class, keyValueCondition.getSelection(), keyValueCondition.getArgs());
        chapterStore.save(chapter);
    }

    public static void saveCourseInfo(CourseInfo courseInfo) {
        // Setting the uid here lets getCourseInfo and updateUserLastView find this row under the
        // current user.
        courseInfo.setUid(AssistModule.INSTANCE.getUid());
        KeyValueCondition keyValueCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUid()).and("courseId", courseInfo.getCourseId());
        ModelStore<CourseInfo> chapterStore = new ModelStore<CourseInfo>(CourseInfo.class, keyValueCondition.getSelection(), keyValueCondition.getArgs());
        chapterStore.save(courseInfo);
    }

    /**
     * The lookup key resId comes from sp.getResourceId(). The resourceId argument is stored
     * separately, and updateUserLastView later reports it. The millisecond updateTime stamp drives
     * the ordering used by getLatestStudyProgress and getAllStudyProgress.
     */
    public static void saveStudyProgress(StudyProgress sp, long resourceId) {
        NativeStudyProgress nsp = new NativeStudyProgress();
        nsp.setUid(AssistModule.INSTANCE.getUid());
        nsp.setUpdateTime(new Date().getTime());
        nsp.setProgress(sp);

        nsp.setResId(sp.getResourceId());
        nsp.setResourceId(resourceId);
        nsp.setCourseId(sp.getCourseId());
        // The save is scoped by uid, course and resId, the same three keys getStudyProgress
        // queries with.
        KeyValueCondition keyValueCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUid()).and("courseId", sp.getCourseId()).and("resId", sp.getResourceId());
        ModelStore<NativeStudyProgress> progressStore = new ModelStore<>(NativeStudyProgress.class, keyValueCondition.getSelection(), keyValueCondition.getArgs());
        progressStore.save(nsp);
    }


    /**
     * Deletes children before their parent because File.delete cannot remove a non-empty
     * directory. Any exception is swallowed after printing a message, so a failure leaves a
     * partial deletion with no error reported to the caller.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        try {
            if (fileOrDirectory.exists()) {
                if (fileOrDirectory.isFile()) {
                    fileOrDirectory.delete();
                } else if (fileOrDirectory.isDirectory()) {
                    // 首先把本层目录下的文件夹删除
                    for (File child : fileOrDirectory.listFiles()) {
                        deleteRecursively(child);
                    }
                }
                // 删除当前空目录
                fileOrDirectory.delete();
            } else {
                System.out.println("所删除的文件不存在！" + '\n');
            }
        } catch (Exception e) {
            System.out.print("unable to delete the folder!");
        }
    }

    /**
     * Deletes the current uid's progress rows for all courses at once, with no SQLiteException
     * handling.
     */
    public static void clearStudyProgress() {
        new Delete().from(NativeStudyProgress.class).where("uid=?", AssistModule.INSTANCE.getUid()).execute();
    }


    /**
     * A resource counts as finished only when its stored progress has isFinished equal to 1. The
     * set holds resIds, the key saveStudyProgress takes from the progress object.
     */
    public static Set<Long> getFinishedResourceIds(long courseId) {
        List<NativeStudyProgress> studyProgressList = null;
        Set<Long> resourceIds = new HashSet<>();
        try {
            KeyValueCondition uidCondition = new KeyValueCondition("uid", AssistModule.INSTANCE.getUid()).and("courseId", courseId);
            studyProgressList = new Select().from(NativeStudyProgress.class).where(uidCondition.getSelection(), uidCondition.getArgs()).execute();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (studyProgressList != null) {
            for (NativeStudyProgress studyProgress : studyProgressList) {
                if (studyProgress.getProgress().getIsFinished() == 1) {
                    resourceIds.add(studyProgress.getResId());
                }
            }
        }
        return resourceIds;
    }

    /**
     * Joins each download resource to its task and returns the local paths under the root download
     * directory. The flag does not filter by status. True returns every user's paths. False keeps
     * only tasks whose extraData starts with the current user id followed by an underscore.
     */
    public static Set<String> getDownloadedFilePaths(boolean ignorIncomplete) {
        String query = "select localPath, res.status from DownloadResource as res inner join DownloadTask as task on res.task = task._id where localPath not null";
        if (!ignorIncomplete) {
            query += " and task.extraData LIKE '"+ AssistModule.INSTANCE.getUserState().getUserId() +"_%'";
        }
        Cursor cursor = Cache.openDatabase().rawQuery(query, null);
        Set<String> filePaths = new HashSet<>();
        try {
            while (cursor.moveToNext()) {
                // An unknown or null status string throws here. The Throwable handler then ends
                // the loop, so the rows read so far are still returned.
                DownloadStatus status = Enum.valueOf(DownloadStatus.class, cursor.getString(1));
                String filePath = cursor.getString(0);
                // Paths outside the root directory are skipped, since cleanup and sizing only walk
                // that root.
                if (filePath.startsWith(DownloadManager.getInstance().getRootDownloadDirectory())) {
                    // Completed resources and directory paths (those ending in a separator) are
                    // kept as stored. Any other path gets ".download" appended: an unfinished
                    // /root/a.mp4 is recorded as /root/a.mp4.download, and cleanup then keeps only
                    // that name for it.
                    filePaths.add(status == DownloadStatus.STATUS_COMPLETED || filePath.endsWith(File.separator) ? filePath : filePath + ".download");
                }
            }
        } catch (Throwable e) {
            // 出错时停止读取，返回已收集的路径
        } finally {
            cursor.close();
        }

        return filePaths;
    }

    /**
     * 生成章节下所有资源的 "类型_资源ID" 键
     */
    public static Set<String> getResourceKeys(Chapter chapter) {
        Set<String> downloadedResourceIds = new HashSet<>();
        // A missing stored chapter, or one without sub-chapters, yields an empty set. This lets
        // saveChapter diff against a course that has never been saved.
        if (chapter == null || chapter.getChapters() == null) {
            return downloadedResourceIds;
        }
        // Only resources of the nested chapters are collected; resources attached directly to the
        // top chapter are not read.
        for (Chapter ch : chapter.getChapters()) {
            for (LessonResource resource : ch.getLessonResources()) {
                // The key must match the description column of the download task, because
                // getDownloadTaskId finds tasks with it.
                downloadedResourceIds.add(String.format("%s_%s", resource.convertToPlatform(0).getType().name(), resource.getResourceId()));
            }
        }

        return downloadedResourceIds;
    }

    /**
     * Finds the course info for the current uid and the progress's course, and does nothing if
     * there is none. Otherwise it replaces the last-view record with one built from the progress
     * and the given percent, then saves the course info. Query errors are not caught here.
     */
    public static void updateUserLastView(int coursePercent, NativeStudyProgress studyProgress) {
        long userId = AssistModule.INSTANCE.getUid();
        KeyValueCondition keyValueCondition = new KeyValueCondition("uid", userId).and("courseId", studyProgress.getCourseId());
        CourseInfo courseInfo = new Select().from(CourseInfo.class).where(keyValueCondition.getSelection(), keyValueCondition.getArgs()).executeSingle();
        if (courseInfo != null) {
            UserLastView userLastView = new UserLastView();
            userLastView.setCoursePercent(coursePercent);
            userLastView.setResTitle(studyProgress.getProgress().getResourceName());
            userLastView.setResType(studyProgress.getProgress().getResourceType());
            // The long resourceId is cast to int, so values outside the int range wrap.
            userLastView.setResourceId((int) studyProgress.getResourceId());
            courseInfo.setUserLastView(userLastView);
            courseInfo.save();
        }
    }
}
