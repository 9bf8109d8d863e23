/*
 * Receives taps on a row's more and favorite icons, with that icon view and the row position.
 */
package pelsanex.com.flvplayer.Interface;

import android.widget.ImageView;

public interface ListenerClickImage {
    public void ClickMore(ImageView imvMore, int position);
    public void ClickFavorite(ImageView imvFav, int position);
}
