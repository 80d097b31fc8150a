/*
 * Keeps one process-wide manager that binds to DownloadService and forwards task commands and
 * settings to it. It also turns the service's local broadcasts into DownloadListener callbacks.
 * Until the binding completes, downloadService holds a NotReadyDownloadManager. Thread count,
 * notifier and named repository handlers set during that window are kept in fields, and
 * DownloadServiceConnection replays them once the real service arrives. Service events reach
 * DownloadReceiver, are posted to EventHandler on the main looper, and are sent to every weakly
 * held listener under the read lock; adding and removing listeners take the write lock.
 */
package com.nd.hy.android.download.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.download.core.constant.Constants;
import com.nd.hy.android.download.core.constant.ErrorMessages;
import com.nd.hy.android.download.core.data.dao.DownloadDao;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.DownloadEvent;
import com.nd.hy.android.download.core.service.DownloadManagerApi;
import com.nd.hy.android.download.core.service.DownloadService;
import com.nd.hy.android.download.core.service.NotReadyDownloadManager;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.download.core.service.task.ResourceTaskFactory;
import com.nd.hy.android.download.core.service.setting.DownloadSettings;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 下载任务管理器</br>
 *
 */
public class DownloadManager {

    /**
     * Package-visible so that DownloadServiceConnection logs under the same tag.
     */
    static final String TAG = DownloadManager.class.getSimpleName();

    /**
     * Stays null until init runs; getInstance throws while it is null, and a second init only logs
     * a warning.
     */
    private static DownloadManager instance = null;
    /**
     * 上下文
     */
    Context context = null;

    private DownloadReceiver receiver = null;
    /**
     * Listeners are held weakly, so registering one does not keep it alive; cleared entries are
     * skipped during dispatch and pruned by removeListener.
     */
    private List<WeakReference<DownloadListener>> listeners = new ArrayList<>();
    private EventHandler eventHandler;

    /**
     * 下载服务
     */
    DownloadManagerApi downloadService;
    /**
     * 资源管理工厂
     */
    RepositoryHandler serviceCallback = null;
    /**
     * Named handlers registered while the service is not connected are parked here, then pushed to
     * the service in onServiceConnected.
     */
    Map<String, RepositoryHandler> serviceCallbacks = new HashMap<>();
    ResourceTaskFactory notifier = null;

    /**
     * -1 means no thread count was set; any other value is replayed to the service when it
     * connects.
     */
    int maxThreadCount = -1;
    /**
     * Guards only the listeners list: dispatch holds the read lock, while addListener and
     * removeListener hold the write lock.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();
    private Lock readLock = lock.readLock();
    private Lock writeLock = lock.writeLock();

    /**
     * Set to true by DownloadServiceConnection once a LocalBinder is received, and back to false
     * on disconnect.
     */
    boolean connected = false;

    /**
     * The same connection object is used for the first bind and for the rebind after a disconnect.
     */
    ServiceConnection serviceConnection = new DownloadServiceConnection(this);

    /**
     * The placeholder service is installed before bindService, because binding completes later and
     * any command issued in between goes to the placeholder.
     */
    private DownloadManager(Context context) {
        eventHandler = new EventHandler();
        downloadService = new NotReadyDownloadManager();
        this.context = context;
        // 启动下载服务
        Intent intent = new Intent(context, DownloadService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 获取下载管理实例
     *
     * @return
     */
    public static DownloadManager getInstance() {
        // Throws rather than creating the instance, because init needs a Context that this method
        // does not have.
        if (instance == null) {
            throw new RuntimeException("DownloadManager hasn't been initialized! Pls call init() method at first.");
        }
        return instance;
    }

    /**
     * 初始化下载管理</br>
     *
     * @param context
     */
    public static void init(Context context) {
        init(context, null);
    }

    /**
     * ActiveAndroid is initialized first because building and saving tasks goes through its
     * models. The manager keeps the application context, not the caller's. A null or empty
     * rootDownloadPath falls back to the private "download" directory.
     */
    public static void init(Context context, String rootDownloadPath) {
        if (instance == null) {
            ActiveAndroid.initialize(context.getApplicationContext());
            instance = new DownloadManager(context.getApplicationContext());
            instance.initDownloadLibrary(context.getApplicationContext());
            instance.setRootDownloadDirectory(rootDownloadPath);
            instance.registerReceiver();
        } else {
            Log.w(TAG, "DownloadManager has already been initialized.");
        }
    }


    private void initDownloadLibrary(Context context) {
        //加载错误消息
        ErrorMessages.loadMessages(context);
    }

    /**
     * 广播接收器
     */
    private void registerReceiver() {
        // The receiver is registered with LocalBroadcastManager, so it only sees broadcasts sent
        // inside this process.
        if (context != null) {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }

            receiver = new DownloadReceiver();
            IntentFilter filter = new IntentFilter();
            // Only intents with this action reach DownloadReceiver, which then checks them again
            // with DownloadEvent.isDownloadServiceIntent.
            filter.addAction("com.nd.hy.android.component.download.DownloadService");

            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }


    private void setDefaultRootDownloadDirectory() {
        // The default is applied only when no root path is set yet, so a failed
        // setRootDownloadDirectory call leaves an earlier valid path in place.
        if (TextUtils.isEmpty(Constants.DL_ROOT_PATH)) {
            File workDirectory = context.getApplicationContext().getDir("download", Context.MODE_PRIVATE);
            // This reads as (exists and isDirectory) or mkdirs, so mkdirs runs only when the
            // directory is not already usable; getDir normally creates it anyway.
            if (workDirectory.exists() && workDirectory.isDirectory() || workDirectory.mkdirs()) {
                Constants.DL_ROOT_PATH = workDirectory.getAbsolutePath();
                Log.e(TAG, "setDefaultRootDownloadDirectory path: " + Constants.DL_ROOT_PATH);
            } else {
                Log.e(TAG, "setDefaultRootDownloadDirectory failed, path: " + workDirectory.getAbsolutePath());
            }
        }
    }

    private DownloadManagerApi getService() {
        return downloadService;
    }

    /**
     * 添加下载任务</br>
     *
     * @param taskBuilder
     * @return
     */
    public DownloadTask addTask(DownloadTaskBuilder taskBuilder) {
        // build() saves the task, or returns an existing duplicate found by the Deduplicator, so
        // the returned task may be an older one.
        DownloadTask task = taskBuilder.build();
        new DownloadEvent().add(task.getTaskId()).send(context);
        // When the task does not start now, a freshly built task still in STATUS_UNDEFINED is
        // saved as STATUS_PAUSE. A returned duplicate keeps its own status unless it is also
        // undefined.
        if (taskBuilder.isStartNow()) {
            getService().start(task.getTaskId());
        } else if (task.getStatus() == DownloadStatus.STATUS_UNDEFINED) {
            task.setStatus(DownloadStatus.STATUS_PAUSE);
            task.save();
        }
        return task;
    }

    /**
     * 设置最大下载线程数
     *
     * @param maxDownloadThreadCount
     */
    public void setMaxDownloadThreadCount(int maxDownloadThreadCount) {
        // Rejects 0 and negatives before storing, so the -1 "unset" sentinel cannot be set from
        // here.
        if (maxDownloadThreadCount <= 0) {
            throw new IllegalArgumentException("maxDownloadThreadCount cannot be less than or equal to zero.");
        }
        this.maxThreadCount = maxDownloadThreadCount;
        // The value is already stored above, so a call made before connection takes effect when
        // onServiceConnected replays it.
        if (getService() instanceof NotReadyDownloadManager) {
            Log.e(TAG, "DownloadService is invalid");
            return;
        }
        getService().setMaxDownloadThreadCount(maxDownloadThreadCount);
    }

    /**
     * 开始下载任务</br>
     * @param taskId
     */
    public void startTask(long taskId) {
        getService().start(taskId);

    }

    /**
     * 删除下载任务</br>
     *
     * @param taskId
     */
    public void startTask(long taskId, boolean deleteFile) {
        getService().delete(taskId, deleteFile);
    }


    public void addListener(DownloadListener listener) {
        if (listener == null) {
            return;
        }

        // The duplicate check compares by identity, so the same listener object is never stored
        // twice.
        writeLock.lock();
        for (int i = 0; i < listeners.size(); i++) {
            WeakReference<DownloadListener> refer = listeners.get(i);
            if (refer != null && refer.get() == listener) {
                Log.d(TAG, "listener has already been added.");
                // The lock is released on this early return as well, since no try/finally wraps
                // the loop.
                writeLock.unlock();
                return;
            }
        }

        listeners.add(new WeakReference<>(listener));
        writeLock.unlock();

    }

    /**
     * 设置通知工厂</br>
     * @param downloadThreadFactory
     */
    public void setNotifier(ResourceTaskFactory downloadThreadFactory) {
        // Stored even when not connected, and getNotifier returns it; the connection applies it to
        // the service later.
        this.notifier = downloadThreadFactory;
        if (getService() instanceof NotReadyDownloadManager) {
            Log.e(TAG, "DownloadService is invalid");
            return;
        }
        getService().setDownloadThreadFactory(downloadThreadFactory);

    }

    /**
     * 注册资源管理模块, 资源的操作如open, pause, delete会调用该回调返回的对象,如果为任务指定了repository name,
     * repository handler会根据repository name查找指定的repository handler
     *
     * @param repositoryName
     * @param repositoryHandler
     */
    public void addServiceCallback(String repositoryName, RepositoryHandler repositoryHandler) {
        // Before connection the handler is only cached. After connection it goes straight to the
        // service and is not added to the cache.
        if (getService() instanceof NotReadyDownloadManager) {
            Log.e(TAG, "DownloadService is invalid");
            serviceCallbacks.put(repositoryName, repositoryHandler);
            return;
        }
        getService().setRepositoryHandler(repositoryName, repositoryHandler);

    }

    /**
     * 批量开始任务</br>
     * @param taskIds
     */
    public void startTasks(List<Long> taskIds) {
        if (taskIds != null) {
            // The list is copied, so later changes to the caller's list do not reach the service;
            // a null list does nothing.
            getService().start(new ArrayList<>(taskIds));
        }

    }

    /**
     * 设置是否wifi下才下载的开关</br>
     * @param isWifi
     */
    public void setWifiOnly(boolean isWifi) {
        // The flag is saved through DownloadSettings and also passed to the current service
        // object, which may still be the placeholder.
        DownloadSettings settings = new DownloadSettings(context);
        settings.setOnlyWifi(isWifi);
        getService().setOnlyWifi(isWifi);
    }

    /**
     * 设置下载的根目录
     *
     * @param rootDirectory
     * @return 是否设置成功, 成功返回true, 否则返回false
     */
    public boolean setRootDownloadDirectory(String rootDirectory) {
        // An empty path applies the default and returns false, so init(context) returns false here
        // and DL_ROOT_PATH becomes the private "download" directory.
        if (TextUtils.isEmpty(rootDirectory)) {
            setDefaultRootDownloadDirectory();
            Log.w(TAG, "setRootDownloadDirectory fail due to empty path, current root path is: " + Constants.DL_ROOT_PATH);
            return false;
        }

        // An existing non-directory or a directory that cannot be created also falls back to the
        // default and returns false.
        File f = new File(rootDirectory);
        if (f.exists()) {
            if (!f.isDirectory()) {
                Log.e(TAG, f.getAbsolutePath() + " already exists and is not a directory");
                setDefaultRootDownloadDirectory();
                return false;
            }
        } else {
            if (!f.mkdirs()) {
                Log.e(TAG, "Unable to create directory: " + f.getAbsolutePath());
                setDefaultRootDownloadDirectory();
                return false;
            }
        }
        // Stores the absolute form, so a relative argument such as "dl" is resolved against the
        // process working directory.
        Constants.DL_ROOT_PATH = f.getAbsolutePath();
        Log.i(TAG, "setRootDownloadDirectory path: " + Constants.DL_ROOT_PATH);
        return true;
    }

    /**
     * @return 通知工厂
     */
    public ResourceTaskFactory getNotifier() {
        return notifier;
    }

    /**
     * 暂停下载任务
     * @param taskId
     */
    public void pauseTask(long taskId) {
        getService().pause(taskId);

    }

    /**
     * 删除监听器</br>
     *
     * @param listener
     */
    public void removeListener(DownloadListener listener) {
        if (listener != null) {
            writeLock.lock();
            Iterator<WeakReference<DownloadListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                DownloadListener theListener = iterator.next().get();
                // Also drops entries whose referent was collected, so each removal pass prunes
                // dead weak references.
                if (theListener == listener || theListener == null) {
                    iterator.remove();
                }

            }
            writeLock.unlock();
        }
    }

    /**
     * 批量暂停下载任务</br>
     * @param taskIds
     */
    public void pauseTasks(List<Long> taskIds) {
        if (taskIds != null) {
            // Copied like startTasks; null is ignored.
            getService().pause(new ArrayList<>(taskIds));
        }
    }

    /**
     * 设置断网重连后，是否将任务重新加入等待队列
     *
     * @param auto
     */
    public void setResumeOnReconnect(boolean auto) {
        // Saved through DownloadSettings and forwarded to the current service, as in setWifiOnly.
        DownloadSettings settings = new DownloadSettings(context);
        settings.setPauseOnNetworkChange(auto);
        getService().setPauseOnNetworkChange(auto);
    }

    /**
     * 是否存在指定的下载资源</br>
     * @param repositoryName
     *      资源管理名称
     * @return
     *      返回true表示存在
     */
    public boolean hasTask(String repositoryName) {
        // Returns whether the service has a repository handler under this name; it does not query
        // the task table.
        return getService().hasRepositoryHandler(repositoryName);
    }

    /**
     * 暂停所有任务</br>
     */
    public void pauseAll() {
        getService().pauseAll();
    }

    /**
     * 重新下载任务</br>
     * @param taskId
     */
    public void removeTask(long taskId) {
        getService().reDownload(taskId);
    }

    /**
     * 进行排队下载
     * @param cutInLineMode
     *      true 插队下载, false 不允许插队
     */
    public void setAutoDelete(boolean cutInLineMode) {
        new DownloadSettings(context).setCutInLineMode(cutInLineMode);
    }

    /**
     * 获取下载任务</br>
     * @param taskId
     * @return
     */
    public DownloadTask getTask(long taskId) {
        // Reads straight from the database through DownloadDao and does not depend on the service
        // being connected.
        return DownloadDao.getTaskById(taskId);
    }

    /**
     * 获取下载的根目录
     * @return
     */
    public String getRootDownloadDirectory() {
        return Constants.DL_ROOT_PATH;
    }


    /**
     * Runs on the thread that delivers local broadcasts. It only forwards the extras, so listener
     * callbacks run on the main thread in EventHandler.
     */
    private class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            //下载服务消息
            if (DownloadEvent.isDownloadServiceIntent(intent)) {
                Message msg = new Message();
                // The whole extras Bundle is moved into the message, and EventHandler reads the
                // event kind and values from it.
                msg.setData(intent.getExtras());
                eventHandler.sendMessage(msg);
            }
        }
    }


    private class EventHandler extends Handler {

        public EventHandler() {
            // Bound to the main looper, so listener callbacks always run on the UI thread,
            // whichever thread sent the broadcast.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            if (DownloadEvent.isAdd(bundle)) {
                // Each branch reads the task id and any value from the bundle and calls one
                // listener method. The read lock lets dispatch run alongside other readers while
                // add and remove wait. get() is checked for null because a listener may be
                // collected at any time.
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onStart(DownloadEvent.getTaskId(bundle));
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isStart(bundle)) {
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onPercentChanged(DownloadEvent.getTaskId(bundle), DownloadEvent.getProgress(bundle));
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isPrepared(bundle)) {
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onPause(DownloadEvent.getTaskId(bundle));
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isPause(bundle)) {
                readLock.lock();
                DownloadStatus pauseStatus = DownloadEvent.getPauseStatus(bundle);
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onStatusChanged(DownloadEvent.getTaskId(bundle), pauseStatus);
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isError(bundle)) {
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onError(DownloadEvent.getTaskId(bundle),
                                               new ErrorInfo(DownloadEvent.getErrorMsg(bundle)));
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isCompleted(bundle)) {
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onWait(DownloadEvent.getTaskId(bundle));
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isProgress(bundle)) {
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onSpeedChanged(DownloadEvent.getTaskId(bundle), DownloadEvent.getProgress(bundle));
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isWait(bundle)) {
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onComplete(DownloadEvent.getTaskId(bundle));
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isSpeed(bundle)) {
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onSizeChanged(DownloadEvent.getTaskId(bundle), DownloadEvent.getSpeed(bundle));
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isDeleted(bundle)) {
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onCancel(DownloadEvent.getTaskId(bundle));
                    }
                }
                readLock.unlock();
            } else if (DownloadEvent.isReDownload(bundle)) {
                readLock.lock();
                for (WeakReference<DownloadListener> listener : listeners) {
                    if (listener.get() != null) {
                        listener.get().onDelete(DownloadEvent.getTaskId(bundle));
                    }
                }
                readLock.unlock();
            } else {
                // Events that match no branch are only logged; no listener is called.
                Log.d(TAG, "unknown event type: " + DownloadEvent.getEventKey(bundle));
            }
        }
    }
}
