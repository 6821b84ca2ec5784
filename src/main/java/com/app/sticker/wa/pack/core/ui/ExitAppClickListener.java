/*
 * Click listener for one cell of the exit screen's app grid: on a click it reads that app's
 * package name from adapter.apps and opens its Play Store page through the adapter's context.
 */
package com.app.sticker.wa.pack.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Exit_Activity;

/**
 * Opens the store page of the app at position in the exit screen's grid.
 */
public class ExitAppClickListener implements View.OnClickListener {
    public final Exit_Activity.ExitAppAdapter adapter;
    public final int position;

    public ExitAppClickListener(Exit_Activity.ExitAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the listener is made, so this reads whichever app sits at
        // that index when the cell is clicked.
        String packageName = adapter.apps.get(position).packageName;
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
