/*
 * Installs a fake contacts provider under the real contacts authority. It then checks that a name
 * and number stored by PreferenceUtil.addContact can be found again by findContact from the number
 * alone. The fake keeps every inserted data row in a list and hands out raw contact ids from a
 * counter. It answers only a lookup by phone number, joining phone rows to name rows through their
 * raw contact id. findContact gives an empty string when nothing matches.
 */
package cn.com.dalberel.base.utils;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.com.dalberel.base.LJHYApplication;

import static org.junit.Assert.assertEquals;

/** The splash adds the service number to the contacts once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LJHYApplication.class)
public class PreferenceUtilTest {

    /** An in-memory contacts provider: raw contacts and data rows, phones looked up by number. */
    public static class Contacts extends ContentProvider {
        /**
         * Data rows in insertion order. The id returned for each row is its 1-based position in
         * this list.
         */
        private final List<ContentValues> rows = new ArrayList<>();
        /**
         * Counter for raw contact ids: the first raw contact inserted gets 1, the second 2, and so
         * on.
         */
        private long rawContacts;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A raw contact insert stores nothing and only returns the next id. The phone and name
            // rows then reference that id through RAW_CONTACT_ID, which is what lets query join
            // them.
            if (uri.equals(ContactsContract.RawContacts.CONTENT_URI)) {
                return ContentUris.withAppendedId(uri, ++rawContacts);
            }
            // Copied so that later changes to the caller's ContentValues cannot alter the stored
            // row.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every row added below carries one value, the display name, so the caller's
            // projection must name exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues phone : rows) {
                // A row matches only if it is a phone row, the selection is exactly "number=?",
                // and its number equals the first argument. Any other query returns an empty
                // cursor.
                if (Phone.CONTENT_ITEM_TYPE.equals(phone.getAsString(Data.MIMETYPE))
                        && (Phone.NUMBER + "=?").equals(selection) && args[0].equals(phone.getAsString(Phone.NUMBER))) {
                    // Each name row sharing the phone's raw contact id adds one row. If a number
                    // was added twice, its name appears twice.
                    for (ContentValues name : rows) {
                        if (StructuredName.CONTENT_ITEM_TYPE.equals(name.getAsString(Data.MIMETYPE))
                                && name.getAsLong(Data.RAW_CONTACT_ID).equals(phone.getAsLong(Data.RAW_CONTACT_ID))) {
                            cursor.addRow(new Object[]{name.getAsString(StructuredName.DISPLAY_NAME)});
                        }
                    }
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void installContacts() {
        // Registered under the real authority, so content resolver calls on the contacts URIs
        // reach this fake instead of the platform's provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void addedNumberIsFoundByName() {
        // Before adding, the lookup gives an empty string. After adding, the same number gives the
        // name, while a number differing only in its last digit still gives an empty string.
        assertEquals("", PreferenceUtil.findContact("055501000000"));
        PreferenceUtil.addContact("连接健康", "055501000000");
        assertEquals("连接健康", PreferenceUtil.findContact("055501000000"));
        assertEquals("", PreferenceUtil.findContact("055501000001"));
    }
}
