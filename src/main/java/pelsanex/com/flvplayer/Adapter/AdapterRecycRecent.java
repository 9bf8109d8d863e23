/*
 * Keeps the favorites' long press, selection and row colouring unchanged for the recent list; only
 * the type differs.
 */
package pelsanex.com.flvplayer.Adapter;

import android.content.Context;

import java.util.List;

import pelsanex.com.flvplayer.Object.FileMedia;

/**
 * The recent videos, with the same rows and multi-selection as the favorites.
 */
public class AdapterRecycRecent extends AdapterRecycFavorites {

    public AdapterRecycRecent(Context context, List<FileMedia> listFile, int mode) {
        super(context, listFile, mode);
    }
}
