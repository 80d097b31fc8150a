/*
 * Shows the drawable of an ImageSpan full screen in a zoomable PhotoView. The span is passed in
 * through the constructor and kept only in a field, not in the arguments. afterCreate puts its
 * drawable into the view and hands taps to an ImgLightBoxTapListener that is given this fragment.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ImageSpan;
import android.widget.FrameLayout;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.up91.android.exercise.R;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片灯箱
 */
public class ImgLightBoxFragment extends AssistDialogFragment {

    private PhotoView photoView;
    private ImageSpan imageSpan;
    private FrameLayout frameLayout;

    /**
     * afterCreate reads the drawable from imageSpan. This constructor and newInstance set it. The
     * no-argument constructor, which Android uses to recreate the box, leaves it null, and such a
     * box closes itself.
     */
    public ImgLightBoxFragment(ImageSpan imageSpan) {
        this.imageSpan = imageSpan;
    }

    public ImgLightBoxFragment() {
    }

    /**
     * Same as the one-argument constructor; the span is not put into the arguments bundle.
     */
    public static ImgLightBoxFragment newInstance(ImageSpan span){
        return new ImgLightBoxFragment(span);
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Only a box built through the empty constructor reaches this branch. It has nothing to
        // show, so it closes before any view is looked up.
        if (imageSpan == null) {
            dismiss();
            return;
        }
        photoView = (PhotoView)(getView().findViewById(R.id.iv_light_box));
        frameLayout = (FrameLayout)(this.getView().findViewById(R.id.fl_light_box_layout));
        final Drawable drawable = imageSpan.getDrawable();
        photoView.setImageDrawable(drawable);
        photoView.setOnViewTapListener(new ImgLightBoxTapListener(this));
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_imagespan_lightbox;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen transparent style, set before the dialog is built.
        setStyle(AssistDialogFragment.STYLE_NORMAL, R.style.Transparent_full_screen);
    }
}
