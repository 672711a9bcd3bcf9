/*
 * Gives WebView a context built from the caller's context by createConfigurationContext with a
 * new, empty Configuration, instead of the caller's context itself.
 */
package com.lornetro.pushon.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView created with a context that carries a default configuration.
 */

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(createDefaultConfigContext(context), attrs);
    }

    public static Context createDefaultConfigContext(Context context) {
        return context.createConfigurationContext(new Configuration());
    }
}
