/*
 * Serializable wrapper around one value of type T that a subclass presents as a counted list of
 * items it can index.
 */
package com.nd.hy.android.reader.core.widget.adapter;

import java.io.Serializable;

public abstract class AbsItemData<T> implements Serializable {

    private T mT;

    public AbsItemData(T t) {
        mT = t;
    }

    abstract public int getCount();

    abstract public Object getItem(int index);

    public T get() {
        return mT;
    }

}
