/*
 * An images provider kept in a list. insert copies the values, stamps the add time and returns a
 * URI whose id is the entry's position, counted from 1. update merges new values into the entry,
 * and query lists the published entries.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for images: an entry inserted as pending is hidden from queries until
 * an update publishes it, and each insert and update notifies the entry's uri.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * An entry's id is its list index plus one. Nothing is ever removed, so ids stay stable.
     */
    private final List<ContentValues> images = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATE_ADDED});
        for (int id = 1; id <= images.size(); id++) {
            ContentValues image = images.get(id - 1);
            // A URI ending in digits asks for that one entry, and any other URI asks for all. For
            // example, ".../media/2" matches only the second insert.
            boolean asked = !uri.getLastPathSegment().matches("\\d+") || ContentUris.parseId(uri) == id;
            if (asked && image.getAsInteger(MediaStore.MediaColumns.IS_PENDING) == 0) {
                cursor.addRow(new Object[] {image.getAsString(MediaStore.MediaColumns.RELATIVE_PATH),
                        image.getAsString(MediaStore.MediaColumns.DISPLAY_NAME), image.getAsLong(MediaStore.MediaColumns.DATE_ADDED)});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues image = new ContentValues(values);
        // Seconds since the epoch, the unit MediaStore uses for DATE_ADDED.
        image.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        images.add(image);
        // The id is the new list size, so the third insert returns ".../3".
        Uri item = ContentUris.withAppendedId(uri, images.size());
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // putAll merges rather than replaces, so an update that sets only IS_PENDING to 0
        // publishes the entry and keeps its name and path.
        images.get((int) ContentUris.parseId(uri) - 1).putAll(values);
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }
}
