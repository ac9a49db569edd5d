/*
 * Keeps the clock widget's settings as static reads and writes on one SharedPreferences file named
 * after the app's package, opened in mode 0 (private). Every setter uses commit(), so the write
 * finishes before the call returns. Every getter supplies its own default when the key is absent.
 * A setting's reader and writer must use the same key string from the fields below.
 */
package reloj.widget.faceclockwidget.reloj;

import android.content.Context;

public final class ClockPrefs {

    private static String t = "t";
    private static String bolt = "bolt";
    private static String temp = "temp";
    private static String main = "main";
    private static String type = "clock_type";
    private static String backgroundoown = "backgroundown";
    private static String back = "back";
    private static String bb = "bb";
    private static String colorornot = "colorornot";
    private static String width = "width";
    private static String height = "height";
    private static String clock_size = "clock_size";
    private static String fortime = "tt";
    private static String color = "color";

    public static void setBolt(Context context, int i) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt(ClockPrefs.bolt, i).commit();
    }

    public static int getBolt(Context context) {
        return context.getSharedPreferences(context.getPackageName(), 0).getInt(bolt, 0);
    }

    public static void setTemp(Context context) {
        // Always writes 1; this method cannot store any other value.
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt(temp, 1).commit();
    }

    public static int getTemp(Context context) {
        return context.getSharedPreferences(context.getPackageName(), 0).getInt(temp, 0);
    }

    public static void setClockType(Context context, int i) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt(type, i).commit();
    }

    public static int getClockType(Context context) {
        // Defaults to 1 when nothing is stored; the listeners map 1 to the base image set and 2 to
        // 5 to the Alt sets.
        return context.getSharedPreferences(context.getPackageName(), 0).getInt(type, 1);
    }

    public static void setBackground(Context context, String i) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putString(backgroundoown, i).commit();
    }

    public static String getBackground(Context context) {
        // Defaults to the string "A" when no background has been saved.
        return context.getSharedPreferences(context.getPackageName(), 0).getString(backgroundoown, "A");
    }

    public static void setBack(Context context, int i) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt(back, i).commit();
    }

    public static int getBack(Context context) {
        // The value indexes WidgetSetting.backImages in ClockTypeListener, so it must stay within
        // that array; 0 when unset.
        return context.getSharedPreferences(context.getPackageName(), 0).getInt(back, 0);
    }

    public static void setBb(Context context, int i) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt(bb, i).commit();
    }
    
    public static void setColorFlag(Context context) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt(colorornot, 1).commit();
    }
    
    /**
     * 1 selects the 24-hour "%k" path in the listeners and 0 the 12-hour "hh" path; stored under
     * key "tt".
     */
    public static void setHourFormat(Context context, int i) {
        context.getSharedPreferences(context.getPackageName(), 0).edit().putInt(fortime, i).commit();
    }
    public static int getHourFormat(Context context) {
        return context.getSharedPreferences(context.getPackageName(), 0).getInt(fortime, 0);
    }
    
    public static int getColor(Context context) {
        // Returns -1 when no color has been stored.
        return context.getSharedPreferences(context.getPackageName(), 0).getInt(color, -1);
    }
}
