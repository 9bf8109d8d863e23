/*
 * Sort direction strings stored through SharePreferences, with ASC as fallback.
 */
package pelsanex.com.flvplayer.Util;

public class Mode_DesOrAsc {
    public static final String MODE_DES = "DES";
    public static final String MODE_ASC = "ASC";
    public static final String MODE_DEFAULT = "ASC";

}
