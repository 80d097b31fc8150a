package com.nd.hy.android.commons.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A persistent key-value store: the values, Serializable objects of one class, are kept in the
 * shared preferences of the given name, so they outlive the cache instance and the process.
 */
public class ObjectCache<K, V> {

    private final SharedPreferences preferences;
    private final Class<V> valueClass;

    public ObjectCache(Context context, String name, Class<V> valueClass) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.valueClass = valueClass;
    }

    /**
     * Null when nothing is stored under the key, or when what is stored is not of the value class.
     */
    public V get(K key) {
        String stored = preferences.getString(String.valueOf(key), null);
        if (stored == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
                    Base64.decode(stored, Base64.NO_WRAP)));
            try {
                Object value = in.readObject();
                return valueClass.isInstance(value) ? valueClass.cast(value) : null;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public void put(K key, V value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject((Serializable) value);
            out.close();
            preferences.edit().putString(String.valueOf(key),
                    Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
        } catch (IOException e) {
            throw new IllegalArgumentException("value can't be stored: " + value, e);
        }
    }

    public void remove(K key) {
        preferences.edit().remove(String.valueOf(key)).commit();
    }
}
