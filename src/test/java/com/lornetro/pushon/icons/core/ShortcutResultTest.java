/*
 * Checks what ShortcutResult.sendShortcutResult hands back for a picked drawable: result OK, a
 * bitmap extra, the icon named as a resource in both the standard and the launcher-specific
 * extras, the resource URI as data, and a finishing activity.
 */
package com.lornetro.pushon.icons.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lornetro.pushon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutResultTest {

    @Test
    public void sendsThePickedIconToTheLauncher() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ShortcutResult.sendShortcutResult(activity, R.drawable.camera);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        Bitmap icon = result.getParcelableExtra("icon");
        assertEquals(48, icon.getWidth());
        Intent.ShortcutIconResource resource = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.lornetro.pushon", resource.packageName);
        // The name has the form package:type/entry, so the receiver can resolve the drawable
        // without knowing this app's numeric ids.
        assertEquals("com.lornetro.pushon:drawable/camera", resource.resourceName);
        assertEquals("com.lornetro.pushon", result.getStringExtra("org.adw.launcher.docks.PACKAGE_NAME"));
        assertEquals("com.lornetro.pushon:drawable/camera", result.getStringExtra("org.adw.launcher.docks.RESOURCE_NAME"));
        // The data URI carries the numeric id after the package, not the entry name.
        assertEquals("android.resource://com.lornetro.pushon/" + R.drawable.camera, result.getDataString());
        assertTrue(activity.isFinishing());
    }
}
