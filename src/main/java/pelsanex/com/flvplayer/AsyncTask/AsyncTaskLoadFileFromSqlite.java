/*
 * Turns the favorite or recent paths stored through HandleDataSqlite into FileMedia items on a
 * background thread and hands them to a listener, which is notified on the UI thread at start and
 * end.
 */
package pelsanex.com.flvplayer.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskGetData;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Util.HandleDataSqlite;

public class AsyncTaskLoadFileFromSqlite extends AsyncTask<Void, List<FileMedia>, List<FileMedia>> {

    /**
     * Source selectors for the constructor: Favorites reads the favorite list, and every other
     * value, Recent included, reads the recent list.
     */
    public static final int Favorites = 1;
    public static final int Recent = 2;

    private Context context;
    private int getDatafrom;

    ListenerAsyncTaskGetData listenerAsyncTask;


    public AsyncTaskLoadFileFromSqlite(Context context, int getDatafrom) {
        this.context = context;
        this.getDatafrom = getDatafrom;
    }

    public void setListenerAsyncTask(ListenerAsyncTaskGetData listenerAsyncTask) {
        this.listenerAsyncTask = listenerAsyncTask;
    }

    @Override
    protected List<FileMedia> doInBackground(Void... params) {
        List<FileMedia> listFileMedia = new ArrayList<FileMedia>();
        // This empty list is always replaced by one of the two lists below.
        List<String> listPath = new ArrayList<String>();
        if (getDatafrom == Favorites) {
            listPath = HandleDataSqlite.getListFavorite(context);
        } else {
            listPath = HandleDataSqlite.getListRecent(context);
        }
        for (int i = 0; i < listPath.size(); i++) {
            // Paths are not checked on disk: for a deleted file File.length() returns 0, so the
            // item still appears with size 0, and setIsFavorite is not called here.
            File fileVideo = new File(listPath.get(i));
            FileMedia fileMedia = new FileMedia();
            fileMedia.setName(fileVideo.getName());
            fileMedia.setSize(fileVideo.length());
            fileMedia.setPath(fileVideo.getAbsolutePath());
            fileMedia.setVideo(true);
            fileMedia.setFolder(false);
            listFileMedia.add(fileMedia);
        }
        return listFileMedia;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listenerAsyncTask.startAsyncTaskGetData();
    }

    @Override
    protected void onPostExecute(List<FileMedia> fileMedias) {
        super.onPostExecute(fileMedias);
        listenerAsyncTask.FinishAsyncTaskGetData(fileMedias);
    }
}
