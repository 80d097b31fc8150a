/*
 * Keeps subscribers in one list and sticky events in one map, each guarded by its own monitor. On
 * the main thread post calls dispatch directly; from other threads it goes through a lazily
 * created main-looper Handler. register and registerReceiver hand the current sticky events to the
 * new subscribers. Both dispatch and deliverSticky copy what they need under the lock and call
 * subscribers with no lock held, so a handler may itself post, register or unregister. Sticky
 * events for a new subscriber are delivered on the thread that registers it.
 */
package com.nd.hy.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus: named events, delivered on the main thread to registered objects (their
 * {@link ReceiveEvents} methods) and to registered receivers. A sticky event is kept and also
 * delivered to those that register later, until it is cleared.
 */
public final class EventBus {

    /**
     * Delivery follows this list's order, which is registration order.
     */
    private static final List<Subscriber> subscribers = new ArrayList<Subscriber>();
    private static final Map<String, Object> stickyEvents = new HashMap<String, Object>();
    private static Handler mainHandler;

    private EventBus() {
    }

    public static void post(String name) {
        post(name, null);
    }

    /**
     * Delivers at once on the main thread; from another thread, the delivery is posted to it.
     */
    public static void post(final String name, final Object data) {
        // On the main thread every handler has run by the time post returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(name, data);
        } else {
            // Which subscribers get the event is decided when the posted runnable runs, not when
            // post is called.
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    dispatch(name, data);
                }
            });
        }
    }

    public static void postSticky(String name) {
        postSticky(name, null);
    }

    public static void postSticky(String name, Object data) {
        synchronized (stickyEvents) {
            // The event is stored before it is posted. An object that registers from another
            // thread between these two steps can therefore receive it twice: once as sticky and
            // once from dispatch.
            stickyEvents.put(name, data);
        }
        post(name, data);
    }

    /**
     * This only stops later registrations from getting these events; deliveries already made or
     * queued are unaffected.
     */
    public static void clearStickyEvents(String... names) {
        synchronized (stickyEvents) {
            for (String name : names) {
                stickyEvents.remove(name);
            }
        }
    }

    /**
     * Registers each {@link ReceiveEvents} method of the object and its superclasses. Registering
     * an object that is already registered changes nothing.
     */
    public static void register(Object owner) {
        List<Subscriber> added = new ArrayList<Subscriber>();
        synchronized (subscribers) {
            for (Subscriber subscriber : subscribers) {
                // Compared by identity against every entry. Any earlier registration of the same
                // object, including one made through registerReceiver, ends the call with nothing
                // added.
                if (subscriber.owner == owner) {
                    return;
                }
            }
            // Scans each class up to, but not including, Object. If a subclass overrides an
            // annotated method and keeps the annotation, both Method objects are registered, and
            // through virtual dispatch the override runs twice per event.
            for (Class<?> type = owner.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Method method : type.getDeclaredMethods()) {
                    ReceiveEvents events = method.getAnnotation(ReceiveEvents.class);
                    if (events != null) {
                        method.setAccessible(true);
                        added.add(new Subscriber(owner, method, null, events.name()));
                    }
                }
            }
            subscribers.addAll(added);
        }
        // Runs outside the lock, so sticky handlers can use the bus.
        deliverSticky(added);
    }

    public static void unregister(Object owner) {
        synchronized (subscribers) {
            // Walks backwards, so removing an entry doesn't shift the next one past the index.
            // Every entry of the owner is removed, whether register or registerReceiver added it.
            for (int i = subscribers.size() - 1; i >= 0; i--) {
                if (subscribers.get(i).owner == owner) {
                    subscribers.remove(i);
                }
            }
        }
    }

    public static void registerReceiver(EventReceiver receiver, String... names) {
        // The receiver is also stored as owner, so unregister can find it by identity. There is no
        // duplicate check here, so a receiver registered twice gets each event twice.
        Subscriber subscriber = new Subscriber(receiver, null, receiver, names);
        synchronized (subscribers) {
            subscribers.add(subscriber);
        }
        deliverSticky(Arrays.asList(subscriber));
    }

    public static void unregisterReceiver(EventReceiver receiver) {
        unregister(receiver);
    }

    /**
     * The order of sticky events follows HashMap iteration and is not defined.
     */
    private static void deliverSticky(List<Subscriber> added) {
        Map<String, Object> sticky;
        synchronized (stickyEvents) {
            sticky = new HashMap<String, Object>(stickyEvents);
        }
        for (Map.Entry<String, Object> event : sticky.entrySet()) {
            for (Subscriber subscriber : added) {
                if (subscriber.receives(event.getKey())) {
                    subscriber.deliver(event.getKey(), event.getValue());
                }
            }
        }
    }

    private static void dispatch(String name, Object data) {
        List<Subscriber> targets = new ArrayList<Subscriber>();
        synchronized (subscribers) {
            for (Subscriber subscriber : subscribers) {
                if (subscriber.receives(name)) {
                    targets.add(subscriber);
                }
            }
        }
        for (Subscriber subscriber : targets) {
            boolean stillRegistered;
            synchronized (subscribers) {
                // Skips a subscriber that an earlier handler removed during this same dispatch;
                // contains compares by identity because Subscriber doesn't override equals.
                stillRegistered = subscribers.contains(subscriber);
            }
            if (stillRegistered) {
                subscriber.deliver(name, data);
            }
        }
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    private static final class Subscriber {
        final Object owner;
        final Method method;
        final EventReceiver receiver;
        final String[] names;

        Subscriber(Object owner, Method method, EventReceiver receiver, String[] names) {
            this.owner = owner;
            this.method = method;
            this.receiver = receiver;
            this.names = names;
        }

        boolean receives(String name) {
            for (String each : names) {
                if (each.equals(name)) {
                    return true;
                }
            }
            return false;
        }

        @SuppressWarnings("unchecked")
        void deliver(String name, Object data) {
            if (receiver != null) {
                receiver.onEvent(name, data);
                return;
            }
            try {
                // A method with no parameters ignores the data. Data that doesn't fit the single
                // parameter's type makes invoke throw IllegalArgumentException, which is not
                // caught and stops delivery to the remaining targets.
                if (method.getParameterTypes().length == 0) {
                    method.invoke(owner);
                } else {
                    method.invoke(owner, data);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                // The handler's own RuntimeException is rethrown as it is; checked exceptions and
                // Errors are wrapped in IllegalStateException.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
