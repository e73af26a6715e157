/*
 * A contacts provider that serves fixed data from memory. A query for the phone-number URI gets
 * one number row, and any other query gets one contact row. Writes change nothing.
 */
package testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** The device's contacts app, holding one friend with a mobile number (+886 922 333 555). */
public class DeviceContacts extends ContentProvider {
    public static final String NAME = "Amy";
    public static final String PHONE = "+886 922 333 555";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Matched by exact URI equality, so only this URI gets the number. Projection, selection
        // and sort order are ignored for every URI.
        if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
            MatrixCursor phones = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.NUMBER});
            phones.addRow(new Object[] {PHONE});
            return phones;
        }
        MatrixCursor contacts = new MatrixCursor(new String[] {ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER});
        // HAS_PHONE_NUMBER is "1" so that a reader checking the flag goes on to query the phone
        // URI.
        contacts.addRow(new Object[] {"1", NAME, "1"});
        return contacts;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Insert returns no URI, and delete and update report zero rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
