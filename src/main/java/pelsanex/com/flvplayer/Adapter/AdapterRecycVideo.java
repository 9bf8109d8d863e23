/*
 * Binds each FileMedia of a shared list to a row inflated from the linear or grid layout, and
 * forwards row, favorite and more taps to listeners set after construction. The list is held by
 * reference, so its owner changes it in place and then calls a notify method. Each bind reads the
 * name, duration and favorite state from the item, and the size from the file on disk.
 */
package pelsanex.com.flvplayer.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pelsanex.com.flvplayer.Interface.ListenerClickImage;
import pelsanex.com.flvplayer.Interface.ListenerItemClickRecyclerView;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.R;
import pelsanex.com.flvplayer.Util.HandleFile;
import pelsanex.com.flvplayer.Util.ModeLayout;

/**
 * Shows the videos of listFile, as list rows (mode 1) or grid cells (mode 2). A row reports taps
 * on itself, on its favorite icon and on its more icon with its position.
 */
public class AdapterRecycVideo extends RecyclerView.Adapter<AdapterRecycVideo.ViewHolder> {
    protected Context context;
    /**
     * The caller's list, not a copy; subclasses read it too.
     */
    protected List<FileMedia> listFile;
    /**
     * Only ModeLayout.Linear picks the linear layout; any other value gives the grid.
     */
    private int mode;
    private ListenerItemClickRecyclerView listenerItemClickRecyclerView;
    private ListenerClickImage listenerClickImage;

    public AdapterRecycVideo(Context context, List<FileMedia> listFile, int mode) {
        this.context = context;
        this.listFile = listFile;
        this.mode = mode;
    }

    public void setListenerItemClickRecyclerView(ListenerItemClickRecyclerView listenerItemClickRecyclerView) {
        this.listenerItemClickRecyclerView = listenerItemClickRecyclerView;
    }

    public void setListenerClickImage(ListenerClickImage listenerClickImage) {
        this.listenerClickImage = listenerClickImage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = mode == ModeLayout.Linear ? R.layout.item_video_linear : R.layout.item_video_grid;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FileMedia fileMedia = listFile.get(position);
        holder.tvName.setText(fileMedia.getName());
        holder.tvDuration.setText(fileMedia.getDuration());
        // Reads the file's length from disk on every bind; a missing file shows "0 B".
        holder.tvSize.setText(HandleFile.getSizeFile(fileMedia.getPath()));
        // The icon follows the item's flag, so it changes only when the flag is updated and the
        // row is rebound.
        holder.imvFavorite.setImageResource(fileMedia.isFavorite() ? R.mipmap.ic_favorite : R.mipmap.ic_non_favorite);
    }

    @Override
    public int getItemCount() {
        return listFile.size();
    }

    /**
     * An inner class rather than a static one, so its click listeners read the adapter's listener
     * fields at tap time, and listeners set after rows exist still take effect.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDuration, tvSize;
        ImageView imvFavorite, imvMore;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName_Item);
            tvDuration = itemView.findViewById(R.id.tvDuration_Item);
            tvSize = itemView.findViewById(R.id.tvSize_Item);
            imvFavorite = itemView.findViewById(R.id.imvFavorite_Item);
            imvMore = itemView.findViewById(R.id.imvMore_Item);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it stays right even if rows were
                    // inserted or moved after this holder was bound.
                    listenerItemClickRecyclerView.ClickItem(view, getAdapterPosition());
                }
            });
            imvFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the icon view itself, so the listener can change its image directly.
                    listenerClickImage.ClickFavorite(imvFavorite, getAdapterPosition());
                }
            });
            imvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listenerClickImage.ClickMore(imvMore, getAdapterPosition());
                }
            });
        }
    }
}
