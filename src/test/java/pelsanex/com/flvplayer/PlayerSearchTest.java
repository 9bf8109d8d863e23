/*
 * Opens search and the player from MainActivity by capturing the intent each tap starts and
 * building the target activity from it, since Robolectric only records started activities. It
 * checks the search results and their no-results text, and that a favorite made in search follows
 * a rename. It also checks that playing records the path in Recent, that completion closes the
 * player, and how a shared counter decides when an interstitial ad is asked for, judged by log
 * lines under the InterstitialAd tag.
 */
package pelsanex.com.flvplayer;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

import pelsanex.com.flvplayer.Root.MainActivity;
import pelsanex.com.flvplayer.Root.PlayVideoActivity;
import pelsanex.com.flvplayer.Root.SearchActivity;
import pelsanex.com.flvplayer.Util.HandleDataSqlite;
import pelsanex.com.flvplayer.Util.SharePreferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search, the player and the ad counter, opened from MainActivity as a user opens them.
 */
public class PlayerSearchTest extends AppTestBase {

    /**
     * Taps a Videos row and starts the player with the exact intent MainActivity sent.
     */
    private PlayVideoActivity play(MainActivity activity, int position) {
        row(list(activity, R.id.recyclerView_Video), position).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PlayVideoActivity player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        idle();
        return player;
    }

    private SearchActivity openSearch(MainActivity activity) {
        VideosScreenTest.clickMenu(activity, R.id.item_Seach_Video);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        return search;
    }

    /**
     * Passing true submits the query, which starts the search.
     */
    private static void submit(SearchActivity search, String query) {
        Toolbar toolbar = search.findViewById(R.id.toolbar_Search);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(query, true);
        idle();
    }

    @Test
    public void searchListsMatchingVideosSortedOrShowsTheNoResultsText() throws Exception {
        file("b holiday.mp4", 1);
        file("x/y/a holiday.flv", 1);
        file("x/d holiday.mp4", 1);
        file("c holiday.mp4", 1);
        file("other.mp4", 1);
        // Only the order is set to descending; the matches come from every depth of the tree in
        // descending name order, and other.mp4 is left out.
        SharePreferences.setModeDesOrAsc(context, "DES");
        SearchActivity search = openSearch(startMain());
        submit(search, "holiday");
        assertEquals("d holiday.mp4,c holiday.mp4,b holiday.mp4,a holiday.flv", names(list(search, R.id.recyclerView_Search)));

        submit(search, "nothing");
        assertEquals(View.VISIBLE, search.findViewById(R.id.tvNoResults_Search).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView_Search).getVisibility());
    }

    @Test
    public void aFavoriteAddedInSearchFollowsTheFileWhenItIsRenamed() throws Exception {
        file("ab.webm", 1);
        SearchActivity search = openSearch(startMain());
        submit(search, "ab");
        row(list(search, R.id.recyclerView_Search), 0).findViewById(R.id.imvFavorite_Item).performClick();

        VideosScreenTest.popupAction(list(search, R.id.recyclerView_Search), 0, R.id.itempopup_rename);
        assertEquals("ab", ((EditText) VideosScreenTest.renameLayout().getChildAt(0)).getText().toString());
        VideosScreenTest.rename("z");
        assertEquals(Arrays.asList(new File(root, "z.webm").getAbsolutePath()), HandleDataSqlite.getListFavorite(context));
    }

    @Test
    public void tappingARowPlaysItRecordsItInRecentAndClosesOnCompletion() throws Exception {
        File video = file("a.flv", 1);
        PlayVideoActivity player = play(startMain(), 0);
        VideoView videoView = player.findViewById(R.id.videoView);
        // Opening the player hands the path to the VideoView and adds it to Recent.
        assertEquals(video.getAbsolutePath(), shadowOf(videoView).getVideoPath());
        assertEquals(Arrays.asList(video.getAbsolutePath()), HandleDataSqlite.getListRecent(context));

        // The shadow hands back the listener the player registered; calling it as if playback had
        // ended finishes the activity.
        shadowOf(videoView).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
    }

    @Test
    public void anAdIsAskedForOnlyWhenTheSharedCounterReadsZeroFourOrEight() throws Exception {
        file("a.mp4", 1);
        MainActivity activity = startMain();
        StringBuilder asked = new StringBuilder();
        // The opens run play, search, play, play, search and so on, searching when i % 3 is 1. An
        // ad is asked for at opens 0, 4 and 8 whichever screen they are, so play and search share
        // one counter that every open raises, ending at 10.
        for (int i = 0; i < 10; i++) {
            int before = ShadowLog.getLogsForTag("InterstitialAd").size();
            if (i % 3 == 1) {
                openSearch(activity);
            } else {
                play(activity, 0);
            }
            // An open counts as asking for an ad if it added a log line under that tag.
            asked.append(ShadowLog.getLogsForTag("InterstitialAd").size() > before ? "A" : ".");
        }
        assertEquals("A...A...A.", asked.toString());
        assertEquals(10, MainActivity.countAds);
    }
}
