/*
 * Foreground service that dims and warms the screen with a translucent full-screen view added
 * through WindowManager. onStartCommand turns intent actions into MaskManager state. refreshMask
 * reads the saved slider values, applyMask turns them into dimAlpha and warmth, and
 * updateOverlayColor blends those into one ARGB color, adding or removing the overlay.
 * updateNotification keeps the foreground notification or drops it depending on isServiceNeeded.
 * overlayView is static, so one overlay outlives any single service instance.
 */
package com.dorrorix.jbluecut;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.dorrorix.jbluecut.common.FreeEdition;
import com.dorrorix.jbluecut.common.MaskManager;
import com.dorrorix.jbluecut.prefs.AppPrefs;
import com.dorrorix.jbluecut.free.R;
import com.dorrorix.jbluecut.setting.alarm.TimerActivity;
import com.dorrorix.utils.Logger;
import com.dorrorix.utils.PreferenceHelper;

public class MainService extends Service {
    /**
     * This is null whenever no overlay is attached; removeOverlay resets it so the next addOverlay
     * creates a fresh view.
     */
    private static View overlayView;
    /**
     * These two fields are set only by applyMask and read by updateOverlayColor; 0 for both means
     * no overlay.
     */
    private float dimAlpha = 0;
    private float warmth = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new ServiceBinder that wraps this service.
        return new ServiceBinder(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can deliver a null intent, which leaves action null and goes
        // straight to refreshMask.
        String action = null;

        if (intent != null) {
            action = intent.getAction();
        }
        TimerActivity.migrateLegacy(this);

        if (action != null) {
            // "widget" toggles the mask: it becomes "open" when unmasked and "close" when masked,
            // then follows those branches.
            if (action.equals("widget")) {
                if (!MaskManager.getInstance().isMasked(this)) {
                    action = "open";
                } else {
                    action = "close";
                }
            }

            // "update" re-adds or re-lays out the overlay, then also falls through to refreshMask
            // at the end.
            if (action.equals("update")) {
                addOverlay();
            }

            if (action.equals("open") || action.equals("close")) {
                boolean masked = action.equals("open");
                MaskManager.getInstance().setMask(this, masked);

                // "close" returns early without refreshMask; the overlay is removed directly
                // because the mask is now off.
                if (action.equals("close")) {
                    removeOverlay();
                    updateNotification();
                    // With the mask now false, the service stays only when the notify shortcut
                    // setting is 0.
                    if (!isServiceNeeded()) {
                        stopSelf(startId);
                    }
                    Logger.error("Service stop ");
                    return START_STICKY;
                }
            }

        }
        Logger.error("Service start ");
        // "open", "update", null and unknown actions all end here, so the colors and notification
        // are rebuilt from saved values.
        refreshMask();
        return START_STICKY;

    }


    /**
     * Maps a slider value to dimAlpha and/or warmth. For All at 240: dimAlpha = 100 + 60 / 1.5 =
     * 140, and warmth = 20 + 140 / 20 = 27, with integer division. At 180 and 100 both branches
     * give 100 and 20, so each curve is continuous. Black changes only dimAlpha and Yellow only
     * warmth, which is why refreshMask applies both in the pro edition.
     */
    final void applyMask(int value, ColorMode mode) {
        Logger.error(mode.label + " value : " + value);

        switch (mode) {
            case All:
                if (value > 180)
                    // maps the slider value to a new dim alpha.
                    dimAlpha = 100 + (value - 180) / 1.5f;
                else
                    dimAlpha = value / 1.8f;
                if (value > 100)
                    warmth = 20 + (value - 100) / 20;
                else
                    warmth = value / 5;
                break;
            case Black:
                // For example, 120 gives dimAlpha 100.
                dimAlpha = value / 1.2f;
                break;
            case Yellow:
                // Integer division again: 180 gives 20 + 80 / 8 = 30, and 7 gives 7 / 5 = 1.
                if (value > 100)
                    warmth = 20 + (value - 100) / 8;
                else
                    warmth = value / 5;
                break;
            default:
                break;
        }
    }


    /**
     * When unmasked every value is 0, so dimAlpha and warmth become 0 and updateOverlayColor
     * removes the overlay. The free edition uses only the All value; the pro edition applies Black
     * then Yellow.
     */
    final void refreshMask() {
        if (FreeEdition.isFree(this)) {
            int value = (MaskManager.getInstance().isMasked(this) ? PreferenceHelper.getInt(this, ColorMode.All.label, 0) : 0);
            applyMask(value, ColorMode.All);
        } else {
            int value = (MaskManager.getInstance().isMasked(this) ? PreferenceHelper.getInt(this, ColorMode.Black.label, 0) : 0);
            applyMask(value, ColorMode.Black);
            value = (MaskManager.getInstance().isMasked(this) ? PreferenceHelper.getInt(this, ColorMode.Yellow.label, 0) : 0);
            applyMask(value, ColorMode.Yellow);
        }

        updateNotification();
        // The notification is updated before the overlay is recolored.
        updateOverlayColor();
    }


    private void addOverlay() {
        final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // The not-focusable and not-touchable flags let all input pass through to the apps below,
        // while the layout flags let the view cover the whole display, including the system bars.
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        // An existing view is reused so its current background color is kept.
        if (overlayView == null)
            overlayView = new View(getApplicationContext());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                (AppPrefs.isVirtualKey(this) ? getFullHeight() : WindowManager.LayoutParams.MATCH_PARENT),
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                flag,
                PixelFormat.TRANSLUCENT);

        lp.windowAnimations = R.style.WindowAnimation;

        // Adding a view that already has a parent throws, so an attached view is only updated.
        if (overlayView.getParent() == null)
            windowManager.addView(overlayView, lp);
        else
            windowManager.updateViewLayout(overlayView, lp);
    }

    // Screen height plus the status and navigation bar heights.
    @SuppressLint("NewApi")
    private int getFullHeight() {
        // Adds the status and navigation bar heights to the display height. For example, a real
        // height of 1920 with bars of 75 and 144 gives 2139. getRealSize exists only from API 17;
        // older devices fall back to getMetrics.
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        int barsHeight = this.getStatusBarHeight() + this.getNavigationBarHeight();
        int size;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            size = point.y + barsHeight;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            size = metrics.heightPixels + barsHeight;
        }


        return size;
    }

    // System bar heights from the platform dimensions, 0 when not defined.
    private int getNavigationBarHeight() {
        Resources resources = this.getResources();
        // getIdentifier returns 0 when the platform defines no such dimension, which leaves the
        // height at 0.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int height = 0;

        if (id > 0) {
            height = resources.getDimensionPixelSize(id);
        }
        return height;
    }

    private int getStatusBarHeight() {
        Resources resources = this.getResources();
        // Same lookup as the navigation bar: 0 when the dimension is not defined.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;

        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    // to detach the overlay view.
    private void removeOverlay() {
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // The view is only removed when it is attached. Setting it to null makes a later
        // addOverlay build a new view.
        if (overlayView != null && overlayView.getParent() != null) {
            windowManager.removeView(overlayView);
            overlayView = null;
        }
    }

    /**
     * A shortcut setting of 2 never needs the service, and 0 always does. Any other value needs it
     * only while masked, so 1 with no mask returns false.
     */
    private boolean isServiceNeeded() {
        boolean isMasked = MaskManager.getInstance().isMasked(this);

        int notifyShortcut = AppPrefs.getNotifyShortcut(this);
        return notifyShortcut != 2 &&
                (isMasked || notifyShortcut == 0);

    }

    // This is the core visual operation of the app - compute the final color overlay, 
    // then insert or remove the overlay view accordingly.
    public void updateOverlayColor() {
        // This combines the two layers' opacities. For dimAlpha 140 and warmth 27: 228 × 115 / 255
        // ≈ 102.82, so alpha ≈ 152.18. With both at 0, alpha is exactly 0.
        float alpha = 255 - (255 - warmth) * (255 - dimAlpha) / 255;

        if (alpha == 0)
            removeOverlay();
        else {
            if (overlayView == null)
                addOverlay();
            // Dividing by alpha makes the red and green channels contribute warmth after alpha
            // blending. For the example above, 255 × 27 / 152.18 ≈ 45, which gives argb(152, 45,
            // 45, 0), a yellow tint.
            float mixalpha = 255 * (warmth) / alpha;
            //constructing an ARGB color
            overlayView.setBackgroundColor(Color.argb((int) alpha, (int) mixalpha, (int) mixalpha, 0));
        }
    }


    @SuppressLint("NewApi")
    public void updateNotification() {
        Logger.error("update Notify");
        int type = AppPrefs.getNotifyShortcut(this);

        // When the service is not needed, stopForeground(true) also removes the notification.
        if (!isServiceNeeded()) {
            stopForeground(true);
            return;
        }

        Intent config = new Intent(this, MainActivity.class);
        config.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tapping the notification reopens MainActivity, and CLEAR_TOP drops any activities
        // stacked above it.
        PendingIntent pendingConfig = PendingIntent.getActivity(this, 0, config, 0);

        Intent openIntent = new Intent(this, MainService.class).setAction("open");
        // The open and close intents share request code 0 but differ by action, so they are
        // separate PendingIntents. FLAG_CANCEL_CURRENT replaces any earlier one of the same kind.
        PendingIntent pOpen = PendingIntent.getService
                (this, 0, openIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        Intent closeIntent = new Intent(this, MainService.class).setAction("close");
        PendingIntent pClose = PendingIntent.getService(this, 0, closeIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // This points to another package's store listing, like the pro menu item in MainActivity.
        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.example.screenfilter"));
        PendingIntent pendingFree = PendingIntent.getActivity(this, 0, marketIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification.Builder builder = new Notification.Builder(this);

        builder.setSmallIcon(R.drawable.bar)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.noti_ticker))
                .setWhen(0)
                .setContentIntent(pendingConfig)
                .setAutoCancel(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // VISIBILITY_SECRET keeps the notification off the lock screen on API 21 and later.
            builder.setVisibility(Notification.VISIBILITY_SECRET);
        }

        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The open action appears only when the shortcut setting is 0; close is always added,
            // and the pro link only in the free edition. Devices below API 16 get no actions.
            if (type == 0)
                builder.addAction(0, getString(R.string.open_mask), pOpen);
            builder.addAction(0, getString(R.string.close_mask), pClose);
            if (FreeEdition.isFree(this))
                builder.addAction(0, getString(R.string.menu_pro), pendingFree);

            builder.setPriority(Notification.PRIORITY_MAX);
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }

        // The same id 1 is used each time, so every call replaces the previous foreground
        // notification.
        startForeground(1, notification);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //rebuild the overlay view when the virtual key option is on and the mask is active.
        Logger.error("onConfigurationChanged");
        // A configuration change such as rotation changes the full height, so the overlay is laid
        // out again, but only when it is masked and sized explicitly.
        if (AppPrefs.isVirtualKey(this) && MaskManager.getInstance().isMasked(this)) {
            addOverlay();
            Logger.error("add View");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // While masked, the static overlay stays attached after the service is destroyed, so the
        // screen keeps its tint.
        if (!MaskManager.getInstance().isMasked(this))
            removeOverlay();
    }

}
