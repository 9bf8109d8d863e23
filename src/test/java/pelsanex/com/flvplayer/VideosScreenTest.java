/*
 * Drives the Videos screen in MainActivity through its toolbar menu, row icons and each row's
 * popup menu. It then checks the listed rows, the stored preferences, the favorite and recent
 * tables and the files on disk. Its static helpers for the toolbar, row icons, popup actions and
 * the rename dialog are reused by the Favorites, Recent and search tests. Those tests therefore
 * share the rename dialog's layout: a name field, then an optional note.
 */
package pelsanex.com.flvplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.PopupMenu;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import pelsanex.com.flvplayer.Root.MainActivity;
import pelsanex.com.flvplayer.Util.HandleDataSqlite;
import pelsanex.com.flvplayer.Util.SharePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Videos screen as a user works it from MainActivity.
 */
public class VideosScreenTest extends AppTestBase {

    static void clickMenu(MainActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_Main);
        // Runs the menu item's action as a tap would, without needing the item to be drawn.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static MenuItem menuItem(MainActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar_Main);
        return toolbar.getMenu().findItem(id);
    }

    static int iconOf(View row, int id) {
        // Reads which resource the icon's drawable was created from, through Robolectric's shadow,
        // so the favorite state can be compared by resource id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void videosListShowsSortedVideosWithDurationSizeAndFavoriteMarks() throws Exception {
        file("b.mp4", 2048);
        File favorite = file("Movies/a.flv", 10);
        file("Movies/Deep/c.mp4", 10);
        file("notes.txt", 10);
        store(favorite, true, false);
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s, so the row reads 01:02:05; b.mp4 has no duration
        // metadata and reads 00:00.
        ShadowMediaMetadataRetriever.addMetadata(favorite.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");

        RecyclerView recyclerView = list(startMain(), R.id.recyclerView_Video);
        // a.flv, one level down, is listed, while Movies/Deep/c.mp4, two levels down, and
        // notes.txt are not.
        assertEquals("a.flv,b.mp4", names(recyclerView));
        assertEquals("01:02:05", text(row(recyclerView, 0), R.id.tvDuration_Item));
        assertEquals("00:00", text(row(recyclerView, 1), R.id.tvDuration_Item));
        assertEquals("2.0 KB", text(row(recyclerView, 1), R.id.tvSize_Item));
        assertEquals(R.mipmap.ic_favorite, iconOf(row(recyclerView, 0), R.id.imvFavorite_Item));
        assertEquals(R.mipmap.ic_non_favorite, iconOf(row(recyclerView, 1), R.id.imvFavorite_Item));
    }

    @Test
    public void layoutToggleSwitchesToGridAndIsRemembered() throws Exception {
        file("a.mp4", 1);
        MainActivity activity = startMain();
        // The toggle stores layout mode 2 and switches to a grid, and the item's title then offers
        // List.
        clickMenu(activity, R.id.item_Linear_Video);
        assertEquals(2, SharePreferences.getModeLayout(context));
        assertTrue(list(activity, R.id.recyclerView_Video).getLayoutManager() instanceof GridLayoutManager);
        assertEquals("List", menuItem(activity, R.id.item_Linear_Video).getTitle());

        // A fresh activity reads the stored mode, so the grid and the title survive a restart.
        activity = startMain();
        assertTrue(list(activity, R.id.recyclerView_Video).getLayoutManager() instanceof GridLayoutManager);
        assertEquals("List", menuItem(activity, R.id.item_Linear_Video).getTitle());
    }

    @Test
    public void sortDialogSavesTheKeyThenSortsAscendingOrDescending() throws Exception {
        file("a.mp4", 30);
        file("b.mp4", 10);
        file("c.mp4", 20);
        MainActivity activity = startMain();
        clickMenu(activity, R.id.item_Sort_Video);
        // Item 3 of the dialog's list saves BY_SIZE at once, before any button; Positive then
        // sorts ascending, so 10, 20 and 30 bytes give b, c, a.
        shadowOf(latestDialog().getListView()).performItemClick(3);
        assertEquals("BY_SIZE", SharePreferences.getModeBySort(context));
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("b.mp4,c.mp4,a.mp4", names(list(activity, R.id.recyclerView_Video)));

        clickMenu(activity, R.id.item_Sort_Video);
        // Negative keeps the saved key, sorts descending by 30, 20 and 10 bytes, and saves DES.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("a.mp4,c.mp4,b.mp4", names(list(activity, R.id.recyclerView_Video)));
        assertEquals("DES", SharePreferences.getModeDesOrAsc(context));
    }

    /** Taps the row's more icon and picks an item of its popup menu. */
    static void popupAction(RecyclerView recyclerView, int position, int itemId) {
        row(recyclerView, position).findViewById(R.id.imvMore_Item).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's listener directly with the chosen item, as a tap on it would.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    @Test
    public void deleteFromTheRowMenuRemovesFileRowFavoriteAndRecent() throws Exception {
        File video = file("a.mp4", 1);
        file("b.mp4", 1);
        store(video, true, true);
        MainActivity activity = startMain();

        // After the confirm, deleting a.mp4, which is both a favorite and recent, removes the
        // file, its row and both stored entries.
        popupAction(list(activity, R.id.recyclerView_Video), 0, R.id.itempopup_delete);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertEquals("b.mp4", names(list(activity, R.id.recyclerView_Video)));
        assertTrue(HandleDataSqlite.getListFavorite(context).isEmpty());
        assertTrue(HandleDataSqlite.getListRecent(context).isEmpty());
    }

    /**
     * The dialog's custom frame holds one LinearLayout: the name field first and, after a refused
     * name, a note as its second child.
     */
    static LinearLayout renameLayout() {
        FrameLayout custom = latestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        return (LinearLayout) custom.getChildAt(0);
    }

    /** Types the name into the open rename dialog, presses Ok, and returns the next dialog's note. */
    static String rename(String name) {
        ((EditText) renameLayout().getChildAt(0)).setText(name);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        LinearLayout layout = renameLayout();
        // An empty string means the dialog shows no note.
        return layout.getChildCount() > 1 ? ((TextView) layout.getChildAt(1)).getText().toString() : "";
    }

    @Test
    public void renameRejectsBadNamesWithANoteThenMovesFileRowAndStoredPaths() throws Exception {
        File video = file("a.webm", 1);
        file("b.webm", 1);
        store(video, true, true);
        MainActivity activity = startMain();

        popupAction(list(activity, R.id.recyclerView_Video), 0, R.id.itempopup_rename);
        // The field starts with the name without its extension.
        assertEquals("a", ((EditText) renameLayout().getChildAt(0)).getText().toString());
        // An empty name, a name with a question mark, and the name of the existing b.webm each
        // bring a different note, and the file stays where it was.
        assertEquals(context.getString(R.string.noteText_1_DialogRename), rename(""));
        assertEquals(context.getString(R.string.noteText_2_DialogRename), rename("x?y"));
        assertEquals(context.getString(R.string.noteText_3_DialogRemane), rename("b"));
        assertTrue(video.exists());

        // z keeps the .webm extension; the list re-sorts by name, and both stored paths follow the
        // file.
        rename("z");
        File renamed = new File(root, "z.webm");
        assertTrue(renamed.exists());
        assertFalse(video.exists());
        assertEquals("b.webm,z.webm", names(list(activity, R.id.recyclerView_Video)));
        assertEquals(Arrays.asList(renamed.getAbsolutePath()), HandleDataSqlite.getListFavorite(context));
        assertEquals(Arrays.asList(renamed.getAbsolutePath()), HandleDataSqlite.getListRecent(context));
    }

    @Test
    public void shareSendsTheVideoFileThroughAChooser() throws Exception {
        File video = file("a.mp4", 1);
        MainActivity activity = startMain();
        popupAction(list(activity, R.id.recyclerView_Video), 0, R.id.itempopup_share);
        // The share action starts a chooser wrapping an ACTION_SEND whose stream is the file's
        // Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void detailShowsNamePathSizeAndDuration() throws Exception {
        File video = file("a.mp4", 1536);
        MainActivity activity = startMain();
        popupAction(list(activity, R.id.recyclerView_Video), 0, R.id.itempopup_detail);
        FrameLayout custom = latestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        // 1536 bytes read 1.5 KB, and a video without duration metadata reads 00:00.
        assertEquals("File name : a.mp4\nPath : " + video.getAbsolutePath() + "\nFile size : 1.5 KB\nDuration : 00:00",
                ((TextView) custom.getChildAt(0)).getText().toString());
    }

    @Test
    public void favoriteIconAddsAtOnceAndRemovesAfterTheConfirm() throws Exception {
        File video = file("a.mp4", 1);
        MainActivity activity = startMain();
        View row = row(list(activity, R.id.recyclerView_Video), 0);
        // Adding needs no confirm: the table, a toast and the icon all change at once.
        row.findViewById(R.id.imvFavorite_Item).performClick();
        assertEquals(Arrays.asList(video.getAbsolutePath()), HandleDataSqlite.getListFavorite(context));
        assertEquals(context.getString(R.string.str_Toast_AddFav_Success), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.ic_favorite, iconOf(row, R.id.imvFavorite_Item));

        // A layout toggle binds the rows anew from the items' favorite marks.
        clickMenu(activity, R.id.item_Linear_Video);
        row = row(list(activity, R.id.recyclerView_Video), 0);
        assertEquals(R.mipmap.ic_favorite, iconOf(row, R.id.imvFavorite_Item));
        // Removing asks first: the favorite stays stored until Positive, and then the same row
        // view flips to the empty icon.
        row.findViewById(R.id.imvFavorite_Item).performClick();
        assertEquals(1, HandleDataSqlite.getListFavorite(context).size());
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(HandleDataSqlite.getListFavorite(context).isEmpty());
        assertEquals(R.mipmap.ic_non_favorite, iconOf(row, R.id.imvFavorite_Item));
        // After a second toggle, the freshly bound row still shows the cleared mark.
        clickMenu(activity, R.id.item_Linear_Video);
        assertEquals(R.mipmap.ic_non_favorite, iconOf(row(list(activity, R.id.recyclerView_Video), 0), R.id.imvFavorite_Item));
    }
}
