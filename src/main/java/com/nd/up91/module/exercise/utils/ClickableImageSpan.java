/*
 * Wraps an ImageSpan in a ClickableSpan so a tap on an HTML image can open it enlarged. HtmlHelper
 * lays one over each ImageSpan's range. On click, only images whose HtmlImageDrawable was shrunk
 * to fit are opened. They open in a DialogFragment that shows the full source bitmap in a zoomable
 * PhotoView, drawn at twice its pixel size in dp and given a minimum size derived from the screen.
 */
package com.nd.up91.module.exercise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoView;

public class ClickableImageSpan extends ClickableSpan {

    /**
     * The span's drawable is checked on click and handed to the dialog; the activity supplies the
     * fragment manager that shows it.
     */
    private ImageSpan span;
    private FragmentActivity activity;

    public ClickableImageSpan() {}

    public ClickableImageSpan(ImageSpan span,FragmentActivity activity) {
        this.span = span;
        this.activity = activity;
    }

    /**
     * Drawables of any other type report unscaled, so their images never open the dialog.
     */
    private boolean isScaledImage() {
        if (span.getDrawable() instanceof HtmlImageDrawable) {
            return ((HtmlImageDrawable) span.getDrawable()).isScaled();
        }
        return false;
    }

    @Override
    public void onClick(View widget) {

        // Taps on images that were not shrunk to fit do nothing.
        if (isScaledImage()) {
            ImgLightBoxFragment.newInstance(span).show(
                    activity.getSupportFragmentManager(),"ImgLightBoxFragment");
        }
    }

    /**
     * Dialog that shows the span's source bitmap in a zoomable PhotoView. onCreateView expects
     * imageSpan's drawable to be an HtmlImageDrawable that already holds a bitmap. Recreated by
     * Android through the no-argument constructor, it has no imageSpan and closes itself.
     */
    public static class ImgLightBoxFragment extends DialogFragment {

        private ImageView imageView;
        private ImageSpan imageSpan;

        public ImgLightBoxFragment() {}

        public ImgLightBoxFragment(ImageSpan imageSpan) {
            this.imageSpan = imageSpan;
        }

        public static ImgLightBoxFragment newInstance(ImageSpan imageSpan) {
            return new ImgLightBoxFragment(imageSpan);
        }

        /**
         * Width is always the full screen width, whatever the image; height is the image height
         * capped at two thirds of the screen, e.g. a 1920 px tall screen caps at 1280, so 600
         * stays 600 and 2000 becomes 1280.
         */
        private int[] calculateSize(int[] screenSize,int imageWidth,int imageHeight) {
            int[] imageSize = new int[2];
            imageSize[0] = screenSize[0];
            int heightRuler = screenSize[1] * 2 / 3;
            imageSize[1] = heightRuler <= imageHeight ? heightRuler : imageHeight;
            return imageSize;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {

            super.onActivityCreated(savedInstanceState);
            // Lets a tap outside the image close the dialog.
            getDialog().setCanceledOnTouchOutside(true);

        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            if (imageSpan == null) {
                dismiss();
                return null;
            }
            imageView = new PhotoView(inflater.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Bitmap bitmap = ((HtmlImageDrawable)imageSpan.getDrawable())
                    .getSourceBitmap();
            // bmpWidth/bmpHeight为Bitmap原有宽高；width/height为放大两倍后转换成的像素值
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            Context context = inflater.getContext();
            // The bitmap's pixel size is doubled and treated as dp, e.g. at 320 dpi a 100 px wide
            // bitmap gives dp2px(200) = 400 px.
            int width = DisplayDensity.getInstance(context).dp2px(bmpWidth << 1);
            int height = DisplayDensity.getInstance(context).dp2px(bmpHeight << 1);

            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setBounds(0, 0, width, height);

            int[] imageSize = calculateSize(ScreenUtils.getScreenSize(inflater.getContext())
                    ,width,height);
            // Minimum width is 16 dp less than the screen width; minimum height is the capped
            // height from calculateSize.
            imageView.setMinimumWidth(imageSize[0] - DisplayDensity.getInstance(context).dp2px(16.0F));
            imageView.setMinimumHeight(imageSize[1]);

            imageView.setImageDrawable(drawable);
            return imageView;
        }

    }
}
