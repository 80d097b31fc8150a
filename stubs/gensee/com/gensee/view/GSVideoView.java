/*
 * Stand-in for the live-classroom vendor's video view (its library is not served): it shows each
 * NV21 frame it receives.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.gensee.video.IVideoIndication;

import java.io.ByteArrayOutputStream;

public class GSVideoView extends ImageView implements IVideoIndication {

    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onReceiveFrame(byte[] yuv, int w, int h) {
        if (yuv == null || w <= 0 || h <= 0 || yuv.length < w * h * 3 / 2) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new YuvImage(yuv, ImageFormat.NV21, w, h, null).compressToJpeg(new Rect(0, 0, w, h), 80, out);
        final Bitmap frame = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(frame);
            }
        });
    }
}
