/*
 * Checks the chat table behind the app's content provider through the ordinary ContentResolver.
 * Three rows are inserted, two for trip 41 and one for trip 42. A query filtered on trip_id "41"
 * must return the two rows, with the first one inserted coming first.
 */
package com.telteren.bookingnormal.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YelowTaxiDBProviderTest {

    @Test
    public void storesAndReadsChatRowsOfOneTrip() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Android creates the manifest's providers when the app starts; Robolectric on first use.
        resolver.acquireContentProviderClient("com.brimenix.user.internal.dbprovider").close();
        // The shared chatUri is expected to be the provider's authority plus the Chat table.
        assertEquals("content://com.brimenix.user.internal.dbprovider/Chat", YelowTaxiDBProvider.chatUri.toString());
        resolver.insert(YelowTaxiDBProvider.chatUri, chat("7", "12", "On my way", "41"));
        resolver.insert(YelowTaxiDBProvider.chatUri, chat("12", "7", "Thanks", "41"));
        // A row for another trip, which the filter below must leave out.
        resolver.insert(YelowTaxiDBProvider.chatUri, chat("12", "9", "Other trip", "42"));

        // A null projection returns every column; the ? is bound to "41".
        Cursor cursor = resolver.query(YelowTaxiDBProvider.chatUri, null, "trip_id=?", new String[]{"41"}, null);
        // Two of the three rows belong to trip 41.
        assertEquals(2, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        assertEquals("On my way", cursor.getString(cursor.getColumnIndex("message")));
        assertEquals("7", cursor.getString(cursor.getColumnIndex("from_id")));
        cursor.close();
    }

    /**
     * Builds one row with ids as strings and the current time in milliseconds as its timestamp.
     */
    private static ContentValues chat(String from, String to, String message, String tripId) {
        ContentValues values = new ContentValues();
        values.put("from_id", from);
        values.put("to_id", to);
        values.put("message", message);
        values.put("timestamp", System.currentTimeMillis());
        values.put("trip_id", tripId);
        return values;
    }
}
