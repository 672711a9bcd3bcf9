/*
 * Exercises SearchProvider through the ContentResolver: icon search by name, lookup by row id,
 * suggestions, shortcuts, MIME types per path, and rejected requests, plus
 * IconDatabaseHelper.findIconByResource. Each test first installs the provider and waits until the
 * icon table is filled.
 */
package com.lornetro.pushon.icons.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import com.lornetro.pushon.R;
import com.lornetro.pushon.ThemeApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IconSearchTest {

    /**
     * Every URI below is this prefix plus a path the provider matches: pushon, pushon/<id>, the
     * suggest query path or the shortcut path.
     */
    private static final String BASE = "content://" + SearchProvider.AUTHORITY + "/";

    private SearchProvider provider;
    private ContentResolver resolver;

    @Before
    public void installProviderAndWaitForTable() throws Exception {
        provider = Robolectric.setupContentProvider(SearchProvider.class, SearchProvider.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The first query creates the table; PopulateIconsTask then fills it on the serial executor.
        Cursor first = query("pushon", "cam");
        // A query can return null, as for the unmatched word below, so only a real cursor is
        // closed.
        if (first != null) {
            first.close();
        }
        // The serial executor runs tasks one after another, so once this empty task has run, the
        // PopulateIconsTask queued before it has finished.
        FutureTask<Void> barrier = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(barrier);
        barrier.get(10, TimeUnit.SECONDS);
    }

    private Cursor query(String path, String... selectionArgs) {
        return resolver.query(Uri.parse(BASE + path), null, null, selectionArgs, null);
    }

    /**
     * Expects the cursor to be on its first row already: the do-while reads the current row before
     * moving, so an empty cursor would fail on the first getString.
     */
    private static List<String> names(Cursor cursor) {
        List<String> names = new ArrayList<>();
        do {
            names.add(cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        } while (cursor.moveToNext());
        cursor.close();
        return names;
    }

    @Test
    public void searchThroughTheContentResolver() {
        // Upper-case CAM still finds Camera and Camcorder, so matching ignores case; the first row
        // is Camera, whose id is reused below.
        Cursor icons = query("pushon", "CAM");
        long cameraRow = icons.getLong(icons.getColumnIndexOrThrow("_id"));
        assertEquals(String.valueOf(R.drawable.camera),
                icons.getString(icons.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_ICON_1)));
        assertEquals(List.of("Camera", "Camcorder"), names(icons));

        assertEquals(List.of("Camera"), names(query("pushon/" + cameraRow)));

        Cursor suggestions = query(SearchManager.SUGGEST_URI_PATH_QUERY, "cal");
        assertEquals(List.of("Calculator", "Calendar 1", "Calendar 2"), names(suggestions));
        Cursor withTerm = query(SearchManager.SUGGEST_URI_PATH_QUERY + "/cal", "cal");
        // The suggestion's intent data id is the row's _id as text, tying a picked suggestion back
        // to its row.
        assertEquals(String.valueOf(withTerm.getLong(withTerm.getColumnIndexOrThrow("_id"))),
                withTerm.getString(withTerm.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID)));

        // The shortcut path with an id returns that single row, with the id repeated as the
        // shortcut id.
        Cursor shortcut = query(SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/" + cameraRow);
        assertEquals(String.valueOf(cameraRow),
                shortcut.getString(shortcut.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID)));
        assertEquals(List.of("Camera"), names(shortcut));

        // A word that matches nothing gives null, not an empty cursor.
        assertNull(query("pushon", "zebra"));

        // Directory and item types differ only in the cursor.dir or cursor.item prefix; the
        // suggest paths use the search framework's types.
        assertEquals("vnd.android.cursor.dir/vnd.example.android.searchabledict", resolver.getType(Uri.parse(BASE + "pushon")));
        assertEquals("vnd.android.cursor.item/vnd.example.android.searchabledict", resolver.getType(Uri.parse(BASE + "pushon/1")));
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(Uri.parse(BASE + SearchManager.SUGGEST_URI_PATH_QUERY)));
        assertEquals("vnd.android.cursor.item/vnd.android.search.suggest",
                resolver.getType(Uri.parse(BASE + SearchManager.SUGGEST_URI_PATH_SHORTCUT + "/1")));
    }

    @Test
    public void providerRejectsBadRequests() {
        // A null selection on either search path is rejected, as is any unmatched path; the
        // provider is read-only, so every write throws.
        assertThrows(IllegalArgumentException.class, () -> query("pushon", (String[]) null));
        assertThrows(IllegalArgumentException.class, () -> query(SearchManager.SUGGEST_URI_PATH_QUERY, (String[]) null));
        assertThrows(IllegalArgumentException.class, () -> query("unknown", "cam"));
        assertThrows(IllegalArgumentException.class, () -> provider.getType(Uri.parse(BASE + "unknown")));
        Uri icons = Uri.parse(BASE + "pushon");
        assertThrows(UnsupportedOperationException.class, () -> provider.insert(icons, new ContentValues()));
        assertThrows(UnsupportedOperationException.class, () -> provider.update(icons, new ContentValues(), null, null));
        assertThrows(UnsupportedOperationException.class, () -> provider.delete(icons, null, null));
    }

    @Test
    public void findIconByResource() {
        Cursor clock = ThemeApp.iconDatabaseHelper.findIconByResource(R.drawable.clock);
        assertEquals(1, clock.getCount());
        assertEquals("Clock", clock.getString(clock.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        clock.close();

        // No icon row uses this array id, so the lookup gives an empty cursor rather than null.
        Cursor none = ThemeApp.iconDatabaseHelper.findIconByResource(R.array.icon_pack);
        assertEquals(0, none.getCount());
        none.close();
    }
}
