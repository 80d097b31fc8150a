package com.hy.up91.android.edu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.frame.service.RequestService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * What Android does for the app and Robolectric doesn't: starts the services and the activities
 * it asked for, and lets time pass on the main thread until a condition holds.
 */
public final class AppHost {

    private AppHost() {
    }

    public static void startRequestedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Robolectric.buildService(RequestService.class, intent).create().startCommand(0, 1);
        }
    }

    /** Runs the main thread, the requested services and the clock until the condition holds. */
    public static void runUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            startRequestedServices();
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Lets the background work of the screens shown finish here (the token check of a resumed
     * page, say), so that none of it reaches the next test's app.
     */
    public static void settle() throws Exception {
        Field field = SafeAsyncTask.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        runUntil(() -> executor.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Each test's app stands for a new process: the bus forgets the pages of this one
        for (String name : new String[]{"subscribers", "stickyEvents"}) {
            Field registry = com.nd.hy.android.commons.bus.EventBus.class.getDeclaredField(name);
            registry.setAccessible(true);
            Object held = registry.get(null);
            synchronized (com.nd.hy.android.commons.bus.EventBus.class) {
                if (held instanceof java.util.Collection) {
                    ((java.util.Collection<?>) held).clear();
                } else {
                    ((java.util.Map<?, ?>) held).clear();
                }
            }
        }
        // … and has no course player open
        com.nd.hy.android.platform.course.view.player.CoursePlayerLauncher.sCurrentFragment = null;
        // … and no page of this one hears a request that answers after it (a race's rank, say)
        Object requests = com.nd.hy.android.hermes.frame.action.ActionHandler.INSTANCE.getRequestManager();
        Field listeners = requests.getClass().getDeclaredField("listeners");
        listeners.setAccessible(true);
        synchronized (requests) {
            ((java.util.Map<?, ?>) listeners.get(requests)).clear();
        }
        // … nor its video player's network watch
        com.nd.hy.android.video.plugins.network.core.NetworkChangeMonitor.getInstance().unregister(null);
    }

    /** The activity that the app starts next, created and resumed as Android would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A nextActivity(Class<A> expected) throws Exception {
        final Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /**
     * The phone's back key, pressed and let go: it goes to the window that has the focus, the top
     * one that takes focus (as the window manager gives it; Robolectric gives none).
     */
    @SuppressWarnings("unchecked")
    public static void pressBack() throws Exception {
        Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
        Field params = WindowManagerGlobal.class.getDeclaredField("mParams");
        views.setAccessible(true);
        params.setAccessible(true);
        List<View> roots = (List<View>) views.get(WindowManagerGlobal.getInstance());
        List<WindowManager.LayoutParams> windows = (List<WindowManager.LayoutParams>) params.get(WindowManagerGlobal.getInstance());
        View focused = null;
        for (int i = 0; i < roots.size(); i++) {
            boolean focusable = (windows.get(i).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
            focused = focusable && roots.get(i).getVisibility() == View.VISIBLE ? roots.get(i) : focused;
        }
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        focused.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves what the activity shows as target/screens/NAME.png; returns the file. */
    public static File snapshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
