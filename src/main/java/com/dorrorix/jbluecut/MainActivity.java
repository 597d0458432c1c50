/*
 * Main screen that controls the screen mask. onCreate shows a one-time notice on Xiaomi devices
 * and hides either the free or the pro layout. It then wires the mask switch and three seek bars,
 * restores the saved bar positions from preferences, and both starts and binds MainService. The
 * activity registers with MaskManager, so mask changes made elsewhere flip the switch through
 * onMaskChanged. onDestroy undoes the binding and registration, and sends "close" to the service
 * if the switch is off.
 */
package com.dorrorix.jbluecut;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.dorrorix.activity.ActivityHelper;
import com.dorrorix.activity.BaseActivity;
import com.dorrorix.dialog.DialogHelper;
import com.dorrorix.jbluecut.common.FreeEdition;
import com.dorrorix.jbluecut.common.MaskListener;
import com.dorrorix.jbluecut.common.MaskManager;
import com.dorrorix.jbluecut.free.R;
import com.dorrorix.jbluecut.setting.PreferenceActivity;
import com.dorrorix.jbluecut.setting.alarm.TimerActivity;
import com.dorrorix.utils.DensityUtils;
import com.dorrorix.utils.PreferenceHelper;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends BaseActivity implements MaskListener {

    ServiceBinder serviceBinder = null;
    boolean dragging = false;
    /**
     * This field is assigned in onCreate, and both onMaskChanged and onDestroy dereference it, so
     * they depend on onCreate having completed.
     */
    CompoundButton maskSwitch;
    SeekBar allBar;
    SeekBar blackBar;
    SeekBar yellowBar;

    // ServiceConnection also provides the onServiceConnected(...) and onServiceDisconnected(...) callbacks, which are invoked when the connection to the service is established or lost.
    private ServiceConnection serviceConnection = new MainServiceConnection(this);

    @Override
    public void onMaskChanged(boolean mask) {
        // CompoundButton.setChecked calls the attached change listener when the state actually
        // changes, so MainSwitchListener also runs here.
        maskSwitch.setChecked(mask);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Crash reporting is set up before the layout is inflated, so failures during inflation
        // are reported too.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        TimerActivity.migrateLegacy(this);
        // The "Xiaomi" preference defaults to true and is set false right after the notice, so it
        // shows once until preferences are cleared. The brand test is a case-sensitive substring
        // match.
        if (Build.BRAND.contains("Xiaomi")
                && PreferenceHelper.getBoolean(this, "Xiaomi", true)) {
            DialogHelper.showSimple(this, R.string.noti_xiaomi);
            PreferenceHelper.putValue(this, "Xiaomi", false);
        }

        // Only one of the two layouts stays visible: the free one in the free edition, the pro one
        // otherwise.
        if (FreeEdition.isFree(this)) {
            findViewById(R.id.layout_pro).setVisibility(View.GONE);
        } else {
            findViewById(R.id.layout_free).setVisibility(View.GONE);
        }

        //ui changes
        maskSwitch = (CompoundButton) findViewById(R.id.check);
        // The initial state is set before the listener is attached, so restoring it does not
        // trigger MainSwitchListener.
        maskSwitch.setChecked(MaskManager.getInstance().isMasked(this));
        maskSwitch.setOnCheckedChangeListener(new MainSwitchListener(this));

        allBar = (SeekBar) findViewById(R.id.barall);
        TextView valueAll = (TextView) findViewById(R.id.valueall);
        // Listeners are attached before the saved progress is restored below, so those setProgress
        // calls reach ColorSeekListener with fromUser false. No call happens when the restored
        // value equals the current progress.
        bindSeekBar(allBar, valueAll, getString(R.string.allmask), ColorMode.All);

        blackBar = (SeekBar) findViewById(R.id.barblack);
        TextView valueBlack = (TextView) findViewById(R.id.valueblack);
        bindSeekBar(blackBar, valueBlack, getString(R.string.blackmask), ColorMode.Black);

        yellowBar = (SeekBar) findViewById(R.id.baryellow);
        TextView valueYellow = (TextView) findViewById(R.id.valueyellow);
        bindSeekBar(yellowBar, valueYellow, getString(R.string.yellowmask), ColorMode.Yellow);

        // Values are read under each mode's label, the same keys MainService.refreshMask reads,
        // and default to 0 when nothing has been saved. The All bar is restored last.
        blackBar.setProgress(PreferenceHelper.getInt(this, ColorMode.Black.label, 0));
        yellowBar.setProgress(PreferenceHelper.getInt(this, ColorMode.Yellow.label, 0));
        allBar.setProgress(PreferenceHelper.getInt(this, ColorMode.All.label, 0));


        // Starting the service before binding keeps it alive after unbindService in onDestroy.
        // BIND_AUTO_CREATE creates it if it is not already running.
        Intent serviceStarter = new Intent(this, MainService.class);
        startService(serviceStarter);
        bindService(new Intent(this, MainService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // The listener is removed again in onDestroy, so MaskManager does not keep calling a
        // destroyed activity.
        MaskManager.getInstance().addListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // The free edition inflates extra items into the same menu after the main ones.
        if (FreeEdition.isFree(this)) {
            getMenuInflater().inflate(R.menu.mainfree, menu);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding does not stop the service, because it was also started with startService.
        unbindService(serviceConnection);
        // With the switch off, "close" makes MainService clear the mask, remove the overlay, and
        // stop itself unless isServiceNeeded says otherwise.
        if (!maskSwitch.isChecked()) {
            Intent serviceStarter = new Intent(this, MainService.class);
            serviceStarter.setAction("close");
            startService(serviceStarter);
        }
        MaskManager.getInstance().removeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();

        if (id == R.id.menu_settings) {
            Intent i = new Intent(this, PreferenceActivity.class);
            startActivity(i);
        } else if (id == R.id.menu_pro) {
            // This opens the store page of a different package, not this app's own page.
            ActivityHelper.openStore(this, "com.example.screenfilter");
        } else if (id == R.id.menu_rate) {
            ActivityHelper.rateApp(this);
        } else if (id == R.id.menu_share) {
            ActivityHelper.share(this);
        } else {
            // Unhandled items, including Up, go to BaseActivity, which finishes the activity
            // through ActivityHelper.handleHomeItem.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on focus change because real view sizes are known only after layout; during
        // onCreate both are 0. The graph is hidden if it is shorter than dpToPx(200) or narrower
        // than dpToPx(300).
        View graph = findViewById(R.id.graph);
        if (graph.getHeight() < DensityUtils.dpToPx(200, this)
                || graph.getWidth() < DensityUtils.dpToPx(300, this)) {
            graph.setVisibility(View.GONE);
        } else {
            graph.setVisibility(View.VISIBLE);
        }
    }

    int getPercent(SeekBar bar) {
        // Integer math rounds down, for example 50 of 200 gives 5000 / 200 = 25. A max of 0 would
        // divide by zero.
        return bar.getProgress() * 100 / bar.getMax();
    }

    /**
     * Each bar gets its own listener carrying its mode, value TextView and label.
     */
    private void bindSeekBar(SeekBar bar, TextView textView, String label, ColorMode mode) {
        // listener for the bar of the given mode
        bar.setOnSeekBarChangeListener(new ColorSeekListener(this, mode, textView, label));
    }
}
