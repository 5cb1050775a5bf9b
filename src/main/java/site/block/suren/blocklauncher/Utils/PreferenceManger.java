/*
 * Static getters and setters that persist launcher settings (clock style, theme id, remaining-time
 * text, sound flag, data-dialog flag) through SharedPreferences. Each setting lives in its own
 * private preferences file whose name equals its key, so clearing one file affects only that
 * setting. Setters use apply, which updates the in-memory value at once and writes to disk in the
 * background without reporting failure.
 */
package site.block.suren.blocklauncher.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManger {
    /**
     * Each name serves both as the preferences file name and as the key inside that file.
     */
    private static final String CLOCK_STYLE = "clock_style";
    private static final String THEME_ID = "theme_id";
    private static final String REMAINING_TIME = "remaining_time";
    private static final String SOUND = "sound_enabled";
    private static final String DATA_DIALOG = "data_dialog";


    public static  void setClockStyle(Context context, int style){
        SharedPreferences preferences = context.getSharedPreferences(CLOCK_STYLE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(CLOCK_STYLE, style);
        editor.apply();
    }

    public  static int getClockStyle(Context context){
        // Returns 0 when no style has been saved.
        return context.getSharedPreferences(CLOCK_STYLE, Context.MODE_PRIVATE)
                .getInt(CLOCK_STYLE, 0);

    }

    public static void setThemeId(Context context, int id) {
        SharedPreferences preferences = context.getSharedPreferences(THEME_ID,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(THEME_ID, id);
        editor.apply();
    }

    /**
     * Returns THEME_DEFAULT (0) when no theme id has been saved.
     */
    public static int getTHemeId(Context context){
        return context.getSharedPreferences(THEME_ID, Context.MODE_PRIVATE)
                .getInt(THEME_ID, Constants.THEME_DEFAULT);
    }

    public static void setRemainingTime(Context context, String time){
        SharedPreferences preferences = context.getSharedPreferences(REMAINING_TIME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(REMAINING_TIME, time);
        editor.apply();
    }

    public static String getRemainingTime(Context context){
        // Falls back to '00:00:00' when unset or after clearTime.
        return context.getSharedPreferences(REMAINING_TIME, Context.MODE_PRIVATE)
                .getString(REMAINING_TIME, "00:00:00");
    }
    public  static  void clearTime(Context context){
        SharedPreferences preferences = context.getSharedPreferences(REMAINING_TIME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every entry in the REMAINING_TIME file, which holds only that key, so
        // getRemainingTime returns '00:00:00' afterwards.
        editor.clear();
        editor.apply();
    }

    public static void setSoundEnabled(Context context, boolean isEnabled){
        SharedPreferences preferences = context.getSharedPreferences(SOUND,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(SOUND, isEnabled);
        editor.apply();

    }

    public  static boolean getSoundEnabled(Context context){
        // Sound is on by default until false is stored through setSoundEnabled.
        return context.getSharedPreferences(SOUND, Context.MODE_PRIVATE)
                .getBoolean(SOUND, true);
    }



    /**
     * Stores dontShow under DATA_DIALOG; getDataDialog returns false until true has been saved
     * here.
     */
    public static void checkDataDialog(Context context, boolean dontShow){
        SharedPreferences preferences = context.getSharedPreferences(DATA_DIALOG,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(DATA_DIALOG, dontShow);
        editor.apply();
    }

    public static boolean getDataDialog(Context context){
        return context.getSharedPreferences(DATA_DIALOG, Context.MODE_PRIVATE)
                .getBoolean(DATA_DIALOG, false);
    }

}
