/*
 * Reads one file's duration through MediaMetadataRetriever and its size through File.length,
 * formats both as text, and deletes or renames the file on disk.
 */
package pelsanex.com.flvplayer.Util;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Operations on one video file: its duration and size as text, delete and rename.
 */
public class HandleFile {

    /**
     * The duration from the file's metadata as "mm:ss", or "hh:mm:ss" from an hour on; "00:00"
     * when the file has none.
     */
    public static String getDuration(Context context, String path) {
        long millis = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration != null) {
                // The metadata value is in milliseconds; a non-numeric value throws
                // NumberFormatException, which is caught below as a RuntimeException.
                millis = Long.parseLong(duration);
            }
            retriever.release();
        } catch (RuntimeException | IOException e) {
            // Not a readable video: no duration.
        }
        // For example, 3725000 ms is 3725 s, shown as "01:02:05"; 95000 ms stays under an hour and
        // shows as "01:35".
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * False when the target already exists or the file system refuses the rename.
     */
    public static boolean renameFile(String pathFrom, String pathTo) {
        File fileTo = new File(pathTo);
        // The && runs renameTo only when the target is absent, so an existing file at pathTo is
        // never replaced.
        return !fileTo.exists() && new File(pathFrom).renameTo(fileTo);
    }

    public static String getSizeFile(String path) {
        double size = new File(path).length();
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB: 1536 bytes gives "1.5
        // KB", and 2 TB stays in GB as "2048.0 GB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + " B" : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }
}
