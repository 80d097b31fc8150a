/*
 * Runs as a bound Android service implementing DownloadManagerApi, passing task commands to a
 * DownloadThreadManager, handler registration to RepositoryHandlerRegistry and worker creation to
 * DownloadWorkerRegistry. Callers reach the instance through LocalBinder.getService. onCreate
 * prepares error texts and ActiveAndroid, pauses stored work when the finished flag is not set,
 * builds the manager and registers a connectivity receiver. Task commands then go through
 * ensureThreadManager, and the receiver and setOnlyWifi pause active work on non-Wi-Fi networks
 * according to DownloadSettings.
 */
package com.nd.hy.android.download.core.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.download.core.constant.ErrorMessages;
import com.nd.hy.android.download.core.data.dao.DownloadDao;
import com.nd.hy.android.download.core.service.setting.DownloadSettings;
import com.nd.hy.android.download.core.service.repository.RepositoryHandler;
import com.nd.hy.android.download.core.service.repository.RepositoryHandlerRegistry;
import com.nd.hy.android.download.core.service.task.DownloadWorkerRegistry;
import com.nd.hy.android.download.core.service.task.ResourceTaskFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadService extends Service implements DownloadManagerApi{

    private final static String TAG = DownloadService.class.getSimpleName();

    private DownloadThreadManager threadManager;

    private NetworkChangeReceiver networkReceiver;

    /**
     * Unregistering any earlier receiver first keeps a single connectivity registration, so a
     * repeated call neither leaks the old receiver nor delivers each broadcast twice.
     */
    private void registerNetworkReceiver(){
        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }

        networkReceiver  = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    /**
     * onCreate only constructs the manager, so its dispatch thread starts here on the first task
     * command; when the field is null, as after onDestroy, a new manager is built first.
     */
    private void ensureThreadManager(){
        if(threadManager == null){
            threadManager = new DownloadThreadManager(this);
        }
        if(! threadManager.isRunning()){
            threadManager.startManager();
        }
    }

    /**
     * Acts only while work is running or queued, pausing it with the for-network status when the
     * active network is available, is not Wi-Fi, and settings ask for Wi-Fi only; with no active
     * network nothing is paused.
     */
    private void pauseOnMobileNetwork(){
        if(threadManager.getRunningCount()>0||threadManager.getQueuedCount()>0){
            ConnectivityManager connManger = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo info = connManger.getActiveNetworkInfo();
            if(info != null&& info.isAvailable() && info.getType() != ConnectivityManager.TYPE_WIFI && (new DownloadSettings(this)).isOnlyWifi()){
                threadManager.pauseForNetwork();
            }
        }
    }

    @Override
    public void pauseAll() {
        ensureThreadManager();
        threadManager.pauseAll();
    }

    /**
     * Uses the manager built in onCreate without ensureThreadManager; that manager accepts the
     * count only before its dispatch thread starts, otherwise it logs a warning and keeps the old
     * value.
     */
    @Override
    public void setMaxDownloadThreadCount(int count) {
        threadManager.setMaxThreadCount(count);
    }

    @Override
    public void start(long taskId) {
        // The id goes into a resizable ArrayList because the DownloadTaskFilter helpers remove ids
        // through the iterator, which the fixed-size Arrays.asList list rejects with
        // UnsupportedOperationException.
        List<Long> taskIds = new ArrayList<Long>(Arrays.asList(taskId));
        start(taskIds);
    }

    @Override
    public void start(List<Long> taskIds) {
        ensureThreadManager();
        // In cut-in-line mode the first ids take running slots at once and may push the oldest
        // running workers back into the queue; otherwise resumeTasks only queues ids not already
        // running or queued.
        if((new DownloadSettings(getApplicationContext())).isCutInLineMode()) {
            threadManager.startTasks(taskIds);
        }else{
            threadManager.resumeTasks(taskIds);
        }
    }

    @Override
    public void setDefaultRepositoryHandler(RepositoryHandler handler) {
        RepositoryHandlerRegistry.getInstance().setDefaultHandler(handler);
    }

    @Override
    public void setDownloadThreadFactory(ResourceTaskFactory threadFactory) {
        DownloadWorkerRegistry.setFactory(threadFactory);
    }

    @Override
    public void delete(long taskId, boolean deleteFile) {
        List<Long> list = new ArrayList<Long>(Arrays.asList(taskId));
        deleteTasks(list,deleteFile);
    }

    public void deleteTasks(List<Long> taskIds,boolean deleteFiles){
        ensureThreadManager();
        threadManager.deleteTasks(taskIds,deleteFiles);
    }

    @Override
    public void setOnlyWifi(boolean isOnlyWifi) {
        ensureThreadManager();
        if(isOnlyWifi){
            pauseOnMobileNetwork();
        }
    }

    @Override
    public boolean hasRepositoryHandler(String repositoryName) {
        return RepositoryHandlerRegistry.getInstance().hasHandler(repositoryName);
    }

    @Override
    public void pause(long taskId) {
        List<Long>  taskIds = new ArrayList<Long>(Arrays.asList(taskId));
        pause(taskIds);
    }

    @Override
    public void pause(List<Long> taskIds) {
        ensureThreadManager();
        threadManager.pauseTasks(taskIds);
    }

    @Override
    public void setPauseOnNetworkChange(boolean isPauseOnNetworkChange) {
        ensureThreadManager();
    }

    /**
     * removeTasks pauses the task, deletes its resource files, resets the stored record and queues
     * it again.
     */
    @Override
    public void reDownload(long taskId) {
        List<Long> idList = new ArrayList<Long>(Arrays.asList(taskId));
        removeTasks(idList);
    }

    public void removeTasks(List<Long> taskIds){
        ensureThreadManager();
        threadManager.removeTasks(taskIds);
    }

    @Override
    public void setRepositoryHandler(String protocal, RepositoryHandler handler) {
        RepositoryHandlerRegistry.getInstance().registerHandler(protocal,handler);
    }

    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class LocalBinder extends Binder{

        public DownloadService getService(){

            return DownloadService.this;
        }
    }

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();
        ErrorMessages.loadMessages(this);
        ActiveAndroid.initialize(getApplicationContext());
        DownloadSettings settings = new DownloadSettings(this);
        // When the stored finished flag is false, stored tasks go through
        // DownloadDao.pauseAllForShutdown before any new work; the flag is then written false for
        // this run.
        if(! settings.isFinished()){
            Log.i(TAG, "history is not finished, pauseAllDownloadingTask");
            DownloadDao.pauseAllForShutdown();
        }
        settings.setFinished(false);
        // 初始化线程管理器
        threadManager = new DownloadThreadManager(this);
        // 添加网络监听器
        registerNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // shutdown pauses every running and queued task and stops the executor; clearing the field
        // makes a later ensureThreadManager build a fresh manager.
        if(threadManager != null){
            threadManager.shutdown();
            threadManager = null;
        }
        // The registry is a singleton reached through getInstance, so handlers registered through
        // this service are cleared rather than carried into a later instance.
        if(RepositoryHandlerRegistry.getInstance().hasAnyHandler()){
            RepositoryHandlerRegistry.getInstance().removeAllHandlers();
        }

        if(networkReceiver != null){
            unregisterReceiver(networkReceiver);
        }
    }

   /**
    * Acts on connectivity broadcasts only while work is running or queued and the active network
    * is available but not Wi-Fi; the pause-on-change setting is checked first and wins over the
    * Wi-Fi-only setting, giving a different pause status.
    */
   private class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                Log.d(TAG, "network state changed");
                // 如果有活动的任务， 考虑是否自动暂停任务
                if(threadManager.getRunningCount()>0 || threadManager.getQueuedCount()>0){
                    ConnectivityManager connManger =(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connManger.getActiveNetworkInfo();
                    if(networkInfo!=null && networkInfo.isAvailable() && networkInfo.getType()!=ConnectivityManager.TYPE_WIFI){
                        // 网络类型改变， 直接暂停任务
                        if((new DownloadSettings(context)).isPauseOnNetworkChange()){
                            threadManager.pauseForNetworkChange();
                        }else if((new DownloadSettings(context)).isOnlyWifi()){
                            threadManager.pauseForNetwork();
                        }

                    }
                }
            }
        }
    }
}
