/*
 * Checks the splash screen. It asks for a permission with request code 2, makes sure one service
 * phone line is in the contacts, and starts the home screen about three seconds later, and a
 * second launch must not add the line again. A minimal contacts provider, registered under the
 * "com.android.contacts" authority, records inserted names and numbers and answers lookups by
 * number.
 */
package cn.com.dalberel.version_2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import cn.com.dalberel.base.LJHYApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The contacts store: names and phone numbers by raw contact. */
    public static class Contacts extends ContentProvider {
        final Map<Long, String> names = new HashMap<>();
        final List<Object[]> phones = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (!uri.getPath().startsWith("/data")) {
                // Inserts outside "/data" are raw contacts and get the next id as names.size() +
                // 1, for example 1 when no name is stored yet.
                return ContentUris.withAppendedId(uri, names.size() + 1);
            }
            long raw = values.getAsLong(Data.RAW_CONTACT_ID);
            if (StructuredName.CONTENT_ITEM_TYPE.equals(values.getAsString(Data.MIMETYPE))) {
                names.put(raw, values.getAsString(StructuredName.DISPLAY_NAME));
            } else {
                phones.add(new Object[]{raw, values.getAsString(Phone.NUMBER)});
            }
            return uri;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection, so the caller must ask for exactly one
            // column to match the one-value rows.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] phone : phones) {
                if (phone[1].equals(args[0])) {
                    cursor.addRow(new Object[]{names.get(phone[0])});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void splashAddsTheServiceLineOnceAndOpensHomeAfterThreeSeconds() {
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // This static flag outlives the test, which is why the test sets it back to false at its
        // end.
        LJHYApplication.skipVersionCheck = true;

        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Drains whatever setup started, so the later assertNull sees only launches caused by the
        // delay.
        shadowOf(splash).getNextStartedActivity();
        // Even with the permission denied, the result callback leads to exactly one phone row with
        // the service number.
        splash.onRequestPermissionsResult(2, new String[]{"android.permission.READ_CONTACTS"},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, contacts.phones.size());
        assertEquals("055501000000", contacts.phones.get(0)[1]);

        // No launch after 2900 ms but HomeActivity after 200 ms more places the delay between 2.9
        // s and 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        Application app = RuntimeEnvironment.getApplication();
        // With both permissions granted, a second splash leaves the phone count at one, so an
        // existing line is not inserted twice.
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, contacts.phones.size());
        LJHYApplication.skipVersionCheck = false;
    }
}
