/*
 * Adds a path to the recent list off the main thread, deleting any existing row for it first so it
 * is inserted again, then trims the list once it holds more than 40 entries.
 */
package pelsanex.com.flvplayer.AsyncTask;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

import java.util.List;

import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Util.HandleDataSqlite;
import pelsanex.com.flvplayer.Util.SqliteHelper;

public class AsyncTaskAddRecent extends AsyncTask<String, Void, Void> {
    private Context context;

    public AsyncTaskAddRecent(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {

        FileMedia fileMedia = new FileMedia();
        // params[0] must hold the path; calling execute() with no arguments throws here.
        fileMedia.setPath(params[0]);
        if (HandleDataSqlite.checkRecentExists(context, fileMedia.getPath())) {
            HandleDataSqlite.deleteRecent(context, fileMedia);
            HandleDataSqlite.addRecent(context, fileMedia);
        } else {
            HandleDataSqlite.addRecent(context, fileMedia);
        }

        // Keep the recent list bounded by removing the first entry
        List<String> listRecent = HandleDataSqlite.getListRecent(context);
        // One path is trimmed per run: at 41 entries every row with the first listed path is
        // deleted, normally leaving 40.
        if (listRecent.size() > 40) {
            SqliteHelper helper = new SqliteHelper(context, "dataFLVPlayer.sqlite");
            helper.openDataBase();
            // sqlEscapeString quotes the path and doubles any apostrophe, so a name such as
            // it's.flv keeps the statement valid.
            String query = "Delete From Recent Where filepath = " + DatabaseUtils.sqlEscapeString(listRecent.get(0)) + ";";
            helper.excute(query);
            helper.close();
        }
        return null;
    }
}
