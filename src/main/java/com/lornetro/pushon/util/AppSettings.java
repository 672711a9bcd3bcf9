/*
 * Wraps the default SharedPreferences: instance methods write the registered flag and the email,
 * while a static method reads the crash-reporting flag without needing an instance.
 */
package com.lornetro.pushon.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*AppSettings reads and writes the user's settings in the app's SharedPreferences*/
public final class AppSettings {

    private static final String KEY_CRASH_REPORTING = "crash_reporting";
    private static final String KEY_REGISTERED = "registered";
    private static final String KEY_EMAIL = "email";

    /**
     * Same default file that the static reader opens, so both see the same keys.
     */
    private final SharedPreferences preferences;

    public AppSettings(final Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Crash reports are sent unless the user has turned them off.
     */
    public static boolean isCrashReportingEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_CRASH_REPORTING, true);
    }

    public void setRegistered(final boolean registered) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after already sees the new value.
        preferences.edit().putBoolean(KEY_REGISTERED, registered).apply();
    }

    public void setEmail(final String email) {
        preferences.edit().putString(KEY_EMAIL, email).apply();
    }
}
