/*
 * Renames a file off the main thread through HandleFile.renameFile and passes the result, with the
 * caller's list position, to a listener on the UI thread.
 */
package pelsanex.com.flvplayer.AsyncTask;

import android.os.AsyncTask;

import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskRenameFile;
import pelsanex.com.flvplayer.Util.HandleFile;

public class AsyncTaskRenameFile extends AsyncTask<Void, Boolean, Boolean> {

    ListenerAsyncTaskRenameFile onCompletionListener;

    public void setOnCompletionListener(ListenerAsyncTaskRenameFile onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    private String pathFileFromSrc, pathFileToSrc;

    private int position;

    /**
     * pathFrom and pathTo go to renameFile unchanged; position is only echoed back.
     */
    public AsyncTaskRenameFile(String pathFrom, String pathTo, int position) {
        this.pathFileFromSrc = pathFrom;
        this.pathFileToSrc = pathTo;
        this.position = position;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return HandleFile.renameFile(pathFileFromSrc, pathFileToSrc);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Throws if no listener was set before execute().
        onCompletionListener.finishRenameFile(success, position);
    }
}
