/*
 * Click listener for the exit screen that opens the running app's own Play Store page. The URL is
 * built from the activity's package name and opened with an ACTION_VIEW intent started from that
 * activity.
 */
package com.app.sticker.wa.pack.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Exit_Activity;

/**
 * Opens this app's own store page.
 */
public class RateClickListener implements View.OnClickListener {
    public final Exit_Activity activity;

    public RateClickListener(Exit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
