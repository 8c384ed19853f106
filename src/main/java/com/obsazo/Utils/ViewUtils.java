/*
 * Shows alert, loading and date dialogs over the game, reports the button results through
 * callbacks, and pauses or resumes the UnityPlayer stored by SetViews. All dialogs share one
 * static slot, popup. Each Show call overwrites it, and HidePopup dismisses and clears it, so
 * HidePopup closes only the most recently shown dialog.
 */
package com.obsazo.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.obsazo.Utils.Callbacks.GenericCallback;
import com.obsazo.Utils.Callbacks.UnityCallback;
import com.unity3d.player.UnityPlayer;

import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Dialogs shown over the game. The game calls from its own thread, so each dialog is made on the
 * UI thread. Months are counted 1 to 12, as the game counts them.
 */
public class ViewUtils {
    /**
     * Stored by SetViews; PauseUnity dereferences it, so SetViews must run first.
     */
    private static UnityPlayer unityPlayer;
    /**
     * Every write and dismiss of this field happens inside runOnUiThread, so it is only touched on
     * the UI thread.
     */
    private static Dialog popup;

    public static void SetViews(UnityPlayer player) {
        unityPlayer = player;
    }

    public static void PauseUnity(boolean pause) {
        if(pause) {
            unityPlayer.pause();
        }
        else {
            unityPlayer.resume();
        }
    }

    /**
     * The first button sends true, the second false.
     */
    public static void ShowPopup(final Activity activity, final String title, final String message, final String firstButtonText, final String secondButtonText, final GenericCallback callback) {
        // Because it is not cancelable, back or an outside tap cannot close it, and the user can
        // only leave through a button. HidePopup can still dismiss it, and then no callback is
        // sent.
        activity.runOnUiThread(() -> popup = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(firstButtonText, (dialog, which) -> callback.callBack(true))
                .setNegativeButton(secondButtonText, (dialog, which) -> callback.callBack(false))
                .show());
    }

    public static void ShowLoadingPopup(final Activity activity, final String title) {
        // This overload is indeterminate and not cancelable, so the dialog stays until HidePopup
        // dismisses it.
        activity.runOnUiThread(() -> popup = ProgressDialog.show(activity, title, null, true));
    }

    public static void HidePopup() {
        // It reaches the UI thread through UnityPlayer.currentActivity rather than a passed
        // activity. The null check makes a second call do nothing.
        UnityPlayer.currentActivity.runOnUiThread(() -> {
            if(popup != null) {
                popup.dismiss();
                popup = null;
            }
        });
    }

    /**
     * Done sends the picked date as yyyy-MM-dd, cancel sends false.
     */
    public static void ShowDatePicker(final Activity activity, final String doneButtonText, final String cancelButtontext, final int date_year, final int date_month, final int date_day, final int min_year, final int min_month, final int min_day, final int max_year, final int max_month, final int max_day, final UnityCallback callback) {
        activity.runOnUiThread(() -> {
            // The listener is null because the buttons set below replace the dialog's own buttons
            // and are the only way a result is sent. A game month of 5 becomes Calendar index 4.
            DatePickerDialog picker = new DatePickerDialog(activity, null, date_year, date_month - 1, date_day);
            final DatePicker view = picker.getDatePicker();
            // Calendar months are 0-based, hence the -1. Min month 1 with day 1 gives January 1 of
            // min_year at local midnight.
            view.setMinDate(new GregorianCalendar(min_year, min_month - 1, min_day).getTimeInMillis());
            view.setMaxDate(new GregorianCalendar(max_year, max_month - 1, max_day).getTimeInMillis());
            // The picker's fields are read when the button is clicked, the month gets its 1 back,
            // and each field is zero-padded: month index 4 and day 7 become 05 and 07. Locale.US
            // keeps the digits ASCII on any device locale.
            picker.setButton(DialogInterface.BUTTON_POSITIVE, doneButtonText, (dialog, which) ->
                    callback.callBack(String.format(Locale.US, "%04d-%02d-%02d", view.getYear(), view.getMonth() + 1, view.getDayOfMonth())));
            // This goes through callBack(Boolean), so Unity receives the text false instead of a
            // date.
            picker.setButton(DialogInterface.BUTTON_NEGATIVE, cancelButtontext, (dialog, which) -> callback.callBack(false));
            // Stored before show so that HidePopup can close the picker as well.
            popup = picker;
            picker.show();
        });
    }

    public static String GetString(Context context, String name) {
        // The name is looked up at run time as a string resource of this package. An unknown name
        // gives identifier 0, and getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
