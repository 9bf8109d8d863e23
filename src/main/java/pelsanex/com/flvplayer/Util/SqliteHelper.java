/*
 * Wraps one database file in the app's databases folder. createDataBase copies it from assets when
 * it is absent, and openDataBase opens it read-write and keeps the handle. excute and close act on
 * that handle, so openDataBase must come first.
 */
package pelsanex.com.flvplayer.Util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's database, which ships in assets under the same name and is copied to the
 * databases folder on first start.
 */
public class SqliteHelper {
    private Context context;
    private String name;
    private SQLiteDatabase database;

    public SqliteHelper(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * Copies the shipped database once; an existing copy, with the user's data, is kept.
     */
    public void createDataBase() throws IOException {
        File file = context.getDatabasePath(name);
        if (file.exists()) {
            return;
        }
        // The databases folder may not exist yet on a fresh install.
        file.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(name);
        OutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the asset, which ends the loop.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }

    public SQLiteDatabase openDataBase() {
        // With no create flag, opening fails when the file is missing, so createDataBase must have
        // run first.
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        return database;
    }

    public void excute(String query) {
        database.execSQL(query);
    }

    public void close() {
        database.close();
    }
}
