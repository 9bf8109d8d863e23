/*
 * Static helpers over java.io.File for the screens. They list a folder, tell videos by file
 * extension, delete a folder tree, and sort FileMedia lists with a comparator chosen from the
 * saved sort key and direction.
 */
package pelsanex.com.flvplayer.Util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pelsanex.com.flvplayer.Object.FileMedia;

/**
 * Folder listing, video detection, recursive delete and the list sort shared by the screens.
 */
public class FileConnection {
    /**
     * These are compared against the lower-cased name, so every entry must be lower case and start
     * with a dot.
     */
    private static final String[] VIDEO_EXTENSIONS = {".flv", ".mp4", ".3gp", ".mkv", ".avi", ".mov", ".wmv", ".webm", ".m4v", ".mpg", ".mpeg", ".ts"};

    /**
     * The entries of a folder; empty for a missing or unreadable folder.
     */
    public static ArrayList<File> GetListFileFromPath(String path) {
        ArrayList<File> listFile = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files != null) {
            listFile.addAll(Arrays.asList(files));
        }
        return listFile;
    }

    public static boolean CheckIsFileVideo(File file) {
        // Lower-casing first makes the check case-insensitive: "Clip.MP4" matches ".mp4".
        String name = file.getName().toLowerCase();
        for (String extension : VIDEO_EXTENSIONS) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean deleteDir(File dir) {
        // listFiles gives null for a plain file, so a file skips the loop and is deleted directly.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!deleteDir(child)) {
                    // Stops at the first child that can't be deleted; children removed before it
                    // stay removed, and the folder itself remains.
                    return false;
                }
            }
        }
        // File.delete removes a folder only once it is empty, which the loop above ensures.
        return dir.delete();
    }

    /**
     * Sorts in place by the saved key (name, date modified, extension or size) and the saved
     * order.
     */
    public static void Sort(List<FileMedia> listFile, Context context) {
        Comparator<FileMedia> comparator;
        switch (SharePreferences.getModeBySort(context)) {
            case ModeSort.MODE_BY_DATE:
                comparator = new Comparator<FileMedia>() {
                    @Override
                    public int compare(FileMedia a, FileMedia b) {
                        // A path with no file on disk has lastModified 0, so it sorts as the
                        // oldest.
                        return Long.compare(new File(a.getPath()).lastModified(), new File(b.getPath()).lastModified());
                    }
                };
                break;
            case ModeSort.MODE_BY_KIND:
                comparator = new Comparator<FileMedia>() {
                    @Override
                    public int compare(FileMedia a, FileMedia b) {
                        return getExtension(a.getName()).compareToIgnoreCase(getExtension(b.getName()));
                    }
                };
                break;
            case ModeSort.MODE_BY_SIZE:
                comparator = new Comparator<FileMedia>() {
                    @Override
                    public int compare(FileMedia a, FileMedia b) {
                        // For folders the size field is an entry count, so in a mixed list a
                        // folder's count is compared against a video's bytes.
                        return Long.compare(a.getSize(), b.getSize());
                    }
                };
                break;
            default:
                comparator = new Comparator<FileMedia>() {
                    @Override
                    public int compare(FileMedia a, FileMedia b) {
                        return a.getName().compareToIgnoreCase(b.getName());
                    }
                };
        }
        if (SharePreferences.getModeDesOrAsc(context).equals(Mode_DesOrAsc.MODE_DES)) {
            // Reversing keeps the chosen key and flips only the direction. Collections.sort is
            // stable, so entries with equal keys keep their earlier order.
            comparator = Collections.reverseOrder(comparator);
        }
        Collections.sort(listFile, comparator);
    }

    private static String getExtension(String name) {
        // Takes everything after the last dot: "clip.final.mp4" gives "mp4", and a name with no
        // dot gives the whole name, since lastIndexOf returns -1.
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
