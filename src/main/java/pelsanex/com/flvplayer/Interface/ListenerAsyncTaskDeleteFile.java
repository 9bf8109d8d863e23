/*
 * Reports whether a file deletion succeeded and which list position it concerned.
 */
package pelsanex.com.flvplayer.Interface;

public interface ListenerAsyncTaskDeleteFile {
    public void finishAsyncDeleteFile(boolean checkDelete, int pos);
}
