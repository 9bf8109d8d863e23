/*
 * Runs once when the app process starts and asks SqliteHelper to create the app database; an
 * IOException is only printed, so startup carries on even if creation fails.
 */
package pelsanex.com.flvplayer.Root;

import java.io.IOException;

import pelsanex.com.flvplayer.Util.SqliteHelper;

public class Application extends android.app.Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SqliteHelper sqliteHelper = new SqliteHelper(getApplicationContext(), "dataFLVPlayer.sqlite");
        try {
            sqliteHelper.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
