/*
 * Reports whether a rename succeeded, together with the list position of the renamed item.
 */
package pelsanex.com.flvplayer.Interface;

public interface ListenerAsyncTaskRenameFile {
    public void finishRenameFile(boolean check, int pos);
}
