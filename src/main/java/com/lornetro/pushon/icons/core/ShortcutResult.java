/*
 * Sends a chosen icon back to the activity that started the picker. It decodes the drawable into a
 * bitmap, attaches it together with a shortcut icon resource, launcher extras for the package and
 * resource name, and an android.resource data URI. It then sets RESULT_OK and finishes the
 * activity.
 */
package com.lornetro.pushon.icons.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

public final class ShortcutResult {
    /**
     * Sends a new shortcut result to the launcher
     * @param activity The current activity
     * @param resourceId The new icon's resource id
     */
    public static void sendShortcutResult(final Activity activity, final Integer resourceId) {

        Intent shortcutIntent = new Intent();
        // resourceId is unboxed for every resource call, so a null argument throws
        // NullPointerException here.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);
        shortcutIntent.putExtra("icon", bitmap);
        shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(activity, resourceId));
        shortcutIntent.putExtra("org.adw.launcher.docks.PACKAGE_NAME", activity.getPackageName());
        String resourceName = activity.getResources().getResourceName(resourceId);
        shortcutIntent.putExtra("org.adw.launcher.docks.RESOURCE_NAME", resourceName);
        shortcutIntent.setData(Uri.parse(String.format("android.resource://%s/%s",
                activity.getPackageName(), resourceId)));
        // The result is set before finish so that the calling activity receives it.
        activity.setResult(Activity.RESULT_OK, shortcutIntent);
        activity.finish();
    }
}
