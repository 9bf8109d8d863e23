/*
 * Works the Favorites and Recent screens and the drawer through MainActivity, using stored
 * favorites and recent entries. It then checks the rows shown, the database through
 * HandleDataSqlite, and the intents started. The drawer helpers openDrawer and openScreen are
 * reused by the other screen tests, which pick a screen by its drawer position. Multi-select is
 * driven by long presses and taps on rows, then by actions of the contextual bar found by walking
 * its view tree, with each change confirmed through clickDialogButton.
 */
package pelsanex.com.flvplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionBarContextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Root.MainActivity;
import pelsanex.com.flvplayer.Root.PlayVideoActivity;
import pelsanex.com.flvplayer.Util.HandleDataSqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Favorites and Recent screens and the drawer, from MainActivity as a user works them.
 */
public class FavoritesRecentTest extends AppTestBase {
    /**
     * Drawer list positions passed to openScreen; the tests also open position 0 directly.
     */
    private static final int FOLDERS = 1, FAVORITES = 2, RECENT = 3;

    /** Robolectric draws no animation frames, so the drawer moves at once. */
    static void openDrawer(MainActivity activity, boolean open) {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawerLayout_Main);
        if (open) {
            drawerLayout.openDrawer(GravityCompat.START, false);
        } else {
            drawerLayout.closeDrawer(GravityCompat.START, false);
        }
        idle();
    }

    /**
     * Opens the drawer, taps the entry, lets the screen load, then closes the drawer, because an
     * open drawer hides the shown screen's toolbar items.
     */
    static void openScreen(MainActivity activity, int entry) {
        openDrawer(activity, true);
        shadowOf((ListView) activity.findViewById(R.id.listView_Drawer)).performItemClick(entry);
        idle();
        openDrawer(activity, false);
    }

    /**
     * Walks the tree depth first for the ActionMenuItemView whose menu item has this id; returns
     * the click's result, or false when no such view lies under view.
     */
    private static boolean clickIn(View view, int itemId) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == itemId) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickIn(((ViewGroup) view).getChildAt(i), itemId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps an action of the multi-select bar. */
    private static void clickCab(MainActivity activity, int itemId) {
        assertTrue(clickIn(activity.findViewById(android.support.v7.appcompat.R.id.action_mode_bar), itemId));
        idle();
    }

    /**
     * Title of the multi-select bar, which shows the selected count.
     */
    private static String cabTitle(MainActivity activity) {
        ActionBarContextView bar = activity.findViewById(android.support.v7.appcompat.R.id.action_mode_bar);
        return bar.getTitle().toString();
    }

    /**
     * A long press starts multi-select or adds the row to it.
     */
    private static void longPress(RecyclerView recyclerView, int position) {
        row(recyclerView, position).performLongClick();
        idle();
    }

    @Test
    public void favoritesListsStoredFavoritesRemovesOneAfterTheConfirmAndPlaysOnTap() throws Exception {
        store(file("b.mp4", 1), true, false);
        FileMedia a = store(file("a.flv", 1), true, false);
        MainActivity activity = startMain();
        openScreen(activity, FAVORITES);
        RecyclerView recyclerView = list(activity, R.id.recyclerView_Favorites);
        assertEquals("a.flv,b.mp4", names(recyclerView));
        // Row 1 is b.mp4, stored as a favorite, so it shows the filled favorite icon.
        assertEquals(R.mipmap.ic_favorite, VideosScreenTest.iconOf(row(recyclerView, 1), R.id.imvFavorite_Item));

        // Tapping row 0 starts PlayVideoActivity with a.flv's path in the FilePath extra;
        // Robolectric only records the intent.
        row(recyclerView, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(a.getPath(), intent.getStringExtra("FilePath"));

        // On this screen the favorite icon asks before removing; confirming drops b.mp4 from both
        // the list and the table.
        row(recyclerView, 1).findViewById(R.id.imvFavorite_Item).performClick();
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("a.flv", names(list(activity, R.id.recyclerView_Favorites)));
        assertEquals(Arrays.asList(a.getPath()), HandleDataSqlite.getListFavorite(context));
    }

    @Test
    public void emptyFavoritesAndRecentShowTheNoDataText() {
        MainActivity activity = startMain();
        openScreen(activity, FAVORITES);
        // With nothing stored, each screen shows its no-data text and hides its list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoData_Favorite).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView_Favorites).getVisibility());
        openScreen(activity, RECENT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoData_Recent).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView_Recent).getVisibility());
    }

    @Test
    public void favoritesMultiSelectCountsTogglesAllAndDeletesTheSelected() throws Exception {
        FileMedia a = store(file("a.flv", 1), true, false);
        store(file("b.mp4", 1), true, false);
        store(file("c.mp4", 1), true, false);
        MainActivity activity = startMain();
        openScreen(activity, FAVORITES);

        // Selection mode hides the app bar, and the bar's title counts the selected rows.
        longPress(list(activity, R.id.recyclerView_Favorites), 1);
        assertFalse(MainActivity.actionBar.isShowing());
        assertEquals("1 item", cabTitle(activity));
        longPress(list(activity, R.id.recyclerView_Favorites), 0);
        assertEquals("2 item", cabTitle(activity));
        clickCab(activity, R.id.item_selectAll_cab);
        // Select all marks the three rows; a second press clears the selection and ends the mode,
        // which brings the app bar back.
        assertEquals("3item", cabTitle(activity));
        clickCab(activity, R.id.item_selectAll_cab);
        assertTrue(MainActivity.actionBar.isShowing());

        RecyclerView recyclerView = list(activity, R.id.recyclerView_Favorites);
        // In selection mode a plain tap also toggles a row, so rows 1 and 2 are selected here and
        // a is kept.
        longPress(recyclerView, 1);
        row(recyclerView, 2).performClick();
        assertEquals("2 item", cabTitle(activity));
        clickCab(activity, R.id.item_delete_cab);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(a.getPath()), HandleDataSqlite.getListFavorite(context));
        assertEquals("a.flv", names(list(activity, R.id.recyclerView_Favorites)));
        assertTrue(MainActivity.actionBar.isShowing());
    }

    @Test
    public void recentListsPlayedVideosAndMultiSelectDeleteKeepsTheFiles() throws Exception {
        // b is only recent, while a is both a favorite and recent.
        FileMedia b = store(file("b.mp4", 1), false, true);
        FileMedia a = store(file("a.flv", 1), true, true);
        MainActivity activity = startMain();
        openScreen(activity, RECENT);
        RecyclerView recyclerView = list(activity, R.id.recyclerView_Recent);
        assertEquals("a.flv,b.mp4", names(recyclerView));

        longPress(recyclerView, 1);
        longPress(list(activity, R.id.recyclerView_Recent), 0);
        assertEquals("2 item", cabTitle(activity));
        // Tapping a selected row deselects it, leaving only a for the delete.
        row(list(activity, R.id.recyclerView_Recent), 1).performClick();
        clickCab(activity, R.id.item_delete_cab);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Deleting from Recent removes only the recent entry: a's file stays, and a remains a
        // favorite.
        assertEquals(Arrays.asList(b.getPath()), HandleDataSqlite.getListRecent(context));
        assertEquals("b.mp4", names(list(activity, R.id.recyclerView_Recent)));
        assertTrue(new File(a.getPath()).exists());
        assertEquals(Arrays.asList(a.getPath()), HandleDataSqlite.getListFavorite(context));
    }

    @Test
    public void aFavoriteAddedInRecentFollowsTheFileWhenItIsRenamed() throws Exception {
        store(file("ab.webm", 1), false, true);
        MainActivity activity = startMain();
        openScreen(activity, RECENT);
        // The favorite is added from the Recent row itself.
        row(list(activity, R.id.recyclerView_Recent), 0).findViewById(R.id.imvFavorite_Item).performClick();

        VideosScreenTest.popupAction(list(activity, R.id.recyclerView_Recent), 0, R.id.itempopup_rename);
        // The rename field starts with the name without its extension, and renaming to z keeps
        // .webm.
        assertEquals("ab", ((EditText) VideosScreenTest.renameLayout().getChildAt(0)).getText().toString());
        VideosScreenTest.rename("z");
        String renamed = new File(root, "z.webm").getAbsolutePath();
        // Both stored paths now point at the renamed file.
        assertEquals(Arrays.asList(renamed), HandleDataSqlite.getListFavorite(context));
        assertEquals(Arrays.asList(renamed), HandleDataSqlite.getListRecent(context));
    }

    @Test
    public void theOpenDrawerHidesTheShownScreensActions() {
        MainActivity activity = startMain();
        // On each of the three screens, the sort, search and layout items are hidden while the
        // drawer is open and visible again once it closes.
        for (int entry : new int[]{0, FAVORITES, RECENT}) {
            openScreen(activity, entry);
            openDrawer(activity, true);
            for (int id : new int[]{R.id.item_Sort_Video, R.id.item_Seach_Video, R.id.item_Linear_Video}) {
                assertFalse(VideosScreenTest.menuItem(activity, id).isVisible());
            }
            openDrawer(activity, false);
            for (int id : new int[]{R.id.item_Sort_Video, R.id.item_Seach_Video, R.id.item_Linear_Video}) {
                assertTrue(VideosScreenTest.menuItem(activity, id).isVisible());
            }
        }
    }
}
