/*
 * Starts MainActivity with external storage pointed at a chosen folder and prints each listed
 * video's name, duration and size to standard output.
 */
package pelsanex.com.flvplayer;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;

/**
 * Not a test: the README's start command. It starts the app in Robolectric with external storage
 * at the folder given as -Dstorage and prints what the Videos screen lists.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        // The storage property falls back to the test root, and the path is made absolute before
        // storage is pointed there, so a relative folder resolves against the working directory.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(System.getProperty("storage", root.getPath())).toAbsolutePath());
        RecyclerView recyclerView = list(startMain(), R.id.recyclerView_Video);
        System.out.println("External storage: " + Environment.getExternalStorageDirectory());
        System.out.println("Videos screen lists " + recyclerView.getAdapter().getItemCount() + " videos:");
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            System.out.println("  " + text(row(recyclerView, i), R.id.tvName_Item) + "  "
                    + text(row(recyclerView, i), R.id.tvDuration_Item) + "  " + text(row(recyclerView, i), R.id.tvSize_Item));
        }
    }
}
