/*
 * Stand-in for the Crashlytics crash reporting service, which is not served here: it writes each
 * reported exception to the log instead of sending it.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void logException(final Throwable throwable) {
        Log.e(TAG, "logException", throwable);
    }
}
