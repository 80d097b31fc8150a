/*
 * Abstract bridge through which ReaderView gets its Context and FragmentManager, reports
 * full-screen changes and exits. The wrapped object is held only through a SoftReference, so its
 * get may return null.
 */
package com.nd.hy.android.reader;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import java.lang.ref.SoftReference;

public abstract class ReaderHost<T>{

    protected SoftReference<T> reference ;

    public ReaderHost(T t){
        reference=  new SoftReference<T>(t);
    }

    /** 获取当前所处的Fragment **/
    public abstract FragmentManager getFragment();

    public abstract Context getContext();

    public abstract boolean isAttached();

    public abstract void setActive(boolean active) ;

    /** 在ReaderView即将释放时所处的行为 **/
    public void release(ReaderView view){
        view.release();
    }
}
