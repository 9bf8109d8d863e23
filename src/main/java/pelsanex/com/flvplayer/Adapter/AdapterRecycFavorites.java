/*
 * Extends the video rows with a selection kept by adapter position. A long press is reported to
 * the listener, which can then toggle rows, select all or clear them. Bound rows take the selected
 * colour, and callers read the count and the positions back to act on the chosen files.
 */
package pelsanex.com.flvplayer.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import pelsanex.com.flvplayer.Interface.ListenerItemLongClickRecyclerView;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.R;

/**
 * The video rows with a long press and a multi-selection, whose rows are shown in the selected
 * colour.
 */
public class AdapterRecycFavorites extends AdapterRecycVideo {
    private ListenerItemLongClickRecyclerView listenerItemLongClickRecyclerView;
    /**
     * Holds only the selected positions: toggleSelection deletes a key instead of storing false,
     * so size() equals the number of selected rows.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public AdapterRecycFavorites(Context context, List<FileMedia> listFile, int mode) {
        super(context, listFile, mode);
    }

    public void setListenerItemLongClickRecyclerView(ListenerItemLongClickRecyclerView listenerItemLongClickRecyclerView) {
        this.listenerItemLongClickRecyclerView = listenerItemLongClickRecyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                listenerItemLongClickRecyclerView.ItemLongClickRecyclerView(view, holder.getAdapterPosition());
                // Returning true consumes the press, so the row's ordinary click doesn't also
                // fire.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Unselected rows get colour 0, which clears a background that a recycled row may still
        // carry from a selected position.
        holder.itemView.setBackgroundColor(selectedItems.get(position) ? context.getResources().getColor(R.color.colorSelected) : 0);
    }

    public void toggleSelection(int position) {
        if (selectedItems.get(position)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        // Rebinds only this row, so onBindViewHolder repaints its background.
        notifyItemChanged(position);
    }

    public void AllSelections() {
        for (int i = 0; i < listFile.size(); i++) {
            selectedItems.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void clearSelections() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selectedItems.size();
    }

    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>();
        // SparseBooleanArray keeps its keys sorted, so the result is ascending: toggling 5 and
        // then 2 gives [2, 5].
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }
}
