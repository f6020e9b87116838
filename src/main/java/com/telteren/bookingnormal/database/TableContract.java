package com.telteren.bookingnormal.database;

/**
 * Table names shared by the provider's content URIs and the SQLite schema.
 */
public class TableContract {

    public static String recentLocationTable = "RecentLocation";
    public static String chatTable = "Chat";

    // Global ID column for all tables
    public static String idColumn = "_id";
}
