package com.brarovio.vadivelu.telugusticker.stickers.wasticker.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Universal.Global;

import java.io.File;

/**
 * Settings and helpers shared by the screens: where the packs are fetched from and stored, the
 * connection check, the loading indicator and the counters that decide when an interstitial shows.
 */
public class StickerPackUtils {

    /** Where the pack JSON files are served; the start and the tests point it at the feed stand-in. */
    public static String baseUrl = "http://sticker-feed.example/feature/stickers/";
    /** The pack JSON paths under baseUrl, in list order. */
    public static String[] packPaths = {"pack_1.json", "pack_2.json"};
    /** The folder on external storage that packs are downloaded to, also the details screen's title. */
    public static String stickerFolderName = "Vadivelu Stickers";
    public static String selectedPackName = "";
    public static int currentIndex;
    public static int resumeCount;
    public static int sessionCount;
    public static ProgressDialog loadingDialog;

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showNoInternetDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("Ok", (dialog, which) -> dialog.dismiss())
                .show();
    }

    public static void checkConnectivity(Activity activity) {
        if (!isOnline(activity)) {
            showNoInternetDialog(activity);
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the file is on external storage at stickerFolderName/folder/file, where the download
     * task writes it.
     */
    public static boolean isStickerDownloaded(Context context, String folder, String file) {
        return new File(Environment.getExternalStorageDirectory(), stickerFolderName + File.separator + folder + File.separator + file).exists();
    }

    public static void setLoading(Activity activity, boolean on) {
        if (on) {
            loadingDialog = new ProgressDialog(activity);
            loadingDialog.setMessage("Loading...");
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /** On a resume after the first, shows an interstitial that is already loaded. */
    public static void showAppOpenAd(Activity activity) {
        if (resumeCount > 1) {
            showLoadedInterstitial();
        }
    }

    /** On a details screen resume after the first, shows an interstitial that is already loaded. */
    public static void trackSession(Activity activity) {
        if (sessionCount > 1) {
            showLoadedInterstitial();
        }
    }

    private static void showLoadedInterstitial() {
        if (Global.admobInterstitial != null && Global.admobInterstitial.a()) {
            Global.admobInterstitial.b();
        } else if (Global.interstitialAd != null && Global.interstitialAd.isAdLoaded()) {
            Global.interstitialAd.show();
        }
    }
}
