/*
 * Runs an ActiveAndroid Select on the model's table inside an AsyncTaskLoader and hands the rows
 * to the DataCallback once the LoaderManager delivers them. The caller builds it, may narrow the
 * query with withSelection, and then gives it to a LoaderManager. The loader reads selection and
 * selectionArgs from this object when the query runs, so later changes only affect the next load.
 */
package com.nd.hy.android.hermes.frame.loader;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.nd.hy.android.hermes.frame.base.AppContextHolder;
import com.nd.hy.android.hermes.frame.callback.DataCallback;

import java.util.List;

/**
 * Loads the rows of a model that match a selection off the main thread and hands them to the
 * callback.
 */
public class QueryLoaderCallbacks<T extends Model> implements LoaderManager.LoaderCallbacks<List<T>> {

    private final Class<T> modelClass;
    private final DataCallback<List<T>> callback;
    private String selection;
    private Object[] selectionArgs = new Object[0];

    public QueryLoaderCallbacks(Class<T> modelClass, DataCallback<List<T>> callback) {
        this.modelClass = modelClass;
        this.callback = callback;
    }

    public QueryLoaderCallbacks<T> withSelection(String selection, Object[] selectionArgs) {
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        return this;
    }

    @Override
    public Loader<List<T>> onCreateLoader(int id, Bundle args) {
        return new AsyncTaskLoader<List<T>>(AppContextHolder.getContext()) {
            @Override
            protected void onStartLoading() {
                // Nothing is cached or delivered early here, so every start of the loader reruns
                // the query.
                forceLoad();
            }

            @Override
            public List<T> loadInBackground() {
                // With no selection, every row of the table comes back; otherwise selectionArgs
                // are bound to the where clause's placeholders.
                return selection == null ? new Select().from(modelClass).<T>execute()
                        : new Select().from(modelClass).where(selection, selectionArgs).<T>execute();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        // The LoaderManager calls this on the main thread, and the list goes to the callback
        // unchanged.
        callback.onResult(data);
    }

    @Override
    public void onLoaderReset(Loader<List<T>> loader) {
    }
}
