/*
 * Exposes the two SQLite tables through a content provider. onCreate reads the authority from
 * manifest meta-data, builds one content URI per table, registers both paths with the shared
 * UriMatcher (code 1 for recent locations, 2 for chat) and creates the helper. Query, insert,
 * update and delete each map the matched code to a table name, run the operation on the helper's
 * database and throw IllegalArgumentException for any other URI. Insert, update and delete notify
 * observers of the request URI, and query registers its cursor on that URI so it hears those
 * notifications. The public static fields are null until onCreate has run.
 */
package com.telteren.bookingnormal.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.telteren.core.utils.Logger;

public class YelowTaxiDBProvider extends ContentProvider {

    /**
     * Starts with no routes in the static block and receives its two table paths only in onCreate;
     * only exact table paths are registered, so a URI with an appended row id falls to the default
     * branch everywhere.
     */
    private static final UriMatcher uriMatcher;
    /**
     * Static and shared by every caller; it holds the helper created in onCreate.
     */
    public static SQLiteOpenHelper dbHelper;
    public static String authority;

    public static Uri recentLocationUri;
    public static Uri chatUri;

    private static void logMessage(String message) {
        Logger.log(message);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int deleted = 0;
        String table;
        // Per SQLiteDatabase.delete, a null selection removes every row of the chosen table, and
        // the return is the number of rows removed.
        switch (uriMatcher.match(uri)){
            case 1:
                table = TableContract.recentLocationTable;
                deleted = db.delete(table,selection,selectionArgs);
                break;
            case 2:
                table = TableContract.chatTable;
                deleted = db.delete(table,selection,selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return deleted;
    }

    @Override
    public String getType(Uri uri) {

        switch (uriMatcher.match(uri)){
            case 1:
                return "vnd.android.cursor.dir/vnd.yelowtaxi.driver_trip_location";
            case 2:
                return "vnd.android.cursor.dir/vnd.yelowtaxi.driver_trip_location";
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        int uriType = uriMatcher.match(uri);
        ContentValues values;
        long _id;
        Uri retUri;

        if (contentValues != null){
            // Works on a copy, and a null argument becomes an empty set of values instead of
            // failing.
            values = new ContentValues(contentValues);
        }else{
            values = new ContentValues();
        }

        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        String table;
        switch (uriType) {
            case 1:
                table = TableContract.recentLocationTable;
                // Naming the id column as the null-column hack lets an empty values set still
                // insert: SQLite writes NULL to _id and assigns the next id, and a new
                // recent-location row gets count 1.
                _id = sqLiteDatabase.insertOrThrow(table,TableContract.idColumn,values);
                if (_id < 0L) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                retUri = ContentUris.withAppendedId(recentLocationUri, _id);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                table = TableContract.chatTable;
                _id = sqLiteDatabase.insertOrThrow(table,TableContract.idColumn,values);
                if (_id < 0L) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                retUri = ContentUris.withAppendedId(chatUri, _id);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
        return retUri;
    }

    @Override
    public boolean onCreate() {

        // The authority is the yelow_db_authority meta-data value followed by
        // .internal.dbprovider; the content resolver routes by the declared provider authority, so
        // URIs built here reach this provider only if the two agree.
        authority = readAuthority(getContext()) + ".internal.dbprovider";
        recentLocationUri = Uri.parse("content://" + authority + "/" + TableContract.recentLocationTable);
        chatUri = Uri.parse("content://" + authority + "/" + TableContract.chatTable);
        // These codes are what every switch below branches on.
        uriMatcher.addURI(authority, TableContract.recentLocationTable, 1);
        uriMatcher.addURI(authority, TableContract.chatTable, 2);
        // Constructing the helper does not open the file; it is opened on the first
        // getReadableDatabase or getWritableDatabase call.
        dbHelper = new TaxiSqliteHelper(getContext());
        return true;
    }
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor;
        switch (uriMatcher.match(uri)) {
            case 1:
                queryBuilder.setTables(TableContract.recentLocationTable);
                // No grouping or having clause is applied; projection, selection and sortOrder
                // pass straight through, and a null sortOrder leaves row order to SQLite.
                cursor = queryBuilder.query(db, projection, selection,selectionArgs, null, null, sortOrder);
                if (cursor == null) {
                    logMessage("ChatProvider.query: failed");
                } else {
                    // Ties the cursor to notifyChange calls on the same URI, so insert, update and
                    // delete on this table signal it to refresh.
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            case 2:
                queryBuilder.setTables(TableContract.chatTable);
                cursor = queryBuilder.query(db, projection, selection,selectionArgs, null, null, sortOrder);
                if (cursor == null) {
                    logMessage("ChatProvider.query: failed");
                } else {
                    cursor.setNotificationUri(getContext().getContentResolver(), uri);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentvalues, String selection, String[] selectionArgs) {
        ContentValues values;
        if (contentvalues != null) {
            values = new ContentValues(contentvalues);
        } else {
            values = new ContentValues();
        }
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();

        String table;
        int i;
        switch (uriType) {
            case 1:
                table = TableContract.recentLocationTable;
                // The return is the count of rows changed; zero matches still notify observers.
                i = sqLiteDatabase.update(table, values, selection, selectionArgs);
                if (i < 0) {
                    throw new SQLException("Failed to update row into " + uri);
                }
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            case 2:
                table = TableContract.chatTable;
                i = sqLiteDatabase.update(table, values, selection, selectionArgs);
                if (i < 0) {
                    throw new SQLException("Failed to update row into " + uri);
                }
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URL");
        }
        return i;
    }

    private String readAuthority(Context context) {
        String data = "";
        try {
            // GET_META_DATA loads the manifest meta-data bundle; if the lookup throws, for example
            // when no meta-data bundle exists, the exception is logged and the initial value is
            // returned.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            data = ai.metaData.getString("yelow_db_authority");
            Logger.log("MetaData : " + data);
        } catch (Exception e) {
            Logger.log("Dear developer. Don't forget to configure <meta-data android:name=\"my_test_metagadata\" android:value=\"testValue\"/> in your AndroidManifest.xml file.");
        }
        return data;
    }

    static {
        // Unregistered URIs fall to each default branch.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    }

}
