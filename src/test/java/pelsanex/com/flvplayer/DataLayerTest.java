/*
 * Drives each data AsyncTask the way the screens start it and checks what reaches its listener. It
 * covers which files a folder load, a subfolder load and a search return, and how delete and
 * rename report success and the caller's position. It also checks how the recent list and the
 * favorites table are stored and read back, and how FileConnection.Sort orders by each saved key.
 * Every task reports into the fields result, success and position, and each test reads them only
 * after idle(), which it relies on to have run the task and its callback. Sorting follows the key
 * and order saved through SharePreferences, so sortBy must run before FileConnection.Sort.
 */
package pelsanex.com.flvplayer;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pelsanex.com.flvplayer.AsyncTask.AsyncTaskAddRecent;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskDeleteFile;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskLoadFile;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskLoadFileFromSqlite;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskLoadFolder;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskRenameFile;
import pelsanex.com.flvplayer.AsyncTask.AsyncTaskSearch;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskGetData;
import pelsanex.com.flvplayer.Interface.ListenerAsyncTaskSearch;
import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Util.FileConnection;
import pelsanex.com.flvplayer.Util.HandleDataSqlite;
import pelsanex.com.flvplayer.Util.SharePreferences;
import pelsanex.com.flvplayer.Util.SqliteHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the screens rest on, through the AsyncTasks as the screens start them.
 */
public class DataLayerTest extends AppTestBase {
    /**
     * Shared by both listeners, so it holds whatever list the last finished task delivered,
     * whichever kind of task that was.
     */
    private List<FileMedia> result;
    /**
     * Only the finish callback matters here; the start callback stays empty because the tests
     * check the delivered list alone.
     */
    private final ListenerAsyncTaskGetData getData = new ListenerAsyncTaskGetData() {
        @Override
        public void startAsyncTaskGetData() {
        }

        @Override
        public void FinishAsyncTaskGetData(List<FileMedia> listFile) {
            result = listFile;
        }
    };
    private final ListenerAsyncTaskSearch search = new ListenerAsyncTaskSearch() {
        @Override
        public void startAsyncSearch() {
        }

        @Override
        public void finishAsyncSearch(List<FileMedia> listFile) {
            result = listFile;
        }
    };
    /**
     * Written by the delete and rename callbacks; position is the value passed to the task's
     * constructor, handed back so a test can check it arrives unchanged.
     */
    private boolean success;
    private int position;

    /**
     * Joins names with commas and adds a folder's size in parentheses; for a folder that size
     * holds its entry count, so a folder Zoo with two counted entries reads Zoo(2).
     */
    private static String describe(List<FileMedia> list) {
        StringBuilder text = new StringBuilder();
        for (FileMedia fileMedia : list) {
            text.append(text.length() == 0 ? "" : ",").append(fileMedia.getName());
            if (fileMedia.isFolder()) {
                text.append("(").append(fileMedia.getSize()).append(")");
            }
        }
        return text.toString();
    }

    /**
     * Saves the sort key and the order to the preferences that FileConnection.Sort reads them
     * from.
     */
    private void sortBy(String key, String order) {
        SharePreferences.setModeBySort(context, key);
        SharePreferences.setModeDesOrAsc(context, order);
    }

    @Test
    public void loadFileTakesTheFolderAndItsDirectSubfoldersOnly() throws Exception {
        file("a.mp4", 1);
        file("notes.txt", 1);
        file("Sub/b.flv", 1);
        file("Sub/Deep/c.mp4", 1);
        AsyncTaskLoadFile task = new AsyncTaskLoadFile();
        task.setListenerAsyncTask(getData);
        // The load keeps a.mp4 and Sub/b.flv but drops notes.txt, which is no video, and
        // Sub/Deep/c.mp4, which sits two levels below root.
        task.execute(Arrays.asList("mounted/Movies", root.getAbsolutePath()));
        idle();
        // The task's own order is not asserted, so the list is sorted by name ascending before it
        // is compared.
        sortBy("BY NAME", "ASC");
        FileConnection.Sort(result, context);
        assertEquals("a.mp4,b.flv", describe(result));
        assertEquals(new File(root, "Sub/b.flv").getAbsolutePath(), result.get(1).getPath());
    }

    @Test
    public void loadFolderListsFoldersFirstWithTheirEntryCountsThenVideos() throws Exception {
        file("a.mp4", 1);
        file("Zoo/1.mp4", 1);
        file("Zoo/2.txt", 1);
        new File(root, "Zoo/Inner").mkdirs();
        file("readme.txt", 1);
        AsyncTaskLoadFolder task = new AsyncTaskLoadFolder();
        task.setListenerAsyncTask(getData);
        task.execute(root.getAbsolutePath());
        idle();
        // Zoo counts 1.mp4 and Inner but not 2.txt, so its entry count is 2; the folder comes
        // before the video, and readme.txt is left out.
        assertEquals("Zoo(2),a.mp4", describe(result));
    }

    @Test
    public void searchWalksTheWholeTreeForMatchingVideos() throws Exception {
        file("x/y/z/holiday trip.flv", 1);
        file("holiday.txt", 1);
        file("other.mp4", 1);
        AsyncTaskSearch task = new AsyncTaskSearch();
        task.setListenerAsyncTaskSearch(search);
        task.execute("holiday");
        idle();
        // Only the .flv three folders deep matches: holiday.txt has the word but is no video, and
        // other.mp4 is a video without it.
        assertEquals("holiday trip.flv", describe(result));

        task = new AsyncTaskSearch();
        task.setListenerAsyncTaskSearch(search);
        task.execute("nothing");
        idle();
        // A search with no match delivers an empty list, not null, so isEmpty can be called on it.
        assertTrue(result.isEmpty());
    }

    private void delete(File file) {
        // The 3 is the list position the caller passes in; the listener gets it back as pos.
        AsyncTaskDeleteFile task = new AsyncTaskDeleteFile(3);
        task.setListenerAsyncTaskDeleteFile((check, pos) -> { success = check; position = pos; });
        task.execute(file.getAbsolutePath());
        idle();
    }

    @Test
    public void deleteRemovesAVideoOrAWholeFolderAndReportsItsPosition() throws Exception {
        File video = file("a.mp4", 1);
        delete(video);
        assertTrue(success);
        assertEquals(3, position);
        assertFalse(video.exists());

        file("Old/Deep/b.mp4", 1);
        // A folder holding a nested folder and a video goes away in one call.
        delete(new File(root, "Old"));
        assertTrue(success);
        assertFalse(new File(root, "Old").exists());

        // Deleting a path that no longer exists reports failure.
        delete(video);
        assertFalse(success);
    }

    private void rename(File from, File to) {
        // The 2 is the caller's list position, handed back to the completion listener.
        AsyncTaskRenameFile task = new AsyncTaskRenameFile(from.getPath(), to.getPath(), 2);
        task.setOnCompletionListener((check, pos) -> { success = check; position = pos; });
        task.execute();
        idle();
    }

    @Test
    public void renameMovesTheFileButNeverOverAnExistingOne() throws Exception {
        File from = file("a.mp4", 1);
        File to = new File(root, "b.mp4");
        rename(from, to);
        assertTrue(success);
        assertEquals(2, position);
        assertTrue(to.exists());
        assertFalse(from.exists());

        File taken = file("c.mp4", 5);
        // The target c.mp4 already exists, so the rename fails and leaves both files: to stays,
        // and taken keeps its 5 bytes.
        rename(to, taken);
        assertFalse(success);
        assertTrue(to.exists());
        assertEquals(5, taken.length());
    }

    private void play(String path) {
        new AsyncTaskAddRecent(context).execute(path);
        idle();
    }

    @Test
    public void recentMovesAReplayedPathToTheNewestPlaceAndKeepsForty() {
        play("/v/a.mp4");
        play("/v/b.mp4");
        play("/v/a.mp4");
        // Replaying a moves it behind b: the list runs oldest first and holds each path once.
        assertEquals(Arrays.asList("/v/b.mp4", "/v/a.mp4"), HandleDataSqlite.getListRecent(context));

        // Thirty-nine new paths make 41 distinct plays, so the oldest, b, is dropped to keep
        // forty; a becomes the first entry and 38 the last.
        for (int i = 0; i < 39; i++) {
            play("/v/" + i + ".mp4");
        }
        List<String> recent = HandleDataSqlite.getListRecent(context);
        assertEquals(40, recent.size());
        assertEquals("/v/a.mp4", recent.get(0));
        assertEquals("/v/38.mp4", recent.get(39));
    }

    @Test
    public void loadFromSqliteReadsFavoritesOrRecentInStoredOrder() throws Exception {
        // The favorites are stored b first, then a; the Favorites load returns them in that order,
        // unsorted, with the stored size of 7 bytes.
        store(file("b.mp4", 7), true, false);
        store(file("a.flv", 7), true, false);
        // c.mp4 is only played and never created as a file, yet the Recent load still returns it.
        play(new File(root, "c.mp4").getAbsolutePath());

        AsyncTaskLoadFileFromSqlite task = new AsyncTaskLoadFileFromSqlite(context, AsyncTaskLoadFileFromSqlite.Favorites);
        task.setListenerAsyncTask(getData);
        task.execute();
        idle();
        assertEquals("b.mp4,a.flv", describe(result));
        assertEquals(7, result.get(0).getSize());

        task = new AsyncTaskLoadFileFromSqlite(context, AsyncTaskLoadFileFromSqlite.Recent);
        task.setListenerAsyncTask(getData);
        task.execute();
        idle();
        assertEquals("c.mp4", describe(result));
    }

    @Test
    public void theApplicationCreatesTheDatabaseOnceAndKeepsItsData() throws Exception {
        // The database file already exists before the test writes anything.
        assertTrue(context.getDatabasePath("dataFLVPlayer.sqlite").exists());
        play("/v/a.mp4");
        // Calling createDataBase again on the existing file keeps the played path.
        new SqliteHelper(context, "dataFLVPlayer.sqlite").createDataBase();
        assertEquals(Arrays.asList("/v/a.mp4"), HandleDataSqlite.getListRecent(context));
    }

    @Test
    public void sortOrdersByEachKeyBothWays() throws Exception {
        List<FileMedia> list = new ArrayList<>();
        // Each row holds a name, a size in bytes and a modification time in seconds.
        String[][] files = {{"b.mp4", "3", "2000"}, {"C.avi", "1", "3000"}, {"a.flv", "2", "1000"}};
        for (String[] spec : files) {
            File file = file(spec[0], Integer.parseInt(spec[1]));
            // setLastModified takes milliseconds, so the seconds are multiplied by 1000.
            file.setLastModified(Long.parseLong(spec[2]) * 1000);
            FileMedia fileMedia = new FileMedia();
            fileMedia.setName(file.getName());
            fileMedia.setPath(file.getAbsolutePath());
            fileMedia.setSize(file.length());
            list.add(fileMedia);
        }
        // With the data above: by name, ignoring case, the order is a, b, C; by date, 1000, 2000
        // and 3000 seconds give a, b, C; by kind, the extensions avi, flv and mp4 give C, a, b; by
        // size, 1, 2 and 3 bytes give C, a, b. Each DES row is its ASC row reversed.
        String[][] expected = {
                {"BY NAME", "ASC", "a.flv,b.mp4,C.avi"}, {"BY NAME", "DES", "C.avi,b.mp4,a.flv"},
                {"BY_DATE", "ASC", "a.flv,b.mp4,C.avi"}, {"BY_DATE", "DES", "C.avi,b.mp4,a.flv"},
                {"BY_KIND", "ASC", "C.avi,a.flv,b.mp4"}, {"BY_KIND", "DES", "b.mp4,a.flv,C.avi"},
                {"BY_SIZE", "ASC", "C.avi,a.flv,b.mp4"}, {"BY_SIZE", "DES", "b.mp4,a.flv,C.avi"}};
        for (String[] sort : expected) {
            sortBy(sort[0], sort[1]);
            // Sort works on the list in place, so each round starts from the order the previous
            // round left.
            FileConnection.Sort(list, context);
            assertEquals(sort[0] + " " + sort[1], sort[2], describe(list));
        }
    }
}
