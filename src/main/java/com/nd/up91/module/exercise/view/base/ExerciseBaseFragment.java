/*
 * Plain fragment base that splits view creation into createContentView and onViewReady and calls
 * them in that order with the same saved state.
 */
package com.nd.up91.module.exercise.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ExerciseBaseFragment extends Fragment {
    protected abstract View createContentView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState);
    protected abstract void onViewReady(View contentView,Bundle savedInstanceState);
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final, so subclasses customise creation only through the two hooks, and onViewReady sees
        // the view before it is returned.
        View view = createContentView(inflater,container,savedInstanceState);
         onViewReady(view, savedInstanceState);
        return view;
    }
}
