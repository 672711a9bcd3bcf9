/*
 * Checks that starting the application under Robolectric fills the static fields, and that the
 * icon loader stores each category's drawables in order.
 */
package com.lornetro.pushon;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lornetro.pushon.common.state.IconLoadState;
import com.lornetro.pushon.icons.core.IconRegistry;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppTest {

    @Test
    public void startLoadsEveryIconCategory() throws Exception {
        ThemeApp app = (ThemeApp) RuntimeEnvironment.getApplication();
        assertSame(app, ThemeApp.getInstance());
        assertNotNull(ThemeApp.getAppContext());
        assertNotNull(app.getPrefs());
        assertNotNull(ThemeApp.iconDatabaseHelper);

        // get waits up to ten seconds for the loader's background work; idle then runs whatever is
        // queued on the main looper before the flag and the lists are checked.
        IconRegistry.loaderTask.get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(IconLoadState.iconsLoaded);
        // "radio" in icon_pack_new has no drawable and is dropped.
        assertEquals(asList(R.drawable.camcorder, R.drawable.weather), IconRegistry.newIcons);
        // assertEquals on lists compares element by element, so order matters; camcorder is also
        // in newIcons and weather also in miscIcons, so one drawable can sit in several
        // categories.
        assertEquals(asList(R.drawable.camera, R.drawable.camcorder, R.drawable.calculator,
                R.drawable.contacts, R.drawable.messages), IconRegistry.appIcons);
        assertEquals(asList(R.drawable.chess, R.drawable.solitaire), IconRegistry.gameIcons);
        assertEquals(asList(R.drawable.settings, R.drawable.clock), IconRegistry.systemIcons);
        assertEquals(asList(R.drawable.google_maps, R.drawable.google_play), IconRegistry.googleIcons);
        assertEquals(asList(R.drawable.flashlight, R.drawable.weather), IconRegistry.miscIcons);
        assertEquals(asList(R.drawable.calendar_1, R.drawable.calendar_2), IconRegistry.calendarIcons);
    }
}
