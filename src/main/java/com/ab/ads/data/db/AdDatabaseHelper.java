package com.ab.ads.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 设备标识库: one row (id, oaid, imei) kept across starts.
 */
public class AdDatabaseHelper extends SQLiteOpenHelper {
    private static final int VERSION = 1;

    public AdDatabaseHelper(Context context, String name) {
        this(context, name, VERSION);
    }

    public AdDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS device (id INTEGER PRIMARY KEY AUTOINCREMENT, oaid TEXT, imei TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
