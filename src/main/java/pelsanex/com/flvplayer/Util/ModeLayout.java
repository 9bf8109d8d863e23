/*
 * Integer layout codes saved by SharePreferences, which falls back to Linear.
 */
package pelsanex.com.flvplayer.Util;

public class ModeLayout {
    public static final int Grid = 2;
    public static final int Linear = 1;
}
