package com.lornetro.pushon.data;

import com.crashlytics.android.Crashlytics;

import io.reactivex.functions.Consumer;

public class DatabaseObserver {

    private static final String TAG = "DatabaseObserver";

    /**
     * Returns a shared handler that prints each error and forwards it to the reporter. It never
     * rethrows.
     */
    public static Consumer<Throwable> getErrorSubscriber() {
        return DatabaseObserver::reportError;
    }

    // Prints the error and hands it to the error reporter
    private static void reportError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        Crashlytics.logException(throwable);
    }

}
