/*
 * Stores download records in a single SQLite table that is looked up and updated by package name,
 * shared through one synchronized singleton. Every read or write first calls openDatabase to open,
 * or reopen, a cached writable handle. All methods synchronize on the one instance, so calls are
 * handled one at a time. saveRecord inserts or updates depending on whether queryRecord finds a
 * stored id. queryRecord never returns null: when nothing matches or an error occurs it returns a
 * fresh blank record.
 */
package cn.jiguang.junion.jgad.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * 下载任务DB
 */
public class DownloadDbHelper extends SQLiteOpenHelper {
    /**
     * The version passed to SQLiteOpenHelper. onUpgrade runs only when this is raised above the
     * version stored on the device.
     */
    private static int dbVersion = 1;
    private static volatile DownloadDbHelper instance;
    private volatile SQLiteDatabase database;
    private final String tableName = "ad_download_table";

    private DownloadDbHelper(@Nullable Context context) {
        super(context, "ad_download_db", null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table has no primary key or unique constraint, so whether a package has a single row
        // depends on saveRecord choosing between update and insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                DownloadDBTable.TABLE_ID.value + " TEXT," +
                DownloadDBTable.TABLE_DOWN_DATA.value + " TEXT," +
                DownloadDBTable.TABLE_URL.value + " TEXT," +
                DownloadDBTable.TABLE_APP_NAME.value + " TEXT," +
                DownloadDBTable.TABLE_PACKAGE.value + " TEXT," +
                DownloadDBTable.TABLE_STATE.value + " INTEGER," +
                DownloadDBTable.TABLE_DOWN_HASH.value + " TREXT," +
                DownloadDBTable.TABLE_PATH.value + " TEXT)");
    }

    /**
     * Keyed by "old|new". For example, upgrading from 1 to 2 looks up "1|2", and a missing or
     * empty entry runs no SQL and leaves the table as it is.
     */
    private HashMap<String, String> upgradeSqls = new HashMap<>();

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String upgradeSql = upgradeSqls.get(oldVersion + "|" + newVersion);
        if (TextUtils.isEmpty(upgradeSql)) {
            return;
        }
        db.execSQL(upgradeSql);
    }

    /**
     * The lock is on the class, so concurrent first calls create one instance. The context from
     * the first call is kept, and later contexts are ignored.
     */
    public synchronized static DownloadDbHelper getInstance(Context context) {
        if (DownloadDbHelper.instance == null) {
            DownloadDbHelper.instance = new DownloadDbHelper(context);
        }
        return DownloadDbHelper.instance;
    }

    @Override
    public synchronized void close() {
        // Only the cached handle is closed. The next read or write reopens it through
        // openDatabase.
        if (database != null && database.isOpen()) {
            database.close();
        }
    }

    public synchronized void openDatabase() {
        if (database == null || !database.isOpen()) {
            // The first getWritableDatabase call creates or upgrades the file, which is when
            // onCreate or onUpgrade runs.
            database = getWritableDatabase();
        }
    }

    public synchronized void saveRecord(DownloadRecord record) {
        openDatabase();
        // 先判断数据库是否已经存在
        DownloadRecord downloadRecord = queryRecord(record.getPackageName());

        ContentValues values = new ContentValues();
        values.put(DownloadDBTable.TABLE_APP_NAME.value, record.getAppName());
        values.put(DownloadDBTable.TABLE_DOWN_DATA.value, record.getDownData());
        values.put(DownloadDBTable.TABLE_URL.value, record.getUrl());
        values.put(DownloadDBTable.TABLE_ID.value, record.getId());

        values.put(DownloadDBTable.TABLE_PACKAGE.value, record.getPackageName());
        values.put(DownloadDBTable.TABLE_STATE.value, record.getState());
        values.put(DownloadDBTable.TABLE_PATH.value, record.getPath());
        values.put(DownloadDBTable.TABLE_DOWN_HASH.value, record.getDownHash());
        // A stored row counts as existing only if its id column is non-empty. A matching row with
        // an empty id leads to an insert, adding a second row for that package.
        if (TextUtils.isEmpty(downloadRecord.getId())) { //数据库之前不存在
            database.insert(tableName, null, values);
        } else {
            // Passing the package column as the key makes the update match rows whose package
            // equals this record's package name.
            updateByKey(values, DownloadDBTable.TABLE_PACKAGE.value);
        }
    }

    public synchronized DownloadRecord queryRecord(String packageName) {
        openDatabase();
        Cursor cursor = null;
        DownloadRecord record = new DownloadRecord();
        try {
            cursor = database.query(tableName, new String[]{DownloadDBTable.TABLE_URL.value,
                            DownloadDBTable.TABLE_APP_NAME.value,
                            DownloadDBTable.TABLE_DOWN_HASH.value,
                            DownloadDBTable.TABLE_ID.value,
                            DownloadDBTable.TABLE_DOWN_DATA.value,
                            DownloadDBTable.TABLE_PACKAGE.value,
                            DownloadDBTable.TABLE_STATE.value,
                            DownloadDBTable.TABLE_PATH.value},
                    DownloadDBTable.TABLE_PACKAGE.value + "=?", new String[]{packageName}, null, null, null);
            int hashIndex = cursor.getColumnIndex(DownloadDBTable.TABLE_DOWN_HASH.value);
            int idIndex = cursor.getColumnIndex(DownloadDBTable.TABLE_ID.value);
            int urlIndex = cursor.getColumnIndex(DownloadDBTable.TABLE_URL.value);
            int jsonIndex = cursor.getColumnIndex(DownloadDBTable.TABLE_DOWN_DATA.value);
            int nameIndex = cursor.getColumnIndex(DownloadDBTable.TABLE_APP_NAME.value);
            int packageIndex = cursor.getColumnIndex(DownloadDBTable.TABLE_PACKAGE.value);
            int stateIndex = cursor.getColumnIndex(DownloadDBTable.TABLE_STATE.value);
            int pathIndex = cursor.getColumnIndex(DownloadDBTable.TABLE_PATH.value);
            // Only the first matching row is read. If there is no row, the record keeps all its
            // default values.
            if (cursor.moveToNext()) {
                record.setId(cursor.getString(idIndex));
                record.setUrl(cursor.getString(urlIndex));
                record.setDownData(cursor.getString(jsonIndex));
                record.setDownHash(cursor.getString(hashIndex));
                record.setAppName(cursor.getString(nameIndex));
                record.setPackageName(cursor.getString(packageIndex));
                record.setState(cursor.getInt(stateIndex));
                record.setPath(cursor.getString(pathIndex));
            }
        } catch (Throwable exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

    public synchronized void updateByKey(ContentValues values, String key) {
        openDatabase();
        // The WHERE clause always tests the package column, using the value stored under key in
        // values. For example, package "com.a" gives WHERE package='com.a'. A key that is absent
        // from values makes get() return null, and toString() then throws.
        this.database.update(tableName, values, DownloadDBTable.TABLE_PACKAGE.value + "=?", new String[]{values.get(key).toString()});
    }

    public synchronized void updateRecord(DownloadRecord record) {
        openDatabase();
        ContentValues values = new ContentValues();
        values.put(DownloadDBTable.TABLE_APP_NAME.value, record.getAppName());
        values.put(DownloadDBTable.TABLE_PACKAGE.value, record.getPackageName());
        values.put(DownloadDBTable.TABLE_STATE.value, record.getState());
        values.put(DownloadDBTable.TABLE_PATH.value, record.getPath());
        values.put(DownloadDBTable.TABLE_DOWN_HASH.value, record.getDownHash());
        values.put(DownloadDBTable.TABLE_ID.value, record.getId());
        values.put(DownloadDBTable.TABLE_STATE.value, record.getState());
        values.put(DownloadDBTable.TABLE_DOWN_DATA.value, record.getDownData());

        // All columns except url are rewritten. update never inserts, so if no row has this
        // package name, nothing is stored.
        database.update(tableName, values, DownloadDBTable.TABLE_PACKAGE.value + "=?", new String[]{(record.getPackageName())});
    }
}
