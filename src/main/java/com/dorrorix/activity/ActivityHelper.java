/*
 * Shared activity actions routed through the ActivityContext interface. share builds a text/plain
 * ACTION_SEND chooser whose subject comes from getAppString. openStore and rateApp open a Play
 * Store page with ACTION_VIEW. handleHomeItem finishes the activity on the Up item. getAppString
 * looks up a string by name through reflection on the app's generated R$string class.
 */
package com.dorrorix.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.dorrorix.dialog.ToastHelper;
import com.dorrorix.utils.Logger;

// helper class for common activity-related UI utilities such as sharing, opening the app store, 
// or handling basic navigation.
public class ActivityHelper {
    public static void share(ActivityContext context) {
        // If the reflective lookup fails, subject is null, so both the subject extra and the
        // chooser title are null.
        String subject = getAppString(context, "app_name");
        String appUri = "https://play.google.com/store/apps/details?id=" +
                context.getApplicationContext().getPackageName();

        String appInfo = "Download at Google Play! " + appUri;

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, appInfo);
        // createChooser makes the system show an app picker each time instead of sending straight
        // to a default app.
        context.startActivity(Intent.createChooser(sendIntent, subject));
    }
    //open the Play Store page of the given package
    public static void openStore(ActivityContext context, String packageName) {
        try {
            String url = "https://play.google.com/store/apps/details?id=" + packageName;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(marketIntent);
        } catch (Exception e) {
            // The cast works only when the ActivityContext is also a Context, as it is for
            // BaseActivity subclasses, which extend Activity.
            ToastHelper.showToast((Context) context, "no such app " +
                    context.getApplicationContext().getPackageName());
        }

    }


    /**
     * Returns true only for android.R.id.home, after finishing the activity; on false the caller
     * falls back to its default menu handling.
     */
    public static boolean handleHomeItem(ActivityContext context, MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                context.finish();
                return true;
        }
        return false;
    }

    // retrieving string resources by name through reflection
    public static String getAppString(ActivityContext context, String key) {
        String pkg = context.getApplicationContext().getPackageName();
        // This is the binary name of the nested string class in the app's generated R, for example
        // "pkg.R$string" for package pkg.
        String name = pkg + ".R$string";
        String result = null;

        try {
            Class stringClass = Class.forName(name);
            // The fields are static, so get(null) reads them; a missing class or field throws, is
            // caught below, and leaves result null.
            int id = (Integer) stringClass.getDeclaredField(key).get(null);
            result = context.getString(id);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("exception");
        }

        // Callers receive null on any failure and must handle it.
        return result;

    }

    public static void rateApp(ActivityContext context) {
        // Rating opens the store page of this app's own package.
        ActivityHelper.openStore(context, context.getApplicationContext().getPackageName());
    }
}
