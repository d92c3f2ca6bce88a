/*
 * Static accessors over one private preferences file named by R.string.myPrefs, with keys taken
 * from string resources. Defaults on read: speech off, ads on, downloads not allowed, counts 0.
 * Setters use apply, so the new value can be read back at once while the disk write runs in the
 * background.
 */
package com.galsalix.neetapp;

import android.content.Context;

public class SharedPrefsManager {

    public static boolean getSpeakEnabled(Context context) {
        return context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE).
                getBoolean(context.getString(R.string.enableSpeak), false);
    }

    public static void setSpeakEnabled(Context context, boolean status) {
        context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE)
                .edit().putBoolean(context.getString(R.string.enableSpeak), status).apply();
    }

    public static void setShowAds(Context context, boolean status) {
        context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE)
                .edit().putBoolean(context.getString(R.string.showAds), status).apply();
    }

    public static boolean getShowAds(Context context) {
        return context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE).
                getBoolean(context.getString(R.string.showAds), true);
    }

    public static void setAllowDownload(Context context, boolean status) {
        context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE)
                .edit().putBoolean(context.getString(R.string.allowDownload), status).apply();
    }

    public static boolean getAllowDownload(Context context) {
        return context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE).
                getBoolean(context.getString(R.string.allowDownload), false);
    }

    /**
     * The key comes from the caller, such as PDFActivity's day string, and shares the file with
     * the resource-named keys, so it must not equal one of them.
     */
    public static void setTime(Context context, String key, int value) {
        context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE)
                .edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 for a key never written, so each new day's count starts at 0.
     */
    public static int getTime(Context context, String key) {
        return context.getSharedPreferences(context.getString(R.string.myPrefs), Context.MODE_PRIVATE).
                getInt(key, 0);
    }
}
