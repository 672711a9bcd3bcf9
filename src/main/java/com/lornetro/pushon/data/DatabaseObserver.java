package com.lornetro.pushon.data;

import o4.g_2;

import retrofit2.HttpException;

import z8.c_2;

public class DatabaseObserver {

    private static final String TAG = "DatabaseObserver";

    /**
     * Returns a shared handler that prints each error and forwards it to the reporter. It never
     * rethrows.
     */
    public static c_2<Throwable> getErrorSubscriber() {
        return DatabaseObserver::reportError;
    }

    // Prints the error and hands it to the error reporter
    private static void reportError(Throwable throwable) throws Exception {
        if (throwable instanceof HttpException) {
            int response = ((HttpException) throwable).code();
            new StringBuilder().append("response: ").append(Integer.toString(response));
        }
        throwable.printStackTrace();
        g_2.a().c(throwable);
    }

}
