package com.dorrorix.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.dorrorix.utils.Logger;

/**
 * Base activity adding lifecycle logging, an Up button and save hooks for subclasses.
 */
public abstract class BaseActivity extends Activity implements ActivityContext  {

    // Hook called at the end of onCreate; subclasses may override it.
    public void onContentReady() {
    }

    // Hook called from onPause and onSaveInstanceState.
    public void onSavePause() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug("life onCreate");
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        String action = intent.getAction();

        // A MAIN launch is the task root, so there is nowhere to go up to.
        if (!Intent.ACTION_MAIN.equals(action)) {
            // only add back button when not launched through the MAIN action
            ActionBar bar = getActionBar();
            // The action bar is null for themes without one.
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
        }

        // Runs after super.onCreate, so subclass setup sees an initialized activity.
        onContentReady();
    }

    // handles the Home/Up item before the default behavior of Activity.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is consumed here before the Activity default handling.
        if (ActivityHelper.handleHomeItem(this, item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        Logger.debug("life onPause");
        super.onPause();
        // Called after super.onPause; it can also run twice per pause since onSaveInstanceState
        // calls it.
        onSavePause();
    }

    @Override
    protected void onResume() {
        Logger.debug("life onResume");
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.debug("life onSaveInstanceState");
        super.onSaveInstanceState(outState);
        // Runs after the state bundle is written by super.
        onSavePause();
    }

    // extends the default behavior of setContentView from Activity.
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Called after every layout change, not only the first.
        onContentSet();
    }

    // Hook called after a layout is set.
    public void onContentSet() {
    }
}
