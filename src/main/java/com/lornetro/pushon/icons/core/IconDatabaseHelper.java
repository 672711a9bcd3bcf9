/*
 * Keeps one SQLite helper whose database holds a single FTS3 virtual table of icon entries, each
 * with a display text and a drawable resource id. When the database is created, or when the stored
 * version differs from DATABASE_VERSION, the table is built again and an AsyncTask fills it on a
 * background thread from two parallel string arrays in resources. findIconByResource looks up rows
 * by resource id through a full-text MATCH on the icon column.
 */
package com.lornetro.pushon.icons.core;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.lornetro.pushon.R;
import com.lornetro.pushon.ThemeApp;
import com.lornetro.pushon.util.AppSettings;

public final class IconDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared helper, created lazily by getInstance and reused by every later caller.
     */
    private static IconDatabaseHelper instance;

    // set up some database settings such as database name and version
    public static final String DATABASE_NAME = "acme_icons";

    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade, which drops the table and fills
     * it again from resources.
     */
    public static final int DATABASE_VERSION = 68;
    public static final String TABLE_NAME = "pushon";
    /**
     * Creates the helper on first use with the application context, so no activity context is kept
     * alive by the static field.
     */
    public static IconDatabaseHelper getInstance(final Context context) {
        if (instance == null) {
            instance = new IconDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }
    private IconDatabaseHelper(final Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        //creating the virtual table that uses FTS3
        final String FTS_TABLE_CREATE =
                "CREATE VIRTUAL TABLE " + TABLE_NAME
                        + " USING fts3(" + SearchManager.SUGGEST_COLUMN_TEXT_1 + ", "
                        + SearchManager.SUGGEST_COLUMN_ICON_1 + ");";

        db.execSQL(FTS_TABLE_CREATE);
        // Population runs asynchronously, so onCreate returns before the rows exist and queries
        // made right after creation can see a partly filled table.
        new PopulateIconsTask(ThemeApp.getAppContext(), db).execute(new String[0]);
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Upgrades keep no old rows: the table is dropped whatever the old and new versions are,
        // then created and filled from scratch.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public final Cursor findIconByResource(final int resourceId) {
        // The id goes into the SQL as a quoted full-text term, so resource id 2130837504 becomes
        // MATCH '2130837504' against the icon column.
        String query = "SELECT docid as _id,suggest_text_1, suggest_icon_1 from " + TABLE_NAME + " where " + SearchManager.SUGGEST_COLUMN_ICON_1 + " MATCH " + "'" + resourceId + "';";
        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null) {
            try {
                // Positions the cursor on the first row when there is one; an empty result leaves
                // a non-null cursor that the caller still has to close.
                cursor.moveToFirst();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cursor;
    }

    public void citrus() {
    }

    /**
     * Inserts one row per resolvable icon name into the database handed over by onCreate; the
     * result object is always null.
     */
    private final class PopulateIconsTask extends AsyncTask {
        Context context;
        SQLiteDatabase database;

        /**
         * Constructor
         * @param c - context
         * @param db - the database
         */
        public PopulateIconsTask(final Context c, final SQLiteDatabase db) {
            super();
            context = c;
            database = db;
        }

        @Override
        protected final Object doInBackground(final Object[] params) {
            return populateFromResources();
        }

        @Override
        protected final void onPostExecute(final Object result) {
            super.onPostExecute(result);
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        private String populateFromResources() {
            // The two arrays are paired by index: iconStrings[i] names the drawable and
            // iconDescriptions[i] supplies its searchable text.
            String[] iconStrings = context.getResources().getStringArray(R.array.icon_pack);
            String[] iconDescriptions = context.getResources().getStringArray(R.array.icon_pack_names);
            for (int i = 0; i < iconStrings.length; i++) {
                String actualName = "drawable/" + iconStrings[i];
                // A name such as "ic_camera" becomes "drawable/ic_camera"; getIdentifier returns 0
                // when no such drawable exists in this package.
                int iconResourceId = context.getResources().getIdentifier(actualName, null, context.getPackageName());
                if (iconResourceId != 0) {
                    // Each row gets its own transaction, so a failed insert rolls back only that
                    // row and the loop goes on with the next name.
                    database.beginTransaction();

                    try {
                        ContentValues values = new ContentValues();
                        // If the names array is shorter, this index throws inside the try, so the
                        // error is logged and that row is left out.
                        values.put(SearchManager.SUGGEST_COLUMN_TEXT_1, iconDescriptions[i]);
                        values.put(SearchManager.SUGGEST_COLUMN_ICON_1, iconResourceId);

                        database.insertOrThrow(TABLE_NAME, null, values);
                        database.setTransactionSuccessful();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (AppSettings.isCrashReportingEnabled(context)) {
                            // Failures reach the crash reporter only when the user setting allows
                            // it; otherwise they appear just in the stack trace.
                            Crashlytics.logException(e);
                        }
                    } finally {
                        database.endTransaction();
                    }
                }
            }
            return null;
        }

        public void citrus() {
        }

    }
}
