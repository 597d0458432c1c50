/*
 * Robolectric tests of the timer screens, the alarm scheduling behind them and TimerData's parcel
 * and JSON forms. open saves timers first and then builds TimerActivity, so the screen loads them;
 * the add screen is built from the intent TimerActivity started, and its result is handed back
 * with returnResult. Alarms are read from the shadow AlarmManager, and fired alarms are played by
 * giving their saved intents to the service through Host. row idles the main looper before reading
 * a row so pending layout is done first.
 */
package com.dorrorix.jbluecut.setting.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrorix.data.JParcelable;
import com.dorrorix.jbluecut.Host;
import com.dorrorix.jbluecut.common.MaskManager;
import com.dorrorix.jbluecut.free.R;
import com.dorrorix.jbluecut.prefs.AppPrefs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the app's AlarmManager, through which scheduled alarms and their pending intents
     * are read.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Kept so a test can destroy the screen and open it again.
     */
    private ActivityController<TimerActivity> controller;
    private TimerActivity timers;
    private ListView list;

    @Test
    public void addSavesTheNewTimerAndSchedulesItsDailyAlarm() {
        open();
        // With no timers the empty view shows.
        assertEquals(View.VISIBLE, timers.findViewById(android.R.id.empty).getVisibility());
        shadowOf(timers).clickMenuItem(R.id.menu_add);
        // The same intent builds the add screen and routes its result back.
        Intent start = shadowOf(timers).getNextStartedActivityForResult().intent;
        TimerAddActivity add = openAdd(start);
        // A new timer starts at 12:00.
        assertEquals("12:00", text(add.getWindow().getDecorView()));
        add.findViewById(R.id.check).performClick();
        add.findViewById(R.id.time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker uses the 24-hour view.
        assertTrue(shadowOf(picker).getIs24HourView());
        picker.updateTime(9, 5);
        // The positive button applies the picked time; the hour shows without a leading zero.
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("9:05", text(add.getWindow().getDecorView()));
        add.findViewById(R.id.ok).performClick();
        // A result without file descriptors can be carried back to the caller.
        assertFalse(shadowOf(add).getResultIntent().hasFileDescriptors());
        returnResult(start, add);

        assertEquals("9:05", text(row(0)));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The interval makes the alarm repeat daily; after the check was toggled its action is
        // "close".
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals("close", shadowOf(alarm.operation).getSavedIntent().getAction());

        // Cancel returns nothing, and nothing changes
        add = openAdd(start);
        add.findViewById(R.id.cancel).performClick();
        returnResult(start, add);
        assertEquals(1, list.getCount());
    }

    @Test
    public void modifyReplacesTheTimerAndItsAlarm() {
        open(new TimerData(true, 600));
        // The alarm is scheduled directly so Modify has one to replace.
        AlarmScheduler.schedule(app, (TimerData) list.getItemAtPosition(0));
        choose(0);
        Intent start = shadowOf(timers).getNextStartedActivityForResult().intent;
        // the system hands the activity a parcelled copy of the timer
        start.putExtra("timerdata", copy(start.getParcelableExtra("timerdata")));
        TimerAddActivity edit = openAdd(start);
        edit.findViewById(R.id.check).performClick();
        edit.findViewById(R.id.ok).performClick();
        returnResult(start, edit);

        assertFalse(((TimerData) list.getItemAtPosition(0)).enabled);
        // Still exactly one alarm: the old one is replaced, not joined by a second.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("close", shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent().getAction());
    }

    @Test
    public void deleteRemovesTheTimerAndCancelsItsAlarm() {
        open(new TimerData(true, 600));
        AlarmScheduler.schedule(app, (TimerData) list.getItemAtPosition(0));
        // Deleting row 0 must also cancel its alarm.
        choose(1);
        assertEquals(0, list.getCount());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void draggingARowMovesItAndTheOrderSurvivesReopening() {
        open(new TimerData(true, 60), new TimerData(true, 120), new TimerData(true, 180));
        ViewGroup layout = timers.findViewById(R.id.layout);
        touch(MotionEvent.ACTION_DOWN, row(0));
        // Idling past twice the long-press timeout lets the long press fire, adding the floating
        // copy to the layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() * 2L));
        assertEquals(3, layout.getChildCount());
        // Row 0 is the hidden one while it is dragged.
        assertEquals(View.INVISIBLE, row(0).getVisibility());
        // One move over row 2 moves the first item there: 1:00, 2:00, 3:00 become 2:00, 3:00,
        // 1:00.
        touch(MotionEvent.ACTION_MOVE, row(2));
        touch(MotionEvent.ACTION_UP, row(2));
        // Letting go removes the copy and shows every row again.
        assertEquals(2, layout.getChildCount());
        assertEquals(View.VISIBLE, row(2).getVisibility());

        // Destroying and reopening proves the new order was saved.
        controller.pause().stop().destroy();
        open();
        assertEquals("2:00", text(row(0)));
        assertEquals("1:00", text(row(2)));
    }

    @Test
    public void firingAlarmsOpenAndCloseTheMask() throws Exception {
        Host host = new Host();
        // An on timer must mask when fired and an off timer unmask.
        for (boolean on : new boolean[] {true, false}) {
            AlarmScheduler.schedule(app, new TimerData(on, 600));
            Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
            host.start(fired);
            assertEquals(on, MaskManager.getInstance().isMasked(app));
        }
    }

    @Test
    public void legacyTimersMoveAndAreScheduledOnce() throws Exception {
        // Timers in the older store: preferences named after TimerActivity, under "data".
        app.getSharedPreferences(TimerActivity.class.getName(), Context.MODE_PRIVATE).edit()
                .putString("data", "[{\"on\":true,\"time\":600}]").commit();
        // Starting the app is expected to move them to AppPrefs and schedule each once.
        new Host();
        assertEquals(600, AppPrefs.loadTimers(app).get(0).minutes);
        assertEquals(1, alarms.getScheduledAlarms().size());
        AppPrefs.saveTimers(app, new ArrayList<>());
        // With the timers cleared, migrating again restores nothing, so the legacy data was used
        // up.
        TimerActivity.migrateLegacy(app);
        assertEquals(0, AppPrefs.loadTimers(app).size());
    }

    @Test
    public void firstAlarmIsTodayOrTomorrow() {
        Calendar now = Calendar.getInstance();
        // Now is 10:00 on a fixed day.
        now.set(2030, Calendar.JANUARY, 15, 10, 0, 0);
        now.set(Calendar.MILLISECOND, 0);
        // True when Robolectric accepts the clock change.
        assertTrue(SystemClock.setCurrentTimeMillis(now.getTimeInMillis()));
        AlarmScheduler.schedule(app, new TimerData(true, 11 * 60));
        // 11 * 60 minutes is 11:00, one hour after now.
        assertEquals(now.getTimeInMillis() + 3600_000L, alarms.getNextScheduledAlarm().triggerAtTime);
        AlarmScheduler.schedule(app, new TimerData(true, 9 * 60));
        // 9:00 has passed today, so the first alarm is tomorrow: 23 hours after 10:00.
        assertEquals(now.getTimeInMillis() + 23 * 3600_000L, alarms.getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void timerDataSurvivesParcelAndJson() throws Exception {
        // 545 minutes is 9:05; the parcel round trip must keep both fields.
        TimerData copy = copy(new TimerData(true, 545));
        assertTrue(copy.enabled);
        assertEquals(545, copy.minutes);
        // A missing "time" key gives 0 minutes.
        TimerData partial = new TimerData(new JSONObject("{\"on\":true}"));
        assertTrue(partial.enabled);
        assertEquals(0, partial.minutes);
        // The JSON form uses "on" and "time".
        assertEquals("{\"on\":true,\"time\":545}", copy.toJson().toString());
    }

    @Test
    public void parcelKeepsPrivateFieldsAndFailsOnUnsupportedOnes() {
        Hidden hidden = new Hidden();
        hidden.minutes = 545;
        Parcel parcel = Parcel.obtain();
        hidden.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Reading the rewound parcel through the constructor restores the private field.
        assertEquals(545, new Hidden(parcel).minutes);
        hidden.owner = new Object();
        // An Object field cannot be parcelled, so writing fails.
        assertThrows(IllegalStateException.class, () -> hidden.writeToParcel(Parcel.obtain(), 0));
    }

    @Test
    public void malformedSavedTimersLoadAsNone() {
        AppPrefs.putValue(app, "timerdata", "[{\"on\":true,");
        // Truncated JSON loads as an empty list instead of throwing.
        assertEquals(0, AppPrefs.loadTimers(app).size());
    }

    private void open(TimerData... saved) {
        if (saved.length > 0) {
            // Saved before the screen is built so it loads them.
            AppPrefs.saveTimers(app, new ArrayList(Arrays.asList(saved)));
        }
        controller = Robolectric.buildActivity(TimerActivity.class).setup();
        timers = controller.get();
        list = timers.findViewById(android.R.id.list);
    }

    private static TimerAddActivity openAdd(Intent start) {
        return Robolectric.buildActivity(TimerAddActivity.class, start).setup().get();
    }

    // hands TimerActivity what the add screen finished with, as the system does
    private void returnResult(Intent start, TimerAddActivity add) {
        // Passes the add screen's result code and intent to TimerActivity for the request that
        // started it.
        shadowOf(timers).receiveResult(start, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
    }

    private View row(int position) {
        // Idling first runs pending layout, so getChildAt returns current rows.
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(position);
    }

    // taps a row and picks Modify (0) or Delete (1)
    private void choose(int which) {
        // Always taps row 0, then picks the item from the dialog it opens.
        list.performItemClick(row(0), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    private void touch(int action, View row) {
        long now = SystemClock.uptimeMillis();
        // The y is the row's middle in list coordinates, as pointToPosition expects.
        MotionEvent event = MotionEvent.obtain(now, now, action, row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, 0);
        list.dispatchTouchEvent(event);
    }

    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.time)).getText().toString();
    }

    private static TimerData copy(TimerData timer) {
        Parcel parcel = Parcel.obtain();
        timer.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Writes, rewinds and reads back through CREATOR, as a parcelled extra would be.
        return (TimerData) TimerData.CREATOR.createFromParcel(parcel);
    }

    /**
     * A JParcelable with a private int and a public Object, showing which fields parcelling reads
     * and which it rejects.
     */
    static class Hidden extends JParcelable {
        private int minutes;
        public Object owner;

        Hidden() {
        }

        Hidden(Parcel in) {
            super(in);
        }
    }
}
