/*
 * On a click, finishAffinity closes this activity and every activity below it in the same task
 * sharing its affinity.
 */
package sticker.ui;

import android.view.View;

import com.brarovio.vadivelu.telugusticker.stickers.wasticker.Activity.Exit_Activity;

public class ExitClickListener implements View.OnClickListener {
    public final Exit_Activity activity;

    public ExitClickListener(Exit_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
