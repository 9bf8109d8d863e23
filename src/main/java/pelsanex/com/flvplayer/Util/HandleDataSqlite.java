/*
 * Stores favorite and recent file paths in two tables of one SQLite file. Every public method
 * opens its own connection through SqliteHelper, runs one statement and closes it, so no handle is
 * kept between calls. Reads return a whole column, existence checks scan it, and writes report
 * whether a row was affected.
 */
package pelsanex.com.flvplayer.Util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import pelsanex.com.flvplayer.Object.FileMedia;

/**
 * The Favorite and Recent tables, each a list of file paths in the order they were added.
 */
public class HandleDataSqlite {
    private static final String DATABASE_NAME = "dataFLVPlayer.sqlite";

    public static List<String> getListFavorite(Context context) {
        return getList(context, "Favorite");
    }

    public static List<String> getListRecent(Context context) {
        return getList(context, "Recent");
    }

    public static boolean checkFavoriteExists(Context context, String path) {
        // Loads the whole table and searches it in memory, so the cost grows with the table.
        return getList(context, "Favorite").contains(path);
    }

    public static boolean checkRecentExists(Context context, String path) {
        return getList(context, "Recent").contains(path);
    }

    public static boolean addFavorite(Context context, FileMedia fileMedia) {
        // Nothing here stops a duplicate: a path added twice is stored twice, and deleteFavorite
        // then removes both rows.
        return execute(context, "Insert Into Favorite (filepath) Values (?);", fileMedia.getPath());
    }

    public static boolean addRecent(Context context, FileMedia fileMedia) {
        return execute(context, "Insert Into Recent (filepath) Values (?);", fileMedia.getPath());
    }

    public static boolean deleteFavorite(Context context, FileMedia fileMedia) {
        return execute(context, "Delete From Favorite Where filepath = ?;", fileMedia.getPath());
    }

    public static boolean deleteRecent(Context context, FileMedia fileMedia) {
        return execute(context, "Delete From Recent Where filepath = ?;", fileMedia.getPath());
    }

    public static boolean updateFavorite(Context context, String pathFrom, String pathTo) {
        // Arguments are bound in order, so pathTo fills the first placeholder (the new value) and
        // pathFrom fills the Where clause.
        return execute(context, "Update Favorite Set filepath = ? Where filepath = ?;", pathTo, pathFrom);
    }

    public static boolean updateRecent(Context context, String pathFrom, String pathTo) {
        return execute(context, "Update Recent Set filepath = ? Where filepath = ?;", pathTo, pathFrom);
    }

    // The table name is one of the two constants above, never user input.
    private static List<String> getList(Context context, String table) {
        List<String> list = new ArrayList<>();
        SqliteHelper helper = new SqliteHelper(context, DATABASE_NAME);
        Cursor cursor = helper.openDataBase().rawQuery("Select filepath From " + table + " Order By rowid;", null);
        // Column 0 is filepath, the only column selected.
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        helper.close();
        return list;
    }

    // Returns whether any row was added, removed or changed.
    private static boolean execute(Context context, String query, String... args) {
        SqliteHelper helper = new SqliteHelper(context, DATABASE_NAME);
        SQLiteStatement statement = helper.openDataBase().compileStatement(query);
        // Binds args to placeholders 1 to n in order, so the number of args must match the
        // placeholders in the query.
        statement.bindAllArgsAsStrings(args);
        int count = statement.executeUpdateDelete();
        statement.close();
        helper.close();
        // A delete or update of a path that isn't in the table affects no row and returns false.
        return count > 0;
    }
}
