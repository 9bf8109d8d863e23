/*
 * Receives a click on a list row, passing the row view and position.
 */
package pelsanex.com.flvplayer.Interface;

import android.view.View;

public interface ListenerItemClickRecyclerView {
    void ClickItem(View view, int pos);
}
