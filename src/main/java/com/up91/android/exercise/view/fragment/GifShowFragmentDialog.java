/*
 * Shows an animated GIF for an inline image span in a transparent, full-screen dialog, loading it
 * with Glide from the span's source. onCreate applies the style, afterCreate binds the views and
 * starts the load, and onActivityCreated lets a touch outside the dialog cancel it. A tap on the
 * GIF or its surrounding layout closes the dialog.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.util.display.DensityUtil;
import com.nd.hy.android.hermes.assist.view.appearance.InlineImageDrawable;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.up91.android.exercise.R;

public class GifShowFragmentDialog extends AssistDialogFragment implements View.OnClickListener {
    private ImageView gifView;
    private ProgressBarCircularIndeterminate loadingBar;
    /**
     * Set only through the one-argument constructor. Its drawable must be an InlineImageDrawable,
     * because afterCreate casts it.
     */
    private ImageSpan imageSpan;
    private FrameLayout gifLayout;
    private TextView progressText;

    /**
     * Android needs a no-argument constructor to recreate fragments. A dialog built this way has
     * no imageSpan, and closes itself.
     */
    public GifShowFragmentDialog() {
    }

    public GifShowFragmentDialog(ImageSpan imageSpan) {
        this.imageSpan = imageSpan;
    }

    public static GifShowFragmentDialog newInstance(ImageSpan imageSpan) {
        return new GifShowFragmentDialog(imageSpan);
    }

    /**
     * Glide's asGif loads the span's source as an animated image into gifView. A tap on the GIF
     * then dismisses the dialog.
     */
    private void loadGif() {
        loadingBar.show();
        com.bumptech.glide.Glide.with(getActivity()).load(imageSpan.getSource()).asGif().into(gifView);
        gifView.setOnClickListener(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // A dialog without a span, such as one rebuilt through the no-argument constructor,
        // dismisses itself before any view is touched.
        if (imageSpan == null) {
            dismiss();
            return;
        }
        gifView = (ImageView) getView().findViewById(R.id.sdv_gif);
        // The cast requires the span's drawable to be an InlineImageDrawable.
        Bitmap bit = ((InlineImageDrawable) imageSpan.getDrawable()).getImageBitmap();
        DensityUtil.dpToPx(getActivity(), bit.getWidth() * 2);
        DensityUtil.dpToPx(getActivity(), bit.getHeight() * 2);
        loadingBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        gifLayout = (FrameLayout) getView().findViewById(R.id.fl_gif_layout);
        progressText = (TextView) getView().findViewById(R.id.tv_load_progress);
        gifLayout.setOnClickListener(this);
        gifLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        loadGif();
    }

    @Override
    protected int getWindowAnimationStyle() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gif_layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by onActivityCreated, so it can be configured here.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // Every registered click target closes the dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and the transparent full-screen theme is applied
        // on top of it.
        setStyle(0, R.style.Transparent_full_screen);
    }
}
