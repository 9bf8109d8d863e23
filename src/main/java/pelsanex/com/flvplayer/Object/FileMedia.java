/*
 * Holds one entry's display data: name, path, size, a duration text, and flags for folder and
 * favorite. The meaning of size depends on isFolder, and sorting by size compares this field
 * whatever it holds.
 */
package pelsanex.com.flvplayer.Object;

/**
 * One entry of a list screen: a video file or, in the folder list, a folder. For a folder, size
 * holds the number of entries it shows instead of bytes.
 */
public class FileMedia {
    private String name;
    private String path;
    private long size;
    /**
     * Text that the video rows show as it is, not a number.
     */
    private String duration;
    private boolean isVideo;
    private boolean isFolder;
    /**
     * Read by the video rows to pick the filled or the empty favorite icon.
     */
    private boolean isFavorite;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean folder) {
        isFolder = folder;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean favorite) {
        isFavorite = favorite;
    }
}
