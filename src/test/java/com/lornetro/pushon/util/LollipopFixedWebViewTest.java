/*
 * Checks that LollipopFixedWebView can be built from an Activity and an empty attribute set, and
 * that loadUrl passes through to the WebView.
 */
package com.lornetro.pushon.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LollipopFixedWebViewTest {

    @Test
    public void loadsAPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LollipopFixedWebView webView = new LollipopFixedWebView(activity, Robolectric.buildAttributeSet().build());

        webView.loadUrl("https://www.app.example/help.html");

        // Robolectric's shadow records the URL instead of loading it, so no network is needed.
        assertEquals("https://www.app.example/help.html", shadowOf(webView).getLastLoadedUrl());
    }
}
