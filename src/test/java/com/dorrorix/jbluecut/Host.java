package com.dorrorix.jbluecut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.dorrorix.jbluecut.common.MaskManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

/**
 * Launches MainActivity as the launcher does and does the system's part that Robolectric leaves to
 * its caller: binding MainService and handing it the intents the app starts it with.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ServiceController<MainService> service;
    public final ActivityController<MainActivity> main;
    /**
     * Each start gets a new, increasing start id, as the system gives.
     */
    private int startId;

    public Host() throws Exception {
        // The app's singletons outlive a test in one JVM; each run starts from none, as a new process.
        clear(MaskManager.class, "instance");
        clear(MainService.class, "overlayView");
        service = Robolectric.buildService(MainService.class).create();
        // Any bindService call for MainService gets this instance's binder, so the activity's
        // connection is made.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MainService.class), service.get().onBind(null));
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        // Delivers the service starts that the activity queued during setup.
        deliver();
    }

    /** Delivers the service starts that are pending, and what the main looper holds. */
    public Intent deliver() {
        Intent intent = null;
        Intent next;
        // Runs posted work first, since it may start the service.
        shadowOf(Looper.getMainLooper()).idle();
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            intent = next;
            start(intent);
        }
        // Runs the work that the service starts posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The last intent delivered, or null when none was pending.
        return intent;
    }

    /** Hands MainService one intent, as the system does with a start or a pending intent. */
    public void start(Intent intent) {
        service.withIntent(intent).startCommand(0, ++startId);
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver needs both fields to be static.
        field.set(null, null);
    }
}
