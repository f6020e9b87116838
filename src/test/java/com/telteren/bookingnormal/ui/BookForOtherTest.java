/*
 * Books a ride for someone picked from the device's contacts and checks what the server stored for
 * that passenger. Contacts stands in for the system contacts under ContactsContract.AUTHORITY. It
 * answers the contact lookup with one person and the phone lookup with one number. The test signs
 * in, grants the needed permissions, picks "other" in the book-for dialog and returns the
 * contact's URI as the picker's result. It then requests the cab and reads
 * additional_passenger_info from the trip detail.
 */
package com.telteren.bookingnormal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import com.brimenix.user.AppHost;
import com.telteren.bookingnormal.R;
import com.telteren.core.base.model.LoginResponse;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BookForOtherTest {

    /** The device's contacts: Luis Perez (id 7) with a mobile number. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Phone lookups use paths under /data/phones; any other path is treated as the contact
            // lookup.
            boolean phones = uri.getPath().startsWith("/data/phones");
            // The columns depend on the lookup: a number for phones, id and display name for
            // contacts.
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            // The contact lookup always yields id 7, Luis Perez; the phone lookup yields a number
            // only when the first selection argument is "7".
            if (!phones) cursor.addRow(new Object[]{7, "Luis Perez"});
            else if ("7".equals(args[0])) cursor.addRow(new Object[]{"55 1234 5678"});
            return cursor;
        }

        /**
         * Returning true marks the provider as created; the write and type methods do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void bookForPickedContact() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        LoginResponse login = host.signIn("+52", "5500008001", "Ana", "Lopez", "ana@example.com");
        // Registered after sign-in and before the address screen looks up the picked contact.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Without READ_CONTACTS the contact lookups cannot run; READ_PHONE_STATE is granted
        // alongside it.
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        Activity cabs = host.cabSelection(() -> {
            // The lambda treats host.current as the address screen where Book for is shown.
            Activity address = host.current;
            assertTrue(address.findViewById(R.id.linBookFor).isShown());
            host.click(R.id.linBookFor);
            // The "other" choice in the book-for dialog starts the contact picker.
            ShadowDialog.getLatestDialog().findViewById(R.id.flOther).performClick();
            Intent pick = shadowOf(address).getNextStartedActivity();
            // Answers the picker with a contact URI ending in 7, the only id the provider knows.
            shadowOf(address).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
            return null;
        });
        cabs.findViewById(R.id.btnRequestCab).performClick();
        host.follow();
        // host.requestedTrip() is the id of the trip the request just created.
        JSONObject other = new JSONObject(host.post(login, "trip/detail", "trip_id", host.requestedTrip())).getJSONObject("additional_passenger_info");
        // The name comes from the contact and the dial code from the signed-in user; "55 1234
        // 5678" arrives without spaces as 5512345678.
        assertEquals("Luis Perez +52 5512345678", other.get("first_name") + " " + other.get("dial_code") + " " + other.get("phone_no"));
    }
}
