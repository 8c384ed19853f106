/*
 * Writes plain text to the system clipboard and reads it back. The read result goes to Unity
 * through a UnityCallback rather than being returned.
 */
package com.obsazo.Utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obsazo.Utils.Callbacks.UnityCallback;

public class ClipboardUtils {
    public static void CopyToClipboard(Activity activity, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label only describes the clip; ReadFromClipboard returns the item's text, never this
        // label.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    /**
     * Sends the clip's text, or an empty text when the clipboard holds none.
     */
    public static void ReadFromClipboard(Activity activity, UnityCallback callback) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first item is read, and coerceToText turns a non-text item into text, so the
        // callback always receives a String.
        callback.callBack(clip == null || clip.getItemCount() == 0 ? "" : clip.getItemAt(0).coerceToText(activity).toString());
    }
}
