/*
 * Fragment base that seals the three view lifecycle callbacks and offers simpler hooks in their
 * place. A subclass builds its view in createContentView, gets onContentViewReady once that view
 * exists, and gets onActivityReady after the host activity is created.
 */
package com.nd.hy.android.reader.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected abstract View createContentView(LayoutInflater inflater);

    protected void onContentViewReady() {

    }

    protected void onActivityReady() {

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityReady();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container and saved state are dropped, so the subclass inflates with the inflater
        // alone and has no parent to attach to.
        return createContentView(inflater);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onContentViewReady();
    }
}
