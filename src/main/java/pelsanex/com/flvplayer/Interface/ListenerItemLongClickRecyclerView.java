/*
 * Receives a long click on a list row, passing the row view and position.
 */
package pelsanex.com.flvplayer.Interface;

import android.view.View;

public interface ListenerItemLongClickRecyclerView {
    void ItemLongClickRecyclerView(View view, int pos);
}
