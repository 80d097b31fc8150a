package com.nd.hy.android.commons.data;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Copies the {@link Restore} fields of an object from and to a Bundle (intent extras, fragment
 * arguments, saved instance state).
 */
public final class RestoreUtil {

    private RestoreUtil() {
    }

    /**
     * Fields whose key the bundle lacks keep their value. A null bundle changes nothing.
     */
    public static void loadState(Bundle bundle, Object holder) {
        if (bundle == null || holder == null) {
            return;
        }
        for (Field field : restoreFields(holder.getClass())) {
            String key = keyOf(field);
            if (bundle.containsKey(key)) {
                try {
                    field.set(holder, bundle.get(key));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Null values and values that are neither Parcelable nor Serializable are not saved.
     */
    public static void saveState(Bundle bundle, Object holder) {
        if (bundle == null || holder == null) {
            return;
        }
        for (Field field : restoreFields(holder.getClass())) {
            Object value;
            try {
                value = field.get(holder);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value instanceof Parcelable) {
                bundle.putParcelable(keyOf(field), (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(keyOf(field), (Serializable) value);
            }
        }
    }

    private static String keyOf(Field field) {
        String key = field.getAnnotation(Restore.class).value();
        return key.length() == 0 ? field.getName() : key;
    }

    private static List<Field> restoreFields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(Restore.class)) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }
}
