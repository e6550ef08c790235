/*
 * Splits a provider URI into table name, key and an optional WHERE clause. With two path segments
 * the caller's selection is kept as given. With three, one row is selected by the numeric last
 * segment and any caller selection is refused, and any other segment count throws
 * IllegalArgumentException.
 */
package com.sytanor.launcher;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

class UriQuery {
    public final String tableName;
    public final String key;
    public final String selection;
    public final String[] selectionArgs;

    /**
     * This constructor accepts two segments only and never carries a selection.
     */
    UriQuery(final Uri uri) {
        if (uri.getPathSegments().size() == 2) {
            tableName = uri.getPathSegments().get(0);
            key = uri.getPathSegments().get(1);
            selection = null;
            selectionArgs = null;
            return;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }

    UriQuery(final Uri uri, final String sel, final String[] selArgs) {
        if (uri.getPathSegments().size() == 2) {
            tableName = uri.getPathSegments().get(0);
            key = uri.getPathSegments().get(1);
            selection = sel;
            selectionArgs = selArgs;
        } else if (uri.getPathSegments().size() != 3) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (!TextUtils.isEmpty(sel)) {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        } else {
            tableName = uri.getPathSegments().get(0);
            key = uri.getPathSegments().get(1);
            // Example: the path a/b/7 gives tableName a, key b and selection _id=7; a non-numeric
            // last segment throws NumberFormatException from parseId.
            selection = "_id=" + ContentUris.parseId(uri);
            selectionArgs = null;
        }
    }
}
