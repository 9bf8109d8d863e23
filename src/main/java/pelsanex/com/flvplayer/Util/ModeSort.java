/*
 * String sort keys stored through SharePreferences as the chosen ordering.
 */
package pelsanex.com.flvplayer.Util;

public class ModeSort {
    public static final String MODE_BY_NAME = "BY NAME";
    public static final String MODE_BY_DATE = "BY_DATE";
    public static final String MODE_BY_KIND = "BY_KIND";
    public static final String MODE_BY_SIZE = "BY_SIZE";
    /**
     * Same string as MODE_BY_NAME, so both compare equal.
     */
    public static final String MODE_DEFAULT = "BY NAME";
}
