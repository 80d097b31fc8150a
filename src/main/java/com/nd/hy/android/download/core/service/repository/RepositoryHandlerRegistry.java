/*
 * Process-wide singleton that maps repository names to RepositoryHandler instances and uses them
 * to build a task's resource list. loadResources uses the default handler when the repository has
 * no name and the named handler otherwise. With no matching handler it throws DownloadException.
 * Handlers are registered, checked and cleared through the other methods on the same instance.
 */
package com.nd.hy.android.download.core.service.repository;

import android.util.Log;

import com.nd.hy.android.download.core.constant.ErrorMessages;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.exception.DownloadException;

import java.util.HashMap;
import java.util.Map;

public class RepositoryHandlerRegistry {
    private static final String TAG = RepositoryHandlerRegistry.class.getSimpleName();

    private static RepositoryHandlerRegistry INSTANCE = new RepositoryHandlerRegistry();

    public static RepositoryHandlerRegistry getInstance() {
        return INSTANCE;
    }

    RepositoryHandler defaultHandler = null;

    Map<String, RepositoryHandler> handlers = new HashMap<>();

    private RepositoryHandlerRegistry() {
    }

    /**
     * A named repository never falls back to defaultHandler: a repository named "video" with only
     * a default handler set still throws.
     */
    public RepositoryHandler.ResourceListBuilder loadResources(ResourceRepository repository) throws Exception {
        RepositoryHandler handler;
        if(repository.getName() == null){
            handler = defaultHandler;
        } else {
            handler = handlers.get(repository.getName());
        }

        if (handler == null) {
            Log.e(TAG, "repository handler is not set");
            throw new DownloadException(ErrorMessages.repositoryError);
        } else {
            // The task id passed to the handler is read from the repository's own download task.
            return handler.createResources(repository, repository.getDownloadTask().getTaskId());
        }
    }

    public void setDefaultHandler(RepositoryHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String resRepositoryName, RepositoryHandler handler) {
        handlers.put(resRepositoryName, handler);
    }


    /**
     * A name registered with a null handler counts as absent here.
     */
    public boolean hasHandler(String resRepositoryName) {
        return handlers.containsKey(resRepositoryName) && handlers.get(resRepositoryName) != null;
    }

    /**
     * Unlike hasHandler, a map holding only null handlers still counts as having one.
     */
    public boolean hasAnyHandler() {
        return defaultHandler != null || !handlers.isEmpty();
    }
    
    public void removeAllHandlers(){
        Log.i(TAG,"removeAll handler");
        defaultHandler = null ;
        handlers.clear();
    }
}
