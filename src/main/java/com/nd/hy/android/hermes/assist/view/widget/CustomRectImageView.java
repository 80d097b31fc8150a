/*
 * Adds nothing to ImageView. Its three constructors pass straight to the matching super
 * constructors, so it works as a plain image view from code, layouts or styles.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A course cover: a plain rectangular image.
 */
public class CustomRectImageView extends ImageView {

    public CustomRectImageView(Context context) {
        super(context);
    }

    public CustomRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
