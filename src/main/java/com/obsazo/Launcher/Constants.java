/*
 * Declares one compile-time boolean flag, which is set to true.
 */
package com.obsazo.Launcher;

public class Constants {
    public static final boolean USE_MAIN_EXP_FOR_ASSETS_FOLDER = true;
}
