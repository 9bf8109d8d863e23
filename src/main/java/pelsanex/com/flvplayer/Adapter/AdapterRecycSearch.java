/*
 * Shows search results as list rows; the layout mode is fixed to Linear, whatever mode other
 * screens use.
 */
package pelsanex.com.flvplayer.Adapter;

import android.content.Context;

import java.util.List;

import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Util.ModeLayout;

/**
 * The search results, always as list rows.
 */
public class AdapterRecycSearch extends AdapterRecycVideo {

    public AdapterRecycSearch(Context context, List<FileMedia> listFile) {
        super(context, listFile, ModeLayout.Linear);
    }
}
