/*
 * Deletes a path off the main thread and reports the outcome, with the caller's list position, to
 * a listener on the UI thread.
 */
package pelsanex.com.flvplayer.AsyncTask;

import android.os.AsyncTask;

import java.io.File;

import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskDeleteFile;
import pelsanex.com.flvplayer.Util.FileConnection;
import pelsanex.com.flvplayer.Util.HandleFile;

public class AsyncTaskDeleteFile extends AsyncTask<String, Void, Boolean> {

    private ListenerAsyncTaskDeleteFile listenerAsyncTaskDeleteFile;

    private int position;

    public AsyncTaskDeleteFile(int position) {
        this.position = position;
    }

    public void setListenerAsyncTaskDeleteFile(ListenerAsyncTaskDeleteFile listenerAsyncTaskDeleteFile) {
        this.listenerAsyncTaskDeleteFile = listenerAsyncTaskDeleteFile;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        boolean success;
        String path = params[0];
        File file = new File(path);
        // Paths that pass the video check go to HandleFile.deleteFile; anything else, folders and
        // non-video files alike, goes to FileConnection.deleteDir.
        if (FileConnection.CheckIsFileVideo(file)) {
            success = HandleFile.deleteFile(path);
        } else {
            success = FileConnection.deleteDir(file);
        }
        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // The listener must be set before execute(), or this call throws a NullPointerException;
        // position is passed back unchanged so the caller can update that row.
        listenerAsyncTaskDeleteFile.finishAsyncDeleteFile(success, position);
    }
}
