/*
 * Opens one writable SQLite handle for the store database, caches it and shares it. It creates the
 * StoreInfo and StoreService tables, whose text columns are all declared NOT NULL. It drops and
 * rebuilds both tables whenever the schema version goes up.
 */
package app.storemap;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 門市資料 SQLite Helper，升級時直接重建資料表。
 */
public class StoreDbHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase database;

    /**
     * Lazily opens version 8 of the database file and keeps reusing the cached handle. Only when
     * that handle is found closed does it open a new one.
     */
    static SQLiteDatabase getDatabase(Context context) {
        if (database == null || !database.isOpen()) {
            database = new StoreDbHelper(context, "mobidb_211.db", null, 8).getWritableDatabase();
        }
        return database;
    }

    private StoreDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS StoreInfo(store_id TEXT NOT NULL, store_name TEXT NOT NULL, address TEXT NOT NULL, x TEXT NOT NULL, y TEXT NOT NULL, zip TEXT NOT NULL, tel_area TEXT NOT NULL, tel_no TEXT NOT NULL, city TEXT NOT NULL, town TEXT NOT NULL, service_item TEXT NOT NULL )");

        db.execSQL("CREATE TABLE IF NOT EXISTS StoreService(main_type TEXT NOT NULL, main_name TEXT NOT NULL, icon_a TEXT NOT NULL, icon_d TEXT NOT NULL, seq_no TEXT NOT NULL )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped and recreated empty, so cached store data is gone after an
        // upgrade until it is written again.
        db.execSQL("DROP TABLE IF EXISTS StoreInfo");
        db.execSQL("DROP TABLE IF EXISTS StoreService");
        onCreate(db);
    }
}
