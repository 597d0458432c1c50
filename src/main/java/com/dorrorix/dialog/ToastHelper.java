package com.dorrorix.dialog;

import android.content.Context;
import android.widget.Toast;

// helper method to easily display a long Toast message on the screen.
public class ToastHelper {
    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
