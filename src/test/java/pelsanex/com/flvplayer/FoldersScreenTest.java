/*
 * Opens the Folders screen from the drawer, steps into a folder and back out, and checks the row
 * labels, the play intent and that a back press at the top finishes MainActivity.
 */
package pelsanex.com.flvplayer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import java.io.File;

import pelsanex.com.flvplayer.Root.MainActivity;
import pelsanex.com.flvplayer.Root.PlayVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Folders screen, from MainActivity's drawer.
 */
public class FoldersScreenTest extends AppTestBase {

    @Test
    public void foldersOpenInPlacePlayVideosAndBackClimbsToTheParent() throws Exception {
        file("top.mp4", 2048);
        File video = file("Clips/a.flv", 1);
        file("Clips/b.txt", 1);
        new File(root, "Clips/Inner").mkdirs();
        MainActivity activity = startMain();
        FavoritesRecentTest.openScreen(activity, 1);

        RecyclerView recyclerView = list(activity, R.id.recyclerView_Folder);
        assertEquals("Clips,top.mp4", names(recyclerView));
        // Clips counts a.flv and Inner but not b.txt, so it reads 2 items; top.mp4's 2048 bytes
        // read 2.0 KB.
        assertEquals("2 items", text(row(recyclerView, 0), R.id.tvSize_Item));
        assertEquals("2.0 KB", text(row(recyclerView, 1), R.id.tvSize_Item));

        // The folder opens in the same RecyclerView, so the list is fetched again after the tap.
        row(recyclerView, 0).performClick();
        idle();
        recyclerView = list(activity, R.id.recyclerView_Folder);
        assertEquals("Inner,a.flv", names(recyclerView));
        row(recyclerView, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), intent.getStringExtra("FilePath"));

        // Back climbs to the parent list first; only a back press at the top closes the activity.
        activity.onBackPressed();
        idle();
        assertEquals("Clips,top.mp4", names(list(activity, R.id.recyclerView_Folder)));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
