/*
 * Callbacks marking when a background load of media files begins and delivering the loaded list.
 */
package pelsanex.com.flvplayer.Interface;

import java.util.List;

import pelsanex.com.flvplayer.Object.FileMedia;

public interface ListenerAsyncTaskGetData {
    public void startAsyncTaskGetData();
    public void FinishAsyncTaskGetData(List<FileMedia> listFile);
}
