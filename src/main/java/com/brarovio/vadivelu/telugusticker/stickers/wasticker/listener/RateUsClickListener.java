/*
 * Click listener that opens the running app's own Play Store page. The URL is built from the
 * Sticker_Activity's package name and opened with an ACTION_VIEW intent started from that
 * activity.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Sticker_Activity;

/**
 * Opens this app's own store page.
 */
public class RateUsClickListener implements View.OnClickListener {
    public final Sticker_Activity activity;

    public RateUsClickListener(Sticker_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
