/*
 * Robolectric tests of the settings screen. Before each test it is opened as the main menu opens
 * it: clicking Settings, taking the started intent and building PreferenceActivity with it.
 * Entries are found by title, clicked as list items, and their effects read back as saved
 * preferences, "update" starts delivered to the service and the latest dialog's message.
 */
package com.dorrorix.jbluecut.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrorix.jbluecut.Host;
import com.dorrorix.jbluecut.free.R;
import com.dorrorix.jbluecut.prefs.AppPrefs;
import com.dorrorix.jbluecut.setting.alarm.TimerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferenceActivityTest {
    private Host host;
    private PreferenceActivity settings;
    private ListView list;

    @Before
    public void openFromTheMainMenu() throws Exception {
        host = new Host();
        shadowOf(host.main.get()).clickMenuItem(R.id.menu_settings);
        settings = Robolectric.buildActivity(PreferenceActivity.class,
                shadowOf(host.main.get()).getNextStartedActivity()).setup().get();
        list = settings.findViewById(android.R.id.list);
    }

    @Test
    public void shortcutChoiceIsSavedAndRestartsTheServiceWithAWarningAtTwo() {
        // getChildAt indexes visible rows, which match list positions only while the list is
        // scrolled to the top; the row's spinner uses the id android.R.id.list.
        Spinner spinner = list.getChildAt(position(R.string.setting_notify_shortcut)).findViewById(android.R.id.list);
        assertEquals("None", spinner.getItemAtPosition(2));
        spinner.setSelection(2);
        // The selection sends the service an "update" start; deliver returns that intent.
        assertEquals("update", host.deliver().getAction());
        assertEquals(2, AppPrefs.getNotifyShortcut(settings));
        assertEquals(settings.getString(R.string.noti_warn), message());
        // Shortcut 2 is expected to take the service out of the foreground.
        assertTrue(shadowOf(host.service.get()).isForegroundStopped());

        // Cleared so the null check below sees only dialogs from the second selection.
        ShadowAlertDialog.reset();
        spinner.setSelection(1);
        assertEquals("update", host.deliver().getAction());
        assertEquals(1, AppPrefs.getNotifyShortcut(settings));
        // Moving to shortcut 1 shows no warning.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void hidingVirtualKeysWarnsOnlyWhenTurnedOn() {
        // Each click toggles the setting; only the first, which turns it on, warns.
        click(R.string.setting_hide_virtual_key);
        assertTrue(AppPrefs.isVirtualKey(settings));
        assertEquals("update", host.deliver().getAction());
        assertEquals(settings.getString(R.string.setting_hide_virtual_key_warn), message());

        ShadowAlertDialog.reset();
        click(R.string.setting_hide_virtual_key);
        assertFalse(AppPrefs.isVirtualKey(settings));
        assertEquals("update", host.deliver().getAction());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void teamShowsItsDetails() {
        click(R.string.setting_team);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Team", shadowOf(dialog).getTitle());
        assertEquals(settings.getString(R.string.team_detail), message());
    }

    @Test
    public void versionSummaryIsTheVersionName() {
        // The summary must equal the version name.
        assertEquals("1.0", ((Preference) list.getItemAtPosition(position(R.string.setting_version))).getSummary());
    }

    @Test
    public void timerEntryOpensTheTimers() {
        click(R.string.setting_timer);
        assertEquals(TimerActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upClosesTheScreen() {
        // The home item is the action bar's up button.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    /**
     * Compares each adapter item's title with the string; a missing entry fails with its title.
     */
    private int position(int title) {
        for (int i = 0; i < list.getCount(); i++) {
            if (settings.getString(title).equals(((Preference) list.getItemAtPosition(i)).getTitle())) {
                return i;
            }
        }
        throw new AssertionError("no entry " + settings.getString(title));
    }

    private void click(int title) {
        int position = position(title);
        // The position is passed as the id too.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    private static String message() {
        return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
