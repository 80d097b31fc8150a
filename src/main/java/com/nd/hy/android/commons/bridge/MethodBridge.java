package com.nd.hy.android.commons.bridge;

import com.nd.hy.android.commons.bridge.ann.ExportMethod;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Calls between parts that don't know each other: an object registers its @ExportMethod methods,
 * others invoke them by name. A name exported by two registered objects goes to the one
 * registered last.
 */
public final class MethodBridge {

    private static final Map<String, Export> EXPORTS = new HashMap<>();

    private static final class Export {
        final WeakReference<Object> owner;
        final Method method;

        Export(Object owner, Method method) {
            this.owner = new WeakReference<>(owner);
            this.method = method;
        }
    }

    private MethodBridge() {
    }

    public static synchronized void register(Object owner) {
        for (Class<?> type = owner.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                ExportMethod export = method.getAnnotation(ExportMethod.class);
                if (export != null) {
                    method.setAccessible(true);
                    EXPORTS.put(export.name(), new Export(owner, method));
                }
            }
        }
    }

    /**
     * Drops the names {@code owner} exports (those another object took over stay).
     */
    public static synchronized void unregister(Object owner) {
        for (Iterator<Export> it = EXPORTS.values().iterator(); it.hasNext(); ) {
            Object registered = it.next().owner.get();
            if (registered == null || registered == owner) {
                it.remove();
            }
        }
    }

    /**
     * The exported method's result; null when nothing exports the name.
     */
    public static Object invoke(String name, Object... args) {
        Export export;
        synchronized (MethodBridge.class) {
            export = EXPORTS.get(name);
        }
        Object owner = export == null ? null : export.owner.get();
        if (owner == null) {
            return null;
        }
        try {
            return export.method.invoke(owner, args);
        } catch (Exception e) {
            throw new IllegalStateException("bridge method " + name, e);
        }
    }
}
