package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.nd.android.skin.c.g;

/**
 * 定义{@link Resources}的各种getXXX方法，以便在换肤过程中是传入空的{@link Context}
 */
public final class CommonSkinUtils {

    /**
     * see {@link Resources#getDrawable(int)}
     *
     * @param id id
     * @return Drawable {@link Drawable}
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        // A NotFoundException is only printed, and null is returned. Every id-only overload below
        // follows this pattern, returning its default (null, 0 or the given id) when the lookup
        // throws.
        Drawable drawable = null;
        try {
            drawable = g.a().b().a(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * see {@link ContextCompat#getDrawable(Context, int)}
     *
     * @param context context
     * @param id      id
     * @return Drawable {@link Drawable}
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        // The id-only lookup is tried first. The context's own resources are used only when that
        // returns null and a context is given.
        Drawable drawable = getDrawable(id);
        if (drawable == null && context != null) {
            try {
                drawable = ContextCompat.getDrawable(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * see {@link Resources#getDrawable(int)}
     *
     * @param name 资源名称
     * @return Drawable {@link Drawable}
     */
    public static Drawable getDrawable(String name) {
        // A null or empty name returns before any lookup. Every String overload below does the
        // same, returning null, 0 or 0f.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Drawable drawable = null;
        try {
            drawable = g.a().b().a(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * see {@link ContextCompat#getDrawable(Context, int)}
     *
     * @param context context
     * @param name    资源名称
     * @return Drawable {@link Drawable}
     */
    public static Drawable getDrawable(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        Drawable drawable = getDrawable(name);
        if (drawable == null && context != null) {
            try {
                // getIdentifier returns 0 when no drawable of that name exists in the
                // application's package. The id found goes to the id overload, which tries the
                // id-only lookup again before the context.
                int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
                drawable = getDrawable(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * see {@link Resources#getColor(int, Theme)}
     *
     * @param id id
     * @return color {@link Color}
     */
    public static int getColor(@ColorRes int id) {
        // 0 is both the default and the value returned when the lookup throws.
        int color = 0;
        try {
            color = g.a().b().b(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * see {@link ContextCompat#getColor(Context, int)}
     *
     * @param context context
     * @param id      id
     * @return color {@link Color}
     */
    public static int getColor(Context context, @ColorRes int id) {
        int color = getColor(id);
        // A real color value of 0 (fully transparent) cannot be told apart from a failed lookup,
        // so whenever a context is given it goes on to ContextCompat.
        if (color == 0 && context != null) {
            try {
                color = ContextCompat.getColor(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * see {@link Resources#getColor(int, Theme)}
     *
     * @param name 资源名称
     * @return color {@link Color}
     */
    public static int getColor(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int color = 0;
        try {
            color = g.a().b().b(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return color;
    }

    /**
     * see {@link ContextCompat#getColor(Context, int)}
     *
     * @param context context
     * @param name    资源名称
     * @return color {@link Color}
     */
    public static int getColor(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int color = getColor(name);
        if (color == 0 && context != null) {
            try {
                // Looked up under type "color", the same type getColorStateList(Context, String)
                // uses.
                int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
                color = getColor(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return color;
    }

    /**
     * see {@link Resources#getColorStateList(int, Theme)}
     *
     * @param id id
     * @return ColorStateList {@link ColorStateList}
     */
    public static ColorStateList getColorStateList(@ColorRes int id) {
        ColorStateList colorStateList = null;
        try {
            colorStateList = g.a().b().c(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    /**
     * see {@link ContextCompat#getColorStateList(Context, int)}
     *
     * @param context context
     * @param id      id
     * @return ColorStateList {@link ColorStateList}
     */
    public static ColorStateList getColorStateList(Context context, @ColorRes int id) {
        ColorStateList colorStateList = getColorStateList(id);
        // Falls back only on null, as the drawable overloads do.
        if (colorStateList == null && context != null) {
            try {
                colorStateList = ContextCompat.getColorStateList(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return colorStateList;
    }

    /**
     * see {@link Resources#getColorStateList(int, Theme)}
     *
     * @param name 资源名称
     * @return ColorStateList {@link ColorStateList}
     */
    public static ColorStateList getColorStateList(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        ColorStateList colorStateList = null;
        try {
            colorStateList = g.a().b().c(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return colorStateList;
    }

    /**
     * see {@link ContextCompat#getColorStateList(Context, int)}
     *
     * @param context context
     * @param name    资源名称
     * @return ColorStateList {@link ColorStateList}
     */
    public static ColorStateList getColorStateList(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        ColorStateList colorStateList = getColorStateList(name);
        if (colorStateList == null && context != null) {
            try {
                int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
                colorStateList = getColorStateList(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return colorStateList;
    }

    /**
     * see {@link Resources#obtainTypedArray(int)}
     *
     * @param id id
     * @return TypedArray {@link TypedArray}
     */
    public static TypedArray obtainTypedArray(@ArrayRes int id) {
        TypedArray typedArray = null;
        try {
            // A TypedArray obtained from Resources should be recycled by the caller once read.
            typedArray = g.a().b().d(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return typedArray;
    }

    /**
     * see {@link Resources#obtainTypedArray(int)}
     *
     * @param context context
     * @param id      id
     * @return TypedArray {@link TypedArray}
     */
    public static TypedArray obtainTypedArray(Context context, @ArrayRes int id) {
        TypedArray typedArray = obtainTypedArray(id);
        if (typedArray == null && context != null) {
            try {
                typedArray = context.getResources().obtainTypedArray(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return typedArray;
    }

    /**
     * see {@link Resources#obtainTypedArray(int)}
     *
     * @param name 资源名称
     * @return TypedArray {@link TypedArray}
     */
    public static TypedArray obtainTypedArray(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        TypedArray typedArray = null;
        try {
            typedArray = g.a().b().d(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return typedArray;
    }

    /**
     * see {@link Resources#obtainTypedArray(int)}
     *
     * @param context context
     * @param name    资源名称
     * @return TypedArray {@link TypedArray}
     */
    public static TypedArray obtainTypedArray(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        TypedArray typedArray = obtainTypedArray(name);
        if (typedArray == null && context != null) {
            try {
                // Type "array" covers integer, string and typed arrays alike, so the same lookup
                // is used by the int, String and CharSequence array overloads.
                int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
                typedArray = obtainTypedArray(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return typedArray;
    }

    /**
     * see {@link Resources#getIntArray(int)}
     *
     * @param id id
     * @return int数组 {@link int[]}
     */
    public static int[] getIntArray(@ArrayRes int id) {
        int[] intArray = null;
        try {
            intArray = g.a().b().e(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return intArray;
    }

    /**
     * see {@link Resources#getIntArray(int)}
     *
     * @param context context
     * @param id      id
     * @return int数组 {@link int[]}
     */
    public static int[] getIntArray(Context context, @ArrayRes int id) {
        int[] array = getIntArray(id);
        if (array == null && context != null) {
            try {
                array = context.getResources().getIntArray(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * see {@link Resources#getIntArray(int)}
     *
     * @param name 资源名称
     * @return int数组 {@link int[]}
     */
    public static int[] getIntArray(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int[] array = null;
        try {
            array = g.a().b().e(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * see {@link Resources#getIntArray(int)}
     *
     * @param context context
     * @param name    资源名称
     * @return int数组 {@link int[]}
     */
    public static int[] getIntArray(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        int[] array = getIntArray(name);
        if (array == null && context != null) {
            try {
                int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
                array = getIntArray(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * see {@link Resources#getStringArray(int)}
     *
     * @param id id
     * @return String数组 {@link String[]}
     */
    public static String[] getStringArray(@ArrayRes int id) {
        String[] array = null;
        try {
            array = g.a().b().f(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * see {@link Resources#getStringArray(int)}
     *
     * @param context context
     * @param id      id
     * @return String数组 {@link String[]}
     */
    public static String[] getStringArray(Context context, @ArrayRes int id) {
        String[] array = getStringArray(id);
        if (array == null && context != null) {
            try {
                array = context.getResources().getStringArray(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * see {@link Resources#getStringArray(int)}
     *
     * @param name 资源名称
     * @return String数组 {@link String[]}
     */
    public static String[] getStringArray(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String[] array = null;
        try {
            array = g.a().b().f(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * see {@link Resources#getStringArray(int)}
     *
     * @param context context
     * @param name    资源名称
     * @return String数组 {@link String[]}
     */
    public static String[] getStringArray(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String[] array = getStringArray(name);
        if (array == null && context != null) {
            try {
                int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
                array = getStringArray(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return array;
    }


    /**
     * see {@link Resources#getTextArray(int)}
     *
     * @param id id
     * @return 字符数组 {@link CharSequence[]}
     */
    public static CharSequence[] getTextArray(@ArrayRes int id) {
        CharSequence[] array = null;
        try {
            array = g.a().b().g(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * see {@link Resources#getTextArray(int)}
     *
     * @param context context
     * @param id      id
     * @return 字符数组 {@link CharSequence[]}
     */
    public static CharSequence[] getTextArray(Context context, @ArrayRes int id) {
        CharSequence[] array = getTextArray(id);
        if (array == null && context != null) {
            try {
                array = context.getResources().getTextArray(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * see {@link Resources#getTextArray(int)}
     *
     * @param name 资源名称
     * @return 字符数组 {@link CharSequence[]}
     */
    public static CharSequence[] getTextArray(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        CharSequence[] array = null;
        try {
            array = g.a().b().g(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * see {@link Resources#getTextArray(int)}
     *
     * @param context context
     * @param name    资源名称
     * @return 字符数组 {@link CharSequence[]}
     */
    public static CharSequence[] getTextArray(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        CharSequence[] array = getTextArray(name);
        if (array == null && context != null) {
            try {
                int id = context.getResources().getIdentifier(name, "array", context.getPackageName());
                array = getTextArray(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    /**
     * 优先查找皮肤包内的attr资源，找不到则返回传入的id
     *
     * @param id id
     * @return id {@link int}
     */
    public static int getAttrIdentifier(@AttrRes int id) {
        // Starts as the given id, so the caller gets its own id back if the lookup throws.
        int resourceId = id;
        try {
            resourceId = g.a().b().h(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resourceId;
    }

    /**
     * 查找皮肤包内的attr资源，找不到返回0
     *
     * @param name 资源名称
     * @return id {@link int}
     */
    public static int getAttrIdentifier(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        // Here 0, not the input, marks a name that could not be resolved.
        int id = 0;
        try {
            id = g.a().b().h(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 优先查找皮肤包内的attr资源，找不到再从默认资源包内查找
     *
     * @param context context
     * @param name    资源名称
     * @return id {@link int}
     */
    public static int getAttrIdentifier(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int id = getAttrIdentifier(name);
        if (id == 0 && context != null) {
            try {
                // getIdentifier returns 0 for an unknown attr name. That id is then passed to
                // getAttrIdentifier(int), which returns it unchanged if its lookup throws.
                id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
                id = getAttrIdentifier(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * see {@link Resources#getDimension(int)}
     *
     * @param id id
     * @return 尺寸
     */
    public static float getDimension(@DimenRes int id) {
        float dimension = 0;
        try {
            dimension = g.a().b().i(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimension;
    }

    /**
     * see {@link Resources#getDimension(int)}
     *
     * @param context context
     * @param id      id
     * @return 尺寸
     */
    public static float getDimension(Context context, @DimenRes int id) {
        float dimension = getDimension(id);
        if (dimension == 0 && context != null) {
            try {
                dimension = context.getResources().getDimension(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    /**
     * see {@link Resources#getDimension(int)}
     *
     * @param name 资源名称
     * @return 尺寸
     */
    public static float getDimension(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        float dimension = 0;
        try {
            dimension = g.a().b().j(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimension;
    }

    /**
     * see {@link Resources#getDimension(int)}
     *
     * @param context context
     * @param name    资源名称
     * @return 尺寸
     */
    public static float getDimension(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        float dimension = getDimension(name);
        if (dimension == 0 && context != null) {
            try {
                int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
                dimension = getDimension(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    /**
     * see {@link Resources#getDimensionPixelSize(int)}
     *
     * @param id id
     * @return 像素尺寸
     */
    public static int getDimensionPixelSize(@DimenRes int id) {
        int dimension = 0;
        try {
            dimension = g.a().b().j(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimension;
    }

    /**
     * see {@link Resources#getDimensionPixelSize(int)}
     *
     * @param context context
     * @param id      id
     * @return 像素尺寸
     */
    public static int getDimensionPixelSize(Context context, @DimenRes int id) {
        int dimension = getDimensionPixelSize(id);
        if (dimension == 0 && context != null) {
            try {
                dimension = context.getResources().getDimensionPixelSize(id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    /**
     * see {@link Resources#getDimensionPixelSize(int)}
     *
     * @param name 资源名称
     * @return 像素尺寸
     */
    public static int getDimensionPixelSize(String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int dimension = 0;
        try {
            dimension = g.a().b().k(name);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimension;
    }

    /**
     * see {@link Resources#getDimensionPixelSize(int)}
     *
     * @param context context
     * @param name    资源名称
     * @return 像素尺寸
     */
    public static int getDimensionPixelSize(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        int dimension = getDimensionPixelSize(name);
        if (dimension == 0 && context != null) {
            try {
                int id = context.getResources().getIdentifier(name, "dimen", context.getPackageName());
                dimension = getDimensionPixelSize(context, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return dimension;
    }

    /**
     * 优先查找皮肤包内的资源，找不到则返回传入的id
     *
     * @param id id
     * @return id {@link int}
     */
    public static int getResourceId(int id) {
        // Starts as the given id, so a thrown NotFoundException leaves the caller's id unchanged.
        int resourceId = id;
        try {
            resourceId = g.a().b().k(id);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return resourceId;
    }

    /**
     * see BitmapFactory#decodeResource(Res, id)
     * 优先查找皮肤包内的资源，找不到再从默认资源包内查找
     */
    public static Bitmap decodeResource(Resources res, @DrawableRes int id) {
        Bitmap bitmap = null;
        try {
            // The id is remapped by getResourceId and decoded from the Resources returned by the
            // chain. The fallback below decodes the original, unmapped id from res.
            int resourceId = getResourceId(id);
            bitmap = BitmapFactory.decodeResource(g.a().b().d(), resourceId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // BitmapFactory.decodeResource also returns null when the data cannot be decoded, which
        // leads here as well. With a null res, null is returned.
        if (bitmap == null && res != null) {
            try {
                bitmap = BitmapFactory.decodeResource(res, id);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
