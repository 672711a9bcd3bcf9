/*
 * Content provider that answers icon search requests by routing matched URIs to the static queries
 * of IconSearchQuery. A text search lowercases the first selection argument and runs a prefix
 * full-text match. A lookup by id takes the last path segment as the row id. Each route selects
 * its own column list, and insert, delete and update are refused.
 */
package com.lornetro.pushon.icons.core;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.SearchRecentSuggestionsProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

/*SearchProvider is the Search Provider for our project*/
public class SearchProvider extends SearchRecentSuggestionsProvider {

    public static String TAG = "SearchProvider";
    /**
     * Has to equal the authority under which the provider is registered, since the URI matcher and
     * setupSuggestions both use it.
     */
    public static String AUTHORITY = "com.lornetro.pushon.icons.core.SearchProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
            + "/pushon");
    /**
     * Maps incoming URIs to the four route codes below; a URI that matches none of them gives
     * NO_MATCH, which query and getType reject.
     */
    private static final UriMatcher URI_MATCHER;
    private static final int ICON = 0;
    private static final int ICON_ID = 1;
    private static final int SEARCH_WORDS = 2;
    private static final int GET_SHORTCUT = 3;
    private IconSearchQuery database;
    public String tagName = "SearchProvider";

    /**
     * Constructor
     */
    public SearchProvider() {
        // setupSuggestions receives the same authority the matcher uses, with the mode that
        // records query text.
        super();
        // The authority passed here must be the one this provider is registered under.
        setupSuggestions(AUTHORITY, DATABASE_MODE_QUERIES);
    }

    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI(AUTHORITY, "pushon", ICON);
        // "#" matches only a numeric segment, so pushon/12 routes to ICON_ID while pushon/abc
        // matches no route.
        URI_MATCHER.addURI(AUTHORITY, "pushon/#", ICON_ID);
        URI_MATCHER.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY,
                SEARCH_WORDS);
        // "*" accepts any single segment, so both the bare suggestion path and one with the typed
        // text appended route to SEARCH_WORDS.
        URI_MATCHER.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_QUERY
                + "/*", SEARCH_WORDS);
        URI_MATCHER.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT,
                GET_SHORTCUT);

        URI_MATCHER.addURI(AUTHORITY, SearchManager.SUGGEST_URI_PATH_SHORTCUT
                + "/*", GET_SHORTCUT);
    }

    /*onCreate sets up the search query helper*/
    @Override
    public boolean onCreate() {
        // Constructing IconSearchQuery fetches the IconDatabaseHelper singleton; the query methods
        // called below are static and do not use this field.
        database = new IconSearchQuery(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        switch (URI_MATCHER.match(uri)) {
            case ICON:

                // Text routes need the search term in selectionArgs[0]; a null array is rejected
                // before any query runs.
                if (selectionArgs == null) {
                    throw new IllegalArgumentException(
                            "selectionArgs must be provided for the Uri: " + uri);
                }
                final String[] queryColumns =
                        {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
                                SearchManager.SUGGEST_COLUMN_ICON_1};

                // Lowercasing plus the "*" added by queryByText makes "Cam" search as cam*, a
                // prefix match on the display text.
                return IconSearchQuery.queryByText(selectionArgs[0].toLowerCase(),
                        queryColumns);

            case ICON_ID:
                final String[] queryColumns2 =
                        {SearchManager.SUGGEST_COLUMN_TEXT_1,
                                SearchManager.SUGGEST_COLUMN_ICON_1};
                // The numeric segment is used as the rowid, and only the text and icon columns are
                // returned.
                return IconSearchQuery.queryByRowId(uri.getLastPathSegment(),
                        queryColumns2);

            case SEARCH_WORDS:
                if (selectionArgs == null) {
                    throw new IllegalArgumentException(
                            "selectionArgs must be provided for the Uri: " + uri);
                }
                // Suggestion queries also ask for the intent data id, which the projection map in
                // IconSearchQuery aliases to the rowid.
                final String[] queryColumns3 =
                        {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
                                SearchManager.SUGGEST_COLUMN_ICON_1,
                                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID};
                return IconSearchQuery.queryByText(selectionArgs[0].toLowerCase(),
                        queryColumns3);
            case GET_SHORTCUT:
                final String[] queryColumns4 =
                        {BaseColumns._ID, SearchManager.SUGGEST_COLUMN_TEXT_1,
                                SearchManager.SUGGEST_COLUMN_ICON_1,
                                SearchManager.SUGGEST_COLUMN_SHORTCUT_ID,
                                SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID};
                // Shortcut refreshes look a row up by the id in the path and return the shortcut
                // id column as well, which the projection map also aliases to the rowid.
                return IconSearchQuery.queryByRowId(uri.getLastPathSegment(),
                        queryColumns4);

            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Each route reports a MIME type that fits it: the search suggestion type for suggestions,
        // a directory type for text search, and item types for lookups by id.
        switch (URI_MATCHER.match(uri)) {
            case SEARCH_WORDS:
                return SearchManager.SUGGEST_MIME_TYPE;
            case ICON:
                return "vnd.android.cursor.dir/vnd.example.android.searchabledict";
            case ICON_ID:
                return "vnd.android.cursor.item/vnd.example.android.searchabledict";
            case GET_SHORTCUT:
                return "vnd.android.cursor.item/vnd.android.search.suggest";
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

    /**
     * The provider is read-only: insert, delete and update each throw
     * UnsupportedOperationException.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    public void citrus() {
    }
}
