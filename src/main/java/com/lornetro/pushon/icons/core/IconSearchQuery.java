package com.lornetro.pushon.icons.core;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import com.lornetro.pushon.ThemeApp;

import java.util.HashMap;

/*Here we use a FullText/SQLite database for the Query*/
public final class IconSearchQuery {

    public IconDatabaseHelper helper;

    /**
     * SQLiteQueryBuilder rejects a requested column absent from this map. Any column a caller asks
     * for must be added here first.
     */
    private static final HashMap<String, String> PROJECTION_MAP;
    static {
        // projection map used to select columns from the database
        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put(SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_TEXT_1);
        PROJECTION_MAP.put(SearchManager.SUGGEST_COLUMN_ICON_1, SearchManager.SUGGEST_COLUMN_ICON_1);
        // aliasing rowid as _id
        PROJECTION_MAP.put(BaseColumns._ID, "rowid AS " +
                BaseColumns._ID);
        // aliasing rowid as suggest_intent_data_id if provided in a projection
        PROJECTION_MAP.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID, "rowid AS " +
                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);
        PROJECTION_MAP.put(SearchManager.SUGGEST_COLUMN_SHORTCUT_ID, "rowid AS " +
                SearchManager.SUGGEST_COLUMN_SHORTCUT_ID);
        PROJECTION_MAP.put(SearchManager.SUGGEST_COLUMN_INTENT_DATA, "rowid AS " +
                SearchManager.SUGGEST_COLUMN_INTENT_DATA);
        // add more mappings here if providing more columns as suggestions
    }


    /**
     * Constructor
     */
    public IconSearchQuery(final Context context) {
        helper = IconDatabaseHelper.getInstance(context);
    }


    /**
     * Returns an icon entry that matches the given rowId.
     *
     * @param rowId The row to retrieve.
     * @return A cursor containing the icon entry matching the rowId, or null if not found.
     */
    public static Cursor queryByRowId(final String rowId, final String[] queryColumns) {
        final String selection = "rowid = ?";
        final String[] selectionArgs = {rowId};

        return runQuery(selection, selectionArgs, queryColumns);
    }
    /*Returns a Query for the given Search Terms*/
    public static Cursor queryByText(final String terms, final String[] queryColumns) {
        // Appending "*" makes the last token a prefix match. For example "cam" becomes "cam*" and
        // matches "camera". In "foo cam", only "cam" is a prefix.
        final String selection = SearchManager.SUGGEST_COLUMN_TEXT_1 + " MATCH ?";
        final String[] selectionArgs = {terms + "*"};
        return runQuery(selection, selectionArgs, queryColumns);
    }

    /**
     * Performs a database query.
     *
     * @param selection     The selection clause
     * @param selectionArgs Selection arguments for "?" components in the selection
     * @return A Cursor over all rows matching the query
     */
    private static Cursor runQuery(final String selection, final String[] selectionArgs, final String[] columns) {
        // Use the SQLiteQueryBuilder
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(IconDatabaseHelper.TABLE_NAME);
        qb.setProjectionMap(PROJECTION_MAP);

        // Reads the application-wide helper, not the helper field, so ThemeApp.iconDatabaseHelper
        // must already be set.
        SQLiteDatabase db = ThemeApp.iconDatabaseHelper.getReadableDatabase();

        Cursor cursor = qb.query(db,
                columns,
                selection,
                selectionArgs,
                null,
                null,
                null);

        // An empty result is closed and returned as null, so every caller must check for null.
        if (cursor == null) {
            return null;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        return cursor;
    }

}
