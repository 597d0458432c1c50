/*
 * Builds and shows AlertDialogs. show and showSimple go through showWithListeners, which uses
 * buildAlert to set the title and message and hide the keyboard, and then showWithButtons to add
 * buttons and show the dialog. showList uses buildAlert with no message and adds a tappable item
 * list. Titles and messages may be a string resource ID given as an Integer or any other object,
 * and resolveText turns either into text.
 */
package com.dorrorix.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrorix.StringIds;

public class DialogHelper {
    //  builds the dialog and, when the context is an Activity,
    //  hides the soft keyboard by getting its windowToken
    private static AlertDialog.Builder buildAlert(Context context, Object titleObj, Object messageObj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null title falls back to the shared default dialog title instead of leaving the dialog
        // untitled.
        builder.setTitle(titleObj == null ?
                context.getString(StringIds.dialog_title)
                : resolveText(context, titleObj));

        // A null message leaves the message area unset, which is what showList relies on before it
        // sets items.
        if (messageObj != null) {
            builder.setMessage(resolveText(context, messageObj));
        }
        // hide the soft keyboard before the dialog is shown
        if (context instanceof Activity) {
            // The token comes from the root of the activity's decor view, so the keyboard is
            // closed for the whole window whichever field had focus.
            View view = ((Activity) context).getWindow().getDecorView().getRootView();
            IBinder binder = view.getWindowToken();
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(binder, 0);
        }

        return builder;
    }

    //adds Cancel/OK buttons according to the number of listeners
    private static Dialog showWithButtons(Context context,
                                          AlertDialog.Builder builder,
                                          DialogInterface.OnClickListener... listeners) {
        // The cases fall through on purpose. With 2 or 3 listeners, Cancel gets listeners[1], then
        // OK gets listeners[0]. With 0 or 1 listener, only OK is added, and with none its listener
        // is null, which still dismisses the dialog. With 4 or more, no button is added. A third
        // listener is never attached to anything.
        switch (listeners.length) {
            case 3:
            case 2:
                builder.setNegativeButton(context.getString(android.R.string.cancel),
                        (listeners.length > 1) ? listeners[1] : null);
            case 1:
            case 0:
                builder.setPositiveButton(context.getString(android.R.string.ok),
                        (listeners.length > 0) ? listeners[0] : null);
                break;
            default:
                break;
        }

        Dialog d = null;
        //only show the dialog when the Activity is not finishing
        if (context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            d = builder.show();
        }

        return d;
    }

    public static Dialog show(Context context, Object titleObj, Object messageObj, DialogInterface.OnClickListener... listeners) {
        return showWithListeners(context, titleObj, messageObj, listeners);
    }

    public static Dialog showSimple(Context context, Object messageObj, DialogInterface.OnClickListener... listeners) {
        // A null title here leads buildAlert to use the default title.
        return show(context, null, messageObj, listeners);
    }

    /**
     * The listener's which argument is the index of the tapped entry in list. This path shows the
     * dialog directly, without the finishing check that showWithButtons applies.
     */
    public static Dialog showList(Context context, Object titleObj, String[] list, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = buildAlert(context, titleObj, null);
        builder.setItems(list, listener);
        return builder.show();
    }

    //resolve the text from either a string resource ID or any other object
    private static String resolveText(Context c, Object text) {
        String result = null;

        if (text != null) {
            // Any Integer is treated as a resource ID, so passing 42 looks up resource 42 rather
            // than showing the text "42"; other objects use toString.
            if (text instanceof Integer) {
                result = c.getString((Integer) text);
            } else {
                result = text.toString();
            }
        }

        return result;
    }

    private static Dialog showWithListeners(Context context, Object titleObj, Object messageObj, DialogInterface.OnClickListener... listeners) {
        AlertDialog.Builder builder = buildAlert(context, titleObj, messageObj);
        return showWithButtons(context, builder, listeners);
    }
}
