/*
 * Reuses the video rows for a folder listing, always as list rows, with the favorite and more
 * icons hidden. Every tap goes to ListenerClickItemPath instead of the base row listener.
 */
package pelsanex.com.flvplayer.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import pelsanex.com.flvplayer.Interface.ListenerClickItemPath;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Util.ModeLayout;

/**
 * One folder's entries as list rows: a folder shows its entry count, a video its size. A tap on
 * either is reported through ListenerClickItemPath.
 */
public class AdapterRecycFolder extends AdapterRecycVideo {
    private ListenerClickItemPath listenerClickItemPath;

    public AdapterRecycFolder(Context context, List<FileMedia> listFile) {
        super(context, listFile, ModeLayout.Linear);
    }

    public void setListenerClickItemPath(ListenerClickItemPath listenerClickItemPath) {
        this.listenerClickItemPath = listenerClickItemPath;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        holder.imvFavorite.setVisibility(View.GONE);
        holder.imvMore.setVisibility(View.GONE);
        // Replaces the row listener that the ViewHolder set, so ListenerItemClickRecyclerView is
        // never called from this adapter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listenerClickItemPath.ClickItemPath(view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        FileMedia fileMedia = listFile.get(position);
        if (fileMedia.isFolder()) {
            // For a folder, size is an entry count, so this overwrites the disk size text the base
            // bind wrote: a size of 12 shows "12 items". Video rows keep the base text.
            holder.tvSize.setText(fileMedia.getSize() + " items");
        }
    }
}
