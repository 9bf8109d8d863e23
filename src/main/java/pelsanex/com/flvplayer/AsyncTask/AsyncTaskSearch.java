/*
 * Searches external storage for video files whose names contain a query, walking every readable
 * folder recursively on a background thread. Matches collect in the listFileMedia field, which
 * doInBackground returns for onPostExecute; the listener is told on the UI thread when the search
 * starts and when it ends.
 */
package pelsanex.com.flvplayer.AsyncTask;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskSearch;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Util.FileConnection;

public class AsyncTaskSearch extends AsyncTask<String, List<FileMedia>, List<FileMedia>> {

    private ListenerAsyncTaskSearch listenerAsyncTaskSearch;

    public void setListenerAsyncTaskSearch(ListenerAsyncTaskSearch listenerAsyncTaskSearch) {
        this.listenerAsyncTaskSearch = listenerAsyncTaskSearch;
    }

    /**
     * Shared by every recursive call; results accumulate here in traversal order.
     */
    List<FileMedia> listFileMedia = new ArrayList<FileMedia>();

    @Override
    protected List<FileMedia> doInBackground(String... params) {

        String pathRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String query = params[0];
        detectFileVideo(pathRoot, query);
        return listFileMedia;
    }


    /**
     * Depth-first: a subfolder is searched fully before the next entry of its parent, so recursion
     * depth grows with folder nesting.
     */
    private void detectFileVideo(String path, String query) {
        ArrayList<File> listFile = FileConnection.GetListFileFromPath(path);
        if (listFile.size() > 0) {
            for (int i = 0; i < listFile.size(); i++) {
                File file = listFile.get(i);
                if (file.isFile()) {
                    // contains is case-sensitive, so the query flv does not match MOVIE.FLV, and
                    // an empty query matches every video.
                    if (FileConnection.CheckIsFileVideo(file) && file.getName().contains(query)) {
                        FileMedia fileMedia = new FileMedia();
                        fileMedia.setName(file.getName());
                        fileMedia.setPath(file.getPath());
                        fileMedia.setSize(file.length());
                        fileMedia.setIsFavorite(false);
                        fileMedia.setVideo(true);
                        fileMedia.setFolder(false);
                        listFileMedia.add(fileMedia);
                    }
                } else {
                    if (file.canRead()) {
                        detectFileVideo(file.getPath(), query);
                    }
                }
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listenerAsyncTaskSearch.startAsyncSearch();
    }

    @Override
    protected void onPostExecute(List<FileMedia> list) {
        super.onPostExecute(list);
        listenerAsyncTaskSearch.finishAsyncSearch(list);
    }
}
