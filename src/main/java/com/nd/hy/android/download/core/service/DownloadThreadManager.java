/*
 * Schedules download workers so that at most maxThreadCount run at once. The manager is itself a
 * dispatch thread: commands place workers in TaskQueue, and run() takes the next one once a slot
 * is free, adds it to runningThreads and hands it to the executor. runningThreads and the queue
 * are shared by the synchronized commands, the dispatch thread and worker callbacks arriving
 * through TaskEventListener, guarded by one read-write lock. Status changes are saved on the task
 * and broadcast as a DownloadEvent; queued workers leave the queue only after startManager.
 */
package com.nd.hy.android.download.core.service;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.download.core.util.StorageUtils;
import com.nd.hy.android.download.core.data.dao.DownloadDao;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.task.DownloadWorkerRegistry;
import com.nd.hy.android.download.core.service.task.ResourceTaskFactory;
import com.nd.hy.android.download.core.service.worker.base.DownloadWorker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import static com.nd.hy.android.download.core.data.model.DownloadStatus.STATUS_PAUSE;
import static com.nd.hy.android.download.core.data.model.DownloadStatus.STATUS_PAUSE_FOR_NETWORK;
import static com.nd.hy.android.download.core.data.model.DownloadStatus.STATUS_PAUSE_FOR_NETWORK_CHANGE;
import static com.nd.hy.android.download.core.data.model.DownloadStatus.STATUS_WAITING;

class DownloadThreadManager extends Thread {

    static final String TAG = DownloadThreadManager.class.getSimpleName();

    private static final ThreadFactory THREAD_FACTORY = new DownloadThreadFactory();

    /**
     * Limit enforced by takeNext for queued workers and by startTasks for workers started
     * directly; only changeable before startManager.
     */
    private int maxThreadCount = 3;

    private TaskQueue waitingQueue = new TaskQueue();

    private List<DownloadWorker> runningThreads = new ArrayList();

    /**
     * Guards runningThreads and the waiting queue; writers are commands and worker callbacks,
     * readers the dispatcher's slot check and isTaskRunning.
     */
    private ReadWriteLock rwLock = new ReentrantReadWriteLock();

    private Lock readLock = rwLock.readLock();

    private Lock writeLock = rwLock.writeLock();

    private Boolean running = false;

    private ThreadPoolExecutor executor;

    Context context;

    public DownloadThreadManager(Context context) {
        this.context = context;
        // A SynchronousQueue holds nothing, so each execute reuses an idle thread or creates one
        // and the pool never limits concurrency; the slot limit comes from runningThreads. Idle
        // threads, core ones included because of allowCoreThreadTimeOut, end after 60 seconds.
        // Delete tasks share this pool.
        executor = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 60L, TimeUnit
                .SECONDS, new SynchronousQueue<Runnable>(), THREAD_FACTORY);
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Missing or read-only external storage only logs an error: no worker is made and the task
     * keeps its stored status.
     */
    private synchronized void startDownloadThread(long id) {
        if (!StorageUtils.isExternalStorageMounted()) {
            Log.e(TAG, "SDCard is not found, cannot add download thread");
            return;
        }

        if (!StorageUtils.isSdCardWritable()) {
            Log.e(TAG, "SDCard is not writable, cannot add download thread");
            return;
        }

        DownloadWorker worker = createDownloadThread(id);
        enqueueThread(worker);
    }

    /**
     * 停止所有等待中和下载中的任务，并把它们的状态更新为 status
     */
    private void updateAllStatus(DownloadStatus status) {
        // 获取等待队列
        writeLock.lock();
        // Holding the write lock across both loops keeps takeNext, which needs the read lock, from
        // moving a queued worker into runningThreads partway through the sweep.
        Iterator<DownloadWorker> iterator = waitingQueue.queue.iterator();
        while (iterator.hasNext()) {
            DownloadWorker thread = iterator.next();
            iterator.remove();
            DownloadTask task = thread.getTask();
            updateTaskStatus(task, status);
        }

        // 执行线程暂停操作, 这里需要加锁
        if (!runningThreads.isEmpty()) {
            for (int i = runningThreads.size() - 1; i >= 0; i--) {
                DownloadWorker thread = runningThreads.get(i);
                thread.stopDownload();
                runningThreads.remove(i);
                updateTaskStatus(thread.getTask(), status);
            }
        }
        writeLock.unlock();
    }

    /**
     * Sleeps 100 ms before saving WAITING and broadcasting it; if the sleep is interrupted,
     * neither the status nor the event is sent.
     */
    private void markTaskWaiting(DownloadTask task) {
        try {
            Thread.sleep(100L);
            task.setStatus(STATUS_WAITING);
            task.save();
            DownloadEvent event = new DownloadEvent();
            event.waiting(task.getTaskId()).send(context);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every pause path and by TaskEventListener; the pause event carries the given
     * status, so receivers can tell a user pause from the network pauses.
     */
    void updateTaskStatus(DownloadTask task, DownloadStatus status) {
        task.setStatus(status);
        task.save();
        DownloadEvent event = new DownloadEvent();
        event.pause(task.getTaskId(), status).send(context);
    }

    /**
     * Starts the dispatch thread here when it is not alive, so queued workers have a consumer.
     */
    private void enqueueThread(DownloadWorker worker) {
        waitingQueue.enqueue(worker);
        if (!isAlive()) {
            startManager();
        }
    }

    private boolean isTaskRunning(long taskId) {
        boolean isRunning = false;
        if (!runningThreads.isEmpty()) {
            readLock.lock();
            Iterator dt = runningThreads.iterator();
            while (dt.hasNext()) {
                DownloadWorker thread = (DownloadWorker) dt.next();
                if (thread.getTaskId() == taskId) {
                    isRunning = true;
                    break;
                }
            }
            readLock.unlock();
        }
        if (isRunning) {
            return true;
        }

        return false;
    }

    private boolean isTaskQueued(long taskId) {
        boolean isQuened = false;
        writeLock.lock();
        if (waitingQueue.size() > 0) {
            for (int i = waitingQueue.size() - 1; i >= 0; i--) {
                DownloadWorker tempThread = waitingQueue.getQueued(i);
                if (tempThread.getTaskId() == taskId) {
                    isQuened = true;
                    break;
                }
            }
        }
        writeLock.unlock();

        return isQuened;
    }

    /**
     * Removes the first running worker with this id and calls its stopDownload, returning true;
     * returns false when none matches or the list is empty. Worker callbacks use it to free a
     * slot, and the lock is released on each return path.
     */
    boolean removeRunningThread(long taskId) {
        if (!runningThreads.isEmpty()) {
            writeLock.lock();
            Iterator dt = runningThreads.iterator();
            while (dt.hasNext()) {
                DownloadWorker thread = (DownloadWorker) dt.next();
                if (thread.getTaskId() == taskId) {
                    if (runningThreads.remove(thread)) {
                        thread.stopDownload();
                        writeLock.unlock();
                        return true;
                    } else {
                        Log.e(TAG, "downloadThreads remove return false, taskId = " + thread.getTaskId());
                        break;
                    }
                }
            }

            writeLock.unlock();
        }

        return false;
    }

    /**
     * Per id, a running worker is stopped first, then a queued one is dropped; if neither exists,
     * a stored task that is not completed is still set to PAUSE. Example: ids [5, 6] with 5
     * running and 6 only stored both end as PAUSE with one event each.
     */
    private synchronized void pauseListedTasks(List<Long> taskIds) {
        Iterator iterator = taskIds.iterator();
        while (iterator.hasNext()) {
            long id = (Long) iterator.next();
            // 先检查是否是正在下载的线程
            if (removeRunningThread(id)) {
                DownloadTask task = DownloadDao.getTaskById(id);
                updateTaskStatus(task, STATUS_PAUSE);
                continue;
            }
            // 再检查是否是等待中的任务
            if (dequeueTask(id)) {
                DownloadTask task = DownloadDao.getTaskById(id);
                updateTaskStatus(task, STATUS_PAUSE);
                continue;
            }
            DownloadTask storedTask = DownloadDao.getTaskById(id);
            if (storedTask != null && !storedTask.isCompleted()) {
                Log.w(TAG, "error status" + storedTask.getStatus().toString() + ", set task to pause " +
                        "status ");
                updateTaskStatus(storedTask, STATUS_PAUSE);
            }
        }

    }

    private boolean dequeueTask(long taskId) {
        boolean isRemoved = false;
        writeLock.lock();
        if (waitingQueue.size() > 0) {
            for (int i = waitingQueue.size() - 1; i >= 0; i--) {
                DownloadWorker tempThread = waitingQueue.getQueued(i);
                if (tempThread.getTaskId() == taskId) {
                    waitingQueue.remove(waitingQueue.getQueued(i));
                    isRemoved = true;
                    break;
                }
            }
        }
        writeLock.unlock();

        return isRemoved;
    }

    /**
     * Each worker gets its own TaskEventListener bound to this manager, so its callbacks can free
     * its running slot and broadcast its status.
     */
    private DownloadWorker createDownloadThread(long taskId) {
        DownloadTask task = DownloadDao.getTaskById(taskId);
        // 创建事件监听器
        TaskEventListener listener = new TaskEventListener(this);
        // 创建Task对应的 Worker thread
        DownloadWorker worker = DownloadWorkerRegistry.getFactory().createWorker(context, task, listener);
        return worker;
    }

    public synchronized void startManager() {
        running = true;
        start();
    }

    public void setMaxThreadCount(int count) {
        if (running) {
            Log.w("DownloadThreadManager", "DownloadThreadManager is running, maxDownloadThreadCount cannot be modified!");
        } else {
            maxThreadCount = count;
        }
    }

    /**
     * Completed and missing ids are dropped, then up to maxThreadCount ids start at once,
     * bypassing the queue; ids already running are skipped but still use a position. Each overflow
     * stops the oldest running worker and queues a new worker for its task. Example, limit 3,
     * running [A, B, C], ids [D, E]: D pushes out A, E pushes out B, leaving running [C, D, E] and
     * queue [A, B].
     */
    public synchronized void startTasks(List<Long> taskIds) {
        DownloadTaskFilter.removeCompleted(taskIds);
        DownloadWorker worker;

        int i=0;

        for (; i < maxThreadCount && i<taskIds.size(); i++) {
            long id = taskIds.get(i);
            if (!isTaskRunning(id)) {
                writeLock.lock();
                worker = createDownloadThread(id);
                runningThreads.add(worker);
                executor.execute(worker);
                if (runningThreads.size() > maxThreadCount) {
                    DownloadWorker removeWorker = runningThreads.remove(0);
                    removeWorker.stopDownload();
                    // A new worker is built for the displaced task instead of reusing the stopped
                    // one; the write lock is reentrant, so enqueue can take it again here.
                    waitingQueue.enqueue(createDownloadThread(removeWorker.getTaskId()));
                }
                writeLock.unlock();
            }
        }

        for(; i < taskIds.size(); i++){
            long id = taskIds.get(i);
            if (!isTaskQueued(id)) {
                startDownloadThread(id);
            }
        }

    }

    /**
     * Each existing id is stopped and unqueued, its resource files optionally deleted by tasks on
     * the executor, and the finally block removes the stored task and broadcasts the deletion even
     * if scheduling a delete task throws. The deletions may still run after the record is gone;
     * without a registered factory a default ResourceTaskFactory builds them.
     */
    public synchronized void deleteTasks(List<Long> taskIds,boolean deleteFile){
        DownloadTaskFilter.removeMissingForRemoval(taskIds);
        Iterator iterator = taskIds.iterator();
        while(iterator.hasNext()){
            long taskId = (Long) iterator.next();
            removeRunningThread(taskId);
            dequeueTask(taskId);
            DownloadTask task = DownloadDao.getTaskById(taskId);
            if(task != null) {
                ResourceTaskFactory factory = DownloadWorkerRegistry.getFactory();
                if(factory == null){
                    factory = new ResourceTaskFactory();
                }
                Iterator resourceIterator;
                List<DownloadResource> resources = task.getResources();
                try {
                    if(deleteFile) {
                        resourceIterator = resources.iterator();
                        while (resourceIterator.hasNext()) {
                            DownloadResource resource = (DownloadResource) resourceIterator.next();
                            executor.execute(factory.createDeleteTask(resource));
                        }
                    }
                }finally{
                    DownloadDao.deleteTaskById(taskId);
                    DownloadEvent event = new DownloadEvent();
                    event.deleted(taskId).send(context);
                }

            }

        }
    }

    /**
     * Pausing first saves every task as PAUSE; executor.shutdown accepts no new work but lets
     * submitted tasks finish, and clearing running makes takeNext return null within about a
     * second, ending run().
     */
    public synchronized void shutdown() {
        pauseAll();
        executor.shutdown();
        running = false;
    }

    /**
     * Queues each remaining id that is neither running nor queued; unlike startTasks it never
     * displaces a running worker.
     */
    public synchronized void resumeTasks(List<Long> taskIds) {
        DownloadTaskFilter.removeCompleted(taskIds);
        Iterator iterator = taskIds.iterator();
        while(iterator.hasNext()){
            long id = (Long) iterator.next();
            if (!isTaskRunning(id) && !isTaskQueued(id)) {
                startDownloadThread(id);
            }
        }
    }

    public synchronized void pauseTasks(List<Long> taskIds) {
        DownloadTaskFilter.removeNotPaused(taskIds);
        pauseListedTasks(taskIds);
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public synchronized void pauseAll() {
        updateAllStatus(STATUS_PAUSE);
    }

    /**
     * Existing ids are paused, their resource files deleted on the executor, each stored record
     * reset through DownloadDao.resetTask and a reDownload event sent, then resumeTasks queues
     * them again.
     */
    public synchronized void removeTasks(List<Long> taskIds) {
        DownloadTaskFilter.removeMissingTasks(taskIds);
        // 停止taskID 相关的任务
        pauseListedTasks(taskIds);
        DownloadTask task;
        for (long id : taskIds) {
            task = DownloadDao.getTaskById(id);
            ResourceTaskFactory threadFactory = DownloadWorkerRegistry.getFactory();
            if(threadFactory == null){
                threadFactory = new ResourceTaskFactory();
            }
            List<DownloadResource> resources = task.getResources();
            for(DownloadResource resource:resources){
                executor.execute(threadFactory.createDeleteTask(resource));
            }
            DownloadDao.resetTask(id);
            DownloadEvent event = new DownloadEvent();
            event.reDownload(id).send(context);
        }
        // 重新下载
        resumeTasks(taskIds);
    }

    public synchronized void pauseForNetworkChange() {
        updateAllStatus(STATUS_PAUSE_FOR_NETWORK_CHANGE);
    }

    public synchronized void pauseForNetwork() {
        updateAllStatus(STATUS_PAUSE_FOR_NETWORK);
    }

    public int getRunningCount() {
        return runningThreads.size();
    }

    public int getQueuedCount() {
        return waitingQueue.size();
    }

    /**
     * Each worker is added to runningThreads before execute, so its slot counts from that point;
     * the loop ends when takeNext returns null.
     */
    @Override
    public void run() {
        super.run();
        DownloadWorker nextThread;
        while (running) {
            nextThread = waitingQueue.takeNext();
            if (nextThread == null) {
                break;
            }
            writeLock.lock();
            runningThreads.add(nextThread);
            writeLock.unlock();
            executor.execute(nextThread);
        }
    }

    /**
     * FIFO of workers waiting for a slot, backed by a LinkedList so getQueued can index into it.
     */
    private class TaskQueue {

        private Queue<DownloadWorker> queue;

        public TaskQueue() {
            queue = new LinkedList();
        }

        // 阻塞直到有空闲的下载位置且队列中有任务
        public DownloadWorker takeNext() {
            // Polls once a second, releasing the read lock around each sleep so writers can change
            // the queue; null is returned only after a pass finds no slot or no worker while the
            // manager is no longer running.
            readLock.lock();
            while (true) {
                if (runningThreads.size() < maxThreadCount) {
                    DownloadWorker nextThread = queue.poll();
                    if (nextThread != null) {
                        readLock.unlock();
                        return nextThread;
                    }
                }
                readLock.unlock();
                if (!isRunning()) {
                    return null;
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                readLock.lock();
            }
        }

        public DownloadWorker getQueued(int position) {
            return position >= size() ? null : (DownloadWorker) ((LinkedList) queue).get(position);
        }

        /**
         * Running plus queued workers are counted under the lock before the offer; when that
         * reaches maxThreadCount the task is marked WAITING outside the lock, since marking
         * sleeps. Example, limit 3: two running and one queued gives 3, so it waits; two running
         * and none queued gives 2, so it is not marked.
         */
        public void enqueue(DownloadWorker thread) {
            writeLock.lock();
            int tempCount = runningThreads.size() + queue.size();
            queue.offer(thread);
            writeLock.unlock();
            // 超出最大并发数时，任务标记为等待中
            if (tempCount >= maxThreadCount) {
                markTaskWaiting(thread.getTask());
            }
        }

        public int size() {
            return queue.size();
        }

        public boolean remove(DownloadWorker thread) {
            return queue.remove(thread);
        }

    }
}
