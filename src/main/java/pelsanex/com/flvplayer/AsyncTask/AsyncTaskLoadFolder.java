/*
 * Lists one folder on a background thread for browsing, producing readable subfolders followed by
 * video files, each group in listing order. A folder item carries a count of its entries in the
 * size field instead of bytes, computed by getChildFile. The listener is told on the UI thread
 * when loading starts and receives the list when it ends.
 */
package pelsanex.com.flvplayer.AsyncTask;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskGetData;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Util.FileConnection;

public class AsyncTaskLoadFolder extends AsyncTask<String, List<FileMedia>, List<FileMedia>> {

    ListenerAsyncTaskGetData listenerAsyncTask;

    public void setListenerAsyncTask(ListenerAsyncTaskGetData listenerAsyncTask) {
        this.listenerAsyncTask = listenerAsyncTask;
    }

    @Override
    protected List<FileMedia> doInBackground(String... params) {
        ArrayList<FileMedia> listFileMedia = new ArrayList<FileMedia>();
        List<FileMedia> listFileVideo = new ArrayList<FileMedia>();
        List<FileMedia> listFolder = new ArrayList<FileMedia>();
        // params[0] is the folder to show; execute() needs at least one argument.
        ArrayList<File> temp = FileConnection.GetListFileFromPath(params[0]);
        if (temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                File file = temp.get(i);
                if (file.isFile()) {
                    if (FileConnection.CheckIsFileVideo(temp.get(i))) {
                        FileMedia fileMedia = new FileMedia();
                        fileMedia.setName(file.getName());
                        fileMedia.setPath(file.getAbsolutePath());
                        fileMedia.setSize(file.length());
                        fileMedia.setVideo(true);
                        fileMedia.setFolder(false);
                        listFileVideo.add(fileMedia);
                    }
                } else {
                    // Unreadable folders are left out entirely rather than shown empty.
                    if (temp.get(i).canRead()) {
                        FileMedia fileMedia = new FileMedia();
                        fileMedia.setName(file.getName());
                        fileMedia.setPath(file.getAbsolutePath());
                        fileMedia.setSize(getChildFile(file.getPath()));
                        fileMedia.setVideo(false);
                        fileMedia.setFolder(true);
                        listFolder.add(fileMedia);
                    }
                }
            }
        }
        // Folders are copied in before videos so they sort to the top of the result.
        for (int i = 0; i < listFolder.size(); i++) {
            listFileMedia.add(listFolder.get(i));
        }
        for (int i = 0; i < listFileVideo.size(); i++) {
            listFileMedia.add(listFileVideo.get(i));
        }
        return listFileMedia;
    }

    /**
     * Counts what a folder would show if opened: video files plus readable subfolders, one level
     * only. A folder with two files that pass the video check, one that does not and one readable
     * subfolder gives 3.
     */
    private int getChildFile(String path) {
        int count = 0;
        ArrayList<File> temp = FileConnection.GetListFileFromPath(path);
        if (temp.size() > 0) {
            for (int i = 0; i < temp.size(); i++) {
                File file = temp.get(i);
                if (file.isFile()) {
                    if (FileConnection.CheckIsFileVideo(temp.get(i))) {
                        count++;
                    }
                } else {
                    if (temp.get(i).canRead()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // listenerAsyncTask must be set before execute(); both callbacks use it without a null
        // check.
        listenerAsyncTask.startAsyncTaskGetData();
    }

    @Override
    protected void onPostExecute(List<FileMedia> fileMedias) {
        super.onPostExecute(fileMedias);
        listenerAsyncTask.FinishAsyncTaskGetData(fileMedias);
    }
}
