/*
 * Stand-in for Bugly's upgrade helpers (its upgrade library for this support-library build is not
 * served): keeping a parcelable in the app's files, and a drawable as a bitmap.
 */
package com.tencent.bugly.proguard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.bugly.beta.global.GlobalConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BetaUtils {

    public static boolean saveParcelable(String name, Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        try {
            parcelable.writeToParcel(parcel, 0);
            File file = new File(GlobalConfig.INSTANCE.context.getFilesDir(), "beta" + name + ".parcel");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(parcel.marshall());
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            BuglyLog.error("cannot save %s: %s", name, e.getMessage());
            return false;
        } finally {
            parcel.recycle();
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
