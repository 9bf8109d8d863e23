/*
 * Gives each test a fresh app context, an external storage root, and AsyncTasks that run their
 * work in place. Helpers write files, seed the Favorite and Recent tables, start MainActivity and
 * read its rows and dialogs. The main looper is paused, so posted work runs only when idle()
 * advances it.
 */
package pelsanex.com.flvplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import pelsanex.com.flvplayer.Object.FileMedia;
import pelsanex.com.flvplayer.Root.MainActivity;
import pelsanex.com.flvplayer.Util.HandleDataSqlite;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the Robolectric tests: AsyncTasks run in place, files in external storage,
 * the app started as Android starts it, and looks at its lists and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Context context;
    protected File root;

    @Before
    public void setUpApp() {
        // AsyncTask background work runs at once on the calling thread, so a folder load needs no
        // thread pool; its result callback still goes through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // countAds is static and would otherwise carry the count over from an earlier test.
        MainActivity.countAds = 0;
        context = RuntimeEnvironment.getApplication();
        root = Environment.getExternalStorageDirectory();
        // The storage folder may not exist yet, and both the test files and the folder screen need
        // it.
        root.mkdirs();
    }

    /** Makes a file of the given size under external storage, with its folders. */
    protected File file(String relativePath, int size) throws IOException {
        File file = new File(root, relativePath);
        file.getParentFile().mkdirs();
        FileOutputStream output = new FileOutputStream(file);
        // The content is all zeros; only the length matters, which the rows show as size: 2048
        // gives "2.0 KB".
        output.write(new byte[size]);
        output.close();
        return file;
    }

    /** Stores the file's path in the Favorite table, the Recent table or both. */
    protected FileMedia store(File file, boolean favorite, boolean recent) {
        FileMedia fileMedia = new FileMedia();
        fileMedia.setPath(file.getAbsolutePath());
        if (favorite) {
            HandleDataSqlite.addFavorite(context, fileMedia);
        }
        if (recent) {
            HandleDataSqlite.addRecent(context, fileMedia);
        }
        return fileMedia;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected MainActivity startMain() {
        // setup() drives the activity through create, start, resume and visible, as Android would,
        // before idle() lets the first load finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The RecyclerView with its rows laid out. */
    protected static RecyclerView list(Activity activity, int id) {
        RecyclerView recyclerView = activity.findViewById(id);
        // Robolectric doesn't lay views out by itself; measuring at 1080 by 4000 px binds enough
        // rows for findViewHolderForAdapterPosition to find them.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView;
    }

    protected static View row(RecyclerView recyclerView, int position) {
        // Only rows inside the laid-out 4000 px have holders; a position beyond them has no
        // holder, and this call fails.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String names(RecyclerView recyclerView) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            // Joins the names with commas in adapter order, such as "a.mp4,b.mp4".
            names.append(i == 0 ? "" : ",").append(text(row(recyclerView, i), R.id.tvName_Item));
        }
        return names.toString();
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void clickDialogButton(int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE; idle runs what the
        // click posted.
        latestDialog().getButton(which).performClick();
        idle();
    }
}
