/*
 * Reads and writes the system contacts through the ContentResolver of the application context from
 * ContextUtils. findContact looks a name up by phone number, and addContact creates a raw contact
 * and then attaches a name row and a phone row to it.
 */
package cn.com.dalberel.base.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

/**
 * The system contacts: the splash adds the service number once. Needs READ/WRITE_CONTACTS.
 */
public class PreferenceUtil {

    /** The display name of the contact with this number, or "" when there is none. */
    public static String findContact(String number) {
        // The number must match the stored Phone.NUMBER text exactly, so a number stored with
        // spaces or a country prefix is not found.
        Cursor cursor = ContextUtils.getContext().getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME}, Phone.NUMBER + "=?", new String[]{number}, null);
        if (cursor == null) {
            return "";
        }
        try {
            // A missing row and a null name both give "", the same as a null cursor.
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } finally {
            // The cursor is closed on every path, including the early return.
            cursor.close();
        }
    }

    /** Inserts a contact with this name and mobile number. */
    public static void addContact(String name, String number) {
        ContentResolver resolver = ContextUtils.getContext().getContentResolver();
        // Inserting empty values creates a bare raw contact. Its id must exist before any data row
        // can point at it.
        Uri rawUri = resolver.insert(RawContacts.CONTENT_URI, new ContentValues());
        // If the raw contact can't be created, no data rows are written.
        if (rawUri == null) {
            return;
        }
        long rawId = ContentUris.parseId(rawUri);

        // Each data row needs both the raw contact id and a MIME type, which says which kind of
        // row it is.
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);

        // The same values object is reused. Clearing it keeps the name fields out of the phone
        // row.
        values.clear();
        values.put(Data.RAW_CONTACT_ID, rawId);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(Data.CONTENT_URI, values);
    }
}
