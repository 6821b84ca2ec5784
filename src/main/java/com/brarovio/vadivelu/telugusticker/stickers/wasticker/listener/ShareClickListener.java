/*
 * Click listener that shares a plain text message ending in the Play Store link for this app's
 * package name.
 */
package com.brarovio.vadivelu.telugusticker.stickers.wasticker.listener;

import android.content.Intent;
import android.view.View;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Sticker_Activity;

/**
 * Shares a text with this app's store link through the system chooser.
 */
public class ShareClickListener implements View.OnClickListener {
    public final Sticker_Activity activity;

    public ShareClickListener(Sticker_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "Get these stickers for WhatsApp: https://play.google.com/store/apps/details?id=" + packageName);
        // Wrapping the send intent in a chooser titled Share via makes the system list the apps
        // that take text/plain on each share, rather than going straight to a default app.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
