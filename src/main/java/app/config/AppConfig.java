/*
 * Holds process-wide promotion state as public static fields: two endpoint URL strings, six lists
 * of AppData, three ready booleans and three flag strings. Three getter/setter pairs keep the
 * exit, interstitial and splash flags as strings in the private "My_Preference" preferences file.
 * Each accessor opens that file again from the Context it is given, so any Context of the app
 * reaches the same stored values.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.promo.lib.model.AppData;

import java.util.ArrayList;

public class AppConfig {

    public static String dataUrl = "http://sticker-feed.example/feature/Api/data";
    public static String clickUrl = "http://sticker-feed.example/feature/Api/click";

    /**
     * The six lists start empty and are shared by every caller in the process; nothing in this
     * class fills or clears them.
     */
    public static ArrayList<AppData> exitApps = new ArrayList<>();
    public static ArrayList<AppData> moreApps = new ArrayList<>();
    public static ArrayList<AppData> stickerApps = new ArrayList<>();
    public static ArrayList<AppData> rateApps = new ArrayList<>();
    public static ArrayList<AppData> startApps = new ArrayList<>();
    public static ArrayList<AppData> splashApps = new ArrayList<>();

    /**
     * The ready booleans start false and the flag strings start empty. The preference accessors
     * below neither read nor write these fields, so the in-memory flags and the stored flags can
     * differ.
     */
    public static boolean adReady = false;
    public static boolean interstitialReady = false;
    public static boolean splashReady = false;
    public static String exitFlag = "";
    public static String interstitialFlag = "";
    public static String splashFlag = "";

    /**
     * Returns "1" when the key has never been saved; the interstitial and splash getters use the
     * same default.
     */
    public static String getExitFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        return preferences.getString("boolen_name_exit", "1");
    }

    /**
     * Concatenating with "" turns a null argument into the stored text "null". commit() writes
     * synchronously on the calling thread, and its boolean result is ignored; the other two
     * setters behave the same way.
     */
    public static void setExitFlag(Context context, String exitFlag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("boolen_name_exit", "" + exitFlag);
        editor.commit();
    }

    public static String getInterstitialFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        return preferences.getString("boolen_name_intrestial", "1");
    }

    public static void setInterstitialFlag(Context context, String interstitialFlag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("boolen_name_intrestial", "" + interstitialFlag);
        editor.commit();
    }

    public static String getSplashFlag(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        return preferences.getString("boolen_name_splash", "1");
    }

    public static void setSplashFlag(Context context, String splashFlag) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("My_Preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("boolen_name_splash", "" + splashFlag);
        editor.commit();
    }
}
