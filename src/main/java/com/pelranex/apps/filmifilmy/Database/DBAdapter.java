/*
 * Keeps one process-wide SQLite handle, opened or created at the app's database path on the first
 * getInstance call; getDB returns it statically, so it is null until that first call. copyDataBase
 * copies the bundled asset to the cache directory and attaches it. It creates each of the asset's
 * tables in the main database when absent and copies their rows in, replacing rows whose keys
 * clash. It then detaches and deletes the copy.
 */
package com.pelranex.apps.filmifilmy.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds the one open handle on the app's database. The song catalogue ships as a database in the
 * assets; copyDataBase brings its tables and rows into the open database, so handles taken before
 * the copy stay usable.
 */
public class DBAdapter {

    private static final String DB_NAME = "filmifilmy.db";

    private static DBAdapter instance;
    private static SQLiteDatabase db;
    private Context context;

    private DBAdapter(Context context) {
        this.context = context;
        db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
    }

    public static synchronized DBAdapter getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton holds no activity.
            instance = new DBAdapter(context.getApplicationContext());
        }
        return instance;
    }

    public static SQLiteDatabase getDB() {
        return db;
    }

    public void copyDataBase() throws IOException {
        File bundled = new File(context.getCacheDir(), DB_NAME);
        InputStream in = context.getAssets().open(DB_NAME);
        OutputStream out = new FileOutputStream(bundled);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
        out.close();
        in.close();

        db.execSQL("ATTACH DATABASE ? AS bundled", new Object[]{bundled.getPath()});
        Cursor cursor = db.rawQuery("SELECT name, sql FROM bundled.sqlite_master WHERE type = ?", new String[]{"table"});
        while (cursor.moveToNext()) {
            // Turning the stored CREATE TABLE into CREATE TABLE IF NOT EXISTS lets the copy run
            // again over tables that are already present.
            db.execSQL(cursor.getString(1).replaceFirst("CREATE TABLE", "CREATE TABLE IF NOT EXISTS"));
            db.execSQL("INSERT OR REPLACE INTO main." + cursor.getString(0) + " SELECT * FROM bundled." + cursor.getString(0));
        }
        cursor.close();
        db.execSQL("DETACH DATABASE bundled");
        bundled.delete();
    }
}
