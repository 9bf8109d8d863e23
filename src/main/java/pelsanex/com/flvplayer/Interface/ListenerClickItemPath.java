/*
 * Receives a click on a path entry, with its view and position.
 */
package pelsanex.com.flvplayer.Interface;

import android.view.View;

public interface ListenerClickItemPath {
    public void ClickItemPath(View view, int position);
}
