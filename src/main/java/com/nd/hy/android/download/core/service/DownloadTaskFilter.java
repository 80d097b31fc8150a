/*
 * Prunes a caller's list of task ids in place before DownloadThreadManager acts on it, looking
 * each id up through DownloadDao; null or empty lists are left alone, and the list must support
 * Iterator.remove.
 */
package com.nd.hy.android.download.core.service;

import com.nd.hy.android.download.core.data.dao.DownloadDao;
import com.nd.hy.android.download.core.data.model.DownloadTask;

import java.util.Iterator;
import java.util.List;

public class DownloadTaskFilter {

    /**
     * Keeps ids whose stored task exists and is not completed. Example: [1, 2, 3] with 2 completed
     * and 3 absent becomes [1].
     */
    public static void removeCompleted(List<Long> taskIds){
        if(taskIds !=null&&!taskIds.isEmpty()){
            Iterator<Long> iterator = taskIds.iterator();
            while(iterator.hasNext()){
                long id = iterator.next();
                DownloadTask task = DownloadDao.getTaskById(id);
                if(task!=null&&!task.isCompleted()){
                    continue;
                }
                iterator.remove();
            }
        }
    }

    /**
     * Keeps ids whose stored task exists and is not paused; absent tasks are dropped too.
     */
    public static void removeNotPaused(List<Long> taskIds){
        if(taskIds !=null&&!taskIds.isEmpty()){
            Iterator<Long> iterator = taskIds.iterator();
            while(iterator.hasNext()){
                long id = iterator.next();
                DownloadTask task = DownloadDao.getTaskById(id);
                if(task!=null&&!task.isPause()){
                    continue;
                }
                iterator.remove();
            }
        }
    }

    /**
     * Drops only ids with no stored task; completed and paused tasks stay.
     */
    public static void removeMissingTasks(List<Long> taskIds){
        if(taskIds !=null&&!taskIds.isEmpty()){
            Iterator<Long> iterator = taskIds.iterator();
            while(iterator.hasNext()){
                long id = iterator.next();
                DownloadTask task = DownloadDao.getTaskById(id);
                if(task==null){
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Applies the same test as removeMissingTasks.
     */
    public static void removeMissingForRemoval(List<Long> taskIds){
        if(taskIds !=null&&!taskIds.isEmpty()){
            Iterator<Long> iterator = taskIds.iterator();
            while(iterator.hasNext()){
                long id = iterator.next();
                DownloadTask task = DownloadDao.getTaskById(id);
                if(task==null){
                    iterator.remove();
                }
            }
        }
    }

}
