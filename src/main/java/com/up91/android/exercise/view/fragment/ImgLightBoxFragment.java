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
     * afterCreate reads the drawable from imageSpan, so it needs a non-null span. This constructor
     * and newInstance set one. The no-argument constructor leaves the field null.
     */
    public ImgLightBoxFragment(ImageSpan imageSpan) {
        this.imageSpan = imageSpan;
    }

    public ImgLightBoxFragment() {
    }

    public static ImgLightBoxFragment newInstance(ImageSpan span){
        return new ImgLightBoxFragment(span);
    }
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        photoView = (PhotoView)(getView().findViewById(R.id.iv_light_box));
        frameLayout = (FrameLayout)(this.getView().findViewById(R.id.fl_light_box_layout));
        final Drawable drawable = imageSpan.getDrawable();
        photoView.setImageDrawable(drawable);
        // Taps on the photo go to ImgLightBoxTapListener, which is given this fragment.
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
        setStyle(AssistDialogFragment.STYLE_NORMAL, R.style.Transparent_full_screen);
    }
}
