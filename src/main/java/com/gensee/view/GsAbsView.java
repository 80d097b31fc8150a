/*
 * Abstract FrameLayout base that builds its content while it is being constructed. Every
 * constructor chains to the three-argument one, and that one calls loadView. loadView clears the
 * children, asks the subclass for its content view through getView, adds that view so it fills the
 * parent, and then hands it to initView. setModuleHandle and initView are empty hooks that
 * subclasses may override.
 */
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.gensee.player.IPlayerModule;

public abstract class GsAbsView extends FrameLayout implements View.OnClickListener {

    public GsAbsView(Context context) {
        this(context, null);

    }

    public GsAbsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GsAbsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // loadView runs inside the superclass constructor, before subclass field initializers have
        // run, so getView and initView overrides see those fields unset.
        loadView(context);
    }

    /**
     * 模块接口
     *
     * @param module
     */
    public void setModuleHandle(IPlayerModule module)
    {}

    protected abstract View getView(Context context);

    protected void initView(View localView)
    {}

    /**
     * 初始化view
     *
     * @param ctx
     */
    protected void loadView(Context ctx) {
        // Clearing the children first makes a later call replace the content rather than stack a
        // second copy.
        removeAllViews();
        View view = getView(ctx);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        initView(view);
    }
}
