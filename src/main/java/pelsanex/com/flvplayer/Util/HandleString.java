/*
 * Rejects a typed file name that contains any character of a fixed set; an empty name passes.
 */
package pelsanex.com.flvplayer.Util;

/**
 * Checks a file name typed by the user.
 */
public class HandleString {
    private static final String SPECIAL_CHARS = "\\/:*?\"<>|";

    /**
     * True when the name holds a character that a file name can't.
     */
    public static boolean checkSpecialChar(String name) {
        for (int i = 0; i < name.length(); i++) {
            // indexOf finds the character anywhere in the set, so "a:b" returns true at the colon.
            if (SPECIAL_CHARS.indexOf(name.charAt(i)) >= 0) {
                return true;
            }
        }
        return false;
    }
}
