/*
 * Walks one signed-in user's settings screen through each entry it opens. Two entries open screens
 * checked by class name, and three open pages whose addresses are fetched from the test server.
 * The test then goes through the emergency contacts list and finally the language choice, which
 * sends the app back to the splash screen. Contacts is a content provider registered under the
 * contacts authority, so the contact picker's result resolves to one fixed name and number.
 */
package com.telteren.bookingnormal.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimenix.user.AppHost;
import com.brimenix.user.ui.activities.SplashActivity;
import com.telteren.bookingnormal.R;
import com.telteren.core.utils.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import java.util.Scanner;

/** Settings: notifications, saved places, the web pages, emergency contacts (add, call, delete) and the language. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingsTest {

    /** The device's contacts: the one phone number the user picks. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // MatrixCursor.addRow throws unless the row has as many values as the projection has
            // columns, so the caller must ask for exactly two, name then number. The uri and
            // selection are ignored, so every lookup returns this row.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Mamá", "55 1234 5678"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Insert, delete and update change nothing; the provider only answers queries.
         */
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

    private static String opened(AppHost host, Activity from, int id) throws Exception {
        // Earlier follows leave host.current on the screen they opened, so it is set back to the
        // clicking screen first.
        host.current = from;
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).peekNextStartedActivity();
        // An intent with a component opens an app screen, which is followed and reported by its
        // simple class name. Otherwise it is a view intent, which is taken off the queue and its
        // data string, the page address, is returned.
        return next.getComponent() != null ? host.follow().getClass().getSimpleName() : shadowOf(from).getNextStartedActivity().getDataString();
    }

    @Test
    public void settingsOpenTheirScreensAndPagesManageContactsAndChangeTheLanguage() throws Exception {
        AppHost host = new AppHost().location(19.4326, -99.1332);
        host.signIn("+52", "5514000001", "Ines", "Mora", "ines@example.com");
        Activity settings = host.drawer(R.id.tvSettings);
        assertEquals("ActivityNotification", opened(host, settings, R.id.tvNotifications));
        assertEquals("SavedPlacesActivity", opened(host, settings, R.id.tvSavedPlaces));
        for (int page : new int[]{R.id.tvAboutUs, R.id.tvTerms, R.id.tvPrivacyPolicy}) {
            String url = opened(host, settings, page);
            // The browser shows the page the server serves at that address.
            try (Scanner in = new Scanner(new java.net.URL(host.backend.baseUrl() + url.substring(url.indexOf("cmspage"))).openStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole body as one token. The page
                // address is the failure message.
                assertTrue(url, in.useDelimiter("\\A").next().contains("<h1>"));
            }
        }

        assertEquals("EmergencyContactActivity", opened(host, settings, R.id.tvEmergencyContact));
        Activity contacts = host.current;
        // Registered before the add button is pressed, so the picked URI's authority resolves to
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        contacts.findViewById(R.id.btnAddContacts).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(contacts).getNextStartedActivityForResult();
        // Whatever row the URI names, query answers with its single row, so the list should gain
        // exactly one contact.
        shadowOf(contacts).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/7")));
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        host.until(() -> list.getAdapter().getItemCount() == 1);
        View row = AppHost.row(list, 0);
        row.findViewById(R.id.btnCall).performClick();
        // The call intent carries the picked number as stored, spaces included.
        assertEquals("tel:55 1234 5678", shadowOf(contacts).getNextStartedActivity().getDataString());
        ((android.app.AlertDialog) host.dialog(row.findViewById(R.id.btnDelete)::performClick)).getButton(-1).performClick();
        // The delete dialog's button -1 is DialogInterface.BUTTON_POSITIVE. After it, the list
        // must empty and the no-contact view must show.
        host.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.llNoContact).getVisibility());

        assertEquals("ChangeLanguageActivity", opened(host, settings, R.id.relLanguage));
        Activity language = host.current;
        RecyclerView languages = language.findViewById(R.id.rvItems);
        host.until(() -> languages.getAdapter().getItemCount() > 1);
        // Row 1, the second language, is expected to store language id 2.
        AppHost.row(languages, 1).performClick();
        language.findViewById(R.id.btnContinue).performClick();
        assertTrue(language.isFinishing());
        // The language screen's result code and intent are passed to settings by hand. That is
        // what should save the choice and restart at the splash screen.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent,
                shadowOf(language).getResultCode(), shadowOf(language).getResultIntent());
        AppPreferences prefs = new AppPreferences(settings);
        host.until(() -> "2".equals(prefs.getString("language_id", "")));
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
