/*
 * Mutable statics shared by all activities, not constants.
 */
package com.ixrinix.ProfileFrame;

/**
 * App-wide names and links, the ad unit ids, and the gallery page shown.
 */
public class Glob {

    public static String app_name = "ProfileFrame";
    public static String share_string = "Put your photo in a frame with " + app_name + ":";
    // A package name appended to this gives the app's page in the store.
    public static String package_name = "https://play.google.com/store/apps/details?id=";
    public static String account_string = "https://play.google.com/store/apps/developer?id=ixrinix";
    public static String banner = "ca-app-pub-0000000000000000/0000000000";
    public static String full = "ca-app-pub-0000000000000000/0000000001";
    /**
     * The gallery test sets this to 1 before opening a gallery and the first file is still shared,
     * so a leftover value does not pick the starting page.
     */
    public static int my_gallary_pos;
}
