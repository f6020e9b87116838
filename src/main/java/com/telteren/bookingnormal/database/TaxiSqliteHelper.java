/*
 * Opens a SQLite database file at schema version 1 and, only when that file is first created,
 * builds the recent-location and chat tables, taking their names and shared id column from
 * TableContract.
 */
package com.telteren.bookingnormal.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class TaxiSqliteHelper extends SQLiteOpenHelper {

    /**
     * The id column autoincrements, so ids of deleted rows are not handed out again, and a row
     * inserted without a count value starts with count 1.
     */
    String createRecentLocationSql = "CREATE TABLE " + TableContract.recentLocationTable +
            " (" +
            TableContract.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "location VARCHAR," +
            "latitude REAL," +
            "longitude REAL," +
            "count INTEGER DEFAULT 1," +
            "type VARCHAR" +
            ")";

    String createChatSql = "CREATE TABLE " + TableContract.chatTable +
            " (" +
            TableContract.idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "from_id VARCHAR," +
            "to_id VARCHAR," +
            "message VARCHAR," +
            "timestamp REAL," +
            "trip_id VARCHAR" +
            ")";

    TaxiSqliteHelper(Context context) {
        // With version fixed at 1, onCreate runs only for a new file, so an existing database
        // keeps the table layout it was first created with.
        super(context, "yelowtaxi.sqlite", null, 1);
        Log.e("DbHandler","Constructor");
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.e("DBHandler","OnCreate");
        sqLiteDatabase.execSQL(createRecentLocationSql);
        sqLiteDatabase.execSQL(createChatSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

}
