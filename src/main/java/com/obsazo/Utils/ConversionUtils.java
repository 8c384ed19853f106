/*
 * Joins a string array with commas and no spaces, so {"a","b"} becomes "a,b".
 */
package com.obsazo.Utils;

import android.text.TextUtils;

public class ConversionUtils {
    public static String ArrayToString(String[] array) {
        return TextUtils.join(",", array);
    }
}
