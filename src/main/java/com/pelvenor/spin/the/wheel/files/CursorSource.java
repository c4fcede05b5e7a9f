/*
 * Declares a single operation that turns a Uri into a Cursor over its query results.
 */
package com.pelvenor.spin.the.wheel.files;

import android.database.Cursor;
import android.net.Uri;

interface CursorSource {
    Cursor query(Uri uri);
}
