/*
 * Collects video files from a list of folders on a background thread, scanning each folder and its
 * readable subfolders one level deep. The listener is told on the UI thread when loading starts
 * and receives the combined list when it ends. Results keep the order in which folders and their
 * entries are listed, and a video reachable from two of the given paths, such as /a and /a/b,
 * appears twice.
 */
package pelsanex.com.flvplayer.AsyncTask;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskGetData;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Util.FileConnection;

public class AsyncTaskLoadFile extends AsyncTask<List<String>, List<FileMedia>, List<FileMedia>> {

    /**
     * Must be set before execute(); onPreExecute and onPostExecute call it without a null check.
     */
    ListenerAsyncTaskGetData listenerAsyncTask;

    public void setListenerAsyncTask(ListenerAsyncTaskGetData listenerAsyncTask) {
        this.listenerAsyncTask = listenerAsyncTask;
    }

    @Override
    protected List<FileMedia> doInBackground(List<String>... params) {
        ArrayList<FileMedia> listFileVideo = new ArrayList<FileMedia>();
        // Only the first argument is read; an empty list yields an empty result.
        List<String> listPath = params[0];
        for (int k = 0; k < listPath.size(); k++) {
            ArrayList<File> temp = FileConnection.GetListFileFromPath(listPath.get(k));
            if (temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    File file = temp.get(i);
                    if (file.isFile()) {
                        // Video files directly inside a given folder are added with favorite set
                        // to false; other files are skipped.
                        if (FileConnection.CheckIsFileVideo(temp.get(i))) {
                            FileMedia fileMedia = new FileMedia();
                            fileMedia.setFolder(false);
                            fileMedia.setName(file.getName());
                            fileMedia.setPath(file.getAbsolutePath());
                            fileMedia.setSize(file.length());
                            fileMedia.setVideo(true);
                            fileMedia.setIsFavorite(false);
                            listFileVideo.add(fileMedia);
                        }
                    } else {
                        // Unreadable subfolders are skipped; readable ones are listed once without
                        // recursing, so for /a holding x.flv, b/y.flv and b/c/z.flv the result has
                        // x.flv and y.flv but not z.flv.
                        if (temp.get(i).canRead()) {
                            ArrayList<File> listFileChild = FileConnection.GetListFileFromPath(file.getPath());
                            if (listFileChild.size() > 0) {
                                for (int j = 0; j < listFileChild.size(); j++) {
                                    File mFile = listFileChild.get(j);
                                    // Folders nested inside the subfolder are ignored here.
                                    if (mFile.isFile()) {
                                        if (FileConnection.CheckIsFileVideo(mFile)) {
                                            FileMedia fileMedia = new FileMedia();
                                            fileMedia.setName(mFile.getName());
                                            fileMedia.setPath(mFile.getAbsolutePath());
                                            fileMedia.setSize(mFile.length());
                                            fileMedia.setVideo(true);
                                            fileMedia.setFolder(false);
                                            fileMedia.setIsFavorite(false);
                                            listFileVideo.add(fileMedia);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return listFileVideo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listenerAsyncTask.startAsyncTaskGetData();
    }

    @Override
    protected void onPostExecute(List<FileMedia> fileMedias) {
        super.onPostExecute(fileMedias);
        // Runs on the UI thread with the full list built in doInBackground.
        listenerAsyncTask.FinishAsyncTaskGetData(fileMedias);
    }
}
