/*
 * Stateless helpers for the screens. They hide the keyboard from the focused view, send a video to
 * a share chooser, and work out grid columns from the screen width in dp.
 */
package pelsanex.com.flvplayer.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;

/**
 * Small helpers of the screens: keyboard, share, grid columns and unit conversion.
 */
public class Util {
    // Width of one grid cell in dp.
    private static final int GRID_CELL_WIDTH_DP = 160;

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token, so nothing is hidden.
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void intentShareVideo(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        // Shares a file URI built from the path, through a chooser titled "Share video".
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "Share video"));
    }

    /**
     * How many grid cells fit across the screen, at least one.
     */
    public static int getColums(Context context) {
        float widthDp = dpFromPx(context, context.getResources().getDisplayMetrics().widthPixels);
        // For example, 1080 px at density 3 is 360 dp, giving 2 columns; a screen under 160 dp
        // wide would give 0, which is raised to 1.
        return Math.max(1, (int) (widthDp / GRID_CELL_WIDTH_DP));
    }

    public static float dpFromPx(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
