/*
 * Base dialog fragment that builds its view through two subclass hooks. It also applies a
 * frameless style, turns off dismissal on outside taps and sets a slide-up window animation.
 */
package com.nd.up91.module.exercise.view.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.exercise.R;

public abstract class ExerciseBaseDialogFragment extends DialogFragment {
    
    protected abstract View createContentView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState);
    protected abstract void onViewReady(View contentView,Bundle savedInstanceState);
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Final, so every subclass goes through both hooks: createContentView builds the view,
        // then onViewReady receives that same view before it is handed back to the framework.
        View view = createContentView(inflater,container,savedInstanceState);
         onViewReady(view, savedInstanceState);
        return view;
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because it has to be in place before the dialog itself is
        // created.
        setStyle(STYLE_NO_FRAME, R.style.CommonsDialog); //设置Dialog类型
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
      getDialog().setCanceledOnTouchOutside(false); //点击外部空间时，弹出框不消失
      getDialog().getWindow().setWindowAnimations(R.style.ExerciseDialogWindowAnimUp);//设置弹出动画
    }
}
