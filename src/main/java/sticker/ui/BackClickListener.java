/*
 * Closes the Sticker_Activity on a click, returning to whatever screen lies beneath it in the back
 * stack.
 */
package sticker.ui;

import android.view.View;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Sticker_Activity;

public class BackClickListener implements View.OnClickListener {
    public final Sticker_Activity activity;

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    public BackClickListener(Sticker_Activity activity) {
        this.activity = activity;
    }
}
