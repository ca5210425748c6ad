/*
 * Checks that the contact picker lists the phone's address book and returns the tapped contact to
 * the screen that opened it. A provider registered under the contacts authority answers the
 * contact query with two rows, and answers each phone query with one number chosen by the first
 * selection argument. The test registers that provider and grants the contacts permission before
 * it builds the screen. It then waits for both rows and taps the second.
 */
package com.alrivel.cyrotia.activity.myinfo;

import static com.alrivel.cyrotia.activity.myinfo.MyInfoTestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.recyclerview.widget.RecyclerView;

import com.alrivel.cyrotia.R;
import com.alrivel.cyrotia.entity.SystemContactInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    /** The phone's address book: two contacts, the second with a formatted number. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the contacts list URI yields names; any other URI is answered as a phone query
            // for one contact.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                c.addRow(new Object[]{"1", "张三"});
                c.addRow(new Object[]{"2", "李四"});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // args[0] carries the contact ID from the selection, so contact 1 gets a plain number
            // and contact 2 a number with a country code, spaces and dashes.
            c.addRow(new Object[]{"1".equals(args[0]) ? "13800000001" : "+86 139-0000-0002"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes report nothing: null for the type and insert, zero rows for
            // delete and update.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
    public void thePickedContactGoesBackToTheCaller() {
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2);
        // The second row shows 13900000002 for the stored +86 139-0000-0002, so the list strips
        // the 86 prefix, the spaces and the dashes.
        assertEquals(java.util.List.of("李四", "13900000002"), texts(list.getChildAt(1)));

        list.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the pick as a Serializable under the "Object" key.
        SystemContactInfo picked = (SystemContactInfo) shadowOf(activity).getResultIntent().getSerializableExtra("Object");
        assertEquals("李四", picked.getName());
        assertEquals("13900000002", picked.getPhone());
        // After setting the result, the picker finishes itself.
        assertEquals(true, activity.isFinishing());
    }
}
