/*
 * Callbacks fired when a media search starts and when it finishes with its matching files.
 */
package pelsanex.com.flvplayer.Interface;

import java.util.List;

import pelsanex.com.flvplayer.Object.FileMedia;

public interface ListenerAsyncTaskSearch {
    public void startAsyncSearch();
    public void finishAsyncSearch(List<FileMedia> listFile);
}
