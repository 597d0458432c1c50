/*
 * Robolectric tests that drive MainActivity, MainService, the widget and the options menu through
 * a new Host each. Effects are read through shadows: the system overlay window held by the window
 * manager and its background colour, saved preferences, the service's foreground notification,
 * started activities, dialogs and toasts. The helpers at the end find the overlay, save the
 * notification shortcut and push an "update" start to the service, and send synthetic touches.
 * Each test builds its own Host because Host clears the app's singletons before starting.
 */
package com.dorrorix.jbluecut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorix.jbluecut.common.MaskManager;
import com.dorrorix.jbluecut.free.R;
import com.dorrorix.jbluecut.setting.PreferenceActivity;
import com.dorrorix.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsFreeBarAndStartsAndBindsService() throws Exception {
        Host host = new Host();
        MainActivity activity = host.main.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_free).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_pro).getVisibility());
        // Before any level is chosen the label shows just "Level".
        assertEquals("Level", ((TextView) activity.findViewById(R.id.valueall)).getText());
        assertNotNull(activity.serviceBinder);
        // A foreground notification shows the service went to the foreground when started.
        assertNotNull(shadowOf(host.service.get()).getLastForegroundNotification());
    }

    @Test
    public void switchOnByHandSetsLevel40AndLaysOverlayAndOffRemovesIt() throws Exception {
        Host host = new Host();
        MainActivity activity = host.main.get();
        activity.maskSwitch.setChecked(true);
        assertTrue(MaskManager.getInstance().isMasked(activity));
        // Switching on by hand is expected to save 40 as the level.
        assertEquals(40, PreferenceHelper.getInt(activity, "All", 0));
        // The label does not show the raw progress: 40 reads as 15%.
        assertEquals("Level : 15%", ((TextView) activity.findViewById(R.id.valueall)).getText());
        assertNotNull(overlay(host));
        activity.maskSwitch.setChecked(false);
        assertFalse(MaskManager.getInstance().isMasked(activity));
        assertNull(overlay(host));
    }

    @Test
    public void overlayColourFollowsTheFreeBarCurves() throws Exception {
        Host host = new Host();
        MainActivity activity = host.main.get();
        activity.maskSwitch.setChecked(true);
        // 200: dim 100 + 20 / 1.5, warmth 20 + 100 / 20
        activity.allBar.setProgress(200);
        assertEquals(200, PreferenceHelper.getInt(activity, "All", 0));
        // The whole ARGB int is compared, so alpha and every channel must match exactly.
        assertEquals(Color.argb(127, 50, 50, 0), colour(host));
        // 90: dim 90 / 1.8, warmth 90 / 5
        activity.allBar.setProgress(90);
        assertEquals(Color.argb(64, 71, 71, 0), colour(host));
        activity.allBar.setProgress(0);
        // Progress 0 removes the overlay although the switch was turned on.
        assertNull(overlay(host));
    }

    @Test
    public void dragSwitchesOnWithDraggedValueAndLettingGoAtZeroSwitchesOff() throws Exception {
        Host host = new Host();
        MainActivity activity = host.main.get();
        View bar = activity.allBar;
        // A press and a move on the bar alone, with the switch never touched, must turn the switch
        // on.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 3 / 4);
        assertTrue(activity.maskSwitch.isChecked());
        int dragged = activity.allBar.getProgress();
        // Three quarters of the bar's width is expected to give a progress above 100, and that
        // progress is saved.
        assertTrue(dragged > 100);
        assertEquals(dragged, PreferenceHelper.getInt(activity, "All", 0));
        assertNotNull(overlay(host));
        touch(bar, MotionEvent.ACTION_MOVE, 0);
        // Moving to x 0 and letting go there must switch off.
        touch(bar, MotionEvent.ACTION_UP, 0);
        assertFalse(activity.maskSwitch.isChecked());
        assertNull(overlay(host));
    }

    @Test
    public void notificationActionsFollowTheShortcutSetting() throws Exception {
        Host host = new Host();
        MainActivity activity = host.main.get();
        MainService service = host.service.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // With the default shortcut the notification carries three actions.
        assertEquals(3, notification.actions.length);
        assertEquals("Open", notification.actions[0].title);

        // the Open action switches the mask on, and the main switch follows
        host.start(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        assertTrue(activity.maskSwitch.isChecked());
        assertNotNull(overlay(host));

        // setShortcut saves the choice and sends "update", after which the notification is read
        // again.
        setShortcut(host, 1);
        notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Close", notification.actions[0].title);
        assertEquals("Pro", notification.actions[1].title);
        host.start(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        assertFalse(activity.maskSwitch.isChecked());
        assertNull(overlay(host));
        // unmasked with shortcut 1, the service is not needed: it leaves the foreground and stops
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void closeKeepsTheServiceForShortcutZeroAndShortcutTwoShowsNoNotification() throws Exception {
        Host host = new Host();
        MainService service = host.service.get();
        // A "close" start with the default shortcut 0 must leave the service running and in the
        // foreground.
        host.start(new Intent(host.app, MainService.class).setAction("close"));
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertFalse(shadowOf(service).isForegroundStopped());
        setShortcut(host, 2);
        // Shortcut 2 takes the service out of the foreground.
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void widgetShowsTheMaskAndItsTapTogglesIt() throws Exception {
        Host host = new Host();
        AppWidgetManager manager = AppWidgetManager.getInstance(host.app);
        // The shadow manager builds the widget through its provider and layout.
        int id = shadowOf(manager).createWidget(MainWidget.class, R.layout.widget_switch);
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(R.drawable.off, image(widget));
        host.main.get().maskSwitch.setChecked(true);
        // deliver runs the pending service starts and looper work; only then is the widget
        // expected to show on.
        host.deliver();
        assertEquals(R.drawable.on, image(shadowOf(manager).getViewFor(id)));

        shadowOf(manager).getViewFor(id).findViewById(R.id.layout).performClick();
        // The tap's pending intent reaches the service as a started intent; deliver returns the
        // last one, whose action is "widget".
        assertEquals("widget", host.deliver().getAction());
        assertFalse(MaskManager.getInstance().isMasked(host.app));
        assertEquals(R.drawable.off, image(shadowOf(manager).getViewFor(id)));
        shadowOf(manager).getViewFor(id).findViewById(R.id.layout).performClick();
        host.deliver();
        assertTrue(MaskManager.getInstance().isMasked(host.app));
        assertEquals(R.drawable.on, image(shadowOf(manager).getViewFor(id)));
    }

    @Test
    public void menuOpensSettingsStorePagesAndShare() throws Exception {
        MainActivity activity = new Host().main.get();
        RoboMenu menu = new RoboMenu(activity);
        // RoboMenu only holds items, so the activity is asked to fill it before items are found.
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.menu_pro));
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(PreferenceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.menu_pro);
        assertEquals("https://play.google.com/store/apps/details?id=com.example.screenfilter",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.dorrorix.jbluecut.free",
                shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // Share starts a chooser; the intent that carries the subject and text is its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Screen Filter", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=com.dorrorix.jbluecut.free"));

        // no store to open the page: a toast says so
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        assertEquals("no such app com.dorrorix.jbluecut.free", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void xiaomiNoticeShowsOnce() throws Exception {
        // The brand is set before Host so the activity sees it when created.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        Host host = new Host();
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(host.app.getString(R.string.noti_xiaomi), message.getText().toString());
        ShadowAlertDialog.reset();
        host.main.destroy();
        // A second Host with a new activity keeps this test's saved preferences, so the notice is
        // not shown again.
        new Host();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void graphHidesInAWindowUnder300dpWide() throws Exception {
        // Focus is delivered before the graph's visibility is read; the default qualifiers give
        // the narrow window.
        MainActivity activity = new Host().main.windowFocusChanged(true).get();
        assertEquals(View.GONE, activity.findViewById(R.id.graph).getVisibility());
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void graphShowsInALargeWindow() throws Exception {
        MainActivity activity = new Host().main.windowFocusChanged(true).get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.graph).getVisibility());
    }

    @Test
    public void rotationWithHiddenVirtualKeysRelaysTheOverlayAtFullHeight() throws Exception {
        Host host = new Host();
        // The preference is saved before switching on so the overlay is laid out with it.
        PreferenceHelper.putValue(host.app, "virtualkey", true);
        host.main.get().maskSwitch.setChecked(true);
        // bars is how much taller the overlay is than the real display height.
        int bars = overlay(host).getLayoutParams().height - realHeight(host);
        RuntimeEnvironment.setQualifiers("+land");
        // The service is handed the new configuration directly after the qualifiers change to
        // landscape.
        host.service.get().onConfigurationChanged(host.app.getResources().getConfiguration());
        // After rotating, the overlay must cover the new real height plus the same extra bars.
        assertEquals(realHeight(host) + bars, overlay(host).getLayoutParams().height);
        assertTrue(bars > 0);
    }

    private static int realHeight(Host host) {
        // getRealSize gives the full display size, system bars included.
        Point real = new Point();
        windowManager(host).getDefaultDisplay().getRealSize(real);
        return real.y;
    }

    private static void setShortcut(Host host, int shortcut) {
        PreferenceHelper.putValue(host.app, "notify_shortcut", shortcut);
        host.start(new Intent(host.app, MainService.class).setAction("update"));
    }

    private static WindowManager windowManager(Host host) {
        return (WindowManager) host.app.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * First window of TYPE_SYSTEM_OVERLAY among those the shadow window manager holds; null when
     * none, which tests read as no overlay.
     */
    private static View overlay(Host host) {
        ShadowWindowManagerImpl windows = Shadow.extract(windowManager(host));
        for (View view : windows.getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type
                    == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY) {
                return view;
            }
        }
        return null;
    }

    private static int colour(Host host) {
        // With no overlay this throws, so callers read the colour only while masked.
        return ((ColorDrawable) overlay(host).getBackground()).getColor();
    }

    private static int image(View widget) {
        // Resource id the widget's flag image was created from, compared with R.drawable ids.
        return shadowOf(((ImageView) widget.findViewById(R.id.flag)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and event time are equal and the y is the view's middle; the event goes straight to
        // the view, not through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }
}
