/*
 * Reads and writes the list layout, sort key and sort direction, each in its own private
 * preference file, so the choices survive restarts. Every setter commits synchronously, and every
 * getter returns a fixed default when nothing has been saved yet.
 */
package pelsanex.com.flvplayer.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferences {
    public static void setModeLayout(Context context, int mode){
            SharedPreferences pref = context.getSharedPreferences("ModeLayout",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("ModeLayout",mode);
            // commit() writes before returning, so a getter called right after sees the new value.
            editor.commit();
    }
    public static int getModeLayout(Context context){
        SharedPreferences pref = context.getSharedPreferences("ModeLayout",Context.MODE_PRIVATE);
        return pref.getInt("ModeLayout", ModeLayout.Linear);
    }
    public static String getModeBySort(Context context) {
        SharedPreferences pref = context.getSharedPreferences("MODE_BYSORT",Context.MODE_PRIVATE);
        // Returns whatever string was stored, or BY NAME when none exists.
        return pref.getString("MODE", ModeSort.MODE_BY_NAME);
    }
    public static void setModeBySort(Context context,String mode) {
        SharedPreferences pref = context.getSharedPreferences("MODE_BYSORT",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("MODE",mode);
        editor.commit();
    }
    public static String getModeDesOrAsc(Context context) {
        // Uses the same key MODE as the sort preference, but a separate file keeps the two values
        // apart.
        SharedPreferences pref = context.getSharedPreferences("MODE_DESORASC",Context.MODE_PRIVATE);
        return pref.getString("MODE", Mode_DesOrAsc.MODE_ASC);
    }
    public static void setModeDesOrAsc(Context context,String mode) {
        SharedPreferences pref = context.getSharedPreferences("MODE_DESORASC",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("MODE",mode);
        editor.commit();
    }

}
